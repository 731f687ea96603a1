/*
 * Checks that the coupon list shows each coupon from erpUser.couponList. It also checks that
 * tapping a row opens CouponDetailActivity with that row's own id as couponId. The started intent
 * is read from Robolectric's record rather than a real launch.
 */
package com.obnotor.erp.ui.marketing;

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
public class CouponListActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheCouponsAndOpensOne() throws Exception {
        // The reply is a bare JSON array with two coupons, so the adapter should report 2 items.
        answer("erpUser.couponList", "[{\"id\":\"c1\",\"title\":\"购房券\",\"allprice\":\"5000\",\"bgFlag\":0},"
                + "{\"id\":\"c2\",\"title\":\"家电券\",\"allprice\":\"800\",\"bgFlag\":1}]");
        CouponListActivity activity = Robolectric.setupActivity(CouponListActivity.class);
        final android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Tapping row 1 rather than row 0 shows that the id comes from the tapped row, "c2", and
        // not from the first row.
        BackendStandIn.row(list, 1).findViewById(R.id.rel_content).performClick();
        // Robolectric records the intent without opening the next screen, so the extras can be
        // read here.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c2", next.getStringExtra("couponId"));
    }
}
