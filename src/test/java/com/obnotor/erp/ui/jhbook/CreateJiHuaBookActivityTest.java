/*
 * Tests house picking in CreateJiHuaBookActivity. erp.FangYuanList returns buildings mapped to
 * units, which map to lists of rooms. Pressing choose_house shows a wheel picker once these
 * arrive, and tv_finish writes the picked building, unit and room into fanghao. The chosen room's
 * houseid is then sent in a planBook.roomInfo request.
 */
package com.obnotor.erp.ui.jhbook;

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
public class CreateJiHuaBookActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    /** The picker's first wheel under view, once the buildings have arrived and the picker is shown. */
    private static android.widget.NumberPicker firstWheel(View view) {
        // The search is depth-first over the view tree and returns the first NumberPicker in child
        // order; it returns null when there is none, so the caller keeps waiting.
        if (view instanceof android.widget.NumberPicker) {
            return (android.widget.NumberPicker) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.NumberPicker wheel = firstWheel(((android.view.ViewGroup) view).getChildAt(i));
                if (wheel != null) {
                    return wheel;
                }
            }
        }
        return null;
    }

    @Test
    public void picksAHouseFromTheBuildingsAndLoadsItsPrice() throws Exception {
        answer("erp.FangYuanList", "{\"floorsUnit\":{\"1号楼\":{\"1单元\":[{\"name\":\"101\",\"houseid\":\"h1\"},{\"name\":\"102\",\"houseid\":\"h2\"}]}}}");
        answer("planBook.roomInfo", "{\"original_price\":\"10000\",\"original_house_mianji\":\"100\",\"original_totalprice\":\"1000000\"}");
        CreateJiHuaBookActivity activity = Robolectric.setupActivity(CreateJiHuaBookActivity.class);
        // choose_house is clicked on every poll because the picker only opens once the buildings
        // have loaded; the wheel counts as ready once it has displayed values.
        waitFor(() -> {
            activity.findViewById(R.id.choose_house).performClick();
            android.widget.NumberPicker wheel = firstWheel(activity.findViewById(R.id.activity_rootview));
            return wheel != null && wheel.getDisplayedValues() != null;
        });
        // Despite the repeated clicks, the buildings are fetched only once.
        assertEquals(1, requests("erp.FangYuanList").size());
        activity.findViewById(R.id.tv_finish).performClick();
        // With no wheel moved, the first building, unit and room are picked and joined by hyphens.
        assertEquals("1号楼-1单元-101", ((TextView) activity.findViewById(R.id.fanghao)).getText().toString());
        waitFor(() -> !requests("planBook.roomInfo").isEmpty());
        // houseid h1 belongs to room 101, the first room of the first unit.
        assertEquals("h1", requests("planBook.roomInfo").get(0).getString("houseid"));
    }
}
