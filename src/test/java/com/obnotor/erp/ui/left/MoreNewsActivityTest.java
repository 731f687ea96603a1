/*
 * Loads the shop's news from saas.myShop into two lists, building news and market news. It checks
 * that tapping a building item opens its article. It also checks that the more link opens
 * MoreFloorActivity carrying the agent's workplace from the same reply.
 */
package com.obnotor.erp.ui.left;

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
public class MoreNewsActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsBothNewsKindsAndOpensAnArticleOrTheFullList() throws Exception {
        // The news arrive nested under news as the buildingNews and marketingNews arrays; userinfo
        // supplies the workplace that is passed on later.
        answer("saas.myShop", "{\"userinfo\":{\"workplace\":\"Hall 1\",\"avatar\":\"a.png\"},\"news\":{"
                + "\"buildingNews\":[{\"id\":\"11\",\"title\":\"Show flat opens\"},{\"id\":\"12\",\"title\":\"Prices\"}],"
                + "\"marketingNews\":[{\"id\":\"21\",\"title\":\"Market report\"}]}}");
        MoreNewsActivity activity = Robolectric.setupActivity(MoreNewsActivity.class);
        AbsListView loupan = (AbsListView) activity.findViewById(R.id.loupan_list);
        // The null check is needed because the adapter is set only once the reply arrives.
        waitFor(() -> loupan.getAdapter() != null && loupan.getAdapter().getCount() == 2);
        assertEquals(1, ((AbsListView) activity.findViewById(R.id.loushi_list)).getAdapter().getCount());
        // Row 1 of the building list is the second entry, Prices.
        assertEquals("Prices", ((TextView) loupan.getAdapter().getView(1, null, loupan).findViewById(R.id.title)).getText().toString());

        // A null view is passed, so the click handler must go only by position, here 1 for id 12.
        loupan.performItemClick(null, 1, 1);
        assertEquals("12", shadowOf(activity).getNextStartedActivity().getStringExtra("newsId"));
        activity.findViewById(R.id.more_loupan).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreFloorActivity.class.getName(), more.getComponent().getClassName());
        // The activity was started with no extras, so this workplace has to come from userinfo in
        // the reply.
        assertEquals("Hall 1", more.getStringExtra("workplace"));
    }
}
