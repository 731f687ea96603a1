/*
 * Checks that MoreOrderActivity lists deposit customers from erp.AllClientsBak with request type 7
 * and shows the reply's count in kehu_num. Tapping a row must open CustomerDetailActivity with
 * that customer's uid and orderid. The role is set inside the test rather than in setUp, so only
 * this test runs as GuWen.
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
public class MoreOrderActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheDepositCustomersAndOpensOne() throws Exception {
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "role", "GuWen");
        answer("erp.AllClientsBak", "{\"count\":2,\"list\":[{\"uid\":\"c1\",\"orderid\":\"o1\",\"cname\":\"张三\","
                + "\"intention_gold\":\"5000\"},{\"uid\":\"c2\",\"orderid\":\"o2\",\"cname\":\"李四\"}]}");
        MoreOrderActivity activity = Robolectric.setupActivity(MoreOrderActivity.class);
        final AbsListView list = ((com.obnotor.erp.widget.pullrefresh.PullToRefreshListView)
                activity.findViewById(R.id.customer_list)).getRefreshableView();
        // Two customers plus the pull-to-refresh list's row before and after the data give 4.
        waitFor(() -> list.getAdapter().getCount() == 4);
        // kehu_num shows the reply's count field, 2, as text.
        assertEquals("2", ((TextView) activity.findViewById(R.id.kehu_num)).getText().toString());
        assertEquals(7, requests("erp.AllClientsBak").get(0).getInt("type"));

        // One extra row precedes the data, so position 2 maps to the second customer, c2 with
        // order o2.
        list.performItemClick(list, 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c2", next.getStringExtra("clientid"));
        assertEquals("o2", next.getStringExtra("orderid"));
    }
}
