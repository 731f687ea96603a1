/*
 * Exercises DealCustomerDetailActivity for a user whose role is GuWen. The erp.ClientDetail reply
 * fills the header, the qianyue block and the talk list, and the bottom action bar is shown. The
 * test then opens the popup behind bottom_two, types a reason and posts it. It checks that
 * erp.tuifang receives the client id and that text.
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
public class DealCustomerDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheDealAndPostsACheckoutReason() throws Exception {
        // The role is stored before the activity starts, because the test expects bottom_layout to
        // be visible for GuWen.
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "role", "GuWen");
        answer("erp.ClientDetail", "{\"info\":{\"mobile\":\"13800000000\",\"type\":\"签约\",\"typeid\":\"4\"},"
                + "\"comentList\":[{\"booktime\":\"2026-12-01\",\"commentContent\":\"看房\"},"
                + "{\"booktime\":\"2026-12-02\",\"commentContent\":\"签约\"}],"
                + "\"qianyue\":{\"time\":\"2026-12-03\",\"money\":\"900000\",\"house\":\"1-101\"}}");
        // An empty JSON string reply is enough for erp.tuifang, since the test only reads the
        // request that gets recorded.
        answer("erp.tuifang", "\"\"");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DealCustomerDetailActivity.class)
                .putExtra("clientid", "d1");
        DealCustomerDetailActivity activity = Robolectric.buildActivity(DealCustomerDetailActivity.class, start).setup().get();
        // Waiting on the header phone makes sure the detail load has been applied before the other
        // fields are read.
        waitFor(() -> "13800000000".equals(((TextView) activity.findViewById(R.id.head_phone)).getText().toString()));
        assertEquals("900000", ((TextView) activity.findViewById(R.id.qianyue_money)).getText().toString());
        // The two comentList entries become the two rows of talk_list.
        assertEquals(2, ((AbsListView) activity.findViewById(R.id.talk_list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_layout).getVisibility());

        activity.findViewById(R.id.bottom_two).performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) popup.getContentView().findViewById(R.id.edit_content)).setText("不买了");
        popup.getContentView().findViewById(R.id.post_btn).performClick();
        // The post is asynchronous, so the test waits for the request before reading cid and
        // commcontent; cid is the clientid extra d1.
        waitFor(() -> !requests("erp.tuifang").isEmpty());
        assertEquals("d1", requests("erp.tuifang").get(0).getString("cid"));
        assertEquals("不买了", requests("erp.tuifang").get(0).getString("commcontent"));
    }
}
