/*
 * Starts JiHuaBookStep2Activity with a PlanBookBean and price extras. It checks that the house
 * line, total price and down payment are shown at once, while the loan calculator settings from
 * site.config load afterwards.
 */
package com.obnotor.erp.ui.jhbook;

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
public class JiHuaBookStep2ActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheHouseAndLoadsTheLoanSettings() throws Exception {
        // Every calculator array is empty; the test only needs the site.config call to happen, and
        // to happen once.
        answer("site.config", "{\"calculator\":{\"payway\":[],\"years\":[],\"rateyear\":[],\"rate\":[],\"baseratesd\":[],\"baserategjj\":[],\"rebate\":[]}}");
        com.obnotor.erp.bean.PlanBookBean book = new com.obnotor.erp.bean.PlanBookBean();
        book.setRoomMph("1-101");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), JiHuaBookStep2Activity.class)
                .putExtra("bookBean", book).putExtra("original_price", 10000).putExtra("original_totalprice", 1000000);
        JiHuaBookStep2Activity activity = Robolectric.buildActivity(JiHuaBookStep2Activity.class, start).setup().get();
        assertEquals("1-101", ((TextView) activity.findViewById(R.id.tv_louceng)).getText().toString());
        // tv_zongjia shows original_totalprice with 元 appended.
        assertEquals("1000000元", ((TextView) activity.findViewById(R.id.tv_zongjia)).getText().toString());
        // edit_shoufu is 30 percent of the 1000000 total, the same split SignInformationActivity
        // shows.
        assertEquals("300000", ((TextView) activity.findViewById(R.id.edit_shoufu)).getText().toString());
        waitFor(() -> requests("site.config").size() == 1);
    }
}
