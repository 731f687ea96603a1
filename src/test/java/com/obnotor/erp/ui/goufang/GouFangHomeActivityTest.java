/*
 * Walks GouFangHomeActivity's two-level manual. news.manualCat fills the list with chapter names.
 * Tapping a chapter reuses the same list for that chapter's articles from
 * news.getManualContentList and puts the chapter name in the title. Tapping an article then starts
 * NewsDetailActivity with its id.
 */
package com.obnotor.erp.ui.goufang;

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
public class GouFangHomeActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsTheChaptersThenTheirArticlesAndOpensOne() throws Exception {
        answer("news.manualCat", "{\"list\":[{\"id\":\"1\",\"name\":\"Loans\"},{\"id\":\"2\",\"name\":\"Taxes\"}]}");
        answer("news.getManualContentList", "{\"list\":[{\"id\":\"31\",\"title\":\"Deed tax\"},{\"id\":\"32\",\"title\":\"Stamp duty\"}]}");
        GouFangHomeActivity activity = Robolectric.setupActivity(GouFangHomeActivity.class);
        AbsListView list = (AbsListView) activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The adapter's items are the name strings themselves, not whole records.
        assertEquals("Taxes", list.getAdapter().getItem(1));

        // Position 1 is the second chapter, id 2, which becomes the cid of the article request.
        list.performItemClick(null, 1, 1);
        // The list has switched over once the first article title replaces the chapter names.
        waitFor(() -> "Deed tax".equals(list.getAdapter().getItem(0)));
        assertEquals("2", requests("news.getManualContentList").get(0).getString("cid"));
        assertEquals("Taxes", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        // Position 1 now means the second article, so newsId is 32.
        list.performItemClick(null, 1, 1);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.obnotor.erp.ui.news.NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("32", article.getStringExtra("newsId"));
    }
}
