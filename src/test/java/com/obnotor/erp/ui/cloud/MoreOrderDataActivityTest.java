/*
 * Checks that MoreOrderDataActivity asks erp.morestatistics for the stored user's figures and
 * renders one more_list row per period in the reply array. The first row is inflated directly
 * through the adapter so its cells can be read.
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
public class MoreOrderDataActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheOrderFiguresByPeriod() throws Exception {
        // The first period has all four figures and the second has jx only. That is enough,
        // because only row 0 is read.
        answer("erp.morestatistics", "[{\"title\":\"本周\",\"jx\":\"3\",\"dg\":\"2\",\"qy\":\"1\",\"gd\":\"0\"},"
                + "{\"title\":\"本月\",\"jx\":\"9\"}]");
        MoreOrderDataActivity activity = Robolectric.setupActivity(MoreOrderDataActivity.class);
        final AbsListView list = activity.findViewById(R.id.more_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // getView with a null convertView builds a fresh row, so its text can be read without
        // laying out the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("本周", ((TextView) row.findViewById(R.id.year)).getText().toString());
        // num1 shows the first period's jx value, 3.
        assertEquals("3", ((TextView) row.findViewById(R.id.num1)).getText().toString());
        // The uid is the user_id 42 stored in setUp, sent as a string.
        assertEquals("42", requests("erp.morestatistics").get(0).getString("uid"));
    }
}
