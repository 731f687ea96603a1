/*
 * Checks that a failed login keeps the user on the screen. erp.login is set to fail with code 500
 * and a message. Tapping btn_login without a password must only toast and send no request. Tapping
 * again after a password is typed must show the server message, leave the screen open and store no
 * login_name.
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
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void aMissingPasswordOrARefusedLoginStaysOnTheScreen() throws Exception {
        BackendStandIn.fail("erp.login", "500", "密码错误");
        answer("erp.aboutYhf", "{\"linkTitle\":\"\",\"linkUrl\":\"\"}");
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((TextView) activity.findViewById(R.id.edit_phone)).setText("13800000000");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // An empty request list shows the missing password is caught before anything is sent.
        assertEquals(true, requests("erp.login").isEmpty());

        ((TextView) activity.findViewById(R.id.edit_password)).setText("wrong");
        // The looper is advanced two seconds between the taps, so work left from the first tap has
        // run before the second one.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "密码错误".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(false, activity.isFinishing());
        // An empty login_name shows that a refused login stores nothing under that key.
        assertEquals("", SharedPreferencesUtil.getSetting(activity, "login_name"));
    }
}
