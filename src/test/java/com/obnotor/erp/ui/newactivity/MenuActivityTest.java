/*
 * Checks the home menu screen, which lists its entries from the home_menu and home_menu_other
 * settings. An entry with open 1 starts GouFangHomeActivity, while one with open 0 shows a "coming
 * soon" toast. In edit mode the test moves the second entry to the front and deletes the row now
 * at the front. It then saves and checks RESULT_OK and the rewritten home_menu setting. The main
 * looper is idled after each step so that posted layout work runs before rows are used.
 */
package com.obnotor.erp.ui.newactivity;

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
public class MenuActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void opensAnEntryAndSavesTheEditedHomeMenu() throws Exception {
        // The first entry has open 1 and the second open 0, which decides what tapping each one
        // does.
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "home_menu",
                "[{\"name\":\"购房手册\",\"open\":1},{\"name\":\"敬请\",\"open\":0}]");
        // The second menu group comes from a separate setting, home_menu_other.
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "home_menu_other",
                "[{\"name\":\"工具\",\"menu\":[{\"name\":\"楼盘海报\",\"open\":1}]}]");
        MenuActivity activity = Robolectric.setupActivity(MenuActivity.class);
        android.support.v7.widget.RecyclerView mine = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.recyclerView_my);
        // Both home_menu entries are listed, including the one with open 0.
        assertEquals(2, mine.getAdapter().getItemCount());
        // Idle the main looper so the rows are laid out before getChildAt is used.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Row 0 is driven by a touch event and row 1 by a click on ll_item.
        BackendStandIn.touch(mine.getChildAt(0));
        assertEquals(com.obnotor.erp.ui.goufang.GouFangHomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        mine.getChildAt(1).findViewById(R.id.ll_item).performClick();
        // The entry with open 0 shows "敬请期待！" and starts nothing.
        assertEquals("敬请期待！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_menu_edit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A drag of the second entry to the front moves the rows without binding them again.
        ((com.obnotor.erp.adapter.newk.HomeMenuEditAdapter) mine.getAdapter()).move(1, 0);
        // Idle again so the move is laid out before the view holder at position 0 is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After the move, position 0 holds the "敬请" entry, so deleting that row leaves only
        // "购房手册".
        mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_del).performClick();
        activity.findViewById(R.id.tv_save).performClick();
        // Saving sets RESULT_OK on the screen's result.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The saved home_menu keeps "购房手册" and no longer holds the deleted "敬请" entry.
        assertEquals(true, SharedPreferencesUtil.getSetting(activity, "home_menu").contains("购房手册"));
        assertEquals(false, SharedPreferencesUtil.getSetting(activity, "home_menu").contains("敬请"));
    }
}
