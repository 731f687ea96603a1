/*
 * Robolectric tests of MyTeamActivity: people from erpUser.userManage grouped under role keys, a
 * help icon tapped after that call failed, and the add-person dialog whose code request starts a
 * countdown. openAddDialogAndAskForACode drives the dialog up to the code request and is shared by
 * the last two tests, which close the dialog before or after the code reply and then run the main
 * looper three seconds further.
 */
package com.obnotor.erp.ui.user;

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
public class MyTeamActivityTest {

    /**
     * Resets the backend and stores user_id 42 before each test.
     */
    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsThePeopleByGroup() throws Exception {
        answer("erpUser.userManage", "{\"erp_chief\":[{\"user_id\":1,\"name\":\"张三\"}],"
                + "\"erp_adviser\":[{\"user_id\":2,\"name\":\"李四\"},{\"user_id\":3,\"name\":\"王五\"}],\"erp_every\":[]}");
        MyTeamActivity activity = Robolectric.setupActivity(MyTeamActivity.class);
        final android.support.v7.widget.RecyclerView advisers = activity.findViewById(R.id.rec_guwen);
        // The erp_adviser group holds two people, so rec_guwen is expected to reach at least two
        // rows once the reply is applied.
        waitFor(() -> advisers.getAdapter().getItemCount() >= 2);
        // Row 0 of the adviser list is the first adviser in the reply, not the chief from the
        // other group.
        assertEquals("李四", ((TextView) BackendStandIn.row(advisers, 0).findViewById(R.id.tv_team_name)).getText().toString());
    }

    @Test
    public void tappingAHelpIconBeforeTheTeamHasLoadedDoesNothing() throws Exception {
        // Registers a failing reply for erpUser.userManage, so the activity never gets team data.
        BackendStandIn.fail("erpUser.userManage", "500", "busy");
        MyTeamActivity activity = Robolectric.setupActivity(MyTeamActivity.class);
        // Waits until the call is recorded, so the tap below happens after the load was attempted.
        waitFor(() -> requests("erpUser.userManage").size() == 1);
        activity.findViewById(R.id.wenhao_guanli).performClick();
        // No popup window may have been shown: with no team data the help icon is expected to do
        // nothing.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /**
     * Opens the add dialog, types a phone number and taps the code button, then returns the
     * dialog's view so the caller can close it.
     */
    private static android.view.View openAddDialogAndAskForACode(MyTeamActivity activity) {
        activity.findViewById(R.id.tv_add).performClick();
        // Idle so the TeamAddPersonDialog fragment is added before it is looked up by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View dialog = activity.getFragmentManager().findFragmentByTag("TeamAddPersonDialog").getView();
        ((android.widget.EditText) dialog.findViewById(R.id.edit_phone)).setText("13800000005");
        dialog.findViewById(R.id.tv_getSmsCode).performClick();
        return dialog;
    }

    @Test
    public void closingTheAddDialogDuringTheCodeCountdownStopsIt() throws Exception {
        answer("erpUser.addUserCode", "\"\"");
        MyTeamActivity activity = Robolectric.setupActivity(MyTeamActivity.class);
        android.view.View dialog = openAddDialogAndAskForACode(activity);
        // The toast shows the code reply was handled while the dialog was still open and the
        // countdown could run.
        waitFor(() -> "发送成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        dialog.findViewById(R.id.image_close).performClick();
        // Advances the main looper three seconds, so work still posted by the countdown runs here,
        // before the fragment check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // After the close and the extra time, the dialog fragment must no longer be in the
        // manager.
        assertEquals(null, activity.getFragmentManager().findFragmentByTag("TeamAddPersonDialog"));
    }

    @Test
    public void aCodeAnswerThatComesAfterTheAddDialogClosedIsStillShown() throws Exception {
        answer("erpUser.addUserCode", "\"\"");
        MyTeamActivity activity = Robolectric.setupActivity(MyTeamActivity.class);
        // Here the dialog is closed right after the code tap, and the reply is awaited only
        // afterwards.
        openAddDialogAndAskForACode(activity).findViewById(R.id.image_close).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The success toast is still expected even though the dialog is already closed.
        waitFor(() -> "发送成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // No assertion follows: the test fails only if three more seconds of main-looper work
        // throws.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
    }
}
