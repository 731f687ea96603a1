/*
 * Robolectric test that ShangWuActivity shows the notice from erpUser.staticCooperation, sends the
 * stored user id, opens the dialer for the customerPhone number, and finishes on the top-bar back
 * button.
 */
package com.obnotor.erp.ui.user;

import static com.obnotor.erp.BackendStandIn.answer;
import static com.obnotor.erp.BackendStandIn.requests;
import static com.obnotor.erp.BackendStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.obnotor.erp.AppContext;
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
public class ShangWuActivityTest {

    /**
     * Resets the backend and stores user_id 42, which the uid check below relies on.
     */
    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheCooperationNoticeAndDialsItsNumbers() throws Exception {
        answer("erpUser.staticCooperation",
                "{\"title\":\"服务已到期\",\"endTime\":\"2026-12-01\",\"customerTel\":\"0518-1234567\",\"customerPhone\":\"13800000000\"}");
        ShangWuActivity activity = Robolectric.setupActivity(ShangWuActivity.class);
        final TextView title = activity.findViewById(R.id.tv_c_title);
        // An empty title means the reply has not reached the views yet, so the checks wait for
        // text.
        waitFor(() -> title.getText().length() > 0);

        assertEquals("服务已到期", title.getText().toString());
        // The end date is expected after a fixed prefix, not on its own.
        assertEquals("有效期：2026-12-01", ((TextView) activity.findViewById(R.id.tv_endTime)).getText().toString());
        // The uid sent equals the user_id stored in setUp.
        assertEquals("42", requests("erpUser.staticCooperation").get(0).getString("uid"));

        activity.findViewById(R.id.tv_customerPhone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The tel: URI is built from customerPhone, not from customerTel.
        assertEquals("tel:13800000000", dial.getDataString());

        activity.findViewById(R.id.topbar_left_bt).performClick();
        // The back button finishes the activity rather than starting another one.
        assertTrue(activity.isFinishing());
    }
}
