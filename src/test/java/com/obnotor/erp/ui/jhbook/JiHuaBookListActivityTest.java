/*
 * Checks JiHuaBookListActivity's RecyclerView of plan books. Rows show roomMph from planBook.list,
 * and tapping a row starts PlanBookShareActivity with the book's id. On a phone-sized screen,
 * dragging a long first page up requests page 2.
 */
package com.obnotor.erp.ui.jhbook;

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
public class JiHuaBookListActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void listsThePlanBooksAndOpensOne() throws Exception {
        answer("planBook.list", "{\"list\":[{\"id\":\"p1\",\"floorsName\":\"阳光花园\",\"roomMph\":\"1-201\"},"
                + "{\"id\":\"p2\",\"floorsName\":\"阳光花园\",\"roomMph\":\"1-202\"}]}");
        JiHuaBookListActivity activity = Robolectric.setupActivity(JiHuaBookListActivity.class);
        final android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The row at adapter position 1 is the second book, p2.
        View row = BackendStandIn.row(list, 1);
        assertEquals("1-202", ((TextView) row.findViewById(R.id.roomMph)).getText().toString());
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlanBookShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p2", next.getStringExtra("id"));
    }

    /**
     * The w360dp-h640dp qualifier gives a phone-sized screen, on which 15 rows overflow so the
     * list can be dragged.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneDraggingTheLongListUpAsksForTheNextPage() throws Exception {
        // rows builds 15 entries from the template; %1$d is each row's index, and %1$02d pads that
        // index to two digits inside roomMph.
        String books = BackendStandIn.rows(15, "{\"id\":\"p%1$d\",\"floorsName\":\"阳光花园\",\"roomMph\":\"1-2%1$02d\"}");
        answer("planBook.list", "{\"list\":[" + books + "]}");
        JiHuaBookListActivity activity = Robolectric.setupActivity(JiHuaBookListActivity.class);
        final android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 15);

        // The drag continues until a second planBook.list request appears.
        BackendStandIn.dragUpUntil(list.getRootView(), "planBook.list", 2);
        waitFor(() -> requests("planBook.list").size() == 2);
        // The follow-up request asks for page 2.
        assertEquals(2, requests("planBook.list").get(1).getInt("page"));
    }
}
