/*
 * Lets the user pick team members from a server-supplied list, either to hand the choice back to
 * the calling screen or to add the chosen users through a server request. initViews builds two
 * lists that share state with this activity: the full member list (personAdapter over members) and
 * a horizontal strip of picks (selectAdapter over selectMembers). initData reads the launch
 * extras, sets the labels and calls allFloorsUser, which fills members and then marks or removes
 * entries depending on the mode in teamManager. A tap on tv_add either returns the selection with
 * setResult or sends the picked ids to the server.
 */
package com.obnotor.erp.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.user.adapter.TeamPersonAdapter;
import com.obnotor.erp.ui.user.adapter.UserSelectAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择组员
 */
public class TeamMemberActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private RecyclerView rec_person_select;
    private TeamPersonAdapter personAdapter;
    private UserSelectAdapter selectAdapter;
    /**
     * Shared with selectAdapter and only changed in place, so notifyDataSetChanged on that adapter
     * shows the current picks.
     */
    private List<TeamMemberBean> selectMembers = new ArrayList<>();
    /**
     * Shared with personAdapter; allFloorsUser clears and refills this same list instead of
     * replacing it, so the adapter keeps seeing it.
     */
    private List<TeamMemberBean> members = new ArrayList<>();
    private TextView tv_add;
    private TextView top_title;
    private String action = "";//角色
    private boolean isAdd = false;//是否添加

    /**
     * "fuzeren" means choose a single leader, "teamEdit" hides users already in selectUser, and
     * any other non-empty value pre-selects them; when empty, the screen instead posts the picks
     * to the server.
     */
    private String teamManager = "";//fuzeren：选择负责人
    private TeamMemberBean admin;//负责人
    private List<TeamMemberBean> selectUser;//原有选中

    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        top_title = (TextView) findViewById(R.id.top_title);
        tv_add = (TextView) findViewById(R.id.tv_add);
        // set listener
        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        personAdapter = new TeamPersonAdapter(members, true);
        // The callback reads rec_person_select and selectAdapter, which are assigned further down;
        // that works because it only runs on item clicks, after this method has finished.
        personAdapter.setListener(new TeamPersonAdapter.OnClickPersonListener() {
            @Override
            public void onPersonItemClick(TeamMemberBean bean) {
                // Rebuilds the picks from the adapter's own selection rather than toggling one
                // bean, so the strip always mirrors the adapter.
                selectMembers.clear();
                selectMembers.addAll(personAdapter.getSelectMembers());
                selectAdapter.notifyDataSetChanged();
                if (selectMembers.size() > 0)
                    rec_person_select.setVisibility(View.VISIBLE);
                else
                    rec_person_select.setVisibility(View.GONE);
            }
        });
        recyclerView.setAdapter(personAdapter);
        //选中列表
        rec_person_select = (RecyclerView) findViewById(R.id.rec_person_select);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rec_person_select.setLayoutManager(manager);
        selectAdapter = new UserSelectAdapter(selectMembers);
        rec_person_select.setAdapter(selectAdapter);
        // Hidden until something is picked; the item callback shows it again when selectMembers
        // becomes non-empty.
        rec_person_select.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        teamManager = getIntent().getStringExtra("teamManager");
        // Unchecked cast from the Serializable extra; null when the caller passed no list.
        selectUser = (List<TeamMemberBean>) getIntent().getSerializableExtra("selectUser");
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        admin = (TeamMemberBean) getIntent().getSerializableExtra("admin");
        action = getIntent().getStringExtra("action");
        // The button reads "add" or "delete" from isAdd, but any non-empty teamManager forces
        // "add" just below.
        if (isAdd) {
            tv_add.setText("添加");
        } else {
            tv_add.setText("删除");
        }

        if (!TextUtils.isEmpty(teamManager)) {//组长  组员
            tv_add.setText("添加");
            if (teamManager.equals("fuzeren"))
                top_title.setText("选择团队负责人");
            else
                top_title.setText("添加成员");
        }

        // Runs after the extras are read, because the request and the marking of its results
        // depend on action, isAdd, admin, selectUser and teamManager.
        allFloorsUser();

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_team_mamber;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_bt:
                finish();
                break;
            case R.id.tv_add:
                // With a teamManager mode the result goes back to the caller with RESULT_OK: one
                // bean under "admin" in leader mode, otherwise the picked list under "users"; with
                // nothing picked a toast is shown and the screen stays open.
                if (!TextUtils.isEmpty(teamManager)) {
                    if (teamManager.equals("fuzeren")) {
                        if (personAdapter != null && personAdapter.getCurreBean() != null) {
                            Intent intent = new Intent();
                            intent.putExtra("admin", personAdapter.getCurreBean());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else
                            CommonUtil.sendToast(context, "请选择团队负责人");
                    } else {
                        if (selectMembers != null && selectMembers.size() > 0) {
                            Intent intent = new Intent();
                            intent.putExtra("users", (Serializable) selectMembers);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else
                            CommonUtil.sendToast(context, "请选择团队成员");
                    }

                } else {
                    // Joins the picked user ids with commas and no trailing comma, e.g. ids 3, 7
                    // and 9 give "3,7,9"; only the add case then sends them.
                    if (selectMembers != null && selectMembers.size() > 0) {
                        String ids = "";
                        for (TeamMemberBean b : selectMembers) {
                            if (TextUtils.isEmpty(ids)) {
                                ids = ids + b.getUser_id();
                            } else {
                                ids = ids + "," + b.getUser_id();
                            }
                        }
                        if (isAdd) {
                            chooseUserAdd(ids);
                        }

                    }
                }


                break;
        }
    }

    //添加
    private void chooseUserAdd(String ids) {
        // The dialog opened here is closed on the UI thread in both the failure and the success
        // callback.
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        // The current user's id comes from stored settings; role is sent only when action is
        // non-empty.
        jsonObject.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));
        jsonObject.put("userids", ids);
        if (!TextUtils.isEmpty(action))
            jsonObject.put("role", action);
        params.put("data", jsonObject.toString());
        okHttp.doPost(Protocol.ERPUSER_CHOOSEUSERADD, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onFailure(String url, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(context, msg);
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                Log.e("data", data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        // On success the other screens are told through EventBus to reload, then
                        // this screen closes without returning a result.
                        EventBus.getDefault().post(new EventBusBean("Refresh"));
                        finish();
                    }
                });
            }
        });
    }


    private void allFloorsUser() {
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));
        // The else belongs to the inner if: with an empty action no role is sent at all; otherwise
        // add mode asks for "erp_every" and any other mode sends action itself.
        if (!TextUtils.isEmpty(action))
            if (isAdd) {
                jsonObject.put("role", "erp_every");
            } else {
                jsonObject.put("role", action);
            }
        params.put("data", jsonObject.toString());
        okHttp.doPost(Protocol.ERPUSER_ALLFLOORSUSER, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onFailure(String url, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(context, msg);
                    }
                });
            }

            @Override
            public void onSuccess(final String data) {
                Log.e("data", data);
                // The callback may arrive off the main thread, so parsing and list changes are
                // posted to the UI thread, where the adapter can safely be notified.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        JSONObject object = JSONObject.parseObject(data);
                        Gson gson = new Gson();
                        // The member array is read from the "listMems" field of the response; if
                        // Gson yields null the current list and adapter are left untouched.
                        List<TeamMemberBean> list = gson.fromJson(object.getString("listMems"), new TypeToken<List<TeamMemberBean>>() {
                        }.getType());
                        if (list != null) {
                            members.clear();
                            members.addAll(list);
                            //选择列表中人员已经选中
                            if (!TextUtils.isEmpty(teamManager)) {//组长  组员
                                // Leader mode switches the adapter to single choice and
                                // pre-selects whichever entry has the current leader's user id.
                                if (teamManager.equals("fuzeren")) {//负责人变更 只能选择一个人
                                    personAdapter.setOnly(true);
                                    if (admin != null)
                                        for (TeamMemberBean bean : members) {
                                            if (bean.getUser_id() == admin.getUser_id())
                                                bean.setSelect(true);
                                        }
                                } else {
                                    // Member mode allows many picks and first drops the leader
                                    // from the list so the leader cannot be added as a member.
                                    top_title.setText("添加成员");
                                    personAdapter.setOnly(false);
                                    //本身是管理员不计入
                                    if (admin != null)
                                        for (TeamMemberBean bean : members) {
                                            if (bean.getUser_id() == admin.getUser_id()) {
                                                // Removing while iterating is followed at once by
                                                // break, so the for-each loop never advances past
                                                // the change.
                                                members.remove(bean);
                                                break;
                                            }
                                        }
                                    //去除已有的 编辑 本身选择一致
                                    if (selectUser != null) {
                                        // In "teamEdit" mode each user already in selectUser is
                                        // removed from the list, one match per selected user; the
                                        // break after remove stops the inner loop before it can
                                        // iterate again.
                                        if (teamManager.equals("teamEdit")) {
                                            for (TeamMemberBean b : selectUser) {
                                                for (TeamMemberBean d : members) {
                                                    if (d.getUser_id() == b.getUser_id()) {
                                                        members.remove(d);
                                                        break;
                                                    }
                                                }
                                            }
                                        } else {
                                            // In other member modes nothing is removed: every
                                            // entry whose user id matches one in selectUser starts
                                            // out selected.
                                            for (TeamMemberBean d : members) {
                                                for (TeamMemberBean b : selectUser) {
                                                    if (d.getUser_id() == b.getUser_id()) {
                                                        d.setSelect(true);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                            // One refresh covers every branch above, including when teamManager is
                            // empty and members is shown as returned.
                            personAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }
}
