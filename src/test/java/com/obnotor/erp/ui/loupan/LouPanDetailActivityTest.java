/*
 * Checks the project detail screen: the erp.Floors reply fills the name and the house count, shown
 * with a 套 suffix ("120套" from fynum 120), and the price-updates entry opens PriceDynamicActivity.
 */
package com.obnotor.erp.ui.loupan;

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
public class LouPanDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheProjectAndOpensItsPriceUpdates() throws Exception {
        answer("erp.Floors", "{\"floorname\":\"阳光花园\",\"regionName\":\"东区\",\"hxnum\":3,\"fynum\":120,\"salesTel\":\"0518-1234\"}");
        LouPanDetailActivity activity = Robolectric.setupActivity(LouPanDetailActivity.class);
        // The name is polled because the detail reply arrives asynchronously; the other fields are
        // read only once it is set.
        waitFor(() -> "阳光花园".equals(((TextView) activity.findViewById(R.id.lp_name)).getText().toString()));
        assertEquals("120套", ((TextView) activity.findViewById(R.id.fangyuan_num)).getText().toString());
        activity.findViewById(R.id.price_dynamic).performClick();
        assertEquals(PriceDynamicActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
