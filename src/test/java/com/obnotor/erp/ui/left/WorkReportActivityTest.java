/*
 * Checks the report chart screen. An erp.CartogramTime reply of three day stamps fills date_grid,
 * and the charts load as pages in WebViews. share_img stays hidden until each of the three chart
 * WebViews has reported a finished page; tapping it then must log a share board entry under
 * ShareAction.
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
public class WorkReportActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheReportDaysAndItsCharts() throws Exception {
        // Three stamps in the list give the three grid cells waited for below.
        answer("erp.CartogramTime", "{\"list\":[\"1765843200\",\"1765929600\",\"1766016000\"]}");
        WorkReportActivity activity = Robolectric.setupActivity(WorkReportActivity.class);
        final AbsListView days = activity.findViewById(R.id.date_grid);
        // The adapter can still be null before the reply arrives, so the wait checks for null
        // before reading the count.
        waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() == 3);
        String chart = shadowOf((android.webkit.WebView) activity.findViewById(R.id.xinzeng_web)).getLastLoadedUrl();
        // The xinzeng chart url is expected to name the erp.Increased method.
        assertEquals(true, chart.contains("method=erp.Increased"));

        View share = activity.findViewById(R.id.share_img);
        assertEquals(View.GONE, share.getVisibility());
        for (int id : new int[] {R.id.xinzeng_web, R.id.weidian_web, R.id.kehu_web}) {
            android.webkit.WebView web = activity.findViewById(id);
            // onPageFinished is called by hand on each WebView's client with its last url, because
            // the shadow WebView does not run the page; share_img turns visible only after all
            // three calls.
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        }
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        waitFor(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("ShareAction").stream()
                .anyMatch(log -> log.msg.startsWith("share board")));
    }
}
