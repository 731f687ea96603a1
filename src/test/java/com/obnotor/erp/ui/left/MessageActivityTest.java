/*
 * Covers the message list screen, which is opened with a type and a title in its intent. The first
 * test loads two messages and taps the order message. It expects the order detail screen with that
 * message's status and id, followed by a saas.readMsg request for the message. The second test
 * checks that a pull-down whose request fails leaves the list no longer refreshing.
 */
package com.obnotor.erp.ui.left;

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
public class MessageActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheMessagesAndOpensTheOrderOneIsAbout() throws Exception {
        // The first message is an ordernotice carrying order_id and order_status; the second is a
        // plain notice already marked read.
        answer("saas.msgList", "{\"count\":2,\"list\":[{\"id\":\"m1\",\"type\":\"ordernotice\",\"status\":1,"
                + "\"title\":\"新订单\",\"isread\":\"0\",\"order_id\":\"o1\",\"order_status\":\"13\"},"
                + "{\"id\":\"m2\",\"type\":\"notice\",\"title\":\"通知\",\"isread\":\"1\"}]}");
        answer("saas.readMsg", "\"\"");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra("type", "ordernotice").putExtra("title", "订单消息");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, start).setup().get();
        final AbsListView list = ((com.obnotor.erp.widget.pullrefresh.PullToRefreshListView)
                activity.findViewById(R.id.message_list)).getRefreshableView();
        // Two messages give an adapter count of 4, so the list's adapter holds two rows beyond the
        // items.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("ordernotice", requests("saas.msgList").get(0).getString("type"));

        // Position 1 is m1, the ordernotice with order_id o1 and order_status 13.
        list.performItemClick(list, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.obnotor.erp.ui.cloud.OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // order_status arrives as the string 13 but must reach OrderDetailActivity as the int
        // extra status.
        assertEquals(13, next.getIntExtra("status", 0));
        assertEquals("o1", next.getStringExtra("id"));
        // The read mark may be recorded after the next screen is started, so the test waits for it
        // rather than checking at once.
        waitFor(() -> !requests("saas.readMsg").isEmpty());
        assertEquals("m1", requests("saas.readMsg").get(0).getString("id"));
    }

    @Test
    public void aFailedPullDownEndsTheRefresh() throws Exception {
        answer("saas.msgList", "{\"count\":1,\"list\":[{\"id\":\"m2\",\"type\":\"notice\",\"title\":\"通知\",\"isread\":\"1\"}]}");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("type", "notice").putExtra("title", "通知")).setup().get();
        com.obnotor.erp.widget.pullrefresh.PullToRefreshListView pull = activity.findViewById(R.id.message_list);
        // One message plus the same two extra rows gives 3.
        waitFor(() -> pull.getRefreshableView().getAdapter().getCount() == 3);
        // False means the list is no longer refreshing after the failed pull-down, which is what
        // the test name requires.
        assertEquals(false, BackendStandIn.refreshingAfterAFailedPullDown(pull, "saas.msgList"));
    }
}
