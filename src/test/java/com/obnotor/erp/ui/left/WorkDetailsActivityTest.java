/*
 * Opens the report details for id w1 and expects the figures of the single erp.CheckDay list entry
 * to land in the count fields. It also checks that the request carried that id. It then taps
 * share_weixin and waits for a ShareAction log entry that names WEIXIN.
 */
package com.obnotor.erp.ui.left;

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
public class WorkDetailsActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheDaysFigures() throws Exception {
        answer("erp.CheckDay", "{\"list\":[{\"jx\":\"3\",\"dg\":\"2\",\"qy\":\"1\",\"allscan\":\"40\",\"share\":\"6\",\"phrase\":\"加油\"}]}");
        // The hour extra carries report_day and the id extra selects the report; only id is
        // checked in the request.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WorkDetailsActivity.class)
                .putExtra("hour", "report_day").putExtra("id", "w1");
        WorkDetailsActivity activity = Robolectric.buildActivity(WorkDetailsActivity.class, start).setup().get();
        waitFor(() -> "3".equals(((TextView) activity.findViewById(R.id.jjnum_tv)).getText().toString()));
        // jx feeds jjnum_tv and allscan feeds ylnum_tv, so the fields are filled by key, not by
        // their order in the entry.
        assertEquals("40", ((TextView) activity.findViewById(R.id.ylnum_tv)).getText().toString());
        assertEquals("w1", requests("erp.CheckDay").get(0).getString("id"));

        activity.findViewById(R.id.share_weixin).performClick();
        // The share is seen only through the ShareAction log tag, and it is polled because the
        // entry may be written after the click returns.
        waitFor(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("ShareAction").stream()
                .anyMatch(log -> log.msg.startsWith("share to WEIXIN:")));
    }
}
