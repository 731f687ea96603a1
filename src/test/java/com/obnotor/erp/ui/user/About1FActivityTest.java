/*
 * Checks About1FActivity. It lists the erpUser.aboutYfh menu entries in a RecyclerView, and
 * clicking one opens WebViewActivity.
 */
package com.obnotor.erp.ui.user;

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
public class About1FActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheCompanyLinksAndOpensOne() throws Exception {
        // Each menu entry gives a row title and a linkUrl; the two entries make two rows.
        answer("erpUser.aboutYfh", "{\"title\":\"关于\",\"menu\":[{\"title\":\"公司介绍\",\"linkUrl\":\"https://example.com/a\"},"
                + "{\"title\":\"服务条款\",\"linkUrl\":\"https://example.com/b\"}]}");
        About1FActivity activity = Robolectric.setupActivity(About1FActivity.class);
        final android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The adapter may be attached before the reply arrives, so the wait checks both that it
        // exists and that it holds 2 items.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Position 1 is the second menu entry, so its title must read 服务条款.
        View second = BackendStandIn.row(list, 1);
        assertEquals("服务条款", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        // The click goes to rel_guanyu inside the row, not to the row's root view.
        second.findViewById(R.id.rel_guanyu).performClick();
        // The started intent is read from the application's shadow rather than the activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.obnotor.erp.ui.WebViewActivity.class.getName(), next.getComponent().getClassName());
    }
}
