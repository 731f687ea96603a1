/*
 * Checks the about page: the erp.about reply carries Base64-encoded HTML, the activity must decode
 * it into the WebView, and the request must carry uid 42.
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
public class AboutUsActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheAboutPageTheServerSends() throws Exception {
        // The content is UTF-8 encoded with NO_WRAP Base64, so the activity has to decode it
        // before loading; the wait compares against the decoded markup.
        String html = android.util.Base64.encodeToString("<p>关于我们</p>".getBytes("UTF-8"), android.util.Base64.NO_WRAP);
        answer("erp.about", "{\"content\":\"" + html + "\"}");
        AboutUsActivity activity = Robolectric.setupActivity(AboutUsActivity.class);
        final android.webkit.WebView web = activity.findViewById(R.id.content_txt);
        // getLastLoadDataWithBaseURL stays null until the activity loads something, hence the null
        // check before reading data.
        waitFor(() -> "<p>关于我们</p>".equals((shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data)));
        // uid comes from the user_id setting stored in setUp.
        assertEquals("42", requests("erp.about").get(0).getString("uid"));
    }
}
