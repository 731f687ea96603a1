/*
 * Shows the current user's team members in a grid, reloads them from the server whenever the
 * period filter changes, and opens a per-member screen on tap. loadTeam posts the user and floor
 * ids with either a period code (type) or a custom start/end range, as isZiDing decides. The reply
 * goes through handler, so doSucessTeam parses it and fills the title and grid on the thread that
 * built the activity. The radio listener and the custom-range panel share type, isZiDing,
 * start_time and end_time: choosing a period clears the range, and opening the panel clears the
 * period. The date pickers only store dates until the search button reloads, and the intent flags
 * isXx and isJiaoJin pick the endpoint and the screen a tap opens.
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
import com.obnotor.erp.adapter.OrderTeamAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.OrderTeamInfo;
import com.obnotor.erp.dialog.PerformanceDetailDialog;
import com.obnotor.erp.ui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 团队成员
 *
 */
public class OrderTeamActivity extends BaseActivity {
    private Context context;
    private LinearLayout topbar_left_bt;
    private TextView top_title;
    private OrderTeamInfo teamInfo;
    private OrderTeamAdapter adapter;
    private GridView team_grid;
    private RadioGroup radio_group;
    private RadioButton radio_week;
    private RadioButton radio_month;
    private RadioButton radio_all;
    /**
     * Period code sent when no custom range is active: 1 week, 2 month, 3 all, per the radio
     * handler. It becomes 0 once the custom panel opens, so no radio case's early return can match
     * afterwards.
     */
    private int type;
    private TextView zidingyi_txt;
    private LinearLayout zidingyi_layout;

    /**
     * Custom range that loadTeam sends only while isZiDing is set; the radio handler resets both
     * to empty, and the search button refuses to load while either is null or empty.
     */
    private String start_time;
    private String end_time;
    /**
     * Selects which filter loadTeam sends: true sends start_time and end_time, false sends type.
     * Set when the custom panel opens and cleared by any period choice; hiding the panel again
     * leaves it set.
     */
    private boolean isZiDing = false;
    private TextView search_one;//搜索框1
    private TextView search_two;//搜索框2
    private ImageView search_btn;//搜索框筛选
    /**
     * From the launching intent: isJiaoJin makes a member tap open JiaoJinActivity instead of
     * OrderCustomerActivity; isXx switches loadTeam to the XX_TEAM endpoint and adds status 2.
     */
    private boolean isJiaoJin = false;
    private boolean isXx = false;


