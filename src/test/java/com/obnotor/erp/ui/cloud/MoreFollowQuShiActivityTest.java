/*
 * Starts MoreFollowQuShiActivity without extras and waits for the two-day
 * saas.followClientTrendDetails reply to fill the pull-to-refresh team_list. It then checks the
 * status parameter that the request carried.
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
public class MoreFollowQuShiActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheFollowTrendByDay() throws Exception {
        answer("saas.followClientTrendDetails", "{\"count\":\"2\",\"history\":[{\"time\":\"2026-12-01\",\"count\":\"2\"},"
                + "{\"time\":\"2026-12-02\",\"count\":\"4\"}]}");
        MoreFollowQuShiActivity activity = Robolectric.setupActivity(MoreFollowQuShiActivity.class);
        final AbsListView list = ((com.obnotor.erp.widget.pullrefresh.PullToRefreshListView)
                activity.findViewById(R.id.team_list)).getRefreshableView();
        // Two history entries plus the pull-to-refresh list's extra row before and after them make
        // 4.
        waitFor(() -> list.getAdapter().getCount() == 4);
        // With no extra given, the request's status is 1.
        assertEquals(1, requests("saas.followClientTrendDetails").get(0).getInt("status"));
    }
}
