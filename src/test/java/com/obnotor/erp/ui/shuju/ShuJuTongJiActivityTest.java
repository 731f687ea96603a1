/*
 * Launches ShuJuTongJiActivity with a primed erpUser.dataTongji reply holding two groups, waits
 * until the RecyclerView shows both, and checks the title of the second row.
 */
package com.obnotor.erp.ui.shuju;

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
public class ShuJuTongJiActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheStatisticsGroups() throws Exception {
        // Each list entry becomes one RecyclerView item titled by its title field; the dataarr
        // figures inside are not asserted here.
        answer("erpUser.dataTongji", "{\"list\":[{\"title\":\"网店指标\",\"dataarr\":[{\"title\":\"访问\",\"num\":\"10\"}]},"
                + "{\"title\":\"过程数据\",\"dataarr\":[{\"title\":\"来电\",\"num\":\"3\"}]}]}");
        // Started with no extras, so the request depends only on the stored user_id.
        ShuJuTongJiActivity activity = Robolectric.setupActivity(ShuJuTongJiActivity.class);
        final android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // BackendStandIn.row gets the bound view at position 1, whose title must be the second
        // group's, 过程数据, which shows the order of the reply is kept.
        assertEquals("过程数据", ((TextView) BackendStandIn.row(list, 1).findViewById(R.id.tv_item_title)).getText().toString());
    }
}
