/*
 * Walks through login with a texted code. Submitting without a phone number is refused, and the
 * code request sends the typed number as mobile. The erp.login request must then carry the code as
 * password and israndom "1". On success the screen finishes and starts the home screen, passing
 * floors_id from the login reply.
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
public class VercodeLoginActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void logsInWithTheTextedCode() throws Exception {
        // An empty object is enough for the code request; only the request it records is checked.
        answer("erp.GetRandom", "{}");
        answer("erp.login", "{\"userid\":\"7\",\"realname\":\"Li\",\"floors_id\":\"3\"}");
        VercodeLoginActivity activity = Robolectric.setupActivity(VercodeLoginActivity.class);
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.edit_phone)).setText("13800000000");
        activity.findViewById(R.id.btn_getrandom).performClick();
        waitFor(() -> !requests("erp.GetRandom").isEmpty());
        assertEquals("13800000000", requests("erp.GetRandom").get(0).getString("mobile"));

        ((TextView) activity.findViewById(R.id.edit_random)).setText("5678");
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(activity::isFinishing);
        // The login request must flag israndom as "1" and carry the typed code "5678" in password.
        assertEquals("1", requests("erp.login").get(0).getString("israndom"));
        assertEquals("5678", requests("erp.login").get(0).getString("password"));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.obnotor.erp.ui.HomeNewActivity.class.getName(), home.getComponent().getClassName());
        // "3" is the floors_id from the login reply, handed on to the home screen as an extra.
        assertEquals("3", home.getStringExtra("floors_id"));
    }
}
