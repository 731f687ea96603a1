/*
 * Lists the user's follow-up records page by page in a pull-to-refresh list. initData sets paging
 * to page 1 with 10 per page and loads the first page; pulling down resets paging and reloads, and
 * pulling up loads the next page. loadDetail posts the request, and a successful reply goes
 * through handler to doSuccessLoadDetail. That method replaces or extends list_info, the list
 * shared with the adapter, according to loadPropertyFlag, then advances cutPage and recomputes
 * totalPage from the reported count, turning off pull-up once every page is loaded. Failures go to
 * baseHandler.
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
import com.obnotor.erp.adapter.FollowDetailAdapter;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.FollowDetailInfo;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//访问跟进列表
public class FollowDetailActivity extends BaseActivity {

    private LinearLayout topbar_left_bt;
    private PullToRefreshListView team_list;
    private FollowDetailAdapter adapter;
    private View no_data_view;

    /**
     * The page the next request asks for; it starts at 1 and rises by one after every successful
     * load.
     */
    private int cutPage;//当前查询到的页码
    private int totalPage; //计算出来的总页数
    private int pageSize; //每页多少条数据
    private List<FollowDetailInfo.FollowDetailListBean> list_info;

    private Context context;
    /**
     * 1 for the first load, 2 for a pull down, 3 for a pull up; 1 and 2 replace the list, while 3
     * appends to it.
     */
    private int loadPropertyFlag;
    /**
     * With no Looper argument, the handler runs on the thread that creates the activity, so
     * doSuccessLoadDetail touches views on the main thread.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Bundle bd = msg.getData();
            String data = bd.getString("data");

            // Only successful replies arrive here, as what 1 with the body under data; failures
            // are sent to baseHandler instead.
            switch (msg.what) {
                case 1:
                    doSuccessLoadDetail(data);
                    break;

                default:
                    break;
            }
        };
    };

    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        team_list = (PullToRefreshListView) findViewById(R.id.team_list);
        no_data_view = findViewById(R.id.no_data_view);
    }

    private void initDefaultData() {
        cutPage = 1;
        totalPage = 0;
        pageSize = 10;
    }

    @Override
    protected void initData() {
        context = getApplicationContext();
        initDefaultData();
        // The adapter keeps this list, so later loads only clear it and add to it.
        list_info = new ArrayList<FollowDetailInfo.FollowDetailListBean>();
        adapter = new FollowDetailAdapter(context, list_info);
        team_list.setAdapter(adapter);

        loadPropertyFlag = 1; //第一次加载
        loadDetail();
    }

    // 加载跟进记录
    private void loadDetail() {
        showProgressDialog();
        Map<String, String> postParams = new HashMap<String, String>();
        JSONObject dataO = new JSONObject();
        dataO.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        // With cutPage 1 and pageSize 10, the body is {"uid": ..., "page": 1, "pagesize": 10},
        // sent as the form field data.
        dataO.put("page", cutPage);
        dataO.put("pagesize", pageSize);
        postParams.put("data", dataO.toString());
        okHttp.doPost(Protocol.NEW_FOLLOW_DETAIL, postParams, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message msg = new Message();
                msg.what = 1;
                Bundle bd = new Bundle();
                bd.putString("data", data);
                msg.setData(bd);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String code, String message) {
                Message msg = new Message();
                msg.what = -1;
                Bundle bd = new Bundle();
                bd.putString("message", message);
                bd.putString("code", code);
                msg.setData(bd);
                baseHandler.sendMessage(msg);
                // A failed pull-down or pull-up ends the list's refresh as well.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        team_list.onRefreshComplete();
                    }
                });
            }
        });
    }

    private void doSuccessLoadDetail(String data) {
        FollowDetailInfo followDetailInfo = JSON.parseObject(data, FollowDetailInfo.class);
        // A null list hides the list view and shows no_data_view; an empty but present list keeps
        // the list view visible with no rows.
        if(followDetailInfo.getList() != null){
            team_list.setVisibility(View.VISIBLE);
            no_data_view.setVisibility(View.GONE);
            switch (loadPropertyFlag) {
                case 1:
                case 2:
                    list_info.clear();
                    list_info.addAll(followDetailInfo.getList());
                    break;
                case 3:
                    list_info.addAll(followDetailInfo.getList());
                    break;

                default:
                    break;
            }

            adapter.notifyDataSetChanged();
            team_list.onRefreshComplete();

            // 更新页数
            int countNum = Integer.parseInt(followDetailInfo.getCount());
            // The count parsed just above must be a decimal integer, or Integer.parseInt throws
            // NumberFormatException. cutPage then moves on to the page the next pull up will
            // request.
            cutPage++;
            // Ceiling division: count 25 with pageSize 10 leaves 25 % 10 = 5, so totalPage = 2 + 1
            // = 3, while count 20 gives exactly 2.
            if (countNum % pageSize == 0) {
                totalPage = countNum / pageSize;
            } else {
                totalPage = countNum / pageSize + 1;
            }
            // cutPage already names the next page, so with totalPage 3 it is 2 after the first
            // load and pull up stays on, and 4 > 3 after the third load, leaving only pull down. A
            // count of 0 gives totalPage 0, so pull up turns off at once.
            if (cutPage > totalPage) {
                team_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                team_list.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }else {
            team_list.setVisibility(View.GONE);
            no_data_view.setVisibility(View.VISIBLE);
            team_list.onRefreshComplete();
        }

    }

    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
        team_list.setOnRefreshListener(refreshListener);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tiny_follow_detail;
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {// 下拉刷新
            loadPropertyFlag = 2;
            // A pull down goes back to page 1 before loading, so the reply replaces the whole
            // list.
            initDefaultData();
            loadDetail();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {// 上拉加载更多
            loadPropertyFlag = 3;
            // A pull up keeps cutPage, already advanced by the last successful load, so it fetches
            // the following page and appends it.
            loadDetail();
        }
    };

}
