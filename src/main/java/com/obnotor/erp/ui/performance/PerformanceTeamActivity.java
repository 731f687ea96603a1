/*
 * Shows team members' performance in a grid, either for a preset period picked with the radio
 * buttons or for a custom date range, and opens PerformanceActivity for the member that is tapped.
 * The fields type and isZiDing together decide the query: loadTeam sends either type or start_time
 * and end_time, and the reply passes through handler to doSucessTeam, which stores teamInfo and
 * builds a fresh adapter. A radio change reloads only when its preset differs from the current
 * type. Opening the custom panel sets type to 0 so that any preset reloads afterwards, and a
 * custom search needs both dates.
 */
package com.obnotor.erp.ui.performance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.obnotor.erp.AppContext;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.JxTeamAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.PerformanceTeamInfo;
import com.obnotor.erp.dialog.PerformanceDetailDialog;
import com.obnotor.erp.ui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 团队业绩
 *
 */
public class PerformanceTeamActivity extends BaseActivity {
    //顶部返回按钮
    private LinearLayout topbar_left_bt;
    private GridView team_grid;
    private JxTeamAdapter adapter;
    private Context context;
    /**
     * The last reply that had a non-null list; item clicks index into its list, and its start
     * value fills in the custom start date.
     */
    private PerformanceTeamInfo teamInfo;
    /**
     * Once true, loadTeam sends the date range instead of type; only choosing a preset clears it,
     * and collapsing the panel does not.
     */
    private boolean isZiDing = false;
    /**
     * 1, 2 or 3 for radio_week, radio_month and radio_all, and 0 while a custom range is in use;
     * initData starts at 1.
     */
    private int type;
    private LinearLayout zidingyi_layout;
    //自定义的日期
    private TextView search_one,search_two;
    //自定义的起止日期
    private String start_time,end_time;
    //自定义按钮
    private TextView zidingyi_txt;
    private RadioGroup radio_group;
    private RadioButton radio_week,radio_month,radio_all;
    //日期搜索按钮
    private ImageView search_btn;
    //访问网络时刷新UI
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Any message that reaches this handler closes the progress dialog shown by loadTeam.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            String data = msg.getData().getString("data");
            //网络返回Sucess的处理
            if (msg.what == 1){
                doSucessTeam(data);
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

    //条目点击
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            //跳转到下一级
            Intent intent = new Intent(context,PerformanceActivity.class);
            // position indexes teamInfo's list, the same list the current adapter was built from,
            // so the uid and name match the tapped cell.
            intent.putExtra("isTeam",true);
            intent.putExtra("teamUid",teamInfo.getList().get(position).getUid());
            intent.putExtra("teamName",teamInfo.getList().get(position).getName());
            startActivityLeft(intent);
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_jixiao_team;
    }

    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        team_grid = (GridView) findViewById(R.id.team_grid);
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        radio_week = (RadioButton) findViewById(R.id.radio_week);
        radio_month = (RadioButton) findViewById(R.id.radio_month);
        radio_all = (RadioButton) findViewById(R.id.radio_all);
        zidingyi_txt = (TextView) findViewById(R.id.zidingyi_txt);
        zidingyi_layout = (LinearLayout) findViewById(R.id.zidingyi_layout);

