/*
 * Checks that MoreFollowDataActivity puts its status extra into the saas.selfMediaMoreList request
 * and fills more_list with one row per entry of the reply array. The test starts the activity with
 * status 2 and waits for the adapter to show both entries. It then reads the status back from the
 * first recorded request.
 */
package com.obnotor.erp.ui.cloud;

import static com.obnotor.erp.BackendStandIn.answer;
import static com.obnotor.erp.BackendStandIn.requests;
import static com.obnotor.erp.BackendStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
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
public class MoreFollowDataActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsSelfMediaDataOfTheChosenStatus() throws Exception {
        answer("saas.selfMediaMoreList", "[{\"title\":\"本周\",\"num\":\"5\"},{\"title\":\"上周\",\"num\":\"3\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreFollowDataActivity.class).putExtra("status", 2);
        MoreFollowDataActivity activity = Robolectric.buildActivity(MoreFollowDataActivity.class, intent).setup().get();
        final AbsListView list = activity.findViewById(R.id.more_list);
        // The adapter is null-checked first because it may not be attached until the reply
        // arrives. Two entries give a count of 2, so no extra rows wrap this list.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The extra's value 2 arrives unchanged as the request's status.
        assertEquals(2, requests("saas.selfMediaMoreList").get(0).getInt("status"));
    }
}
