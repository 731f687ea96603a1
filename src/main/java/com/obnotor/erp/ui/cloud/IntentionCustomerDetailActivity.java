/*
 * Shows a paged, pull-to-refresh list of intention-customer records for the current user, or for
 * one team member when a teamUid extra is given, filtered by a start/end date range. loadDetail
 * builds each request from the shared paging fields (cutPage, pageSize), the date range and
 * loadPropertyFlag. The success reply goes through handler to doSuccessLoadDetail, which either
 * replaces or appends to list_info depending on that flag. It then advances cutPage and sets the
 * pull mode so that load-more is only offered while pages remain. The first response also fills in
 * the start date the server chose.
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

/*意向客户详情列表*/
public class IntentionCustomerDetailActivity extends BaseActivity {

    private Context context;
    private LinearLayout topbar_left_bt;
    private PullToRefreshListView team_list;
    private View no_data_view;
    private TextView search_one,search_two;
    private ImageView search_btn;

    /**
     * Stays true until a response carries a non-empty start_time, so the server's default start
     * fills the label only once.
     */
    private boolean firstChoose=true;
    private boolean isXx=false;//是否是行销还是经纪人
    private String teamUid;
    private IntentionCustomerDetailInfo detailInfo;
    private IntentionCustomerDetailAdapter adapter;
    private List<IntentionCustomerDetailInfo.IntentionCustomerDetailListBean> list_info;
    /**
     * cutPage is the next page to request and starts at 1; totalPage is recomputed from each
     * response's count; pageSize is fixed at 20.
     */
    private int cutPage,totalPage,pageSize;
    private int loadPropertyFlag; //1:默认加载,2：刷新,3：加载更多
    private String start_time;
    private String end_time;

    /**
     * Created with the activity on the main thread; it only receives success messages, after
     * closing the spinner.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(progressDialog!=null&&progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            String datas=msg.getData().getString("data");
            switch (msg.what){
                case 1:
                    doSuccessLoadDetail(datas);
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        topbar_left_bt=(LinearLayout)findViewById(R.id.topbar_left_bt);
        team_list=(PullToRefreshListView)findViewById(R.id.team_list);
        no_data_view=findViewById(R.id.no_data_view);
        search_one=(TextView)findViewById(R.id.search_one);
        search_two=(TextView)findViewById(R.id.search_two);
        search_btn=(ImageView)findViewById(R.id.search_btn);
    }

    /*初始化分页相关数据*/
    private void initDefaultData(){
        // Called before every full reload (the first load, a pull-down or a search) so that page 1
        // is requested again.
        cutPage=1;
        totalPage=0;
        pageSize=20;
    }

    @Override
    protected void initData() {
        context=getApplicationContext();
        teamUid=getIntent().getStringExtra("teamUid");
        isXx=getIntent().getBooleanExtra("isXx",false);
        // Both date labels are underlined to mark them as tappable.
        search_one.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        search_one.getPaint().setAntiAlias(true);
        search_two.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        search_two.getPaint().setAntiAlias(true);
        // The end defaults to today in year-month-day form. The start stays unset, so the first
        // request omits start_time and lets the server pick it.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Date date=new Date(System.currentTimeMillis());
        end_time=sdf.format(date);
        initDefaultData();
        // list_info is never reassigned after the adapter is built from it; each load clears and
        // appends to it in place.
        list_info=new ArrayList<>();
        adapter=new IntentionCustomerDetailAdapter(context,list_info);
        team_list.setAdapter(adapter);
        loadPropertyFlag=1;
        loadDetail();
    }

