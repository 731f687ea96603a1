/*
 * Covers the update screen along two paths. Both register an erp.Version reply with a title,
 * release notes and a download url. Both wait for server_version_tv to show the title, then tap
 * update_bt to get the offer dialog. The first path cancels and expects a cancellation toast. The
 * second confirms and expects an install intent whose content URI grants read permission and can
 * be opened.
 */
package com.obnotor.erp.ui.left;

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
public class UpdateAppActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheNewVersionAndOffersTheUpdate() throws Exception {
        // The notes are Base64-encoded with NO_WRAP so the JSON string stays on one line; the
        // screen is expected to decode them and show them after its prefix in update_content_tv.
        String notes = android.util.Base64.encodeToString("修复问题".getBytes("UTF-8"), android.util.Base64.NO_WRAP);
        answer("erp.Version", "{\"title\":\"2.0\",\"content\":\"" + notes + "\",\"url\":\"https://api.erp.example/app.apk\"}");
        UpdateAppActivity activity = Robolectric.setupActivity(UpdateAppActivity.class);
        waitFor(() -> "最新版本 : 2.0".equals(((TextView) activity.findViewById(R.id.server_version_tv)).getText().toString()));
        assertEquals("升级内容：修复问题", ((TextView) activity.findViewById(R.id.update_content_tv)).getText().toString());
        // The screen is expected to send 1.0 as its own version when it asks for the latest one.
        assertEquals("1.0", requests("erp.Version").get(0).getString("version"));

        activity.findViewById(R.id.update_bt).performClick();
        android.app.Dialog offer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.cancel_btn).performClick();
        assertEquals("您已取消下载", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDownloadedUpdateReachesTheInstallerThroughTheAppsFileProvider() throws Exception {
        // The notes are empty here because this path checks only the download and the hand-off to
        // the installer.
        answer("erp.Version", "{\"title\":\"2.0\",\"content\":\"\",\"url\":\"https://api.erp.example/app.apk\"}");
        UpdateAppActivity activity = Robolectric.setupActivity(UpdateAppActivity.class);
        waitFor(() -> "最新版本 : 2.0".equals(((TextView) activity.findViewById(R.id.server_version_tv)).getText().toString()));
        activity.findViewById(R.id.update_bt).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.post_btn).performClick();
        // The download follows the confirm click rather than running inside it, so the test polls
        // for a started activity; peek leaves the intent queued for getNextStartedActivity below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("content", install.getData().getScheme());
        // Masking the flags isolates FLAG_GRANT_READ_URI_PERMISSION, so other flags set on the
        // intent do not affect the check.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        java.io.InputStream apk = activity.getContentResolver().openInputStream(install.getData());
        // A first read that does not return -1 shows the provider serves at least one byte behind
        // the URI.
        assertEquals(true, apk.read() >= 0);
        apk.close();
    }
}
