/*
 * Tests the customer detail screen. setUp answers erp.ClientDetail with a record that fills every
 * section and builds the screen for client c9. Most tests then use that shared activity: deleting
 * a house, dialing, subscribing and a grab dialog. The claim test and the order-status test build
 * their own screens with other intent extras. In the order test, ClientDetail answers differ only
 * in one order status.
 */
package com.obnotor.erp.ui.cloud;

import static com.obnotor.erp.BackendStandIn.answer;
import static com.obnotor.erp.BackendStandIn.requests;
import static com.obnotor.erp.BackendStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnotor.erp.BackendStandIn;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomerDetailActivityTest {

    /**
     * Built in setUp from the full fixture; tests needing other extras build their own screen.
     */
    private CustomerDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
        // One record of each section the screen shows: two comments, two houses, two cloud items,
        // likes, a jj order and house status.
        answer("erp.ClientDetail", "{\"is_click\":\"1\",\"isMyUser\":\"1\","
                + "\"info\":{\"cname\":\"李四\",\"mobile\":\"138****0002\",\"real_mobile\":\"13800000002\",\"type\":\"A类\"},"
                + "\"comentList\":[{\"booktime\":\"2026-12-01\",\"commentContent\":\"电话沟通\"},{\"booktime\":\"2026-12-02\",\"commentContent\":\"到访\"}],"
                + "\"houselist\":[{\"name\":\"1栋101\",\"delid\":\"5\"},{\"name\":\"2栋202\",\"delid\":\"6\"}],"
                + "\"cloudItem\":[{\"booktime\":\"2026-12-03\",\"typename\":\"浏览\",\"username\":\"李四\"},{\"booktime\":\"2026-12-04\",\"typename\":\"分享\",\"username\":\"李四\"}],"
                + "\"customerlike\":{\"hx\":\"两室\",\"area\":\"90-120平\"},"
                + "\"order\":{\"jj\":{\"add_time\":\"2026-12-05\",\"price\":\"5000\",\"content\":\"定金\"}},"
                + "\"house\":{\"status\":1,\"year\":\"2026\",\"times\":\"12-06\"}}");
        // erp.FangYuanList is answered with an empty floorsUnit, so no rooms are offered.
        answer("erp.FangYuanList", "{\"floorsUnit\":\"\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailActivity.class)
                .putExtra("clientid", "c9").putExtra("showflag", 2);
        activity = Robolectric.buildActivity(CustomerDetailActivity.class, intent).setup().get();
        // customer_name filling marks the detail answer as handled for every test.
        waitFor(() -> ((TextView) activity.findViewById(R.id.customer_name)).getText().length() > 0);
    }

    @Test
    public void showsTheCustomerAndHisRecords() throws Exception {
        JSONObject sent = requests("erp.ClientDetail").get(0);
        assertEquals("c9", sent.getString("clientid"));
        // showflag from the intent is passed straight into the request.
        assertEquals(2, sent.getInt("showflag"));
        assertEquals("李四", ((TextView) activity.findViewById(R.id.customer_name)).getText().toString());
        assertEquals(2, ((ListView) activity.findViewById(R.id.talk_list)).getAdapter().getCount());
        assertEquals(2, ((ListView) activity.findViewById(R.id.cloud_list)).getAdapter().getCount());
        assertEquals(2, ((GridView) activity.findViewById(R.id.house_gridview)).getAdapter().getCount());
        assertEquals("两室", ((TextView) activity.findViewById(R.id.like_hx)).getText().toString());
        // jj_time comes from order.jj.add_time, and rg_year from house.year.
        assertEquals("2026-12-05", ((TextView) activity.findViewById(R.id.jj_time)).getText().toString());
        assertEquals("2026", ((TextView) activity.findViewById(R.id.rg_year)).getText().toString());
    }

    @Test
    public void aPoolCustomerIsClaimedWithItsButton() throws Exception {
        // role GuWen is stored before the pool screen is built.
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "role", "GuWen");
        answer("erp.qiangke", "{\"cid\":\"c10\"}");
        // isKeHuChi true builds the pool view; the ClientDetail answer from setUp still serves
        // this second screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailActivity.class)
                .putExtra("clientid", "c9").putExtra("isKeHuChi", true);
        CustomerDetailActivity pool = Robolectric.buildActivity(CustomerDetailActivity.class, intent).setup().get();
        View claim = pool.findViewById(R.id.add_huoke);
        assertEquals(true, claim.isShown());
        claim.performClick();
        waitFor(() -> !requests("erp.qiangke").isEmpty());
        // The claim sends the customer id from the intent as yuid.
        assertEquals("c9", requests("erp.qiangke").get(0).getString("yuid"));
    }

    @Test
    public void anOrderIsMarkedPendingOnlyWhileItWaitsForReview() throws Exception {
        // Each pass resets and rebuilds the screen with only the dg order status changed, so the
        // two cases share no answers.
        for (String status : new String[] {"已审", "待审"}) {
            BackendStandIn.reset();
            answer("erp.ClientDetail", "{\"is_click\":\"1\",\"isMyUser\":\"1\",\"info\":{\"cname\":\"王五\"},"
                    + "\"order\":{\"dg\":{\"add_time\":\"2026-12-07\",\"price\":\"9000\",\"status\":\"" + status + "\"}}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailActivity.class)
                    .putExtra("clientid", "c8").putExtra("isOrder", true);
            CustomerDetailActivity order = Robolectric.buildActivity(CustomerDetailActivity.class, intent).setup().get();
            waitFor(() -> "2026-12-07".equals(((TextView) order.findViewById(R.id.dg_time)).getText().toString()));
            // dinggou_daishen shows only for the 待审 status and stays hidden for 已审.
            assertEquals(status.equals("待审"), order.findViewById(R.id.dinggou_daishen).isShown());
        }
    }

    @Test
    public void removesAnIntendedHouseAndReloads() throws Exception {
        answer("erp.DelIntention", "\"\"");
        GridView houses = activity.findViewById(R.id.house_gridview);
        // Deleting house 1 sends its delid 6 and then asks for ClientDetail again to reload.
        houses.getAdapter().getView(1, null, houses).findViewById(R.id.delete_img).performClick();
        waitFor(() -> requests("erp.ClientDetail").size() == 2);
        assertEquals("6", requests("erp.DelIntention").get(0).getString("delid"));
    }

    @Test
    public void dialsTheRealNumberOnceThePhonePermissionIsGranted() {
        // The call button dials only once this permission is granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        activity.findViewById(R.id.tv_call).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialer gets real_mobile, not the masked mobile shown on screen.
        assertEquals("tel:13800000002", dial.getDataString());
    }

    @Test
    public void subscribesTheCustomerWithAmountAndRemark() throws Exception {
        answer("erp.SubScribe", "\"\"");
        activity.findViewById(R.id.add_rengou).performClick();
        // The subscribe form opens in a PopupWindow, found through the application shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.post_btn).performClick();
        // An empty amount is refused with a toast.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());

        ((EditText) popup.getContentView().findViewById(R.id.edit_money)).setText("20000");
        ((EditText) popup.getContentView().findViewById(R.id.edit_content)).setText("首付");
        popup.getContentView().findViewById(R.id.post_btn).performClick();
        waitFor(() -> "认购客户成功!".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = requests("erp.SubScribe").get(0);
        // cid is the clientid c9 from the intent, and money is the amount typed.
        assertEquals("c9", sent.getString("cid"));
        assertEquals("20000", sent.getString("money"));
    }

    @Test
    public void aGrabDialogThatLeavesClosingToItsCallerClosesWhenTheCallerDoes() {
        // With null and false, the dialog's cancel button leaves it open, so only the caller's
        // dismiss closes it.
        com.obnotor.erp.dialog.QiangKeDialog dialog = new com.obnotor.erp.dialog.QiangKeDialog(activity, "恭喜您，抢客成功！", null, false);
        dialog.show();
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertEquals(true, dialog.isShowing());
        dialog.dismiss();
        assertEquals(false, dialog.isShowing());
    }
}
