/*
 * Checks the customer screen opened with a NewCustomerClientBean in the clientBean extra. For a
 * customer who belongs to no one, the collect button is enabled, and tapping it posts the openid
 * to saas.collectClient. For a bean with belongflag 1, the button reads "他人客户" and is disabled. In
 * both tests the title and button state come straight from the bean when the screen is set up.
 */
package com.obnotor.erp.ui.newactivity;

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
public class AIHuoKeActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void offersToCollectACustomerThatIsNobodysAndPostsIt() throws Exception {
        // customerInfo is answered with an empty object and collectClient with an empty JSON
        // string, so both calls get a reply.
        answer("saas.customerInfo", "{}");
        answer("saas.collectClient", "\"\"");
        // The name becomes the screen title, and openid "o1" is what the collect request must
        // carry.
        com.obnotor.erp.bean.NewCustomerClientBean client = new com.obnotor.erp.bean.NewCustomerClientBean();
        client.setClientName("张三");
        client.setOpenid("o1");
        client.setClientFlag(1);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AIHuoKeActivity.class).putExtra("clientBean", client);
        AIHuoKeActivity activity = Robolectric.buildActivity(AIHuoKeActivity.class, start).setup().get();
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The button is enabled without waiting for a reply, so its state is set from the bean
        // during setup.
        assertEquals(true, activity.findViewById(R.id.tv_huoke).isEnabled());
        activity.findViewById(R.id.tv_huoke).performClick();
        // The collect request is sent after the click returns, so wait for it before reading it.
        waitFor(() -> !requests("saas.collectClient").isEmpty());
        assertEquals("o1", requests("saas.collectClient").get(0).getString("openid"));
    }

    @Test
    public void anotherAgentsCustomerCannotBeCollected() {
        // No replies are set here, because the checks below depend only on the bean.
        com.obnotor.erp.bean.NewCustomerClientBean client = new com.obnotor.erp.bean.NewCustomerClientBean();
        // belongflag 1 is what makes the button read "他人客户" and stay disabled.
        client.setBelongflag(1);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AIHuoKeActivity.class).putExtra("clientBean", client);
        AIHuoKeActivity activity = Robolectric.buildActivity(AIHuoKeActivity.class, start).setup().get();
        assertEquals("他人客户", ((TextView) activity.findViewById(R.id.tv_huoke)).getText().toString());
        assertEquals(false, activity.findViewById(R.id.tv_huoke).isEnabled());
    }
}
