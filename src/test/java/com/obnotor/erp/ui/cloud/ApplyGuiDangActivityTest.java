/*
 * Tests filing an order. The filing is refused until a full-payment time is chosen in a dialog.
 * After that, erp.file is sent with the order id, the remark and the chosen time.
 */
package com.obnotor.erp.ui.cloud;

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
public class ApplyGuiDangActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void asksForThePaymentDateThenFilesTheOrder() throws Exception {
        answer("erp.file", "\"\"");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ApplyGuiDangActivity.class).putExtra("orderId", "o1");
        ApplyGuiDangActivity activity = Robolectric.buildActivity(ApplyGuiDangActivity.class, start).setup().get();
        // Without a chosen payment time, the filing is refused with a toast.
        activity.findViewById(R.id.ok_bt).performClick();
        assertEquals("请选择全款到账时间", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.time_layout).performClick();
        // btn_OK accepts the time dialog opened by time_layout with its default value.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_OK).performClick();
        ((TextView) activity.findViewById(R.id.edit_remark)).setText("全款到账");
        activity.findViewById(R.id.ok_bt).performClick();
        waitFor(() -> !requests("erp.file").isEmpty());
        // id comes from the orderId extra.
        assertEquals("o1", requests("erp.file").get(0).getString("id"));
        assertEquals("全款到账", requests("erp.file").get(0).getString("remarks"));
        // success_time is sent as ten digits, the width of a present-day count of seconds since
        // 1970.
        assertEquals(true, requests("erp.file").get(0).getString("success_time").matches("\\d{10}"));
    }
}
