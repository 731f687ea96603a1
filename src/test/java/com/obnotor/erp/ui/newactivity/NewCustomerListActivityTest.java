/*
 * Checks the new-customer list screen. Rows come from the saas.xcxClientList reply, and tapping a
 * row starts AIHuoKeActivity. The keyboard's search key sends a keyword request starting at page
 * 1, or shows a prompt toast and sends nothing while the box is empty. Requests are read back by
 * index, so the order of setup, waits and actions decides which recorded request is the search.
 */
package com.obnotor.erp.ui.newactivity;

import static com.obnotor.erp.BackendStandIn.answer;
import static com.obnotor.erp.BackendStandIn.requests;
import static com.obnotor.erp.BackendStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
public class NewCustomerListActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheNewCustomersAndOpensOne() throws Exception {
        // The two clients carry different clientFlag values, 1 and 2; this test checks the row
        // count and the first tap, not how the flags are shown.
        answer("saas.xcxClientList", "{\"clientList\":[{\"clientUid\":\"c1\",\"clientName\":\"张三\",\"clientFlag\":1},"
                + "{\"clientUid\":\"c2\",\"clientName\":\"李四\",\"clientFlag\":2}]}");
        NewCustomerListActivity activity = Robolectric.setupActivity(NewCustomerListActivity.class);
        final AbsListView list = activity.findViewById(R.id.listView);
        // The adapter is set asynchronously and may still be null, so the null check comes before
        // the count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Clicking position 0 stands for tapping the first client row.
        list.performItemClick(list, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AIHuoKeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theKeyboardsSearchKeyAsksForATypedKeywordAndPromptsOnAnEmptyField() throws Exception {
        // An empty clientList still completes the first load, so the request can be counted.
        answer("saas.xcxClientList", "{\"clientList\":[]}");
        NewCustomerListActivity activity = Robolectric.setupActivity(NewCustomerListActivity.class);
        EditText search = activity.findViewById(R.id.search_edit);
        // Waiting for the initial load fixes it as request 0, so the search that follows is
        // request 1 and no late initial request can be mistaken for it.
        waitFor(() -> requests("saas.xcxClientList").size() == 1);

        // The IME action taken from the field's imeOptions and masked with IME_MASK_ACTION stands
        // for pressing the keyboard's search key; with nothing typed, only the prompt toast should
        // follow.
        search.onEditorAction(search.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        assertEquals("请输入客户姓名或手机号", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // The reply is replaced before the search fires, so the search gets one matching row
        // instead of the empty list.
        answer("saas.xcxClientList", "{\"clientList\":[{\"clientUid\":\"c1\",\"clientName\":\"Gu\",\"clientFlag\":1}]}");
        search.setText("Gu");
        search.onEditorAction(search.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        // A count of 2 shows that the empty-field press sent nothing and only the typed search
        // went out.
        waitFor(() -> requests("saas.xcxClientList").size() == 2);
        assertEquals("Gu", requests("saas.xcxClientList").get(1).getString("keyword"));
        // A search restarts paging at page 1 and does not go on from the earlier list.
        assertEquals(1, requests("saas.xcxClientList").get(1).getInt("page"));
        // The shown rows are the search's, so the box keeps the keyword for later pages.
        final AbsListView list = activity.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Gu", search.getText().toString());
    }
}
