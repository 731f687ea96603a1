/*
 * Checks the shop display screen: its likers pile holds five children after setup with no backend
 * answer, and clicking sava_image starts ShopScanMyActivity.
 */
package com.obnotor.erp.ui;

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
public class ShopShowActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        // No answer is registered afterwards, so the pile size cannot depend on a reply.
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheLikersAndOpensTheVisitorScreen() {
        ShopShowActivity activity = Robolectric.setupActivity(ShopShowActivity.class);
        assertEquals(5, ((android.view.ViewGroup) activity.findViewById(R.id.pileLayout)).getChildCount());
        // The view id sava_image is used as it stands. The target is read from the intents
        // Robolectric records as started.
        activity.findViewById(R.id.sava_image).performClick();
        assertEquals(ShopScanMyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
