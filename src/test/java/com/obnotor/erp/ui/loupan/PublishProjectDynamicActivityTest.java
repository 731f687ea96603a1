/*
 * Checks that publishing a project update sends the chosen kind's key and the typed text to
 * erp.floorsXmjd_add. setUp clears recorded requests and replies, then stores user id 42. The test
 * first seeds the kind list on AppContext. It then taps the kind field, picks the first entry from
 * the popup list, types the text and taps publish. Finally it waits for the request and reads its
 * fields.
 */
package com.obnotor.erp.ui.loupan;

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
public class PublishProjectDynamicActivityTest {

    @Before
    public void setUp() throws Exception {
        // Reset first so that requests recorded by an earlier test are not counted here.
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void publishesAProjectNewsOfAKind() throws Exception {
        // The popup lists the kinds held by AppContext, so this one-entry list must be in place
        // before the kind field is tapped.
        com.obnotor.erp.bean.SystemXmlx kind = new com.obnotor.erp.bean.SystemXmlx();
        // The request is expected to carry this key "3" as jd_type, not the kind's name.
        kind.setKey("3");
        kind.setName("工程进度");
        com.obnotor.erp.AppContext.getInstance().setXmlx_info(java.util.Collections.singletonList(kind));
        // A reply of an empty JSON string is enough for the add call to answer.
        answer("erp.floorsXmjd_add", "\"\"");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PublishProjectDynamicActivity.class).putExtra("isCanReset", true);
        PublishProjectDynamicActivity activity = Robolectric.buildActivity(PublishProjectDynamicActivity.class, start).setup().get();
        activity.findViewById(R.id.wuye_type).performClick();
        // The wuye_type click opened the latest popup window, and its content view is the list of
        // kinds.
        android.widget.ListView kinds = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position 0 is the only kind in the list, the one with key "3".
        kinds.performItemClick(kinds, 0, 0);
        ((TextView) activity.findViewById(R.id.edit_content)).setText("主体封顶");
        activity.findViewById(R.id.btn_publish).performClick();
        // Publishing does not finish within the click, so wait for the request to be recorded
        // before reading it.
        waitFor(() -> !requests("erp.floorsXmjd_add").isEmpty());
        assertEquals("3", requests("erp.floorsXmjd_add").get(0).getString("jd_type"));
        assertEquals("主体封顶", requests("erp.floorsXmjd_add").get(0).getString("jd_introduction"));
    }
}
