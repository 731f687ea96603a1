/*
 * Version-check screen that shows the local version code and asks the server for the latest
 * release. initData shows the code and calls versionUpdate, which posts it as JSON under
 * "version". A success callback hands the response to handler, which calls doSucessVersionUpdate
 * on the main thread. That method parses it into result, shows the title, decodes the Base64
 * change notes and renders them as HTML. The update button is shown only when result has a
 * download URL. Pressing it opens an AppUpdateDialog with that URL, and the listener reports a
 * cancel or an error as a toast.
 */
package com.obnotor.erp.ui.left;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.DatatypeConverter;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.VersionUpdate;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.AppUpdateDialog;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class UpdateAppActivity extends BaseActivity {
    private LinearLayout backBt;
    private Button updateBt;
    private TextView nativeVersionTv, serverVersionTv, updateContentTv;

    private Context context;
    /**
     * Set only in doSucessVersionUpdate and read by the update button's listener, so it stays null
     * until a check has succeeded.
     */
    VersionUpdate result;

    private AppUpdateDialog.AppUpdateListener appUpdateListener = new AppUpdateDialog.AppUpdateListener() {
        @Override
        public void cancelUpdate() {
            CommonUtil.sendToast(context, "您已取消下载");
        }

        @Override
        public void updateError(String msg) {
            CommonUtil.sendToast(context, msg);
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            back();
        }
    };
    private View.OnClickListener updteAppListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // An empty or null URL does nothing, matching the hidden state of the button set after
            // parsing.
            if (StringUtils.isNotEmpty(result.getUrl())) {
                new AppUpdateDialog(UpdateAppActivity.this, appUpdateListener, result.getUrl(), false);
            }
        }
    };

    /**
     * Only what 1 is handled here, and the progress dialog is dismissed for every message before
     * the switch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Bundle data = msg.getData();
            String vals = data.getString("data");
            switch (msg.what) {
                case 1:
                    doSucessVersionUpdate(vals);
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        backBt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        updateBt = (Button) findViewById(R.id.update_bt);
        nativeVersionTv = (TextView) findViewById(R.id.native_version_tv);
        serverVersionTv = (TextView) findViewById(R.id.server_version_tv);
        updateContentTv = (TextView) findViewById(R.id.update_content_tv);
    }

    @Override
    protected void initData() {
        // The activity itself serves as the context for the version lookup, the request and all
        // toasts on this screen.
        context = this;
        nativeVersionTv.setText("本地版本 : " + CommonUtil.getVersionCode(context));
        versionUpdate();
    }

    private void doSucessVersionUpdate(String vals) {
        // The whole response body is parsed with fastjson. Each field is then checked for
        // emptiness before it changes a view, so a missing title or note keeps the layout's text.
        result = JSON.parseObject(vals, VersionUpdate.class);
        if (StringUtils.isNotEmpty(result.getTitle()))
            serverVersionTv.setText("最新版本 : " + result.getTitle());
        if (StringUtils.isNotEmpty(result.getContent())) {
            // The change notes arrive Base64-encoded. Their bytes become a String in the platform
            // default charset and are then parsed as HTML before being shown after the label.
            byte[] bytes = DatatypeConverter.parseBase64Binary(result.getContent());
            String contentHtml = new String(bytes);
            updateContentTv.setText(TextUtils.concat("升级内容：", Html.fromHtml(contentHtml)));
        }
        // Visibility follows the URL on every successful check, so a later response with no URL
        // hides the button again.
        if (StringUtils.isEmpty(result.getUrl())) {
            updateBt.setVisibility(View.GONE);
        } else {
            updateBt.setVisibility(View.VISIBLE);
        }
        progressDialog.dismiss();
    }

    private void doFailedVersionUpdate(String msg) {
        CommonUtil.sendToast(context, msg);
        progressDialog.dismiss();
    }

    /**
     * 检查版本更新
     */
    private void versionUpdate() {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        JSONObject json = new JSONObject();
        // The same version code shown on screen is what the server compares against.
        json.put("version", CommonUtil.getVersionCode(context));
        params.put("data", json.toString());
        okHttp.doPost(Protocol.VERSION_UPDATE, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String vals) {
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", vals);
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(String code, String msg) {
                Message message = new Message();
                message.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", msg);
                bundle.putString("code", code);
                message.setData(bundle);
                // Failures go to the base class handler with what -1, the message and the code, so
                // this screen's handler never gets them.
                baseHandler.sendMessage(message);
            }
        });

    }

    @Override
    protected void addListeners() {
        updateBt.setOnClickListener(updteAppListener);
        backBt.setOnClickListener(backListener);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_left_version;
    }

}
