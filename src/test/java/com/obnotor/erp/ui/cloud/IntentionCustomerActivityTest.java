/*
 * Tests IntentionCustomerActivity for a user with role GuWen and id 42. setUp answers erp.Client
 * with weekly and monthly figures and an inten list, starts the activity and waits until this_week
 * has text. One test checks the figures, the growth percentages and the dial intent from a row's
 * call button. The other checks that choosing a period reloads the trend web view with matching
 * query parameters, and that intention_detail opens the detail screen.
 */
package com.obnotor.erp.ui.cloud;

import static com.obnotor.erp.BackendStandIn.answer;
import static com.obnotor.erp.BackendStandIn.requests;
import static com.obnotor.erp.BackendStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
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
public class IntentionCustomerActivityTest {

    /**
     * Built in setUp for each test, already showing the loaded overview.
     */
    private IntentionCustomerActivity activity;

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "role", "GuWen");
        answer("erp.Client", "{\"thisweek\":\"12\",\"lastweek\":\"8\",\"thismonth\":\"40\",\"lastmonth\":\"35\","
                + "\"weekgrowth\":{\"growth\":\"50\",\"reverse\":\"1\"},\"monthgrowth\":{\"growth\":\"14\",\"reverse\":\"-1\"},"
                + "\"inten\":[{\"cname\":\"孙八\",\"follow\":\"1\",\"showmobile\":\"13800000005\",\"fuId\":\"f5\"},{\"cname\":\"周九\",\"follow\":\"0\",\"fuId\":\"f6\"}]}");
        activity = Robolectric.setupActivity(IntentionCustomerActivity.class);
        waitFor(() -> ((TextView) activity.findViewById(R.id.this_week)).getText().length() > 0);
    }

    @Test
    public void showsTheOverviewAndCallsACustomer() throws Exception {
        // The request carries the stored user_id as uid.
        assertEquals("42", requests("erp.Client").get(0).getString("uid"));
        assertEquals("8", ((TextView) activity.findViewById(R.id.last_week)).getText().toString());
        // Growth values get a percent sign whichever reverse flag they carry: 50 with reverse 1
        // shows 50%, and 14 with reverse -1 shows 14%.
        assertEquals("50%", ((TextView) activity.findViewById(R.id.week_grow)).getText().toString());
        assertEquals("14%", ((TextView) activity.findViewById(R.id.month_week)).getText().toString());
        ListView list = activity.findViewById(R.id.yixiang_list);
        assertEquals(2, list.getAdapter().getCount());

        // Building the row straight from the adapter gives a view whose call button can be clicked
        // without laying out the list.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.call_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // The first entry's showmobile becomes the tel: URI of the started intent.
        assertEquals("tel:13800000005", dial.getDataString());
    }

    @Test
    public void eachPeriodRedrawsTheTrendChartAndTheDetailOpens() {
        ((RadioButton) activity.findViewById(R.id.radio_jidu)).setChecked(true);
        String url = shadowOf((WebView) activity.findViewById(R.id.qushi_web)).getLastLoadedUrl();
        // Checking radio_jidu loads a URL with daytype 3, type 1 and the stored user id 42.
        assertTrue(url, url.contains("&daytype=3&type=1&uid=42"));

        activity.findViewById(R.id.intention_detail).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentionCustomerDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
