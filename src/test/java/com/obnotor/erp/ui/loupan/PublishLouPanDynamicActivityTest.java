/*
 * Checks publishing a price update. The property-type choices come from the app-wide
 * SystemConfigInfo set on AppContext, not from a backend reply. Publishing without a chosen type
 * is refused. Picking position 1 shows its name and sends its id "2" together with the typed
 * average price in erp.floorsJgdt_add. Without that config, tapping the type field opens no popup.
 */
package com.obnotor.erp.ui.loupan;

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
public class PublishLouPanDynamicActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void checksTheFormAndPublishesAPriceUpdate() throws Exception {
        // The config is set on AppContext before the activity starts because the type picker reads
        // its list from there; the second test does not set it.
        com.obnotor.erp.AppContext.getInstance().setConfigInfo(com.alibaba.fastjson.JSON.parseObject(
                "{\"wylx\":[{\"id\":\"1\",\"name\":\"住宅\"},{\"id\":\"2\",\"name\":\"商铺\"}]}", com.obnotor.erp.bean.SystemConfigInfo.class));
        answer("erp.floorsJgdt_add", "\"\"");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PublishLouPanDynamicActivity.class).putExtra("isCanReset", true);
        PublishLouPanDynamicActivity activity = Robolectric.buildActivity(PublishLouPanDynamicActivity.class, start).setup().get();
        activity.findViewById(R.id.btn_publish).performClick();
        assertEquals("请选择物业类型", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.wuye_type).performClick();
        android.widget.ListView kinds = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position 1 is "商铺" with id "2", which the request must carry as wylx_id.
        kinds.performItemClick(kinds, 1, 1);
        assertEquals("商铺", ((TextView) activity.findViewById(R.id.wuye_type)).getText().toString());
        ((TextView) activity.findViewById(R.id.edit_content)).setText("本月均价上调");
        ((TextView) activity.findViewById(R.id.edit_price)).setText("10500");
        activity.findViewById(R.id.btn_publish).performClick();
        waitFor(() -> !requests("erp.floorsJgdt_add").isEmpty());
        assertEquals("2", requests("erp.floorsJgdt_add").get(0).getString("wylx_id"));
        assertEquals("10500", requests("erp.floorsJgdt_add").get(0).getString("ave_price"));
    }

    @Test
    public void withoutTheSystemConfigThePropertyTypePickerDoesNotOpen() throws Exception {
        PublishLouPanDynamicActivity activity = Robolectric.setupActivity(PublishLouPanDynamicActivity.class);
        activity.findViewById(R.id.wuye_type).performClick();
        // A null latest popup means no popup was shown at all.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
