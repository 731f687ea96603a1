/*
 * Checks that IntroductionListActivity requests house.fangYuanList with the id it was started
 * with, lists the houses of the single building in the reply, and opens IntroductionDetailActivity
 * for a clicked house.
 */
package com.obnotor.erp.ui.property;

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
public class IntroductionListActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheHousesOfTheFirstBuildingAndOpensOne() throws Exception {
        // list maps a building name to its houses. Here 1号楼 has two entries, f1 and f2, so the
        // list view should end with two rows.
        answer("house.fangYuanList", "{\"hxTs\":\"三室\",\"list\":{\"1号楼\":[{\"id\":\"f1\",\"buildingName\":\"1号楼\","
                + "\"roomNumber\":\"201\",\"totalPrice\":\"100\"},{\"id\":\"f2\",\"buildingName\":\"1号楼\",\"roomNumber\":\"202\"}]}}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), IntroductionListActivity.class).putExtra("id", "hx1");
        IntroductionListActivity activity = Robolectric.buildActivity(IntroductionListActivity.class, start).setup().get();
        final AbsListView list = activity.findViewById(R.id.property_list_lv);
        // The adapter is set only after the reply is handled, so both the null check and the count
        // of 2 are needed before clicking.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("hx1", requests("house.fangYuanList").get(0).getString("id"));

        // Position 1 is the second house, so the started detail activity must carry f2 as its id,
        // taken from the row rather than the hx1 id of the list.
        list.performItemClick(list, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntroductionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("f2", next.getStringExtra("id"));
    }
}
