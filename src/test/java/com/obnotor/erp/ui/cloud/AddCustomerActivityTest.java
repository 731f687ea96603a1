/*
 * Tests the add-customer form as a GuWen user. Typing a phone number starts an erp.CheckClient
 * call whose answer shows or withholds a check image and may open a MessageDialog. Publishing
 * checks the fields in a fixed order and calls erp.AddClient. A successful add opens the new
 * customer and closes the form. The last test covers a check answer arriving after the form has
 * closed.
 */
package com.obnotor.erp.ui.cloud;

import static com.obnotor.erp.BackendStandIn.answer;
import static com.obnotor.erp.BackendStandIn.answerRaw;
import static com.obnotor.erp.BackendStandIn.requests;
import static com.obnotor.erp.BackendStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.obnotor.erp.BackendStandIn;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.dialog.AddSuccessDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddCustomerActivityTest {

    /**
     * Built fresh in setUp for each test, after user_id and role are stored.
     */
    private AddCustomerActivity activity;

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "role", "GuWen");
        activity = Robolectric.setupActivity(AddCustomerActivity.class);
    }

    /**
     * Fills one EditText by id; typing into edit_phone is what starts the number check.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void addsACheckedNumberAndOpensTheNewCustomer() throws Exception {
        // answerRaw gives the whole envelope, here code 200 with an empty data string, which
        // counts as a passed check.
        answerRaw("erp.CheckClient", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"\"}");
        answer("erp.AddClient", "{\"cid\":\"77\"}");
        // laidian is the default option; switching to kaoke is what makes fromtype 43 below.
        assertTrue(((RadioButton) activity.findViewById(R.id.radio_laidian)).isChecked());
        ((RadioButton) activity.findViewById(R.id.radio_kaoke)).setChecked(true);

        type(R.id.edit_phone, "13800000003");
        // yanzheng_img shows once the check answer is handled, so the test waits for it before
        // publishing.
        waitFor(() -> activity.findViewById(R.id.yanzheng_img).getVisibility() == View.VISIBLE);
        type(R.id.edit_name, "王五");
        type(R.id.edit_content, "电话咨询两室");
        activity.findViewById(R.id.btn_publish).performClick();
        // A successful publish shows AddSuccessDialog, so the test waits for that dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AddSuccessDialog);

        JSONObject sent = requests("erp.AddClient").get(0);
        assertEquals("13800000003", sent.getString("mobile"));
        assertEquals("王五", sent.getString("clientname"));
        // 43 is the fromtype sent for the kaoke option.
        assertEquals(43, sent.getInt("fromtype"));

        Dialog done = ShadowDialog.getLatestDialog();
        // The dialog's post_btn opens the new customer by cid 77 from the erp.AddClient answer and
        // finishes the form.
        done.findViewById(R.id.post_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("77", next.getStringExtra("clientid"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNumberTheCheckRejectsWithoutDataIsShownAsRejected() throws Exception {
        // fail makes erp.CheckClient answer code 201 with the given message and no data.
        BackendStandIn.fail("erp.CheckClient", "201", "bad number");
        type(R.id.edit_phone, "13800000004");
        // A rejected check opens a MessageDialog, and the check image still becomes visible.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.obnotor.erp.dialog.MessageDialog);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yanzheng_img).getVisibility());
    }

    @Test
    public void eachMissingFieldIsNamed() {
        // Fields are checked in the order phone, name, content; each click names only the first
        // one missing.
        activity.findViewById(R.id.btn_publish).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // A three-digit number passes this step, so here the phone is checked only for presence.
        type(R.id.edit_phone, "138");
        activity.findViewById(R.id.btn_publish).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(R.id.edit_name, "王五");
        activity.findViewById(R.id.btn_publish).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCheckAnswerThatComesAfterTheScreenClosedOpensNoDialog() throws Exception {
        BackendStandIn.fail("erp.CheckClient", "201", "bad number");
        type(R.id.edit_phone, "13800000004");
        // The form is closed before the check answer is handled; handleTheAnswersOnTheirWay then
        // delivers that answer to a finishing activity.
        activity.findViewById(R.id.topbar_left_bt).performClick();
        BackendStandIn.handleTheAnswersOnTheirWay();
        assertEquals(1, requests("erp.CheckClient").size());
        assertTrue(activity.isFinishing());
        // The late rejection must not open a MessageDialog on the closed screen.
        assertEquals(false, ShadowDialog.getLatestDialog() instanceof com.obnotor.erp.dialog.MessageDialog);
    }
}
