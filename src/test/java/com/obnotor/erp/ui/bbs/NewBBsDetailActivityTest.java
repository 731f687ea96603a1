/*
 * Checks the post detail screen, which shows the post as a web page and turns link clicks inside
 * that page into app actions. Each test starts NewBBsDetailActivity with bbs_tid 72. It finds the
 * WebView and feeds a link to its WebViewClient, then checks the intent or backend request that
 * follows.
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
public class NewBBsDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsThePostPageAndItsReplyLinkOpensTheReplyScreen() throws Exception {
        // An empty object is enough; the test only checks that bbs.thread is requested.
        answer("bbs.thread", "{}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewBBsDetailActivity.class).putExtra("bbs_tid", "72").putExtra("bbs_fname", "Yangguang");
        NewBBsDetailActivity activity = Robolectric.buildActivity(NewBBsDetailActivity.class, start).setup().get();
        android.webkit.WebView page = (android.webkit.WebView) activity.findViewById(R.id.webview);
        // The page URL carries tid 72 from the intent, uid 42 from the stored user_id, and type
        // erp.
        assertEquals("http://0518.forum.example/h5bbs/thread2.html?tid=72&uid=42&type=erp", shadowOf(page).getLastLoadedUrl());
        // bbs_fname from the intent becomes the title bar text.
        assertEquals("Yangguang", ((TextView) activity.findViewById(R.id.head_title_tv)).getText().toString());
        waitFor(() -> !requests("bbs.thread").isEmpty());
        assertEquals("72", requests("bbs.thread").get(0).getString("tid"));

        // An action=hf link opens the reply screen as postType 1, passing pid on as rid and fid as
        // fid.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://0518.forum.example/?action=hf&fid=5&pid=9");
        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals(BbsReplyActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(1, reply.getIntExtra("postType", 0));
        assertEquals("9", reply.getStringExtra("rid"));
        assertEquals("5", reply.getStringExtra("fid"));
    }

    @Test
    public void likingAFloorSendsItsPostAndTheUserToTheFloorLike() throws Exception {
        // Both answers are registered first, because the screen asks for bbs.thread on start and
        // bbs.zanPost on the link.
        answer("bbs.thread", "{}");
        answer("bbs.zanPost", "{}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewBBsDetailActivity.class).putExtra("bbs_tid", "72");
        NewBBsDetailActivity activity = Robolectric.buildActivity(NewBBsDetailActivity.class, start).setup().get();
        android.webkit.WebView page = (android.webkit.WebView) activity.findViewById(R.id.webview);
        // An action=lcdz link with pid 9 triggers the like call instead of navigating.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://0518.forum.example/?action=lcdz&pid=9");
        // The success toast marks the like answer as handled.
        waitFor(() -> "赞论坛成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("9", requests("bbs.zanPost").get(0).getString("pid"));
        // uid comes from the stored user_id, not from the link.
        assertEquals("42", requests("bbs.zanPost").get(0).getString("uid"));
    }
}
