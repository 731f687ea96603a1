/*
 * Logs a user in by phone number and a verification code. Requesting a code posts the number to
 * the server, and when the reply contains a random field, TimeCount locks the request button for
 * sixty seconds. Separately, typing an eleven-character number triggers an account-existence
 * check. Submitting number and code posts a login request; the reply is parsed into UserInfo and
 * saved field by field to shared preferences before the home screen opens. Network callbacks are
 * turned into messages: successes and the account-check failure go to this class's handler, while
 * failures of the code and login requests go to baseHandler.
 */
package com.obnotor.erp.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.UserInfo;
import com.obnotor.erp.dialog.PromPtDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.HomeNewActivity;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 快捷登录
 */
public class VercodeLoginActivity extends BaseActivity {

    private LinearLayout topbar_left_bt;

    private Button btn_getrandom;

    private EditText edit_phone;

    private EditText edit_random;

    private Button btn_login;

    private TextView txt_register;

    private TextView about_more;

    /**
     * Created in initData, started only after a successful code request, and cancelled in
     * onDestroy.
     */
    private TimeCount timeCount;

    private Context context;


    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    /**
     * Only an empty phone field is rejected locally; no length or format check is made before
     * requesting a code.
     */
    private View.OnClickListener getRandomClickListerer = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String phone = edit_phone.getText().toString();
            if (StringUtils.isNotEmpty(phone)) {
                getVercode(phone);
            } else {
                CommonUtil.sendToast(context, "手机号不能为空");
            }
        }
    };

    /**
     * 倒计时
     */
    class TimeCount extends CountDownTimer {
        /**
         * Wraps CountDownTimer so its callbacks can update btn_getrandom, the button that requests
         * a code.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the button's label, blue colour and clickability so a new code can be
         * requested.
         */
        @Override
        public void onFinish() {
            btn_getrandom.setText("获取验证码");
            btn_getrandom.setTextColor(getResources().getColor(R.color.blue));
            btn_getrandom.setClickable(true);
        }

        /**
         * Integer division floors the remaining time; for example, 45,500 ms left shows 45 with
         * the seconds label. Clickable is reset on every tick, so the button stays locked for the
         * whole countdown.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            btn_getrandom.setClickable(false);
            btn_getrandom.setTextColor(getResources().getColor(R.color.gray));
            btn_getrandom.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * Turns network results into UI actions. what 1 is a code-request reply, 2 a login reply, and
     * 3 an account-check failure whose message is shown in a prompt dialog; other values are
     * ignored. Every message first closes the progress dialog, including the account check, which
     * never opened one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Each sender sets only data or only message, so the other string is null here.
            Bundle b = msg.getData();
            String data = b.getString("data");
            String message = b.getString("message");


            switch (msg.what) {
                case 1:
                    doSucessGetVercode(data);
                    break;
                case 2:
                    doSuccessLogin(data);
                    break;
                case 3:
                    PromPtDialog ptDialog = new PromPtDialog(VercodeLoginActivity.this, message);
                    ptDialog.show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The phone number is checked before the code, so when both are empty only the phone prompt
     * appears.
     */
    private View.OnClickListener vercodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String phone = edit_phone.getText().toString();
            String vercode = edit_random.getText().toString();

            if (StringUtils.isNotEmpty(phone)) {
                if (StringUtils.isNotEmpty(vercode)) {
                    vercodeLogin(phone, vercode);

                } else {
                    CommonUtil.sendToast(context, "请输入验证码");
                }
            } else {
                CommonUtil.sendToast(context, "请输入手机号");
            }
        }
    };

    private View.OnClickListener registerOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivityLeft(new Intent(context, RegisterActivity.class));
        }
    };

    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Fires the account check whenever an edit leaves exactly 11 characters. Deleting a digit
        // and retyping it therefore sends the check again, and the characters themselves are not
        // validated.
        @Override
        public void afterTextChanged(Editable s) {
            if (edit_phone.getText().toString().length() == 11) {
                loadMobile(edit_phone.getText().toString());
            }
        }
    };


    private View.OnClickListener aboutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           startActivityLeft(new Intent(context, H5Activity.class));
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login_vercode;
    }

    @Override
    protected void initViews() {
        // Every view must be found here before addListeners attaches listeners to them.
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        btn_getrandom = (Button) findViewById(R.id.btn_getrandom);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_random = (EditText) findViewById(R.id.edit_random);
        btn_login = (Button) findViewById(R.id.btn_login);
        txt_register = (TextView) findViewById(R.id.txt_register);

        about_more = (TextView) findViewById(R.id.about_more);
    }

    @Override
    protected void initData() {
        context = getApplicationContext();

        // Sixty seconds in total, ticking once per second.
        timeCount = new TimeCount(60000, 1000);

        //添加下划线
        txt_register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txt_register.getPaint().setAntiAlias(true);
    }

    /**
     * 获取验证码
     */
    private void getVercode(String phone) {
        // The request body is a single form field named data that holds a JSON object with the
        // mobile number.
        showProgressDialog();

        Map<String, String> map = new HashMap<>();
        JSONObject jObject = new JSONObject();
        jObject.put("mobile", phone);
        map.put("data", jObject.toString());
        okHttp.doPost(Protocol.GET_VERCODE, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message msg = new Message();
                msg.what = 1;
                Bundle b = new Bundle();
                b.putString("data", data);
                msg.setData(b);
                handler.sendMessage(msg);
            }

            // Failures go to baseHandler with what -1 plus the code and message. The handleMessage
            // above, including its progress-dialog dismissal, does not run for them.
            @Override
            public void onFailure(String code, String errorMessage) {
                Message msg = new Message();
                msg.what = -1;
                Bundle b = new Bundle();
                b.putString("message", errorMessage);
                b.putString("code", code);
                msg.setData(b);
                baseHandler.sendMessage(msg);
            }
        });
    }

    //成功获取验证码
    private void doSucessGetVercode(String data) {
        CommonUtil.sendToast(context, "验证码发送成功");
        JSONObject jObject = JSONObject.parseObject(data);
        if (jObject.containsKey("random")) {
            timeCount.start();
        }
    }

    /**
     * Posts to the general login endpoint with the phone as username, the code as password, and
     * israndom set to "1". Shows the progress dialog, which the handler closes when the reply
     * arrives.
     */
    private void vercodeLogin(String phone, String random) {
        showProgressDialog();

        Map<String, String> map = new HashMap<>();
        JSONObject jObject = new JSONObject();
        jObject.put("username", phone);
        jObject.put("password", random);
        jObject.put("israndom", "1");
        map.put("data", jObject.toString());
        okHttp.doPost(Protocol.USER_LOGIN, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message msg = new Message();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("data", data);
                msg.setData(b);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String code, String errorMessage) {
                Message msg = new Message();
                msg.what = -1;
                Bundle b = new Bundle();
                b.putString("message", errorMessage);
                b.putString("code", code);
                msg.setData(b);
                baseHandler.sendMessage(msg);
            }
        });
    }

    /**
     * login_name comes from the text field, not the reply. Every other setting is written only
     * when the reply's value is present, so a missing field keeps whatever an earlier login
     * stored. Mobile, user name and avatar use isNotBlank, so whitespace-only values are skipped
     * too.
     */
    private void doSuccessLogin(String data) {
        UserInfo user = JSON.parseObject(data, UserInfo.class);
        SharedPreferencesUtil.setSetting(context,
                "login_name", edit_phone.getText().toString());
        if (StringUtils.isNotEmpty(user.getUserid()))
            SharedPreferencesUtil.setSetting(context, "user_id", user.getUserid());
        if (StringUtils.isNotBlank(user.getMobile()))
            SharedPreferencesUtil.setSetting(context, "mobile", user.getMobile());
        if (StringUtils.isNotBlank(user.getUsername()))
            SharedPreferencesUtil.setSetting(context, "user_name", user.getUsername());
        if (StringUtils.isNotBlank(user.getAvatar()))
            SharedPreferencesUtil.setSetting(context, "user_head", user.getAvatar());

        if (StringUtils.isNotEmpty(user.getRealname())) {
            SharedPreferencesUtil.setSetting(context, "real_name", user.getRealname());
        }

        if (StringUtils.isNotEmpty(user.getCitycode())) {
            SharedPreferencesUtil.setSetting(context, "city_code", user.getCitycode());
        }

        if (StringUtils.isNotEmpty(user.getRolename())) {
            SharedPreferencesUtil.setSetting(context, "role_name", user.getRolename());
        }
        // Several server role codes collapse into four local values; for example, erp_leader and
        // erp_manager both store ZongJian. A code outside these lists writes nothing and leaves
        // any previous role in place.
        if (StringUtils.isNotEmpty(user.getRole())) {
            String role = user.getRole();
            if (role.equals("erp_chief") || role.equals("erp_anchang")
                    || role.equals("erp_xingxm") || role.equals("erp_leader")
                    || role.equals("erp_manager")) {
                SharedPreferencesUtil.setSetting(context, "role", "ZongJian");
            } else if (role.equals("erp_adviser")) {
                SharedPreferencesUtil.setSetting(context, "role", "GuWen");
            } else if (role.equals("erp_fzr")) {
                SharedPreferencesUtil.setSetting(context, "role", "XingXiao");
            } else if (role.equals("erp_xingcm")) {
                SharedPreferencesUtil.setSetting(context, "role", "CeHua");
            }
        }
        if (StringUtils.isNotEmpty(user.getFloors_id())) {
            SharedPreferencesUtil.setSetting(context, "floors_id", user.getFloors_id());
        }

        if (StringUtils.isNotEmpty(user.getBbsuid())) {
            SharedPreferencesUtil.setSetting(context, "bbs_uid", user.getBbsuid());
        }

        if (StringUtils.isNotEmpty(user.getBbsusername())) {
            SharedPreferencesUtil.setSetting(context, "bbs_username", user.getBbsusername());
        }

        if (StringUtils.isNotEmpty(user.getCityname())) {
            SharedPreferencesUtil.setSetting(context, "city_name", user.getCityname());
        }

        // floors_id is passed to the home screen even when it was empty and therefore not saved.
        Intent intent = new Intent(context, HomeNewActivity.class);
        intent.putExtra("floors_id", user.getFloors_id());
        startActivityLeft(intent);
        finish();
    }

    //验证账号是否存在
    private void loadMobile(String mobile) {
        Map<String, String> map = new HashMap<>();
        JSONObject jObject = new JSONObject();
        jObject.put("mobile", mobile);
        map.put("data", jObject.toString());
        okHttp.doPostForOnly(Protocol.CHECK_MOBILE_ACCOUNT, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure(String code, String errorMessage) {
                Message msg = new Message();
                msg.what = 3;
                Bundle b = new Bundle();
                b.putString("message", errorMessage);
                msg.setData(b);
                handler.sendMessage(msg);

            }
        });
    }

    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
        btn_getrandom.setOnClickListener(getRandomClickListerer);
        btn_login.setOnClickListener(vercodeClickListener);
        txt_register.setOnClickListener(registerOnclickListener);
        edit_phone.addTextChangedListener(phoneWatcher);
        about_more.setOnClickListener(aboutClickListener);
    }

    /**
     * Cancelling the timer stops onTick and onFinish from changing the button after the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }
}
