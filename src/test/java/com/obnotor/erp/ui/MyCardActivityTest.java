/*
 * Checks the agent card screen. With work_place stored and a mini-program path passed as
 * shareXcxUrl, opening the screen sends exactly one xcxpro.getCxCode request. Clicking share_wx
 * then logs a WEIXIN share through ShareAction.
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
public class MyCardActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheAgentsCardWithHisMiniProgramCode() throws Exception {
        // This reply carries the image under url, not under the xcxcode key used in the poster
        // test.
        answer("xcxpro.getCxCode", "{\"url\":\"https://img.example/code.png\"}");
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "work_place", "诚信为本");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MyCardActivity.class).putExtra("shareXcxUrl", "pages/index");
        MyCardActivity activity = Robolectric.buildActivity(MyCardActivity.class, start).setup().get();
        // Waiting for a size of exactly one checks both that the code was requested before sharing
        // and that startup asked for it only once.
        waitFor(() -> requests("xcxpro.getCxCode").size() == 1);

        // The share button sits on the card screen itself. The log wait covers the share
        // completing after the click returns.
        activity.findViewById(R.id.share_wx).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("ShareAction").stream()
                .anyMatch(log -> log.msg.startsWith("share to WEIXIN:")));
    }
}
