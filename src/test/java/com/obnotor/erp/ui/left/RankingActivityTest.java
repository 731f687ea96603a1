/*
 * Loads the ranking screen from one saas.shopPhb reply. The reply holds a top array of three
 * entries, a list array of two and a month array. The test checks that the podium fields, the
 * month label and the ran_list adapter reflect that reply. Tapping yuyue_tv must then trigger a
 * second shopPhb request with a different type.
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
public class RankingActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheTopThreeAndTheRestAndSwitchesToBookings() throws Exception {
        answer("saas.shopPhb", "{\"top\":[{\"name\":\"张三\",\"count\":\"30\"},{\"name\":\"李四\",\"count\":\"20\"},"
                + "{\"name\":\"王五\",\"count\":\"10\"}],\"list\":[{\"name\":\"赵六\",\"count\":\"5\"},{\"name\":\"钱七\",\"count\":\"3\"}],"
                + "\"month\":[\"2026-12\",\"2026-11\"]}");
        RankingActivity activity = Robolectric.setupActivity(RankingActivity.class);
        waitFor(() -> "张三".equals(((TextView) activity.findViewById(R.id.one_name)).getText().toString()));
        // three_count shows 10, the count of the third top entry, so the top array fills the one,
        // two and three slots in order.
        assertEquals("10", ((TextView) activity.findViewById(R.id.three_count)).getText().toString());
        // month_tv is expected to show the first element of the month array.
        assertEquals("2026-12", ((TextView) activity.findViewById(R.id.month_tv)).getText().toString());
        // Only the two entries of list feed ran_list; the three top entries are not in its adapter
        // count.
        assertEquals(2, ((AbsListView) activity.findViewById(R.id.ran_list)).getAdapter().getCount());
        // No second reply is registered for the yuyue_tv load, so for that load the test checks
        // only the type sent, 2 against 1 here, and not any redrawn data.
        assertEquals("1", requests("saas.shopPhb").get(0).getString("type"));

        activity.findViewById(R.id.yuyue_tv).performClick();
        waitFor(() -> requests("saas.shopPhb").size() == 2);
        assertEquals("2", requests("saas.shopPhb").get(1).getString("type"));
    }
}
