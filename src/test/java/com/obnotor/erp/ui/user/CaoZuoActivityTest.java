/*
 * Robolectric test that replies to the erpUser.activeIntro call with a title and a two-entry menu,
 * starts CaoZuoActivity, waits for its RecyclerView to hold both entries, and then checks the
 * title bar text.
 */
package com.obnotor.erp.ui.user;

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

/**
 * RobolectricTestRunner runs the test on the JVM against a simulated Android framework, so the
 * activity is created without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class CaoZuoActivityTest {

    /**
     * Runs before each test: BackendStandIn is reset and user_id 42 is stored in shared settings,
     * so every test starts from the same backend and login state.
     */
    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheGuideTitleAndItsLinks() throws Exception {
        answer("erpUser.activeIntro", "{\"title\":\"操作说明\",\"menu\":[{\"title\":\"登录\",\"linkUrl\":\"https://example.com/1\"},"
                + "{\"title\":\"报备\",\"linkUrl\":\"https://example.com/2\"}]}");
        CaoZuoActivity activity = Robolectric.setupActivity(CaoZuoActivity.class);
        final android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The adapter may still be null when setup returns, so the check tests for null before
        // counting; the count 2 matches the two menu items in the reply.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Checked only after the wait, so the reply has been handled by the time the title is
        // read.
        assertEquals("操作说明", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
    }
}
