/*
 * Checks NewFollowActivity. It shows the erp.NewAttention figures, reloads its trend web view for
 * the month tab, and opens FollowDetailActivity from the detail row.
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
public class NewFollowActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheFollowFiguresAndOpensTheDetail() throws Exception {
        // The reply has no weekgrowth or monthgrowth objects, so the screen must load without
        // them.
        answer("erp.NewAttention", "{\"thisweek\":\"7\",\"lastweek\":\"5\",\"thismonth\":\"30\"}");
        NewFollowActivity activity = Robolectric.setupActivity(NewFollowActivity.class);
        // thisweek 7 appearing in this_week shows the reply was applied.
        waitFor(() -> "7".equals(((TextView) activity.findViewById(R.id.this_week)).getText().toString()));
        // Switching to the month tab must reload qushi_web with &daytype=2& in its URL.
        activity.findViewById(R.id.radio_yue).performClick();
        assertEquals(true, shadowOf((android.webkit.WebView) activity.findViewById(R.id.qushi_web)).getLastLoadedUrl().contains("&daytype=2&"));
        // The follow_detail row starts FollowDetailActivity, whose own list is covered by
        // FollowDetailActivityTest.
        activity.findViewById(R.id.follow_detail).performClick();
        assertEquals(FollowDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
