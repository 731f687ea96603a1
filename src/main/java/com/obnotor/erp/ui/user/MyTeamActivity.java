/*
 * Shows three grids of team members loaded from one ERPUSER_USERMANAGE response, whose erp_chief,
 * erp_adviser and erp_every arrays fill guanliMembers, guwenMembers and chengyuanMembers through
 * showData. Adding from the first two grids opens TeamMemberActivity, while adding from the third
 * grid, or tapping tv_add, opens TeamAddPersonDialog. Deleting asks for confirmation, posts
 * ERPUSER_DELETEFLOORSUSER and then reloads the whole list. The raw response is kept in apiData so
 * the three help icons can build a popup from the matching note object. A Refresh event on the
 * EventBus, a successful add in the dialog and a successful delete each trigger the same full
 * reload.
 */
package com.obnotor.erp.ui.user;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.obnotor.erp.dialog.ConfirmDialog;
import com.obnotor.erp.dialog.TeamAddPersonDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.user.adapter.MyTeamAdapter;
import com.obnotor.erp.util.ListSortUtil;
import com.obnotor.erp.widget.Solve7PopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTeamActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rec_guanli,rec_guwen,rec_chengyuan;
    private MyTeamAdapter guanliPersonAdapter,guwenPersonAdapter,chengyuanPersonAdapter;
    /**
     * Each list is created once and only refilled in place by showData, so the list objects handed
     * to the adapters in initViews stay the same objects.
     */
    private List<TeamMemberBean> guanliMembers = new ArrayList<>();
    private List<TeamMemberBean> guwenMembers = new ArrayList<>();
    private List<TeamMemberBean> chengyuanMembers = new ArrayList<>();
    /**
     * Rebuilt by initPop on every help-icon tap and replaced each time.
     */
    private Solve7PopupWindow popupWindow;
    private TextView tv_add;
    private ImageView wenhao_chengyuan,wenhao_guanli,wenhao_guwen;

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_team_person_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard prevents a second registration of the same instance, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no Refresh event reaches an activity that is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tablePlanEventBus(EventBusBean bus) {
        // Runs on the main thread, so it can toast and reload directly; any key other than Refresh
        // is ignored.
        if (bus.getKey().equals("Refresh")){
            CommonUtil.sendToast(context,"操作成功");
            allFloorsUser();
        }
    }
    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        tv_add = (TextView)findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
        rec_guanli = (RecyclerView)findViewById(R.id.rec_guanli);
        // Four columns per row, with vertical scrolling turned off so the grid never scrolls on
        // its own.
        GridLayoutManager layoutManager = new GridLayoutManager(context,4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rec_guanli.setLayoutManager(layoutManager);
        guanliPersonAdapter = new MyTeamAdapter(guanliMembers,true);
        // The key passed from each callback picks the TeamMemberActivity action and also the
        // delete type in deleteFloorsUser.
        guanliPersonAdapter.setListener(new MyTeamAdapter.OnTeamMemberCallBackListener() {
            @Override
            public void onTeamMemberAdd(TeamMemberBean bean) {
                toUserListActivity("erp_chief",true);
            }

            @Override
            public void onTeamMemberDel(TeamMemberBean bean) {
                deleteFloorsUser("erp_chief",bean);
            }
        });
        rec_guanli.setAdapter(guanliPersonAdapter);

        rec_guwen = (RecyclerView)findViewById(R.id.rec_guwen);
        // Same non-scrolling four-column grid; each RecyclerView needs its own layout manager
        // because one manager cannot be attached to two views.
        GridLayoutManager layoutManager2 = new GridLayoutManager(context,4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rec_guwen.setLayoutManager(layoutManager2);
        guwenPersonAdapter = new MyTeamAdapter(guwenMembers,true);
        guwenPersonAdapter.setListener(new MyTeamAdapter.OnTeamMemberCallBackListener() {
            @Override
            public void onTeamMemberAdd(TeamMemberBean bean) {
                toUserListActivity("erp_adviser",true);
            }

            @Override
            public void onTeamMemberDel(TeamMemberBean bean) {
                deleteFloorsUser("erp_adviser",bean);
            }
        });
        rec_guwen.setAdapter(guwenPersonAdapter);


        rec_chengyuan = (RecyclerView)findViewById(R.id.rec_chengyuan);
        GridLayoutManager layoutManager3 = new GridLayoutManager(context,4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rec_chengyuan.setLayoutManager(layoutManager3);
        chengyuanPersonAdapter =new MyTeamAdapter(chengyuanMembers,true);
        chengyuanPersonAdapter.setListener(new MyTeamAdapter.OnTeamMemberCallBackListener() {
            @Override
            public void onTeamMemberAdd(TeamMemberBean bean) {
               // Adding to this grid reuses the tv_add click path, so it opens TeamAddPersonDialog
               // instead of TeamMemberActivity.
               tv_add.performClick();
            }

            @Override
            public void onTeamMemberDel(TeamMemberBean bean) {
                // erp_every is the only key that deleteFloorsUser maps to type 2.
                deleteFloorsUser("erp_every",bean);
            }
        });
        rec_chengyuan.setAdapter(chengyuanPersonAdapter);
        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
        wenhao_guanli = (ImageView)findViewById(R.id.wenhao_guanli);
        wenhao_guwen = (ImageView)findViewById(R.id.wenhao_guwen);
        wenhao_chengyuan = (ImageView)findViewById(R.id.wenhao_chengyuan);
        wenhao_guanli.setOnClickListener(this);
        wenhao_guwen.setOnClickListener(this);
        wenhao_chengyuan.setOnClickListener(this);
    }

    /**
     * Nothing is sent until the dialog is confirmed, and cancelling does nothing. On success the
     * full list is fetched again rather than removing bean locally, so all three grids show the
     * server's state.
     */
    private void deleteFloorsUser(final String keyname, final TeamMemberBean bean) {
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("提示","确定要删除该成员吗");
        confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void confirmDialogConfirm() {
                final int type,userid;
                 // type is 2 for erp_every and 1 for any other key, so erp_chief and erp_adviser
                 // both send 1; for example, removing an adviser whose user id is 57 sends type 1
                 // and userids 57.
                 type=keyname.equals("erp_every")?2:1;
                 userid = bean.getUser_id();
                showProgressDialog();
                Map<String, String> par = new HashMap<>();
                JSONObject json = new JSONObject();
                json.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(),
                        "user_id"));
                json.put("type",type);
                json.put("userids",userid);
                // The JSON text travels as the string value of one form field named data, the same
                // shape every request here uses.
                par.put("data", json.toString());
                okHttp.doPost(Protocol.ERPUSER_DELETEFLOORSUSER, par, new OkHttpManager.MyCallBack() {
                    @Override
                    public void onFailure(String reqApi, final String msg) {
                        // Both callbacks go through runOnUiThread because they dismiss the
                        // progress dialog and show a toast, so these view updates run on the main
                        // thread whatever thread the callback arrives on.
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
                        Log.e("data",data);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dissmissProgressDialogUsed();
                                allFloorsUser();
                            }
                        });
                    }
                });

            }

            @Override
            public void confirmDialogCancel() {

            }
        });
        confirmDialog.show(getFragmentManager(),"confirmDialog");
    }

    @Override
    protected void initData() {
        super.initData();
        allFloorsUser();
    }

    /**
     * userType becomes the action extra, which the callers in initViews set to erp_chief or
     * erp_adviser; the activity is started with request code 100.
     */
    private void toUserListActivity(String userType,boolean canAdd){
        Intent intent = new Intent(context, TeamMemberActivity.class);
        intent.putExtra("action", userType);
        intent.putExtra("isAdd", canAdd);
        startActivityLeft(intent, 100);
    }


    /**
     * The last successful ERPUSER_USERMANAGE response text. It stays empty until the first load
     * succeeds, which keeps the help icons inert in onClick, and initPop parses it again to read
     * the note objects.
     */
    String apiData="";
    /**
     * Each key is parsed on its own. A key that is absent or null makes Gson return null, and that
     * list is then kept unchanged rather than cleared, while an empty JSON array does clear it.
     * setData is called only for the lists that were refilled.
     */
    private void showData(String data) {
        Gson gson = new Gson();
        JSONObject datajson = JSONObject.parseObject(data);
        List<TeamMemberBean> newguanliMembers = gson.fromJson(datajson.getString("erp_chief"), new TypeToken<List<TeamMemberBean>>() {
        }.getType());
        List<TeamMemberBean> newguwenMembers = gson.fromJson(datajson.getString("erp_adviser"), new TypeToken<List<TeamMemberBean>>() {
        }.getType());
        List<TeamMemberBean> newchengyuanMembers = gson.fromJson(datajson.getString("erp_every"), new TypeToken<List<TeamMemberBean>>() {
        }.getType());
       if (newguanliMembers!=null){
           guanliMembers.clear();
           guanliMembers.addAll(newguanliMembers);
           guanliPersonAdapter.setData();
       }
       if (newguwenMembers!=null){
           guwenMembers.clear();
           guwenMembers.addAll(newguwenMembers);
           guwenPersonAdapter.setData();
       }
       if (newchengyuanMembers!=null){
           chengyuanMembers.clear();
           chengyuanMembers.addAll(newchengyuanMembers);
           chengyuanPersonAdapter.setData();
       }
    }

    /**
     * 楼层负责人/顾问/成员管理
     */
    private void allFloorsUser() {
        // Only the current uid is sent; the response carries the three member arrays and the note
        // objects that initPop reads.
        showProgressDialog();
        Map<String, String> par = new HashMap<>();
        JSONObject json = new JSONObject();
        json.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(),
                "user_id"));
        par.put("data", json.toString());
        okHttp.doPost(Protocol.ERPUSER_USERMANAGE, par, new OkHttpManager.MyCallBack() {
            @Override
            public void onFailure(String reqApi, final String msg) {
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
                Log.e("data",data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        // apiData is assigned only on success, so a failed reload keeps the
                        // previous response available for the popups.
                        apiData = data;
                        showData(data);
                    }
                });
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_bt:
                finish();
                break;
            case R.id.tv_add:
                // A new dialog is created on each tap, and its addPersonSuccess callback reloads
                // all three grids.
                TeamAddPersonDialog dialog = TeamAddPersonDialog.newInstance();
                dialog.setListener(new TeamAddPersonDialog.DialogListener() {
                    @Override
                    public void addPersonSuccess() {
                      allFloorsUser();
                    }
                });
                dialog.show(getFragmentManager(),"TeamAddPersonDialog");
                break;
            case R.id.wenhao_guanli:
                // Nothing is shown until a response has loaded, because initPop parses apiData.
                if (TextUtils.isEmpty(apiData)) break;
                // The values 1, 2 and 3 select the erp_chiefNote, erp_adviserNote and
                // erp_everyNote objects in initPop.
                initPop(1);
                popupWindow.showAsDropDown(wenhao_guanli);
                break;
            case R.id.wenhao_guwen:
                if (TextUtils.isEmpty(apiData)) break;
                initPop(2);
                popupWindow.showAsDropDown(wenhao_guwen);
                break;
            case R.id.wenhao_chengyuan:
                if (TextUtils.isEmpty(apiData)) break;
                initPop(3);
                popupWindow.showAsDropDown(wenhao_chengyuan);
                break;
        }
    }
    /**
     * 备注
     */
    private void initPop(int i) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_layout_tips, null);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_note_title);
        LinearLayout line_content = (LinearLayout)contentView.findViewById(R.id.line_note_content);
        line_content.removeAllViews();//移除所有子布局
        JSONObject datajson = JSONObject.parseObject(apiData);
        JSONObject noteJson = null;
        if (i==1){
            noteJson = datajson.getJSONObject("erp_chiefNote");
        }else if (i==2){
            noteJson = datajson.getJSONObject("erp_adviserNote");
        }else if (i==3){
            noteJson = datajson.getJSONObject("erp_everyNote");
        }
        // Each note object holds a title string and an arr object that maps number keys to text.
        String noteTitle = noteJson.getString("title");
        JSONObject noteArrJson = noteJson.getJSONObject("arr");
        List<TeamMemberBean> notes = new ArrayList<>();
        // Each key of arr becomes one bean, with the key stored through setTeamid and its text
        // through setTeamName.
        Iterator<String> iterator=noteArrJson.keySet().iterator();
        while(iterator.hasNext()) {
            String key = iterator.next();
            TeamMemberBean noteBean = new TeamMemberBean();
            noteBean.setTeamid(key);
            noteBean.setTeamName(noteArrJson.getString(key));
            notes.add(noteBean);
        }
        // getTeam_id values are compared as integers, so 2 sorts before 10 where string order
        // would put 10 first; a value that is not a number makes parseInt throw.
        Collections.sort(notes, new Comparator<TeamMemberBean>() {
            @Override
            public int compare(TeamMemberBean o1, TeamMemberBean o2) {
                return Integer.parseInt(o1.getTeam_id()) - Integer.parseInt(o2.getTeam_id());
            }
        });
        tv_title.setText(noteTitle);
        // The list is then ordered once more through ListSortUtil on team_id ascending, before any
        // rows are added.
        ListSortUtil.sort(notes,"team_id","asc");
        for (int j = 0; j <notes.size() ; j++) {
                    View view_txt = getLayoutInflater().inflate(R.layout.item_tip_textview, null);
                    TextView tv_note = (TextView)view_txt.findViewById(R.id.tv_note_txt);
                    // Each row reads key, dot, text; for example, key 3 with text Rules is shown
                    // as 3.Rules.
                    tv_note.setText(notes.get(j).getTeamid()+"."+notes.get(j).getTeamName());
                    line_content.addView(view_txt);
        }
        // WRAP_CONTENT in both directions sizes the window to the title and the note rows.
        popupWindow = new Solve7PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // Colour 0 is fully transparent. A background drawable together with setOutsideTouchable
        // lets a tap outside the window dismiss it.
        ColorDrawable colorDrawable = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(colorDrawable);
    }
}
