/*
 * Checks the user's own poster list. erp.myplayBillList returns two posters that fill recyclerView
 * in reply order, and the add button starts AddShuoShuoActivity.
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
public class ShuoshuoActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsThePostersAndOpensOne() throws Exception {
        answer("erp.myplayBillList", "{\"list\":[{\"id\":\"s1\",\"title\":\"开盘\",\"img_path\":\"https://img.example/1.png\",\"width\":100,\"height\":100},"
                + "{\"id\":\"s2\",\"title\":\"加推\",\"img_path\":\"https://img.example/2.png\",\"width\":100,\"height\":100}]}");
        ShuoshuoActivity activity = Robolectric.setupActivity(ShuoshuoActivity.class);
        final android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The adapter can still be null just after setup, so the wait checks for it before
        // counting items.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Row 1 holds the second poster in the reply, s2, so its title view shows "加推".
        assertEquals("加推", ((TextView) BackendStandIn.row(list, 1).findViewById(R.id.title)).getText().toString());
        // The add control is the ll_add_shuoshuo layout, clicked directly. The started intent must
        // name AddShuoShuoActivity.
        activity.findViewById(R.id.ll_add_shuoshuo).performClick();
        assertEquals(AddShuoShuoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
