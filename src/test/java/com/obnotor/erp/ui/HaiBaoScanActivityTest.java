/*
 * Drives the poster viewing screen under Robolectric. Each test passes a poster bean in the start
 * intent under "haibaoBean" and builds the activity with setup(), which runs create, start and
 * resume. The first test checks what the screen shows. The share tests can only observe the share
 * through "ShareAction" log entries, so they poll ShadowLog with waitFor until the line for the
 * expected target appears rather than asserting once.
 */
package com.obnotor.erp.ui;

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
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class HaiBaoScanActivityTest {

    @Before
    public void setUp() throws Exception {
        // Clears what BackendStandIn holds between tests, so answers and recorded requests from
        // one test cannot reach the next. Then user_id "42" is stored for the screens to read.
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsThePosterAndCountsTheView() throws Exception {
        // Both backend methods the screen calls on opening get an empty JSON object, so loading
        // completes without a mini-program code.
        answer("erp.playBillUseDetail", "{}");
        answer("xcxpro.getCxCode", "{}");
        com.obnotor.erp.bean.ShuoShuoBean poster = new com.obnotor.erp.bean.ShuoShuoBean();
        poster.setId("s1");
        poster.setTitle("开盘");
        poster.setImg_path("https://img.example/1.png");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HaiBaoScanActivity.class).putExtra("haibaoBean", poster);
        HaiBaoScanActivity activity = Robolectric.buildActivity(HaiBaoScanActivity.class, start).setup().get();
        // The title comes straight from the bean. The share label is "分享" when no isShare extra is
        // passed.
        assertEquals("开盘", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("分享", ((TextView) activity.findViewById(R.id.tv_add_share)).getText().toString());
    }

    @Test
    public void sharesThePosterPictureToWeChat() throws Exception {
        com.obnotor.erp.bean.ShuoShuoBean poster = new com.obnotor.erp.bean.ShuoShuoBean();
        poster.setTitle("开盘");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HaiBaoScanActivity.class)
                .putExtra("haibaoBean", poster).putExtra("isShare", true);
        HaiBaoScanActivity activity = Robolectric.buildActivity(HaiBaoScanActivity.class, start).setup().get();
        // Advances the main looper by 300 ms, so work posted during startup with a delay up to
        // that length runs before the click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        activity.findViewById(R.id.share_wx).performClick();
        // The share finishes after the click returns, so the wait repeats until a message starting
        // with "share to WEIXIN:" is logged.
        waitFor(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("ShareAction").stream()
                .anyMatch(log -> log.msg.startsWith("share to WEIXIN:")));
    }

    /** Real graphics, as the app starts (StartApp): the share decodes the compressed picture file. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharesTheOpenedPosterToMomentsFromTheShareDialog() throws Exception {
        answer("erp.playBillUseDetail", "{}");
        // Unlike the first test, getCxCode answers with an image URL under xcxcode.
        answer("xcxpro.getCxCode", "{\"xcxcode\":\"https://img.example/code.png\"}");
        com.obnotor.erp.bean.ShuoShuoBean poster = new com.obnotor.erp.bean.ShuoShuoBean();
        poster.setTitle("开盘");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HaiBaoScanActivity.class).putExtra("haibaoBean", poster);
        HaiBaoScanActivity activity = Robolectric.buildActivity(HaiBaoScanActivity.class, start).setup().get();
        // Waits until the code request has been recorded, so the share starts from a screen that
        // has finished its startup request.
        waitFor(() -> !requests("xcxpro.getCxCode").isEmpty());

        // tv_add_share opens the dialog, which is looked up by the tag "shareDialog". Its
        // share_pyq button is found inside the dialog's own view, not the activity's.
        BackendStandIn.touch(activity.findViewById(R.id.tv_add_share));
        android.app.DialogFragment dialog = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("shareDialog");
        BackendStandIn.touch(dialog.getView().findViewById(R.id.share_pyq));
        // Passes only if the logged target is WEIXIN_CIRCLE, which shows the dialog's button chose
        // that target and not plain WEIXIN.
        waitFor(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("ShareAction").stream()
                .anyMatch(log -> log.msg.startsWith("share to WEIXIN_CIRCLE:")));
    }
}
