/*
 * Checks that OrderCustomerActivity combines two replies: erp.orderIndex for the week figures and
 * erp.Client for the latest customers in type_list. It also points qushi_web at an
 * erp.OrderListTrend URL. The first list request uses type 7, and clicking radio_2 sends
 * erp.Client again with type 2 and changes the title. Tapping a row then starts
 * CustomerDetailActivity with that customer's uid and orderid.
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
public class OrderCustomerActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheWeeksOrderFiguresTheLatestCustomersAndTheTrend() throws Exception {
        // weekdata.jx 3 and dynamic.thisweek 5 are the two figures read back below.
        answer("erp.orderIndex", "{\"weekdata\":{\"jx\":\"3\",\"dg\":\"2\",\"qy\":\"1\",\"gd\":\"0\"},"
                + "\"dynamic\":{\"thisweek\":\"5\",\"lastweek\":\"4\",\"thismonth\":\"20\",\"lastmonth\":\"18\"}}");
        // The same inten array answers every erp.Client request, including the one radio_2
        // triggers.
        answer("erp.Client", "{\"inten\":[{\"uid\":\"c1\",\"orderid\":\"o1\",\"cname\":\"张三\",\"intention_gold\":\"5000\"},"
                + "{\"uid\":\"c2\",\"orderid\":\"o2\",\"cname\":\"李四\"}]}");
        OrderCustomerActivity activity = Robolectric.setupActivity(OrderCustomerActivity.class);
        final AbsListView list = activity.findViewById(R.id.type_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The figures come from erp.orderIndex, which may arrive after the list, so they are
        // awaited separately.
        waitFor(() -> "3".equals(((TextView) activity.findViewById(R.id.jiaojin_num)).getText().toString()));
        assertEquals("5", ((TextView) activity.findViewById(R.id.this_week)).getText().toString());
        assertEquals(7, requests("erp.Client").get(0).getInt("type"));
        String trend = shadowOf((android.webkit.WebView) activity.findViewById(R.id.qushi_web)).getLastLoadedUrl();
        // The URL has to name erp.OrderListTrend and carry type 7 together with the uid 42 stored
        // in setUp.
        assertEquals(true, trend.contains("method=erp.OrderListTrend") && trend.contains("&type=7&uid=42"));
        activity.findViewById(R.id.radio_2).performClick();
        // anyMatch finds the type 2 request wherever it sits among the recorded erp.Client
        // requests.
        waitFor(() -> requests("erp.Client").stream().anyMatch(request -> request.optInt("type") == 2));
        assertEquals("最新订购", ((TextView) activity.findViewById(R.id.type_title)).getText().toString());

        // type_list has no extra rows, so position 1 is the second customer, c2 with order o2.
        list.performItemClick(list, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c2", next.getStringExtra("clientid"));
        assertEquals("o2", next.getStringExtra("orderid"));
    }
}
