package com.obnotor.erp.ui.left;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class FeedBackActivity extends BaseActivity{
    private ImageView topbar_left_bt;
    private Button register_bt;
    private EditText edit;
    private Context context;
    @Override
    protected void initViews() {
        setTopBarTextColor();
        topbar_left_bt = (ImageView) findViewById(R.id.topbar_left_bt);
        register_bt = (Button) findViewById(R.id.register_bt);
        edit = (EditText) findViewById(R.id.edit);
    }

    @Override
    protected void initData() {
        // The application context is used both for the user-id lookup and for toasts.
        context = getApplicationContext();
    }

    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
        // register_bt acts as the submit button. The back button closes the screen without
        // sending.
        register_bt.setOnClickListener(onClickListener);
    }
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The text is not trimmed. "  " passes isNotEmpty and is sent as-is, while "" triggers
            // the prompt toast instead.
            String content = edit.getText().toString();
            if (StringUtils.isNotEmpty(content)) {
                loadDetail(content);
            }else{
                CommonUtil.sendToast(context, "请输入您的意见");
            }
        }
    };
    private void loadDetail(String content) {
        Map<String,String> map = new HashMap<>();
        // The body is the form field "data" holding JSON such as {"uid":"42","content":"..."}.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", SharedPreferencesUtil.getSetting(context,"user_id"));
        jsonObject.put("content", content);
        map.put("data", jsonObject.toString());
        okHttp.doPost(Protocol.FEED_BACK, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String response) {
                Message msg = new Message();
                msg.what = 1;
                Bundle data = new Bundle();
                data.putString("data", response);
                msg.setData(data);
                // The raw response rides along under "data", but the handler decides success from
                // msg.what alone.
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String errorCode, String result) {
                Message msg = new Message();
                msg.what = -1;
                Bundle data = new Bundle();
                data.putString("message", result);
                data.putString("code", errorCode);
                msg.setData(data);
                // The failure message and code are left to the shared baseHandler, so this screen
                // stays open for another try.
                baseHandler.sendMessage(msg);
            }
        });
    }

    /**
     * This Handler is bound to the main looper because it is created as an activity field, so
     * toasting and closing from it are done on the UI thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            msg.getData().getString("data");

            // Any success callback counts as accepted feedback, and back() then leaves the screen.
            if (msg.what == 1) {

                CommonUtil.sendToast(context,"反馈成功");
                back();
            }
        }
    };
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_left_fankui;
    }
}
