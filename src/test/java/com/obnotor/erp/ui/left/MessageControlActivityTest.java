/*
 * Loads the notice settings from erp.MessageData into switches. It then flips the review switch
 * and checks that erp.MessageInform is posted with the new review value, while the untouched flags
 * keep their loaded values.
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
public class MessageControlActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheNoticeSwitchesAndPostsAChange() throws Exception {
        // The flags are the strings 1 or 0 in the first list entry; review is 1 and customer 0,
        // and the checks below read those back.
        answer("erp.MessageData", "{\"list\":[{\"receipt\":\"1\",\"review\":\"1\",\"customer\":\"0\",\"media\":\"0\","
                + "\"gradeDaily\":\"1\",\"gradeWeekly\":\"0\",\"gradeMonthly\":\"0\"}]}");
        answer("erp.MessageInform", "\"\"");
        MessageControlActivity activity = Robolectric.setupActivity(MessageControlActivity.class);
        final android.widget.CompoundButton review = activity.findViewById(R.id.review_btn);
        // Waiting for review to become checked is the sign that the reply has been applied to the
        // switches.
        waitFor(review::isChecked);
        assertEquals(false, ((android.widget.CompoundButton) activity.findViewById(R.id.customer_btn)).isChecked());

        review.performClick();
        waitFor(() -> !requests("erp.MessageInform").isEmpty());
        // The click turns review from 1 to 0 while receipt keeps the 1 it loaded with, so the post
        // carries unchanged flags too, not just the one that changed.
        assertEquals("0", requests("erp.MessageInform").get(0).getString("review"));
        assertEquals("1", requests("erp.MessageInform").get(0).getString("receipt"));
    }
}
