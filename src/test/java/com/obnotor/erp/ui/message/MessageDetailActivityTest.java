/*
 * Checks the message detail screen for a daily report. The "report_day" extra leads it to call
 * erp.CheckDay with the given id. It then shows the title, the phrase in curly quotes and one list
 * item per figure. A tap on the WeChat share button hands the share on, and this is seen as a log
 * line under the tag ShareAction.
 */
package com.obnotor.erp.ui.message;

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
public class MessageDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsThePerformanceMessageWithItsFigures() throws Exception {
        // The reply holds a title, a phrase and two figures, so the list should show 2 items.
        answer("erp.CheckDay", "{\"pageTitle\":\"日报\",\"pageTime\":\"2026-12-16\",\"phrase\":\"加油\","
                + "\"list\":[{\"name\":\"新增客户\",\"num\":\"5\"},{\"name\":\"签约\",\"num\":\"1\"}]}");
        // The request at index 0 below is read from erp.CheckDay, and "r1" is the id it should
        // carry.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                .putExtra("hour", "report_day").putExtra("id", "r1");
        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class, start).setup().get();
        // The title text changing to the reply's title shows that binding has happened.
        waitFor(() -> "日报".equals(((TextView) activity.findViewById(R.id.title_tv)).getText().toString()));
        // The phrase is shown wrapped in “ and ”.
        assertEquals("“加油”", ((TextView) activity.findViewById(R.id.context_tv)).getText().toString());
        assertEquals(2, ((android.support.v7.widget.RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("r1", requests("erp.CheckDay").get(0).getString("id"));

        activity.findViewById(R.id.share_wx).performClick();
        // The share's arrival is checked through a ShareAction log message that starts with "share
        // to WEIXIN:".
        waitFor(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("ShareAction").stream()
                .anyMatch(log -> log.msg.startsWith("share to WEIXIN:")));
    }
}
