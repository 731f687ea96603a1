/*
 * Checks that RecommendCustomerDetailActivity turns its erp.RecommendClientInfo reply into rows of
 * its pull-to-refresh list.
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
public class RecommendCustomerDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheVisitsOfTheRecommendedCustomers() throws Exception {
        // Each entry pairs a time with a num; count 2 matches the two entries in list.
        answer("erp.RecommendClientInfo", "{\"count\":\"2\",\"list\":[{\"time\":\"2026-12-01\",\"num\":\"3\"},{\"time\":\"2026-12-02\",\"num\":\"1\"}]}");
        RecommendCustomerDetailActivity activity = Robolectric.setupActivity(RecommendCustomerDetailActivity.class);
        final AbsListView list = ((com.obnotor.erp.widget.pullrefresh.PullToRefreshListView)
                activity.findViewById(R.id.team_list)).getRefreshableView();
        // The only check is that the wait ends: two entries must give an inner adapter count of 4,
        // two rows more than the data.
        waitFor(() -> list.getAdapter().getCount() == 4);
    }
}
