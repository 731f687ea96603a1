/*
 * Robolectric test that replies to erp.GetUserInfo, waits for MyInfoActivity to show the returned
 * name and workplace, then taps the rel_wx row and checks the intent that starts SetNumActivity.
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
public class MyInfoActivityTest {

    /**
     * Runs before each test so backend state and the stored user_id are the same for every test.
     */
    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        SharedPreferencesUtil.setSetting(RuntimeEnvironment.getApplication(), "user_id", "42");
    }

    @Test
    public void showsTheUsersDetailsAndOpensTheWeChatNumberEditor() throws Exception {
        answer("erp.GetUserInfo", "{\"name\":\"张三\",\"mobile\":\"13800000000\",\"wxnumber\":\"wx1\",\"workplace\":\"诚信\"}");
        MyInfoActivity activity = Robolectric.setupActivity(MyInfoActivity.class);
        // Waits for the name from the reply, which marks that the reply has reached the views.
        waitFor(() -> "张三".equals(((TextView) activity.findViewById(R.id.tv_name)).getText().toString()));
        // The reply's workplace field is expected in tv_zhiye.
        assertEquals("诚信", ((TextView) activity.findViewById(R.id.tv_zhiye)).getText().toString());

        activity.findViewById(R.id.rel_wx).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.obnotor.erp.ui.left.SetNumActivity.class.getName(), next.getComponent().getClassName());
        // The intent must carry the reply's wxnumber under wxNum.
        assertEquals("wx1", next.getStringExtra("wxNum"));
        // The default passed here is true, so the assertion fails both when isZhiYe is true and
        // when the extra is missing.
        assertEquals(false, next.getBooleanExtra("isZhiYe", true));
    }
}
