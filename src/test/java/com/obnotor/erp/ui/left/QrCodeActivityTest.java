/*
 * Opens the QR code screen with type 2 and checks that it shows the service account code. The
 * project name comes from saas.getCode, the heading reads 微信服务号, the top title reads 微房产, and the
 * project name is visible.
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
public class QrCodeActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheProjectsServiceCode() throws Exception {
        // The reply carries both the offical and the service image URLs, and the headings checked
        // below are the service ones.
        answer("saas.getCode", "{\"floorsName\":\"阳光花园\",\"offical\":\"https://img.example/o.png\","
                + "\"service\":\"https://img.example/s.png\",\"serviceShare\":{\"shareimg\":\"https://img.example/s.png\"}}");
        // type is put as an int extra with value 2, and the headings below are what that value
        // must show.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), QrCodeActivity.class).putExtra("type", 2);
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class, start).setup().get();
        waitFor(() -> "阳光花园".equals(((TextView) activity.findViewById(R.id.floor_name)).getText().toString()));
        assertEquals("微信服务号", ((TextView) activity.findViewById(R.id.head_title)).getText().toString());
        assertEquals("微房产", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        // For this type the name view must be visible, not just filled in.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.floor_name).getVisibility());
    }
}
