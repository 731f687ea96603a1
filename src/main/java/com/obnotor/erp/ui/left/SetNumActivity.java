/*
 * Single-field edit screen that works in two modes, chosen by the "isZhiYe" intent extra: a job
 * statement or a WeChat number. Both modes prefill the field from the "wxNum" extra. On submit,
 * empty input shows a toast and text equal to the prefill shows a prompt. Otherwise uploadZhiYe or
 * loadPost posts the text to the server. A success callback posts what 1 to handler, which
 * dismisses the progress dialog, returns result 1 with the edited text and closes the screen. A
 * failure callback posts what -1, with the code and message, to baseHandler.
 */
package com.obnotor.erp.ui.left;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.dialog.PromPtDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.NoDoubleClickListener;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SetNumActivity extends BaseActivity {
    private LinearLayout topbar_left_bt;
    private EditText edit_content;
    private Button post_btn;
    private TextView top_title;

    private Context context;
    /**
     * The starting text in both modes. It is compared with the input to spot an unchanged
     * submission.
     */
    private String wxNum;
    /**
     * Chooses the mode for the title, hint, prompt text and request, and stays false when the
     * extra is absent.
     */
    private boolean isZhiYe;

    private View.OnClickListener backClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            back();
        }
    };

    private View.OnClickListener postClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            String content = edit_content.getText().toString();
            if (StringUtils.isNotEmpty(content)) {
                // The check is an exact string match, so added spaces count as a change and are
                // sent.
                if (content.equals(wxNum)) {
                    String msg = isZhiYe ? "职业宣言未做修改" : "微信号未做修改";
                    new PromPtDialog(SetNumActivity.this, msg).show();
                } else {
                    if (isZhiYe) {
                        uploadZhiYe(content);
                    } else {
                        loadPost(content);
                    }
                }
            } else {
                CommonUtil.sendToast(context, "请输入内容");
            }
        }
    };

    /**
     * Created while the activity is built on the main thread, so callbacks that may run on a
     * network thread reach the UI through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog is dismissed first for any message, before the switch on
            // msg.what.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Bundle data = msg.getData();
            String vals = data.getString("data");
            switch (msg.what) {
                case 1:
                    CommonUtil.sendToast(context, "修改成功");
                    Intent intent = new Intent();
                    // The returned value is read from the field when the message arrives, and it
                    // goes under "resetWx" in both modes.
                    intent.putExtra("resetWx", edit_content.getText().toString());
                    setResult(1, intent);
                    back();
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        edit_content = (EditText) findViewById(R.id.edit_content);
        post_btn = (Button) findViewById(R.id.post_btn);
        top_title = (TextView) findViewById(R.id.top_title);
    }

    @Override
    protected void initData() {
        context = getApplicationContext();
        wxNum = getIntent().getStringExtra("wxNum");
        isZhiYe = getIntent().getBooleanExtra("isZhiYe", false);
        if (isZhiYe) {
            top_title.setText("职业宣言");
            edit_content.setHint("填写您的职业宣言 (18字内)");
        }
        if (StringUtils.isNotEmpty(wxNum))
            edit_content.setText(wxNum);
    }

    /**
     * Like loadPost, it sends one form parameter named "data" that holds a JSON string. Here the
     * JSON carries the stored user_id and the new text under "workplace".
     */
    private void uploadZhiYe(final String content) {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        JSONObject json = new JSONObject();
        json.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        json.put("workplace", content);
        params.put("data", json.toString());
        okHttp.doPost(Protocol.PERSON_ZHIYE, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String vals) {
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", content);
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
                // Failures go to the base class handler rather than to this activity's handler,
                // which only acts on what 1.
                baseHandler.sendMessage(message);
            }
        });
    }


    /**
     * 提交微信号
     */
    private void loadPost(String newWxNum) {
        // showProgressDialog comes before the request, and handler dismisses the dialog on
        // success.
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        JSONObject json = new JSONObject();
        json.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        json.put("wxnumber", newWxNum);
        // Sent as the fixed value 1 with every WeChat number change.
        json.put("type", 1);
        params.put("data", json.toString());
        okHttp.doPost(Protocol.SET_WXNUM, params, new OkHttpManager.MyCallBack() {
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
                baseHandler.sendMessage(message);
            }
        });

    }

    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
        post_btn.setOnClickListener(postClickListener);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_left_setnum;
    }

}
