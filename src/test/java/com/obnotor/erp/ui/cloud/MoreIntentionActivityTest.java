/*
 * Tests for MoreIntentionActivity, whose list comes from erp.AllClientsBak, filtered by the sale
 * parameter and sorted by the order parameter. The first test checks the per-source count label
 * and the first request's default parameters. It then follows a customer from a row's menu, which
 * shows a toast and sends erp.setFollow. The second test changes the sort through a popup and the
 * source through a dialog. Each change must send one more erp.AllClientsBak request carrying the
 * new value.
 */
package com.obnotor.erp.ui.cloud;

import static com.obnotor.erp.BackendStandIn.answer;
import static com.obnotor.erp.BackendStandIn.requests;
import static com.obnotor.erp.BackendStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreIntentionActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "role", "GuWen");
    }

    @Test
    public void listsTheCustomersBySourceAndFollowsOneFromItsSwipeMenu() throws Exception {
        // slc_count 3 feeds the top1 label. The two rows differ in follow, and row 0, with follow
        // 0, is the one followed below.
        answer("erp.AllClientsBak", "{\"count\":2,\"slc_count\":\"3\",\"xx_count\":\"1\",\"fx_count\":\"0\",\"ypt_count\":\"2\","
                + "\"list\":[{\"id\":\"i1\",\"fuId\":\"f1\",\"follow\":\"0\",\"cname\":\"冯二\"},"
                + "{\"id\":\"i2\",\"fuId\":\"f2\",\"follow\":\"1\",\"cname\":\"陈三\"}]}");
        // The follow reply is an empty JSON string, because the test reads only the request.
        answer("erp.setFollow", "\"\"");
        MoreIntentionActivity activity = Robolectric.setupActivity(MoreIntentionActivity.class);
        final ListView list = activity.findViewById(R.id.customer_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The label ends with slc_count from the reply in parentheses.
        assertEquals("售楼处(3)", ((TextView) activity.findViewById(R.id.top1)).getText().toString());
        JSONObject sent = requests("erp.AllClientsBak").get(0);
        // Before any filter is chosen, sale is 4 and page is 1.
        assertEquals(4, sent.getInt("sale"));
        assertEquals(1, sent.getInt("page"));

        // Child 1 of the row holds the menu and its child 0 is the follow button. The button is
        // clicked directly, without a swipe.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        // The toast is asserted without waiting, while the request is awaited afterwards, so the
        // toast appears on the click itself.
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> !requests("erp.setFollow").isEmpty());
        // Following a row whose follow is 0 sends type "1" with that row's fuId.
        assertEquals("1", requests("erp.setFollow").get(0).getString("type"));
        assertEquals("f1", requests("erp.setFollow").get(0).getString("fuId"));
    }

    @Test
    public void sortingAndFilteringBySourceReloadTheList() throws Exception {
        // A count of 0 with no list is enough, since this test checks only requests.
        answer("erp.AllClientsBak", "{\"count\":0}");
        MoreIntentionActivity activity = Robolectric.setupActivity(MoreIntentionActivity.class);
        // Waiting for the first request keeps it from being counted together with the ones the
        // sort and filter send.
        waitFor(() -> requests("erp.AllClientsBak").size() == 1);
        activity.findViewById(R.id.sort_ly).performClick();
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list_city);
        // The sort popup offers 4 choices.
        assertEquals(4, options.getAdapter().getCount());

        options.performItemClick(null, 2, 2);
        waitFor(() -> requests("erp.AllClientsBak").size() == 2);
        // Choosing position 2 sends order 3 as a new request, and sort_name_tv shows the chosen
        // text.
        assertEquals(3, requests("erp.AllClientsBak").get(1).getInt("order"));
        assertEquals("动作数量", ((TextView) activity.findViewById(R.id.sort_name_tv)).getText().toString());

        activity.findViewById(R.id.month_ly).performClick();
        ListView sources = ShadowDialog.getLatestDialog().findViewById(R.id.list_name);
        // The source dialog lists 5 choices. Position 1 sends sale 2, replacing the default 4.
        assertEquals(5, sources.getAdapter().getCount());
        sources.performItemClick(null, 1, 1);
        waitFor(() -> requests("erp.AllClientsBak").size() == 3);
        assertEquals(2, requests("erp.AllClientsBak").get(2).getInt("sale"));
    }
}
