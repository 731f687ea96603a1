/*
 * Checks the new-topic screen's validation and the request it sends. Clicks on post_btn are
 * refused with a toast until both content and title are filled. Then bbs.threadadd is called with
 * the forum id from the intent.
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
public class NewPostCommentActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void refusesAnEmptyPostThenPostsTheTopic() throws Exception {
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_name", "张三");
        // bbs.threadadd answers with a bare JSON empty string.
        answer("bbs.threadadd", "\"\"");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewPostCommentActivity.class)
                .putExtra("bbs_fid", "f9").putExtra("bbs_fname", "业主论坛");
        NewPostCommentActivity activity = Robolectric.buildActivity(NewPostCommentActivity.class, start).setup().get();
        // Content is validated before the title, so with both empty the content message shows.
        activity.findViewById(R.id.post_btn).performClick();
        assertEquals("帖子内容不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.content_et)).setText("欢迎看房");
        activity.findViewById(R.id.post_btn).performClick();
        // With content filled, the missing title is the next rejection.
        assertEquals("帖子主题不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.title_et)).setText("开盘");
        activity.findViewById(R.id.post_btn).performClick();
        // Only the third click, with both fields set, sends the topic.
        waitFor(() -> !requests("bbs.threadadd").isEmpty());
        // fid comes from bbs_fid in the intent and title from title_et.
        assertEquals("f9", requests("bbs.threadadd").get(0).getString("fid"));
        assertEquals("开盘", requests("bbs.threadadd").get(0).getString("title"));
    }
}
