/*
 * Checks the coupon detail screen in two tests. The first checks that the couponId extra is sent
 * to coupon.index as id. It also checks that each entry of the reply's description array becomes
 * its own view under youhui_txt. The second closes the screen after create() and before the reply
 * lands. It then confirms that only the one request went out and that the late reply causes no
 * failure.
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
public class CouponDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheCouponWithItsTerms() throws Exception {
        // The description array holds two terms, which should become two child views.
        answer("coupon.index", "{\"id\":\"c1\",\"name\":\"阳光花园\",\"price\":\"5000\",\"coupon_type\":\"1\",\"downNum\":\"12\","
                + "\"description\":[\"限首付使用\",\"不可叠加\"],\"regionName\":\"东区\"}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CouponDetailActivity.class).putExtra("couponId", "c1");
        CouponDetailActivity activity = Robolectric.buildActivity(CouponDetailActivity.class, start).setup().get();
        // The name appearing shows the reply has been applied, so the child count below is read
        // only after binding.
        waitFor(() -> "阳光花园".equals(((TextView) activity.findViewById(R.id.xiaoqu_name)).getText().toString()));
        // Two description entries give two children, one view per term.
        assertEquals(2, ((android.view.ViewGroup) activity.findViewById(R.id.youhui_txt)).getChildCount());
        assertEquals("c1", requests("coupon.index").get(0).getString("id"));
    }

    @Test
    public void anAnswerThatComesAfterTheScreenClosedIsDropped() throws Exception {
        // This reply carries a logo field besides the id and name.
        answer("coupon.index", "{\"id\":\"c1\",\"name\":\"阳光花园\",\"logo\":\"https://api.erp.example/logo.png\"}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CouponDetailActivity.class).putExtra("couponId", "c1");
        // Only create() runs, so the screen closes before the reply is delivered.
        BackendStandIn.closeBeforeTheAnswers(Robolectric.buildActivity(CouponDetailActivity.class, start).create());
        assertEquals(1, requests("coupon.index").size());
    }
}
