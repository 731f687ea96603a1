/*
 * Checks the article screen. The newsId extra is sent as id to news.index, and the title, the
 * source and time line, and the related reads are shown from the reply. Tapping a related read
 * opens another NewsDetailActivity with its id. Tapping share before the article loads leaves the
 * screen running. A reused comment row is cleared of author, text and time when the next comment
 * has none of them.
 */
package com.obnotor.erp.ui.news;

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
public class NewsDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheArticleAndOpensARelatedOne() throws Exception {
        // The content field is given Base64-encoded, so the HTML is encoded before it goes into
        // the reply.
        String html = java.util.Base64.getEncoder().encodeToString("<p>Hello</p>".getBytes("UTF-8"));
        answer("news.index", "{\"title\":\"Show flat opens\",\"source\":\"Daily\",\"inputTime\":\"12-01\",\"content\":\"" + html + "\","
                + "\"relatedRead\":[{\"id\":\"12\",\"title\":\"Prices\"},{\"id\":\"13\",\"title\":\"Schools\"}]}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("newsId", "11");
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, start).setup().get();
        // A non-empty title shows the reply has been applied before the rest is read.
        waitFor(() -> ((TextView) activity.findViewById(R.id.news_title_tv)).getText().length() > 0);
        assertEquals("11", requests("news.index").get(0).getString("id"));
        assertEquals("Show flat opens", ((TextView) activity.findViewById(R.id.news_title_tv)).getText().toString());
        // The source and inputTime are joined by two tab characters.
        assertEquals("Daily\t\t12-01", ((TextView) activity.findViewById(R.id.news_date_tv)).getText().toString());
        AbsListView related = (AbsListView) activity.findViewById(R.id.relative_read_lv);
        assertEquals(2, related.getAdapter().getCount());

        // Clicking with a null view at position 1 picks the second related read, whose id is 13.
        related.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.obnotor.erp.ui.news.NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13", next.getStringExtra("newsId"));
    }

    @Test
    public void tappingShareBeforeTheArticleHasLoadedDoesNothing() throws Exception {
        // The article request fails, so nothing is loaded when share is tapped.
        BackendStandIn.fail("news.index", "500", "busy");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("newsId", "11");
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, start).setup().get();
        // Waiting for the one request makes sure the failed load has been recorded before the tap.
        waitFor(() -> requests("news.index").size() == 1);
        activity.findViewById(R.id.share_iv).performClick();
        // The screen is still running, so a share tap without an article is ignored.
        assertEquals(false, activity.isFinishing());
    }

    @Test
    public void aCommentRowReusedForACommentWithoutAuthorTextOrTimeShowsNoneOfTheEarlierOnes() throws Exception {
        String text = java.util.Base64.getEncoder().encodeToString("Nice".getBytes("UTF-8"));
        // The second comment has only a support count and no username, content or creat_at, which
        // makes it the case where a reused row must be cleared.
        answer("news.index", "{\"title\":\"Show flat opens\",\"hotComment\":[{\"username\":\"Li\",\"content\":\"" + text + "\","
                + "\"creat_at\":\"12-01\"},{\"support\":2}]}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("newsId", "11");
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, start).setup().get();
        AbsListView comments = (AbsListView) activity.findViewById(R.id.hot_comment_lv);
        waitFor(() -> comments.getAdapter() != null);
        // A null convertView makes the adapter build a new row for the first comment.
        View row = comments.getAdapter().getView(0, null, comments);
        assertEquals("Li", ((TextView) row.findViewById(R.id.author_name_tv)).getText().toString());
        // Passing the filled row as convertView reuses it for the second comment; any field the
        // adapter did not reset would still show the first comment's values.
        comments.getAdapter().getView(1, row, comments);
        for (int field : new int[] {R.id.author_name_tv, R.id.comment_content_tv, R.id.publish_time}) {
            assertEquals("", ((TextView) row.findViewById(field)).getText().toString());
        }
    }
}
