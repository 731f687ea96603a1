/*
 * Checks that the adviser's history screen lists one row for each day in the
 * floorsInfo.GetHisPerformance history. The second day has only time and count, so a row must
 * still be built when area and total price are missing.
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
public class PerformanceDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheAdvisersSalesByDay() throws Exception {
        // count and start_time come in the same reply as history; this test checks only the rows.
        answer("floorsInfo.GetHisPerformance", "{\"count\":2,\"start_time\":\"2026-12-01\",\"history\":[{\"time\":\"2026-12-01\",\"count\":\"2\","
                + "\"area\":\"180\",\"totalprice\":\"200\"},{\"time\":\"2026-12-02\",\"count\":\"1\"}]}");
        PerformanceDetailActivity activity = Robolectric.setupActivity(PerformanceDetailActivity.class);
        final AbsListView list = activity.findViewById(R.id.yeji_list);
        // The adapter appears once the reply is handled, hence the null check before the count of
        // 2.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }
}
