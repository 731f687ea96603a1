/*
 * Hosts a web chat inside a WebView and tracks whether it shows the member list or a single
 * conversation. initData opens the conversation directly when the intent carries "peerid", and the
 * member list otherwise. The WebViewClient watches each navigation to keep step in sync (1 for the
 * list, 2 for a conversation). On a conversation URL it pulls the peer id from the query and calls
 * getMsgManInfo, whose reply sets the title and the phone number that the right top-bar button
 * dials. Page file pickers open a system chooser, and onActivityResult hands the chosen file back
 * to the waiting callback once, then clears it.
 */
package com.obnotor.erp.ui.newactivity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 聊天interaction
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    /**
     * Callback from onShowFileChooser, kept until onActivityResult answers it with a Uri array;
     * null when no picker is pending.
     */
    public ValueCallback uploadMessage;
    /**
     * Callback from the older openFileChooser path, answered with a single Uri instead of an
     * array.
     */
    private ValueCallback mUploadMessage;
    /**
     * The two request codes tell onActivityResult which pending callback to answer.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    private final static int FILECHOOSER_RESULTCODE = 2;
    private TextView top_title;
    private ImageView topbar_right_bt;
    private String peerid;
    /**
     * 1 means the member list is showing and 2 a conversation; onClick reads it to choose between
     * going back to the list and closing.
     */
    private int step = 1;
    /**
     * Filled by getMsgManInfo; mTelephone starts empty, so pressing the call button before the
     * reply only shows the no-number toast.
     */
    private String mUid = "";
    private String mName = "";
    private String mTelephone = "";


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        webView = findViewById(R.id.webView);
        top_title = findViewById(R.id.top_title);
        topbar_right_bt = findViewById(R.id.topbar_right_bt);
        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
        topbar_right_bt.setOnClickListener(this);
        // Stays hidden until a conversation page is detected or peer info arrives.
        topbar_right_bt.setVisibility(View.GONE);
        initWebview();
    }

    public void initWebview() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAppCacheEnabled(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("聊天", url);
                if (url.contains("msgListMembers")) {
                    top_title.setText("微聊");
                    step = 1;
                    topbar_right_bt.setVisibility(View.GONE);
                } else if (url.contains("liaotian")) {
                    topbar_right_bt.setVisibility(View.VISIBLE);
                    step = 2;
                    String newUrl = url;
                    // For "...liaotian.html?loginuid=7&peerid=42&top=1" the split gives two parts,
                    // and the second, "42&top=1", is cut at '&' to get "42". If "peerid=" is
                    // missing or appears twice, the length is not 2 and no lookup runs.
                    String[] split = newUrl.split("peerid=");
                    if (split.length == 2) {
                        String xcx = split[1].split("&")[0];
                        if (!TextUtils.isEmpty(xcx)) {
                            getMsgManInfo(xcx);
                        }
                    }
                }
                // 拦截商品页面链接
                if (url.contains("/mproduct-")) {
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            // 旧版WebView的文件选择回调
            public void openFileChooser(ValueCallback uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                ChatActivity.this.startActivityForResult(
                        Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            @TargetApi(21)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A callback still pending from an earlier picker is answered with null first, so
                // the page is not left waiting on it.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // No app can handle the chooser intent, so the callback is dropped and false
                    // tells the WebView that no picker opened.
                    uploadMessage = null;
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * 将选择的文件回传给网页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // API 21 and up use the array callback from onShowFileChooser; older versions use the
        // single-Uri one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null) {
                    return;
                }
                // parseResult turns the result into a Uri array and gives null when the pick was
                // cancelled. Clearing the callback afterwards lets the next chooser start fresh.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                uploadMessage = null;
            }
        } else {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUploadMessage) return;
                // Gives null when the pick was cancelled or returned no data, so the page still
                // gets an answer.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }


    @Override
    protected void initData() {
        super.initData();
        peerid = getIntent().getStringExtra("peerid");
        if (!TextUtils.isEmpty(peerid)) {
            loadLiaoTianUrl();
        } else {
            loadInitUrl();
        }
    }

    /**
     * The stored city_code becomes the host's subdomain and user_id the loginuid.
     */
    private void loadLiaoTianUrl() {
        step = 2;
        String uid = SharedPreferencesUtil.getSetting(this, "user_id");
        String cityCode = SharedPreferencesUtil.getSetting(this, "city_code");
        String url = "http://" + cityCode + ".chat-host.example/im/liaotian.html?loginuid=" + uid
                + "&peerid=" + peerid + "&fromType=yfh_&top=1";
        webView.loadUrl(url);
        // The app's own loadUrl call does not go through shouldOverrideUrlLoading, so the peer
        // lookup is started here instead.
        getMsgManInfo(peerid);
    }

    private void loadInitUrl() {
        step = 1;
        String uid = SharedPreferencesUtil.getSetting(this, "user_id");
        String cityCode = SharedPreferencesUtil.getSetting(this, "city_code");

        String url = "http://" + cityCode + ".chat-host.example/im/msgListMembers.html?loginuid=" + uid
                + "&fromType=yfh_&top=1";
        Log.e("w d", url);
        webView.loadUrl(url);
    }

    /**
     * @Description: 获取聊天对象信息
     */
    private void getMsgManInfo(String phone) {
        // The progress dialog stays up until either callback dismisses it.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        JSONObject object = new JSONObject();
        String cityCode = SharedPreferencesUtil.getSetting(this, "city_code");
        String userid = SharedPreferencesUtil.getSetting(this, "user_id");
        object.put("city_code", cityCode);
        // The argument goes out as msgUid; both callers pass a peer id, from the intent or from
        // the URL.
        object.put("msgUid", phone);
        object.put("loginuid", userid);
        map.put("data", object.toString());
        okHttp.doPost(Protocol.TOOL_GETMSGMANINFO, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onFailure(String status, final String msg) {
                // Both callbacks post their UI work with runOnUiThread, so the views are touched
                // on the main thread whatever thread the response arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(context, msg);
                    }
                });
            }

            @Override
            public void onSuccess(String info) {
                final String data = info;
                runOnUiThread(new Runnable() {
                    public void run() {
                        // 隐藏dialog
                        dissmissProgressDialogUsed();
                        Log.e("newsDetailData", data);
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        mUid = jsonObject.getString("uid");
                        mName = jsonObject.getString("name");
                        // The telephone is kept for the right button, which toCall dials.
                        mTelephone = jsonObject.getString("telephone");
                        top_title.setText(mName);
                        topbar_right_bt.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }


    /**
     * @Description: 拨打电话
     */
    public void toCall(String telephone) {
        // There are three outcomes: an empty number shows a toast, a missing CALL_PHONE grant
        // shows another toast without requesting it, and otherwise ACTION_CALL dials directly.
        if (TextUtils.isEmpty(telephone)) {
            CommonUtil.sendToast(getApplicationContext(), "无电话号码");
        } else if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            CommonUtil.sendToast(getApplicationContext(), "无拨打电话权限");
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telephone));
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_bt:
                // Only a screen opened without peerid can go back from a conversation (step 2) to
                // the list; one opened straight into a conversation closes.
                if (TextUtils.isEmpty(peerid)) {
                    if (step > 1) {
                        loadInitUrl();
                        break;
                    }
                }
                finish();
                break;
            case R.id.topbar_right_bt:
                toCall(mTelephone);
                break;
        }
    }
}
