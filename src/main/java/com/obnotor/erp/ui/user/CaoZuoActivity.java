/*
 * Shows the help screen. It reuses the about layout but requests ERPUSER_ACTIVEINTRO, then puts
 * the reply's title into the top-bar title and its menu entries into a vertical URLAdapter list.
 * The request is sent from initData, after initViews has found the title view and the list it
 * fills. Callbacks switch to the UI thread before they update the dialog or the views.
 */
package com.obnotor.erp.ui.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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
 * 操作说明／帮助中心
 */

public class CaoZuoActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Found in initViews; showData writes the response title into it, replacing the text set in
     * the layout.
     */
    private TextView top_title;
    private AboutYFBean aboutYFBean;

    @Override
    protected int getContentLayoutId() {
        // Same layout as the about screen, so the same view ids (top_title, recyclerView,
        // topbar_left_bt) are available here.
        return R.layout.act_about_1f;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        top_title = (TextView) findViewById(R.id.top_title);
        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void initData() {
        super.initData();
        erpuser_aboutyfh();
    }

    /**
     * Builds the same {"uid": ...} body as the about screen, but sends it to a different endpoint.
     * Both callbacks dismiss the progress dialog shown here.
     */
    private void erpuser_aboutyfh() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));
        map.put("data", object.toString());
        okHttp.doPost(Protocol.ERPUSER_ACTIVEINTRO, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onFailure(String code, final String msg) {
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
                        // The full response body becomes the bean; showData then reads its title
                        // and menu.
                        aboutYFBean = gson.fromJson(data, AboutYFBean.class);

                        showData();

                    }
                });
            }
        });
    }

    private void showData() {
        // The title comes from the server reply, so the top bar keeps its layout text until a
        // reply succeeds.
        top_title.setText(aboutYFBean.getTitle());
        URLAdapter adapter = new URLAdapter(aboutYFBean.getMenu());
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_bt:
                finish();
                break;

        }

    }
}
