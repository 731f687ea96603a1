/*
 * Checks the sale policy screen. It first loads the valid policies with status "1" and shows the
 * expired count from the same reply. A tap on the expired tab then asks for the list again with
 * status "3". The list's rows and the request parameters are read through the recorded requests
 * after each wait.
 */
package com.obnotor.erp.ui.loupan;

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
public class SalePolicyActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheValidPoliciesAndSwitchesToTheExpiredOnes() throws Exception {
        // This reply holds two policies, and losecount "5" feeds the expired counter.
        answer("saas.getPolicyList", "{\"count\":2,\"releasecount\":\"2\",\"losecount\":\"5\",\"statusArr\":[{\"name\":\"有效\"}],"
                + "\"list\":[{\"title\":\"首付优惠\",\"price\":\"5000\",\"price_type\":\"1\",\"status\":\"1\",\"type\":\"1\",\"timestr\":\"2026-12-01\"},"
                + "{\"title\":\"九折\",\"price\":\"9\",\"price_type\":\"3\",\"status\":\"1\",\"type\":\"2\",\"timestr\":\"2026-12-02\"}]}");
        SalePolicyActivity activity = Robolectric.setupActivity(SalePolicyActivity.class);
        // The row count is read from the list view inside the pull-to-refresh widget, not from the
        // widget itself.
        final AbsListView list = ((com.obnotor.erp.widget.pullrefresh.PullToRefreshListView)
                activity.findViewById(R.id.sale_list)).getRefreshableView();
        // With these two policies the adapter reports 4, so the wait keys on 4 rather than 2.
        waitFor(() -> list.getAdapter().getCount() == 4);
        // losecount "5" is shown in brackets as "(5)".
        assertEquals("(5)", ((TextView) activity.findViewById(R.id.overdueCont_txt)).getText().toString());
        assertEquals("1", requests("saas.getPolicyList").get(0).getString("status"));

        // The tap sends a second request, so the wait below looks for a request count of 2 and
        // reads the request at index 1.
        activity.findViewById(R.id.overdue_layout).performClick();
        waitFor(() -> requests("saas.getPolicyList").size() == 2);
        assertEquals("3", requests("saas.getPolicyList").get(1).getString("status"));
    }
}
