/*
 * Shows the about screen. After the views are built, it posts the stored user id to the
 * ERPUSER_ABOUTYFH endpoint, maps the reply onto an AboutYFBean and lists that bean's menu entries
 * vertically through a URLAdapter. initViews must run before initData, because the reply is bound
 * to the RecyclerView created there. Each network callback moves onto the UI thread before it
 * touches the progress dialog, a toast or any view.
 */
package com.obnotor.erp.ui.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.AboutYFBean;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.user.adapter.URLAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 关于我们
 */
public class About1FActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Null until the first successful reply; showData reads it, so it is only called after this
     * field has been assigned.
     */
    private AboutYFBean aboutYFBean;

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_about_1f;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();

        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        // A RecyclerView lays out no rows without a layout manager, so this must be set before
        // showData attaches the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void initData() {
        super.initData();
        erpuser_aboutyfh();
    }

    /**
     * The request body is one form field, "data", holding a JSON object string; a stored user_id
     * of "42" gives {"uid":"42"}. The dialog shown here is dismissed on both the failure path and
     * the success path.
     */
    private void erpuser_aboutyfh() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));
        map.put("data", object.toString());
        okHttp.doPost(Protocol.ERPUSER_ABOUTYFH, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onFailure(String code, final String msg) {
                // The callback may arrive off the main thread, so the dialog dismissal and the
                // toast are posted to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(context, msg);
                    }
                });
            }

            @Override
            public void onSuccess(final String data) {
                Log.e("data", data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        Gson gson = new Gson();
                        // Gson maps the whole response body, not a nested field, onto the bean.
                        aboutYFBean = gson.fromJson(data, AboutYFBean.class);

                        showData();

                    }
                });
            }
        });
    }

    /**
     * Each successful reply builds a fresh adapter and replaces the previous one.
     */
    private void showData() {
        Log.e("wwww", aboutYFBean.getTitle());
        URLAdapter adapter = new URLAdapter(aboutYFBean.getMenu());
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        // Only the top-bar back button is registered with this listener.
        switch (v.getId()) {
            case R.id.topbar_left_bt:
                finish();
                break;

        }

    }
}
