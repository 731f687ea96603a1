/*
 * Walks through visitor registration from start to login. Replies are registered for the role
 * list, registration, login, project search and code sending. The test picks the second role from
 * a popup, types part of a project name and picks the second match, and checks that registering is
 * refused without a phone. It then requests a code and registers. The expected requests show the
 * picked ids flowing into erp.Register, the password from its reply flowing into erp.login, and
 * the login reply's userid replacing the stored user_id.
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
public class FangKeActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void registersAVisitorInThePickedRoleAndLogsIn() throws Exception {
        answer("erp.registerBef", "{\"roles\":[{\"id\":\"2\",\"name\":\"顾问\"},{\"id\":\"3\",\"name\":\"策划\"}]}");
        answer("erp.Register", "{\"mobile\":\"13800000000\",\"password\":\"p1\"}");
        answer("erp.login", "{\"userid\":\"9\",\"floors_id\":\"5\"}");
        answer("erp.houseAbsolute", "[{\"id\":\"5\",\"name\":\"Yangguang\"},{\"id\":\"6\",\"name\":\"Yangming\"}]");
        answer("erp.getRandomRegister", "\"\"");
        FangKeActivity activity = Robolectric.setupActivity(FangKeActivity.class);
        // Reflection reads the registerInfo field, so the role popup is opened only after the role
        // list has arrived.
        waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(activity, "registerInfo") != null);
        activity.findViewById(R.id.choose_role).performClick();
        android.widget.ListView roles = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, roles.getAdapter().getCount());
        // Position 1 is the second role, id 3, which later appears as role in the register
        // request.
        roles.performItemClick(null, 1, 1);
        assertEquals("策划", ((TextView) activity.findViewById(R.id.role_txt)).getText().toString());

        ((TextView) activity.findViewById(R.id.edit_loupan)).setText("Yang");
        // Typing is expected to open a new popup of project matches, so the wait compares the
        // latest popup's content against the roles list.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView() != roles);
        android.widget.ListView projects = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, projects.getCount());
        // The typed text is sent unchanged as keyword.
        assertEquals("Yang", requests("erp.houseAbsolute").get(0).getString("keyword"));
        // Position 1 selects id 6 and writes its name into edit_loupan; that id is later sent as
        // floors_id, not the 5 in the login reply.
        projects.performItemClick(null, 1, 1);
        assertEquals("Yangming", ((TextView) activity.findViewById(R.id.edit_loupan)).getText().toString());

        activity.findViewById(R.id.btn_register).performClick();
        // Without a phone number, tapping register only raises this toast.
        assertEquals("请输入手机", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.edit_phone)).setText("13800000000");
        activity.findViewById(R.id.btn_getrandom).performClick();
        waitFor(() -> "验证码发送成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000000", requests("erp.getRandomRegister").get(0).getString("mobile"));
        ((TextView) activity.findViewById(R.id.edit_random)).setText("1234");
        activity.findViewById(R.id.btn_register).performClick();
        waitFor(activity::isFinishing);
        // The register request is read after the screen closes, so it holds the final picks.
        assertEquals("3", requests("erp.Register").get(0).getString("role"));
        assertEquals("6", requests("erp.Register").get(0).getString("floors_id"));
        // erp.login must use p1, the password returned by erp.Register, since no password field is
        // filled here.
        assertEquals("p1", requests("erp.login").get(0).getString("password"));
        // user_id changes from the 42 stored in setUp to 9 from the login reply.
        assertEquals("9", SharedPreferencesUtil.getSetting(activity, "user_id"));
    }
}
