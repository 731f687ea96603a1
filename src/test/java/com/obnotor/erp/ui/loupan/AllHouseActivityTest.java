/*
 * Checks the whole-project house board. The erp.FloorsInfo summary fills the sales figures and the
 * building grid, and the rooms of the first building's first unit are fetched at once. The floor
 * list gets one row for each curFloor group in the erp.getRooms reply. The second test runs on a
 * phone-sized screen with six buildings, touches the sixth grid cell and expects a second rooms
 * request for that building.
 */
package com.obnotor.erp.ui.loupan;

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
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AllHouseActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheBuildingsAndTheFirstUnitsHousesFloorByFloor() throws Exception {
        // Two buildings are listed, so the grid shows two cells, and the first one, b1, is the
        // building whose rooms are fetched first.
        answer("erp.FloorsInfo", "{\"sale\":\"80\",\"dg\":\"10\",\"qy\":\"20\",\"gd\":\"5\",\"control\":\"3\","
                + "\"building\":{\"count\":2,\"list\":[{\"buildId\":\"b1\",\"buildName\":\"1号楼\",\"unit\":2},"
                + "{\"buildId\":\"b2\",\"buildName\":\"2号楼\",\"unit\":1}]}}");
        // The reply has two curFloor groups, so the floor list waits for a count of 2, and
        // statistics.sale "6" appears in ks_num as "可售 6".
        answer("erp.getRooms", "{\"statistics\":{\"sale\":\"6\",\"house\":\"1\",\"sign\":\"1\",\"file\":\"0\",\"control\":\"0\"},"
                + "\"list\":[{\"curFloor\":\"2\",\"list\":[{\"id\":\"h1\",\"roomNumber\":\"201\",\"status\":\"1\",\"type\":\"1\",\"isclick\":0,\"orderid\":\"0\"}]},"
                + "{\"curFloor\":\"1\",\"list\":[{\"id\":\"h2\",\"roomNumber\":\"101\",\"status\":\"2\",\"type\":\"3\",\"isclick\":0,\"orderid\":\"0\"}]}]}");
        AllHouseActivity activity = Robolectric.setupActivity(AllHouseActivity.class);
        final AbsListView floors = activity.findViewById(R.id.fangyuan_list);
        waitFor(() -> floors.getAdapter() != null && floors.getAdapter().getCount() == 2);
        assertEquals("80", ((TextView) activity.findViewById(R.id.sale_txt)).getText().toString());
        assertEquals("可售 6", ((TextView) activity.findViewById(R.id.ks_num)).getText().toString());
        assertEquals(2, ((AbsListView) activity.findViewById(R.id.loudong_grid)).getAdapter().getCount());
        assertEquals("b1", requests("erp.getRooms").get(0).getString("bid"));
        // The first rooms request asks for unit 1 of building b1.
        assertEquals(1, requests("erp.getRooms").get(0).getInt("unit"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheSixthBuildingScrollsIntoReachAndLoadsItsRooms() throws Exception {
        // rows builds six building entries from this format, numbered so that the sixth has id b6,
        // which the last assertion expects.
        String buildings = BackendStandIn.rows(6, "{\"buildId\":\"b%1$d\",\"buildName\":\"%1$d号楼\",\"unit\":1}");
        answer("erp.FloorsInfo", "{\"building\":{\"count\":6,\"list\":[" + buildings + "]}}");
        answer("erp.getRooms", "{\"statistics\":{\"sale\":\"6\"},\"list\":[]}");
        AllHouseActivity activity = Robolectric.setupActivity(AllHouseActivity.class);
        final AbsListView grid = activity.findViewById(R.id.loudong_grid);
        waitFor(() -> grid.getAdapter() != null && requests("erp.getRooms").size() == 1);
        // All six cells have to be laid out before child 5, the sixth, can be touched.
        waitFor(() -> grid.getChildCount() == 6);

        BackendStandIn.touch(grid.getChildAt(5));
        // Lets one second of main-looper time pass so that any delayed handling after the touch
        // runs before the requests are counted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        waitFor(() -> requests("erp.getRooms").size() == 2);
        // The second recorded request, index 1, must be for b6.
        assertEquals("b6", requests("erp.getRooms").get(1).getString("bid"));
    }
}
