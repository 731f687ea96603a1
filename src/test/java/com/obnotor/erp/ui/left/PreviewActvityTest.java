/*
 * Previews the agent's shop from saas.myShop. It shows the agent's name, the project name, a grid
 * of houses and the building news list, and the request carries uid 42.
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
public class PreviewActvityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void previewsTheShopWithItsAgentProjectAndNews() throws Exception {
        // marketingNews is empty, so only the building list is checked; house holds two entries
        // for the grid.
        answer("saas.myShop", "{\"userinfo\":{\"uname\":\"Wang Lei\",\"mobile\":\"13800000000\",\"workplace\":\"Hall 1\"},"
                + "\"floors\":{\"floorname\":\"Yangguang\",\"price\":\"12000\"},"
                + "\"house\":[{\"id\":\"1\",\"mph\":\"1-101\"},{\"id\":\"2\",\"mph\":\"1-102\"}],"
                + "\"news\":{\"buildingNews\":[{\"id\":\"11\",\"title\":\"Show flat opens\"}],\"marketingNews\":[]}}");
        PreviewActvity activity = Robolectric.setupActivity(PreviewActvity.class);
        // The project title is set from the reply, so a non-empty title marks the reply as applied
        // before the other views are read.
        waitFor(() -> ((TextView) activity.findViewById(R.id.floor_title)).getText().length() > 0);
        assertEquals("Wang Lei", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
        assertEquals("Yangguang", ((TextView) activity.findViewById(R.id.floor_title)).getText().toString());
        // The grid gets one cell per house entry, so two.
        assertEquals(2, ((AbsListView) activity.findViewById(R.id.house_gird)).getAdapter().getCount());
        assertEquals(1, ((AbsListView) activity.findViewById(R.id.loupan_list)).getAdapter().getCount());
        // uid comes from the user_id setting stored in setUp.
        assertEquals("42", requests("saas.myShop").get(0).getString("uid"));
    }
}
