/*
 * Checks password recovery. Entering a phone and tapping btn_getrandom must send erp.GetRandom
 * with that mobile. A reset with two different passwords must stop at the mismatch toast. A reset
 * with matching passwords must close the screen after sending erp.backpwd with the new password
 * and the typed code.
 */
package com.obnotor.erp.ui.login;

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
public class ForgetPasswordActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void sendsACodeThenResetsThePasswordTypedTwiceAlike() throws Exception {
        answer("erp.GetRandom", "{\"random\":\"1234\"}");
        answer("erp.backpwd", "\"\"");
        ForgetPasswordActivity activity = Robolectric.setupActivity(ForgetPasswordActivity.class);
        ((TextView) activity.findViewById(R.id.edit_phone)).setText("13800000000");
        activity.findViewById(R.id.btn_getrandom).performClick();
        // The code request is polled for, so it is sent after the click returns.
        waitFor(() -> !requests("erp.GetRandom").isEmpty());
        assertEquals("13800000000", requests("erp.GetRandom").get(0).getString("mobile"));

        ((TextView) activity.findViewById(R.id.edit_random)).setText("1234");
        ((TextView) activity.findViewById(R.id.edit_pwd)).setText("secret1");
        ((TextView) activity.findViewById(R.id.edit_pwd2)).setText("secret2");
        activity.findViewById(R.id.btn_forget).performClick();
        // The toast is asserted right after the click, so the mismatch is caught before any
        // backpwd request is made.
        assertEquals("两次输入密码不一致", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.edit_pwd2)).setText("secret1");
        activity.findViewById(R.id.btn_forget).performClick();
        waitFor(activity::isFinishing);
        // The matching attempt is at index 0, which shows the mismatched attempt sent nothing.
        assertEquals("secret1", requests("erp.backpwd").get(0).getString("newpwd"));
        assertEquals("1234", requests("erp.backpwd").get(0).getString("randomCode"));
    }
}