    /**
     * Created as a field, so it binds to the looper of the thread building the activity, the main
     * thread, letting network callbacks hand results to UI code. Only what 1 (success) is handled
     * here; failures are sent to baseHandler instead.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog from showProgressDialog is dismissed before the switch, so any message
            // arriving here ends the spinner.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            String data = msg.getData().getString("data");
            switch (msg.what) {
                case 1:
                    doSucessTeam(data);
                    break;
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_intention_team;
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
        top_title = (TextView) findViewById(R.id.top_title);
    }

    @Override
    protected void initData() {
        context = getApplicationContext();
        isJiaoJin = getIntent().getBooleanExtra("isJiaoJin", false);
        isXx = getIntent().getBooleanExtra("isXx", false);
        // The week button and type 1 are set together so the first request and the checked button
        // agree on the period.
        radio_week.setChecked(true);
        type = 1;
        loadTeam();
    }

    /**
     * Reads uid and fid from shared settings on each call, so a changed login or floor is picked
     * up on the next reload. Example: with week selected and no custom range, data is {uid, fid,
     * type:1} posted to ORDER_TEAM_LIST; with isXx it also carries status:2 and goes to XX_TEAM.
     */
    private void loadTeam() {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String uid = SharedPreferencesUtil.getSetting(context, "user_id");
        String floorsId = SharedPreferencesUtil.getSetting(context, "floors_id");
        jsonObject.put("uid", uid);
        jsonObject.put("fid", floorsId);
        // Range and period are exclusive: a custom search omits type entirely.
        if (isZiDing) {
            jsonObject.put("start_time", start_time);
            jsonObject.put("end_time", end_time);
        } else {
            jsonObject.put("type", type);
        }
        String url;
        if (isXx) {
            jsonObject.put("status", 2);
            url = Protocol.XX_TEAM;
        } else {
            url = Protocol.ORDER_TEAM_LIST;
        }

        // The whole filter is sent as one form field named data that holds the JSON text.
        params.put("data", jsonObject.toString());
        okHttp.doPost(url, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String msg) {
                // The reply text rides in the message bundle under data, which handler reads back
                // before calling doSucessTeam.
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", msg);
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(String code, String message) {
                // Failure carries code and message to baseHandler with what -1; this class's
                // handler never sees it.
                Message message1 = new Message();
                message1.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                bundle.putString("code", code);
                message1.setData(bundle);
                baseHandler.sendMessage(message1);
            }
        });
    }

    /**
     * teamInfo is replaced on every reply, and the custom panel later reads its start date as the
     * default range start. The title shows the count even when the list is null.
     */
    private void doSucessTeam(String msg) {
        teamInfo = JSON.parseObject(msg, OrderTeamInfo.class);
        top_title.setText("团队成员 (" + teamInfo.getCount() + "人)");
        if (teamInfo.getList() != null) {
            // A fresh adapter for each reply replaces the old rows wholesale rather than updating
            // them.
            adapter = new OrderTeamAdapter(context, teamInfo.getList());
            team_grid.setAdapter(adapter);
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
    /**
     * 点击团队成员
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // isJiaoJin decides which screen opens; both receive isTeam true plus the member's id
            // and name as teamUid and teamName.
            Intent intent;
            if (isJiaoJin) {
                intent = new Intent(context, JiaoJinActivity.class);
            } else {
                intent= new Intent(context, OrderCustomerActivity.class);
            }
            intent.putExtra("isTeam", true);
            // The member is read from the grid's own rows: a later answer without a list leaves
            // them on screen while teamInfo's list is null.
            OrderTeamInfo.ListBean member = (OrderTeamInfo.ListBean) parent.getItemAtPosition(position);
            intent.putExtra("teamUid", member.getId());
            intent.putExtra("teamName", member.getName());
            startActivityLeft(intent);
        }
    };
    /**
     * 点击周，月，所有
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each branch returns early when its period is already active, so re-selecting the
            // current period sends no second request. Otherwise it hides the custom panel, empties
            // the range, turns isZiDing off and reloads; e.g. going from week (1) to all sets type
            // 3 and posts type:3.
            switch (checkedId) {
                case R.id.radio_all:
                    if (type == 3) return;
                    type = 3;//所有
                    zidingyi_layout.setVisibility(View.GONE);
                    start_time = "";
                    end_time = "";
                    isZiDing = false;
                    loadTeam();
                    break;
                case R.id.radio_month:
                    if (type == 2) return;
                    type = 2;//本月
                    zidingyi_layout.setVisibility(View.GONE);
                    start_time = "";
                    end_time = "";
                    isZiDing = false;
                    loadTeam();
                    break;
                case R.id.radio_week:
                    if (type == 1) return;
                    type = 1;//本周
                    zidingyi_layout.setVisibility(View.GONE);
                    start_time = "";
                    end_time = "";
                    isZiDing = false;
                    loadTeam();
                    break;
            }
        }
    };
    private View.OnClickListener zidingyiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggles the custom range panel. Hiding it only changes visibility: isZiDing, the
            // dates and type 0 all stay, and the radio buttons remain unchecked.
            if (zidingyi_layout.getVisibility() == View.VISIBLE) {
                zidingyi_layout.setVisibility(View.GONE);
            } else {
                // Opening the panel switches to range mode without loading; the request waits for
                // the search button.
                isZiDing = true;
                zidingyi_layout.setVisibility(View.VISIBLE);
                radio_week.setChecked(false);
                radio_month.setChecked(false);
                radio_all.setChecked(false);
                // Cleared after the unchecks, whose change events still see the old period and
                // skip their reload, so choosing any period later reloads it.
                type = 0;
                // The start defaults to the start date from the last reply when it has one.
                // Otherwise start_time keeps its earlier value, which is empty after a period
                // choice, so search asks for a start date.
                if (teamInfo != null && StringUtils.isNotEmpty(teamInfo.getStart())) {
                    search_one.setText(teamInfo.getStart());
                    start_time = teamInfo.getStart();
                }
                // The end defaults to today in yyyy-MM-dd form, while the label shows 至今 instead
                // of the date.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date curDate = new Date(System.currentTimeMillis());
                String str = formatter.format(curDate);
                end_time = str;
                search_two.setText("至今");
            }
        }
    };

    /**
     * 开始时间
     */
    private View.OnClickListener startTimeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picker only stores the chosen text in start_time and in the label; nothing
            // reloads until search is pressed.
            PerformanceDetailDialog dialog = new PerformanceDetailDialog(OrderTeamActivity.this, "时间",
                    new PerformanceDetailDialog.OnClickListener() {
                        @Override
                        public void onConfirm(String time) {
                            start_time = time;
                            search_one.setText(time);
                        }
                    });
            dialog.show();
        }
    };

    /**
     * 结束时间
     */
    private View.OnClickListener endTimeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same as the start picker, but it writes end_time and the second label.
            PerformanceDetailDialog dialog = new PerformanceDetailDialog(OrderTeamActivity.this, "时间",
                    new PerformanceDetailDialog.OnClickListener() {
                        @Override
                        public void onConfirm(String time) {
                            end_time = time;
                            search_two.setText(time);
                        }
                    });
            dialog.show();
        }
    };

    /**
     * 开始查询
     */
    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both ends must be non-empty (null counts as empty) before a request is sent;
            // loadTeam then uses them only if isZiDing is set.
            if (StringUtils.isNotEmpty(start_time) && StringUtils.isNotEmpty(end_time)) {
                loadTeam();
            } else {
                CommonUtil.sendToast(context, "请选择筛选时间");
            }
        }
    };
}
