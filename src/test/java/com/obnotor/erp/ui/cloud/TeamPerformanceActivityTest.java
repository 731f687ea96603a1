/*
 * Checks TeamPerformanceActivity. The erp.jixiao reply, a bare JSON array of member figures, fills
 * team_list, and the request carries the logged-in uid. Pressing radio_last then reloads the list
 * with a different type.
 */
package com.obnotor.erp.ui.cloud;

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
public class TeamPerformanceActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheMembersPerformance() throws Exception {
        // The second entry has only adminname and rengou, yet it still produces a row.
        answer("erp.jixiao", "[{\"adminname\":\"张三\",\"rengou\":2,\"qianyue\":1,\"yixiang\":5,\"chengjiaolv\":\"20%\"},"
                + "{\"adminname\":\"李四\",\"rengou\":1}]");
        TeamPerformanceActivity activity = Robolectric.setupActivity(TeamPerformanceActivity.class);
        final AbsListView list = activity.findViewById(R.id.team_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // uid is the user_id 42 stored in setUp.
        assertEquals("42", requests("erp.jixiao").get(0).getString("uid"));
        activity.findViewById(R.id.radio_last).performClick();
        waitFor(() -> requests("erp.jixiao").size() == 2);
        // The first request's type is not asserted; the reload after radio_last sends type 2.
        assertEquals(2, requests("erp.jixiao").get(1).getInt("type"));
    }
}
