/*
 * Registers a newly entered project, with the role and city handed in through the start intent.
 * Submitting without a business card is refused. The test then grants the camera permission, takes
 * a picture through the upload dialog and feeds a 4×4 bitmap back as the camera result. It waits
 * until the path from the erp.uploadCard reply reaches the activity's picUrl field. The
 * erp.Register request must then carry that path together with the typed project name and project
 * phone.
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
public class RegisterLouPanNewActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    /** Types into a field as a user does: it takes the focus first, and gives it up to the next. */
    private static void type(android.app.Activity activity, int id, String text) {
        activity.findViewById(id).requestFocus();
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registersAProjectWithTheUploadedCard() throws Exception {
        answer("erp.uploadCard", "{\"idcard\":\"cards/1.jpg\"}");
        answer("erp.Register", "{\"user\":{}}");
        // The screen reads role, cityCode and cityName from its start intent, so it is built from
        // this intent instead of with setupActivity.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RegisterLouPanNewActivity.class)
                .putExtra("role", "2").putExtra("cityCode", "0518").putExtra("cityName", "连云港");
        RegisterLouPanNewActivity activity = Robolectric.buildActivity(RegisterLouPanNewActivity.class, start).setup().get();
        type(activity, R.id.edit_loupan, "Yangguang");
        type(activity, R.id.edit_loupan_phone, "0518-1234567");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请上传名片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // CAMERA is granted before the card area is tapped, so the camera option can start the
        // capture activity in this run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        activity.findViewById(R.id.rel_mingpian).performClick();
        // Idling the main looper commits the dialog fragment, so the lookup by the
        // "uploadPicDialog" tag finds it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.DialogFragment dialog = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("uploadPicDialog");
        dialog.getDialog().findViewById(R.id.paizhao).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        android.graphics.Bitmap card = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        // The bitmap goes back under the "data" extra as the camera result; the upload runs
        // asynchronously, hence the wait on picUrl below.
        shadowOf(activity).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent().putExtra("data", card));
        waitFor(() -> "cards/1.jpg".equals(org.robolectric.util.ReflectionHelpers.getField(activity, "picUrl")));
        type(activity, R.id.edit_name, "Wang");
        type(activity, R.id.edit_phone, "13800000000");
        ((TextView) activity.findViewById(R.id.edit_smscode)).setText("1234");
        // image_select is tapped before submitting, and with it the form is complete.
        activity.findViewById(R.id.image_select).performClick();
        activity.findViewById(R.id.btn_login).performClick();
        // Waits only until the register request is recorded; its reply is not checked.
        waitFor(() -> !requests("erp.Register").isEmpty());
        assertEquals("cards/1.jpg", requests("erp.Register").get(0).getString("idcard"));
        assertEquals("0518-1234567", requests("erp.Register").get(0).getString("shoptel"));
        assertEquals("Yangguang", requests("erp.Register").get(0).getString("floors_name"));
    }
}
