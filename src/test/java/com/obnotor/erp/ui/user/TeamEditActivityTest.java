/*
 * Robolectric tests of TeamEditActivity started with a serialized TeamMemberBean in the team
 * extra. The first checks the leader and member count shown and that confirming the dismiss dialog
 * sends erpUser.dismissTeam with the team id. The second feeds two picked-member results to
 * onActivityResult while erpUser.editTeam keeps failing, and checks that each request lists the
 * team's members plus only the newly picked one.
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
public class TeamEditActivityTest {

    /**
     * Resets the backend and stores user_id 42 before each test.
     */
    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheTeamsLeaderAndMembersAndDismissesIt() throws Exception {
        answer("erpUser.dismissTeam", "\"\"");
        com.obnotor.erp.bean.TeamMemberBean leader = new com.obnotor.erp.bean.TeamMemberBean();
        leader.setUser_id(7);
        leader.setName("王五");
        // manager 1 marks this person as the leader shown in tv_manager_name.
        leader.setManager(1);
        com.obnotor.erp.bean.TeamMemberBean member = new com.obnotor.erp.bean.TeamMemberBean();
        member.setUser_id(8);
        member.setName("赵六");
        // The team itself is a TeamMemberBean holding the name, team_id and member list.
        com.obnotor.erp.bean.TeamMemberBean team = new com.obnotor.erp.bean.TeamMemberBean();
        team.setName("销售一部");
        team.setTeam_id("5");
        team.setListMems(new java.util.ArrayList<>(java.util.Arrays.asList(leader, member)));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TeamEditActivity.class).putExtra("team", team);
        // buildActivity with the intent puts the team extra in place before onCreate runs.
        TeamEditActivity activity = Robolectric.buildActivity(TeamEditActivity.class, start).setup().get();
        assertEquals("王五", ((TextView) activity.findViewById(R.id.tv_manager_name)).getText().toString());
        // Two people in listMems but a count of 1: the leader is left out of the count.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_renshu)).getText().toString());

        activity.findViewById(R.id.tv_jiesan).performClick();
        // Idle so the confirmDialog fragment is attached before the tag lookup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.DialogFragment confirm = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("confirmDialog");
        confirm.getView().findViewById(R.id.tv_comfirm).performClick();
        // Waits only until the request is recorded; the reply itself is not checked.
        waitFor(() -> !requests("erpUser.dismissTeam").isEmpty());
        // The request key is teamid and carries the bean's team_id value.
        assertEquals("5", requests("erpUser.dismissTeam").get(0).getString("teamid"));
    }

    @Test
    public void membersPickedForAFailedSaveAreNotSentWithTheNextOne() throws Exception {
        // Every editTeam call fails, so no pick is ever saved.
        BackendStandIn.fail("erpUser.editTeam", "500", "busy");
        com.obnotor.erp.bean.TeamMemberBean member = new com.obnotor.erp.bean.TeamMemberBean();
        member.setUser_id(8);
        com.obnotor.erp.bean.TeamMemberBean team = new com.obnotor.erp.bean.TeamMemberBean();
        team.setName("销售一部");
        team.setTeam_id("5");
        team.setListMems(new java.util.ArrayList<>(java.util.Arrays.asList(member)));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TeamEditActivity.class).putExtra("team", team);
        TeamEditActivity activity = Robolectric.buildActivity(TeamEditActivity.class, start).setup().get();
        // Request code 102 is passed directly; the test relies on it being the code the activity
        // handles for picked members.
        activity.onActivityResult(102, android.app.Activity.RESULT_OK, picked(9));
        waitFor(() -> requests("erpUser.editTeam").size() == 1);
        // The existing member 8 and the picked 9 are joined with a comma.
        assertEquals("8,9", requests("erpUser.editTeam").get(0).getString("uids"));

        activity.onActivityResult(102, android.app.Activity.RESULT_OK, picked(10));
        waitFor(() -> requests("erpUser.editTeam").size() == 2);
        // After the failed save, 9 is not kept: only 8 and the newly picked 10 are sent.
        assertEquals("8,10", requests("erpUser.editTeam").get(1).getString("uids"));
    }

    /**
     * Wraps one TeamMemberBean with the given id in an ArrayList under users, the form in which
     * picked members are passed back.
     */
    private static Intent picked(int userId) {
        com.obnotor.erp.bean.TeamMemberBean user = new com.obnotor.erp.bean.TeamMemberBean();
        user.setUser_id(userId);
        return new Intent().putExtra("users", new java.util.ArrayList<>(java.util.Arrays.asList(user)));
    }
}
