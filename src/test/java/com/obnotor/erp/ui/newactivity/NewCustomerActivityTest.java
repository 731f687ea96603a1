/*
 * Checks that the new-customer summary screen fills its week count, growth figure and intention
 * list from the saas.xcxClientLog reply. It also checks that the trend web view loads a daytype=1
 * chart first and reloads with daytype=2 when the month button is clicked, keeping the stored user
 * id as uid.
 */
package com.obnotor.erp.ui.newactivity;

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
public class NewCustomerActivityTest {

    @Before
    public void setUp() throws Exception {
        // Clears earlier replies and recorded requests so that each test sees only what it sets up
        // itself.
        BackendStandIn.reset();
        // The stored user id reaches the chart URL, which is why the assertions below end in
        // uid=42.
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheNewCustomerFigures() throws Exception {
        // The reply must be in place before the activity starts, because the activity asks for it
        // during setup.
        answer("saas.xcxClientLog", "{\"thisWeekNum\":5,\"upWeekNum\":3,\"thisMonthNum\":20,\"upMonthNum\":15,\"thisWeekLv\":\"66%\","
                + "\"clientList\":[{\"clientUid\":\"c1\",\"clientName\":\"张三\"},{\"clientUid\":\"c2\",\"clientName\":\"李四\"}]}");
        NewCustomerActivity activity = Robolectric.setupActivity(NewCustomerActivity.class);
        // The week count is polled because the reply is applied asynchronously; once it reads 5,
        // the other fields from the same reply are filled too.
        waitFor(() -> "5".equals(((TextView) activity.findViewById(R.id.this_week)).getText().toString()));
        assertEquals("66%", ((TextView) activity.findViewById(R.id.week_grow)).getText().toString());
        // Two clientList entries give two adapter rows.
        assertEquals(2, ((AbsListView) activity.findViewById(R.id.yixiang_list)).getAdapter().getCount());
        assertEquals(true, shadowOf((android.webkit.WebView) activity.findViewById(R.id.qushi_web)).getLastLoadedUrl().endsWith("&daytype=1&uid=42"));
        // Clicking the month button reloads the chart, and the URL ends with daytype=2 and the
        // same uid.
        activity.findViewById(R.id.radio_yue).performClick();
        assertEquals(true, shadowOf((android.webkit.WebView) activity.findViewById(R.id.qushi_web)).getLastLoadedUrl().endsWith("&daytype=2&uid=42"));
    }
}
