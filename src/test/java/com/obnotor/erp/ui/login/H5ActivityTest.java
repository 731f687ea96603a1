/*
 * Starts the web page screen after storing h5_title and h5_URL through SharedPreferencesUtil. It
 * expects the title bar and the WebView to show them, and expects the top-left button to close the
 * screen. There is no setUp here, so no user_id is stored and BackendStandIn is not reset.
 */
package com.obnotor.erp.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    @Test
    public void loadsTheSavedPageUnderItsTitle() {
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "h5_title", "用户协议");
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "h5_URL", "https://app.example/xieyi");
        H5Activity activity = Robolectric.setupActivity(H5Activity.class);

        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        WebView webview = activity.findViewById(R.id.webview);
        // getLastLoadedUrl reports the url passed to the WebView; the page itself is not run.
        assertEquals("https://app.example/xieyi", shadowOf(webview).getLastLoadedUrl());

        activity.findViewById(R.id.topbar_left_bt).performClick();
        assertTrue(activity.isFinishing());
    }
}
