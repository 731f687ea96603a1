/*
 * Shows the user's teams with their members and lets the user add a team, edit one, and add or
 * remove members. getTeamManage posts the user id, and showData turns the reply's "list" object
 * into one bean per team for the adapter. Member changes go through erpuser_editteam, which sends
 * the team's whole new member list and then reloads. chooseTeamBean carries the chosen team from
 * onTeamMemberAdd to the picker's result in onActivityResult. A "Refresh" event on the bus also
 * reloads the list.
 */
package com.obnotor.erp.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.EventBusBean;
import com.obnotor.erp.bean.TeamMemberBean;
import com.obnotor.erp.dialog.ConfirmDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.user.adapter.TeamManageAdapter;
import com.obnotor.erp.util.ListSortUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTeamManagerActivity extends BaseActivity implements View.OnClickListener, TeamManageAdapter.OnTeamManagerCallBackListener {
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list, so showData clears and refills it in place instead of
     * replacing it.
     */
    private List<TeamMemberBean> mData = new ArrayList<>();
    private TeamManageAdapter teamManageAdapter;
    /**
     * Set by onTeamMemberAdd before the member picker opens, and read when the picker's result
     * (request 102) comes back.
     */
    private TeamMemberBean chooseTeamBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps the screen from being registered twice; onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread. Any event whose key is "Refresh" shows a success toast and reloads
     * the teams from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tablePlanEventBus(EventBusBean eventBusBean) {
        if (eventBusBean.getKey().equals("Refresh")) {
            CommonUtil.sendToast(context, "操作成功");
            getTeamManage();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_team_manager;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        teamManageAdapter = new TeamManageAdapter(mData);
        teamManageAdapter.setListener(this);
        recyclerView.setAdapter(teamManageAdapter);
        findViewById(R.id.tv_add_team).setOnClickListener(this);
        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getTeamManage();

    }

    /**
     * Posts {"uid": stored user id} as the "data" form field. Both callbacks move to the UI thread
     * before closing the dialog or touching the list.
     */
    private void getTeamManage() {
        showProgressDialog();
        Map<String, String> maps = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));//用户ID
        maps.put("data", jsonObject.toString());
        okHttp.doPost(Protocol.ERPUSER_TEAMMANAGE, maps, new OkHttpManager.MyCallBack() {
            @Override
            public void onFailure(String code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(context, message);
                    }
                });
            }

            @Override
            public void onSuccess(final String data) {
                Log.e("data", data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        showData(data);
                    }
                });
            }
        });
    }

    /**
     * Each key of "list" is split on "-id:", so "Sales-id:12" gives name "Sales" and team_id "12".
     * A key without "-id:", or listMems that Gson cannot read, throws inside the try, and that
     * team is left out. If "list" is absent, the method returns before clearing, so the old rows
     * stay on screen.
     */
    private void showData(String data) {
        List<TeamMemberBean> datas = new ArrayList<>();
        JSONObject datasJsonObject = JSONObject.parseObject(data);
        JSONObject listJson = datasJsonObject.getJSONObject("list");
        if (listJson == null) {
            return;
        }
        // keys have the form "<team name>-id:<team id>"
        Iterator<String> keys = listJson.keySet().iterator();
        while (keys.hasNext()) {
            try {
                String key = keys.next();
                String[] strings = key.split("-id:");
                TeamMemberBean teamMemberBean = new TeamMemberBean();
                teamMemberBean.setName(strings[0]);
                teamMemberBean.setTeam_id(strings[1]);
                JSONObject valueJson = listJson.getJSONObject(key);
                String listMems = valueJson.getString("listMems");
                List<TeamMemberBean> listMemsBean = new Gson().fromJson(listMems, new TypeToken<List<TeamMemberBean>>() {
                }.getType());
                // When listMems parses to null, the bean keeps whatever member list it started
                // with.
                if (listMemsBean != null) {
                    teamMemberBean.setListMems(listMemsBean);
                }
                datas.add(teamMemberBean);
            } catch (Exception e) {
            }
        }
        mData.clear();
        mData.addAll(datas);
        // ListSortUtil compares whole-number ids as numbers, so ids "9", "12", "3" come out as 12,
        // 9, 3, not in text order.
        ListSortUtil.sort(mData, "team_id", "desc");
        teamManageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request 102 is the member picker. Requests 100 (add team) and 111 (edit team) fall to
        // the reload branch.
        if (requestCode == 102) {
            //回调添加团队成员
            List<TeamMemberBean> users = (List<TeamMemberBean>) data.getSerializableExtra("users");
            if (users == null) return;
            String team_id = chooseTeamBean.getTeam_id();
            String team_name = chooseTeamBean.getName();
            int admin_id = 0;
            String uids = "";
            // A copy, so the team bean's own member list is not changed. Example: members 5
            // (manager) and 7, plus picked 9, give admin_id 5 and uids "7,9". If more than one
            // member has manager 1, the last one wins.
            List<TeamMemberBean> listMems = new ArrayList<>(chooseTeamBean.getListMems());
            listMems.addAll(users);
            for (TeamMemberBean user : listMems) {
                if (user.getManager() == 1) {
                    admin_id = user.getUser_id();
                } else {
                    // The first id goes in with no comma in front, and each later id gets a
                    // leading comma.
                    uids = TextUtils.isEmpty(uids) ? uids + user.getUser_id() : uids + "," + user.getUser_id();
                }
            }
            // Adding and removing members both send step 2 with the team's full new member list.
            erpuser_editteam(team_id, team_name, 2, admin_id, uids);
        } else {
            getTeamManage();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_bt:
                // Calls finish() directly rather than back(), so this button has no slide-out
                // animation.
                finish();
                break;
            case R.id.tv_add_team:
                // Opened for a result, so an OK return reloads the list through onActivityResult.
                startActivityLeft(new Intent(context, TeamAddActivity.class), 100);
                break;
        }
    }

    @Override
    public void OnTeamManagerUpder(TeamMemberBean teamBean) {
        Intent intent = new Intent(context, TeamEditActivity.class);
        intent.putExtra("team", teamBean);
        startActivityLeft(intent, 111);
    }

    @Override
    public void onTeamMemberAdd(TeamMemberBean teamBean, TeamMemberBean teamMember) {
        chooseTeamBean = teamBean;
        List<TeamMemberBean> datas = new ArrayList<>();
        TeamMemberBean admin = null;
        for (TeamMemberBean user : teamBean.getListMems()) {
            if (user.getManager() == 1) {
                admin = user;
            } else {
                datas.add(user);
            }
        }
        Intent intent = new Intent(context, TeamMemberActivity.class);
        intent.putExtra("selectUser", (Serializable) datas);
        intent.putExtra("teamManager", "teamEdit");
        intent.putExtra("admin", admin);
        intent.putExtra("isAdd", true);
        startActivityLeft(intent, 102);
    }

    @Override
    public void onTeamMemberDel(TeamMemberBean teamBean, TeamMemberBean teamMember) {
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("提示", "确定要删除该成员吗");
        confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void confirmDialogConfirm() {
                String team_id = teamBean.getTeam_id();
                String team_name = teamBean.getName();
                int admin_id = 0;
                String uids = "";
                List<TeamMemberBean> listMems = teamBean.getListMems();
                for (TeamMemberBean user : listMems) {
                    if (user.getManager() == 1) {
                        admin_id = user.getUser_id();
                        continue;
                    }
                    if (teamMember.getUser_id() == user.getUser_id()) {
                        continue;
                    }
                    uids = TextUtils.isEmpty(uids) ? uids + user.getUser_id() : uids + "," + user.getUser_id();
                }
                erpuser_editteam(team_id, team_name, 2, admin_id, uids);
            }

            @Override
            public void confirmDialogCancel() {
            }
        });
        confirmDialog.show(getFragmentManager(), "confirmDialog");
    }


    /**
     * Sends the edit as JSON in the "data" field. On success it reloads the whole list from the
     * server rather than patching mData; on failure it shows the server's message.
     */
    private void erpuser_editteam(String team_id, String team_name, int step, int admin_id, String uids) {
        showProgressDialog();
        Map<String, String> maps = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));//用户ID
        jsonObject.put("teamid", team_id);//团队ID
        jsonObject.put("teamname", team_name);//团队名称
        jsonObject.put("step", step);
        jsonObject.put("admin_id", admin_id);//负责人用户ID
        jsonObject.put("uids", uids);//成员列表，用“,”分割用户id
        maps.put("data", jsonObject.toString());
        okHttp.doPost(Protocol.ERPUSER_EDITTEAM, maps, new OkHttpManager.MyCallBack() {
            @Override
            public void onFailure(String code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(context, message);
                    }
                });
            }

            @Override
            public void onSuccess(final String data) {
                Log.e("data", data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        getTeamManage();
                    }
                });
            }
        });
    }
}
