/*
 * Checks the sold-houses screen. It lists the erp.searchhouse reply in a pull-to-refresh list,
 * opens OrderDetailActivity with the tapped house's id, and filters by building through a popup
 * list. Picking a building sends a second search whose house_unit is the picked building's id.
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
public class MoreHouseActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheHousesSoldAndFiltersByBuilding() throws Exception {
        answer("erp.searchhouse", "{\"count\":2,\"builds\":[{\"id\":\"b1\",\"name\":\"1号楼\"},{\"id\":\"b2\",\"name\":\"2号楼\"}],"
                + "\"list\":[{\"id\":\"h1\",\"buildingName\":\"1号楼\",\"roomNumber\":\"201\",\"username\":\"张三\"},"
                + "{\"id\":\"h2\",\"buildingName\":\"2号楼\",\"roomNumber\":\"101\",\"username\":\"李四\"}]}");
        MoreHouseActivity activity = Robolectric.setupActivity(MoreHouseActivity.class);
        // The adapter sits on the inner list that getRefreshableView returns, not on the
        // pull-to-refresh wrapper.
        final AbsListView list = ((com.obnotor.erp.widget.pullrefresh.PullToRefreshListView)
                activity.findViewById(R.id.yeji_list)).getRefreshableView();
        // Two houses give an adapter count of 4, so two positions are not houses; position 1 is
        // the first house.
        waitFor(() -> list.getAdapter().getCount() == 4);
        // Position 1 opens the first house, whose id h1 goes out as house_id.
        list.performItemClick(null, 1, 1);
        android.content.Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.obnotor.erp.ui.cloud.OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("h1", order.getStringExtra("house_id"));

        activity.findViewById(R.id.loudong_layout).performClick();
        // The building choices are shown in the latest popup window, whose content view is a
        // ListView.
        android.widget.ListView builds = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position 2 gives b2, the second building, so one entry comes before the buildings in the
        // popup.
        builds.performItemClick(builds, 2, 2);
        waitFor(() -> requests("erp.searchhouse").size() == 2);
        // The building filter is sent as house_unit.
        assertEquals("b2", requests("erp.searchhouse").get(1).getString("house_unit"));
    }
}
