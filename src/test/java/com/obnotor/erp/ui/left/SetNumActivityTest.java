/*
 * Checks the WeChat number editor, started with wxNum set to wx1. Posting without editing must
 * show a dialog whose tvTitle holds the unchanged-number message. Posting after typing wx2 must
 * close the screen and send saas.SetWxNumber with wxnumber wx2.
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
public class SetNumActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void savesANewWeChatNumberButNotAnUnchangedOne() throws Exception {
        answer("saas.SetWxNumber", "\"\"");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SetNumActivity.class).putExtra("wxNum", "wx1");
        SetNumActivity activity = Robolectric.buildActivity(SetNumActivity.class, start).setup().get();
        activity.findViewById(R.id.post_btn).performClick();
        assertEquals("微信号未做修改", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.tvTitle)).getText().toString());
        // The looper is idled two seconds between the attempts, so anything the first message
        // schedules has run before edit_content is changed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        ((TextView) activity.findViewById(R.id.edit_content)).setText("wx2");
        activity.findViewById(R.id.post_btn).performClick();
        // The close is polled for because it comes only after the request is made, not on the
        // click itself.
        waitFor(activity::isFinishing);
        // wx2 is at index 0, which shows the unchanged first post produced no request.
        assertEquals("wx2", requests("saas.SetWxNumber").get(0).getString("wxnumber"));
    }
}
