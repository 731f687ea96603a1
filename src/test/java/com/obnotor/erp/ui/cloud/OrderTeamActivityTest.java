/*
 * Checks OrderTeamActivity's team grid. The erp.getTeamAll reply fills the grid and the member
 * count in the title, and tapping a member starts OrderCustomerActivity with that member's id and
 * name. The second test swaps in a reply with no list partway through, changes the period radio,
 * and checks that the row still on screen remains tappable.
 */
package com.obnotor.erp.ui.cloud;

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
public class OrderTeamActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheTeamsOrderFiguresAndOpensAMember() throws Exception {
        // The second member carries only jj, yet the grid still shows two rows, so missing figure
        // fields do not drop a member.
        answer("erp.getTeamAll", "{\"count\":\"2\",\"start\":\"2026-12-01\",\"list\":["
                + "{\"id\":\"u1\",\"name\":\"张三\",\"jj\":\"3\",\"dg\":\"2\",\"qy\":\"1\",\"gd\":\"0\"},"
                + "{\"id\":\"u2\",\"name\":\"李四\",\"jj\":\"1\"}]}");
        OrderTeamActivity activity = Robolectric.setupActivity(OrderTeamActivity.class);
        final AbsListView grid = activity.findViewById(R.id.team_grid);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // The count in the title comes from the reply's count field, which is 2 here.
        assertEquals("团队成员 (2人)", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        // The first load sends type 1.
        assertEquals(1, requests("erp.getTeamAll").get(0).getInt("type"));
        // Row 0 is built directly from the adapter so its jj_num can be read; it shows 3 for the
        // first member.
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("3", ((TextView) row.findViewById(R.id.jj_num)).getText().toString());

        grid.performItemClick(row, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("u1", next.getStringExtra("teamUid"));
        assertEquals(OrderCustomerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("张三", next.getStringExtra("teamName"));
    }

    @Test
    public void aMemberLeftOnScreenByAnAnswerWithoutAListStillOpens() throws Exception {
        answer("erp.getTeamAll", "{\"count\":\"1\",\"list\":[{\"id\":\"u1\",\"name\":\"张三\"}]}");
        OrderTeamActivity activity = Robolectric.setupActivity(OrderTeamActivity.class);
        final AbsListView grid = activity.findViewById(R.id.team_grid);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // The next reply has count 0 and no list, and checking radio_month triggers a reload that
        // receives it.
        answer("erp.getTeamAll", "{\"count\":\"0\"}");
        ((android.widget.RadioButton) activity.findViewById(R.id.radio_month)).setChecked(true);
        // The title drops to 0 people while the grid keeps the row from the first reply.
        waitFor(() -> ((TextView) activity.findViewById(R.id.top_title)).getText().toString().equals("团队成员 (0人)"));

        // Tapping that leftover row still opens member u1.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("u1", shadowOf(activity).getNextStartedActivity().getStringExtra("teamUid"));
    }
}
