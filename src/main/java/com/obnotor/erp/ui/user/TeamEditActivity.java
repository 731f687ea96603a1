/*
 * Shows a team passed in the "team" extra and lets the user edit it: members flagged as manager
 * are shown apart, and the rest fill a four-column grid. Adding members, changing the manager and
 * deleting a member each rebuild the full id list and send it in one save request (step 2). After
 * each save the team is reloaded from the same endpoint (step 1) and redrawn. Picker screens are
 * started with request codes 102 and 103, and their picks come back through onActivityResult.
 * Dismissing the team posts to a separate endpoint and closes the screen with RESULT_OK.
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
import com.google.gson.Gson;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.TeamMemberBean;
import com.obnotor.erp.dialog.ConfirmDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.user.adapter.MyTeamAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own click listener and as the adapter's add and delete callback, so every user
 * action on the screen lands back in this class.
 */
public class TeamEditActivity extends BaseActivity implements View.OnClickListener, MyTeamAdapter.OnTeamMemberCallBackListener {
    private RecyclerView recyclerView;
    private MyTeamAdapter myTeamAdapter;
    private EditText tv_team_name;
    private TextView tv_renshu;
    private TextView tv_manager_name;

    /**
     * Current team as last loaded. It is null until initData reads the extra, and it is replaced
     * wholesale after each successful reload.
     */
    TeamMemberBean teamData;
    /**
     * Member with manager flag 1, found by the last showData pass; the manager-change click does
     * nothing while it is null.
     */
    private TeamMemberBean admin;

    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Four members per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        tv_team_name = (EditText) findViewById(R.id.tv_team_name);
        tv_renshu = (TextView) findViewById(R.id.tv_renshu);
        tv_manager_name = (TextView) findViewById(R.id.tv_manager_name);
        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
        findViewById(R.id.rel_manager).setOnClickListener(this);
        findViewById(R.id.tv_jiesan).setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_team_manager_edit;
    }


    @Override
    protected void initData() {
        super.initData();
        // Null when the extra is absent; each later step checks for that before using it.
        teamData = (TeamMemberBean) getIntent().getSerializableExtra("team");
        showData();
    }

    /**
     * Rebuilds the screen from teamData. Members whose manager flag is 1 leave the grid and are
     * shown as the manager; if several carry the flag, the last one wins. The count excludes the
     * manager, so a manager plus three members shows 3. A new adapter is set on each call,
     * replacing the earlier one.
     */
    private void showData() {
        if (teamData != null) {
            tv_team_name.setText(teamData.getName());
            List<TeamMemberBean> listMems = teamData.getListMems();
            List<TeamMemberBean> members = new ArrayList<>();
            for (TeamMemberBean user : listMems) {
                if (user.getManager() == 1) {
                    admin = user;
                    tv_manager_name.setText(user.getName());
                } else {
                    members.add(user);
                }
            }
            tv_renshu.setText(String.valueOf(members.size()));
            myTeamAdapter = new MyTeamAdapter(members, true);
            myTeamAdapter.setListener(this);
            recyclerView.setAdapter(myTeamAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_bt:
                finish();
                break;
            case R.id.rel_manager:
                // Both the manager and the team must be known before the manager picker can open.
                if (admin == null) {
                    return;
                }
                if (teamData == null) {
                    return;
                }
                Intent intent = new Intent(context, TeamMemberActivity.class);
                intent.putExtra("teamManager", "fuzeren");
                intent.putExtra("admin", admin);
                intent.putExtra("isAdd", true);
                // The chosen person returns as request code 103.
                startActivityLeft(intent, 103);

                break;
            case R.id.tv_jiesan:
                // The team is dismissed only after the user confirms; cancelling does nothing.
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance("提示", "确定要解散团队吗?");
                confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void confirmDialogConfirm() {
                        dismissTeam();
                    }

                    @Override
                    public void confirmDialogCancel() {

                    }
                });
                confirmDialog.show(getFragmentManager(), "confirmDialog");
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing and triggers no reload.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 102) {
            //回调添加团队成员
            List<TeamMemberBean> users = (List<TeamMemberBean>) data.getSerializableExtra("users");
            if (users == null) return;
            String team_id = teamData.getTeam_id();
            String team_name = teamData.getName();
            int admin_id = 0;
            String uids = "";
            // Copied so the picked users are appended without altering teamData's own list; the
            // combined list is then sent in full.
            List<TeamMemberBean> listMems = new ArrayList<>(teamData.getListMems());
            listMems.addAll(users);
            for (TeamMemberBean user : listMems) {
                if (user.getManager() == 1) {
                    admin_id = user.getUser_id();
                } else {
                    // Joins ids with commas and no leading comma: ids 5, 8, then 9 give "5",
                    // "5,8", "5,8,9".
                    uids = TextUtils.isEmpty(uids) ? uids + user.getUser_id() : uids + "," + user.getUser_id();
                }
            }
            erpuser_editteam(team_id, team_name, 2, admin_id, uids);
        } else if (requestCode == 103) {
            //回调修改团队负责人
            TeamMemberBean admin = (TeamMemberBean) data.getSerializableExtra("admin");
            if (admin == null) return;
            String team_id = teamData.getTeam_id();
            String team_name = teamData.getName();
            // The chosen person becomes admin_id. The old manager (flag 1) and the chosen person
            // are both left out of uids. With old manager 3, members 5 and 8, and 5 chosen, the
            // request carries admin_id 5 and uids "8".
            int admin_id = admin.getUser_id();
            String uids = "";
            List<TeamMemberBean> listMems = teamData.getListMems();
            for (TeamMemberBean user : listMems) {
                if (user.getManager() == 1) {
                    continue;
                }
                if (user.getUser_id() == admin_id) {
                    continue;
                }
                uids = TextUtils.isEmpty(uids) ? uids + user.getUser_id() : uids + "," + user.getUser_id();
            }
            erpuser_editteam(team_id, team_name, 2, admin_id, uids);
        } else {
            // Any other request code with RESULT_OK simply reloads the team.
            getTeamDetail();
        }
    }


    /**
     * Sends the current non-manager members as "selectUser" and the manager as "admin" to the
     * picker. The picks return as request code 102.
     */
    @Override
    public void onTeamMemberAdd(TeamMemberBean teamBean) {
        if (teamData == null) {
            return;
        }
        List<TeamMemberBean> datas = new ArrayList<>();
        TeamMemberBean admin = null;
        for (TeamMemberBean user : teamData.getListMems()) {
            if (user.getManager() == 1) {
                admin = user;
            } else {
                datas.add(user);
            }
        }
        Intent intent = new Intent(context, TeamMemberActivity.class);
        // The cast holds because ArrayList is Serializable.
        intent.putExtra("selectUser", (Serializable) datas);
        intent.putExtra("teamManager", "teamEdit");
        intent.putExtra("admin", admin);
        intent.putExtra("isAdd", true);
        startActivityLeft(intent, 102);
    }

    @Override
    public void onTeamMemberDel(TeamMemberBean teamMember) {
        if (teamData == null) {
            return;
        }
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("提示", "确定要删除该成员吗");
        confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void confirmDialogConfirm() {
                // Rebuilds uids from the current list without the deleted member, matched by user
                // id, and keeps the manager as admin_id. With manager 3 and members 5 and 8,
                // deleting 8 sends admin_id 3 and uids "5".
                String team_id = teamData.getTeam_id();
                String team_name = teamData.getName();
                int admin_id = 0;
                String uids = "";
                List<TeamMemberBean> listMems = teamData.getListMems();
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
     * The name sent always comes from the edit box, so any member change also saves a rename the
     * user has typed. The name is trimmed, and an empty one, such as a name of only spaces, blocks
     * the save before any request is made.
     */
    private void erpuser_editteam(String team_id, String team_name, int step, int admin_id, String uids) {
        String name = tv_team_name.getText().toString().trim();
        if (name.equals("")) {
            CommonUtil.sendToast(context, "请输入团队名称");
            return;
        }
        showProgressDialog();
        Map<String, String> maps = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        // uid is the id stored under "user_id" in the shared settings.
        jsonObject.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));//用户ID
        jsonObject.put("teamid", team_id);//团队ID
        jsonObject.put("teamname", name);//团队名称
        // Step 2 asks this endpoint to save; getTeamDetail uses step 1 on the same endpoint to
        // read.
        jsonObject.put("step", step);
        jsonObject.put("admin_id", admin_id);//负责人用户ID
        jsonObject.put("uids", uids);//成员列表，用“,”分割用户id
        maps.put("data", jsonObject.toString());
        // Both callbacks post their work through runOnUiThread before touching the progress dialog
        // or views.
        okHttp.doPost(Protocol.ERPUSER_EDITTEAM, maps, new OkHttpManager.MyCallBack() {
            @Override
            public void onFailure(String code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        // On failure the progress dialog closes and the server's message is shown;
                        // the screen keeps its old data.
                        CommonUtil.sendToast(context, message);
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        // A successful save is followed by a reload, so the screen shows the team
                        // as the server now returns it.
                        getTeamDetail();
                    }
                });
            }
        });
    }

    /**
     * Sets RESULT_OK before anything else, so the caller is told to refresh even if teamData is
     * null or the reload fails. It then posts step 1 with the team id and parses the whole
     * response body as a TeamMemberBean.
     */
    private void getTeamDetail() {
        setResult(RESULT_OK);
        if (teamData == null) {
            return;
        }
        showProgressDialog();
        Map<String, String> maps = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));//用户ID
        jsonObject.put("teamid", teamData.getTeam_id());//团队ID
        jsonObject.put("step", 1);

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
                // The raw response is logged before parsing.
                Log.e("data", data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        // If parsing gives null, the old screen stays, but teamData becomes null.
                        // Later actions on this screen then return early.
                        teamData = new Gson().fromJson(data, TeamMemberBean.class);
                        if (teamData != null) {
                            showData();
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts only the user id and team id to the dismiss endpoint. On success the screen closes
     * with RESULT_OK; on failure it stays open and shows the server's message.
     */
    private void dismissTeam() {
        if (teamData == null) {
            return;
        }
        showProgressDialog();
        Map<String, String> maps = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));//用户ID
        jsonObject.put("teamid", teamData.getTeam_id());//团队ID
        maps.put("data", jsonObject.toString());
        okHttp.doPost(Protocol.ERPUSER_DISMISSTEAM, maps, new OkHttpManager.MyCallBack() {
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
                        // RESULT_OK lets the caller know the team list has changed before this
                        // screen finishes.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
    }
}
