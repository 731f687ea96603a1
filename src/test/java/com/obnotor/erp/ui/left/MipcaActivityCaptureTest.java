/*
 * Feeds text to the scan screen through its result field and OK button, and checks where each kind
 * of text leads. A link with clientid, brokerid and fid opens the customer screen with those
 * values. A link with encode opens the web login, and plain text opens the no-result screen.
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
public class MipcaActivityCaptureTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    /**
     * Each call starts a fresh activity, so two scans in one test share no state; it returns the
     * intent the OK tap started, which is null if nothing was started.
     */
    private Intent scan(String code) {
        MipcaActivityCapture activity = Robolectric.setupActivity(MipcaActivityCapture.class);
        ((TextView) activity.findViewById(R.id.scan_result)).setText(code);
        activity.findViewById(R.id.ok_bt).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aCustomersCodeOpensTheCustomer() {
        // Each query value is passed on as an extra of the same name.
        Intent next = scan("https://wx.example/c?clientid=c1&brokerid=b2&fid=f3");
        assertEquals(QrCustomerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("clientid"));
        assertEquals("b2", next.getStringExtra("brokerid"));
        assertEquals("f3", next.getStringExtra("fid"));
    }

    @Test
    public void aLoginCodeOpensTheWebLoginAndAnyOtherTextTheNoResultScreen() {
        // The encode value is handed to QrLoginActivity unchanged.
        Intent login = scan("https://saas.example/login?encode=abc");
        assertEquals(QrLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("abc", login.getStringExtra("encode"));
        // Plain text with none of these parameters falls through to QrNoResultActivity.
        assertEquals(QrNoResultActivity.class.getName(), scan("hello").getComponent().getClassName());
    }
}
