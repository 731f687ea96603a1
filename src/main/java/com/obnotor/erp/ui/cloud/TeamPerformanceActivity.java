/*
 * Lists the current user's team performance figures and reloads them from the server each time a
 * period is chosen in the radio group. loadDetail posts the user id, plus the period code as type
 * when one is set, through okHttp.doPostForOnly. The success reply reaches handler, which
 * dismisses the progress dialog and lets doSuccessLoadDetail parse it and rebuild the list
 * adapter. type is the only state shared between the radio listener and the request.
 */
package com.obnotor.erp.ui.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.TeamPerformanceAdapter;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.TeamJiXiaoInfo;
import com.obnotor.erp.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 团队成员绩效管理
 * 
 *
 */
public class TeamPerformanceActivity extends BaseActivity {
    private ListView team_list;
    private LinearLayout topbar_left_bt;

    private RadioGroup radio_group;
    private RadioButton radio_this;

    private Context context;
    /**
     * Period code: 0 until the radio listener sets one, and while it is 0 the request omits type.
     * After that it is 1 this month, 2 last month, 3 quarter, 4 all.
     */
    private int type = 0;
    private TeamPerformanceAdapter adapter;

    /**
     * Bound at construction to the main thread's looper, so the reply from the network callback is
     * handled where views may be touched. Only what 1 is processed; failures are sent to
     * baseHandler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            String data = msg.getData().getString("data");
            switch (msg.what) {
                case 1:
                    doSuccessLoadDetail(data);
                    break;
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cloud_team_performance;
    }

    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        team_list = (ListView) findViewById(R.id.team_list);
        radio_this = (RadioButton) findViewById(R.id.radio_this);

        radio_group = (RadioGroup) findViewById(R.id.radio_group);
    }

    @Override
    protected void initData() {
        context = getApplicationContext();
        // Whether checking radio_this reaches checkedChangeListener depends on whether
        // addListeners has already run. If it has, type becomes 1 and a request is sent there and
        // again below; if not, the first request goes out with type 0 and carries no type.
        radio_this.setChecked(true);
        loadDetail();
    }

    private void loadDetail() {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String uid = SharedPreferencesUtil.getSetting(context, "user_id");
        jsonObject.put("uid", uid);
        // Example: after the quarter button is chosen the data field is {uid, type:3}; before any
        // choice it is {uid} alone.
        if (type != 0) {
            jsonObject.put("type", type);
        }

        params.put("data", jsonObject.toString());
        okHttp.doPostForOnly(Protocol.TEAM_JIXIAO, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String msg) {
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", msg);
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(String code, String message) {
                // Failures carry code and message to baseHandler with what -1 instead of reaching
                // this class's handler.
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
     * When data is null the list keeps its previous adapter and rows, so that reply leaves the
     * screen unchanged.
     */
    private void doSuccessLoadDetail(String msg) {
        TeamJiXiaoInfo info = JSON.parseObject(msg, TeamJiXiaoInfo.class);
        List<TeamJiXiaoInfo.TeamJiXiaoList> memberList;
        if (info.getData() != null) {
            memberList = new ArrayList<>();
            memberList = info.getData();
            // A new adapter for each reply replaces the whole list rather than updating it.
            adapter = new TeamPerformanceAdapter(context, memberList);
            team_list.setAdapter(adapter);
        }
    }

    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
        radio_group.setOnCheckedChangeListener(checkedChangeListener);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // There is no early return here: every change reloads, and an id outside these four
            // cases leaves type unchanged but still sends a request.
            switch (checkedId) {
                case R.id.radio_all:
                    type = 4;//所有
                    break;
                case R.id.radio_jidu:
                    type = 3;//季度
                    break;
                case R.id.radio_last:
                    type = 2;//上月
                    break;
                case R.id.radio_this:
                    type = 1;//本月
                    break;
            }

            loadDetail();
        }
    };
}
