/*
 * Exercises IntroductionActivity under Robolectric: it primes the house.huXingIntro reply,
 * launches the activity with id 5, waits for the house grid to fill, then checks the request sent,
 * the header texts and a grid cell, and finally clicks a cell. setUp resets BackendStandIn and
 * stores user_id 42 before each test, so recorded requests start empty.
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
public class IntroductionActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheFloorPlanAndOpensOneOfItsHouses() throws Exception {
        answer("house.huXingIntro", "{\"hxInfo\":{\"hx_name\":\"A2\",\"floors_name\":\"Yangguang\",\"hx_shi\":\"3\",\"hx_ting\":\"2\",\"hx_wei\":\"1\"},"
                + "\"fangyuan\":[{\"id\":\"31\",\"buildingName\":\"1\",\"unit\":\"2\",\"roomNumber\":\"101\"},{\"id\":\"32\",\"buildingName\":\"1\",\"unit\":\"2\",\"roomNumber\":\"102\"}]}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), IntroductionActivity.class).putExtra("id", "5");
        IntroductionActivity activity = Robolectric.buildActivity(IntroductionActivity.class, start).setup().get();
        AbsListView houses = (AbsListView) activity.findViewById(R.id.huxing_grid);
        // The reply can land after setup() returns, so the test polls until both fangyuan entries
        // are in the adapter; reading views earlier could see empty text.
        waitFor(() -> houses.getAdapter() != null && houses.getAdapter().getCount() == 2);
        assertEquals("5", requests("house.huXingIntro").get(0).getString("id"));
        assertEquals("A2", ((TextView) activity.findViewById(R.id.hx_name)).getText().toString());
        // hx_shi, hx_ting and hx_wei are joined with slashes into 3/2/1, and only the first five
        // characters are compared, so any text the activity appends after them is not checked.
        assertEquals("3/2/1", ((TextView) activity.findViewById(R.id.fangxing)).getText().toString().substring(0, 5));
        // Position 1 is the second fangyuan entry, whose buildingName 1, unit 2 and roomNumber 102
        // are joined with dashes into 1-2-102.
        assertEquals("1-2-102", ((TextView) houses.getAdapter().getView(1, null, houses).findViewById(R.id.grid_txt)).getText().toString());

        // The click must start IntroductionDetailActivity with that row's own id, 32, not the
        // floor plan id 5 the activity was opened with.
        houses.performItemClick(null, 1, 1);
        Intent house = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntroductionDetailActivity.class.getName(), house.getComponent().getClassName());
        assertEquals("32", house.getStringExtra("id"));
    }
}
