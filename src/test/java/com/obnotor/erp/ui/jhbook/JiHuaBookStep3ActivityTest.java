/*
 * Starts the third plan-book step for room 1-101, with a total price and a first payment in the
 * intent, and passes once the activity has asked the backend for that house's taxes exactly once.
 */
package com.obnotor.erp.ui.jhbook;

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
public class JiHuaBookStep3ActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        // The user_id setting holds 42 before any activity starts, and every test in this suite
        // begins from the same reset.
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void loadsTheTaxesOfTheHouse() throws Exception {
        // An empty JSON object is enough here because the test only counts requests and checks
        // nothing the activity shows.
        answer("planBook.getOrInsertTax", "{}");
        com.obnotor.erp.bean.PlanBookBean book = new com.obnotor.erp.bean.PlanBookBean();
        book.setRoomMph("1-101");
        // putExtra picks the extra's type from its argument, so original_totalprice is an int
        // extra and firstMoney a String extra; reading either with the other type yields the
        // default instead.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), JiHuaBookStep3Activity.class)
                .putExtra("bookBean", book).putExtra("original_totalprice", 1000000).putExtra("firstMoney", "300000");
        Robolectric.buildActivity(JiHuaBookStep3Activity.class, start).setup();
        // Passes only when exactly one planBook.getOrInsertTax request has been recorded; the room
        // set on the bean is not checked against the request.
        waitFor(() -> requests("planBook.getOrInsertTax").size() == 1);
    }
}
