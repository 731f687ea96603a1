/*
 * Checks that OrderActivity fetches both erp.getOrderRedpoint and erp.orderList, shows or hides
 * the red-dot views by the counts, and opens OrderDetailActivity for a tapped order. The order
 * list is requested with type 1 and shown in a pull-to-refresh list, so two orders give a count of
 * 4. The click test reads the extras the activity puts into the started intent.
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
public class OrderActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheOrdersWithTheirRedDotsAndOpensOne() throws Exception {
        // money and sign are non-zero and house is zero. The test expects jiaojin_yuan and
        // qianyue_yuan visible and dinggou_yuan gone.
        answer("erp.getOrderRedpoint", "{\"money\":1,\"house\":0,\"sign\":2,\"file\":0,\"invalid\":0,"
                + "\"refund\":0,\"cancel\":0,\"checkout\":0}");
        // The first order has status 3, payment_userid "0" and special "0", and the second differs
        // in each of these. Only the first is opened below.
        answer("erp.orderList", "{\"count\":2,\"editor\":[{\"id\":\"7\",\"name\":\"王顾问\"}],"
                + "\"list\":[{\"id\":\"o1\",\"order_id\":\"NO1\",\"status\":3,\"user_name\":\"张三\",\"payment_userid\":\"0\","
                + "\"special\":\"0\",\"redpoint\":1},{\"id\":\"o2\",\"order_id\":\"NO2\",\"status\":5,"
                + "\"user_name\":\"李四\",\"payment_userid\":\"9\",\"special\":\"1\",\"redpoint\":0}]}");
        OrderActivity activity = Robolectric.setupActivity(OrderActivity.class);
        final AbsListView list = ((com.obnotor.erp.widget.pullrefresh.PullToRefreshListView)
                activity.findViewById(R.id.order_list)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 4);
        // The red dots come from a separate request, so their visibility is awaited on its own
        // rather than assumed once the list is full.
        waitFor(() -> activity.findViewById(R.id.dinggou_yuan).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.jiaojin_yuan).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.qianyue_yuan).getVisibility());
        assertEquals(1, requests("erp.orderList").get(0).getInt("type"));

        // One extra row precedes the data, so position 1 is the first order, o1.
        list.performItemClick(list, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("o1", next.getStringExtra("id"));
        // status is passed as an int extra, 3 from the reply, and isZiJin comes out true for this
        // order.
        assertEquals(3, next.getIntExtra("status", 0));
        assertEquals(true, next.getBooleanExtra("isZiJin", false));
    }
}
