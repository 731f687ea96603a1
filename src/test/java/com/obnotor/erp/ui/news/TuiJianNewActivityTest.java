/*
 * Checks the recommend screen. It lists the shop.myRecommandNews reply in a RecyclerView and
 * accepts a recommended article link only in the expected form. A refused link gives a toast and
 * sends nothing. An accepted link goes to news.rePrint as url, after which the list is requested
 * again and the input box is emptied.
 */
package com.obnotor.erp.ui.news;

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
public class TuiJianNewActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void recommendsAWeChatArticleAndListsTheRecommendations() throws Exception {
        answer("shop.myRecommandNews", "{\"list\":[{\"id\":\"11\",\"title\":\"Show flat opens\"},{\"id\":\"12\",\"title\":\"Prices\"}]}");
        // news.rePrint answers with an empty JSON string, which is enough for the screen to treat
        // the reprint as done.
        answer("news.rePrint", "\"\"");
        TuiJianNewActivity activity = Robolectric.setupActivity(TuiJianNewActivity.class);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.recyclerView);
        // Two recommendations from the reply make two items before any link is sent.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        ((TextView) activity.findViewById(R.id.edit_url)).setText("https://example.com/a");
        activity.findViewById(R.id.tv_tuijian).performClick();
        // A link of another form is refused with a toast, and no reprint request is sent for it.
        assertEquals("您的推荐链接有误", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.edit_url)).setText("https://mp.weixin.qq.com/s/abc");
        activity.findViewById(R.id.tv_tuijian).performClick();
        // A second list request follows only after an accepted link has been handled, so it marks
        // the point to check the reprint.
        waitFor(() -> requests("shop.myRecommandNews").size() == 2);
        // Index 0 holds the accepted link, which confirms the refused one never reached
        // news.rePrint.
        assertEquals("https://mp.weixin.qq.com/s/abc", requests("news.rePrint").get(0).getString("url"));
        // The box is emptied after a successful recommendation.
        assertEquals("", ((TextView) activity.findViewById(R.id.edit_url)).getText().toString());
    }
}
