/*
 * Checks the sales-performance screen started with type 2. It shows the all_jx totals, the
 * latest-signings heading and the house list from erp.searchhouse. Its chart reloads with a type
 * that follows the chart button. Switching tabs puts the chart back on the count view, with the
 * count button checked, so the button and the URL stay in step.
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
public class PerformanceActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheLatestSigningsAndTheirTotals() throws Exception {
        // erp.FangYuanList answers with an empty object so that it completes without adding
        // anything checked here.
        answer("erp.FangYuanList", "{}");
        answer("erp.searchhouse", "{\"all_jx\":{\"num\":\"12\",\"area\":\"1000\",\"price\":\"1500\"},"
                + "\"list\":[{\"id\":\"h1\",\"buildingName\":\"1号楼\",\"roomNumber\":\"201\"},{\"id\":\"h2\",\"buildingName\":\"2号楼\",\"roomNumber\":\"101\"}]}");
        // The type extra 2 opens the screen on the signings tab, whose heading is checked below.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PerformanceActivity.class).putExtra("type", 2);
        PerformanceActivity activity = Robolectric.buildActivity(PerformanceActivity.class, start).setup().get();
        final AbsListView list = activity.findViewById(R.id.yeji_list);
        // The adapter is set after the reply arrives, so null is ruled out before the count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // all_jx.num, 12, is shown in num_2.
        assertEquals("12", ((TextView) activity.findViewById(R.id.num_2)).getText().toString());
        assertEquals("最新签约", ((TextView) activity.findViewById(R.id.fangyuan_txt)).getText().toString());
        activity.findViewById(R.id.radio_area).performClick();
        // The area button gives type=2 in the chart URL.
        assertEquals(true, shadowOf((android.webkit.WebView) activity.findViewById(R.id.qushi_web)).getLastLoadedUrl().contains("&type=2&"));
        // Another tab shows its count chart, with the count button checked to match.
        activity.findViewById(R.id.dangqian_layout).performClick();
        // After the tab switch the count button is checked even though area was picked before.
        assertEquals(true, ((android.widget.RadioButton) activity.findViewById(R.id.radio_num)).isChecked());
        // The count chart is type=1, which matches the checked button.
        assertEquals(true, shadowOf((android.webkit.WebView) activity.findViewById(R.id.qushi_web)).getLastLoadedUrl().contains("&type=1&"));
    }
}
