/*
 * Shows a grid of team members whose count and list come from a server request, filtered either by
 * a preset period (week, month or all) or by a custom start and end date. initData reads the isXx
 * extra, which picks both the request action and the adapter class. loadTeam then posts the user
 * and floor ids from settings together with the current filter; a successful reply goes through
 * the Handler to doSucessTeam, while failures go to baseHandler. The radio buttons, the
 * custom-range panel and the two date pickers all write the shared fields type, isZiDing,
 * start_time and end_time, which loadTeam reads when it builds each request. Tapping a member
 * opens IntentionCustomerActivity for that member.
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
import com.obnotor.erp.adapter.IntentionTeamAdapter;
import com.obnotor.erp.adapter.XxIntentionTeamAdapter;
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

//意向团队
public class IntentionTeamActivity extends BaseActivity {

    private LinearLayout topbar_left_bt;
    private GridView team_grid;
    private Context context;
    private RadioGroup radio_group;
    private RadioButton radio_week, radio_month, radio_all;
    private TextView zidingyi_txt, search_one, search_two;
    private LinearLayout zidingyi_layout;
    private ImageView search_btn;
    /**
     * Period code sent as "type": 1 for week, 2 for month and 3 for all, as set by the radio
     * listener; 0 while the custom range is chosen, so no preset matches it.
     */
    private int type;
    /**
     * Dates for the custom range, reset to empty strings whenever a preset is chosen; the search
     * button sends a request only when both are non-empty.
     */
    private String start_time, end_time;
    /**
     * Last parsed reply; the item click listener indexes into its list, which is the same list the
     * current adapter was built from.
     */
    private IntentionTeamInfo teamInfo;
    private IntentionTeamAdapter adapter;
    private TextView top_title;
    /**
     * While true, loadTeam sends start_time and end_time instead of type.
     */
    private boolean isZiDing = false;
    private boolean isXx = false;//是否是选项的
    private XxIntentionTeamAdapter xxAdapter;
    /**
     * A Handler built without a Looper binds to the thread that creates the activity, so
     * doSucessTeam runs there and can touch the views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing()) {// 隐藏进度条框
                progressDialog.dismiss();
            }
            String obj = msg.getData().getString("data");
            // Only messages with what 1 arrive here; failures are sent with what -1 to baseHandler
            // instead.
            if (msg.what == 1) {
                doSucessTeam(obj);
            }
        }

        ;
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_intention_team;
    }


    @Override
    protected void initViews() {
        topbar_left_bt = findViewById(R.id.topbar_left_bt);
        team_grid = findViewById(R.id.team_grid);
        radio_group = findViewById(R.id.radio_group);
        radio_week = findViewById(R.id.radio_week);
        radio_month = findViewById(R.id.radio_month);
        radio_all = findViewById(R.id.radio_all);
        zidingyi_txt = findViewById(R.id.zidingyi_txt);
        zidingyi_layout = findViewById(R.id.zidingyi_layout);
        search_one = findViewById(R.id.search_one);
        search_two = findViewById(R.id.search_two);
        search_btn = findViewById(R.id.search_btn);
        top_title = findViewById(R.id.top_title);
    }

    @Override
    protected void initData() {
        context = getApplicationContext();
        isXx = getIntent().getBooleanExtra("isXx", false);
        radio_week.setChecked(true);
        type = 1;
        loadTeam();
    }

    //加载意向团队列表
    private void loadTeam() {
        showProgressDialog();
        Map<String, String> parameters = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        object.put("fid", SharedPreferencesUtil.getSetting(context, "floors_id"));

        // Example body for the month preset: uid and fid from settings plus "type":2. With a
        // custom range it has the same ids plus start_time and end_time, and no type.
        if (isZiDing) {
            object.put("start_time", start_time);
            object.put("end_time", end_time);
        } else {
            object.put("type", type);
        }
          // isXx picks the endpoint here and the adapter class in doSucessTeam, so both stay in
          // the same screen mode.
          String action = isXx ? Protocol.XX_TEAM:Protocol.INTENTION_TEAM_LIST;
        parameters.put("data", object.toString());
        okHttp.doPost(action, parameters,
                new OkHttpManager.MyCallBack() {

                    @Override
                    public void onSuccess(String data) {
                        // The reply is stored in a Bundle under "data", the key the handler reads
                        // back together with what 1.
                        Message msg = new Message();
                        msg.what = 1;
                        Bundle b = new Bundle();
                        b.putString("data", data);
                        msg.setData(b);
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(String error_code, String error) {
                        // The error text and code travel under "message" and "code" for
                        // baseHandler to use.
                        Message msg = new Message();
                        msg.what = -1;
                        Bundle b = new Bundle();
                        b.putString("message", error);
                        b.putString("code", error_code);
                        msg.setData(b);
                        baseHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * The title count is updated even when the list is null. In that case the grid is cleared so
     * that no rows from the previous load remain.
     */
    private void doSucessTeam(String data) {
        teamInfo = JSON.parseObject(data, IntentionTeamInfo.class);
        top_title.setText("团队成员 (" + teamInfo.getCount() + "人)");
        if (teamInfo.getList() == null) {
            team_grid.setAdapter(null);
        }
        // A new adapter is built on every successful load, replacing the one from the previous
        // filter.
        if (isXx) {
            if (teamInfo.getList() != null) {
                xxAdapter = new XxIntentionTeamAdapter(context, teamInfo.getList());
                team_grid.setAdapter(xxAdapter);
            }
        } else {
            if (teamInfo.getList() != null) {
                adapter = new IntentionTeamAdapter(context, teamInfo.getList());
                team_grid.setAdapter(adapter);
            }
        }

    }

    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
        team_grid.setOnItemClickListener(itemClickListener);
        radio_group.setOnCheckedChangeListener(checkedChangeListener);
        zidingyi_txt.setOnClickListener(zidingyiClickListener);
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

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position matches a row of teamInfo's list because the grid's adapter was built from
            // that same list.
            Intent intent = new Intent(context, IntentionCustomerActivity.class);
            intent.putExtra("isTeam", true);//区分个人客户(false)跟团队成员(true)
            // The member's id and name, plus the isXx mode, are passed on so the next screen shows
            // that member's customers in the same mode.
            intent.putExtra("teamUid", teamInfo.getList().get(position).getId());
            intent.putExtra("teamName", teamInfo.getList().get(position).getName());
            intent.putExtra("isXx", isXx);
            startActivityLeft(intent);
        }
    };

    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each preset case reloads only when the period actually changes. It also hides the
            // custom panel and clears isZiDing and both dates, so loadTeam goes back to sending
            // type. Tapping the preset that is already checked sends nothing.
            switch (checkedId) {
                case R.id.radio_week:
                    if (type != 1) {
                        type = 1;
                        zidingyi_layout.setVisibility(View.GONE);
                        start_time = "";
                        end_time = "";
                        isZiDing = false;
                        loadTeam();
                    }
                    break;
                case R.id.radio_month:
                    if (type != 2) {
                        type = 2;
                        zidingyi_layout.setVisibility(View.GONE);
                        start_time = "";
                        end_time = "";
                        isZiDing = false;
                        loadTeam();
                    }
                    break;
                case R.id.radio_all:
                    if (type != 3) {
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

    private View.OnClickListener zidingyiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hiding the panel again leaves isZiDing, the dates and type unchanged; only opening
            // it switches to custom mode.
            if (zidingyi_layout.getVisibility() == View.VISIBLE) {
                zidingyi_layout.setVisibility(View.GONE);
            } else {
                isZiDing = true;
                zidingyi_layout.setVisibility(View.VISIBLE);
                radio_week.setChecked(false);
                radio_month.setChecked(false);
                radio_all.setChecked(false);
                // Cleared after the unchecks, whose change events still see the old preset and
                // skip their reload, so choosing any preset later reloads it.
                type = 0;
                // The start date is prefilled from the last reply's start value when there is one.
                // Otherwise start_time keeps whatever it held, and after a preset that is an empty
                // string, so the search is refused until a start is picked.
                if (teamInfo != null && StringUtils.isNotEmpty(teamInfo.getStart())) {
                    search_one.setText(teamInfo.getStart());
                    start_time = teamInfo.getStart();
                }
                // The end date defaults to today, formatted as year-month-day joined by hyphens,
                // while the label shows "至今" (up to now) instead of the date.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                Date date = new Date(System.currentTimeMillis());
                String currentTime = df.format(date);
                end_time = currentTime;
                search_two.setText("至今");
            }
        }
    };

    private View.OnClickListener startTimeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The confirmed value becomes start_time and the label text; nothing is requested
            // until the search button is pressed.
            PerformanceDetailDialog dialog = new PerformanceDetailDialog(IntentionTeamActivity.this, "时间", new PerformanceDetailDialog.OnClickListener() {
                @Override
                public void onConfirm(String start) {
                    start_time = start;
                    search_one.setText(start_time);
                }
            });
            dialog.show();
        }
    };

    private View.OnClickListener endTimeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Works like the start picker but sets end_time; a picked end date replaces the "至今"
            // label.
            PerformanceDetailDialog dialog = new PerformanceDetailDialog(IntentionTeamActivity.this, "时间", new PerformanceDetailDialog.OnClickListener() {
                @Override
                public void onConfirm(String start) {
                    end_time = start;
                    search_two.setText(end_time);
                }
            });
            dialog.show();
        }
    };

    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both dates must be set. After a preset choice they are empty strings, so searching
            // then shows a toast asking the user to pick a time.
            if (StringUtils.isNotEmpty(start_time) && StringUtils.isNotEmpty(end_time)) {
                loadTeam();
            } else {
                CommonUtil.sendToast(context, "请选择筛选时间");
            }

        }
    };
}
