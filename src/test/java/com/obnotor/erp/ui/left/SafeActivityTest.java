/*
 * Exercises the security-check switch. safe_btn starts checked, and a click opens a dialog with an
 * input_view. Entering the same six digits twice is expected to store safe_test as true and
 * safe_pwd as the digits, and to show the success toast. No backend reply is registered, so the
 * outcome is read only from SharedPreferencesUtil and the toast.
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
public class SafeActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void turnsOnTheSecurityCheckWithAPasswordTypedTwice() {
        SafeActivity activity = Robolectric.setupActivity(SafeActivity.class);
        android.widget.CompoundButton safe = activity.findViewById(R.id.safe_btn);
        // safe_btn is expected to be checked on arrival, even though this test stores no safe_test
        // value beforehand.
        assertEquals(true, safe.isChecked());
        safe.performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView input = dialog.findViewById(R.id.input_view);
        // setText is called twice with the same value and no button press, so the test relies on
        // the dialog acting on each text change, the first as the entry and the second as the
        // confirmation.
        input.setText("123456");
        input.setText("123456");
        assertEquals(true, SharedPreferencesUtil.getSettingBoolean(activity, "safe_test"));
        assertEquals("123456", SharedPreferencesUtil.getSetting(activity, "safe_pwd"));
        assertEquals("安全验证开启成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
