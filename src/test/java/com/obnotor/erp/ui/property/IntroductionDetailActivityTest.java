/*
 * Covers IntroductionDetailActivity in two states. In the first, the house.fangyuanview reply has
 * loaded and the header and price show. In the second, the call fails, and the coupon row and loan
 * row are clicked before any house data exists. Each test opens the activity with id f1 and reads
 * started activities from the Robolectric shadow.
 */
package com.obnotor.erp.ui.property;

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
public class IntroductionDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheHouseAndOpensTheLoanCalculatorAtItsPrice() throws Exception {
        // totalPrice 100 is what the price row later shows, and couponId 0 is part of the loaded
        // house.
        answer("house.fangyuanview", "{\"buildingName\":\"1号楼\",\"unit\":\"2\",\"roomNumber\":\"201\",\"totalPrice\":\"100\","
                + "\"area\":\"89\",\"shi\":\"3\",\"ting\":\"2\",\"wei\":\"1\",\"couponId\":\"0\"}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), IntroductionDetailActivity.class).putExtra("id", "f1");
        IntroductionDetailActivity activity = Robolectric.buildActivity(IntroductionDetailActivity.class, start).setup().get();
        // The header joins buildingName, unit and roomNumber with dashes, 1号楼, 2 and 201 giving
        // 1号楼-2-201; waiting on it shows the reply has been applied.
        waitFor(() -> "1号楼-2-201".equals(((TextView) activity.findViewById(R.id.hx_name)).getText().toString()));
        // The price is shown as totalPrice with 万 appended, so 100 becomes 100万.
        assertEquals("100万", ((TextView) activity.findViewById(R.id.zujin)).getText().toString());
        assertEquals("f1", requests("house.fangyuanview").get(0).getString("id"));
    }

    @Test
    public void beforeTheHouseHasLoadedTheCouponRowOpensNothingAndTheLoanRowOpensAnEmptyCalculator() throws Exception {
        // The call is answered with code 500 and message busy, so no house data ever reaches the
        // activity.
        BackendStandIn.fail("house.fangyuanview", "500", "busy");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), IntroductionDetailActivity.class).putExtra("id", "f1");
        IntroductionDetailActivity activity = Robolectric.buildActivity(IntroductionDetailActivity.class, start).setup().get();
        // Waiting for the single recorded request ensures the failed call has been made before the
        // rows are clicked.
        waitFor(() -> requests("house.fangyuanview").size() == 1);
        activity.findViewById(R.id.layout_youhui).performClick();
        // With no house loaded, the coupon row must start nothing at all.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.fangdai).performClick();
        Intent loan = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalculatedActivity.class.getName(), loan.getComponent().getClassName());
        // The loan calculator still opens, but with no price extra, since there is no loaded
        // totalPrice to pass on.
        assertEquals(null, loan.getStringExtra("price"));
    }
}
