/*
 * Exercises SignInformationActivity's signing form. setUp registers a saas.signPolicyList reply
 * with two usable policies and one in unlikepolicys. start() launches the activity with order,
 * house and customer extras and waits until the policy count appears. The first test walks the
 * form's checks in order: it adds a payment record, two co-owners, the id card and contract
 * number, and a signing time, then reads the erp.SignNew request. The second test picks both
 * policies and checks the reduced deal price.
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
public class SignInformationActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
        // Policy p1 has price_type 1 with price 5000, and p2 has price_type 3 with price 9; the
        // 895000 result in the second test depends on exactly these pairs.
        answer("saas.signPolicyList", "{\"policycount\":\"2\",\"unlikecount\":\"1\","
                + "\"policys\":[{\"id\":\"p1\",\"title\":\"首付优惠\",\"price\":\"5000\",\"price_type\":\"1\"},"
                + "{\"id\":\"p2\",\"title\":\"九折\",\"price\":\"9\",\"price_type\":\"3\"}],"
                + "\"unlikepolicys\":[{\"id\":\"u1\",\"title\":\"特批\",\"price\":\"100\",\"price_type\":\"2\"}]}");
    }

    private static SignInformationActivity start() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SignInformationActivity.class)
                .putExtra("OrderId", "o1").putExtra("mph", "1-101").putExtra("GpPrice", "1000000")
                .putExtra("GpDanJia", "10000").putExtra("Area", "100").putExtra("userName", "张三");
        SignInformationActivity activity = Robolectric.buildActivity(SignInformationActivity.class, start).setup().get();
        // The 3 in 可用3条 matches the two policys entries plus the one unlikepolicys entry in the
        // reply; waiting for it ensures the policies have loaded before any test step runs.
        waitFor(() -> "可用3条".equals(((TextView) activity.findViewById(R.id.policy_count)).getText().toString()));
        return activity;
    }

    @Test
    public void checksTheFormThenPostsTheSigningWithItsPayment() throws Exception {
        answer("erp.SignNew", "\"\"");
        SignInformationActivity activity = start();
        // With no policy chosen, the deal price equals GpPrice. edit_shoufu shows 300000, which is
        // 30 percent of 1000000, and edit_daikuan shows the 700000 remainder.
        assertEquals("1000000元", ((TextView) activity.findViewById(R.id.chengjiao_price)).getText().toString());
        assertEquals("300000", ((TextView) activity.findViewById(R.id.edit_shoufu)).getText().toString());
        assertEquals("700000", ((TextView) activity.findViewById(R.id.edit_daikuan)).getText().toString());

        // Submitting without a payment record fails first, with the payment toast, before any
        // other field is checked.
        activity.findViewById(R.id.ok_bt).performClick();
        assertEquals("请输入付款记录", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.fukuan_add).performClick();
        android.app.Dialog payment = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) payment.findViewById(R.id.edit_money)).setText("300000");
        // choose_time opens a second dialog whose btn_OK accepts the preset date; post_btn on the
        // payment dialog then adds one row to fukuan_list.
        payment.findViewById(R.id.choose_time).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_OK).performClick();
        payment.findViewById(R.id.post_btn).performClick();
        assertEquals(1, ((AbsListView) activity.findViewById(R.id.fukuan_list)).getAdapter().getCount());

        // Each pass opens a fresh co-owner dialog, and the entered mobiles accumulate in
        // gongyou_txt joined by a comma.
        for (String mobile : new String[] {"13900002222", "13900003333"}) {
            activity.findViewById(R.id.gongyou_txt).performClick();
            android.app.Dialog coOwner = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((TextView) coOwner.findViewById(R.id.edit_content)).setText(mobile);
            coOwner.findViewById(R.id.post_btn).performClick();
        }
        assertEquals("13900002222,13900003333", ((TextView) activity.findViewById(R.id.gongyou_txt)).getText().toString());

        ((TextView) activity.findViewById(R.id.edit_idcard)).setText("110101199001011234");
        ((TextView) activity.findViewById(R.id.edit_wangqian)).setText("WQ-1");
        // With payment, co-owners, id card and contract number all filled in, the next missing
        // item reported is the signing time.
        activity.findViewById(R.id.ok_bt).performClick();
        assertEquals("请选择签约时间", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.sign_time_layout).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_OK).performClick();
        activity.findViewById(R.id.ok_bt).performClick();
        waitFor(() -> !requests("erp.SignNew").isEmpty());
        org.json.JSONObject sent = requests("erp.SignNew").get(0);
        assertEquals("o1", sent.getString("id"));
        assertEquals("1000000", sent.getString("real_price"));
        // pay is sent as a string that holds a JSON array, so it is parsed again to read the first
        // payment's money.
        assertEquals("300000", new org.json.JSONArray(sent.getString("pay")).getJSONObject(0).getString("money"));
    }

    @Test
    public void aRateDiscountTakesOnlyTheRestOfTheTenthsOffTheDealPrice() throws Exception {
        SignInformationActivity activity = start();
        activity.findViewById(R.id.policy_count).performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView policies = sheet.findViewById(R.id.policy_list);
        // This taps rows 0 and 1 of the sheet's policy_list, choosing p1 and p2; the unlike policy
        // is never tapped.
        for (int position = 0; position < 2; position++) {
            policies.performItemClick(policies.getAdapter().getView(position, null, policies), position, position);
        }
        sheet.findViewById(R.id.surebtn).performClick();
        // 5000 off plus 10% of 1000000 for the 九折 policy.
        assertEquals("895000元", ((TextView) activity.findViewById(R.id.chengjiao_price)).getText().toString());
    }
}
