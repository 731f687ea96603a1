/*
 * Checks the price-update list. The summary prices in the erp.floorsJgdt_list reply fill the
 * header, and each entry in its list becomes a row. Tapping an entry opens the edit screen with
 * that entry's jg_id. The second test checks that a failed pull-down leaves the list no longer
 * refreshing.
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
public class PriceDynamicActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsThePriceUpdatesAndOpensOneForEditing() throws Exception {
        answer("erp.floorsJgdt_list", "{\"min_price\":\"8000\",\"max_price\":\"12000\",\"ave_price\":\"10000\",\"count\":\"2\","
                + "\"list\":[{\"jg_id\":\"j1\",\"jg_date\":\"2026-12-01\",\"ave_price\":\"10000\",\"wylx\":\"住宅\",\"is_check\":\"0\"},"
                + "{\"jg_id\":\"j2\",\"jg_date\":\"2026-11-01\",\"ave_price\":\"9800\",\"wylx\":\"商铺\",\"is_check\":\"1\"}]}");
        PriceDynamicActivity activity = Robolectric.setupActivity(PriceDynamicActivity.class);
        final AbsListView list = ((com.obnotor.erp.widget.pullrefresh.PullToRefreshListView)
                activity.findViewById(R.id.dynamic_list)).getRefreshableView();
        // Two entries give a count of 4, and the one-entry reply below gives 3, so the adapter
        // reports two rows besides the entries.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("10000", ((TextView) activity.findViewById(R.id.ave_price)).getText().toString());

        // Position 1 maps to the first entry, "j1", so position 0 is one of the extra rows rather
        // than an entry.
        list.performItemClick(list, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishLouPanDynamicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("j1", next.getStringExtra("jg_id"));
    }

    @Test
    public void aFailedPullDownEndsTheRefresh() throws Exception {
        answer("erp.floorsJgdt_list", "{\"count\":\"1\",\"list\":[{\"jg_id\":\"j1\",\"jg_date\":\"2026-12-01\",\"ave_price\":\"10000\"}]}");
        PriceDynamicActivity activity = Robolectric.setupActivity(PriceDynamicActivity.class);
        com.obnotor.erp.widget.pullrefresh.PullToRefreshListView pull = activity.findViewById(R.id.dynamic_list);
        waitFor(() -> pull.getRefreshableView().getAdapter().getCount() == 3);
        // The helper reports whether the list still shows refreshing after a failed pull-down;
        // false means the refresh ended.
        assertEquals(false, BackendStandIn.refreshingAfterAFailedPullDown(pull, "erp.floorsJgdt_list"));
    }
}
