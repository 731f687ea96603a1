/*
 * Tests the report_day message list, which is filled from a saas.msgList reply inside a
 * PullToRefreshListView. One test waits for the adapter to fill, clicks an entry and expects
 * WorkDetailsActivity to start with that entry's id. The other test hands the pull view to
 * BackendStandIn.refreshingAfterAFailedPullDown and expects false back.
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
public class WorkActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheDailyReportsAndOpensOne() throws Exception {
        answer("saas.msgList", "{\"count\":2,\"list\":[{\"id\":\"w1\",\"type\":\"report_day\",\"title\":\"日报\",\"isread\":\"0\"},"
                + "{\"id\":\"w2\",\"type\":\"report_day\",\"title\":\"日报\",\"isread\":\"1\"}]}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WorkActivity.class).putExtra("type", "report_day");
        WorkActivity activity = Robolectric.buildActivity(WorkActivity.class, start).setup().get();
        final AbsListView list = ((com.obnotor.erp.widget.pullrefresh.PullToRefreshListView)
                activity.findViewById(R.id.message_list)).getRefreshableView();
        // Two records give an adapter count of 4, so the wrapped list adds two rows of its own;
        // with one record, the other test waits for 3.
        waitFor(() -> list.getAdapter().getCount() == 4);

        // Position 2 lands on w2, so exactly one extra row sits ahead of the data: rows 1 and 2
        // are w1 and w2.
        list.performItemClick(list, 2, 2);
        // The click starts the next activity at once, so it is read without a wait.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("w2", next.getStringExtra("id"));
    }

    @Test
    public void aFailedPullDownEndsTheRefresh() throws Exception {
        answer("saas.msgList", "{\"count\":1,\"list\":[{\"id\":\"w1\",\"type\":\"report_day\",\"title\":\"日报\",\"isread\":\"0\"}]}");
        WorkActivity activity = Robolectric.buildActivity(WorkActivity.class, new Intent(RuntimeEnvironment.getApplication(), WorkActivity.class).putExtra("type", "report_day")).setup().get();
        com.obnotor.erp.widget.pullrefresh.PullToRefreshListView pull = activity.findViewById(R.id.message_list);
        // One record plus the two extra rows gives the count of 3 waited for here.
        waitFor(() -> pull.getRefreshableView().getAdapter().getCount() == 3);
        // The helper gets the pull view and the method name, and false is expected for the refresh
        // state after the failed reload.
        assertEquals(false, BackendStandIn.refreshingAfterAFailedPullDown(pull, "saas.msgList"));
    }
}
