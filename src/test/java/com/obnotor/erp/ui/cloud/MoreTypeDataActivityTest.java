/*
 * Checks that MoreTypeDataActivity sends its type extra in the erp.morelist request and shows each
 * entry of the reply array as a more_list row. The test starts with type 2 and reads the type back
 * from the first recorded request.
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
public class MoreTypeDataActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheNewCustomersOfAType() throws Exception {
        answer("erp.morelist", "[{\"title\":\"2026-11\",\"num\":\"12\"},{\"title\":\"2026-12\",\"num\":\"9\"}]");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MoreTypeDataActivity.class).putExtra("type", 2);
        MoreTypeDataActivity activity = Robolectric.buildActivity(MoreTypeDataActivity.class, start).setup().get();
        final AbsListView list = activity.findViewById(R.id.more_list);
        // The adapter may still be null right after setup, so it is checked before its count. Two
        // entries give 2, with no extra rows around them.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Unlike MoreOrderQuShiActivity's extra, type 2 is sent as given.
        assertEquals(2, requests("erp.morelist").get(0).getInt("type"));
    }
}
