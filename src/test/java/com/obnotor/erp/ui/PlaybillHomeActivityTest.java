/*
 * Tests the poster grid for one type. The intent's mType 2 is sent as type in erp.playBillList,
 * the two returned posters fill the grid, and tapping one opens ShowImageActivity with the tapped
 * position and the same type.
 */
package com.obnotor.erp.ui;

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
public class PlaybillHomeActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsThePostersOfItsTypeAndOpensOne() throws Exception {
        // The second poster has an empty title and a 400 by 400 size, while the first is 400 by
        // 600. Only the first title is checked.
        answer("erp.playBillList", "{\"list\":[{\"id\":\"1\",\"title\":\"Open day\",\"width\":400,\"height\":600},{\"id\":\"2\",\"title\":\"\",\"width\":400,\"height\":400}]}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PlaybillHomeActivity.class).putExtra("mType", 2);
        PlaybillHomeActivity activity = Robolectric.buildActivity(PlaybillHomeActivity.class, start).setup().get();
        android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        // The int extra mType reaches the request unchanged as the int field type.
        assertEquals(2, requests("erp.playBillList").get(0).getInt("type"));
        // The header "广场" is what this screen shows for type 2.
        assertEquals("广场", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        assertEquals("Open day", ((TextView) BackendStandIn.row(grid, 0).findViewById(R.id.tv_title)).getText().toString());

        // Both expected extras, position 1 and type 2, are nonzero, so an extra that was never set
        // would read as the default 0 and fail.
        BackendStandIn.row(grid, 1).performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(1, show.getIntExtra("position", 0));
        assertEquals(2, show.getIntExtra("type", 0));
    }
}
