/*
 * Shows a paged list of recommendation detail rows with pull-to-refresh. Each request posts the
 * user id, the current page number and the page size, and a successful response reaches the
 * handler on the activity's thread. Depending on loadPropertyFlag, the handler either replaces the
 * shown rows (first load or pull-down) or appends them (pull-up). After each success the page
 * counter moves on, and the list's pull mode drops to pull-down only once the last page is in.
 */
package com.obnotor.erp.ui.tinyhouse;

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
import com.obnotor.erp.adapter.RecommendDetailAdapter;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.RecommendDetailInfo;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendCustomerDetailActivity extends BaseActivity {

    private Context context;
    private LinearLayout topbar_left_bt;
    private PullToRefreshListView team_list;
    private RecommendDetailAdapter adapter;
    private View no_data_view;
    /**
     * 1-based number of the next page to request; it is advanced after each successful load, not
     * when the request is sent.
     */
    private int cutPage;
    private int pageSize;
    private int totalPage;
    private List<RecommendDetailInfo.RecommendDetailListBean> list_info;

    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        team_list = (PullToRefreshListView) findViewById(R.id.team_list);
        no_data_view = findViewById(R.id.no_data_view);
    }

    /**
     * Resets paging to page 1 with 10 rows per page. Pull-down calls it too, so a refresh starts
     * again from the first page.
     */
    private void initDefaultData() {
        cutPage = 1;
        totalPage = 0;
        pageSize = 10;
    }

    @Override
    protected void initData() {
        context = getApplicationContext();
        initDefaultData();
        list_info = new ArrayList<>();
        // The adapter wraps list_info itself, so rows change by clearing or adding to this list
        // and then calling notifyDataSetChanged.
        adapter = new RecommendDetailAdapter(context, list_info);
        team_list.setAdapter(adapter);

        // 1: first load, 2: pull-down refresh, 3: pull-up load more
        loadPropertyFlag = 1;
        loadDetail();
    }

    private void loadDetail() {
        showProgressDialog();
        Map<String, String> parms = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        // Sends the current cutPage, so a pull-up fetches whatever page the last success advanced
        // it to.
        object.put("page", cutPage);
        object.put("pagesize", pageSize);
        parms.put("data", object.toString());

        okHttp.doPost(Protocol.RECOMMEND_DETAIL, parms, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(String data) {
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                message.setData(bundle);
                handler.sendMessage(message);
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

    private void doSuccessLoadDetail(String data) {
        RecommendDetailInfo info = JSON.parseObject(data, RecommendDetailInfo.class);
        // Only a null list shows the empty view. An empty but non-null list keeps the list visible
        // with no rows.
        if (info.getList() != null) {
            team_list.setVisibility(View.VISIBLE);
            no_data_view.setVisibility(View.GONE);
            switch (loadPropertyFlag) {
                case 1:
                // First load and pull-down both replace the rows, while pull-up (3) appends the
                // new page after the existing ones.
                case 2:
                    list_info.clear();
                    list_info.addAll(info.getList());
                    break;
                case 3:
                    list_info.addAll(info.getList());
                    break;
            }
            adapter.notifyDataSetChanged();
            team_list.onRefreshComplete();

            int count = Integer.parseInt(info.getCount());
            cutPage++;
            // Ceiling division: a count of 25 with pageSize 10 gives 25 % 10 = 5, so 2 + 1 = 3
            // pages. After page 1 loads, cutPage becomes 2 and 2 > 3 is false, so BOTH stays on.
            // After page 3, cutPage becomes 4 and 4 > 3 is true. A count of 0 gives 0 pages, so
            // pull-up is disabled at once.
            totalPage = (count % pageSize == 0) ? (count / pageSize) : (count / pageSize + 1);
            if (cutPage > totalPage) {
                team_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                team_list.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            team_list.setVisibility(View.GONE);
            no_data_view.setVisibility(View.VISIBLE);
            team_list.onRefreshComplete();
        }
    }

    /**
     * 1 for the first load, 2 for pull-down and 3 for pull-up. It must be set before loadDetail,
     * because doSuccessLoadDetail reads it when the response arrives.
     */
    private int loadPropertyFlag;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Bundle bundle = msg.getData();
            String data = bundle.getString("data");
            switch (msg.what) {
                case 1:
                    doSuccessLoadDetail(data);
                    break;
            }

        }
    };

    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            loadPropertyFlag = 2;
            initDefaultData();
            loadDetail();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Does not reset paging, so it asks for the page after the last one that loaded and
            // appends it.
            loadPropertyFlag = 3;
            loadDetail();
        }
    };

    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
        team_list.setOnRefreshListener(refreshListener);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tiny_recommend_detail;
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

}