        search_one = (TextView) findViewById(R.id.search_one);
        search_two = (TextView) findViewById(R.id.search_two);
        search_btn = (ImageView) findViewById(R.id.search_btn);

    }


    @Override
    protected void initData() {
        context = getApplicationContext();
        //默认筛选本周
        type = 1;
        // First load uses the preset type 1, because isZiDing starts false.
        loadTeam();

    }

    private void loadTeam() {
        showProgressDialog();
        Map<String, String> dataMap = new HashMap<String, String>();
        JSONObject json = new JSONObject();

        json.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        json.put("fid", SharedPreferencesUtil.getSetting(context, "floors_id"));
        json.put("city_code", SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code"));
        // A custom range sends both dates and leaves out type; a preset sends only type.
        if (isZiDing){
            json.put("start_time",start_time);
            json.put("end_time",end_time);
        }else{
            json.put("type",type);
        }

        dataMap.put("data", json.toString());
        okHttp.doPost(Protocol.PERFORMANCE_TEAM,dataMap,new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Log.i("jbp","is onSuccess");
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

    private void doFailedTeam(String data) {

        CommonUtil.sendToast(context,data);
    }

    private void doSucessTeam(String data) {
        PerformanceTeamInfo info = JSON.parseObject(data,PerformanceTeamInfo.class);
        // A reply with a null list keeps the previous teamInfo and leaves the grid unchanged;
        // otherwise a new adapter replaces the old one.
        if (info.getList() != null){
            teamInfo = info;
            adapter = new JxTeamAdapter(context,teamInfo.getList());
            team_grid.setAdapter(adapter);
        }
    }

    @Override
    protected void addListeners() {
        //返回按钮
        topbar_left_bt.setOnClickListener(backClickListener);
        //条目点击
        team_grid.setOnItemClickListener(itemClickListener);
        //切换时间
        radio_group.setOnCheckedChangeListener(checkedChangeListener);
        //自定义时间
        zidingyi_txt.setOnClickListener(zidingyiClickListener);

        search_one.setOnClickListener(startTimeClickListener);
        search_two.setOnClickListener(endTimeClickListener);
        search_btn.setOnClickListener(searchClickListener);
    }
    //切换粒度
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i){
                case R.id.radio_week:
                    // Skips the request when this preset is already the active type.
                    if (type != 1){
                        type = 1;
                        zidingyi_layout.setVisibility(View.GONE);
                        // Clearing the custom dates and isZiDing makes loadTeam send type again.
                        start_time = "";
                        end_time = "";
                        isZiDing = false;
                        loadTeam();
                    }
                    break;

                // Same steps as the week case, with type 2.
                case R.id.radio_month:
                    if (type != 2){
                        type = 2;
                        zidingyi_layout.setVisibility(View.GONE);
                        start_time = "";
                        end_time = "";
                        isZiDing = false;
                        loadTeam();
                    }
                    break;

                // Same steps as the week case, with type 3.
                case R.id.radio_all:
                    if (type != 3){
                        type = 3;
                        zidingyi_layout.setVisibility(View.GONE);
                        start_time = "";
                        end_time = "";
                        isZiDing = false;
                        loadTeam();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    //展开或收起自定义时间段
    private View.OnClickListener zidingyiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Collapsing only hides the panel; isZiDing and both dates keep their values for the
            // next request.
            if (zidingyi_layout.getVisibility() == View.VISIBLE){
              zidingyi_layout.setVisibility(View.GONE);
            }else{
                // Switches to custom mode at once, but no request is sent until the search button
                // is pressed.
                isZiDing = true;
                zidingyi_layout.setVisibility(View.VISIBLE);

                radio_week.setChecked(false);
                radio_month.setChecked(false);
                radio_all.setChecked(false);
                // Cleared after the unchecks, whose change events still see the old preset and
                // skip their reload, so choosing any preset later reloads it.
                type = 0;

                // Uses the start date from the last reply when it has one; otherwise start_time
                // keeps whatever value it had.
                if (teamInfo != null && StringUtils.isNotEmpty(teamInfo.getStart())){
                    search_one.setText(teamInfo.getStart());
                    //第一次直接显示开始时间
                    start_time = teamInfo.getStart();

                }

                //结束时间默认为今天
                SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
                // end_time is sent as today's yyyy-MM-dd date, even though the label shows a fixed
                // word instead of the date.
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String str = sdr.format(curDate);
                end_time = str;
                //结束时间直接显示至今
                search_two.setText("至今");


            }
        }
    };

    //开始时间
    private View.OnClickListener startTimeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Picking a start date only updates start_time and its label; the grid reloads only on
            // search.
            new PerformanceDetailDialog(PerformanceTeamActivity.this, "时间", new PerformanceDetailDialog.OnClickListener() {
                @Override
                public void onConfirm(String text) {
                    start_time = text;
                    search_one.setText(text);
                }
            }).show();
        }
    };

    //结束时间
    private View.OnClickListener endTimeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Picking an end date replaces today's default and its label; no request is sent until
            // search.
            new PerformanceDetailDialog(PerformanceTeamActivity.this, "时间", new PerformanceDetailDialog.OnClickListener() {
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
            // Both dates must be set; the reload then uses whichever mode isZiDing currently
            // selects.
            if (StringUtils.isNotEmpty(start_time) && StringUtils.isNotEmpty(end_time)){
                loadTeam();
            }else{
                CommonUtil.sendToast(context,"请选择筛选时间");
            }

        }
    };
}
