/*
 * Checks IntentionCustomerListActivity for a user with role GuWen. The erp.NewClientList reply
 * fills the list, the counters and the menu tabs, and the tab with type 1 is checked first. The
 * test then deletes the first customer through the row's swipe menu and the confirm popup. It
 * expects erp.DelClient with the row id, a success toast, a reload of the list and a closed
 * dialog.
 */
package com.obnotor.erp.ui.cloud;

import static com.obnotor.erp.BackendStandIn.answer;
import static com.obnotor.erp.BackendStandIn.requests;
import static com.obnotor.erp.BackendStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
public class IntentionCustomerListActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "role", "GuWen");
    }

    @Test
    public void listsTheCustomersByTypeAndDeletesOneFromItsSwipeMenu() throws Exception {
        answer("erp.NewClientList", "{\"count\":\"2\",\"jizeng\":\"3\",\"yunduan\":\"5\","
                + "\"menu\":[{\"type\":1,\"name\":\"全部\"},{\"type\":2,\"name\":\"来电\"}],"
                + "\"list\":[{\"id\":\"i1\",\"name\":\"吴十\",\"mobile_phone\":\"13800000006\"},{\"id\":\"i2\",\"name\":\"郑一\"}]}");
        answer("erp.DelClient", "\"\"");
        IntentionCustomerListActivity activity = Robolectric.setupActivity(IntentionCustomerListActivity.class);
        final ListView list = activity.findViewById(R.id.intention_list_guwen);
        // Here the adapter count matches the two entries with no extra items.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("5", ((TextView) activity.findViewById(R.id.num_yunduan)).getText().toString());
        RadioGroup tabs = activity.findViewById(R.id.radio_group);
        assertEquals("来电", ((RadioButton) tabs.findViewById(2)).getText().toString());
        // The first menu type, 1, is the checked tab after the load.
        assertEquals(1, tabs.getCheckedRadioButtonId());

        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        ((ViewGroup) row.getChildAt(1)).getChildAt(1).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.post_btn).performClick();
        // All three must hold at once: the success toast, a second list request from the reload,
        // and the progress dialog no longer showing.
        waitFor(() -> "删除成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
                && requests("erp.NewClientList").size() == 2 && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // The deleted row's id, i1, goes out as cid.
        assertEquals("i1", requests("erp.DelClient").get(0).getString("cid"));
    }
}
