/*
 * Drives CustomerInformationActivity under Robolectric against canned erp.ClientMeans replies.
 * setUp registers a profile reply, starts the activity with clientid c7 and waits until the name
 * field is filled, so each test begins from a loaded form. The tests check how the loaded JSON
 * lands in the fields and what the ok button sends. They also check how the wheel time picker's
 * text becomes seconds, and that a malformed email stops the save. In these tests request index 0
 * is the load and index 1 the save.
 */
package com.obnotor.erp.ui.cloud;

import static com.obnotor.erp.BackendStandIn.answer;
import static com.obnotor.erp.BackendStandIn.requests;
import static com.obnotor.erp.BackendStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obnotor.erp.BackendStandIn;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CustomerInformationActivityTest {

    /**
     * Built fresh in setUp for each test, already showing the loaded profile.
     */
    private CustomerInformationActivity activity;

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
        // sexId 2 is expected to check the gender_nv button, and the two character entries and two
        // reasons fill the two grids. follow and clientworthId are expected back unchanged in the
        // save request.
        answer("erp.ClientMeans", "{\"realname\":\"张三\",\"mobilephone\":\"13800000001\",\"year\":\"35\","
                + "\"sexId\":\"2\",\"clientworthId\":\"3\",\"characterId\":\"2\",\"follow\":\"1\",\"reasons\":[\"自住\",\"投资\"],"
                + "\"character\":{\"2\":\"稳重\",\"1\":\"开朗\"},\"standWay\":{\"1\":\"朋友介绍\",\"2\":\"网络\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerInformationActivity.class)
                .putExtra("clientid", "c7");
        activity = Robolectric.buildActivity(CustomerInformationActivity.class, intent).setup().get();
        // The load finishes asynchronously, so setUp waits for the name field to become non-empty
        // before any test touches the form.
        waitFor(() -> ((EditText) activity.findViewById(R.id.name_edit)).getText().length() > 0);
    }

    @Test
    public void loadsTheProfileAndSavesIt() throws Exception {
        assertEquals("c7", requests("erp.ClientMeans").get(0).getString("clientid"));
        assertEquals("13800000001", ((EditText) activity.findViewById(R.id.phone_edit)).getText().toString());
        assertTrue(((RadioButton) activity.findViewById(R.id.gender_nv)).isChecked());
        GridView xingge = activity.findViewById(R.id.xingge_grid);
        assertEquals(2, xingge.getAdapter().getCount());
        assertEquals(2, ((GridView) activity.findViewById(R.id.mudi_grid)).getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.name_edit)).setText("张四");
        // Clicking ok sends a second erp.ClientMeans request and finishes the activity, so the
        // test waits for isFinishing before reading get(1).
        activity.findViewById(R.id.ok_bt).performClick();
        waitFor(activity::isFinishing);
        JSONObject saved = requests("erp.ClientMeans").get(1);
        assertEquals("张四", saved.getString("realname"));
        // The save carries onSubmit Yes alongside the edited name and the untouched values taken
        // from the load reply.
        assertEquals("Yes", saved.getString("onSubmit"));
        assertEquals("1", saved.getString("follow"));
        assertEquals("3", saved.getString("clientworthId"));
        // Result code 2 is what the activity hands back to its caller after the save.
        assertEquals(2, shadowOf(activity).getResultCode());
    }

    @Test
    public void theBookingTimeIsPickedOnWheelsAndSentInSeconds() throws Exception {
        TextView time = activity.findViewById(R.id.time_txt);
        time.performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming the wheels without turning them keeps their initial position, so the text
        // only has to match the current year and the yyyy-MM-dd HH:mm shape, not an exact time.
        picker.getContentView().findViewById(R.id.btn_OK).performClick();
        String picked = time.getText().toString();
        assertTrue(picked, picked.matches(Calendar.getInstance().get(Calendar.YEAR) + "-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        activity.findViewById(R.id.ok_bt).performClick();
        waitFor(activity::isFinishing);
        // The shown text is parsed with the same pattern in the default time zone, and its
        // milliseconds divided by 1000 give whole seconds, which must equal the booktime string in
        // the save request.
        long seconds = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(picked).getTime() / 1000;
        assertEquals(String.valueOf(seconds), requests("erp.ClientMeans").get(1).getString("booktime"));
    }

    @Test
    public void aWrongEmailIsNotSaved() throws Exception {
        ((EditText) activity.findViewById(R.id.email_edit)).setText("not-an-email");
        activity.findViewById(R.id.ok_bt).performClick();
        assertEquals("邮箱格式错误", ShadowToast.getTextOfLatestToast());
        // Only the load request is recorded, so the email check stopped the save before any
        // request went out.
        assertEquals(1, requests("erp.ClientMeans").size());
    }
}
