/*
 * Lets a user reset a password by mobile verification code. When the isPerson extra is true, only
 * the title text changes. The get-code button posts the phone number to GET_VERCODE, and the
 * submit button checks all four fields before posting to RESET_PASSWORD. Both requests open a
 * progress dialog. A success goes to the local handler as message 1 or 2, and a failure goes to
 * baseHandler as message -1 with "message" and "code" in its bundle. A successful code request
 * starts a 60-second countdown that holds the get-code button disabled.
 */
package com.obnotor.erp.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 忘记密码，或者修改密码
 *
 */
public class ForgetPasswordActivity extends BaseActivity {

    private LinearLayout topbar_left_bt;
    private Button btn_getrandom;
    private EditText edit_phone;
    private EditText edit_random;
    private EditText edit_pwd;
    private EditText edit_pwd2;
    private Button btn_forget;
    private TextView top_title;

    private Context context;

    /**
     * Read from the isPerson intent extra, which defaults to false; it only switches the top title
     * text, and the requests are the same either way.
     */
    private boolean isPerson;  //true是有个人中心过来的。

    // 倒计时定时器
    private TimeCount timeCount;

    /**
     * Set from the phone intent extra. The click handlers read the edit field instead, through
     * local variables that shadow this field.
     */
    private String phone;

    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout)findViewById(R.id.topbar_left_bt);
        btn_getrandom = (Button)findViewById(R.id.btn_getrandom);
        edit_phone = (EditText)findViewById(R.id.edit_phone);
        edit_random = (EditText)findViewById(R.id.edit_random);
        edit_pwd = (EditText)findViewById(R.id.edit_pwd);
        edit_pwd2 = (EditText)findViewById(R.id.edit_pwd2);
        btn_forget = (Button)findViewById(R.id.btn_forget);
        top_title = (TextView)findViewById(R.id.top_title);
    }

    /**
     * Uses top_title and edit_phone, so the views from initViews must already be bound. A
     * non-empty phone extra is shown in gray and made non-focusable, so it cannot be edited. An
     * empty or missing one leaves the field editable.
     */
    @Override
    protected void initData() {
        context = this.getApplicationContext();

        phone = getIntent().getStringExtra("phone");
        isPerson = getIntent().getBooleanExtra("isPerson", false);
        if(isPerson){
            top_title.setText("修改密码");
        }

        if(StringUtils.isNotEmpty(phone)){
            edit_phone.setText(phone);
            edit_phone.setTextColor(getResources().getColor(R.color.gray_txt));
            edit_phone.setFocusable(false);
            edit_phone.setFocusableInTouchMode(false);
        }
        // A 60000 ms total with a 1000 ms interval gives one tick per second for a minute; the
        // timer is only created here and is started after a code is sent.
        timeCount = new TimeCount(60000, 1000);//构造CountDownTimer对象
    }

    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
        btn_getrandom.setOnClickListener(getRandomClickListerer);
        btn_forget.setOnClickListener(forgetPwdClickListener);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //退出
            back();
        }
    };

    /**获取验证码事件*/
    private View.OnClickListener getRandomClickListerer = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the field at click time, so a pre-filled locked number and a typed one are
            // handled the same way. Only emptiness is checked, so any non-empty text, even spaces,
            // is posted.
            String phone = edit_phone.getText().toString();
            if(StringUtils.isNotEmpty(phone)){
                getVercode(phone);
            }else {
                CommonUtil.sendToast(context,"手机号不能为空");
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login_forget;
    }

    /**
     * Cancelling stops further ticks and onFinish from updating the button after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Bound to the looper of the thread that built the activity, so the network callbacks post
     * here instead of touching views directly. The progress dialog is dismissed for every message
     * before the switch on what.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Only message 1 uses this payload; message 2 ignores the server response.
            String data = msg.getData().getString("data");
            switch (msg.what) {
                case 1:
                    doSucessGetVercode(data);
                    break;
                case 2:
                    CommonUtil.sendToast(context,"密码修改成功");
                    // After the success toast, back() leaves the screen; falling into default only
                    // breaks.
                    back();
                default:
                    break;
            }
        };
    };

    /**获取验证码*/
    private void getVercode(String phone){
        // The dialog opened here is closed by the handler on success. The phone is wrapped as JSON
        // with a mobile key and sent as the single form field named data.
        showProgressDialog();
        Map<String, String> parmas = new HashMap<String, String>();
        JSONObject bj = new JSONObject();
        bj.put("mobile",phone);
        parmas.put("data",bj.toString());
        okHttp.doPost(Protocol.GET_VERCODE, parmas, new OkHttpManager.MyCallBack(){
            @Override
            public void onSuccess(String data) {
                Message msg = new Message();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String code, String error_msg) {
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", error_msg);
                bundle.putString("code", code);
                msg.setData(bundle);
                // Failures go to baseHandler rather than the local handler, as what -1 with the
                // error text under message and the code under code.
                baseHandler.sendMessage(msg);
            }
        });
    }

    /**验证吗发送成功，开启倒计时*/
    private void doSucessGetVercode(String data){
        CommonUtil.sendToast(context,"验证码发送成功");
        // The toast shows for any success, but the countdown starts only if the response JSON has
        // a random key; otherwise the button stays usable at once.
        JSONObject jsonObject = JSONObject.parseObject(data);
        if(jsonObject.containsKey("random")){
            timeCount.start();
        }
    }

    /**忘记密码*/
    private View.OnClickListener forgetPwdClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            /**拼装数据，发送*/
            String phone = edit_phone.getText().toString();
            String random = edit_random.getText().toString();
            String pwd = edit_pwd.getText().toString();
            String pwd2 = edit_pwd2.getText().toString();

            // Checks run in the order phone, code, password, confirmation, then equality, and only
            // the first failure is toasted. Whitespace-only text counts as filled. The equality
            // test is exact and case-sensitive, so abc against ABC is rejected.
            if(StringUtils.isNotEmpty(phone)){
                if(StringUtils.isNotEmpty(random)){
                    if(StringUtils.isNotEmpty(pwd)){
                        if(StringUtils.isNotEmpty(pwd2)){
                            if(pwd.equals(pwd2)){
                                resetPwd(phone,pwd,random);
                            }else {
                                CommonUtil.sendToast(context,"两次输入密码不一致");
                            }
                        }else {
                            CommonUtil.sendToast(context,"请再次输入新密码");
                        }
                    }else {
                        CommonUtil.sendToast(context,"请输入新密码");
                    }
                }else {
                    CommonUtil.sendToast(context,"请输入验证码");
                }
            } else {
                CommonUtil.sendToast(context,"请输入手机号");
            }
        }
    };

    /**忘记密码，重围密码*/
    private void resetPwd(String phone,String pwd,String random){
        showProgressDialog();
        Map<String, String> parmas = new HashMap<String, String>();
        // The body is JSON with the keys mobile, newpwd and randomCode, sent as the form field
        // data in the same way as the code request.
        JSONObject bj = new JSONObject();
        bj.put("mobile",phone);
        bj.put("newpwd",pwd);
        bj.put("randomCode",random);
        parmas.put("data",bj.toString());
        okHttp.doPost(Protocol.RESET_PASSWORD, parmas, new OkHttpManager.MyCallBack(){
            @Override
            public void onSuccess(String data) {
                Message msg = new Message();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", errorMsg);
                bundle.putString("code", code);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }



    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        /**
         * Drives the get-code button. Each tick disables it, grays it and shows the seconds left.
         * The finish restores its label, blue background, white text and clickability.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btn_getrandom.setText("获取验证码");
            btn_getrandom.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_line_radius_blue));
            btn_getrandom.setTextColor(getResources().getColor(R.color.white));
            btn_getrandom.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btn_getrandom.setClickable(false);
            btn_getrandom.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_line_radius_gray));
            btn_getrandom.setTextColor(getResources().getColor(R.color.gray));
            // Integer division truncates, so 59800 ms left is shown as 59秒.
            btn_getrandom.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
