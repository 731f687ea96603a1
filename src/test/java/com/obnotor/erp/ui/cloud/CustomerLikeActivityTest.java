/*
 * Checks CustomerLikeActivity loading a client's preferences from erp.ClientLike, and what happens
 * when that call fails. The success test feeds a reply whose option maps fill the grids and whose
 * blockname array fills the block list. It then taps add_bankuai and inspects the intent that
 * opens CustomerAddBanKuaiActivity. DISTRICT travels inside the reply as a quoted JSON string and
 * must come back unchanged as the district extra. The failure test checks that the server's
 * message is toasted and the progress dialog is closed.
 */
package com.obnotor.erp.ui.cloud;

import static com.obnotor.erp.BackendStandIn.answer;
import static com.obnotor.erp.BackendStandIn.requests;
import static com.obnotor.erp.BackendStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.obnotor.erp.BackendStandIn;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomerLikeActivityTest {

    /**
     * A nested district tree that is sent as a string value rather than an object; the block
     * picker test compares it character for character with the extra passed on.
     */
    static final String DISTRICT = "{\"district\":[{\"id\":\"1\",\"name\":\"海州区\",\"menu\":[{\"id\":\"11\",\"name\":\"新浦\"},"
            + "{\"id\":\"12\",\"name\":\"海州\"}]},{\"id\":\"2\",\"name\":\"连云区\"}]}";

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsThePreferencesAndOpensTheBlockPicker() throws Exception {
        answer("erp.ClientLike", "{\"huxingId\":\"2\",\"huxing\":{\"1\":\"一室\",\"2\":\"两室\"},"
                + "\"yxarearange\":{\"1\":\"90平以下\",\"2\":\"90-120平\"},\"priceList\":{\"1\":\"100万以下\",\"2\":\"100-200万\"},"
                + "\"louceng\":{\"1\":\"低层\",\"2\":\"高层\"},\"property\":{\"1\":\"住宅\",\"2\":\"商铺\"},"
                + "\"district\":" + org.json.JSONObject.quote(DISTRICT) + ","
                + "\"blockname\":[{\"showtitle\":\"新浦\",\"region_id\":\"11\"},{\"showtitle\":\"海州\",\"region_id\":\"12\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerLikeActivity.class).putExtra("clientid", "c7");
        CustomerLikeActivity activity = Robolectric.buildActivity(CustomerLikeActivity.class, intent).setup().get();
        final ListView blocks = activity.findViewById(R.id.bankuai_list);
        // Two blockname entries give two rows, and waiting for that count also waits for the
        // asynchronous load to finish.
        waitFor(() -> blocks.getAdapter().getCount() == 2);

        assertEquals("c7", requests("erp.ClientLike").get(0).getString("clientid"));
        assertEquals(2, ((GridView) activity.findViewById(R.id.huxing_grid)).getAdapter().getCount());
        assertEquals(2, ((GridView) activity.findViewById(R.id.property_grid)).getAdapter().getCount());

        activity.findViewById(R.id.add_bankuai).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerAddBanKuaiActivity.class.getName(), next.getComponent().getClassName());
        // The district extra must equal DISTRICT exactly, so the activity has to forward the
        // string as received.
        assertEquals(DISTRICT, next.getStringExtra("district"));
        assertEquals("c7", next.getStringExtra("clientid"));
    }

    @Test
    public void aFailedLoadShowsTheServersMessage() throws Exception {
        // The error reply carries code 500 and the message that the test then expects to see as a
        // toast.
        BackendStandIn.fail("erp.ClientLike", "500", "客户不存在");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerLikeActivity.class).putExtra("clientid", "c7");
        CustomerLikeActivity activity = Robolectric.buildActivity(CustomerLikeActivity.class, intent).setup().get();
        waitFor(() -> "客户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the loading dialog must be dismissed, not left on screen.
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
    }
}
