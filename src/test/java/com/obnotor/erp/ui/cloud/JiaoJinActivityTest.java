/*
 * Tests JiaoJinActivity, which loads deposit figures from erp.orderIndex and a customer list from
 * erp.Client. The first test waits for both loads. It then checks a figure, the colour for a
 * reverse of -1, the type sent to erp.Client and the trend URL after the month tab is pressed. The
 * second runs on a phone-sized screen and checks that touching more_list opens MoreOrderActivity
 * with type 1.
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
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class JiaoJinActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheDepositFiguresAndTheLatestDepositCustomers() throws Exception {
        answer("erp.orderIndex", "{\"dynamic\":{\"thisweek\":\"5\",\"lastweek\":\"4\",\"thismonth\":\"20\",\"lastmonth\":\"18\"},"
                + "\"weekgrowth\":{\"growth\":\"25\",\"reverse\":\"-1\"}}");
        answer("erp.Client", "{\"inten\":[{\"uid\":\"c1\",\"cname\":\"张三\"},{\"uid\":\"c2\",\"cname\":\"李四\"}]}");
        JiaoJinActivity activity = Robolectric.setupActivity(JiaoJinActivity.class);
        final AbsListView list = activity.findViewById(R.id.type_list);
        // The two replies fill different views, so the test waits on the list and on the growth
        // text separately before asserting.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        waitFor(() -> "25%".equals(((TextView) activity.findViewById(R.id.week_grow)).getText().toString()));
        assertEquals("20", ((TextView) activity.findViewById(R.id.this_month)).getText().toString());
        // With reverse -1 the growth text takes the colour 0xff009944.
        assertEquals(0xff009944, ((TextView) activity.findViewById(R.id.week_grow)).getCurrentTextColor());
        // The customer list request asks for type 7.
        assertEquals(7, requests("erp.Client").get(0).getInt("type"));
        activity.findViewById(R.id.radio_yue).performClick();
        // Clicking radio_yue reloads the trend chart with daytype 2 in its URL.
        assertEquals(true, shadowOf((android.webkit.WebView) activity.findViewById(R.id.qushi_web)).getLastLoadedUrl().contains("&daytype=2"));
    }

    /**
     * The w360dp-h640dp qualifier runs this test on a 360 by 640 dp screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheMoreOrdersRowScrollsIntoReachAndOpensTheOrders() throws Exception {
        answer("erp.orderIndex", "{\"dynamic\":{\"thisweek\":\"5\"}}");
        answer("erp.Client", "{\"inten\":[{\"uid\":\"c1\",\"cname\":\"张三\"},{\"uid\":\"c2\",\"cname\":\"李四\"}]}");
        JiaoJinActivity activity = Robolectric.setupActivity(JiaoJinActivity.class);
        final AbsListView list = activity.findViewById(R.id.type_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // more_list is reached through BackendStandIn.touch rather than performClick, and the next
        // started activity must be MoreOrderActivity.
        BackendStandIn.touch(activity.findViewById(R.id.more_list));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreOrderActivity.class.getName(), next.getComponent().getClassName());
        // type is read as an int extra with default 0, so 1 shows that the activity set it.
        assertEquals(1, next.getIntExtra("type", 0));
    }
}
