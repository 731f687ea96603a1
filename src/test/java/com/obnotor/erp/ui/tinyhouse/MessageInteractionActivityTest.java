/*
 * Checks MessageInteractionActivity end to end. Its erp.Interaction figures are shown, switching
 * to the month tab reloads the trend web view with daytype 2, and the detail row opens
 * MessageInteractionDetailActivity.
 */
package com.obnotor.erp.ui.tinyhouse;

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
public class MessageInteractionActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheInteractionFiguresAndOpensTheDetail() throws Exception {
        // weekgrowth has its own growth and reverse pair, so the weekly change comes from there
        // rather than from thisweek and lastweek.
        answer("erp.Interaction", "{\"thisweek\":\"12\",\"lastweek\":\"10\",\"thismonth\":\"40\",\"quarter\":\"90\","
                + "\"weekgrowth\":{\"growth\":\"20\",\"reverse\":\"1\"}}");
        MessageInteractionActivity activity = Robolectric.setupActivity(MessageInteractionActivity.class);
        // this_week showing 12 from thisweek shows the reply has been applied before any tab is
        // switched.
        waitFor(() -> "12".equals(((TextView) activity.findViewById(R.id.this_week)).getText().toString()));
        // Clicking the month button must reload the trend chart; the last URL loaded into
        // qushi_web must contain the parameter &daytype=2&.
        activity.findViewById(R.id.radio_yue).performClick();
        assertEquals(true, shadowOf((android.webkit.WebView) activity.findViewById(R.id.qushi_web)).getLastLoadedUrl().contains("&daytype=2&"));
        // The detail row must start MessageInteractionDetailActivity.
        activity.findViewById(R.id.interaction_detail).performClick();
        assertEquals(MessageInteractionDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
