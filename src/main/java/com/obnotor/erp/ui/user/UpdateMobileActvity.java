/*
 * Changes the account's bound mobile number in two steps: btn_getrandom asks the server to send a
 * verification code to the typed number, and btn_update submits the number and the code together
 * with the stored uid. A successful code request starts a 60-second TimeCount, which keeps
 * btn_getrandom unclickable and shows the seconds left. A successful change clears the stored
 * login settings, opens LoginActivity, posts a logout event and finishes, so the user has to sign
 * in again.
 */
package com.obnotor.erp.ui.user;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.EventBusBean;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.login.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class UpdateMobileActvity extends BaseActivity implements View.OnClickListener{
    private EditText edit_phone,edit_random;
    private Button btn_getrandom;

    @Override
    protected int getContentLayoutId() {
        return  R.layout.act_update_mobile;
    }

    @Override
    protected void initData() {
        super.initData();
        // 60000 ms with 1000 ms ticks gives a 60-second countdown that updates once a second; it
        // is created here and started only by a successful getVercode.
        timeCount=new TimeCount(60000,1000);
    }

    @Override
    protected void initViews() {
        super.initViews();
        edit_phone = (EditText)findViewById(R.id.edit_phone);
        edit_random = (EditText)findViewById(R.id.edit_random);
        btn_getrandom=(Button)findViewById(R.id.btn_getrandom);
        btn_getrandom.setOnClickListener(this);
        findViewById(R.id.btn_update).setOnClickListener(this);
        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_left_bt:
                finish();
                break;
            case R.id.btn_getrandom:
                String mobile= edit_phone.getText().toString();
                // Only emptiness is checked here; the number's format is not validated.
                if (StringUtils.isNotEmpty(mobile)){
                    getVercode(mobile);
                }else {
                    CommonUtil.sendToast(context,"手机号不能为空");
                }
                break;
            case R.id.btn_update:
                String phone = edit_phone.getText().toString();
                String code = edit_random.getText().toString();
                // The phone is checked before the code, so when both are empty only the phone
                // prompt appears.
                if (StringUtils.isNotEmpty(phone)){
                    if (StringUtils.isNotEmpty(code)){
                        vercodeLogin(phone, code);
                    }else {
                        CommonUtil.sendToast(context,"请输入验证码");
                    }
                }else {
                    CommonUtil.sendToast(context,"请输入手机号");
                }
                break;
        }
    }

    /**
     * Removing user_id means later requests read no stored uid. The login screen is started and
     * the logout event posted before this activity finishes.
     */
    private void logout() {
        SharedPreferencesUtil.removeSetting(context, "user_id");
        SharedPreferencesUtil.removeSetting(context, "safe_test");
        SharedPreferencesUtil.removeSetting(context, "safe_pwd");
        //返回到登录页面
        Intent intent = new Intent(context, LoginActivity.class);
        startActivityLeft(intent);
        EventBusBean eventBusBean = new EventBusBean();
        eventBusBean.setKey("logout");
        EventBus.getDefault().post(eventBusBean);
        finish();
    }

    /**
     * Sends the new number under mobile_phone with the code; any success reply, whatever data
     * holds, leads straight to logout.
     */
    private void vercodeLogin(final String phoneNum, final String code){
        showProgressDialog();
        Map<String, String> par = new HashMap<>();
        JSONObject json = new JSONObject();
        json.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        json.put("mobile_phone", phoneNum);
        json.put("code", code);
        par.put("data", json.toString());
        okHttp.doPost(Protocol.ERP_CHANGEMOBILE, par, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        logout();
                    }
                });
            }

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
        });
    }

    /**
     * 获取验证码
     * @param mobile
     */
    private void getVercode(final String mobile) {
        showProgressDialog();
        Map<String, String> par = new HashMap<>();
        JSONObject json = new JSONObject();
        json.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        // This request names the field mobile, while vercodeLogin uses mobile_phone.
        json.put("mobile", mobile);
        par.put("data", json.toString());
        okHttp.doPost(Protocol.ERP_GETCHANGEMOBILERANDOM, par, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(context, "验证码发送成功");
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button usable at once.
                        timeCount.start();
                    }
                });
            }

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
        });
    }

    private TimeCount timeCount;

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks that would otherwise keep updating btn_getrandom after
        // the activity is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the label, the blue colour and the clickability that onTick changed.
            btn_getrandom.setText("获取验证码");
            btn_getrandom.setTextColor(getResources().getColor(R.color.blue));
            btn_getrandom.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division drops the remainder, so for example 45300 ms left is shown as 45秒.
            btn_getrandom.setClickable(false);
            btn_getrandom.setTextColor(getResources().getColor(R.color.gray));
            btn_getrandom.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
