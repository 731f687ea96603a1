/*
 * Covers the coupon detail screen in two tests. The first checks that the couponId extra is sent
 * to coupon.index as id. It also checks that the reply fills the intro text and the download
 * count. The second creates the screen and hands it to closeBeforeTheAnswers so the reply arrives
 * after it closes. That test passes when exactly one request was made and nothing throws.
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
public class CouponDetailActivityTMPTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheCoupon() throws Exception {
        answer("coupon.index", "{\"name\":\"Yangguang\",\"couponIntro\":\"5000 off\",\"price\":\"12000\",\"endTime\":\"12-31\",\"downNum\":\"8\"}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CouponDetailActivityTMP.class).putExtra("couponId", "9");
        CouponDetailActivityTMP activity = Robolectric.buildActivity(CouponDetailActivityTMP.class, start).setup().get();
        // A non-empty download count is the sign that the reply has been applied, and the checks
        // below read other fields filled from that same reply.
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_downNum)).getText().length() > 0);
        assertEquals("9", requests("coupon.index").get(0).getString("id"));
        assertEquals("5000 off", ((TextView) activity.findViewById(R.id.tv_couponIntro)).getText().toString());
        // downNum "8" is shown after the prefix "已下载：".
        assertEquals("已下载：8", ((TextView) activity.findViewById(R.id.tv_downNum)).getText().toString());
    }

    @Test
    public void anAnswerThatComesAfterTheScreenClosedIsDropped() throws Exception {
        // This reply carries a logo field besides the name.
        answer("coupon.index", "{\"name\":\"Yangguang\",\"logo\":\"https://api.erp.example/logo.png\"}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CouponDetailActivityTMP.class).putExtra("couponId", "9");
        // Only create() runs here, so the screen is neither started nor resumed before it is
        // closed.
        BackendStandIn.closeBeforeTheAnswers(Robolectric.buildActivity(CouponDetailActivityTMP.class, start).create());
        // Creating the screen sends the request once, and the late reply must not raise anything.
        assertEquals(1, requests("coupon.index").size());
    }
}
