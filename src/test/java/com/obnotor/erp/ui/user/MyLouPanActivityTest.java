/*
 * Robolectric test of switching projects: MyLouPanActivity shows the project from
 * erpUser.myFloors, the edit line opens a confirm dialog, and confirming starts a picker for a
 * result with the stored city code. Returning a project with id 8 sends erpUser.changeFloors,
 * after which the test expects LoginActivity to start and user_id to be empty, so a switch ends
 * the login.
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
public class MyLouPanActivityTest {

    /**
     * Stores user_id 42 before each test; the final check expects this value to be gone.
     */
    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheProjectAndSwitchingToAnotherEndsTheSession() throws Exception {
        answer("erpUser.myFloors", "{\"id\":\"7\",\"name\":\"Yangguang\"}");
        answer("erpUser.changeFloors", "\"\"");
        // Stored before setup so the picker intent can carry it; the test expects it back in the
        // city extra.
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "city_code", "0518");
        MyLouPanActivity activity = Robolectric.setupActivity(MyLouPanActivity.class);
        // A non-empty project name marks that the myFloors reply has been applied.
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_loupan_name)).getText().length() > 0);
        assertEquals("Yangguang", ((TextView) activity.findViewById(R.id.tv_loupan_name)).getText().toString());

        activity.findViewById(R.id.line_edit).performClick();
        // Idling the main looper lets the pending fragment transaction run, so the confirmDialog2
        // fragment exists when it is looked up by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("confirmDialog2")).getView().findViewById(R.id.tv_comfirm).performClick();
        // The confirm button is expected to start the picker for a result, not a plain start.
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("0518", picker.intent.getStringExtra("city"));
        com.obnotor.erp.ui.city.CityEntity other = new com.obnotor.erp.ui.city.CityEntity();
        other.setId("8");
        // Clears earlier starts so that the next started activity seen after the result is the one
        // caused by the switch.
        shadowOf(activity).clearNextStartedActivities();
        // Delivers RESULT_OK with a CityEntity under loupanModel, as the picker would, carrying
        // project id 8.
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("loupanModel", other));
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity below
        // can still read it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("8", requests("erpUser.changeFloors").get(0).getString("floors_id"));
        assertEquals(com.obnotor.erp.ui.login.LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // user_id was 42 after setUp; an empty value here shows the switch cleared it.
        assertEquals("", SharedPreferencesUtil.getSetting(activity, "user_id"));
    }
}
