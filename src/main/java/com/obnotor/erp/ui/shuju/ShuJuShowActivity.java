/*
 * Shows one of four data summaries, chosen by the "action" intent extra. initData sets the title
 * and calls one of four loaders. Each loader posts the user id, plus some fixed flags, as JSON
 * text in the form field "data" to its own endpoint. On success the body is parsed with fastjson,
 * its "list" field is decoded by Gson into ShujuDataBean items, and showData puts them in the
 * RecyclerView. The ranking button opens a ranking screen for the same action, and it is hidden
 * for "楼盘内容".
 */
package com.obnotor.erp.ui.shuju;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.ShujuDataBean;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.newactivity.PaiHangBangActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示数据（网店指标 过程数据 楼盘内容 业绩统计）
 */

public class ShuJuShowActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;

    private TextView tv_paihangbang;
    /**
     * Read in initData to pick the loader and title, and again in onClick to pick which ranking
     * screen to open.
     */
    private String action;

    private TextView top_title;

    @Override
    protected int getContentLayoutId() {

        return R.layout.act_show_data;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        top_title = (TextView) findViewById(R.id.top_title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        tv_paihangbang = (TextView) findViewById(R.id.tv_paihangbang);
        tv_paihangbang.setOnClickListener(this);

        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        action = getIntent().getStringExtra("action");
        // The raw action text is the default title. An action that matches no branch keeps it as
        // the title and loads nothing.
        top_title.setText(action);

        if (action.equals("网店指标")) {
            top_title.setText("网店数据");
            getWangDian();
        } else if (action.equals("过程数据")) {
            top_title.setText("过程数据");
            getGuoCheng();
        } else if (action.equals("楼盘内容")) {

            // With the button hidden, onClick's ranking branch is never reached for this action.
            tv_paihangbang.setVisibility(View.GONE);

            top_title.setText("楼盘内容");
            getLouPan();
        } else if (action.equals("业绩统计")) {

            top_title.setText("业绩统计");

            // The second setText wins, so the screen shows "业绩榜".
            top_title.setText("业绩榜");
            getYeJi();
        }
    }


    /**
     * Installs a new adapter on every call, so the previous rows are replaced and not merged.
     * Callers pass only non-null lists.
     */
    private void showData(List<ShujuDataBean> shujuDataBean) {
        ShuJuShowAdapter shujuShowAdapter = new ShuJuShowAdapter(shujuDataBean);
        recyclerView.setAdapter(shujuShowAdapter);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_bt:
                finish();
                break;
            case R.id.tv_paihangbang:
                //排行榜
                if (action.equals("网店指标")) {
                    Intent intent = new Intent(context, PaiHangBangActivity.class);
                    startActivityLeft(intent);
                } else {
                    Intent intent = new Intent(context, ShuJuPaiHangActivity.class);
                    intent.putExtra("action", action);
                    startActivityLeft(intent);
                }
                break;
        }
    }


    /**
     * Always sends debug 1. It adds step 1 only when the intent carries a positive "step" extra;
     * for example, a step extra of 2 still sends "step":1.
     */
    private void getWangDian() {
        showProgressDialog();
        Map<String, String> param = new HashMap<String, String>();
        JSONObject dataParan = new JSONObject();
        dataParan.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));
        dataParan.put("debug", 1);
        // A missing "step" extra reads as 0, which leaves step out of the request.
        if (getIntent().getIntExtra("step", 0) > 0) {
            dataParan.put("step", 1);
        }
        param.put("data", dataParan.toString());

        okHttp.doPost(Protocol.ERPUSER_SHOPMORETJ, param, new OkHttpManager.MyCallBack() {
            @Override
            public void onFailure(String status, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(context, message);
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
                        // Expects a JSON object whose "list" field holds the array. If the field
                        // is absent, getString yields null, Gson returns null for a null string,
                        // and the check below skips showData.
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        List<ShujuDataBean> list = new Gson().fromJson(jsonObject.getString("list"), new TypeToken<List<ShujuDataBean>>() {
                        }.getType());
                        // On a null list the existing adapter and rows stay unchanged.
                        if (list != null) {
                            showData(list);
                        }

                    }
                });

            }
        });
    }

    /**
     * Sends only the user id.
     */
    private void getGuoCheng() {
        showProgressDialog();
        Map<String, String> param = new HashMap<String, String>();
        JSONObject dataParan = new JSONObject();
        dataParan.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));
        param.put("data", dataParan.toString());
        okHttp.doPost(Protocol.ERPUSER_DATAGUOCHENG, param, new OkHttpManager.MyCallBack() {

            @Override
            public void onFailure(String status, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(context, message);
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
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        List<ShujuDataBean> list = new Gson().fromJson(jsonObject.getString("list"), new TypeToken<List<ShujuDataBean>>() {
                        }.getType());
                        if (list != null) {
                            showData(list);
                        }
                    }
                });

            }
        });
    }

    /**
     * Always sends step 1, unlike getWangDian, which sends it only on request.
     */
    private void getYeJi() {
        showProgressDialog();
        Map<String, String> param = new HashMap<String, String>();
        JSONObject dataParan = new JSONObject();
        dataParan.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));
        dataParan.put("step", 1);
        param.put("data", dataParan.toString());
        okHttp.doPost(Protocol.ERPUSER_DATAYEJI, param, new OkHttpManager.MyCallBack() {

            @Override
            public void onFailure(String status, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(context, message);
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
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        List<ShujuDataBean> list = new Gson().fromJson(jsonObject.getString("list"), new TypeToken<List<ShujuDataBean>>() {
                        }.getType());
                        if (list != null) {
                            showData(list);
                        }
                    }
                });

            }
        });
    }
    /**
     * Sends only the user id. Its result handling matches the other three loaders.
     */
    private void getLouPan() {
        showProgressDialog();
        Map<String, String> map = new HashMap<String, String>();
        final JSONObject dataParam = new JSONObject();
        dataParam.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));
        map.put("data", dataParam.toString());


        okHttp.doPost(Protocol.ERPUSER_FLOORSDATA, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onFailure(String status, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(context, message);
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
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        List<ShujuDataBean> list = new Gson().fromJson(jsonObject.getString("list"), new TypeToken<List<ShujuDataBean>>() {
                        }.getType());
                        if (list != null) {
                            showData(list);
                        }
                    }
                });

            }
        });
    }
}
