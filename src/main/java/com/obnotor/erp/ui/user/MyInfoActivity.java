/*
 * Loads the signed-in user's profile with one request keyed by the stored user id, then shows its
 * avatar, name, mobile, WeChat number and workplace. A successful response goes to handler, which
 * parses the JSON on the thread that created it and fills the views. A failure goes to baseHandler
 * as what -1. Tapping the WeChat or workplace row opens SetNumActivity with the current value, and
 * a result code of 1 from that screen reloads everything.
 */
package com.obnotor.erp.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.left.SetNumActivity;
import com.obnotor.erp.widget.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的资料: the user's picture, name and mobile, with his WeChat number and his professional
 * motto, each changed on the edit screen; a change shows again from the server.
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {
    private CircleImageView head_img;
    private TextView tv_name, tv_mobile, tv_wx, tv_zhiye;
    /**
     * Null until the first load succeeds. Until then onClick ignores both edit rows, so the edit
     * screen never opens without values.
     */
    private JSONObject info;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dissmissProgressDialogUsed();
            // msg.what is not read, because only the success path of loadInfo posts here. Each
            // load replaces info with the newly parsed object, so the edit screen gets the latest
            // server values.
            info = JSONObject.parseObject(msg.getData().getString("data"));
            imageLoader.displayImage(info.getString("avatar"), head_img, imageOptions);
            tv_name.setText(info.getString("name"));
            tv_mobile.setText(info.getString("mobile"));
            tv_wx.setText(info.getString("wxnumber"));
            tv_zhiye.setText(info.getString("workplace"));
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_my_info;
    }

    @Override
    protected void initViews() {
        head_img = (CircleImageView) findViewById(R.id.head_img);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_wx = (TextView) findViewById(R.id.tv_wx);
        tv_zhiye = (TextView) findViewById(R.id.tv_zhiye);
    }

    @Override
    protected void initData() {
        loadInfo();
    }

    @Override
    protected void addListeners() {
        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
        findViewById(R.id.rel_wx).setOnClickListener(this);
        findViewById(R.id.rel_zhiye).setOnClickListener(this);
    }

    private void loadInfo() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        map.put("data", object.toString());
        okHttp.doPost(Protocol.PERSON_INFORMATION, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                msg.setData(bundle);
                // what stays at its default of 0, which the handler ignores.
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String code, String message) {
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                bundle.putString("code", code);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.topbar_left_bt) {
            back();
        } else if (info != null) {
            // Only three views get this listener, so any view other than the workplace row that
            // reaches here is the WeChat row. For example, tapping rel_wx sends isZhiYe false
            // together with the wxnumber value.
            boolean zhiYe = v.getId() == R.id.rel_zhiye;
            Intent intent = new Intent(context, SetNumActivity.class);
            intent.putExtra("isZhiYe", zhiYe);
            intent.putExtra("wxNum", info.getString(zhiYe ? "workplace" : "wxnumber"));
            // Request code 1 is passed, but onActivityResult checks only the result code.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 reloads. A cancel, which is result code 0, leaves the shown values
        // unchanged.
        if (resultCode == 1) {
            loadInfo();
        }
    }
}
