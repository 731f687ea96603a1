/*
 * Verifies the project picker. erp.getFloorsList supplies three projects in an unsorted order. The
 * list inside indexableLayout shows them under index headers, and tapping a project row returns
 * that entry as the activity result and finishes the screen.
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
public class LouPanActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheProjectsByLetterAndHandsBackThePickedOne() throws Exception {
        answer("erp.getFloorsList", "{\"list\":[{\"id\":\"2\",\"name\":\"Yangguang\"},{\"id\":\"1\",\"name\":\"Anjia\"},{\"id\":\"3\",\"name\":\"阳光\"}]}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LouPanActivity.class).putExtra("city", "0518");
        LouPanActivity activity = Robolectric.buildActivity(LouPanActivity.class, start).setup().get();
        // The RecyclerView is the first child of indexableLayout. BackendStandIn.row fetches a
        // row's view by adapter position.
        final android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView)
                ((android.view.ViewGroup) activity.findViewById(R.id.indexableLayout)).getChildAt(0);
        // Six items are three projects plus three headers. Row 0 is header "A" above Anjia, rows 2
        // and 3 are a header and Yangguang, and row 4 is header "#" above the Chinese-named entry.
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("A", ((TextView) BackendStandIn.row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Anjia", ((TextView) BackendStandIn.row(list, 1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("#", ((TextView) BackendStandIn.row(list, 4).findViewById(R.id.tv_name)).getText().toString());

        // Row 3 is Yangguang, so the CityEntity returned under loupanModel carries id "2", taken
        // from the reply and not from the position.
        BackendStandIn.row(list, 3).performClick();
        com.obnotor.erp.ui.city.CityEntity picked = (com.obnotor.erp.ui.city.CityEntity)
                shadowOf(activity).getResultIntent().getSerializableExtra("loupanModel");
        assertEquals("2", picked.getId());
        assertEquals(true, activity.isFinishing());
    }
}
