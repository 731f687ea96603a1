/*
 * Covers two modes of the forum reply screen, chosen by postType. Type 1 posts a reply through
 * bbs.postadd; type 3 adds a comment through bbs.commentadd. Each flow sets the content, clicks
 * post_btn, waits for the screen to finish, and then checks the recorded request.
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
public class BbsReplyActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void repliesToAThreadAndCommentsOnAReply() throws Exception {
        answer("bbs.postadd", "\"\"");
        answer("bbs.commentadd", "\"\"");
        // bbs_uid "501" differs from user_id "42", so the checks below tell which id each request
        // uses: the reply sends 501 and the comment sends 42.
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "bbs_uid", "501");
        Intent reply = new Intent(RuntimeEnvironment.getApplication(), BbsReplyActivity.class)
                .putExtra("tid", "72").putExtra("fid", "5").putExtra("rid", "9").putExtra("postType", 1);
        BbsReplyActivity activity = Robolectric.buildActivity(BbsReplyActivity.class, reply).setup().get();
        // With no content the click only shows the toast "请输入内容". Nothing is sent, because the
        // first recorded postadd request later holds "Me too".
        activity.findViewById(R.id.post_btn).performClick();
        assertEquals("请输入内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.edit_content)).setText("Me too");
        activity.findViewById(R.id.post_btn).performClick();
        waitFor(activity::isFinishing);
        // After the reply is handled, the screen sets result code 1 and then finishes.
        assertEquals(1, shadowOf(activity).getResultCode());
        org.json.JSONObject sent = requests("bbs.postadd").get(0);
        // rid in the request is the intent's rid "9", unchanged.
        assertEquals("9", sent.getString("rid"));
        assertEquals("501", sent.getString("userid"));
        assertEquals("Me too", sent.getString("content"));

        // The comment intent passes pid "9" and no fid or rid.
        Intent comment = new Intent(RuntimeEnvironment.getApplication(), BbsReplyActivity.class)
                .putExtra("tid", "72").putExtra("pid", "9").putExtra("postType", 3);
        BbsReplyActivity second = Robolectric.buildActivity(BbsReplyActivity.class, comment).setup().get();
        ((TextView) second.findViewById(R.id.edit_content)).setText("Agreed");
        second.findViewById(R.id.post_btn).performClick();
        waitFor(second::isFinishing);
        // The comment request carries pid from the intent and userid from user_id, not from
        // bbs_uid.
        assertEquals("9", requests("bbs.commentadd").get(0).getString("pid"));
        assertEquals("42", requests("bbs.commentadd").get(0).getString("userid"));
    }
}
