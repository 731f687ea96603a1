/*
 * Checks that the chat screen opened with a peerid extra does three things. It asks
 * tool.getMsgManInfo for that peer under msgUid and puts the returned name in the top title. It
 * shows the top bar's right button. It loads the chat page in its WebView with the stored user id
 * as loginuid and the peer id. setUp stores the user id "42" and a city code before the screen is
 * built.
 */
package com.obnotor.erp.ui.newactivity;

import static com.obnotor.erp.BackendStandIn.answer;
import static com.obnotor.erp.BackendStandIn.requests;
import static com.obnotor.erp.BackendStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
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
public class ChatActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "city_code", "0518");
    }

    @Test
    public void opensTheChatWithTheCustomerUnderHisName() throws Exception {
        // The reply gives the peer's uid, name and telephone.
        answer("tool.getMsgManInfo", "{\"uid\":\"p1\",\"name\":\"孔四\",\"telephone\":\"13800000008\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("peerid", "p1");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        final TextView title = activity.findViewById(R.id.top_title);
        // The title is empty until the reply is applied, so wait for it before checking.
        waitFor(() -> title.getText().length() > 0);
        assertEquals("孔四", title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.topbar_right_bt).getVisibility());
        // The peerid extra "p1" is sent as msgUid.
        assertEquals("p1", requests("tool.getMsgManInfo").get(0).getString("msgUid"));
        // Robolectric's WebView shadow keeps the last URL passed to the WebView, so no page really
        // loads.
        String url = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
        // loginuid=42 comes from the user id stored in setUp, and peerid=p1 comes from the intent.
        // The URL is passed as the failure message.
        assertTrue(url, url.contains("liaotian.html?loginuid=42&peerid=p1"));
    }
}
