/*
 * Shows a paged list of performance history records for the signed-in user, or for one team member
 * when a teamUid extra is given, filtered by a start and end date. initData sets the end date to
 * today, resets paging and sends the first request. loadDetail posts the query and passes the
 * response through handler to doSuccessLoadDetail, which either replaces or appends rows depending
 * on loadPropertyFlag, then advances cutPage and switches the pull mode. Pull-down and the search
 * button reset paging before reloading, while pull-up only asks for the next page.
 */
package com.obnotor.erp.ui.performance;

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
import com.obnotor.erp.adapter.XiaoShouDetailAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.PerformanceHistoryInfo;
import com.obnotor.erp.dialog.PerformanceDetailDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.MyListView;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 业绩明细记录
 *
 */
public class PerformanceDetailActivity extends BaseActivity {
    //总布局scrollview
    private PullToRefreshScrollView yeji_scroll;
    //顶部返回按钮
    private LinearLayout topbar_left_bt;
    /**
     * Rows come from list_info through adapter, so any change to list_info needs
     * notifyDataSetChanged before it shows.
     */
    private MyListView yeji_list;
    private XiaoShouDetailAdapter adapter;

    //第一次加载时使用服务端返回的开始时间
    private  boolean firstChoose=true;
    /**
     * Created once in initData and handed to adapter, then only cleared and refilled, because the
     * adapter keeps this same instance.
     */
    private List<PerformanceHistoryInfo.HistoryBean> list_info;
    private Context context;

    //数据为空时显示的界面
    private View no_data_view;
    //加载方式：1首次加载，2下拉刷新，3上拉加载
    private int loadPropertyFlag;
    /**
     * Footer text that tells the user whether pull-up can load another page.
     */
    private TextView no_more;
    //当前加载页
    private int cutPage;
    //总页数
    private int totalPage;
    //每页可以加载的个数
    private int pageSize;
    //日期赛选控件
    private TextView search_one,search_two;
    private ImageView search_btn;
    /**
     * Dates as yyyy-MM-dd strings; end_time starts as today, start_time comes from the first
     * server reply or the picker, and an empty value is left out of the request.
     */
    private String start_time,end_time;
    //个人唯一标示
    private String teamUid;
    //时间范围类型
    private int type;

