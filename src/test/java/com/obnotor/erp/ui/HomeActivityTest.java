/*
 * Checks the older home screen's project summary. Replies for erp.default and erp.default2 are
 * registered before the activity starts. The test then waits for the floor name to render, checks
 * the uid sent, and compares the count labels with the JSON values.
 */
package com.obnotor.erp.ui;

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
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheProjectFiguresOfThisOtherVersionsHome() throws Exception {
        // Counts are sent as JSON strings. salenum "12" and soldnum "30" are the values the two
        // count labels must show below.
        answer("erp.default", "{\"floorname\":\"Yangguang\",\"salenum\":\"12\",\"soldnum\":\"30\",\"rangePrice\":\"12000\",\"housenum\":\"42\","
                + "\"lpdt\":{\"jd_introduction\":\"Topped out\",\"add_time\":\"12-01\"},\"marketing\":{\"followclient\":\"1\",\"newclients\":\"2\",\"orderclients\":\"3\"},"
                + "\"wfc\":{\"newfollow\":\"4\",\"tuijian\":\"5\",\"xiaoxi\":\"6\"},\"ypt\":{\"browsenum\":\"7\",\"dealnum\":\"8\",\"newnum\":\"9\"}}");
        // erp.default2 also gets a reply, with an empty message list and an unread count of "0",
        // so the screen's second request finishes without items.
        answer("erp.default2", "{\"workplace\":\"Hall 1\",\"bbs\":{\"best\":\"1\",\"newReply\":\"2\",\"newtheme\":\"3\"},\"message\":{\"needReadCount\":\"0\",\"list\":[]}}");
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        // floor_name stays empty until the erp.default reply is bound, so non-empty text means the
        // data has arrived.
        waitFor(() -> ((TextView) activity.findViewById(R.id.floor_name)).getText().length() > 0);
        // The first recorded erp.default request carries the stored user id as its uid field.
        assertEquals("42", requests("erp.default").get(0).getString("uid"));
        assertEquals("Yangguang", ((TextView) activity.findViewById(R.id.floor_name)).getText().toString());
        // Each label joins a fixed prefix to the reply value: "可售：" plus "12" gives "可售：12".
        assertEquals("可售：12", ((TextView) activity.findViewById(R.id.keshou_num)).getText().toString());
        assertEquals("已售：30", ((TextView) activity.findViewById(R.id.yishou_num)).getText().toString());
    }
}
