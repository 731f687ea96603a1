/*
 * Shows a property's progress log. On start, getDetail shows a progress dialog and posts the
 * stored user_id to the server. On success, Gson parses the JSON reply into louPanDongTai, and
 * showData fills the logo, the name and the log list. On failure, the dialog is dismissed and the
 * server message is shown as a toast. The top-left button closes the screen.
 */
package com.obnotor.erp.ui.newactivity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.LPDongTaiAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.DongTaiLogBean;
import com.obnotor.erp.bean.LouPanDongTaiBean;
import com.obnotor.erp.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 楼盘动态
 */
public class LouPanDongTaiActivity extends BaseActivity implements View.OnClickListener {
    private ImageView image_loupan;
    private TextView tv_lp_name;
    private RecyclerView recyclerView;
    private List<DongTaiLogBean> list = new ArrayList<>();
    private LPDongTaiAdapter adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_dongtai_loupan;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
        image_loupan = (ImageView) findViewById(R.id.image_loupan);
        tv_lp_name = (TextView) findViewById(R.id.tv_lp_name);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Vertical scrolling is turned off in the layout manager, so the list does not scroll on
        // its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter holds this same list instance, so showData refills it in place rather than
        // assigning a new list.
        adapter = new LPDongTaiAdapter(list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        getDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_bt:
                finish();
                break;

        }
    }

    /**
     * Null until getDetail's success callback parses the reply.
     */
    LouPanDongTaiBean louPanDongTai;

    private void showData() {
        // An answer that comes after the screen closed is dropped: Glide refuses a destroyed
        // activity.
        if (louPanDongTai == null || isDestroyed()) {
            return;
        }
        // Clearing before adding keeps entries from an earlier reply from piling up.
        list.clear();
        list.addAll(louPanDongTai.getList());
        adapter.notifyDataSetChanged();
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.gray)
                .error(R.color.gray);
        Glide.with(this).load(louPanDongTai.getLogo()).apply(options).into(image_loupan);
        tv_lp_name.setText(louPanDongTai.getFloorname());
    }

    private void getDetail() {

        showProgressDialog();
        String uid = SharedPreferencesUtil.getSetting(context, "user_id");
        Map<String, String> map = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("uid", uid);
        // The request body is one form field, "data", holding a JSON object with the uid.
        map.put("data", object.toString());

        okHttp.doPost(Protocol.ERP_FLOORSXMJD_LIST, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String info) {
                final String data = info;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("ttt", data);
                        // The dialog is dismissed on both success and failure, and only if it is
                        // still showing.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        louPanDongTai = new Gson().fromJson(data, LouPanDongTaiBean.class);
                        showData();
                    }
                });
            }

            @Override
            public void onFailure(String status, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 隐藏dialog
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        CommonUtil.sendToast(context, msg);
                    }
                });
            }
        });
    }
}
