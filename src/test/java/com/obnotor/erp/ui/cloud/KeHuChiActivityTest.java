/*
 * Robolectric tests for KeHuChiActivity, run against replies registered per method name with
 * BackendStandIn.answer; requests() reads back the parameters each request carried, as JSON
 * objects. setUp resets BackendStandIn and stores a user id and role in shared preferences before
 * each test. The first test follows a list load, a grab through two dialogs, and the opening of
 * CustomerDetailActivity. The second checks the title and the request type when the activity
 * starts with the isWuXiao extra.
 */
package com.obnotor.erp.ui.cloud;

import static com.obnotor.erp.BackendStandIn.answer;
import static com.obnotor.erp.BackendStandIn.requests;
import static com.obnotor.erp.BackendStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnotor.erp.BackendStandIn;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.dialog.AddSuccessDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KeHuChiActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "role", "GuWen");
    }

    @Test
    public void listsThePoolAndGrabsACustomer() throws Exception {
        // Two customers, so the list count becomes 2. Row 0 carries uid u1 and fuId f1, the two
        // values checked later.
        answer("erp.AllClientsBak", "{\"count\":2,\"list\":[{\"uid\":\"u1\",\"fuId\":\"f1\",\"cname\":\"赵六\","
                + "\"cmobile\":\"138****0004\",\"showmobile\":\"13800000004\"},{\"uid\":\"u2\",\"fuId\":\"f2\",\"cname\":\"钱七\"}]}");
        answer("erp.qiangke", "{\"fuid\":\"f1\"}");
        KeHuChiActivity activity = Robolectric.setupActivity(KeHuChiActivity.class);
        final ListView list = activity.findViewById(R.id.customer_list);
        // The load finishes after setup returns, so the assertions wait until the adapter holds
        // both customers.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("客户池", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.kehuchi_num)).getText().toString());
        // Without the isWuXiao extra the pool is requested with type 5; the second test expects 6.
        assertEquals(5, requests("erp.AllClientsBak").get(0).getInt("type"));

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("赵六", ((TextView) row.findViewById(R.id.cname)).getText().toString());
        // Grabbing takes two clicks: the row's grab button opens a confirm dialog, and that
        // dialog's post_btn sends erp.qiangke.
        row.findViewById(R.id.qiangke).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.post_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AddSuccessDialog);
        // The grab request carries the row's uid as yuid, not its fuId.
        assertEquals("u1", requests("erp.qiangke").get(0).getString("yuid"));

        Dialog done = ShadowDialog.getLatestDialog();
        // Confirming the success dialog starts CustomerDetailActivity. The expected clientid f1
        // equals both the row's fuId and the fuid in the erp.qiangke reply.
        done.findViewById(R.id.post_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("f1", next.getStringExtra("clientid"));
    }

    @Test
    public void invalidCustomersHaveTheirOwnTitleAndType() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeHuChiActivity.class).putExtra("isWuXiao", true);
        KeHuChiActivity activity = Robolectric.buildActivity(KeHuChiActivity.class, intent).setup().get();
        // No reply is registered here, so the test waits only for the request to be sent, not for
        // rows.
        waitFor(() -> !requests("erp.AllClientsBak").isEmpty());
        assertEquals("无效", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        assertEquals(6, requests("erp.AllClientsBak").get(0).getInt("type"));
    }
}
