/*
 * Loads one unpaged list for a team member or for the signed-in user and shows it. initData reads
 * teamUid and isXx and calls loadDetail. The success body reaches doSucessloadDetail through
 * handler, which sets a new adapter on the list, while failures go to baseHandler. It shares its
 * layout, response type and row adapter with MoreTypeDataActivity.
 */
package com.obnotor.erp.ui.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.MoreXinZengAdapter;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.MoreXinZengInfo;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.MyListView;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * @Description: 新增意向详情
 */
public class MoreXinZengActivity extends BaseActivity {
    private LinearLayout topbar_left_bt;
    private MyListView more_list;
    private Context context;
    private String teamUid;
    /**
     * Selects XX_MORE_YIXIANG with a fixed type of 1 instead of MORE_XINZENG_YIXIANG.
     */
    private boolean isXx = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cloud_more_xinzeng;
    }

    @Override
    protected void initViews() {
        topbar_left_bt =  findViewById(R.id.topbar_left_bt);
        more_list =  findViewById(R.id.more_list);
    }

    @Override
    protected void initData() {
        context = getApplicationContext();
        teamUid = getIntent().getStringExtra("teamUid");
        isXx = getIntent().getBooleanExtra("isXx",false);
        loadDetail();
    }

    private void loadDetail() {
        this.showProgressDialog();
        Map<String, String> params = new HashMap<>();
        JSONObject json = new JSONObject();
        String user_id = SharedPreferencesUtil.getSetting(context, "user_id");
        // A non-empty teamUid queries that member with isPerson=1; otherwise the user id stored in
        // shared preferences is used.
        if(StringUtils.isNotEmpty(teamUid)){
            json.put("uid", teamUid);
            json.put("isPerson", 1);
        }else{
            json.put("uid", user_id);
        }

        // Only the XX endpoint gets a type field. The MORE_XINZENG_YIXIANG request carries just
        // uid and, for a team member, isPerson.
        String url;
        if(isXx){
            url = Protocol.XX_MORE_YIXIANG;
            json.put("type", 1);
        }else {
            url = Protocol.MORE_XINZENG_YIXIANG;
        }
        // The JSON is sent as a string under the form field "data".
        params.put("data", json.toString());

        okHttp.doPostForOnly(url, params, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(String result) {
                // Success is handed to handler so the list is filled on the UI thread.
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", result);
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(String code, String errorinfo) {
                Message message = new Message();
                message.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", errorinfo);
                bundle.putString("code", code);
                message.setData(bundle);
                // Failures go to baseHandler as what=-1 with the code and message, not to this
                // screen's handler.
                baseHandler.sendMessage(message);
            }

        });
    }

    /**
     * A fresh adapter is set on each success. When data is null, the list keeps whatever it showed
     * before.
     */
    private void doSucessloadDetail(String responseStr) {
        MoreXinZengInfo info = JSON.parseObject(responseStr, MoreXinZengInfo.class);
        if(info.getData()!=null){
            MoreXinZengAdapter adapter = new MoreXinZengAdapter(context,info.getData());
            more_list.setAdapter(adapter);
        }
    }

    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
    }

    /**
     * Dismisses the progress dialog for any message it receives and parses only what=1 messages.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            String responseStr = msg.getData().getString("data");
            if (msg.what == 1) {
                doSucessloadDetail(responseStr);
            }
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            back();
        }
    };
}
