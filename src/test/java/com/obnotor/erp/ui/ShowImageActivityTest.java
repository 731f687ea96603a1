/*
 * Tests paging on the full-screen poster viewer. It starts with one poster in the list extra and
 * page 1. A simulated upward drag on refreshlayout triggers a load, and the poster returned by
 * erp.playBillList is added after the first, giving two items.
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
public class ShowImageActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void loadsTheNextPageWhenPulledUp() throws Exception {
        // The reply holds a single poster, s3. Added to s1, this gives the count of 2 waited for
        // below.
        answer("erp.playBillList", "{\"list\":[{\"id\":\"s3\",\"avatar\":\"\",\"title\":\"新品\",\"img_path\":\"https://img.example/3.png\",\"width\":100,\"height\":100}]}");
        com.obnotor.erp.bean.ShuoShuoBean first = new com.obnotor.erp.bean.ShuoShuoBean();
        first.setId("s1");
        first.setAvatar("");
        first.setImg_path("https://img.example/1.png");
        first.setWidth(100);
        first.setHeight(100);
        // page 1 marks the first page as already shown, so the next load asks for page 2.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ShowImageActivity.class)
                .putExtra("list", new java.util.ArrayList<>(java.util.Collections.singletonList(first))).putExtra("page", 1);
        ShowImageActivity activity = Robolectric.buildActivity(ShowImageActivity.class, start).setup().get();
        final android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Before any drag the adapter holds only the poster passed in the intent.
        assertEquals(1, list.getAdapter().getItemCount());
        View refresh = activity.findViewById(R.id.refreshlayout);
        // Both events share one downTime. The finger goes from y 400 to y 100 within 50 ms, a 300
        // pixel pull upward that the refresh layout handles as a request for more items.
        long now = android.os.SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 400, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 10, 100, 0));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The first recorded request is the load-more one, and it asks for page 2, one past the
        // starting page.
        assertEquals(2, requests("erp.playBillList").get(0).getInt("page"));
    }
}
