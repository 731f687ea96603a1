/*
 * Answers the city list with two cities and waits until the screen's indexed RecyclerView holds
 * them. It then reads and clicks a row and checks that the picked city comes back in the result
 * intent and that the screen finishes.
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
public class CityActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheCitiesAndHandsBackThePickedOne() throws Exception {
        answer("erp.GetCityList", "{\"list\":[{\"id\":\"0518\",\"name\":\"Lianyungang\"},{\"id\":\"025\",\"name\":\"Nanjing\"}]}");
        CityActivity activity = Robolectric.setupActivity(CityActivity.class);
        final android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView)
                ((android.view.ViewGroup) activity.findViewById(R.id.indexableLayout)).getChildAt(0);
        // Two cities give four adapter items, so Nanjing ends up at position 3 rather than 1.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Nanjing", ((TextView) BackendStandIn.row(list, 3).findViewById(R.id.tv_name)).getText().toString());

        // row binds a fresh holder rather than the one on screen. The click therefore runs the
        // listener that the adapter sets while binding.
        BackendStandIn.row(list, 3).performClick();
        // The picked city travels as the Serializable extra cityModel of the result intent.
        com.obnotor.erp.ui.city.CityEntity picked = (com.obnotor.erp.ui.city.CityEntity)
                shadowOf(activity).getResultIntent().getSerializableExtra("cityModel");
        assertEquals("025", picked.getId());
        assertEquals(true, activity.isFinishing());
    }
}
