/*
 * Tests IntentionTeamActivity's erp.getTeaminfo loads under the preset periods and a custom date
 * range. Each period change sends one more request, so the tests count requests and read the type
 * or date fields of the newest one. The first test also opens a member's IntentionCustomerActivity
 * with that member's id and the team flag. The second checks that the custom search sends
 * start_time from the reply and today as end_time, and that the week preset then returns to type
 * 1.
 */
package com.obnotor.erp.ui.cloud;

import static com.obnotor.erp.BackendStandIn.answer;
import static com.obnotor.erp.BackendStandIn.requests;
import static com.obnotor.erp.BackendStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.RadioButton;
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
public class IntentionTeamActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheTeamAndOpensAMembersCustomers() throws Exception {
        answer("erp.getTeaminfo", "{\"count\":\"2\",\"list\":[{\"id\":\"m1\",\"name\":\"蒋四\",\"slc\":\"3\"},{\"id\":\"m2\",\"name\":\"沈五\"}]}");
        IntentionTeamActivity activity = Robolectric.setupActivity(IntentionTeamActivity.class);
        final GridView grid = activity.findViewById(R.id.team_grid);
        // The grid's adapter can be null right after setup, so the wait checks for it before
        // reading the count.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals("团队成员 (2人)", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        // The first load uses type 1.
        assertEquals(1, requests("erp.getTeaminfo").get(0).getInt("type"));

        ((RadioButton) activity.findViewById(R.id.radio_all)).setChecked(true);
        waitFor(() -> requests("erp.getTeaminfo").size() == 2);
        // Choosing radio_all sends a second request with type 3.
        assertEquals(3, requests("erp.getTeaminfo").get(1).getInt("type"));

        // Position 1 is the second entry, so the started intent carries its id m2 as teamUid.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentionCustomerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m2", next.getStringExtra("teamUid"));
        assertTrue(next.getBooleanExtra("isTeam", false));
    }

    @Test
    public void loadsTheTeamForACustomDateRange() throws Exception {
        answer("erp.getTeaminfo", "{\"count\":\"1\",\"start\":\"2026-12-01\",\"list\":[{\"id\":\"m1\",\"name\":\"蒋四\"}]}");
        IntentionTeamActivity activity = Robolectric.setupActivity(IntentionTeamActivity.class);
        waitFor(() -> ((TextView) activity.findViewById(R.id.top_title)).getText().length() > 0);
        activity.findViewById(R.id.zidingyi_txt).performClick();
        // Tapping zidingyi_txt shows the custom range layout and leaves zidingyi_txt itself
        // visible.
        assertTrue(activity.findViewById(R.id.zidingyi_layout).isShown());
        assertTrue(activity.findViewById(R.id.zidingyi_txt).isShown());
        activity.findViewById(R.id.search_btn).performClick();
        waitFor(() -> requests("erp.getTeaminfo").size() == 2);
        // The reply's start value becomes start_time, and end_time is today's date in yyyy-MM-dd,
        // which the test formats the same way to compare.
        assertEquals("2026-12-01", requests("erp.getTeaminfo").get(1).getString("start_time"));
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                requests("erp.getTeaminfo").get(1).getString("end_time"));

        // The week preset was in use before the custom range, and choosing it again leaves the range.
        ((RadioButton) activity.findViewById(R.id.radio_week)).setChecked(true);
        waitFor(() -> requests("erp.getTeaminfo").size() == 3);
        // The third request goes back to type 1.
        assertEquals(1, requests("erp.getTeaminfo").get(2).getInt("type"));
    }
}
