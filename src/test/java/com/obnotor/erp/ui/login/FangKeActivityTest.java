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
        FangKeActivity activity = Robolectric.setupActivity(FangKeActivity.class);
        waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(activity, "registerInfo") != null);
        activity.findViewById(R.id.choose_role).performClick();
        android.widget.ListView roles = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, roles.getAdapter().getCount());
        roles.performItemClick(null, 1, 1);
        assertEquals("策划", ((TextView) activity.findViewById(R.id.role_txt)).getText().toString());

        activity.findViewById(R.id.btn_register).performClick();
        assertEquals("请输入手机", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.edit_phone)).setText("13800000000");
        ((TextView) activity.findViewById(R.id.edit_random)).setText("1234");
        activity.findViewById(R.id.btn_register).performClick();
        waitFor(activity::isFinishing);
        assertEquals("3", requests("erp.Register").get(0).getString("role"));
        assertEquals("p1", requests("erp.login").get(0).getString("password"));
        assertEquals("9", SharedPreferencesUtil.getSetting(activity, "user_id"));
    }
}
