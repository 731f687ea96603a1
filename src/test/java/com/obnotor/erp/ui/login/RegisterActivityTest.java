/*
 * Drives the registration application screen through Robolectric with scripted replies from
 * BackendStandIn. The erp.registerBef reply supplies the city and role lists, and
 * erp.houseAbsolute answers the project search. The test checks that submitting is refused until a
 * city is typed and then until a role is picked. With every field filled, the erp.Register request
 * must carry the city id, project id and role id rather than the names shown. The screen must then
 * finish with the success toast.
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
public class RegisterActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void appliesWithTheTypedCityAndThePickedProjectAndRole() throws Exception {
        // The city list maps the name typed later to id "0518", and the register request must
        // carry that id, so the typed name has to be looked up in this list.
        answer("erp.registerBef", "{\"citys\":[{\"id\":\"0518\",\"name\":\"连云港\"}],\"roles\":[{\"id\":\"2\",\"name\":\"顾问\"}]}");
        answer("erp.houseAbsolute", "[{\"id\":\"5\",\"name\":\"Yangguang\"},{\"id\":\"6\",\"name\":\"Yangming\"}]");
        answer("erp.Register", "\"\"");
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        // Polls the private registerInfo field through reflection because the lists load
        // asynchronously, and clicking earlier would not reach the city check.
        waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(activity, "registerInfo") != null);
        activity.findViewById(R.id.btn_register).performClick();
        assertEquals("请输入城市", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.edit_city)).setText("连云港");
        ((TextView) activity.findViewById(R.id.edit_loupan)).setText("Yang");
        // Typing "Yang" starts the project search, and the popup has to exist and hold both
        // scripted projects before an item can be picked.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && ((android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getCount() == 2);
        android.widget.ListView projects = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Yang", requests("erp.houseAbsolute").get(0).getString("keyword"));
        // Position 1 picks the second project, id "6", which floors_id must later hold.
        projects.performItemClick(null, 1, 1);
        activity.findViewById(R.id.btn_register).performClick();
        assertEquals("请选择职务", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.choose_role).performClick();
        ((android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);

        ((TextView) activity.findViewById(R.id.edit_name)).setText("Wang");
        ((TextView) activity.findViewById(R.id.edit_phone)).setText("13800000000");
        ((TextView) activity.findViewById(R.id.edit_random)).setText("1234");
        activity.findViewById(R.id.btn_register).performClick();
        // isFinishing becomes true once the register reply is handled, so the assertions below run
        // after the request has been recorded.
        waitFor(activity::isFinishing);
        assertEquals("0518", requests("erp.Register").get(0).getString("city"));
        assertEquals("6", requests("erp.Register").get(0).getString("floors_id"));
        assertEquals("2", requests("erp.Register").get(0).getString("role"));
        assertEquals("申请成功，我们将及时与您联系！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
