/*
 * Checks the quick-login screen shown for a remembered user. It reads real_name and role_name from
 * the shared settings into its header. Switching account clears user_id, starts LoginActivity and
 * finishes the screen. The second test shows that the password dialog opened during start-up can
 * be brought back after it is dismissed.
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
import com.obnotor.erp.dialog.SafeLoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SafeLoginActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheSavedUserAndSwitchesAccountToLogin() throws Exception {
        // Both values are stored before the activity is created, and the header must show them
        // right after setup.
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "real_name", "Wang Lei");
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "role_name", "顾问");
        SafeLoginActivity activity = Robolectric.setupActivity(SafeLoginActivity.class);
        assertEquals("Wang Lei", ((TextView) activity.findViewById(R.id.name_txt)).getText().toString());
        assertEquals("顾问", ((TextView) activity.findViewById(R.id.role_name)).getText().toString());

        BackendStandIn.touch(activity.findViewById(R.id.change_login));
        // user_id was "42" from setUp, and after switching account it must read as empty.
        assertEquals("", SharedPreferencesUtil.getSetting(activity, "user_id"));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void touchingPasswordLoginOpensThePasswordDialogAgain() throws Exception {
        SafeLoginActivity activity = Robolectric.setupActivity(SafeLoginActivity.class);
        // The dialog shown during start-up is the latest dialog; dismissing it sets up the check
        // that password_login shows this same instance again.
        SafeLoginDialog dialog = (SafeLoginDialog) ShadowDialog.getLatestDialog();
        dialog.dismiss();
        assertEquals(false, dialog.isShowing());

        BackendStandIn.touch(activity.findViewById(R.id.password_login));
        assertEquals(true, dialog.isShowing());
    }
}
