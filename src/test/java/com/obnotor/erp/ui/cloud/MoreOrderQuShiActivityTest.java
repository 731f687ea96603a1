/*
 * Tests for MoreOrderQuShiActivity, started with type extra 3. The first test checks the title and
 * the type that the erp.ClientTrenddetails request carries. The second checks the pull-to-refresh
 * list after a failed pull-down. Both wait on the list's count, which equals the number of history
 * entries plus two extra rows.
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
public class MoreOrderQuShiActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheSigningTrendByDay() throws Exception {
        answer("erp.ClientTrenddetails", "{\"count\":\"2\",\"history\":[{\"time\":\"2026-12-01\",\"count\":\"2\"},"
                + "{\"time\":\"2026-12-02\",\"count\":\"4\"}]}");
        // The activity starts with type 3, yet the request is expected to carry 5, so the extra is
        // not sent as given.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MoreOrderQuShiActivity.class).putExtra("type", 3);
        MoreOrderQuShiActivity activity = Robolectric.buildActivity(MoreOrderQuShiActivity.class, start).setup().get();
        final AbsListView list = ((com.obnotor.erp.widget.pullrefresh.PullToRefreshListView)
                activity.findViewById(R.id.team_list)).getRefreshableView();
        // Two history entries plus two extra rows make 4.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("签约详情", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        assertEquals(5, requests("erp.ClientTrenddetails").get(0).getInt("type"));
    }

    @Test
    public void aFailedPullDownEndsTheRefresh() throws Exception {
        // A single history entry is enough here, so the count to wait for becomes 1 + 2 = 3.
        answer("erp.ClientTrenddetails", "{\"count\":\"1\",\"history\":[{\"time\":\"2026-12-01\",\"count\":\"2\"}]}");
        MoreOrderQuShiActivity activity = Robolectric.buildActivity(MoreOrderQuShiActivity.class, new Intent(RuntimeEnvironment.getApplication(), MoreOrderQuShiActivity.class).putExtra("type", 3)).setup().get();
        com.obnotor.erp.widget.pullrefresh.PullToRefreshListView pull = activity.findViewById(R.id.team_list);
        waitFor(() -> pull.getRefreshableView().getAdapter().getCount() == 3);
        // The helper gets the list and the method name, and the test requires false from it after
        // the failed pull-down.
        assertEquals(false, BackendStandIn.refreshingAfterAFailedPullDown(pull, "erp.ClientTrenddetails"));
    }
}
