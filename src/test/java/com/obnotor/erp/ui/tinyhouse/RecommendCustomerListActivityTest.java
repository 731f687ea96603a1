/*
 * Exercises RecommendCustomerListActivity. It shows the erp.RecommendClientList summary and
 * customers, and builds filter buttons from the reply's menu. Picking the second filter sends a
 * request with type 2, and clicking a customer opens the customer detail screen.
 */
package com.obnotor.erp.ui.tinyhouse;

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
public class RecommendCustomerListActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheRecommendedCustomersByTypeAndOpensOne() throws Exception {
        // menu gives filter types 1 and 2, and the two list entries are customers c1 and c2; the
        // second has no mobile_phone.
        answer("erp.RecommendClientList", "{\"count\":\"2\",\"thisweek\":\"4\",\"jidu\":\"30\","
                + "\"menu\":[{\"name\":\"全部\",\"type\":1},{\"name\":\"未跟进\",\"type\":2}],"
                + "\"list\":[{\"uid\":\"c1\",\"fuid\":\"f1\",\"mobile_phone\":\"13800000000\",\"type\":\"来电\",\"num\":\"2\"},"
                + "{\"uid\":\"c2\",\"fuid\":\"f2\",\"type\":\"到访\",\"num\":\"1\"}]}");
        RecommendCustomerListActivity activity = Robolectric.setupActivity(RecommendCustomerListActivity.class);
        final AbsListView list = ((com.obnotor.erp.widget.pullrefresh.PullToRefreshListView)
                activity.findViewById(R.id.intention_list)).getRefreshableView();
        // Two customers give an inner adapter count of 4, two more than the data.
        waitFor(() -> list.getAdapter().getCount() == 4);
        // num_jidu shows the jidu field, 30.
        assertEquals("30", ((TextView) activity.findViewById(R.id.num_jidu)).getText().toString());
        // The button is looked up by view id 2, the type of the second menu entry, so each menu
        // button is expected to carry its type as its view id.
        activity.findViewById(R.id.radio_group).findViewById(2).performClick();
        // Clicking it must send a request whose type is 2; the first load's request with another
        // type is skipped by anyMatch.
        waitFor(() -> requests("erp.RecommendClientList").stream().anyMatch(request -> request.optInt("type") == 2));
        // With one extra row before the data, position 2 is the second customer, c2, and the click
        // starts CustomerDetailActivity.
        list.performItemClick(list, 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.obnotor.erp.ui.cloud.CustomerDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
