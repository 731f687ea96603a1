/*
 * Lists the user's ShuoShuoBean entries from ERP_MYPLAYBILLLIST in a RecyclerView that does not
 * scroll by itself. It sits inside a PullToRefreshScrollView, which provides pull-down refresh and
 * pull-up paging through a shared page counter. Page 1 replaces the list, later pages append to
 * it, and a failed or unparsable page rolls the counter back. The add button opens
 * AddShuoShuoActivity with request code 100, and a RESULT_OK return reloads page 1. Adapter
 * callbacks open ShowImageActivity with the current list and paging state, open
 * HaiBaoScanActivity, or confirm and then delete an entry on the server and locally.
 */
package com.obnotor.erp.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnotor.erp.AppContext;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.ShuoShuoAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.ShuoShuoBean;
import com.obnotor.erp.dialog.ConfirmDialog;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说说列表
 */
public class ShuoshuoActivity extends BaseActivity implements View.OnClickListener, ShuoShuoAdapter.OnClickCallBackListener {

    private PullToRefreshScrollView scrollView;
    private LinearLayout ll_add_shuoshuo;
    private View no_data_view;
    private RecyclerView recyclerView;
    private ShuoShuoAdapter adapter;
    private List<ShuoShuoBean> shuoshuoList;

    /**
     * Read from the Intent in initData; when true, the add button is clicked automatically at
     * start.
     */
    private boolean isAdd = false;

    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        findViewById(R.id.topbar_left_bt).setOnClickListener(this);

        ll_add_shuoshuo = (LinearLayout) findViewById(R.id.ll_add_shuoshuo);
        ll_add_shuoshuo.setOnClickListener(this);
        no_data_view = findViewById(R.id.no_data_view);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
        // BOTH enables pull-down and pull-up, which map to onPullDownToRefresh and
        // onPullUpToRefresh in refreshListener.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(refreshListener);


        // Vertical scrolling and nested scrolling are disabled, so the enclosing scroll view does
        // all scrolling and its pull gestures drive paging.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        // Created once and shared with the adapter. Every later load and delete changes it in
        // place and then notifies the adapter.
        shuoshuoList = new ArrayList<>();

        adapter = new ShuoShuoAdapter(shuoshuoList);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();

        // The first load starts before the isAdd check, so an automatic add click opens
        // AddShuoShuoActivity while page 1 is still loading.
        getShuoList();
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        if (isAdd) {
            ll_add_shuoshuo.performClick();
        }
    }

    /**
     * As a field initializer, this runs at construction, so the listener exists before initViews
     * registers it.
     */
    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            Log.e("onPullDownToRefresh", "onPullDownToRefresh");
            scrollView.onRefreshComplete();
            page = 1;
            getShuoList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            Log.e("onPullUpToRefresh", "onPullUpToRefresh");
            // Incremented before the request; the success catch block and onFailure both decrement
            // it again, but never below 1.
            page++;
            getShuoList();
        }
    };

    /**
     * type stays 1 in this class. It is sent with every request and passed on to
     * ShowImageActivity.
     */
    private int page = 1;
    private int type = 1;

    private void getShuoList() {
        // Each request shows the progress dialog, and each callback path dismisses it if it is
        // still showing.
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        JSONObject jsObject = new JSONObject();
        jsObject.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));
        jsObject.put("page", page);
        jsObject.put("type", type);
        params.put("data", jsObject.toString());
        okHttp.doPost(Protocol.ERP_MYPLAYBILLLIST, params, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(final String data) {
                ShuoshuoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("getShuoList", data);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        scrollView.onRefreshComplete();
                        try {
                            JSONObject responseObject = JSONObject.parseObject(data);
                            Gson gson = new Gson();
                            List<ShuoShuoBean> datas = gson.fromJson(responseObject.getString("list"), new TypeToken<List<ShuoShuoBean>>() {
                            }.getType());

                            // The clear comes after parsing, so a response that cannot be parsed
                            // leaves the current rows in place.
                            if (page == 1) {
                                shuoshuoList.clear();
                            }

                            if (datas != null) {
                                shuoshuoList.addAll(datas);
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Example: a pull-up that fails to parse on page 3 sets page back to
                            // 2, so the next pull-up requests 3 again.
                            if (page > 1) {
                                page--;
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(String code, final String error) {
                ShuoshuoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (page > 1) {
                            page--;
                        }

                        scrollView.onRefreshComplete();
                    }
                });
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code that onClick uses to start AddShuoShuoActivity; only a RESULT_OK
        // return triggers the reload.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            page = 1;
            getShuoList();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_add_shuoshuo:
                startActivityLeft(new Intent(this, AddShuoShuoActivity.class), 100);
                break;
            case R.id.topbar_left_bt:
                finish();
                break;
        }
    }


    /**
     * Deletes on the server first and removes the bean locally only after success. A failure just
     * dismisses the dialog and keeps the row.
     */
    private void shuoshuoDelNet(final ShuoShuoBean shuoShuoBean) {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        JSONObject jsObject = new JSONObject();
        jsObject.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));
        jsObject.put("id", shuoShuoBean.getId());
        params.put("data", jsObject.toString());
        okHttp.doPost(Protocol.ERP_DELPLAYBILL, params, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(final String data) {
                ShuoshuoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("getShuoList", data);
                        CommonUtil.sendToast(AppContext.getInstance(), "删除成功！");
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // remove(Object) takes out the first element equal to the bean passed in
                        // from the adapter.
                        shuoshuoList.remove(shuoShuoBean);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(String code, final String error) {
                ShuoshuoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }
        });
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_list_shuoshuo;
    }

    /**
     * position is the index in the unfiltered list; ShowImageActivity drops entries without images
     * and remaps this index itself. page and type let it keep paging from where this screen
     * stopped.
     */
    @Override
    public void shuoshuoDetail(ShuoShuoBean bean, int position) {
        Intent intent = new Intent(this, ShowImageActivity.class);
        intent.putExtra("haibaoBean", bean);
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        intent.putExtra("page", page);
        intent.putExtra("isShuoshuo", true);
        // The cast is needed because putExtra takes a Serializable, and the ArrayList created in
        // initViews implements it.
        intent.putExtra("list", (Serializable) shuoshuoList);
        startActivityLeft(intent);
    }

    @Override
    public void shuoshuoShare(ShuoShuoBean bean) {
        startActivityLeft(new Intent(getApplicationContext(), HaiBaoScanActivity.class).putExtra("haibaoBean", bean));
    }

    @Override
    public void shuoshuoDel(final ShuoShuoBean bean) {
        // The delete request runs only from confirmDialogConfirm; cancelling leaves the list
        // untouched.
        ConfirmDialog dialog = ConfirmDialog.newInstance("提示", "确定要删除吗？");
        dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void confirmDialogConfirm() {
                shuoshuoDelNet(bean);
            }

            @Override
            public void confirmDialogCancel() {

            }
        });
        dialog.show(getFragmentManager(), "confirmDialog");
    }
}
