/*
 * Checks the web-login confirmation screen. Empty replies are registered for site.ScanLogin and
 * site.entryLogin, and the activity is started with an encode extra. It is expected to send
 * exactly one ScanLogin request by itself before any tap. Tapping login_btn must then bring up a
 * MessageDialog2, after which the activity is finishing.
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

@RunWith(RobolectricTestRunner.class)
public class QrLoginActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void confirmsAWebLoginAndCloses() throws Exception {
        answer("site.ScanLogin", "\"\"");
        answer("site.entryLogin", "\"\"");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), QrLoginActivity.class).putExtra("encode", "abc");
        QrLoginActivity activity = Robolectric.buildActivity(QrLoginActivity.class, start).setup().get();
        // Waiting for a count of exactly one shows the request is sent at startup, not on the
        // login tap.
        waitFor(() -> requests("site.ScanLogin").size() == 1);
        activity.findViewById(R.id.login_btn).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.obnotor.erp.dialog.MessageDialog2);
        // The finish is checked only after the main looper has been advanced two seconds, so a
        // close posted with a delay up to that length is still seen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(true, activity.isFinishing());
    }
}
