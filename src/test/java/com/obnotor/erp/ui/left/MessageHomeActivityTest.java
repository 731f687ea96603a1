/*
 * Loads the message home list from saas.msgDefault, one row per kind showing that kind's latest
 * message. It checks the first row's text, then checks that the row's more link opens
 * MessageActivity with the kind's type and title.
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
public class MessageHomeActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheLatestMessageOfEachKindAndOpensAKind() throws Exception {
        // Each entry's inner list is a single object rather than an array; the first entry has a
        // foottitle and the second has none.
        answer("saas.msgDefault", "{\"list\":[{\"type\":\"1\",\"title\":\"订单消息\",\"headtitle\":\"单\",\"foottitle\":\"查看更多\","
                + "\"list\":{\"type\":\"ordernotice\",\"content\":\"新订单\",\"isread\":\"0\"}},"
                + "{\"type\":\"2\",\"title\":\"业绩\",\"headtitle\":\"绩\",\"list\":{\"type\":\"report_day\",\"id\":\"r1\",\"isread\":\"1\"}}]}");
        MessageHomeActivity activity = Robolectric.setupActivity(MessageHomeActivity.class);
        final AbsListView list = activity.findViewById(R.id.message_list);
        // The adapter may be unset until the reply arrives, hence the null check before counting.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // getView with a null convertView builds a fresh row, so the checks run on a row that is
        // not attached to the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("新订单", ((TextView) row.findViewById(R.id.content)).getText().toString());

        row.findViewById(R.id.more).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        // The type passed on is the nested message's ordernotice, not the outer type 1, while the
        // title is the outer one.
        assertEquals("ordernotice", next.getStringExtra("type"));
        assertEquals("订单消息", next.getStringExtra("title"));
    }
}
