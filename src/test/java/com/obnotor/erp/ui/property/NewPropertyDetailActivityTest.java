/*
 * Verifies that NewPropertyDetailActivity loads the project whose id is stored under floors_id in
 * shared settings, not one passed in an intent. It shows the floorName as the title, lists the
 * newsList entries and opens the clicked article by its newsId.
 */
package com.obnotor.erp.ui.property;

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
public class NewPropertyDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheStoredProjectWithItsNewsAndOpensAnArticle() throws Exception {
        // The activity gets its project id from this stored setting, so the setting must be
        // written before the activity is created.
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "floors_id", "7");
        answer("house.getHouse", "{\"floorName\":\"Yangguang\",\"couponId\":\"\",\"huodongId\":\"\",\"huxingInfo\":{\"3\":[{\"hx_id\":\"1\",\"hx_name\":\"A2\"}]},"
                + "\"newsList\":[{\"newsId\":\"11\",\"title\":\"Show flat opens\"},{\"newsId\":\"12\",\"title\":\"Prices\"}]}");
        // setupActivity starts it with no extras, leaving the stored floors_id as the only source
        // of the id.
        NewPropertyDetailActivity activity = Robolectric.setupActivity(NewPropertyDetailActivity.class);
        AbsListView news = (AbsListView) activity.findViewById(R.id.list_news);
        waitFor(() -> news.getAdapter() != null && news.getAdapter().getCount() == 2);
        // The house.getHouse request carries the stored 7 as its id.
        assertEquals("7", requests("house.getHouse").get(0).getString("id"));
        assertEquals("Yangguang", ((TextView) activity.findViewById(R.id.title_txt)).getText().toString());

        // Position 1 is the second news entry, so the started intent must carry newsId 12.
        news.performItemClick(null, 1, 1);
        assertEquals("12", shadowOf(activity).getNextStartedActivity().getStringExtra("newsId"));
    }
}
