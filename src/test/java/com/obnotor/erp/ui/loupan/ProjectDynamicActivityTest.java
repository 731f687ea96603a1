/*
 * Checks the project news list: floorname from the erp.floorsXmjd_list reply titles the screen,
 * the publish button opens PublishProjectDynamicActivity, and a failed pull-down ends the
 * refreshing state.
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
public class ProjectDynamicActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheProjectNews() throws Exception {
        answer("erp.floorsXmjd_list", "{\"floorname\":\"阳光花园\",\"count\":\"2\",\"list\":[{\"jd_id\":\"d1\",\"jd_date\":\"2026-12-01\","
                + "\"jd_introduction\":\"封顶\",\"jd_type\":\"1\"},{\"jd_id\":\"d2\",\"jd_date\":\"2026-11-01\",\"jd_introduction\":\"开盘\"}]}");
        ProjectDynamicActivity activity = Robolectric.setupActivity(ProjectDynamicActivity.class);
        final AbsListView list = ((com.obnotor.erp.widget.pullrefresh.PullToRefreshListView)
                activity.findViewById(R.id.dynamic_list)).getRefreshableView();
        // Two news entries give a count of 4, and the one-entry reply below gives 3, so the list
        // reports two rows besides the entries.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("阳光花园", ((TextView) activity.findViewById(R.id.floor_name)).getText().toString());
        activity.findViewById(R.id.publish_dynamic).performClick();
        assertEquals(PublishProjectDynamicActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedPullDownEndsTheRefresh() throws Exception {
        // This entry has no jd_date or jd_type and still counts as a row.
        answer("erp.floorsXmjd_list", "{\"count\":\"1\",\"list\":[{\"jd_id\":\"d1\",\"jd_introduction\":\"封顶\"}]}");
        ProjectDynamicActivity activity = Robolectric.setupActivity(ProjectDynamicActivity.class);
        com.obnotor.erp.widget.pullrefresh.PullToRefreshListView pull = activity.findViewById(R.id.dynamic_list);
        waitFor(() -> pull.getRefreshableView().getAdapter().getCount() == 3);
        // false means the refreshing state ended once the pull-down request failed.
        assertEquals(false, BackendStandIn.refreshingAfterAFailedPullDown(pull, "erp.floorsXmjd_list"));
    }
}
