/*
 * Tests YunDuanActivity's cloud customer list with role GuWen. The erp.YunList reply supplies a
 * count, a yunduan figure, a menu of tabs and the customer list shown in a PullToRefreshListView.
 * The tests check the numbers on screen and that a tap opens CustomerDetailActivity with the
 * customer's uid and fuid. They also check that pulling up asks for page 2 and that a failed
 * pull-down does not leave the list refreshing.
 */
package com.obnotor.erp.ui.cloud;

import static com.obnotor.erp.BackendStandIn.answer;
import static com.obnotor.erp.BackendStandIn.requests;
import static com.obnotor.erp.BackendStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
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
public class YunDuanActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "role", "GuWen");
    }

    @Test
    public void listsCloudCustomersAndOpensTheTappedOne() throws Exception {
        answer("erp.YunList", "{\"count\":\"2\",\"yunduan\":\"7\",\"menu\":[{\"type\":1,\"name\":\"全部\"}],"
                + "\"list\":[{\"uid\":\"y1\",\"fuid\":\"fy1\",\"name\":\"朱八\"},{\"uid\":\"y2\",\"fuid\":\"fy2\",\"name\":\"秦九\"}]}");
        YunDuanActivity activity = Robolectric.setupActivity(YunDuanActivity.class);
        final AbsListView list = ((com.obnotor.erp.widget.pullrefresh.PullToRefreshListView)
                activity.findViewById(R.id.yunduan_list)).getRefreshableView();
        // The adapter counts the two customers plus two extra list views; since one of those views
        // sits ahead of the rows, position 1 is the first customer, y1.
        waitFor(() -> list.getAdapter().getCount() == 4);
        // num_yunduan shows the reply's yunduan field, 7, rather than count.
        assertEquals("7", ((TextView) activity.findViewById(R.id.num_yunduan)).getText().toString());

        // A null view is enough here, because the activity maps position 1 to the first customer.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("y1", next.getStringExtra("clientid"));
        assertEquals("fy1", next.getStringExtra("fuid"));
    }

    @Test
    public void afterTheFirstTabsReloadPullingUpAsksForPageTwo() throws Exception {
        answer("erp.YunList", "{\"count\":\"25\",\"menu\":[{\"type\":1,\"name\":\"全部\"}],\"list\":[{\"uid\":\"y1\",\"name\":\"朱八\"}]}");
        YunDuanActivity activity = Robolectric.setupActivity(YunDuanActivity.class);
        // When the menu arrives the first tab reloads, so at least two YunList requests go out;
        // settle is called so that the drag starts only after those loads.
        waitFor(() -> requests("erp.YunList").size() >= 2);
        BackendStandIn.settle();
        // A count of 25 with only one row shown leaves more to fetch, so the drag continues until
        // a third YunList request is made.
        BackendStandIn.dragUpUntil(activity.findViewById(R.id.yunduan_list).getRootView(), "erp.YunList", 3);
        java.util.List<org.json.JSONObject> sent = requests("erp.YunList");
        assertEquals(2, sent.get(sent.size() - 1).getInt("page"));
    }

    @Test
    public void aFailedPullDownEndsTheRefresh() throws Exception {
        answer("erp.YunList", "{\"count\":\"1\",\"list\":[{\"uid\":\"y1\",\"name\":\"朱八\"}]}");
        YunDuanActivity activity = Robolectric.setupActivity(YunDuanActivity.class);
        com.obnotor.erp.widget.pullrefresh.PullToRefreshListView pull = activity.findViewById(R.id.yunduan_list);
        // One customer plus the two extra views gives 3.
        waitFor(() -> pull.getRefreshableView().getAdapter().getCount() == 3);
        // refreshingAfterAFailedPullDown reports whether the list is still refreshing after a
        // pull-down whose load failed, and the answer must be false.
        assertEquals(false, BackendStandIn.refreshingAfterAFailedPullDown(pull, "erp.YunList"));
    }
}
