/*
 * Robolectric test that MyTeamManagerActivity builds one row per team from erpUser.teamManage,
 * drops an entry with no member list, puts the team with the higher id first, and opens
 * TeamAddActivity from the add button.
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
public class MyTeamManagerActivityTest {

    /**
     * Resets the backend and stores user_id 42 before the test runs.
     */
    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheTeamsNewestFirstAndAddsOne() throws Exception {
        // Each key joins a team name and an id after id:; the third key holds an empty object and
        // no id.
        answer("erpUser.teamManage", "{\"list\":{\"销售一部-id:5\":{\"listMems\":[{\"user_id\":1,\"name\":\"张三\",\"manager\":1}]},"
                + "\"销售二部-id:12\":{\"listMems\":[{\"user_id\":2,\"name\":\"李四\",\"manager\":1}]},\"坏数据\":{}}}");
        MyTeamManagerActivity activity = Robolectric.setupActivity(MyTeamManagerActivity.class);
        final android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Three keys but two rows expected, so the entry without listMems must be skipped.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Id 12 sorts before id 5, so rows are in descending id order, and the title shows only
        // the name part of the key.
        assertEquals("销售二部", ((TextView) BackendStandIn.row(list, 0).findViewById(R.id.tv_team_title)).getText().toString());
        assertEquals("销售一部", ((TextView) BackendStandIn.row(list, 1).findViewById(R.id.tv_team_title)).getText().toString());

        // The tv_add_team button is expected to start TeamAddActivity.
        activity.findViewById(R.id.tv_add_team).performClick();
        assertEquals(TeamAddActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
