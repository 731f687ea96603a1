/*
 * Tests the paged, day-by-day list in IntentionCustomerDetailActivity, which loads from
 * floorsInfo.GetHisPerformance. The open helper registers a reply, starts the activity and waits
 * for the first request, so each test begins with page 1 requested. The tests cover the first page
 * with its start date, and a pull-up gesture that asks for page 2 when the reply reports a count
 * of 25. They also cover the empty view when the reply has no history.
 */
package com.obnotor.erp.ui.cloud;

import static com.obnotor.erp.BackendStandIn.answer;
import static com.obnotor.erp.BackendStandIn.requests;
import static com.obnotor.erp.BackendStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnotor.erp.BackendStandIn;
import com.obnotor.erp.R;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntentionCustomerDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
    }

    /**
     * Registers the given reply before starting, so the first load reads it, and returns once the
     * request is recorded, which may be before the views are filled.
     */
    private IntentionCustomerDetailActivity open(String answer) throws Exception {
        answer("floorsInfo.GetHisPerformance", answer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntentionCustomerDetailActivity.class);
        IntentionCustomerDetailActivity activity = Robolectric.buildActivity(IntentionCustomerDetailActivity.class, intent).setup().get();
        waitFor(() -> !requests("floorsInfo.GetHisPerformance").isEmpty());
        return activity;
    }

    @Test
    public void listsTheNewIntentionCustomersByDay() throws Exception {
        IntentionCustomerDetailActivity activity = open("{\"start_time\":\"2026-11-01\",\"count\":\"2\","
                + "\"history\":[{\"time\":\"2026-12-01\",\"count\":\"3\"},{\"time\":\"2026-12-02\",\"count\":\"5\"}]}");
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.team_list)).getRefreshableView();
        // Two history entries give an adapter count of 4, so later checks wait on that count
        // rather than on the request.
        waitFor(() -> list.getAdapter().getCount() == 4);
        // The reply's start_time is shown in search_one.
        assertEquals("2026-11-01", ((TextView) activity.findViewById(R.id.search_one)).getText().toString());
        assertEquals(1, requests("floorsInfo.GetHisPerformance").get(0).getInt("page"));
    }

    @Test
    public void pullingUpAtTheEndLoadsTheNextPage() throws Exception {
        IntentionCustomerDetailActivity activity = open("{\"count\":\"25\","
                + "\"history\":[{\"time\":\"2026-12-01\",\"count\":\"3\"},{\"time\":\"2026-12-02\",\"count\":\"5\"}]}");
        final PullToRefreshListView pull = activity.findViewById(R.id.team_list);
        waitFor(() -> pull.getRefreshableView().getAdapter().getCount() == 4);
        // Idling the main looper runs pending work so the list is settled before the touch
        // sequence starts.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // Down at y 300, move to 150 and up at 100 make a 200-pixel upward drag over 100 ms, which
        // the list must treat as pulling up at its end.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 150, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 100, 0));
        waitFor(() -> requests("floorsInfo.GetHisPerformance").size() == 2);
        // The second request asks for page 2, one past the first.
        assertEquals(2, requests("floorsInfo.GetHisPerformance").get(1).getInt("page"));
    }

    @Test
    public void showsTheEmptyViewWithoutHistory() throws Exception {
        // The reply has count 0 and no history array at all.
        IntentionCustomerDetailActivity activity = open("{\"count\":\"0\"}");
        waitFor(() -> activity.findViewById(R.id.no_data_view).getVisibility() == View.VISIBLE);
        // The list is hidden while the empty view is showing.
        assertEquals(View.GONE, activity.findViewById(R.id.team_list).getVisibility());
    }
}
