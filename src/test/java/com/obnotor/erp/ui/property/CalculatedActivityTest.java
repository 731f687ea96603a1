/*
 * Checks how the loan calculator screen builds its web view URL from the price extra. With
 * isCankao set, the price is rounded to two decimals, placed first as total, and the share button
 * is hidden. A plain price is passed unchanged at the end of the URL, and share opens the
 * shareDialog fragment.
 */
package com.obnotor.erp.ui.property;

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
public class CalculatedActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void opensTheLoanCalculatorAtTheReferencePriceRounded() {
        // isCankao marks a reference price, which is what makes the screen round it and hide
        // sharing.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CalculatedActivity.class)
                .putExtra("price", "1234.567").putExtra("isCankao", true);
        CalculatedActivity activity = Robolectric.buildActivity(CalculatedActivity.class, start).setup().get();
        String url = shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        // 1234.567 rounded to two places gives 1234.57, and total comes first in the query.
        assertEquals(true, url.startsWith("http://calc.example/h5calculator/debx.html?total=1234.57&"));
        // Sharing is not offered for a reference price.
        assertEquals(View.GONE, activity.findViewById(R.id.share).getVisibility());
    }

    @Test
    public void aPlainPriceIsPassedAsGivenAndCanBeShared() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CalculatedActivity.class).putExtra("price", "100");
        CalculatedActivity activity = Robolectric.buildActivity(CalculatedActivity.class, start).setup().get();
        String url = shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        // Without isCankao, 100 is passed as given and total comes last.
        assertEquals(true, url.endsWith("&total=100"));
        activity.findViewById(R.id.share).performClick();
        // The dialog is added through a fragment transaction, so the main looper is run until idle
        // before looking it up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.DialogFragment share = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("shareDialog");
        // The fragment found by the shareDialog tag has been added, which shows the share click
        // opened it.
        assertEquals(true, share.isAdded());
    }
}
