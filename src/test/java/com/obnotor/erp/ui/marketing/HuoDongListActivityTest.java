/*
 * Checks the event list screen in two tests. The first loads page 1 and shows addresses with a
 * prefix. In it, tapping the row with bgFlag 0 shows an "event ended" toast, and tapping the row
 * with bgFlag 1 opens MarketingActivity with that event's id. The second runs at a fixed phone
 * screen size and fills the list with 15 events. It then drags upward at the end of the list and
 * expects a second request for page 2.
 */
package com.obnotor.erp.ui.marketing;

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
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HuoDongListActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheActivitiesAndOpensOnlyARunningOne() throws Exception {
        // Row 0 has bgFlag 0 and row 1 has bgFlag 1, and the taps below show which of the two may
        // be opened.
        answer("erpUser.huodongList", "[{\"id\":\"3\",\"title\":\"Open day\",\"showTime\":\"12-20\",\"address\":\"Hall\",\"bgFlag\":0},"
                + "{\"id\":\"4\",\"title\":\"Family fair\",\"showTime\":\"12-24\",\"address\":\"Park\",\"bgFlag\":1}]");
        HuoDongListActivity activity = Robolectric.setupActivity(HuoDongListActivity.class);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The first load asks for page 1.
        assertEquals(1, requests("erpUser.huodongList").get(0).getInt("page"));
        // The address "Park" is shown after the prefix "地址：".
        assertEquals("地址：Park", ((TextView) BackendStandIn.row(list, 1).findViewById(R.id.home_huodong_address)).getText().toString());

        BackendStandIn.row(list, 0).findViewById(R.id.rel_home_huodong).performClick();
        // The bgFlag 0 row gives a toast and starts nothing, so the next started intent below can
        // only come from the bgFlag 1 row.
        assertEquals("活动已结束", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        BackendStandIn.row(list, 1).findViewById(R.id.rel_home_huodong).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("huodongId"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhonePullingUpAtTheEndOfTheListAsksForTheNextPage() throws Exception {
        // The template is formatted once per row, and %1$d puts the row number into both the id
        // and the title.
        String events = BackendStandIn.rows(15, "{\"id\":\"%1$d\",\"title\":\"Open day %1$d\",\"showTime\":\"12-20\",\"address\":\"Hall\",\"bgFlag\":1}");
        answer("erpUser.huodongList", "[" + events + "]");
        HuoDongListActivity activity = Robolectric.setupActivity(HuoDongListActivity.class);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 15);

        // Drags upward over the screen's root view, with the call name and the count 2 that the
        // wait below also expects.
        BackendStandIn.dragUpUntil(list.getRootView(), "erpUser.huodongList", 2);
        waitFor(() -> requests("erpUser.huodongList").size() == 2);
        // The next page after page 1 is page 2.
        assertEquals(2, requests("erpUser.huodongList").get(1).getInt("page"));
    }
}
