/*
 * Checks that the year-by-year sales screen lists one row for each entry of the erp.predetails
 * reply. The first row's taoshu_num shows that entry's num. The reply is a bare JSON array, and
 * the second entry carries only title and num.
 */
package com.obnotor.erp.ui.performance;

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
public class MoreDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheSalesYearByYear() throws Exception {
        // The second entry has no area or price, so the list must still build a row for an entry
        // with missing fields.
        answer("erp.predetails", "[{\"title\":\"2026\",\"num\":\"30\",\"area\":\"2700\",\"price\":\"3000\"},{\"title\":\"2025\",\"num\":\"25\"}]");
        MoreDetailActivity activity = Robolectric.setupActivity(MoreDetailActivity.class);
        final AbsListView list = activity.findViewById(R.id.linian_list);
        // The adapter is null until the reply is handled, so it is checked before the count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Builds the first row with a null convertView and reads its count field, 30 from the
        // first entry.
        assertEquals("30", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.taoshu_num)).getText().toString());
    }
}
