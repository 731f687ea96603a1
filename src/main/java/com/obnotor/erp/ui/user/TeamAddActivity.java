/*
 * Form for creating a team. The user picks a manager and then members on TeamMemberActivity
 * (request codes 100 and 101), sees the members in a four-column grid and types a team name.
 * Results arrive in onActivityResult and are stored in admin and users; members is the adapter's
 * list and is refilled from users, while a delete in the grid removes the entry from both. Members
 * can be added only after a manager is chosen. Submitting checks the name, the manager and at
 * least one member, then posts them; on success the screen sets RESULT_OK and closes.
 */
package com.obnotor.erp.ui.user;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.TeamMemberBean;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.user.adapter.MyTeamAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamAddActivity extends BaseActivity implements View.OnClickListener, MyTeamAdapter.OnTeamMemberCallBackListener {

    private TextView tv_manager_name, tv_renshu;
    private MyTeamAdapter myTeamAdapter;
    private RecyclerView recyclerView;
    private EditText edit_team_name;

    /**
     * Handed to the adapter once at construction and later cleared and refilled in place, never
     * replaced, so the adapter always sees the same list.
     */
    private List<TeamMemberBean> members = new ArrayList<>();
/**
 * Manager returned under request 100; it is null until then, and both adding members and
 * submitting require it.
 */
TeamMemberBean admin;
    /**
     * Members returned under request 101. They are sent back to that screen as "selectUser", and
     * their ids are the ones joined on submit.
     */
    List<TeamMemberBean>users;
    @Override
    protected int getContentLayoutId() {
        return R.layout.act_team_manager_add;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        edit_team_name = (EditText) findViewById(R.id.edit_team_name);
        tv_manager_name = (TextView) findViewById(R.id.tv_manager_name);
        tv_renshu = (TextView) findViewById(R.id.tv_renshu);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Four grid cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(gridLayoutManager);

        myTeamAdapter = new MyTeamAdapter(members, true);
        myTeamAdapter.setLocal(true);
        myTeamAdapter.setListener(this);
        recyclerView.setAdapter(myTeamAdapter);


        findViewById(R.id.rel_manager).setOnClickListener(this);
        findViewById(R.id.tv_add_team).setOnClickListener(this);
        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current manager and members unchanged, because data is read
        // only on RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            // Request 100 returns the manager under "admin"; request 101 returns the member list
            // under "users".
            admin = (TeamMemberBean) data.getSerializableExtra("admin");
            if (admin != null) {
                tv_manager_name.setText(admin.getName());
            }
        } else if (requestCode == 101) {
            users = (List<TeamMemberBean>)data.getSerializableExtra("users");
            if (users != null) {
                tv_renshu.setText(String.valueOf(users.size()));
                //刷新Recycler
                members.clear();
                members.addAll(users);
                myTeamAdapter.addCreateData();
                myTeamAdapter.addDeleteData();
                myTeamAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_manager:
                // The "teamManager" extra is "fuzeren" here and "chengyuan" when picking members;
                // this pick comes back under request code 100.
                startActivityLeft(new Intent(context, TeamMemberActivity.class).putExtra("teamManager", "fuzeren"), 100);
                break;

            case R.id.tv_add_team:
                String teamName = edit_team_name.getText().toString().trim();
                // The name is trimmed, so a name of only spaces fails this check.
                if (TextUtils.isEmpty(teamName)) {
                    CommonUtil.sendToast(context, "请输入团队名称");
                    return;
                }
                if (admin == null) {
                    CommonUtil.sendToast(context, "请选择团队负责人");
                    return;
                }
                if (users == null || users.size() == 0) {
                    CommonUtil.sendToast(context, "请选择团队成员");
                    return;
                }
                // Member ids are joined with commas, so ids 3, 7 and 9 give "3,7,9". The empty
                // check keeps a comma from going before the first id.
                String uids = "";
                for (TeamMemberBean member : users) {
                    if (TextUtils.isEmpty(uids)) {
                        uids = "" + member.getUser_id();
                    } else {
                        uids += "," + member.getUser_id();
                    }
                }
                createTeam(teamName, admin.getUser_id(), uids);
                break;
            case R.id.topbar_left_bt:
                finish();
                break;
        }
    }

    /**
     * RecyclerView回调  添加
     */
    @Override
    public void onTeamMemberAdd(TeamMemberBean teamMemberBean) {
        // setShowDel(false) and the refresh run before the manager check, so they take effect even
        // when the add is refused.
        myTeamAdapter.setShowDel(false);
        myTeamAdapter.notifyDataSetChanged();

        if (admin == null) {
            CommonUtil.sendToast(context, "请先选择团队负责人");
            return;
        }

        Intent intent = new Intent(context, TeamMemberActivity.class);
        intent.putExtra("teamManager", "chengyuan");
        intent.putExtra("admin", admin);
        // users is still null if no members have been picked yet; the cast lets the List travel as
        // a Serializable extra.
        intent.putExtra("selectUser", (Serializable) users);
        startActivityLeft(intent, 101);
    }

    /**
     * RecyclerView回调  删除
     */
    @Override
    public void onTeamMemberDel(TeamMemberBean teamMemberBean) {
        // The entry in users is matched by comparing user ids with ==. Removing it is followed at
        // once by break, so the loop's iterator never advances after the list has changed.
        for (TeamMemberBean member : users) {
            if (member.getUser_id() == teamMemberBean.getUser_id()) {
                users.remove(member);
                tv_renshu.setText(String.valueOf(users.size()));
                break;
            }
        }
        // The entry in members is removed by equals on the tapped bean itself, unlike users, which
        // is matched by id.
        members.remove(teamMemberBean);
        myTeamAdapter.notifyDataSetChanged();
    }


    //*******************************************接口*************************************************


    /*添加新团队*/
    private void createTeam(String teamName, int manager_id, String uids) {
        // The progress dialog is dismissed in both callbacks, so every outcome of the request
        // closes it.
        showProgressDialog();
        Map<String, String> paramsMap = new HashMap<>();
        JSONObject obj = new JSONObject();
        // The JSON holds the stored user_id as uid, teamname, admin_id as a number and the
        // comma-joined uids; all of it is wrapped in the form field "data".
        obj.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));
        obj.put("teamname", teamName);
        obj.put("admin_id", manager_id);
        obj.put("uids", uids);
        paramsMap.put("data", obj.toString());
        okHttp.doPost(Protocol.ERPUSER_ADDFLOORSTEAM, paramsMap, new OkHttpManager.MyCallBack() {
            @Override
            public void onFailure(String errorCode, final String errorMsg) {
                // Dialog and toast work is posted to the main thread, whatever thread the callback
                // runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        // On failure the server's message is shown and the form stays open with
                        // its entries kept.
                        CommonUtil.sendToast(context, errorMsg);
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
                        CommonUtil.sendToast(context, "创建成功");
                        // RESULT_OK tells the screen that started this one for a result that a
                        // team was created.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
    }
}
