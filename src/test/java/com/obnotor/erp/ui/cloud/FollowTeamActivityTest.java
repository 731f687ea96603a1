/*
 * Starts FollowTeamActivity with isXx true. It checks that the saas.getFollowTeamAll reply fills
 * the team grid with its two members, and that the title joins a fixed label with the count field.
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
public class FollowTeamActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheMarketingStaff() throws Exception {
        answer("saas.getFollowTeamAll", "{\"count\":\"2\",\"list\":[{\"id\":\"m1\",\"name\":\"许十\"},{\"id\":\"m2\",\"name\":\"何一\"}]}");
        // isXx is passed as a boolean extra, and the title asserted below is the one shown with it
        // set to true.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowTeamActivity.class).putExtra("isXx", true);
        FollowTeamActivity activity = Robolectric.buildActivity(FollowTeamActivity.class, intent).setup().get();
        final AbsListView grid = activity.findViewById(R.id.team_grid);
        // The grid's adapter can still be null right after setup, so the wait checks for it before
        // reading the count.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // The reply's count field, 2, appears in the title in parentheses, not the size of the
        // list array.
        assertEquals("行销专员 (2人)", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
    }
}
