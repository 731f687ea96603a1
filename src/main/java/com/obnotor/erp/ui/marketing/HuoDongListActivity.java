/*
 * Shows a paged list of HuoDongBean entries inside a pull-to-refresh scroll view. Pulling down
 * reloads page 1 and pulling up asks for the next page. Each load posts the stored user id and the
 * current page, then parses the body as a JSON array. The result replaces the adapter's list for
 * page 1 and is appended for later pages. The page counter is moved before the request and stepped
 * back if it fails, so a failed pull-up can be retried for the same page.
 */
package com.obnotor.erp.ui.marketing;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.HuoDongAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.HuoDongBean;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuoDongListActivity extends BaseActivity {



    private PullToRefreshScrollView scrollView;
    private RecyclerView recyclerView;
    private HuoDongAdapter adapter;
    /**
     * One-based page number. The refresh listener changes it before calling getDetail, which reads
     * it when building the request.
     */
    int page = 1;
    private List<HuoDongBean> mData = new ArrayList<>();
    /**
     * Both gestures go through getDetail. For example, on page 2 a pull-up sets page 3 and its
     * rows are appended, while a pull-down resets page to 1 and its rows replace the list.
     */
    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            Log.e("onPullDownToRefresh", "onPullDownToRefresh");
            page = 1;
            getDetail();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            Log.e("onPullUpToRefresh", "onPullUpToRefresh");
            page++;
            getDetail();
        }

    };


    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();

        findViewById(R.id.topbar_left_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HuoDongListActivity.this.finish();
            }
        });

        scrollView = (PullToRefreshScrollView)findViewById(R.id.scrollView);
        scrollView.setOnRefreshListener(refreshListener);
        // Mode.BOTH turns on both the pull-down and the pull-up gesture, so both listener methods
        // can fire.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        // The RecyclerView cannot scroll vertically, so the outer pull-to-refresh scroll view
        // handles all scrolling and sees the pull gestures at both ends.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new HuoDongAdapter(mData);
        adapter.setListener(new HuoDongAdapter.HuoDongListener() {
            @Override
            public void onItemClick(HuoDongBean bean) {
                // A flag of 0 only shows a toast; any other value opens MarketingActivity.
                if (bean.getBgFlag()==0){
                    CommonUtil.sendToast(context,"活动已结束");
                }else {
                    Intent intent = new Intent(context, MarketingActivity.class);
                    // The id is passed as a string extra made by joining it to "", as in the
                    // coupon list.
                    intent.putExtra("huodongId", "" + bean.getId());
                    startActivityLeft(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        getDetail();
    }


    private void getDetail() {
        showProgressDialog();
        String user_id = SharedPreferencesUtil.getSetting(context, "user_id");
        Map<String, String> param = new HashMap<>();

        JSONObject data = new JSONObject();
        data.put("uid", user_id);
        // Sends the page value as it stands at call time, which may already have been changed by a
        // pull gesture.
        data.put("page",page);
        param.put("data", data.toString());

        okHttp.doPost(Protocol.ERPUSER_HUODONGLIST, param, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("ttt", data);
                        // Ends the pull indicator. The failure path calls this too, so the view
                        // never stays stuck in its refreshing state.
                        scrollView.onRefreshComplete();

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Gson gson = new Gson();
                        List<HuoDongBean> mData2 = (List<HuoDongBean>) gson.fromJson(data,new TypeToken<List<HuoDongBean>>() {
                        }.getType());

                        // The list is cleared on page 1 even when parsing returns null, so an
                        // empty first page empties the list. Later pages never clear it.
                        if (page == 1){
                            mData.clear();
                        }

                        if (mData2 != null){
                            mData.addAll(mData2);
                        }
                        // Notifies the adapter on every success, which covers both the cleared
                        // case and the appended case.
                        adapter.notifyDataSetChanged();
                    }
                });

            }

            @Override
            public void onFailure(String code, String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Undoes the pull-up increment so the next pull-up asks for the same page
                        // again; a failed request for page 3 leaves page at 2. Page 1 is never
                        // decremented, so the counter stays at 1 or more.
                        if (page > 1)
                            page--;
                        scrollView.onRefreshComplete();
                        CommonUtil.sendToast(context,msg);
                    }
                });

            }
        });
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.act_list_huodong;
    }
}
