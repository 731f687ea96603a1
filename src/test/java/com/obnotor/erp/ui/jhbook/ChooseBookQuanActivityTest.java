/*
 * Checks that ChooseBookQuanActivity returns only the coupons that were ticked.
 * planBook.getFloorsPolicy fills a RecyclerView with two policies, and the test ticks the second
 * row's image_checked. tv_submit then sets a result intent whose chooseQuan extra is a
 * serializable list of BookQuanBean.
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
public class ChooseBookQuanActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void handsBackTheCouponsTicked() throws Exception {
        answer("planBook.getFloorsPolicy", "{\"list\":[{\"id\":\"q1\",\"title\":\"首付优惠\",\"price_type\":\"1\",\"original_price\":\"5000\"},"
                + "{\"id\":\"q2\",\"title\":\"九折\",\"price_type\":\"2\",\"original_price\":\"9\"}]}");
        ChooseBookQuanActivity activity = Robolectric.setupActivity(ChooseBookQuanActivity.class);
        final android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // row(list, 1) gives the view at adapter position 1, the q2 entry; q1 stays unticked.
        BackendStandIn.row(list, 1).findViewById(R.id.image_checked).performClick();
        activity.findViewById(R.id.tv_submit).performClick();
        java.util.List<?> chosen = (java.util.List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("chooseQuan");
        // Only one entry comes back, because the unticked q1 is left out.
        assertEquals(1, chosen.size());
        assertEquals("q2", ((com.obnotor.erp.bean.BookQuanBean) chosen.get(0)).getId());
    }
}
