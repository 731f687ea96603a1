/*
 * Takes the poster screen through both of its missing-input toasts, then picks a picture and
 * submits. It checks that the screen uploads the picture first and then sends the returned image
 * path with the title. Both answers are written before the screen starts, and waitFor blocks until
 * the submit request is logged and the screen finishes.
 */
package com.obnotor.erp.ui;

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
public class AddShuoShuoActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        // Each test stores user id 42 after the reset and before it builds a screen.
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void asksForATitleAndAPictureThenUploadsAndSubmitsThePoster() throws Exception {
        answer("erp.playBillImagesSub", "{\"img_path\":\"https://img.example/p.jpg\"}");
        // The data of this answer is an empty JSON string. Only its code matters to the screen.
        answer("erp.submitPlayBill", "\"\"");
        AddShuoShuoActivity activity = Robolectric.setupActivity(AddShuoShuoActivity.class);
        activity.findViewById(R.id.post_btn).performClick();
        // The first click has neither a title nor a picture, and the title is checked first.
        assertEquals("请输入标题", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.edit_title)).setText("开盘啦");
        activity.findViewById(R.id.post_btn).performClick();
        assertEquals("请选择图片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.image_pic).performClick();
        // Captures the picker intent so that receiveResult can answer it as if the user had chosen
        // a picture.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        android.net.Uri uri = android.net.Uri.parse("content://media/picked/1");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // A real 4x4 PNG is registered under the content URI, so the screen can open and decode
        // it. This is why the logged img field is not empty.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new java.io.ByteArrayInputStream(png.toByteArray()));
        // RESULT_OK with the URI as data is the result of a successful pick.
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(uri));
        activity.findViewById(R.id.post_btn).performClick();
        // The submit request follows the upload's answer, so once it is logged, both requests are
        // in the log.
        waitFor(() -> !requests("erp.submitPlayBill").isEmpty());
        assertEquals(true, requests("erp.playBillImagesSub").get(0).getString("img").length() > 0);
        assertEquals("https://img.example/p.jpg", requests("erp.submitPlayBill").get(0).getString("img_path"));
        assertEquals("开盘啦", requests("erp.submitPlayBill").get(0).getString("title"));
        // The screen finishes only after the submit answer has been handled.
        waitFor(activity::isFinishing);
    }
}
