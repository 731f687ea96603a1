/*
 * Robolectric test of changing the mobile number in UpdateMobileActvity: requesting a code with an
 * empty number is refused with a toast, a filled number sends erp.getchangeMobileRandom, and
 * submitting the code sends erp.ChangeMobile, clears user_id and starts LoginActivity before
 * finishing.
 */
package com.obnotor.erp.ui.user;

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
public class UpdateMobileActvityTest {

    /**
     * Resets the backend and stores user_id 42, which the test expects to be cleared at the end.
     */
    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void changesTheMobileWithItsCodeAndLogsOut() throws Exception {
        answer("erp.getchangeMobileRandom", "\"\"");
        answer("erp.ChangeMobile", "\"\"");
        UpdateMobileActvity activity = Robolectric.setupActivity(UpdateMobileActvity.class);
        // No number entered yet, so the code request must be refused before any call is made.
        activity.findViewById(R.id.btn_getrandom).performClick();
        assertEquals("手机号不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.edit_phone)).setText("13900000000");
        activity.findViewById(R.id.btn_getrandom).performClick();
        // The success toast shows the code reply was handled before the form is submitted.
        waitFor(() -> "验证码发送成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The number typed in edit_phone is sent as mobile.
        assertEquals("13900000000", requests("erp.getchangeMobileRandom").get(0).getString("mobile"));

        ((TextView) activity.findViewById(R.id.edit_random)).setText("4321");
        // Submits with the code typed in edit_random.
        activity.findViewById(R.id.btn_update).performClick();
        // Finishing marks that the ChangeMobile reply was handled.
        waitFor(activity::isFinishing);
        // The typed code is sent under code.
        assertEquals("4321", requests("erp.ChangeMobile").get(0).getString("code"));
        // The user_id stored in setUp is cleared, so the user must log in again.
        assertEquals("", SharedPreferencesUtil.getSetting(activity, "user_id"));
        // LoginActivity is the next start after the change.
        assertEquals(com.obnotor.erp.ui.login.LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
