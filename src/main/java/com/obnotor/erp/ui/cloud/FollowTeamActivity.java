/*
 * Shows the members of a follow-up team in a grid and lets the user open one member's follow-up
 * screen. The records come from a single POST to Protocol.XX_FOLLOW_TEAM. The filter is either a
 * preset day type (week, month or all) picked with the radio buttons, or a custom start/end range
 * entered in a collapsible panel. loadTeam builds the request from the shared fields type,
 * isZiDing, start_time, end_time, isXx and status. The success reply goes through handler to
 * doSucessTeam, which rebuilds the grid; failures go to baseHandler. The item click reads
 * listInfo, so it always indexes the response the current adapter was built from.
 */
package com.obnotor.erp.ui.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.FollowTeamAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.IntentionTeamInfo;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.dialog.PerformanceDetailDialog;
import com.obnotor.erp.ui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/*跟进团队成员列表*/
public class FollowTeamActivity extends BaseActivity {

    /**
     * Application context, used for preferences, toasts, the adapter and the intent to
     * NewFollowActivity.
     */
    private Context context;
    private LinearLayout topbar_left_bt;
    private GridView team_grid;
    private RadioGroup radio_group;
    private RadioButton radio_week,radio_month,radio_all;
    private TextView zidingyi_txt,search_one,search_two,top_title;
    private LinearLayout zidingyi_layout;
    private ImageView search_btn;

    /**
     * When true, loadTeam sends start_time/end_time and no daytype; every radio choice sets it
     * back to false.
     */
    private boolean isZiDing=false;//是否是自定义选择

    /**
     * Also 0 while the custom range panel is in use, so no radio choice can match it and each one
     * reloads.
     */
    private int type;//1：按周 2：按月 3：全部
    private String start_time;
    private String end_time;
    private boolean isXx=false; //是行销还是管理者
    /**
     * Read from the intent with a default of 1; it is sent with each request and passed to every
     * new adapter.
     */
    private int status;
    /**
     * The latest parsed response, replaced on every success even when its list is null; its start
     * value prefills the custom range.
     */
    private IntentionTeamInfo teamInfo;
    private IntentionTeamInfo listInfo;//the response whose list the grid adapter was built from
    private FollowTeamAdapter adapter;

