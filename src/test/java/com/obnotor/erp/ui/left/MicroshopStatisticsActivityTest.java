/*
 * Checks the shop statistics screen. It expects one row per period from erp.SmallShopMore, with
 * uid 42 in the request. On a 360 by 640 dp screen filled with fifteen month rows, a touch on the
 * back button must still finish the activity.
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
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MicroshopStatisticsActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheShopFiguresByPeriod() throws Exception {
        // The second period carries only scan; the test counts rows and does not look at the
        // missing figures.
        answer("erp.SmallShopMore", "{\"list\":[{\"title\":\"本周\",\"scan\":\"10\",\"share\":\"3\",\"telNum\":\"2\",\"weCharNum\":\"1\"},"
                + "{\"title\":\"本月\",\"scan\":\"40\"}]}");
        MicroshopStatisticsActivity activity = Robolectric.setupActivity(MicroshopStatisticsActivity.class);
        final AbsListView list = activity.findViewById(R.id.more_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("42", requests("erp.SmallShopMore").get(0).getString("uid"));
    }

    /**
     * The qualifiers give a phone-sized screen on which fifteen rows overflow the view, and the
     * back button is reached through BackendStandIn.touch rather than performClick.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheBackButtonStaysWithinReachOfFifteenMonths() throws Exception {
        // Builds fifteen month entries joined by commas; month 1 gets no leading comma, so the
        // list reads {…1月…},{…2月…} and so on up to 15月.
        StringBuilder months = new StringBuilder();
        for (int month = 1; month <= 15; month++) {
            months.append(month == 1 ? "" : ",").append("{\"title\":\"").append(month).append("月\",\"scan\":\"10\",\"share\":\"3\","
                    + "\"telNum\":\"2\",\"weCharNum\":\"1\"}");
        }
        answer("erp.SmallShopMore", "{\"list\":[" + months + "]}");
        MicroshopStatisticsActivity activity = Robolectric.setupActivity(MicroshopStatisticsActivity.class);
        final AbsListView list = activity.findViewById(R.id.more_list);
        // Waiting for all fifteen rows means the long list is in place before the button is
        // touched.
        waitFor(() -> list.getAdapter().getCount() == 15);

        BackendStandIn.touch(activity.findViewById(R.id.topbar_left_bt));
        // isFinishing is true right after the touch, so the back button finishes the activity
        // without waiting on the backend.
        assertEquals(true, activity.isFinishing());
    }
}