    //访问网络时刷新UI
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Any message that reaches this handler closes the progress dialog shown by
            // loadDetail.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Only set for what == 1 messages, which are the only ones parsed below.
            String data = msg.getData().getString("data");
            //网络返回Sucess的处理
            if (msg.what == 1){
                doSuccessLoadDetail(data);
            }
        }
    };



    //按下返回按钮
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            back();
        }
    };

    //刷新数据
    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Flag 2 makes the next success replace the list, and initDefaultData sets cutPage
            // back to 1, so page 1 is fetched again.
            loadPropertyFlag = 2;
            initDefaultData();
            loadDetail();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // cutPage is not reset, because the last success already moved it forward; after page
            // 1 loads it is 2, so this asks for page 2 and appends it.
            loadPropertyFlag = 3;
            loadDetail();
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_performance_detail;
    }

    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        yeji_list = (MyListView) findViewById(R.id.yeji_list);
        yeji_scroll = (PullToRefreshScrollView) findViewById(R.id.yeji_scroll);
        no_data_view = findViewById(R.id.no_data_view);
        no_more = (TextView) findViewById(R.id.no_more);
        search_one = (TextView) findViewById(R.id.search_one);
        search_two = (TextView) findViewById(R.id.search_two);
        search_btn = (ImageView) findViewById(R.id.search_btn);
    }

    /**
     * Resets paging; pageSize is sent as pagesize and also used to work out totalPage.
     */
    private void initDefaultData() {
        //默认从第一页开始加载
        cutPage = 1;
        //默认加载总页数为空
        totalPage = 0;
        //默认共加载页面大小这20个
        pageSize = 20;

    }

    @Override
    protected void initData() {
        context = getApplicationContext();
        teamUid = getIntent().getStringExtra("teamUid");

        // Defaults to 3 when the extra is absent; sent to the server as visit_type.
        type = getIntent().getIntExtra("type",3);
        //设置字体和下划线
        search_one.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        search_one.getPaint().setAntiAlias(true);//抗锯齿
        search_two.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); //下划线
        search_two.getPaint().setAntiAlias(true);//抗锯齿


        //获取当前日期
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date becomes the first end_time, while start_time stays unset, so the first
        // request carries only the end date.
        Date  curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = sdr.format(curDate);
        end_time = str;

        //设置参数默认值
        initDefaultData();
        //创建集合
        list_info = new ArrayList<>();
        //适配器
        adapter = new XiaoShouDetailAdapter(context,list_info);
        //绑定
        yeji_list.setAdapter(adapter);

        // Flag 1 tells doSuccessLoadDetail to replace the list for this first load.
        loadPropertyFlag = 1;
        loadDetail();

    }

    private void loadDetail() {
        showProgressDialog();
        Map<String, String> dataMap = new HashMap<String, String>();
        JSONObject json = new JSONObject();

        String uid = SharedPreferencesUtil.getSetting(context, "user_id");
        // With a teamUid extra the query targets that member and adds isPerson = 1; otherwise it
        // uses the stored user id.
        if (StringUtils.isNotEmpty(teamUid)){
            json.put("uid",teamUid);
            json.put("isPerson",1);
        }else{
            json.put("uid",uid);
        }
        json.put("visit_type",type);
        // page is 1-based and comes from cutPage, which each success moves forward.
        json.put("page", cutPage);
        json.put("pagesize", pageSize);
        json.put("fid", SharedPreferencesUtil.getSetting(context, "floors_id"));
        if (StringUtils.isNotEmpty(start_time)){
            json.put("start_time",start_time);
        }
        if (StringUtils.isNotEmpty(end_time)){
            json.put("end_time",end_time);
        }

        // The whole JSON object is sent as one form field named data.
        dataMap.put("data", json.toString());
        okHttp.doPost(Protocol.PERFORMANCE_MY_DETAIL,dataMap,new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message msg = new Message();
                // what = 1 sends the raw response to handler, which does the parsing and UI work.
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String code, String message) {
                Message msg = new Message();
                // Failures go to the base class's baseHandler with what = -1, code and message,
                // not to this activity's handler.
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
        PerformanceHistoryInfo info = JSON.parseObject(data,PerformanceHistoryInfo.class);
        // The server's start_time is adopted once only; firstChoose stays true until a reply
        // carries a non-empty one, so later picker choices are not overwritten.
        if (firstChoose){

            if (StringUtils.isNotEmpty(info.getStart_time())) {
                start_time = info.getStart_time();

                search_one.setText(start_time);
                firstChoose = false;
            }
        }

        // A null history shows the empty view and ends the refresh, but leaves cutPage and the
        // pull mode as they were.
        if (info.getHistory() != null) {
            yeji_list.setVisibility(View.VISIBLE);
            no_data_view.setVisibility(View.GONE);
            //下拉刷新和第一次加载所做的操作
            switch (loadPropertyFlag){
                case 1:
                case 2:
                    // First load and pull-down clear before adding, so earlier pages are not
                    // duplicated.
                    list_info.clear();
                    list_info.addAll(info.getHistory());
                    break;

                case 3:
                    //上拉加载更多时，添加到list中
                    list_info.addAll(info.getHistory());
                    break;
                default:
                    break;
            }

            adapter.notifyDataSetChanged();
            yeji_scroll.onRefreshComplete();

            int total = info.getCount();
            // After each page loads, cutPage names the next page to request.
            cutPage++;
            //计算总页数 如果不以每页的页面大小整除 总页数+1页
            totalPage = total % pageSize == 0 ? total / pageSize : total / pageSize + 1;
            // After page 3 of 3, cutPage is 4, which is more than 3, so pull-up is turned off;
            // with total 0, cutPage 2 is more than 0 as well.
            if (cutPage > totalPage) {
                no_more.setText("暂时没有更多了~");
                //到达加载最后一页时无法上拉加载
                yeji_scroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                no_more.setText("上拉加载更多");
                //否则可以上下拉刷新
                yeji_scroll.setMode(PullToRefreshBase.Mode.BOTH);
            }

        } else {
            yeji_list.setVisibility(View.GONE);
            no_data_view.setVisibility(View.VISIBLE);
            yeji_scroll.onRefreshComplete();
        }



    }

    @Override
    protected void addListeners() {
        //返回按钮
        topbar_left_bt.setOnClickListener(backClickListener);
        //上下拉刷新
        yeji_scroll.setOnRefreshListener(refreshListener);

        search_one.setOnClickListener(startTimeClickListener);
        search_two.setOnClickListener(endTimeClickListener);
        search_btn.setOnClickListener(searchClickListener);
    }

    /**
     * Picking a start date only updates start_time and its label; no request is sent until search
     * is pressed.
     */
    private View.OnClickListener startTimeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new PerformanceDetailDialog(PerformanceDetailActivity.this, "时间", new PerformanceDetailDialog.OnClickListener() {
                @Override
                public void onConfirm(String text) {
                    start_time = text;
                    search_one.setText(text);
                }
            }).show();
        }
    };

    private View.OnClickListener endTimeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new PerformanceDetailDialog(PerformanceDetailActivity.this, "时间", new PerformanceDetailDialog.OnClickListener() {
                @Override
                public void onConfirm(String text) {
                    end_time = text;
                    search_two.setText(text);
                }
            }).show();

        }
    };

    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both dates must be set; the search then resets paging and replaces the list, like a
            // pull-down.
            if (StringUtils.isNotEmpty(start_time) && StringUtils.isNotEmpty(end_time)){
                loadPropertyFlag = 2;
                initDefaultData();
                loadDetail();
            }else{
                CommonUtil.sendToast(context,"请选择筛选时间");
            }

        }
    };

}
