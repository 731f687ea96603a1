/*
 * Checks the news list screen. The first request carries the navid and floors_id extras, rows come
 * from the shop.brokerNews list, and tapping a row opens NewsDetailActivity with that row's id. On
 * a phone-sized screen, tapping a second-level category loads that category's first page into a
 * new adapter. A later pull-up asks for page 2 and appends its rows. Requests are checked by
 * index, so each wait makes sure the previous request has been recorded before the next action.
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
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheSharedNewsOfTheTabAndOpensAnArticle() throws Exception {
        // topNavCheck is 4, and topSecondMenu holds one empty list, so this test has no
        // second-level category to tap.
        answer("shop.brokerNews", "{\"topMenu\":[{\"id\":1,\"name\":\"头条\"},{\"id\":4,\"name\":\"资讯\"}],\"topNavCheck\":4,"
                + "\"secCat\":[{\"id\":2,\"name\":\"政策\"}],\"topSecondMenu\":[[]],"
                + "\"list\":[{\"id\":\"11\",\"title\":\"Show flat opens\"},{\"id\":\"12\",\"title\":\"Prices\"}]}");
        // The navid and floors_id extras go into the first brokerNews request unchanged, as
        // checked below.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("navid", 4).putExtra("floors_id", "7");
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, start).setup().get();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.news_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // An adapter count alone does not mean the rows are laid out, so this also waits for two
        // child views and then checks that the second one has a width.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(true, list.getChildAt(1).getWidth() > 0);
        assertEquals(4, requests("shop.brokerNews").get(0).getInt("navid"));
        assertEquals("7", requests("shop.brokerNews").get(0).getString("floors_id"));
        // Reads the view shown for position 1 so that its title and click target belong to the
        // second news item.
        View row = BackendStandIn.row(list, 1);
        assertEquals("Prices", ((TextView) row.findViewById(R.id.tv_new_title)).getText().toString());

        row.findViewById(R.id.ll_recommandNews_item).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        // The article id comes from the tapped row, 12 for the second item, as the newsId extra.
        assertEquals("12", article.getStringExtra("newsId"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneAPullUpInACategoryAppendsTheNextPage() throws Exception {
        // The menu part is reused in both replies so that a later page does not change the tabs;
        // the single second-level category has catid 5.
        String menus = "\"topMenu\":[{\"id\":1,\"name\":\"头条\"}],\"topNavCheck\":1,\"secCat\":[],"
                + "\"topSecondMenu\":[[{\"catid\":5,\"catname\":\"政策\"}]],";
        // BackendStandIn.rows fills in the format for ten rows, which makes a full first page of
        // 10.
        answer("shop.brokerNews", "{" + menus + "\"list\":[" + BackendStandIn.rows(10, "{\"id\":\"%1$d\",\"title\":\"News %1$d\"}") + "]}");
        NewsActivity activity = Robolectric.setupActivity(NewsActivity.class);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.news_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // The first adapter is kept so that the wait after the category tap can tell the
        // category's adapter apart from it.
        android.support.v7.widget.RecyclerView.Adapter<?> allNews = list.getAdapter();
        ((android.view.ViewGroup) activity.findViewById(R.id.line_top_second_type)).getChildAt(0).findViewById(R.id.tv_city_01).performClick();
        waitFor(() -> requests("shop.brokerNews").size() == 2);
        assertEquals(5, requests("shop.brokerNews").get(1).getInt("catid"));
        // The category's first page comes with a fresh adapter; the pull-up waits for it.
        waitFor(() -> list.getAdapter() != allNews && list.getAdapter().getItemCount() == 10);

        // The second page uses different ids so that appended rows cannot be confused with the
        // first page.
        answer("shop.brokerNews", "{" + menus + "\"list\":[" + BackendStandIn.rows(10, "{\"id\":\"2%1$d\",\"title\":\"More %1$d\"}") + "]}");
        // Drags up on the list's root view; the wait below still needs the third request before
        // paging is checked.
        BackendStandIn.dragUpUntil(list.getRootView(), "shop.brokerNews", 3);
        waitFor(() -> requests("shop.brokerNews").size() == 3);
        assertEquals(2, requests("shop.brokerNews").get(2).getInt("page"));
        // Ten first-page rows plus ten second-page rows make 20, which shows the page was appended
        // rather than put in place of the first.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
    }
}
