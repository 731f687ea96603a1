/*
 * Tests FollowDetailActivity's pull-to-refresh list fed by erp.NewAttentionlist. One test checks
 * the first load and the page number it asks for. The other checks that a pull-down whose reload
 * fails leaves the list no longer refreshing. The rows are read through the
 * PullToRefreshListView's inner list.
 */
package com.obnotor.erp.ui.tinyhouse;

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
public class FollowDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheDailyFollowFigures() throws Exception {
        // Two entries come back; the second lacks most fields, so the rows must bind even with
        // canceluser, growth and cumulate_user absent.
        answer("erp.NewAttentionlist", "{\"count\":\"2\",\"list\":[{\"id\":\"1\",\"dateline\":\"2026-12-01\",\"newuser\":5,\"canceluser\":1,"
                + "\"growth\":4,\"cumulate_user\":\"40\"},{\"id\":\"2\",\"dateline\":\"2026-12-02\",\"newuser\":2}]}");
        FollowDetailActivity activity = Robolectric.setupActivity(FollowDetailActivity.class);
        final AbsListView list = ((com.obnotor.erp.widget.pullrefresh.PullToRefreshListView)
                activity.findViewById(R.id.team_list)).getRefreshableView();
        // The adapter on the inner list counts two rows beyond the data: two entries give 4 here,
        // and one entry gives 3 in the next test.
        waitFor(() -> list.getAdapter().getCount() == 4);
        // The first load must ask for page 1.
        assertEquals(1, requests("erp.NewAttentionlist").get(0).getInt("page"));
    }

    @Test
    public void aFailedPullDownEndsTheRefresh() throws Exception {
        // A single entry is enough to get a loaded list before the failing pull-down.
        answer("erp.NewAttentionlist", "{\"count\":\"1\",\"list\":[{\"id\":\"1\",\"dateline\":\"2026-12-01\",\"newuser\":5}]}");
        FollowDetailActivity activity = Robolectric.setupActivity(FollowDetailActivity.class);
        com.obnotor.erp.widget.pullrefresh.PullToRefreshListView pull = activity.findViewById(R.id.team_list);
        waitFor(() -> pull.getRefreshableView().getAdapter().getCount() == 3);
        // refreshingAfterAFailedPullDown reports whether the view is still refreshing after a
        // pull-down whose erp.NewAttentionlist call fails; false means the failure ended the
        // refresh.
        assertEquals(false, BackendStandIn.refreshingAfterAFailedPullDown(pull, "erp.NewAttentionlist"));
    }
}
