/*
 * Settings screen that turns each tapped row into navigation or an account action. The actions
 * are: open message settings, open the password screen prefilled with the stored login name,
 * confirm a cache prompt, sign out at once, or confirm a second prompt. That second prompt posts
 * the stored user_id and floors_id to the server and signs out only if the request succeeds. Both
 * sign-out paths clear the same three stored settings, open LoginActivity, post a "logout" event
 * on the default EventBus and finish this screen.
 */
package com.obnotor.erp.ui.user;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.AppContext;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.EventBusBean;
import com.obnotor.erp.dialog.ConfirmDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.left.MessageControlActivity;
import com.obnotor.erp.ui.login.ForgetPasswordActivity;
import com.obnotor.erp.ui.login.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        // Every tappable view shares this activity as its listener, so onClick tells them apart by
        // view id; an id with no case in the switch does nothing.
        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
        findViewById(R.id.rel_xiaoxi).setOnClickListener(this);
        findViewById(R.id.rel_denglu).setOnClickListener(this);
        findViewById(R.id.rel_clear).setOnClickListener(this);
        findViewById(R.id.tv_zhuxiao).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_bt:
                finish();
                break;
            case R.id.rel_xiaoxi:
                startActivityLeft(new Intent(context, MessageControlActivity.class));
                break;
            case R.id.rel_denglu:
                // The stored login_name is passed to the password screen as the "phone" extra,
                // together with isPerson set to true.
                String phone = SharedPreferencesUtil.getSetting(context, "login_name");
                Intent intent = new Intent(context, ForgetPasswordActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("isPerson", true);
                startActivityLeft(intent);
                break;
            case R.id.rel_clear:
                // Confirming only shows a toast and cancelling does nothing; no stored setting is
                // read or changed in this branch.
                final ConfirmDialog dialog = ConfirmDialog.newInstance("提示", "是否要清除缓存");
                dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void confirmDialogConfirm() {
                        CommonUtil.sendToast(context, "清除成功");
                    }

                    @Override
                    public void confirmDialogCancel() {

                    }
                });
                dialog.show(getFragmentManager(), "confirm");
                break;
            case R.id.tv_logout:
                // Local sign-out with no server call; it removes the same three keys as logout().
                SharedPreferencesUtil.removeSetting(context, "user_id");
                SharedPreferencesUtil.removeSetting(context, "safe_test");
                SharedPreferencesUtil.removeSetting(context, "safe_pwd");
                // LoginActivity is started before finish(), so the login screen is already on its
                // way when this one closes; the "logout" event lets subscribers on the default bus
                // react.
                startActivityLeft(new Intent(context, LoginActivity.class));
                EventBusBean eventBusBean = new EventBusBean();
                eventBusBean.setKey("logout");
                EventBus.getDefault().post(eventBusBean);
                finish();
                break;
            case R.id.tv_zhuxiao:
                final ConfirmDialog dialog2 = ConfirmDialog.newInstance("提示", "确定要注销吗");
                dialog2.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void confirmDialogConfirm() {
                        // The floors_id is read through the application-wide context at confirm
                        // time, not when the dialog was built.
                        String floors_id = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "floors_id");
                        logoutFloors(floors_id);
                    }

                    @Override
                    public void confirmDialogCancel() {

                    }
                });
                dialog2.show(getFragmentManager(), "confirm");
                break;
        }
    }

    /**
     * 注销楼盘
     */
    private void logoutFloors(String floors_id) {
        // The progress dialog is dismissed in both callbacks, so it closes whether the request
        // fails or succeeds.
        showProgressDialog();
        Map<String, String> paramsMap = new HashMap<>();
        JSONObject obj = new JSONObject();
        // The body is one form field "data" holding JSON, for example
        // {"uid":"42","floors_id":"5"}, built from the stored user_id and the given floors_id.
        obj.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));
        obj.put("floors_id", floors_id);
        paramsMap.put("data", obj.toString());
        okHttp.doPost(Protocol.ERPUSER_LOGOUTFLOORS, paramsMap, new OkHttpManager.MyCallBack() {
            @Override
            public void onFailure(String errorCode, final String errorMsg) {
                // Dialog and toast work is posted to the main thread, because views must be
                // touched there whatever thread the callback runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        // The server's message is shown unchanged and the user stays signed in.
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
                        // Local sign-out happens only after the server reports success.
                        logout();
                    }
                });
            }
        });
    }

    /**
     * 退出登录
     */
    private void logout() {
        // Clears the three session keys, opens LoginActivity, posts the "logout" EventBusBean and
        // closes this screen, in that order.
        SharedPreferencesUtil.removeSetting(context, "user_id");
        SharedPreferencesUtil.removeSetting(context, "safe_test");
        SharedPreferencesUtil.removeSetting(context, "safe_pwd");
        startActivityLeft(new Intent(context, LoginActivity.class));
        EventBusBean eventBusBean = new EventBusBean();
        eventBusBean.setKey("logout");
        EventBus.getDefault().post(eventBusBean);
        finish();
    }
}
