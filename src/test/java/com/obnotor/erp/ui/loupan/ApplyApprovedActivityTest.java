/*
 * Checks the policy application form. Submit stays disabled until the dates, price, mobile and
 * house are all filled, and it turns off again when the price is cleared. A seven-digit mobile
 * number is refused on click with a toast. With a full number, the saas.addpolicy request carries
 * mobile, price and price_type "2", the last because the unit-price option was picked.
 */
package com.obnotor.erp.ui.loupan;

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
public class ApplyApprovedActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void asksForAFullMobileNumberThenSubmitsTheApplication() throws Exception {
        // An empty house list is enough here; the form only waits for this request before being
        // edited.
        answer("erp.FangYuanList", "{}");
        answer("saas.addpolicy", "\"\"");
        ApplyApprovedActivity activity = Robolectric.setupActivity(ApplyApprovedActivity.class);
        waitFor(() -> requests("erp.FangYuanList").size() == 1);
        assertEquals(false, activity.findViewById(R.id.submit_bt).isEnabled());
        ((TextView) activity.findViewById(R.id.start_time)).setText("2026-12-01");
        ((TextView) activity.findViewById(R.id.end_time)).setText("2026-12-31");
        // Picking the unit-price option changes the unit label to per square metre, and the
        // request later carries price_type "2".
        activity.findViewById(R.id.danjia_rb).performClick();
        assertEquals("元/m²", ((TextView) activity.findViewById(R.id.priceunit_tv)).getText().toString());
        ((TextView) activity.findViewById(R.id.price_et)).setText("5000");
        ((TextView) activity.findViewById(R.id.mobile_et)).setText("1380000");
        ((TextView) activity.findViewById(R.id.select_fangyuan)).setText("1-2-201");
        View submit = activity.findViewById(R.id.submit_bt);
        assertEquals(true, submit.isEnabled());
        ((TextView) activity.findViewById(R.id.price_et)).setText("");
        assertEquals(false, submit.isEnabled());
        ((TextView) activity.findViewById(R.id.price_et)).setText("5000");
        submit.performClick();
        // "1380000" has only seven digits, so the number check fails even though the field is
        // filled and the button is enabled.
        assertEquals("请输入正确的手机号码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.mobile_et)).setText("13800000000");
        submit.performClick();
        waitFor(() -> !requests("saas.addpolicy").isEmpty());
        assertEquals("13800000000", requests("saas.addpolicy").get(0).getString("mobile"));
        assertEquals("5000", requests("saas.addpolicy").get(0).getString("price"));
        assertEquals("2", requests("saas.addpolicy").get(0).getString("price_type"));
    }
}
