/*
 * Checks the project updates screen in two tests. The first checks that the erp.floorsXmjd_list
 * reply shows the project name in the header and one row per update in reply order. The second
 * creates the screen, closes it before the reply is delivered, and checks that only one request
 * was made.
 */
package com.obnotor.erp.ui.newactivity;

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
public class LouPanDongTaiActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheProjectsUpdates() throws Exception {
        // floorname fills the header, and the list's two updates become two rows.
        answer("erp.floorsXmjd_list", "{\"floorname\":\"阳光花园\",\"list\":[{\"jd_id\":\"d1\",\"jd_date\":\"2026-12-01\",\"jd_introduction\":\"封顶\"},"
                + "{\"jd_id\":\"d2\",\"jd_date\":\"2026-11-01\",\"jd_introduction\":\"开盘\"}]}");
        LouPanDongTaiActivity activity = Robolectric.setupActivity(LouPanDongTaiActivity.class);
        final android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Wait for both rows before reading the header or a row.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("阳光花园", ((TextView) activity.findViewById(R.id.tv_lp_name)).getText().toString());
        // Row 1 shows the second update's text "开盘", so the rows keep the reply's order.
        assertEquals("开盘", ((TextView) BackendStandIn.row(list, 1).findViewById(R.id.content_txt)).getText().toString());
    }

    @Test
    public void anAnswerThatComesAfterTheScreenClosedIsDropped() throws Exception {
        // An empty list is enough, since this test only checks that the late reply is handled.
        answer("erp.floorsXmjd_list", "{\"floorname\":\"阳光花园\",\"list\":[]}");
        // Only create() runs, so the screen closes before any reply arrives.
        BackendStandIn.closeBeforeTheAnswers(Robolectric.buildActivity(LouPanDongTaiActivity.class).create());
        assertEquals(1, requests("erp.floorsXmjd_list").size());
    }
}
