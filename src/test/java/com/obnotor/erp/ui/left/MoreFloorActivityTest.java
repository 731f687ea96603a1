/*
 * Tests the project news screen fed by saas.floorsNewsList. One test opens it as the project
 * listing and checks the request type, the title and the event banner. It also checks that tapping
 * a row or the banner opens the article or the event. Another test, on a phone-sized screen,
 * checks that a row's gallery gets one laid-out view per picture and that touching a plain row
 * opens its article. The rest cover refreshes that fail or find nothing, and the category selector
 * before any categories have arrived.
 */
package com.obnotor.erp.ui.left;

import static com.obnotor.erp.BackendStandIn.answer;
import static com.obnotor.erp.BackendStandIn.requests;
import static com.obnotor.erp.BackendStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obnotor.erp.BackendStandIn;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MoreFloorActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheProjectNewsAndOpensAnArticleOrTheActivity() throws Exception {
        // The reply has two rows, one category and a huodong block, which fills the event banner.
        answer("saas.floorsNewsList", "{\"count\":2,\"cate\":[{\"catid\":\"4\",\"catname\":\"动态\"}],"
                + "\"list\":[{\"id\":\"11\",\"title\":\"Show flat opens\",\"catname\":\"动态\",\"inputtime\":\"12-01\"},{\"id\":\"12\",\"title\":\"Prices\"}],"
                + "\"huodong\":{\"id\":\"3\",\"title\":\"Open day\",\"place\":\"Hall\",\"endtime\":\"12-31\"}}");
        // With isLouPan true, the request must carry type 1 and the top title must read 楼盘资讯.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MoreFloorActivity.class).putExtra("isLouPan", true);
        MoreFloorActivity activity = Robolectric.buildActivity(MoreFloorActivity.class, start).setup().get();
        AbsListView list = (AbsListView) activity.findViewById(R.id.news_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(1, requests("saas.floorsNewsList").get(0).getInt("type"));
        assertEquals("楼盘资讯", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        assertEquals("Open day", ((TextView) activity.findViewById(R.id.huodong_title)).getText().toString());
        // A fresh view for position 0 shows the first item's title.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Show flat opens", ((TextView) row.findViewById(R.id.title)).getText().toString());

        // The view passed is row 0's, but the listener has to go by position 1, which opens id 12,
        // the second item.
        list.performItemClick(row, 1, 1);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.obnotor.erp.ui.news.NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("12", article.getStringExtra("newsId"));
        // The banner passes the event id 3 into the started intent as huodongId.
        activity.findViewById(R.id.huodong_layout).performClick();
        assertEquals("3", shadowOf(activity).getNextStartedActivity().getStringExtra("huodongId"));
    }

    /**
     * A phone-sized screen gives real laid-out widths, so the gallery pictures can be measured.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneAGalleryShowsEachPictureAndAPlainRowOpensByTouch() throws Exception {
        // Three empty image strings: the test counts the gallery's children and their widths, not
        // what they load.
        answer("saas.floorsNewsList", "{\"count\":2,\"cate\":[],\"list\":[{\"id\":\"11\",\"title\":\"Show flat opens\",\"imgArr\":[\"\",\"\",\"\"]},"
                + "{\"id\":\"12\",\"title\":\"Prices\"}]}");
        MoreFloorActivity activity = Robolectric.setupActivity(MoreFloorActivity.class);
        AbsListView list = (AbsListView) activity.findViewById(R.id.news_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Waiting for two child views means the list has been laid out, not just filled.
        waitFor(() -> list.getChildCount() == 2);
        android.view.ViewGroup gallery = list.getChildAt(0).findViewById(R.id.id_gallery);
        assertEquals(3, gallery.getChildCount());
        // Each of the three pictures must be laid out with a width above zero.
        for (int picture = 0; picture < 3; picture++) {
            assertEquals(true, gallery.getChildAt(picture).getWidth() > 0);
        }

        // Row 1 has no pictures; a touch goes through the list's own touch handling, unlike
        // performItemClick.
        BackendStandIn.touch(list.getChildAt(1));
        // Advancing the main looper by a second lets any posted or delayed click handling from the
        // touch run before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.obnotor.erp.ui.news.NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("12", article.getStringExtra("newsId"));
    }

    @Test
    public void aPullDownThatFailsOrFindsNothingEndsTheRefreshAndNothingHidesTheActivity() throws Exception {
        // One row plus an event, so the banner starts out visible and can be seen to hide later.
        answer("saas.floorsNewsList", "{\"count\":1,\"list\":[{\"id\":\"11\",\"title\":\"Prices\"}],\"huodong\":{\"id\":\"3\",\"title\":\"Open day\"}}");
        MoreFloorActivity activity = Robolectric.setupActivity(MoreFloorActivity.class);
        com.obnotor.erp.widget.pullrefresh.PullToRefreshScrollView pull = activity.findViewById(R.id.scrollView);
        waitFor(() -> ((AbsListView) activity.findViewById(R.id.news_list)).getAdapter().getCount() == 1);
        View banner = activity.findViewById(R.id.huodong_layout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The failed pull-down must leave the view no longer refreshing.
        assertEquals(false, BackendStandIn.refreshingAfterAFailedPullDown(pull, "saas.floorsNewsList"));

        // A count of 0 with no list becomes the reply for the next pull.
        answer("saas.floorsNewsList", "{\"count\":0}");
        BackendStandIn.pullDown(pull);
        // Appearance of no_data_view is the sign the empty reply was handled.
        waitFor(() -> activity.findViewById(R.id.no_data_view).getVisibility() == View.VISIBLE);
        assertEquals(false, BackendStandIn.refreshing(pull));
        // With nothing found, the event banner is hidden too, even though the first load showed
        // it.
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void theCategorySelectorWaitsForAnAnswerWithCategories() throws Exception {
        // This reply has no cate array, so no categories are known.
        answer("saas.floorsNewsList", "{\"count\":1,\"list\":[{\"id\":\"11\",\"title\":\"Prices\"}]}");
        MoreFloorActivity activity = Robolectric.setupActivity(MoreFloorActivity.class);
        waitFor(() -> ((AbsListView) activity.findViewById(R.id.news_list)).getAdapter().getCount() == 1);
        activity.findViewById(R.id.type_layout).performClick();
        // Without categories, the tap opens no popup window, so getLatestPopupWindow stays null.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