    private View.OnClickListener backClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    PullToRefreshBase.OnRefreshListener2 refreshListener=new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // A pull-down resets paging and uses flag 2, so the reply replaces the list.
            loadPropertyFlag=2;
            initDefaultData();
            loadDetail();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // A pull-up keeps the paging state and uses flag 3, so it asks for cutPage, which the
            // previous success already advanced.
            loadPropertyFlag=3;
            loadDetail();
        }
    };

    private View.OnClickListener startTimeClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new PerformanceDetailDialog(IntentionCustomerDetailActivity.this, "时间", new PerformanceDetailDialog.OnClickListener() {
                @Override
                public void onConfirm(String settingName) {
                    start_time=settingName;
                    search_one.setText(settingName);
                }
            }).show();
        }
    };

    private View.OnClickListener endTimeClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new PerformanceDetailDialog(IntentionCustomerDetailActivity.this, "时间", new PerformanceDetailDialog.OnClickListener() {
                @Override
                public void onConfirm(String settingName) {
                    end_time=settingName;
                    search_two.setText(settingName);
                }
            }).show();
        }
    };

    private View.OnClickListener searchClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A search needs both bounds and restarts from page 1, replacing the list.
            if(StringUtils.isNotEmpty(start_time)&&StringUtils.isNotEmpty(end_time)){
                loadPropertyFlag=2;
                initDefaultData();
                loadDetail();
            }else{
                CommonUtil.sendToast(context,"请选择筛选时间");
            }
        }
    };

    /*网络请求*/
    private void loadDetail(){
        showProgressDialog();
        Map<String,String> params=new HashMap<>();
        JSONObject jsonObject=new JSONObject();
        String user_id=SharedPreferencesUtil.getSetting(context,"user_id");
        // With a teamUid, that member's id is sent with isPerson=1; otherwise the logged-in user's
        // id is sent without isPerson.
        if(StringUtils.isNotEmpty(teamUid)){
            jsonObject.put("uid",teamUid);
            jsonObject.put("isPerson",1);
        }else{
            jsonObject.put("uid",user_id);
        }
        // Empty bounds are left out of the request entirely instead of being sent blank.
        if(StringUtils.isNotEmpty(start_time))
            jsonObject.put("start_time",start_time);
        if(StringUtils.isNotEmpty(end_time))
            jsonObject.put("end_time",end_time);
        jsonObject.put("page",cutPage);
        jsonObject.put("pagesize",pageSize);
        jsonObject.put("fid",SharedPreferencesUtil.getSetting(context,"floors_id"));
        jsonObject.put("visit_type", 1);//客户类型
        String url="";
        // The marketing view posts to a different endpoint and adds type 1; the other view sends
        // no type.
        if(isXx){
            url=Protocol.XX_QUSHI_DETAIL;
            jsonObject.put("type", 1);
        }else{
            url=Protocol.PERFORMANCE_MY_DETAIL;
        }
        params.put("data",jsonObject.toString());
        okHttp.doPost(url, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message message=new Message();
                message.what=1;
                Bundle bundle=new Bundle();
                bundle.putString("data",data);
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(String code, String message) {
                Message msg=new Message();
                msg.what=-1;
                Bundle bundle=new Bundle();
                bundle.putString("message",message);
                bundle.putString("code",code);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }
    /*网络请求成功*/
    private void doSuccessLoadDetail(String data){
        detailInfo=JSON.parseObject(data,IntentionCustomerDetailInfo.class);
        // Copies the server-chosen start into the field and the label, so later pages and searches
        // reuse it.
        if(firstChoose&&StringUtils.isNotEmpty(detailInfo.getStart_time())){
            start_time=detailInfo.getStart_time();
            search_one.setText(start_time);
            firstChoose=false;
        }
        if(detailInfo.getHistory()!=null){
            team_list.setVisibility(View.VISIBLE);
            no_data_view.setVisibility(View.GONE);
            // Flags 1 and 2 replace the list, while flag 3 appends the next page; any other flag
            // value would leave the list unchanged.
            switch (loadPropertyFlag){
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
            int count=0;
            // Integer.parseInt throws on a null or non-numeric count, after the list has already
            // been updated.
            count=Integer.parseInt(detailInfo.getCount());
            // Rounds the page count up: a count of 45 gives 45/20+1=3 pages, and 40 gives 2. After
            // the first load cutPage is 2, which is at most 3, so loading more stays on. After the
            // third load cutPage is 4, which is more than 3, so only pull-down remains.
            cutPage++;
            if(count%pageSize==0)
                totalPage=count/pageSize;
            else
                totalPage=count/pageSize+1;
            if(cutPage>totalPage)
                team_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            else
                team_list.setMode(PullToRefreshBase.Mode.BOTH);
        }else{
            // A null history hides the whole list, even during a load-more, and this branch skips
            // onRefreshComplete.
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

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cloud_intention_customer_detail;
    }
}
