/*
 * Drives the QR customer screen under Robolectric. A reply is registered for
 * erp.GetClientByBroker, and the activity is started with clientid, brokerid and fid extras. The
 * test waits until the customer name is filled, then checks the broker label, the btn_jiaojin
 * visibility and the brokerid that was sent. It then taps btn_daikan, confirms through the latest
 * dialog's post_btn, and expects an erp.showClient request carrying the client id. setUp resets
 * BackendStandIn and stores user_id 42 before each test.
 */
package com.obnotor.erp.ui.left;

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
public class QrCustomerActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheScannedCustomerAndMarksHimShown() throws Exception {
        answer("erp.GetClientByBroker", "{\"client\":{\"name\":\"张三\",\"mobile\":\"13800000000\",\"sex\":\"2\"},"
                + "\"showNum\":\"3\",\"broker\":\"李经纪\",\"adviser\":\"王顾问\",\"addOrder\":\"1\"}");
        answer("erp.showClient", "\"\"");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), QrCustomerActivity.class)
                .putExtra("clientid", "c1").putExtra("brokerid", "b2").putExtra("fid", "f3");
        QrCustomerActivity activity = Robolectric.buildActivity(QrCustomerActivity.class, start).setup().get();
        // The name is filled after startup rather than during it, so the test polls the view
        // instead of asserting right after setup; the broker and button checks below rely on that
        // same reply having been applied.
        waitFor(() -> "张三".equals(((TextView) activity.findViewById(R.id.customer_name)).getText().toString()));
        assertEquals("李经纪", ((TextView) activity.findViewById(R.id.customer_broker)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_jiaojin).getVisibility());
        assertEquals("b2", requests("erp.GetClientByBroker").get(0).getString("brokerid"));

        activity.findViewById(R.id.btn_daikan).performClick();
        // The confirmation is fetched as the latest dialog, so this step must directly follow the
        // btn_daikan click; the request is then polled for rather than asserted at once.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.post_btn).performClick();
        waitFor(() -> !requests("erp.showClient").isEmpty());
        assertEquals("c1", requests("erp.showClient").get(0).getString("cid"));
    }
}
