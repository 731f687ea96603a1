/*
 * Starts MoreXinZengActivity without extras and waits for the two-period erp.NewClientMore reply
 * to fill more_list. It then checks that the request named the user stored in setUp.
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
public class MoreXinZengActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsNewCustomersPerPeriod() throws Exception {
        answer("erp.NewClientMore", "[{\"title\":\"2026-11\",\"num\":\"12\"},{\"title\":\"2026-12\",\"num\":\"9\"}]");
        MoreXinZengActivity activity = Robolectric.setupActivity(MoreXinZengActivity.class);
        final AbsListView list = activity.findViewById(R.id.more_list);
        // The adapter is null-checked because it may not be attached until the reply has been
        // handled.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // uid is the stored user_id, 42, sent as a string.
        assertEquals("42", requests("erp.NewClientMore").get(0).getString("uid"));
    }
}
