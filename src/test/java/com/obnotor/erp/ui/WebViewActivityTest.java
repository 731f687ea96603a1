/*
 * Checks that the web screen loads the url extra and that the share button depends on the title
 * extra. With "学区查询" the button is visible and clicking it adds a "shareDialog" fragment; with
 * "楼盘详情" the button is gone.
 */
package com.obnotor.erp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obnotor.erp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Every test uses the same url, so only the title differs between cases.
     */
    private WebViewActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://app.example/school").putExtra("title", title);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void schoolSearchPageLoadsAndOffersSharing() {
        WebViewActivity activity = open("学区查询");
        assertEquals("学区查询", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Robolectric's WebView shadow records the last URL loaded, which must equal the url
        // extra.
        assertEquals("https://app.example/school", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        View share = activity.findViewById(R.id.share);
        assertEquals(View.VISIBLE, share.getVisibility());

        share.performClick();
        // The dialog is added by a fragment transaction, which may still be pending after the
        // click. Running pending transactions first lets findFragmentByTag find it.
        activity.getFragmentManager().executePendingTransactions();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("shareDialog"));
    }

    @Test
    public void otherPagesHaveNoShareButton() {
        // Same url with a different title: the share button is GONE.
        assertEquals(View.GONE, open("楼盘详情").findViewById(R.id.share).getVisibility());
    }
}
