/*
 * Shows a paged history of self-media customer gain (status 1) or fan gain (any other status)
 * within a date range, fetched from the server by POST. The end date starts as today, and the
 * start date is taken from the first response that supplies one. The two date pickers only store
 * dates; the search button, pull-down and first load reset paging and replace rows, while pull-up
 * appends the next page. The network callback posts to a Handler that passes the reply to
 * doSuccessLoadDetail, which also advances cutPage and switches pull-up on or off.
 */
package com.obnotor.erp.ui.cloud;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.IntentionCustomerDetailAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.IntentionCustomerDetailInfo;
import com.obnotor.erp.dialog.PerformanceDetailDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * - 意向客户列表-更多:跟进中/粉丝(趋势)
 * - 实现思路：查看自媒体获客量(或吸粉量)
 */

public class MoreFollowQuShiActivity extends BaseActivity {

    private LinearLayout topbar_left_bt;
    private PullToRefreshListView team_list;
    private IntentionCustomerDetailAdapter adapter;
    private List<IntentionCustomerDetailInfo.IntentionCustomerDetailListBean> list_info;
    private IntentionCustomerDetailInfo detailInfo;
    private Context context;
    private String teamUid;
    private View no_data_view;
    private TextView top_title, type_title;
    private TextView search_one, search_two;
    private ImageView search_btn;

