/*
 * Checks DealCustomerListActivity against an erp.DealClientList reply. The reply supplies the
 * counters, a menu whose entries become radio tabs with their type as the view id, and the list
 * rows. Switching to tab 2 must send a new request with type 2. Tapping a row must open
 * DealCustomerDetailActivity with that row's id.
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
public class DealCustomerListActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheDealCustomersByTypeAndOpensOne() throws Exception {
        answer("erp.DealClientList", "{\"count\":\"2\",\"isnew\":\"0\",\"jizeng\":\"3\",\"zongji\":\"9\","
                + "\"menu\":[{\"name\":\"全部\",\"type\":1},{\"name\":\"待审核\",\"type\":2}],"
                + "\"list\":[{\"id\":\"d1\",\"name\":\"张三\",\"num\":\"1\"},{\"id\":\"d2\",\"name\":\"李四\",\"num\":\"2\"}]}");
        DealCustomerListActivity activity = Robolectric.setupActivity(DealCustomerListActivity.class);
        // The list sits inside a PullToRefreshListView, so adapter checks go through its
        // refreshable view.
        final AbsListView list = ((com.obnotor.erp.widget.pullrefresh.PullToRefreshListView)
                activity.findViewById(R.id.deal_list)).getRefreshableView();
        // Two list entries give an adapter count of 4, so the adapter holds two items besides the
        // data rows.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("3", ((TextView) activity.findViewById(R.id.num_jidu)).getText().toString());
        // Each menu entry's type becomes its radio button id, so findViewById(2) finds the tab
        // built from the second entry.
        assertEquals("待审核", ((TextView) activity.findViewById(R.id.radio_group).findViewById(2)).getText().toString());
        activity.findViewById(R.id.radio_group).findViewById(2).performClick();
        // The tab click reloads asynchronously, and any recorded request with type 2 shows that
        // the tab's type was sent.
        waitFor(() -> requests("erp.DealClientList").stream().anyMatch(request -> request.optInt("type") == 2));

        // Position 2 opens d2, the second entry, so the data rows begin at position 1 after one
        // leading item.
        list.performItemClick(list, 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DealCustomerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("d2", next.getStringExtra("clientid"));
    }
}
