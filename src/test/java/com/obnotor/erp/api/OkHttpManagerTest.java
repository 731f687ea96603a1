/*
 * Drives OkHttpManager against the back-end process run by BackendStandIn. Each test writes the
 * answer before its request and then checks which callback path that answer takes. A plain
 * Activity hosts the manager. The shared recorder writes the outcome into result, and waitFor runs
 * the main looper until the outcome is seen. The cases cover success, an error code, code 301
 * (which finishes the screen and opens ShangWuActivity instead of calling back), a failed mobile
 * check through doPostForOnly, a body that is not JSON, and a GET carrying a city code.
 */
package com.obnotor.erp.api;

import static com.obnotor.erp.BackendStandIn.answer;
import static com.obnotor.erp.BackendStandIn.fail;
import static com.obnotor.erp.BackendStandIn.requests;
import static com.obnotor.erp.BackendStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obnotor.erp.BackendStandIn;
import com.obnotor.erp.ui.user.ShangWuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** The path every screen's request takes: OkHttpManager to the back-end and back. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpManagerTest {

    private Activity activity;
    /**
     * Stays null until a callback runs. The waitFor lambdas read it to tell when the request is
     * done.
     */
    private final AtomicReference<String> result = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // Reset comes before the activity is built, so no earlier test's answers or logged
        // requests remain.
        BackendStandIn.reset();
        activity = Robolectric.setupActivity(Activity.class);
    }

    /** Writes what a request comes back with into result. */
    private final OkHttpManager.MyCallBack recorder = new OkHttpManager.MyCallBack() {
        @Override
        public void onSuccess(String data) {
            // The "ok " prefix keeps a success apart from a failure, which is written as code then
            // message.
            result.set("ok " + data);
        }

        @Override
        public void onFailure(String code, String msg) {
            result.set(code + " " + msg);
        }
    };

    private void post(String method) {
        // The data parameter is JSON text. requests() parses the logged form's data field, so the
        // tests can read uid back as "7".
        new OkHttpManager(activity).doPost(method, Collections.singletonMap("data", "{\"uid\":\"7\"}"), recorder);
    }

    @Test
    public void requestReachesTheBackEndAndItsDataComesBack() throws Exception {
        answer("erp.Client", "{\"count\":3}");
        post("erp.Client");
        waitFor(() -> result.get() != null);
        assertEquals("ok {\"count\":3}", result.get());
        assertEquals("7", requests("erp.Client").get(0).getString("uid"));
    }

    @Test
    public void errorCodeReachesTheFailurePath() throws Exception {
        fail("erp.Client", "500", "客户不存在");
        post("erp.Client");
        waitFor(() -> result.get() != null);
        assertEquals("500 客户不存在", result.get());
    }

    @Test
    public void expiredServiceOpensTheCooperationScreen() throws Exception {
        fail("erp.Client", "301", "服务已到期");
        post("erp.Client");
        // Waits on isFinishing rather than on result, because on this path neither callback runs,
        // as the last assertion checks.
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShangWuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("服务已到期", ShadowToast.getTextOfLatestToast());
        assertTrue(result.get() == null);
    }

    @Test
    public void aRejectedMobileCheckWithoutDataReachesTheFailurePath() throws Exception {
        // fail writes no data field, which is the answer this doPostForOnly path must still route
        // to onFailure.
        fail(Protocol.CHECK_MOBILE, "201", "bad number");
        new OkHttpManager(activity).doPostForOnly(Protocol.CHECK_MOBILE, Collections.singletonMap("data", "{}"), recorder);
        waitFor(() -> result.get() != null);
        assertEquals("201 bad number", result.get());
    }

    @Test
    public void aBodyThatIsNotTheServersJsonReachesTheFailurePath() throws Exception {
        BackendStandIn.answerRaw("erp.Client", "<html>502 Bad Gateway</html>");
        post("erp.Client");
        waitFor(() -> result.get() != null);
        // Code -1 and this message come from OkHttpManager itself when the body cannot be parsed.
        assertEquals("-1 数据解析失败", result.get());
    }

    @Test
    public void aGetForAGivenCitySendsItsParametersInTheLink() throws Exception {
        answer(Protocol.ERP_GETFLOORSLIST, "{\"list\":[]}");
        // Only the uid reaching the back-end is checked. The city code and the empty list that is
        // answered are not asserted.
        new OkHttpManager(activity).doGet(Protocol.ERP_GETFLOORSLIST, "0519", Collections.singletonMap("data", "{\"uid\":\"7\"}"), recorder);
        waitFor(() -> result.get() != null);
        assertEquals("7", requests(Protocol.ERP_GETFLOORSLIST).get(0).getString("uid"));
    }
}