    /**
     * Stays true until a response brings a non-empty start_time; until then each response may set
     * the start date.
     */
    private boolean firstChoose = true;
    /**
     * Each date is sent only when non-empty; end_time starts as today in yyyy-MM-dd, while
     * start_time is empty for the first request.
     */
    private String start_time, end_time;
    private int status = 1;
    /**
     * 1 for the first load, 2 for a reload from page 1, 3 for appending the next page.
     */
    private int loadPropertyFlag;
    private int cutPage, pageSize, totalPage;
    private boolean isXx = false;

    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        team_list = (PullToRefreshListView) findViewById(R.id.team_list);
        no_data_view = findViewById(R.id.no_data_view);
        search_one = (TextView) findViewById(R.id.search_one);
        search_two = (TextView) findViewById(R.id.search_two);
        search_btn = (ImageView) findViewById(R.id.search_btn);
        top_title = (TextView) findViewById(R.id.top_title);
        type_title = (TextView) findViewById(R.id.type_title);
    }

    /**
     * Resets paging to page 1 with 20 rows per page; pull-up skips this so the advanced cutPage is
     * kept.
     */
    private void initDefaultData() {
        cutPage = 1;
        totalPage = 0;
        pageSize = 20;
    }

    @Override
    protected void initData() {
        context = getApplicationContext();
        teamUid = getIntent().getStringExtra("teamUid");
        status = getIntent().getIntExtra("status", 1);
        isXx = getIntent().getBooleanExtra("isXx",false);
        // Underlines both date labels.
        search_one.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        search_one.getPaint().setAntiAlias(true);
        search_two.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        search_two.getPaint().setAntiAlias(true);
        String curTime1 = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        end_time = curTime1;
        // status 1 titles the screen for customer gain; any other value titles it for fan gain,
        // and status is sent with each request.
        if(status == 1){
            top_title.setText("自媒体获客量详情");
            type_title.setText("获客量");
        }else{
            top_title.setText("吸粉量详情");
            type_title.setText("吸粉量");
        }
        initDefaultData();
        list_info = new ArrayList<>();
        adapter = new IntentionCustomerDetailAdapter(context, list_info);
        team_list.setAdapter(adapter);
        loadPropertyFlag = 1;
        loadDetail();
    }

    /**
     * Builds one JSON object of uid, dates, paging, type and status and sends it as the single
     * form field "data".
     */
    private void loadDetail() {
        showProgressDialog();
        String url = Protocol.XX_FOLLOW_QUSHI_DETAIL;//移动端意向客户-跟进中-趋势
        Map<String, String> params = new HashMap<>();
        JSONObject obj = new JSONObject();
        String uid = SharedPreferencesUtil.getSetting(context, "user_id");
        // A passed team member uid replaces the logged-in user's uid and adds isPerson=1.
        if (StringUtils.isNotEmpty(teamUid)) {
            obj.put("uid", teamUid);
            obj.put("isPerson", 1);
        } else {
            obj.put("uid", uid);
        }
        if (StringUtils.isNotEmpty(start_time)) {
            obj.put("starttime", start_time);
        }
        if (StringUtils.isNotEmpty(end_time)) {
            obj.put("endtime", end_time);
        }
        obj.put("page", cutPage);
        obj.put("pagesize", pageSize);
        if(isXx){
            obj.put("type", 2);//type=1,为新销 2为续销
        }else{
            obj.put("type", 1);//type=1,为新销 2为续销
        }
        obj.put("status", status);  //1：跟进中 2：粉丝
        params.put("data", obj.toString());
        // The callbacks only post Messages: success goes to handler with the body, failure goes to
        // baseHandler with code and message.
        okHttp.doPost(url, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message msg = new Message();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                msg.setData(bundle);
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

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Closes the progress dialog for any message, but only a message with what == 1 is
            // parsed.
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            String data = msg.getData().getString("data");
            if (msg.what == 1) {
                doSuccessLoadDetail(data);
            }
        }
    };

    private void doSuccessLoadDetail(String data) {
        detailInfo = JSON.parseObject(data, IntentionCustomerDetailInfo.class);
        // A start date the user picked before any response supplied one can still be overwritten
        // here by the server's start_time.
        if (firstChoose) {
            if (StringUtils.isNotEmpty(detailInfo.getStart_time())) {
                start_time = detailInfo.getStart_time();
                search_one.setText(start_time);
                firstChoose = false;
            }
        }
        // A null history shows the empty view; a non-null history replaces the rows for flags 1
        // and 2 and appends them for flag 3.
        if (detailInfo.getHistory() != null) {
            team_list.setVisibility(View.VISIBLE);
            no_data_view.setVisibility(View.GONE);
            switch (loadPropertyFlag) {
                case 1:
                case 2:
                    list_info.clear();
                    list_info.addAll(detailInfo.getHistory());
                    break;
                case 3:
                    list_info.addAll(detailInfo.getHistory());
                    break;
            }
            // The count arrives as a string and goes through Integer.parseInt, so a null or
            // non-numeric count throws.
            adapter.notifyDataSetChanged();
            team_list.onRefreshComplete();
            // 总记录数
            int countNum = Integer.parseInt(detailInfo.getCount());
            // 自增1，下次加载下页数据
            cutPage++;
            // 根据总记录数计算出总页数
            totalPage = countNum % pageSize == 0 ?
                    countNum / pageSize : countNum / pageSize + 1;
            // 当前加载页大于总页数则设置上拉加载无效
            if (cutPage > totalPage) {
                // Example: count "45" with pageSize 20 gives 45 % 20 = 5, so totalPage = 2 + 1 =
                // 3; after page 3 cutPage is 4 and pull-up is turned off.
                team_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                team_list.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            team_list.setVisibility(View.GONE);
            no_data_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
        team_list.setOnRefreshListener(refreshListener);
        search_one.setOnClickListener(startTimeClickListener);
        search_two.setOnClickListener(endTimeClickListener);
        search_btn.setOnClickListener(searchClickListener);

    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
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
            loadPropertyFlag = 3;
            loadDetail();
        }
    };

    private View.OnClickListener startTimeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PerformanceDetailDialog dialog = new PerformanceDetailDialog(MoreFollowQuShiActivity.this, "时间"
                    , new PerformanceDetailDialog.OnClickListener() {
                // Only stores and shows the date; the list is not reloaded until the search button
                // is pressed.
                public void onConfirm(String date) {
                    start_time = date;
                    search_one.setText(start_time);
                }
            });
            dialog.show();
        }
    };
    private View.OnClickListener endTimeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PerformanceDetailDialog dialog = new PerformanceDetailDialog(MoreFollowQuShiActivity.this, "时间"
                    , new PerformanceDetailDialog.OnClickListener() {
                // Only stores and shows the date; the list is not reloaded until the search button
                // is pressed.
                public void onConfirm(String date) {
                    end_time = date;
                    search_two.setText(end_time);
                }
            });
            dialog.show();
        }
    };
    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both dates must be set; otherwise a toast is shown and no request is sent.
            if (StringUtils.isNotEmpty(start_time) && StringUtils.isNotEmpty(end_time)) {
                loadPropertyFlag = 2;
                initDefaultData();
                loadDetail();
            } else {
                CommonUtil.sendToast(context, "请选择筛选时间");
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cloud_order_more_detail;
    }
}
