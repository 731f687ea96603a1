/*
 * Opens the plan-book share screen for id p1 and waits until the detail reply has filled in the
 * project name, checking that the request carried that id. It then taps the share picture and
 * waits for the dialog tagged shareNewDialog in the framework fragment manager. Finally it taps
 * the dialog's moments button and expects a ShareAction log line for WEIXIN_CIRCLE.
 */
package com.obnotor.erp.ui.jhbook;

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
public class PlanBookShareActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsThePlanBook() throws Exception {
        // Only floors_name is checked on screen; the other fields and the share block give the
        // activity something to show and to share.
        answer("planBook.getPlanBookDetail", "{\"floors_name\":\"阳光花园\",\"roomUnit\":\"1号楼\",\"roomType\":\"三室\",\"jianzhuArea\":\"89\","
                + "\"share\":{\"shareTitle\":\"计划书\",\"shareUrl\":\"pages/plan\"}}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PlanBookShareActivity.class).putExtra("id", "p1");
        PlanBookShareActivity activity = Robolectric.buildActivity(PlanBookShareActivity.class, start).setup().get();
        waitFor(() -> "阳光花园".equals(((TextView) activity.findViewById(R.id.floors_name)).getText().toString()));
        assertEquals("p1", requests("planBook.getPlanBookDetail").get(0).getString("id"));

        // The dialog is looked up with getFragmentManager rather than a support manager, so it has
        // to be shown as a framework fragment under exactly that tag.
        activity.findViewById(R.id.image_share_pic).performClick();
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("shareNewDialog") != null);
        activity.getFragmentManager().findFragmentByTag("shareNewDialog").getView().findViewById(R.id.share_pyq).performClick();
        // Success is read from the log rather than from a started activity: the test waits for a
        // ShareAction message that starts with share to WEIXIN_CIRCLE.
        waitFor(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("ShareAction").stream()
                .anyMatch(log -> log.msg.startsWith("share to WEIXIN_CIRCLE")));
    }
}
