/*
 * Shows a paged, date-filtered list of detail records for one of four categories chosen by the
 * "type" intent extra, either for a given team member or for the signed-in user. initData sets the
 * labels and the default end date, then starts the first load. loadDetail posts the current
 * filters and page, and a successful result reaches doSuccessLoadDetail through handler.
 * doSuccessLoadDetail replaces or appends rows according to loadPropertyFlag and advances cutPage,
 * which pull-to-refresh, pull-up paging and the search button all rely on. The date pickers only
 * store the chosen dates; nothing reloads until search is pressed.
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
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase.Mode;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase.OnRefreshListener2;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * @Description: 交金/订购/签约/归档详情
 */
public class MoreOrderQuShiActivity extends BaseActivity {
    private LinearLayout topbar_left_bt;
    private PullToRefreshListView team_list;
    private IntentionCustomerDetailAdapter adapter;
    /**
     * Rows shown in the list; cleared and refilled in place on the first load and on refresh, and
     * only appended to when paging.
     */
    private List<IntentionCustomerDetailInfo.IntentionCustomerDetailListBean> list_info;
    /**
     * Last parsed response, replaced on every successful load.
     */
    private IntentionCustomerDetailInfo detailInfo;
    private View no_data_view;
    private Context context;
    /**
     * cutPage is the page number the next request will send; it starts at 1 and goes up after each
     * successful load. totalPage is derived from the server's count, and pageSize is fixed at 20
     * by initDefaultData.
     */
    private int cutPage, totalPage, pageSize;
    /**
     * An empty teamUid makes the request fall back to the stored user id. start_time and end_time
     * are sent only when non-empty.
     */
    private String teamUid,start_time, end_time;
    /**
     * Stays true until a response supplies a non-empty start date, so the server's start date is
     * copied into the filter once and later choices from the picker are not overwritten.
     */
    private boolean firstChoose = true;
    private TextView search_one, search_two,top_title,type_title;
    private ImageView search_btn;
    private int type = 1;//1交金 2订购 3签约 其他归档
    /**
     * Tells doSuccessLoadDetail how to merge results: 1 is the initial load and 2 a refresh or new
     * search (both replace the rows), while 3 is the next page (append).
     */
    private int loadPropertyFlag;
    /**
     * When true, requests go to XX_QUSHI_DETAIL with type+1 instead of the mapped code sent to
     * ORDER_QUSHI_MORE.
     */
    private boolean isXx = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cloud_order_more_detail;
    }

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
     * Resets paging so the next request asks for page 1; totalPage is recomputed from the next
     * response.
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
        type = getIntent().getIntExtra("type",1);
        isXx = getIntent().getBooleanExtra("isXx",false);
        // search_one and search_two come from initViews, which must already have run before this
        // point.
        search_one.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        search_one.getPaint().setAntiAlias(true);
        search_two.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        search_two.getPaint().setAntiAlias(true);
        // The end date defaults to today in yyyy-MM-dd form; the start date stays empty until the
        // first response supplies one.
        end_time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        if(type==1){
            top_title.setText("交金详情");
            type_title.setText("交金");
        }else if(type==2){
            top_title.setText("订购详情");
            type_title.setText("订购");
        }else if(type==3){
            top_title.setText("签约详情");
            type_title.setText("签约");
        }else{
            top_title.setText("归档详情");
            type_title.setText("归档");
        }
        // Page state must be set before the first loadDetail, which reads cutPage and pageSize.
        initDefaultData();
        list_info = new ArrayList<>();
        adapter = new IntentionCustomerDetailAdapter(context, list_info);
        team_list.setAdapter(adapter);
        loadPropertyFlag = 1;
        loadDetail();
    }

    /**
     * Builds one request from the current filters and cutPage and posts it. Callers set
     * loadPropertyFlag first, because doSuccessLoadDetail reads it only when the response arrives.
     */
    private void loadDetail() {
        this.showProgressDialog();
        Map<String, String> params = new HashMap<>();
        JSONObject json = new JSONObject();
        String user_id = SharedPreferencesUtil.getSetting(context, "user_id");
        // A non-empty teamUid queries that member and marks the request with isPerson=1; otherwise
        // the user id saved in shared preferences is used.
        if(StringUtils.isNotEmpty(teamUid)){
            json.put("uid", teamUid);
            json.put("isPerson", 1);
        }else{
            json.put("uid", user_id);
        }
        if(StringUtils.isNotEmpty(start_time))
            json.put("start_time", start_time);
        if(StringUtils.isNotEmpty(end_time))
            json.put("end_time", end_time);
        json.put("page", cutPage);
        json.put("pagesize", pageSize);
        String url;
        if(isXx){
            // Example: type 2 is sent as 3 on this endpoint.
            json.put("type", type+1);
            url = Protocol.XX_QUSHI_DETAIL;
        }else {
            // This endpoint uses its own codes: 1 becomes 7, 2 becomes 3, 3 becomes 5, and any
            // other value becomes 12.
            if(type==1){
                json.put("type", 7);
            }else if(type==2){
                json.put("type", 3);
            }else if(type==3){
                json.put("type", 5);
            }else{
                json.put("type", 12);
            }
            url = Protocol.ORDER_QUSHI_MORE;
        }
        // The whole filter travels as one JSON string under the form field "data".
        params.put("data", json.toString());

        okHttp.doPost(url, params, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(String result) {
                // The body is posted to handler so that parsing and view updates happen on the UI
                // thread.
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", result);
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(String code, String errorinfo) {
                // Failures go to baseHandler as what=-1 with the code and message; handler never
                // sees them.
                Message message = new Message();
                message.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", errorinfo);
                bundle.putString("code", code);
                message.setData(bundle);
                baseHandler.sendMessage(message);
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

    /**
     * Example: a count of "45" with pageSize 20 gives totalPage 3. After the first page cutPage
     * becomes 2 and both pull directions stay enabled; after the third it becomes 4, so only
     * pull-down remains. A count of 0 gives totalPage 0, which also leaves only pull-down.
     */
    private void doSuccessLoadDetail(String result) {
        detailInfo = JSON.parseObject(result, IntentionCustomerDetailInfo.class);
        // Only the first response that carries a start date fills the start filter and its label.
        if (firstChoose && StringUtils.isNotEmpty(detailInfo.getStart_time())) {
            start_time = detailInfo.getStart_time();
            search_one.setText(start_time);
            firstChoose = false;
        }
        // A null history hides the list and shows the empty view. An empty but non-null history
        // keeps the list visible with no rows.
        if (detailInfo.getHistory() != null) {
            team_list.setVisibility(View.VISIBLE);
            no_data_view.setVisibility(View.GONE);
            // Any other flag value leaves the rows unchanged but still updates the paging.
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
            adapter.notifyDataSetChanged();
            team_list.onRefreshComplete();
            // count is read as a decimal integer string.
            int total = Integer.parseInt(detailInfo.getCount());
            cutPage = cutPage + 1;
            // Ceiling division, so a partial last page counts as a whole page.
            totalPage = total % pageSize == 0 ? total / pageSize : (total / pageSize) + 1;
            // Once every page has been fetched, pull-up is turned off so no request goes past the
            // last page.
            if (cutPage > totalPage) {
                team_list.setMode(Mode.PULL_FROM_START);
            } else {
                team_list.setMode(Mode.BOTH);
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

    /**
     * Dismisses the progress dialog for any message it receives, and passes only what=1 bodies on
     * to doSuccessLoadDetail.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            String responseStr = msg.getData().getString("data");
            if (msg.what == 1) {
                doSuccessLoadDetail(responseStr);
            }
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            back();
        }
    };

    OnRefreshListener2 refreshListener = new OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Refresh restarts from page 1 and replaces the rows.
            loadPropertyFlag = 2;
            initDefaultData();
            loadDetail();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Keeps cutPage, which already points past the last page loaded, and appends the
            // result.
            loadPropertyFlag = 3;
            loadDetail();
        }
    };

    private View.OnClickListener startTimeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            PerformanceDetailDialog dialog = new PerformanceDetailDialog(MoreOrderQuShiActivity.this,
                    "时间", new PerformanceDetailDialog.OnClickListener() {
                @Override
                public void onConfirm(String value) {
                    // Choosing a date only updates the filter and its label; the list reloads when
                    // the search button is pressed.
                    start_time = value;
                    search_one.setText(value);
                }
            });
            dialog.show();
        }
    };

    private View.OnClickListener endTimeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            PerformanceDetailDialog dialog = new PerformanceDetailDialog(MoreOrderQuShiActivity.this,
                    "时间", new PerformanceDetailDialog.OnClickListener() {
                @Override
                public void onConfirm(String value) {
                    end_time = value;
                    search_two.setText(value);
                }
            });
            dialog.show();
        }
    };

    private View.OnClickListener searchClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A search needs both dates. It then restarts from page 1 and replaces the rows, just
            // like a pull-down refresh.
            if (StringUtils.isNotEmpty(start_time) && StringUtils.isNotEmpty(end_time)) {
                loadPropertyFlag = 2;
                initDefaultData();
                loadDetail();
            } else {
                CommonUtil.sendToast(context, "请选择筛选时间");
            }
        }
    };
}
