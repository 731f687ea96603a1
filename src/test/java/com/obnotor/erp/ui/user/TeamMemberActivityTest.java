/*
 * Robolectric test of TeamMemberActivity in leader-picking mode: started with teamManager fuzeren,
 * it lists people from erpUser.allFloorsUser, sets the matching title, refuses confirm with no
 * pick, and returns the tapped person under admin as its result.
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
public class TeamMemberActivityTest {

    /**
     * Resets the backend and stores user_id 42 before the test.
     */
    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void picksTheTeamLeaderFromThePeople() throws Exception {
        answer("erpUser.allFloorsUser", "{\"listMems\":[{\"user_id\":7,\"name\":\"王五\"},{\"user_id\":8,\"name\":\"赵六\"}]}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TeamMemberActivity.class).putExtra("teamManager", "fuzeren");
        // buildActivity with an intent is used instead of setupActivity, so the mode extra is
        // present when onCreate runs.
        TeamMemberActivity activity = Robolectric.buildActivity(TeamMemberActivity.class, start).setup().get();
        final android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The count 2 matches the two people in the reply.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The title depends on the fuzeren mode passed in the intent.
        assertEquals("选择团队负责人", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        activity.findViewById(R.id.tv_add).performClick();
        // Confirming without a selection only shows this toast and sets no result.
        assertEquals("请选择团队负责人", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Row 1 is the second person in the reply, with user_id 8.
        BackendStandIn.row(list, 1).performClick();
        activity.findViewById(R.id.tv_add).performClick();
        // getResultIntent returns the intent the activity passed to setResult.
        com.obnotor.erp.bean.TeamMemberBean leader = (com.obnotor.erp.bean.TeamMemberBean)
                shadowOf(activity).getResultIntent().getSerializableExtra("admin");
        // The returned leader must be the tapped row, not the first one.
        assertEquals(8, leader.getUser_id());
    }
}
