/*
 * Checks the event detail screen in three tests. The first confirms that the huodongId extra is
 * sent to huodong.index and that each field of the reply reaches its view. The second lets the
 * load fail and confirms that the share button then does nothing. The third reads the private
 * umShareListener field through reflection and calls onStart and then onResult at once. It expects
 * the result report to go out under the record id returned by tool.forward.
 */
package com.obnotor.erp.ui.marketing;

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
public class MarketingActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheActivityWithItsIntroduction() throws Exception {
        // From this reply endTime becomes "12-24截止", and the introduce lines are joined with a
        // newline. allpeople becomes "12人关注", and the two avatars become two children of
        // pileLayout.
        answer("huodong.index", "{\"subject\":\"Family fair\",\"endTime\":\"12-24\",\"address\":\"Park\",\"introduce\":[\"Games\",\"Food\"],"
                + "\"scanerTj\":{\"allpeople\":\"12\",\"avatars\":[\"a.png\",\"b.png\"]},\"floorInfo\":[{\"latlng\":\"34.6,119.2\"}]}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MarketingActivity.class).putExtra("huodongId", "4");
        MarketingActivity activity = Robolectric.buildActivity(MarketingActivity.class, start).setup().get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_subject)).getText().length() > 0);
        assertEquals("4", requests("huodong.index").get(0).getString("id"));
        assertEquals("Family fair", ((TextView) activity.findViewById(R.id.tv_subject)).getText().toString());
        assertEquals("12-24截止", ((TextView) activity.findViewById(R.id.start_end_time)).getText().toString());
        assertEquals("Games\nFood", ((TextView) activity.findViewById(R.id.introduce_txt)).getText().toString());
        assertEquals("12人关注", ((TextView) activity.findViewById(R.id.tv_popele_number)).getText().toString());
        assertEquals(2, ((android.view.ViewGroup) activity.findViewById(R.id.pileLayout)).getChildCount());
    }

    @Test
    public void tappingShareBeforeTheActivityHasLoadedDoesNothing() throws Exception {
        // huodong.index answers with error code "500" and message "busy", so the screen never gets
        // its event data.
        BackendStandIn.fail("huodong.index", "500", "busy");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MarketingActivity.class).putExtra("huodongId", "4");
        MarketingActivity activity = Robolectric.buildActivity(MarketingActivity.class, start).setup().get();
        // Wait for the failed load so the tap happens after it, not before the request is sent.
        waitFor(() -> requests("huodong.index").size() == 1);
        activity.findViewById(R.id.share_iv).performClick();
        // The screen is still open after the tap, so a share with no data neither closes it nor
        // throws.
        assertEquals(false, activity.isFinishing());
    }

    /** The share SDK reports a share's start and end to the screen's listener; a quick share ends before its start is recorded. */
    @Test
    public void aShareEndingBeforeItsStartIsRecordedIsReportedUnderThatRecordForTheActivity() throws Exception {
        // The load fails here too, while tool.forward answers with record id "77".
        BackendStandIn.fail("huodong.index", "500", "busy");
        answer("tool.forward", "{\"id\":\"77\"}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MarketingActivity.class).putExtra("huodongId", "4");
        MarketingActivity activity = Robolectric.buildActivity(MarketingActivity.class, start).setup().get();
        // The listener is private, so reflection fetches the same instance the share library
        // calls.
        java.lang.reflect.Field field = MarketingActivity.class.getDeclaredField("umShareListener");
        field.setAccessible(true);
        com.umeng.socialize.UMShareListener listener = (com.umeng.socialize.UMShareListener) field.get(activity);
        listener.onStart(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN);
        // onResult comes straight after onStart, before the forward reply can be handled, yet its
        // report must still carry record id 77.
        listener.onResult(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN);
        waitFor(() -> requests("tool.returnForward").size() == 1);
        // The start report sends the event's own id "4", while the end report below sends the
        // record id "77" with sharestatus 1.
        assertEquals("4", requests("tool.forward").get(0).getString("id"));
        assertEquals("77", requests("tool.returnForward").get(0).getString("id"));
        assertEquals(1, requests("tool.returnForward").get(0).getInt("sharestatus"));
    }
}
