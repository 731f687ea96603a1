/*
 * Shows a cooperation notice fetched from the server. initData posts the stored user_id; on
 * success the JSON reply is parsed with Gson into a ShangWuBean, which fills the title, the
 * validity period and two contact numbers. Tapping either number opens the phone dialer with that
 * number filled in. The number is read back from the text view, not from the bean. A failed
 * request leaves the views as the layout defines them.
 */
package com.obnotor.erp.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.ShangWuBean;
import com.obnotor.erp.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 商务合作
 */
public class ShangWuActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the last parsed reply; it is assigned only inside the success callback, on the main
     * thread.
     */
    private ShangWuBean shangWuBean;
    private TextView tv_c_title, tv_endTime, tv_customerTel, tv_customerPhone;

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_shangwu;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
        tv_c_title = (TextView) findViewById(R.id.tv_c_title);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        tv_customerTel = (TextView) findViewById(R.id.tv_customerTel);
        tv_customerPhone = (TextView) findViewById(R.id.tv_customerPhone);
        tv_customerTel.setOnClickListener(this);
        tv_customerPhone.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        staticcooperation();
    }

    private void toCall(String num) {
        // Empty text, such as before the reply has arrived, does nothing. Otherwise "4001234567"
        // becomes the URI tel:4001234567 under the DIAL action, which opens the dialer without
        // placing the call.
        if (StringUtils.isNotEmpty(num)) {
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + num));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_bt:
                finish();
                break;
            case R.id.tv_customerTel:
                // The text is trimmed first, so leading or trailing spaces never reach the tel:
                // URI.
                toCall(tv_customerTel.getText().toString().trim());
                break;
            case R.id.tv_customerPhone:
                toCall(tv_customerPhone.getText().toString().trim());
                break;
        }
    }

    //合作介绍
    private void staticcooperation() {
        Map<String, String> paramsMap = new HashMap<>();
        JSONObject obj = new JSONObject();
        obj.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));
        // The request body is the single form field "data" holding JSON such as {"uid":"42"}.
        paramsMap.put("data", obj.toString());
        okHttp.doPost(Protocol.ERPUSER_STATICCOOPERATION, paramsMap, new OkHttpManager.MyCallBack() {
            @Override
            public void onFailure(String errorCode, final String errorMsg) {

            }

            @Override
            public void onSuccess(final String data) {
                // Parsing and view updates run on the main thread, because views may only be
                // changed there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson g = new Gson();
                        // Gson leaves any field missing from the JSON at its Java default in the
                        // bean.
                        shangWuBean = g.fromJson(data, ShangWuBean.class);
                        tv_c_title.setText(shangWuBean.getTitle());
                        // The end time is shown after a fixed label; the title and both numbers
                        // are shown as received.
                        tv_endTime.setText("有效期：" + shangWuBean.getEndTime());
                        tv_customerTel.setText(shangWuBean.getCustomerTel());
                        tv_customerPhone.setText(shangWuBean.getCustomerPhone());
                    }
                });
            }
        });
    }
}
