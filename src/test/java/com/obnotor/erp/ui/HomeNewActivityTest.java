/*
 * Tests the newer home screen's side menu and its activity card. Both tests set "xieyi" to true
 * before launch and answer only the backend method whose data they check. Because the replies land
 * after setup returns, each test waits for a text view to become non-empty. Navigation is checked
 * through the intents Robolectric records as started, which getNextStartedActivity hands back in
 * start order.
 */
package com.obnotor.erp.ui;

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
public class HomeNewActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void theSideMenuShowsTheUserAndLogsOut() throws Exception {
        // Only erp.default2 is answered here. Its workplace string is what left_xuanyan must later
        // show.
        answer("erp.default2", "{\"workplace\":\"Always on time\"}");
        // real_name is stored before launch and is asserted in left_name right after setup with no
        // wait, so it is read from settings during startup.
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "real_name", "Wang Lei");
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "xieyi", true);
        HomeNewActivity activity = Robolectric.setupActivity(HomeNewActivity.class);
        assertEquals("Wang Lei", ((TextView) activity.findViewById(R.id.left_name)).getText().toString());
        waitFor(() -> ((TextView) activity.findViewById(R.id.left_xuanyan)).getText().length() > 0);
        assertEquals("Always on time", ((TextView) activity.findViewById(R.id.left_xuanyan)).getText().toString());

        // getNextStartedActivity removes each intent as it reads it. The MineActivity intent is
        // therefore taken before the logout click records the LoginActivity one.
        activity.findViewById(R.id.ll_home_me).performClick();
        assertEquals(com.obnotor.erp.ui.user.MineActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Logging out leaves user_id as an empty string, starts LoginActivity and finishes the
        // home screen.
        activity.findViewById(R.id.exit_login).performClick();
        assertEquals("", SharedPreferencesUtil.getSetting(activity, "user_id"));
        assertEquals(com.obnotor.erp.ui.login.LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void tappingTheActivityCardOpensTheActivity() throws Exception {
        // defaultMenu and imgSquare are empty arrays, so only the Huodong object fills the card.
        // Its huodongId "7" is what the tap must pass on.
        answer("erp.defaultIndex", "{\"defaultMenu\":[],\"imgSquare\":[],\"Huodong\":{\"huodongId\":\"7\",\"title\":\"Open day\",\"address\":\"Hall 2\",\"act_time\":\"May 1\"}}");
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "xieyi", true);
        HomeNewActivity activity = Robolectric.setupActivity(HomeNewActivity.class);
        View card = activity.findViewById(R.id.rel_home_huodong);
        // The card is found before the reply arrives but touched only after home_huodong_name
        // shows the title, so the tap sees the loaded id.
        waitFor(() -> ((TextView) activity.findViewById(R.id.home_huodong_name)).getText().length() > 0);
        BackendStandIn.touch(card);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.obnotor.erp.ui.marketing.MarketingActivity.class.getName(), started.getComponent().getClassName());
        // The id goes out as the string extra huodongId, unchanged from the reply.
        assertEquals("7", started.getStringExtra("huodongId"));
    }
}
