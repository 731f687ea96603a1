/*
 * Checks both views of NewFollowActivity for a XingXiao user. On start the activity sends
 * saas.selfMediaClient with status 1 and fills the summary figures and xike_list from newClients.
 * Clicking choose_gzh sends the same method with status 2, replaces the list's adapter with a
 * FansAdapter, retitles xike_name and loads a chart URL into qushi_web. One reply serves both
 * requests.
 */
package com.obnotor.erp.ui.cloud;

import static com.obnotor.erp.BackendStandIn.answer;
import static com.obnotor.erp.BackendStandIn.requests;
import static com.obnotor.erp.BackendStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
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
public class NewFollowActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "role", "XingXiao");
    }

    @Test
    public void showsNewClientsThenNewFansOfTheOfficialAccount() throws Exception {
        // thisweek 6 feeds this_week. newClients holds the two rows, and only the first has a
        // mobile number.
        answer("saas.selfMediaClient", "{\"thisweek\":\"6\",\"lastweek\":\"4\",\"thismonth\":\"20\",\"lastmonth\":\"18\","
                + "\"weekgrowth\":{\"growth\":\"50\",\"reverse\":\"1\"},"
                + "\"newClients\":{\"count\":2,\"list\":[{\"name\":\"韩六\",\"follow\":\"1\",\"showmobile\":\"13800000007\"},"
                + "{\"name\":\"杨七\",\"follow\":\"0\"}]}}");
        NewFollowActivity activity = Robolectric.setupActivity(NewFollowActivity.class);
        final ListView list = activity.findViewById(R.id.xike_list);
        // The list is empty until the reply is handled, so the test waits for both rows before
        // reading any view.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("6", ((TextView) activity.findViewById(R.id.this_week)).getText().toString());
        assertEquals(1, requests("saas.selfMediaClient").get(0).getInt("status"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("韩六", ((TextView) row.findViewById(R.id.cname)).getText().toString());

        activity.findViewById(R.id.choose_gzh).performClick();
        // Both conditions are awaited together, because the second request alone does not show
        // that the adapter has been replaced.
        waitFor(() -> requests("saas.selfMediaClient").size() == 2 && list.getAdapter() instanceof com.obnotor.erp.adapter.FansAdapter);
        assertEquals(2, requests("saas.selfMediaClient").get(1).getInt("status"));
        assertEquals("吸粉统计", ((TextView) activity.findViewById(R.id.xike_name)).getText().toString());
        // Robolectric's WebView shadow records the last loaded URL, so the chart can be checked
        // without rendering it.
        String chart = shadowOf((WebView) activity.findViewById(R.id.qushi_web)).getLastLoadedUrl();
        // The URL itself is the failure message, so a mismatch shows what was loaded.
        assertTrue(chart, chart.contains("saas."));
    }
}
