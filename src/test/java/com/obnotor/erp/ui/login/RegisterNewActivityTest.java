/*
 * Covers the registration form that picks its city and project on separate picker screens. Asking
 * for a project before a city is chosen is refused. The project picker receives the chosen city's
 * id, and the CityEntity objects returned by both pickers fill the form. Submitting without
 * ticking the agreement is refused. Once it is ticked, the test expects an erp.Register request
 * with the picked ids, then an erp.login request that reuses the password from the register reply,
 * and finally the home screen.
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
public class RegisterNewActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    /**
     * Builds a picker result with only id and name set, the two values the form reads back from
     * both the city and the project picker.
     */
    private static com.obnotor.erp.ui.city.CityEntity entity(String id, String name) {
        com.obnotor.erp.ui.city.CityEntity entity = new com.obnotor.erp.ui.city.CityEntity();
        entity.setId(id);
        entity.setName(name);
        return entity;
    }

    @Test
    public void registersWithThePickedCityAndProjectThenLogsIn() throws Exception {
        answer("erp.Register", "{\"user\":{\"mobile_phone\":\"13800000000\",\"password\":\"p1\"}}");
        answer("erp.login", "{\"userid\":\"9\",\"floors_id\":\"5\"}");
        RegisterNewActivity activity = Robolectric.setupActivity(RegisterNewActivity.class);
        activity.findViewById(R.id.tv_loupan).performClick();
        assertEquals("请选择城市", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_city).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult city = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(com.obnotor.erp.ui.CityActivity.class.getName(), city.intent.getComponent().getClassName());
        // Returns the city as the cityModel extra; the project picker launched next must receive
        // its id "0518" under "city".
        shadowOf(activity).receiveResult(city.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("cityModel", entity("0518", "连云港")));
        activity.findViewById(R.id.tv_loupan).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult project = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("0518", project.intent.getStringExtra("city"));
        // The project comes back under loupanModel: its name shows in tv_loupan and its id "5" is
        // sent as floors_id.
        shadowOf(activity).receiveResult(project.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("loupanModel", entity("5", "Yangguang")));
        assertEquals("Yangguang", ((TextView) activity.findViewById(R.id.tv_loupan)).getText().toString());

        ((TextView) activity.findViewById(R.id.tv_name)).setText("Wang");
        ((TextView) activity.findViewById(R.id.tv_phone)).setText("13800000000");
        ((TextView) activity.findViewById(R.id.edit_smscode)).setText("1234");
        activity.findViewById(R.id.btn_login).performClick();
        // All fields are filled at this point, so the unticked agreement is the only reason left
        // for the refusal.
        assertEquals("请先勾选同意用户服务协议", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.image_select).performClick();
        // Clears the started-activity queue so that the peek below sees only the screen opened
        // after login, not the earlier pickers.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.btn_login).performClick();
        // Waits for both the login request and a newly started activity, since login follows
        // register and the home screen follows login.
        waitFor(() -> !requests("erp.login").isEmpty() && shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("5", requests("erp.Register").get(0).getString("floors_id"));
        assertEquals("0518", requests("erp.Register").get(0).getString("cityCode"));
        // "p1" appears only in the register reply's user.password, so this shows that login takes
        // its password from that reply.
        assertEquals("p1", requests("erp.login").get(0).getString("password"));
        assertEquals(com.obnotor.erp.ui.HomeNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
