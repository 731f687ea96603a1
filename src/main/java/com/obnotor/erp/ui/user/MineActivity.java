/*
 * Shows the user's profile hub. On every onResume it fetches the user-center record, keeps it in
 * infoBean, and fills the avatar, name, workplace and role fields. It also stores the workplace in
 * SharedPreferences and shows the team-manager row only for role "erp_chief". Until that record
 * arrives, most rows do nothing when tapped; the personal-info row always works. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy, and a "logout" event, such as
 * the one MyLouPanActivity posts, closes it.
 */
package com.obnotor.erp.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.AdminInfoBean;
import com.obnotor.erp.bean.EventBusBean;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MineActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_username;
    private TextView tv_version;
    private TextView tv_qianming;
    private CircleImageView head_img;
    private ImageView topbar_left_bt;
    private TextView tv_roleName;
    private LinearLayout line_team_manager;
    /**
     * Null until the first successful user-center reply. onClick uses it as a gate, and the role
     * it carries is forwarded to the child screens.
     */
    private AdminInfoBean infoBean;

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_mine;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread, so finish() is called there. Keys other than "logout" are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tablePlanEventBus(EventBusBean bean) {
        if (bean.getKey().equals("logout")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching an activity that is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTopBarTextColor();

        head_img = (CircleImageView) findViewById(R.id.head_img);

        head_img.setOnClickListener(this);

        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_qianming = (TextView) findViewById(R.id.tv_qianming);
        tv_roleName = (TextView) findViewById(R.id.tv_roleName);

        findViewById(R.id.rel_kefu).setOnClickListener(this);
        findViewById(R.id.rel_shangwu).setOnClickListener(this);
        findViewById(R.id.rel_loupan).setOnClickListener(this);
        findViewById(R.id.rel_team).setOnClickListener(this);
        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
        findViewById(R.id.rel_about).setOnClickListener(this);
        findViewById(R.id.rel_setting).setOnClickListener(this);
        findViewById(R.id.line_myinfo).setOnClickListener(this);
        line_team_manager = findViewById(R.id.line_team_manager);
        line_team_manager.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The version label is "V" followed by whatever CommonUtil.getVersionCode returns; a value
        // of 12 shows as "V12".
        tv_version.setText("V" + CommonUtil.getVersionCode(getApplicationContext()));

        // The request runs on every resume, not only in initData, so the header reflects changes
        // made while another screen was in front.
        getUserDetail();
    }

    @Override
    protected void initData() {
        super.initData();

    }


    @Override
    public void onClick(View v) {
        // Stays null for the back button and for any gated row tapped before infoBean loads, so
        // nothing is started in those cases.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rel_kefu:
                if (infoBean != null) {
                    intent = new Intent(context, KefuActivity.class);
                }
                break;
            case R.id.rel_about:
                if (infoBean != null) {
                    intent = new Intent(context, About1FActivity.class);
                }
                break;
            case R.id.rel_shangwu:
                if (infoBean != null) {
                    intent = new Intent(context, ShangWuActivity.class);
                    // The shangwu, loupan and team screens receive the role from the loaded record
                    // under the "role" extra.
                    intent.putExtra("role", infoBean.getRole());
                }
                break;
            case R.id.rel_loupan:
                if (infoBean != null) {
                    intent = new Intent(context, MyLouPanActivity.class);
                    intent.putExtra("role", infoBean.getRole());
                }
                break;
            case R.id.rel_team:
                if (infoBean != null) {
                    intent = new Intent(context, MyTeamActivity.class);
                    intent.putExtra("role", infoBean.getRole());
                }
                break;
            case R.id.rel_setting:
                if (infoBean != null) {
                    intent = new Intent(context, SettingActivity.class);
                }
                break;
            case R.id.line_team_manager:
                if (infoBean != null) {
                    intent = new Intent(context, MyTeamManagerActivity.class);
                }
                break;
            case R.id.topbar_left_bt:
                finish();
                break;
            case R.id.line_myinfo:
                // Not gated on infoBean, so this screen opens even before the profile has loaded.
                intent = new Intent(context, MyInfoActivity.class);
                break;
        }
        if (intent != null) {
            startActivityLeft(intent);
        }
    }


    /**
     * No progress dialog is shown, and failures are ignored, so the views keep whatever the last
     * successful reply put there.
     */
    private void getUserDetail() {
        Map<String, String> map = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));
        map.put("data", object.toString());
        okHttp.doPost(Protocol.ERPUSER_USERCENTER, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onFailure(String code, final String msg) {
            }

            @Override
            public void onSuccess(final String data) {
                Log.e("data", data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reply is parsed in two stages: fastjson takes the "adminInfo" field
                        // as a string, then Gson maps that string onto AdminInfoBean. Gson returns
                        // null for a null string, which the check below covers.
                        JSONObject object1 = JSONObject.parseObject(data);
                        String adminInfo = object1.getString("adminInfo");
                        Gson gson = new Gson();
                        infoBean = gson.fromJson(adminInfo, AdminInfoBean.class);
                        if (infoBean != null) {
                            String touxiang = infoBean.getAvatar();
                            if (StringUtils.isNotEmpty(touxiang)) {
                                // The avatar URL is evicted from the disk and memory caches first,
                                // so an image changed under the same URL is fetched again instead
                                // of being shown from cache.
                                DiskCacheUtils.removeFromCache(touxiang, imageLoader.getDiskCache());
                                MemoryCacheUtils.removeFromCache(touxiang, imageLoader.getMemoryCache());
                                imageLoader.displayImage(touxiang, head_img, imageOptions);
                            }

                            tv_username.setText(infoBean.getName());
                            // The workplace is persisted under "work_place", so it outlives this
                            // screen.
                            SharedPreferencesUtil.setSetting(getApplicationContext(), "work_place", infoBean.getWorkplace());
                            tv_qianming.setText(infoBean.getWorkplace());
                            tv_roleName.setText(infoBean.getRoleName());

                            // The comparison is exact and case-sensitive; every other role hides
                            // the team-manager row.
                            if (infoBean.getRole().equals("erp_chief")) {
                                line_team_manager.setVisibility(View.VISIBLE);
                            } else {
                                line_team_manager.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        });
    }

}
