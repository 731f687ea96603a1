/*
 * Checks that the new-customer breakdown screen lists one row for each entry of the
 * saas.xcxClientMoreLog reply. Here two title and num pairs give two rows in myListView. The reply
 * is a bare JSON array rather than an object.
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
public class NewCustomerMActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheNewCustomerFiguresByKind() throws Exception {
        // The reply is answered before setupActivity because the screen requests it while
        // starting.
        answer("saas.xcxClientMoreLog", "[{\"title\":\"本周\",\"num\":\"5\"},{\"title\":\"本月\",\"num\":\"20\"}]");
        NewCustomerMActivity activity = Robolectric.setupActivity(NewCustomerMActivity.class);
        final AbsListView list = activity.findViewById(R.id.myListView);
        // The adapter appears only after the reply is handled, so it is null-checked before the
        // count of 2.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }
}