    /**
     * Created with the activity on the main thread, so handleMessage runs where views may be
     * touched. It only ever receives the success message from loadTeam.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed before dispatch so each reply reaching this handler ends the spinner shown
            // by loadTeam.
            if(progressDialog!=null&&progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            String datas=msg.getData().getString("data");
            switch (msg.what){
                case 1:
                    doSucessTeam(datas);
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        topbar_left_bt=(LinearLayout)findViewById(R.id.topbar_left_bt);
        team_grid=(GridView)findViewById(R.id.team_grid);
        radio_group=(RadioGroup)findViewById(R.id.radio_group);
        radio_week=(RadioButton)findViewById(R.id.radio_week);
        radio_month=(RadioButton)findViewById(R.id.radio_month);
        radio_all=(RadioButton)findViewById(R.id.radio_all);
        zidingyi_txt=(TextView)findViewById(R.id.zidingyi_txt);
        zidingyi_layout=(LinearLayout)findViewById(R.id.zidingyi_layout);
        search_one=(TextView)findViewById(R.id.search_one);
        search_two=(TextView)findViewById(R.id.search_two);
        search_btn=(ImageView)findViewById(R.id.search_btn);
        top_title=(TextView)findViewById(R.id.top_title);
    }

    @Override
    protected void initData() {
        context=getApplicationContext();
        // Both extras have defaults, so a plain launch behaves as a manager view with status 1.
        isXx=getIntent().getBooleanExtra("isXx",false);
        status=getIntent().getIntExtra("status",1);
        // Starts in weekly mode; the matching type=1 makes loadTeam send daytype 1.
        radio_week.setChecked(true);
        type=1;
        loadTeam();
    }

    private View.OnClickListener backClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Position i indexes listInfo.getList(), the list the grid adapter was built from.
            Intent intent=new Intent(context, NewFollowActivity.class);
            // The isTeam flag, the member id and the member name tell NewFollowActivity to show
            // one member's records; isXx is forwarded unchanged.
            intent.putExtra("isTeam",true);
            intent.putExtra("teamUid",listInfo.getList().get(i).getId());
            intent.putExtra("teamName",listInfo.getList().get(i).getName());
            intent.putExtra("isXx",isXx);
            startActivityLeft(intent);
        }
    };

    RadioGroup.OnCheckedChangeListener checkedChangeListener=new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.radio_week:
                    // Reloads only when the preset actually changes. Leaving custom mode clears
                    // both dates and isZiDing first, so loadTeam falls back to sending daytype.
                    if(type!=1){
                        type=1;
                        zidingyi_layout.setVisibility(View.GONE);
                        start_time="";
                        end_time="";
                        isZiDing=false;
                        loadTeam();
                    }
                    break;
                case R.id.radio_month:
                    if(type!=2){
                        type=2;
                        zidingyi_layout.setVisibility(View.GONE);
                        start_time="";
                        end_time="";
                        isZiDing=false;
                        loadTeam();
                    }
                    break;
                case R.id.radio_all:
                    if(type!=3){
                        type=3;
                        zidingyi_layout.setVisibility(View.GONE);
                        start_time="";
                        end_time="";
                        isZiDing=false;
                        loadTeam();
                    }
                    break;
            }
        }
    };

    private View.OnClickListener zidingyiClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Acts as a toggle. Hiding the panel leaves isZiDing and the chosen dates as they are,
            // so a later search still uses the custom range.
            if(zidingyi_layout.getVisibility()==View.VISIBLE){
                zidingyi_layout.setVisibility(View.GONE);
            }else{
                isZiDing=true;
                zidingyi_layout.setVisibility(View.VISIBLE);
                radio_week.setChecked(false);
                radio_month.setChecked(false);
                radio_all.setChecked(false);
                // Cleared after the unchecks, whose change events still see the old range and
                // skip their reload, so choosing any range later reloads it.
                type=0;
                // Prefills the start with the server's start from the last response when there is
                // one. Otherwise start_time keeps its earlier value, and the search button refuses
                // until a start is picked.
                if(teamInfo!=null&&StringUtils.isNotEmpty(teamInfo.getStart())){
                    search_one.setText(teamInfo.getStart());
                    start_time=teamInfo.getStart();
                }
                // The end defaults to today, formatted as year-month-day in the default locale.
                // The label shows "至今" instead of the date string that is actually sent.
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                Date date=new Date(System.currentTimeMillis());
                end_time=sdf.format(date);
                search_two.setText("至今");
            }
        }
    };

    private View.OnClickListener startTimeClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Whatever string the dialog confirms becomes start_time unchanged; it only reaches
            // the server while isZiDing is true.
            new PerformanceDetailDialog(FollowTeamActivity.this, "时间", new PerformanceDetailDialog.OnClickListener() {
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
            new PerformanceDetailDialog(FollowTeamActivity.this, "时间", new PerformanceDetailDialog.OnClickListener() {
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
            // Both bounds must be non-empty; otherwise a toast asks for a time range and no
            // request is sent.
            if(StringUtils.isNotEmpty(start_time)&&StringUtils.isNotEmpty(end_time)){
                loadTeam();
            }else{
                CommonUtil.sendToast(context,"请选择筛选时间");
            }
        }
    };

    /*网络请求*/
    private void loadTeam(){
        // The spinner shown here is closed by handler on success; on failure, closing it depends
        // on baseHandler.
        showProgressDialog();
        Map<String,String> params=new HashMap<>();
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("uid", SharedPreferencesUtil.getSetting(context,"user_id"));
        // A custom range and daytype are never sent together.
        if(isZiDing){
            jsonObject.put("start_time",start_time);
            jsonObject.put("end_time",end_time);
        }else{
            jsonObject.put("daytype",type);//日期类型 1周，2月，3全部
        }
        // The request's type is 2 for a marketing view (isXx) and 1 otherwise.
        if(isXx){
            jsonObject.put("type",2);//类型，1经纪人，2行销
        }else{
            jsonObject.put("type",1);
        }
        jsonObject.put("status",status);
        params.put("data",jsonObject.toString());
        // Neither callback touches views. Success is posted to handler as what=1 with the raw body
        // under "data"; failure goes to baseHandler as what=-1 with its code and message.
        okHttp.doPost(Protocol.XX_FOLLOW_TEAM, params, new OkHttpManager.MyCallBack() {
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
    /*网络请求失败*/
    private void doFailedTeam(String message){
        CommonUtil.sendToast(context,message);
    }
    /*网络请求成功*/
    private void doSucessTeam(String data){
        // The title shows the server's count, e.g. "团队成员 (5人)" for a count of 5; the text before
        // the count depends on isXx.
        teamInfo=JSON.parseObject(data,IntentionTeamInfo.class);
        if(isXx){
            top_title.setText("行销专员 ("+teamInfo.getCount()+"人)");
        }else{
            top_title.setText("团队成员 ("+teamInfo.getCount()+"人)");
        }
        // When the list is null, the old adapter and listInfo stay, so the grid and its click
        // handler keep agreeing on the list being shown.
        if(teamInfo.getList()!=null){
            listInfo=teamInfo;
            // A fresh adapter is built for every successful response instead of updating the old
            // one.
            adapter=new FollowTeamAdapter(context,teamInfo.getList(),status);
            team_grid.setAdapter(adapter);
        }
    }

    @Override
    protected void addListeners() {
        // Every view id bound in initViews is wired here except the radio buttons themselves,
        // which report through radio_group.
        topbar_left_bt.setOnClickListener(backClickListener);
        team_grid.setOnItemClickListener(itemClickListener);
        radio_group.setOnCheckedChangeListener(checkedChangeListener);
        zidingyi_txt.setOnClickListener(zidingyiClickListener);
        search_one.setOnClickListener(startTimeClickListener);
        search_two.setOnClickListener(endTimeClickListener);
        search_btn.setOnClickListener(searchClickListener);
    }

    @Override
    protected int getContentLayoutId() {
        // Both the views looked up in initViews and this activity's own view ids must exist in
        // this layout.
        return R.layout.activity_intention_team;
    }
}
