/*
 * Robolectric test that replies to erpUser.userCenter with an adminInfo block for the erp_chief
 * role, then checks that MineActivity shows the name and role name, shows the team-manager line,
 * sends the stored user id as uid, and opens MyLouPanActivity from the project row.
 */
package com.obnotor.erp.ui.user;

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
public class MineActivityTest {

    /**
     * Resets BackendStandIn and stores user_id 42, which the uid check below depends on.
     */
    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheProfileAndTheChiefsTeamEntry() throws Exception {
        answer("erpUser.userCenter", "{\"adminInfo\":{\"name\":\"Wang Lei\",\"workplace\":\"Always on time\",\"roleName\":\"总监\",\"role\":\"erp_chief\"}}");
        MineActivity activity = Robolectric.setupActivity(MineActivity.class);
        // The name field stays empty until the reply has been applied, so a non-empty name marks
        // that the other fields are filled too.
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_username)).getText().length() > 0);
        assertEquals("Wang Lei", ((TextView) activity.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("总监", ((TextView) activity.findViewById(R.id.tv_roleName)).getText().toString());
        // The reply's role is erp_chief; for that role line_team_manager is expected to be
        // visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.line_team_manager).getVisibility());
        // The uid sent with the first userCenter request must equal the user_id 42 saved in setUp.
        assertEquals("42", requests("erpUser.userCenter").get(0).getString("uid"));

        // Tapping rel_loupan is expected to start MyLouPanActivity.
        activity.findViewById(R.id.rel_loupan).performClick();
        assertEquals(MyLouPanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
