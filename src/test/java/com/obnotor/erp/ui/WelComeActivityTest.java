/*
 * Walks a first start from end to end: the four-page guide, then login, then the new home screen.
 * Each screen is built from the intent the previous one started. setUp stores no user_id, so the
 * login step is what writes it. The answers for login and for the home index are registered just
 * before the screen that sends those requests is built.
 */
package com.obnotor.erp.ui;

import static com.obnotor.erp.BackendStandIn.answer;
import static com.obnotor.erp.BackendStandIn.requests;
import static com.obnotor.erp.BackendStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.obnotor.erp.BackendStandIn;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelComeActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
    }

    @Test
    public void aFirstStartGoesThroughTheGuideAndLoginToTheHomeScreen() throws Exception {
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcome_pic_vp);
        // There are four guide pages. The pager moves to index 3, the last one, before
        // guide_four_button is clicked.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        welcome.findViewById(R.id.guide_four_button).performClick();
        Intent toLogin = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // The login reply gives userid "42", which the screen must store as user_id, as checked
        // below.
        answer("erp.login", "{\"userid\":\"42\",\"realname\":\"Wang\",\"role\":\"1\",\"floors_id\":\"7\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.edit_password)).setText("secret");
        // The screen finishes only after the reply is handled, so the test waits on isFinishing
        // instead of asserting straight away.
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> login.isFinishing());
        // The typed phone number is sent as the username field.
        assertEquals("13800000000", requests("erp.login").get(0).getString("username"));
        assertEquals("42", SharedPreferencesUtil.getSetting(login, "user_id"));
        Intent toHome = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeNewActivity.class.getName(), toHome.getComponent().getClassName());

        // One default menu entry with open 1 and one latest message. That message becomes the
        // single child of marquee_view.
        answer("erp.defaultIndex", "{\"defaultMenu\":[{\"name\":\"购房手册\",\"open\":1}],\"imgSquare\":[],"
                + "\"messageLatest\":{\"list\":[{\"content\":\"New deal signed\",\"type\":\"report_day\"}]}}");
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class, toHome).setup().get();
        // Waits for both the request and the marquee fill, since the marquee changes only after
        // the reply is handled.
        waitFor(() -> !requests("erp.defaultIndex").isEmpty() && ((android.view.ViewGroup) home.findViewById(R.id.marquee_view)).getChildCount() == 1);
        // The home request carries the id that login saved, so the stored setting links the two
        // screens.
        assertEquals("42", requests("erp.defaultIndex").get(0).getString("uid"));
        android.support.v7.widget.RecyclerView menu = (android.support.v7.widget.RecyclerView) home.findViewById(R.id.recyclerView);
        assertEquals(1, menu.getAdapter().getItemCount());
        // The single menu entry, "购房手册", opens GouFangHomeActivity.
        BackendStandIn.row(menu, 0).performClick();
        assertEquals(com.obnotor.erp.ui.goufang.GouFangHomeActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
