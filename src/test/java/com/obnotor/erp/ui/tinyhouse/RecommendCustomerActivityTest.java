/*
 * Covers RecommendCustomerActivity. It shows the erp.RecommendClient figures, reloads its trend
 * web view for the month tab, and opens the recommended customer list from the list row.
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
public class RecommendCustomerActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheRecommendFiguresAndOpensTheList() throws Exception {
        // weekgrowth has reverse 1 and monthgrowth has reverse -1, so the reply carries growth
        // objects with both reverse values.
        answer("erp.RecommendClient", "{\"thisweek\":\"4\",\"lastweek\":\"3\",\"thismonth\":\"15\",\"jizeng\":\"40\","
                + "\"weekgrowth\":{\"growth\":\"33\",\"reverse\":\"1\"},\"monthgrowth\":{\"growth\":\"5\",\"reverse\":\"-1\"}}");
        RecommendCustomerActivity activity = Robolectric.setupActivity(RecommendCustomerActivity.class);
        // thisweek 4 in this_week confirms that the reply has been bound.
        waitFor(() -> "4".equals(((TextView) activity.findViewById(R.id.this_week)).getText().toString()));
        // As in the other trend screens, the month tab must reload qushi_web with &daytype=2& in
        // the URL.
        activity.findViewById(R.id.radio_yue).performClick();
        assertEquals(true, shadowOf((android.webkit.WebView) activity.findViewById(R.id.qushi_web)).getLastLoadedUrl().contains("&daytype=2&"));
        // The recommend_list row opens RecommendCustomerListActivity.
        activity.findViewById(R.id.recommend_list).performClick();
        assertEquals(RecommendCustomerListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
