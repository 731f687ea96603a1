/*
 * Tests adding an order from the room wheels. The rooms come from erp.FangYuanList and fill a
 * WheelView. Scrolling the wheel and releasing it changes the selected room. Publishing needs an
 * amount and then sends erp.AddOrder with that room's houseid. The screen then closes with a
 * result code.
 */
package com.obnotor.erp.ui.cloud;

import static com.obnotor.erp.BackendStandIn.answer;
import static com.obnotor.erp.BackendStandIn.requests;
import static com.obnotor.erp.BackendStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.obnotor.erp.BackendStandIn;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.widget.WheelView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AddJiaoJinCustomerActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void subscribesTheCustomerToTheRoomPickedOnTheWheels() throws Exception {
        // floorsUnit is itself a JSON string, hence quote: one building, one unit, rooms 101
        // (h101) and 102 (h102).
        answer("erp.FangYuanList", "{\"floorsUnit\":" + JSONObject.quote("{\"1栋\":{\"1单元\":[{\"name\":\"101\",\"houseid\":\"h101\"},"
                + "{\"name\":\"102\",\"houseid\":\"h102\"}]}}") + "}");
        answer("erp.AddOrder", "\"\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddJiaoJinCustomerActivity.class)
                .putExtra("type", 2).putExtra("isDetail", true).putExtra("name", "褚五").putExtra("mobile", "13800000009");
        AddJiaoJinCustomerActivity activity = Robolectric.buildActivity(AddJiaoJinCustomerActivity.class, intent).setup().get();
        final WheelView rooms = activity.findViewById(R.id.wv_xuhao);
        // Two rooms give four wheel children, so a count of 4 means the room wheel is filled.
        waitFor(() -> rooms.views.getChildCount() == 4);
        // type 2 with isDetail true gives this title.
        assertEquals("订购客户", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        assertEquals("101", rooms.getSeletedItem());
        // Scrolling by one itemHeight and lifting the finger lets the wheel settle on the next
        // item.
        rooms.scrollTo(0, rooms.itemHeight);
        long t = SystemClock.uptimeMillis();
        rooms.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        // Idling the main looper for 300 ms runs the delayed work that settles the wheel before
        // the selection is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("102", rooms.getSeletedItem());

        activity.findViewById(R.id.btn_publish).performClick();
        // The amount is required; the first click is refused with this toast.
        assertEquals("请输入实际缴纳金额", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edit_money)).setText("10000");
        ((EditText) activity.findViewById(R.id.edit_content)).setText("订购101");
        activity.findViewById(R.id.btn_publish).performClick();
        waitFor(activity::isFinishing);
        JSONObject sent = requests("erp.AddOrder").get(0);
        // houseid is that of the room on the wheel, h102, and user_mobile comes from the mobile
        // extra.
        assertEquals("h102", sent.getString("houseid"));
        assertEquals("13800000009", sent.getString("user_mobile"));
        // The screen closes with result code 3 once the order answer is handled.
        assertEquals(3, shadowOf(activity).getResultCode());
    }
}
