package com.obnotor.erp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the back-end stand-in (stubs/backend/Backend.java) once per test run as its own process,
 * writes the answers a test wants and reads back what the screens sent.
 */
public final class BackendStandIn {

    private static final Path DATA = Paths.get("target", "backend-data");

    private BackendStandIn() {
    }

    /** Starts the stand-in if needed and forgets earlier answers and requests. */
    public static synchronized void reset() throws Exception {
        // Each Robolectric sandbox loads this class anew: a system property tells them it runs.
        if (System.getProperty("backend.running") == null) {
            Files.createDirectories(DATA);
            Process process = new ProcessBuilder("java", "stubs/backend/Backend.java", System.getProperty("backend.keystore"),
                    "changeit", DATA.toString()).redirectErrorStream(true)
                    .redirectOutput(new File("target/backend.out")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            long end = System.currentTimeMillis() + 60000;
            while (!listening()) {
                if (!process.isAlive() || System.currentTimeMillis() > end) {
                    throw new IllegalStateException("back-end stand-in did not start: see target/backend.out");
                }
                Thread.sleep(200);
            }
            System.setProperty("backend.running", "true");
        }
        settle();
        for (File file : DATA.toFile().listFiles()) {
            file.delete();
        }
    }

    /**
     * Lets the previous test's requests get their answers and handles them now, so that none of
     * its late toasts, dialogs or closed screens lands in the next test.
     */
    public static void settle() throws InterruptedException {
        okhttp3.Dispatcher dispatcher = com.obnotor.erp.api.OkHttpManager.getInstance().dispatcher();
        long end = System.currentTimeMillis() + 15000;
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException onAClosedScreen) {
            // What a late answer does to the previous test's closed screen is no concern here.
        }
        org.robolectric.shadows.ShadowToast.reset();
        org.robolectric.shadows.ShadowDialog.reset();
    }

    /** Closes a just-created screen while its requests are on their way, then handles their answers as they come. */
    public static void closeBeforeTheAnswers(org.robolectric.android.controller.ActivityController<?> screen) throws Exception {
        screen.destroy();
        handleTheAnswersOnTheirWay();
    }

    /** Waits until the requests on their way have their answers, then handles them on the main thread. */
    public static void handleTheAnswersOnTheirWay() throws Exception {
        okhttp3.Dispatcher dispatcher = com.obnotor.erp.api.OkHttpManager.getInstance().dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean listening() {
        try (Socket socket = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Answers the method with code 200 and the given data (JSON text). */
    public static void answer(String method, String data) throws IOException {
        answerRaw(method, "{\"code\":\"200\",\"msg\":\"ok\",\"data\":" + data + "}");
    }

    /** Answers the method with the given error code and message. */
    public static void fail(String method, String code, String msg) throws IOException {
        answerRaw(method, "{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\"}");
    }

    public static void answerRaw(String method, String json) throws IOException {
        Files.write(DATA.resolve(method + ".json"), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The "data" field of each request made for the method, oldest first. */
    public static List<JSONObject> requests(String method) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        Path log = DATA.resolve("requests.log");
        if (Files.exists(log)) {
            for (String line : Files.readAllLines(log, StandardCharsets.UTF_8)) {
                JSONObject request = new JSONObject(line);
                if (request.getString("method").equals(method)) {
                    found.add(new JSONObject(request.getJSONObject("form").optString("data", "{}")));
                }
            }
        }
        return found;
    }

    /** Runs the main looper until the condition holds (the answers arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the back-end stand-in's answer");
            }
            Thread.sleep(20);
        }
    }

    /** Builds the row at position of a recycler list as the list would, to read or click it. */
    public static android.view.View row(android.support.v7.widget.RecyclerView list, int position) {
        android.support.v7.widget.RecyclerView.Adapter adapter = list.getAdapter();
        android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Brings the laid-out view on screen and touches its centre, down then up, as a finger does. */
    public static void touch(android.view.View view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        android.view.View root = view.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Joins count JSON items, each the format with its number, 1 to count, as %1$d. */
    public static String rows(int count, String format) {
        StringBuilder rows = new StringBuilder();
        for (int row = 1; row <= count; row++) {
            rows.append(row == 1 ? "" : ",").append(String.format(format, row));
        }
        return rows.toString();
    }

    /** Drags a finger up the middle of the window, slowly, as a person scrolls a list. */
    public static void dragUp(android.view.View window) {
        drag(window, window.getWidth() / 2f, window.getHeight() * 0.8f, window.getHeight() * 0.2f);
    }

    /** Pulls a pull-to-refresh view down from near its top, as a person asks for a refresh. */
    public static void pullDown(android.view.View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        drag(list.getRootView(), at[0] + list.getWidth() / 2f, at[1] + list.getHeight() * 0.1f, at[1] + list.getHeight() * 0.9f);
    }

    /**
     * Pulls the list down while the back-end fails method, waits for the failure's toast and tells
     * whether the list is still refreshing.
     */
    public static boolean refreshingAfterAFailedPullDown(com.obnotor.erp.widget.pullrefresh.PullToRefreshBase<?> list,
            String method) throws Exception {
        int sent = requests(method).size();
        fail(method, "500", "pull failed");
        pullDown(list);
        waitFor(() -> requests(method).size() > sent && "pull failed".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The toast can come before the rest of the failure callback has posted its work.
        handleTheAnswersOnTheirWay();
        return refreshing(list);
    }

    /** Whether the list still shows the row that a pull-down shows until the screen completes it. */
    public static boolean refreshing(com.obnotor.erp.widget.pullrefresh.PullToRefreshBase<?> list) throws Exception {
        java.lang.reflect.Field indicator = com.obnotor.erp.widget.pullrefresh.PullToRefreshBase.class.getDeclaredField("startIndicator");
        indicator.setAccessible(true);
        return ((android.view.View) indicator.get(list)).getVisibility() == android.view.View.VISIBLE;
    }

    private static void drag(android.view.View window, float x, float from, float to) {
        long now = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + step * 100, android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10, 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 1100, android.view.MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drags up, at most six times, until the screen has sent count requests of method. After each
     * drag it waits for that drag's request before the next, so a late request does not let one
     * more drag load a further page.
     */
    public static void dragUpUntil(android.view.View window, String method, int count) throws Exception {
        for (int drag = 0; drag < 6 && requests(method).size() < count; drag++) {
            dragUp(window);
            long end = System.currentTimeMillis() + 1000;
            while (requests(method).size() < count && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        }
    }
}
