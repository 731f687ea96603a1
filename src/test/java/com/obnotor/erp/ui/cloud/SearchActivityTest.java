/*
 * Starts SearchActivity with a url and a name extra, then checks three things: the name becomes
 * the header title, the url is loaded into the WebView, and the back button finishes the activity.
 * No backend reply is involved.
 */
package com.obnotor.erp.ui.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.obnotor.erp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void showsTheSearchPageUnderItsName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("url", "https://app.example/search?q=1").putExtra("name", "百度");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        assertEquals("百度", ((TextView) activity.findViewById(R.id.head_title_tv)).getText().toString());
        // Robolectric's WebView shadow records the last loaded url rather than fetching it.
        assertEquals("https://app.example/search?q=1",
                shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        activity.findViewById(R.id.head_back_bt).performClick();
        assertTrue(activity.isFinishing());
    }
}
