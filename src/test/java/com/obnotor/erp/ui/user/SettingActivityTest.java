/*
 * Robolectric test of account cancellation in SettingActivity: tapping tv_zhuxiao opens a confirm
 * fragment, confirming sends erpUser.logoutFloors with the stored floors_id, and the activity
 * finishes after starting LoginActivity with user_id cleared.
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
public class SettingActivityTest {

    /**
     * Resets the backend and stores user_id 42, which the last assertion expects to be cleared.
     */
    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void cancellingTheAccountLeavesTheProjectAndLogsOut() throws Exception {
        answer("erpUser.logoutFloors", "\"\"");
        // Stored before setup; the logoutFloors request is expected to carry this value.
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "floors_id", "7");
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        activity.findViewById(R.id.tv_zhuxiao).performClick();
        // Idle so the confirm fragment's transaction has run before the fragment list is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Takes the first fragment in the manager, so the confirm dialog must be the only fragment
        // added at this point.
        android.app.Fragment confirm = activity.getFragmentManager().getFragments().get(0);
        confirm.getView().findViewById(R.id.tv_comfirm).performClick();
        // Finishing marks that the reply has been handled, so the checks below see its effects.
        waitFor(activity::isFinishing);
        assertEquals("7", requests("erpUser.logoutFloors").get(0).getString("floors_id"));
        assertEquals(com.obnotor.erp.ui.login.LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPreferencesUtil.getSetting(activity, "user_id"));
    }
}
