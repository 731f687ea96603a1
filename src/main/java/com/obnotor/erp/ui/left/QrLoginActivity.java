/*
 * Confirms a QR login from a scanned code, which arrives as the "encode" intent extra. When the
 * code is present, a detail request goes out at start, and the login button later sends a second
 * request with the same code. Both requests run on OkHttp worker threads and pass results to the
 * main-thread handler as Messages: what 1 for detail, 3 for login success and 2 for failures.
 * Login's non-200 answers go to the base class's baseHandler instead. A login success shows a
 * dialog that closes itself after one second, then leaves this screen and also finishes the
 * scanner activity.
 */
package com.obnotor.erp.ui.left;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.obnotor.erp.AppContext;
import com.obnotor.erp.AppManager;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.Md5Encoder;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.dialog.MessageDialog;
import com.obnotor.erp.dialog.MessageDialog2;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.NoDoubleClickListener;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码登录确认
 */
public class QrLoginActivity extends BaseActivity {

    /**
     * Top-bar back button, looked up by id in initViews rather than bound by the ViewBinder.
     */
    private LinearLayout topbar_left_bt;
    /**
     * Scanned code from the intent, read by both loadDetail and the login click; when it is empty,
     * neither request is ever sent.
     */
    private String encode;
    /**
     * Built in initData, so no request can be made before initData has run.
     */
    private OkHttpClient okHttpClient;
    /**
     * The bound fields are package-private because the generated ViewBinder assigns them directly.
     */
    @Bind(R.id.login_btn)
    Button login_btn;
    @Bind(R.id.cancel_btn)
    Button cancel_btn;
    private Context context;
    /**
     * Created only in doSuccessLogin; the delayed runnable reads it, so that runnable is only
     * posted after it exists.
     */
    MessageDialog2 messageDialog2;
    /**
     * 处理接口返回
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //隐藏progressDialog
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Each message kind fills only some keys, and the missing ones read as null; for
            // example a success carries only "data", so message and code are null.
            Bundle bundle = msg.getData();
            String data = bundle.getString("data");
            String message = bundle.getString("message");
            String code = bundle.getString("code");
            // Any other what value is ignored apart from closing the progress dialog.
            switch (msg.what) {
                case 1:
                    doSuccessLoadDetail(data);
                    break;
                case 2:
                    doOverTime(code, message);//状态码不为200
                    break;
                case 3:
                    doSuccessLogin(data);//登录成功
                    break;
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_qr_login;
    }

    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
    }

    @Override
    protected void initData() {
        context = getApplicationContext();
        // Both the read and connect timeouts are 10 * 1000 ms, that is ten seconds, and the system
        // proxy is bypassed.
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .proxy(Proxy.NO_PROXY)
                .build();
        // A missing extra gives null, which isNotEmpty rejects like an empty string.
        encode = getIntent().getStringExtra("encode");
        if (StringUtils.isNotEmpty(encode)) {
            loadDetail(encode);
        }
    }

    /**
     * 获取详情
     */
    private void loadDetail(String encode) {
        showProgressDialog();
        // The user id is read from saved settings on each call, so a change there shows up on the
        // next request.
        String uid = SharedPreferencesUtil.getSetting(context, "user_id");
        String city_code = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code");
        String yAppId = "YOUR_SIGN_SECRET";
        String appId = "site/loginScan";
        String key = "";
        // With no saved city code a fixed default takes its place, so the signature can always be
        // built.
        if (StringUtils.isEmpty(city_code))
            city_code = "0518";
        // The sign parameter is the MD5 of the route name, city code and fixed key joined in that
        // order; login builds the same key.
        key = appId + city_code + yAppId;
        // The query string is assembled by plain concatenation, so uid and encode are sent exactly
        // as they are stored.
        String url = "http://saas.erp.example/index.php?r=site/ScanLogin" + "&uid=" + uid + "&encode=" + encode + "&sign=" + Md5Encoder.md5(key) + "&macheId=" + Protocol.macheID;
        Request request = new Request.Builder().url(url)
                .method("GET", null)
                .build();
        // enqueue delivers callbacks on an OkHttp worker thread, which is why every outcome is
        // turned into a Message instead of updating the UI here.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure("网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully into a string once; any read failure propagates as the
                // IOException the callback declares.
                String str = response.body().string();
                try {
                    JSONObject object = new JSONObject(str);
                    // getString throws JSONException for a missing key; a numeric code of 200
                    // still matches, because org.json renders numbers as text.
                    String code = object.getString("code");
                    String msg = object.getString("msg");
                    if (code.equals("200")) {//成功
                        String data = object.getString("data");
                        Message msg1 = new Message();
                        msg1.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("data", data);
                        msg1.setData(bundle);
                        handler.sendMessage(msg1);
                    } else {//状态码不为200
                        Message msg1 = new Message();
                        msg1.what = 2;
                        Bundle bundle = new Bundle();
                        bundle.putString("message", msg);
                        bundle.putString("code", code);
                        msg1.setData(bundle);
                        handler.sendMessage(msg1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("e>" + e.toString());
                    // A 200 answer without a "data" key fails at getString("data") with exactly
                    // this text and still counts as a detail success with empty data. Any other
                    // JSON problem, such as a missing code or msg, becomes a failure message with
                    // a parse-error text.
                    if (e.toString().equals("org.json.JSONException: No value for data")) {
                        Message msg1 = new Message();
                        msg1.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("data", "");
                        msg1.setData(bundle);
                        handler.sendMessage(msg1);
                    } else {
                        sendFailure("数据解析失败");
                    }
                }
            }
        });
    }

    /**
     * 处理获取详情的数据
     */
    private void doSuccessLoadDetail(String data) {


    }

    /**
     * 获取的状态码不为200时,提示信息并返回
     */
    /**
     * Reports a request that failed before the server answered, or an answer that could not be
     * read, the way a non-200 code is reported.
     */
    private void sendFailure(String message) {
        // No "code" is put in the bundle, so doOverTime gets null for it on this path.
        Message msg1 = new Message();
        msg1.what = 2;
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        msg1.setData(bundle);
        handler.sendMessage(msg1);
    }

    /**
     * Shows the message text in a dialog; dismissing it in any way leaves the screen through
     * back().
     */
    private void doOverTime(final String code, String msg) {
        MessageDialog dialog = new MessageDialog(QrLoginActivity.this, msg);
        dialog.show();
        // The listener is set right after show(), so it still catches the dialog's dismissal.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                back();
            }
        });

    }

    /**
     * 返回
     */
    private View.OnClickListener backClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            back();
        }
    };

    /**
     * 取消
     */
    private View.OnClickListener cancelClickListener = new NoDoubleClickListener() {
        // Besides leaving this screen, this finishes the scanner activity through AppManager so
        // that it is not shown again.
        @Override
        public void onNoDoubleClick(View v) {
            back();
            AppManager.getAppManager().finishActivity(MipcaActivityCapture.class);
        }
    };

    /**
     * 登录
     */
    private View.OnClickListener loginClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // With an empty code a tap does nothing: no request and no message.
            if (StringUtils.isNotEmpty(encode))
                login(encode);
        }
    };

    /**
     * Main-thread handler used only for the one-second auto-close of the success dialog.
     */
    Handler handler2 = new Handler();
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Checks isShowing so that a dialog the user already closed is not dismissed twice.
            if (messageDialog2.isShowing())
                messageDialog2.dismiss();
        }
    };

    /**
     * Uses the same signing key as loadDetail but calls the entry-login route with an extra type=1
     * parameter.
     */
    private void login(String encode) {
        showProgressDialog();
        String uid = SharedPreferencesUtil.getSetting(context, "user_id");
        String city_code = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code");
        String yAppId = "YOUR_SIGN_SECRET";
        String appId = "site/loginScan";
        String key = "";
        if (StringUtils.isEmpty(city_code))
            city_code = "0518";
        key = appId + city_code + yAppId;
        String url = "http://saas.erp.example/index.php?r=site/entryLogin" + "&uid=" + uid + "&encode=" + encode + "&sign=" + Md5Encoder.md5(key) + "&macheId=" + Protocol.macheID + "&type=1";
        Request request = new Request.Builder().url(url)
                .method("GET", null)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure("网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                try {
                    JSONObject object = new JSONObject(str);
                    String code = object.getString("code");
                    String msg = object.getString("msg");
                    if (code.equals("200")) {//成功
                        String data = object.getString("data");
                        Message msg1 = new Message();
                        // A 200 answer becomes what 3, so doSuccessLogin runs on the main thread.
                        msg1.what = 3;
                        Bundle bundle = new Bundle();
                        bundle.putString("data", data);
                        msg1.setData(bundle);
                        handler.sendMessage(msg1);
                    } else {//状态码不为200
                        Message msg1 = new Message();
                        // A non-200 login answer is sent as what -1 to the base class's
                        // baseHandler, not to this class's handler, so its handling is left to
                        // BaseActivity.
                        msg1.what = -1;
                        Bundle bundle = new Bundle();
                        bundle.putString("message", msg);
                        bundle.putString("code", code);
                        msg1.setData(bundle);
                        baseHandler.sendMessage(msg1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("e>" + e.toString());
                    // As with the detail request, a 200 answer that lacks only "data" still counts
                    // as a login success, with empty data.
                    if (e.toString().equals("org.json.JSONException: No value for data")) {
                        Message msg1 = new Message();
                        msg1.what = 3;
                        Bundle bundle = new Bundle();
                        bundle.putString("data", "");
                        msg1.setData(bundle);
                        handler.sendMessage(msg1);
                    } else {
                        sendFailure("数据解析失败");
                    }
                }
            }
        });
    }

    private void doSuccessLogin(String data) {
        //返回登录成功
        messageDialog2 = new MessageDialog2(this, "登录成功");
        messageDialog2.show();
        // Posts the auto-close one second (1000 ms) after showing; the dismissal then triggers the
        // listener below.
        handler2.postDelayed(runnable, 1000);
        messageDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Removing the pending runnable means an early manual dismissal leaves no delayed
                // close behind; either way the screen and the scanner activity are finished.
                handler2.removeCallbacks(runnable);
                back();
                AppManager.getAppManager().finishActivity(MipcaActivityCapture.class);
            }
        });
    }

    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
        // cancel_btn and login_btn come from the ViewBinder, so binding must be done before this
        // runs; topbar_left_bt comes from initViews.
        cancel_btn.setOnClickListener(cancelClickListener);
        login_btn.setOnClickListener(loginClickListener);
    }
}
