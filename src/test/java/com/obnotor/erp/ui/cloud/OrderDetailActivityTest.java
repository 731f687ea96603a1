/*
 * Drives OrderDetailActivity under Robolectric with BackendStandIn. Each test sets a role and
 * registers a reply for erp.OrderDetail and for the approval call. It then starts the activity
 * with status and id extras, waits for the order number, and presses ok_bt and the dialog's
 * post_btn. The checks cover how reply fields land in views, which approval request goes out, and
 * whether the screen then closes. The status extra decides the approval call: 13 leads to
 * erp.checkOrder and 3 to erp.CheckSubScribe.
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
public class OrderDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        // This runs before every test, so that requests(...) below only sees calls made by the
        // current test.
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    /**
     * Both tests share this one order reply, which holds nested money and room objects and a
     * pay_record array of two payments; that array is what guidang_list's count of 2 is checked
     * against.
     */
    private static final String DETAIL = "{\"order_id\":\"NO1\",\"intention_gold\":\"5000\",\"admin_name\":\"王顾问\","
            + "\"admin_mobile\":\"13900000000\",\"user_name\":\"张三\",\"user_mobile\":\"13800000000\",\"special\":\"0\","
            + "\"money\":{\"check_name\":\"赵总\",\"check_time\":\"2026-12-01\"},"
            + "\"room\":{\"totalPrice\":\"1000000\",\"untiPrice\":\"10000\",\"area\":\"100\",\"hx\":\"三室\"},"
            + "\"pay_record\":[{\"add_time\":\"2026-12-02\",\"money\":\"1000\"},{\"add_time\":\"2026-12-03\",\"money\":\"2000\"}]}";

    @Test
    public void showsAPendingDepositAndApprovesIt() throws Exception {
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "role", "ZongJian");
        answer("erp.OrderDetail", DETAIL);
        answer("erp.checkOrder", "\"\"");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("status", 13).putExtra("id", "o1");
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, start).setup().get();
        // The order loads asynchronously, so every view check waits until order_num shows the
        // reply's order_id.
        waitFor(() -> "NO1".equals(((TextView) activity.findViewById(R.id.order_num)).getText().toString()));
        // cusomter_name joins user_name and user_mobile with a single space.
        assertEquals("张三 13800000000", ((TextView) activity.findViewById(R.id.cusomter_name)).getText().toString());
        // guapai_price is room.totalPrice with 元 appended, and jiaojin_shenhe shows
        // money.check_name.
        assertEquals("1000000元", ((TextView) activity.findViewById(R.id.guapai_price)).getText().toString());
        assertEquals("赵总", ((TextView) activity.findViewById(R.id.jiaojin_shenhe)).getText().toString());
        assertEquals(2, ((AbsListView) activity.findViewById(R.id.guidang_list)).getAdapter().getCount());
        assertEquals("审核通过", ((TextView) activity.findViewById(R.id.ok_bt)).getText().toString());

        // With status 13 and role ZongJian, pressing ok_bt opens a JjdsDialog, and the dialog's
        // post_btn is what sends erp.checkOrder.
        activity.findViewById(R.id.ok_bt).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.obnotor.erp.dialog.JjdsDialog);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.post_btn).performClick();
        waitFor(() -> !requests("erp.checkOrder").isEmpty());
        // The approval posts type 1 together with the id extra o1; once it succeeds, the activity
        // finishes.
        assertEquals(1, requests("erp.checkOrder").get(0).getInt("type"));
        assertEquals("o1", requests("erp.checkOrder").get(0).getString("id"));
        waitFor(activity::isFinishing);
    }

    @Test
    public void approvingTheOrderedHouseShowsTheOrderInsteadOfClosing() throws Exception {
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "role", "ZongJian");
        answer("erp.OrderDetail", DETAIL);
        answer("erp.CheckSubScribe", "\"\"");
        // Status 3 instead of 13 routes the same button to erp.CheckSubScribe.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("status", 3).putExtra("id", "o1");
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, start).setup().get();
        waitFor(() -> "NO1".equals(((TextView) activity.findViewById(R.id.order_num)).getText().toString()));
        activity.findViewById(R.id.ok_bt).performClick();
        // Here the dialog is read straight after the click, without the wait used in the first
        // test.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.post_btn).performClick();
        // A successful approval here retitles the screen to 订购 and keeps the activity open instead
        // of finishing it.
        waitFor(() -> "订购".equals(((TextView) activity.findViewById(R.id.top_title)).getText().toString()));
        assertEquals(1, requests("erp.CheckSubScribe").get(0).getInt("type"));
        assertEquals(false, activity.isFinishing());
    }
}
