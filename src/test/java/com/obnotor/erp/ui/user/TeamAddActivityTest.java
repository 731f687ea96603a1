/*
 * Robolectric test of the create-team form in TeamAddActivity. Submitting checks the team name
 * first, then the leader, each with its own toast. The leader and members come back as activity
 * results from pickers told apart by the teamManager extra, and a full submit sends
 * erpUser.addFloorsTeam with admin_id and uids and finishes the activity.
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
public class TeamAddActivityTest {

    /**
     * Resets the backend and stores user_id 42 before the test.
     */
    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void asksForNameLeaderAndMembersThenCreatesTheTeam() throws Exception {
        answer("erpUser.addFloorsTeam", "\"\"");
        TeamAddActivity activity = Robolectric.setupActivity(TeamAddActivity.class);
        // Empty form: the name check comes first, so its toast is expected.
        activity.findViewById(R.id.tv_add_team).performClick();
        assertEquals("请输入团队名称", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.edit_team_name)).setText("销售三部");
        // With a name but no leader, the leader check fails next.
        activity.findViewById(R.id.tv_add_team).performClick();
        assertEquals("请选择团队负责人", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        com.obnotor.erp.bean.TeamMemberBean leader = new com.obnotor.erp.bean.TeamMemberBean();
        leader.setUser_id(7);
        leader.setName("王五");
        activity.findViewById(R.id.rel_manager).performClick();
        // The next started intent is kept so the result can be routed back to it.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // The same picker serves leader and members; the teamManager extra is fuzeren here and
        // chengyuan below.
        assertEquals("fuzeren", picker.getStringExtra("teamManager"));
        // receiveResult calls the activity's onActivityResult with the leader under admin, as the
        // picker would.
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().putExtra("admin", leader));
        // The leader's name must appear in tv_manager_name as soon as the result is handled.
        assertEquals("王五", ((TextView) activity.findViewById(R.id.tv_manager_name)).getText().toString());

        com.obnotor.erp.bean.TeamMemberBean member = new com.obnotor.erp.bean.TeamMemberBean();
        member.setUser_id(8);
        java.util.ArrayList<com.obnotor.erp.bean.TeamMemberBean> users = new java.util.ArrayList<>();
        users.add(member);
        final android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The last row of the member list is tapped; it is expected to open the member picker.
        BackendStandIn.row(list, list.getAdapter().getItemCount() - 1).performClick();
        Intent memberPicker = shadowOf(activity).getNextStartedActivity();
        assertEquals("chengyuan", memberPicker.getStringExtra("teamManager"));
        // Members come back as an ArrayList of TeamMemberBean under users.
        shadowOf(activity).receiveResult(memberPicker, android.app.Activity.RESULT_OK, new Intent().putExtra("users", users));

        activity.findViewById(R.id.tv_add_team).performClick();
        waitFor(activity::isFinishing);
        // admin_id is read as a number, uids as a string; one member with id 8 gives 8 with no
        // separator.
        assertEquals(7, requests("erpUser.addFloorsTeam").get(0).getInt("admin_id"));
        assertEquals("8", requests("erpUser.addFloorsTeam").get(0).getString("uids"));
    }
}
