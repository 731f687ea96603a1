/*
 * Tests picking a block for a customer. The district data comes in through the intent and fills
 * two lists. A click on a block sends erp.UpdateClientBlock and closes the screen with a result.
 */
package com.obnotor.erp.ui.cloud;

import static com.obnotor.erp.BackendStandIn.answer;
import static com.obnotor.erp.BackendStandIn.requests;
import static com.obnotor.erp.BackendStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.obnotor.erp.BackendStandIn;
import com.obnotor.erp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomerAddBanKuaiActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
    }

    @Test
    public void picksABlockOfADistrictAndAddsIt() throws Exception {
        answer("erp.UpdateClientBlock", "\"\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerAddBanKuaiActivity.class)
                .putExtra("district", CustomerLikeActivityTest.DISTRICT).putExtra("clientid", "c7");
        CustomerAddBanKuaiActivity activity = Robolectric.buildActivity(CustomerAddBanKuaiActivity.class, intent).setup().get();
        ListView districts = activity.findViewById(R.id.list1);
        ListView blocks = activity.findViewById(R.id.list2);
        // Two entries in the district list and two in the block list.
        assertEquals(2, districts.getAdapter().getCount());
        assertEquals(2, blocks.getAdapter().getCount());

        // Clicking block 1 alone sends the update; no confirm step comes first.
        blocks.performItemClick(null, 1, 1);
        waitFor(activity::isFinishing);
        // regionId 12 is the id of block 1 in the fixture.
        assertEquals("12", requests("erp.UpdateClientBlock").get(0).getString("regionId"));
        // The screen closes with result code 1 once the update answer is handled.
        assertEquals(1, shadowOf(activity).getResultCode());
    }
}
