/*
 * Drives the forum list screen through Robolectric. Each test registers a bbs.threadLists answer
 * with BackendStandIn and starts CommunityBbsActivity with bbs_fid in the intent. It then waits
 * for the list adapter to fill and checks the request, the rendered rows and the intents the
 * screen starts. setUp resets BackendStandIn and stores user_id 42 before any screen is built.
 */
package com.obnotor.erp.ui.bbs;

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

@RunWith(RobolectricTestRunner.class)
public class CommunityBbsActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheLatestPostsAndOpensOneOrTheNewPostScreen() throws Exception {
        // Two posts with count 2 and todayCount 1; only the first carries the picture fields, so
        // the second row is the plain case checked below.
        answer("bbs.threadLists", "{\"count\":2,\"todayCount\":\"1\",\"list\":["
                + "{\"tid\":\"71\",\"subject\":\"Parking?\",\"author\":\"Li\",\"replies\":\"3\",\"hasPic\":1,\"pics\":[\"a.png\"]},"
                + "{\"tid\":\"72\",\"subject\":\"School places\",\"author\":\"Wang\",\"replies\":\"0\"}]}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CommunityBbsActivity.class).putExtra("bbs_fid", "5").putExtra("bbs_fname", "Yangguang");
        CommunityBbsActivity activity = Robolectric.buildActivity(CommunityBbsActivity.class, start).setup().get();
        AbsListView posts = (AbsListView) activity.findViewById(R.id.latest_posts_lv);
        // The list fills after setup() returns, so the test polls the adapter count rather than
        // asserting at once.
        waitFor(() -> posts.getAdapter().getCount() == 2);
        assertEquals("5", requests("bbs.threadLists").get(0).getString("fid"));
        // The summary line is built from count (2) and todayCount (1) of the reply.
        assertEquals("当前共有2帖，当日新增1帖", ((TextView) activity.findViewById(R.id.num_txt)).getText().toString());
        View row = posts.getAdapter().getView(1, null, posts);
        assertEquals("School places", ((TextView) row.findViewById(R.id.title_txt)).getText().toString());

        // Clicking position 1 must open the detail screen for the second post, tid 72, not the
        // first.
        posts.performItemClick(row, 1, 1);
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewBBsDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("72", post.getStringExtra("bbs_tid"));
        // fatie_btn opens the reply screen with postType 2, unlike the postType 1 that a reply
        // link in NewBBsDetailActivityTest opens.
        activity.findViewById(R.id.fatie_btn).performClick();
        Intent write = shadowOf(activity).getNextStartedActivity();
        assertEquals(BbsReplyActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(2, write.getIntExtra("postType", 0));
    }

    /**
     * The phone-sized qualifier fixes the screen size that the drag gesture below works on.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void onAPhonePullingUpLoadsTheLastPageOfPosts() throws Exception {
        // Ten post rows against a count of 12 leave a second page to fetch.
        String posts = BackendStandIn.rows(10, "{\"tid\":\"%1$d\",\"subject\":\"Post %1$d\",\"author\":\"Li\",\"replies\":\"0\"}");
        answer("bbs.threadLists", "{\"count\":12,\"todayCount\":\"0\",\"list\":[" + posts + "]}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CommunityBbsActivity.class).putExtra("bbs_fid", "5");
        CommunityBbsActivity activity = Robolectric.buildActivity(CommunityBbsActivity.class, start).setup().get();
        AbsListView list = (AbsListView) activity.findViewById(R.id.latest_posts_lv);
        waitFor(() -> list.getAdapter().getCount() == 10);

        // Drags up on the whole window until bbs.threadLists has been asked for twice, the way a
        // pull-up load is triggered.
        BackendStandIn.dragUpUntil(list.getRootView(), "bbs.threadLists", 2);
        waitFor(() -> requests("bbs.threadLists").size() == 2);
        // offset is 2 rather than 10, so it carries a page number: 12 posts at ten a page make
        // page 2 the last.
        assertEquals(2, requests("bbs.threadLists").get(1).getInt("offset"));
    }
}
