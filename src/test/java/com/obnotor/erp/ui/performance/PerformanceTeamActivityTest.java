/*
 * Checks the team performance screen. A grid is filled from floorsInfo.GetTeamPerformance, and
 * tapping a member passes that member's uid. The month button asks again with type 2. The custom
 * range shows its first date field filled with the reply's start value.
 */
package com.obnotor.erp.ui.performance;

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
public class PerformanceTeamActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheTeamsSalesAndOpensAMember() throws Exception {
        // The second member has only rg, no qy or gd, so the grid must handle missing figures.
        answer("floorsInfo.GetTeamPerformance", "{\"start\":\"2026-12-01\",\"list\":[{\"uid\":\"u1\",\"name\":\"张三\",\"rg\":\"2\",\"qy\":\"1\",\"gd\":\"0\"},"
                + "{\"uid\":\"u2\",\"name\":\"李四\",\"rg\":\"1\"}]}");
        PerformanceTeamActivity activity = Robolectric.setupActivity(PerformanceTeamActivity.class);
        final AbsListView grid = activity.findViewById(R.id.team_grid);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Position 1 is the second member, whose uid u2 goes out as teamUid.
        grid.performItemClick(grid, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("u2", next.getStringExtra("teamUid"));

        activity.findViewById(R.id.radio_month).performClick();
        // Clicking month sends a new request; waiting for the second one makes index 1 safe to
        // read.
        waitFor(() -> requests("floorsInfo.GetTeamPerformance").size() == 2);
        // The month view is asked for with type 2.
        assertEquals(2, requests("floorsInfo.GetTeamPerformance").get(1).getInt("type"));

        activity.findViewById(R.id.zidingyi_txt).performClick();
        // The custom range's first field takes the reply's start value and is made visible.
        assertEquals("2026-12-01", ((TextView) activity.findViewById(R.id.search_one)).getText().toString());
        assertEquals(true, activity.findViewById(R.id.search_one).isShown());
    }
}
