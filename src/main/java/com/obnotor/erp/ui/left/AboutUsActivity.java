/*
 * Fetches an "about us" page for the signed-in user from the server and shows it in a WebView.
 * loadDetail posts the user id, and the success callback hands the raw response to a main-thread
 * Handler. That Handler reads the response's "content" field, Base64-decodes it and loads the
 * result as HTML. Failures are forwarded to baseHandler, and the top-bar button leaves the screen
 * through back().
 */
package com.obnotor.erp.ui.left;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.DatatypeConverter;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity{
    private Context context;
    private LinearLayout topbar_left_bt;
    private WebView content_txt;
    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        content_txt = (WebView) findViewById(R.id.content_txt);
    }

    @Override
    protected void initData() {
        // The application context is kept for the SharedPreferences lookup of the user id in
        // loadDetail.
        context = getApplicationContext();
        // This is only a fallback encoding, because loadDataWithBaseURL later passes UTF-8
        // explicitly. It relies on initViews having already assigned content_txt.
        content_txt.getSettings().setDefaultTextEncodingName("UTF-8");
        loadDetail();
    }

    private void loadDetail() {
        // The request body is a single form field "data" holding JSON text, for example
        // {"uid":"42"}.
        Map<String,String> map = new HashMap<>();
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("uid", SharedPreferencesUtil.getSetting(context,"user_id"));
        map.put("data", jsonObject.toString());
        okHttp.doPost(Protocol.ABOUT_US, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String response) {
                // what = 1 marks success, and it is the only value the local handler acts on.
                Message msg = new Message();
                msg.what = 1;
                Bundle data = new Bundle();
                data.putString("data", response);
                msg.setData(data);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String errorCode, String result) {
                // Failures carry "message" and "code" and go to the shared baseHandler rather than
                // to this screen's handler.
                Message msg = new Message();
                msg.what = -1;
                Bundle data = new Bundle();
                data.putString("message", result);
                data.putString("code", errorCode);
                msg.setData(data);
                baseHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Created in a field initializer on the main thread, so the no-argument Handler binds to the
     * main looper and can touch the WebView.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any progress dialog still showing is dismissed whatever the outcome.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            String data = msg.getData().getString("data");

            if (msg.what == 1) {

                String content = "";
                try {
                    // A response that is not a JSON object, or has no "content" key, throws
                    // JSONException. The exception is only printed, and the WebView keeps whatever
                    // it showed before.
                    JSONObject object = new JSONObject(data);
                    content = object.getString("content");
                    if (StringUtils.isNotEmpty(content)) {
                        // content arrives Base64-encoded HTML
                        byte[] bytes = DatatypeConverter.parseBase64Binary(content);
                        // new String(bytes) uses the platform default charset, which is UTF-8 on
                        // Android, matching the charset declared to loadDataWithBaseURL.
                        String str = new String(bytes);
                        // A null base URL makes the page load as about:blank, so relative links in
                        // the HTML have nothing to resolve against.
                        content_txt.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
    }
    };
    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_left_about;
    }
}
