/*
 * Checks the visit-figures screen. It fills its numbers from erp.Flow and shows a trend chart as a
 * web page whose URL names the erp.FlowTrend method. A radio button reloads that chart for another
 * period, and a link opens the visit detail list.
 */
package com.obnotor.erp.ui.cloud;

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
public class BrowseNumActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheVisitFiguresAndOpensTheDetail() throws Exception {
        // weekgrowth nests the growth figure; reverse is sent but not asserted.
        answer("erp.Flow", "{\"thisweek\":\"12\",\"lastweek\":\"10\",\"thismonth\":\"40\",\"jizeng\":\"3\","
                + "\"weekgrowth\":{\"growth\":\"20\",\"reverse\":\"1\"}}");
        BrowseNumActivity activity = Robolectric.setupActivity(BrowseNumActivity.class);
        // this_week filling with 12 marks the erp.Flow answer as handled.
        waitFor(() -> "12".equals(((TextView) activity.findViewById(R.id.this_week)).getText().toString()));
        // A growth of 20 is shown with a percent sign.
        assertEquals("20%", ((TextView) activity.findViewById(R.id.week_grow)).getText().toString());
        String trend = shadowOf((android.webkit.WebView) activity.findViewById(R.id.qushi_web)).getLastLoadedUrl();
        assertEquals(true, trend.contains("method=erp.FlowTrend"));
        // The jidu radio reloads the chart URL with daytype=3.
        activity.findViewById(R.id.radio_jidu).performClick();
        assertEquals(true, shadowOf((android.webkit.WebView) activity.findViewById(R.id.qushi_web)).getLastLoadedUrl().contains("&daytype=3"));

        assertEquals("浏览详情", ((TextView) activity.findViewById(R.id.browse_detail)).getText().toString());
        // browse_detail opens the visit detail list.
        activity.findViewById(R.id.browse_detail).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowseDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
