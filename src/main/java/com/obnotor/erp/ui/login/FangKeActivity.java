/*
 * Visitor sign-up screen that registers a new account and then logs straight in with the
 * credentials the server returns. On start it fetches the registration options (roles and cities).
 * The user picks a role from a popup, types a city that is matched to an id, and types a property
 * name that triggers a search dropdown. The user then requests a verification code, which starts a
 * 60-second countdown on the button. Register posts the collected fields; a successful reply feeds
 * loadLogin, whose reply is saved to SharedPreferences before HomeNewActivity opens. Every network
 * callback wraps its result in a Message with a what code from 1 to 5 for handler, and all
 * failures go to baseHandler as what -1.
 */
package com.obnotor.erp.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.obnotor.erp.bean.RegisterInfo;
import com.obnotor.erp.bean.RegisterLouPanInfo;
import com.obnotor.erp.bean.UserInfo;
import com.obnotor.erp.popu.CityPopuWindow;
import com.obnotor.erp.popu.RolePopuWindow;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.HomeNewActivity;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;

/**
 * 访客登录
 */

@SuppressLint("HandlerLeak")
public class FangKeActivity extends BaseActivity {

    private LinearLayout topbar_left_bt, choose_role;
    private EditText edit_name, edit_phone, edit_loupan, edit_city, edit_random;
    private Button btn_register, btn_getrandom;
    private TextView about_more, role_txt;
    /**
     * Set to the application context in initData and used for toasts, preferences, popups and
     * intents.
     */
    private Context context;

    /**
     * Property suggestion dropdown, rebuilt from each search result; the previous one is dismissed
     * before it is replaced.
     */
    private CityPopuWindow popu;
    private RolePopuWindow rolePopuWindow;
    /**
     * Stays null until the REGITER_INFO reply is parsed, so the role click and city watcher check
     * it before use.
     */
    private RegisterInfo registerInfo;
    private RegisterLouPanInfo louPanInfo;
    /**
     * Sixty-second countdown with one-second ticks that locks the get-code button; it starts only
     * after a code reply containing "random".
     */
    private TimeCount timeCount;

    /**
     * city_name, city_id, louPanName, louPanId and role hold the current choices passed to
     * loadRegister. mobile and password are taken from the registration reply so doSuccessLogin
     * can store them after login.
     */
    private String city_name, city_id, louPanName, louPanId, role, mobile, password;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login_fangke;
    }

    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        btn_register = (Button) findViewById(R.id.btn_register);
        edit_city = (EditText) findViewById(R.id.edit_city);
        edit_loupan = (EditText) findViewById(R.id.edit_loupan);
        role_txt = (TextView) findViewById(R.id.role_txt);
        choose_role = (LinearLayout) findViewById(R.id.choose_role);
        btn_getrandom = (Button) findViewById(R.id.btn_getrandom);
        edit_random = (EditText) findViewById(R.id.edit_random);
        about_more = (TextView) findViewById(R.id.about_more);
    }

    @Override
    protected void initData() {
        context = getApplicationContext();
        // Default city code sent if the typed city never matches a known city name; cityWatcher
        // replaces it only on an exact match.
        city_id = "001";
        // 60000 ms total at 1000 ms per tick, so the button counts down in whole seconds.
        timeCount = new TimeCount(60000, 1000);
        // Starts the first request; roles and cities are unavailable until its reply reaches
        // handler as what 1.
        loadCity();
    }

    // 加载注册信息（城市、角色）
    private void loadCity() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        // The options request sends an empty JSON object, so the data form field carries "{}".
        JSONObject registerObject = new JSONObject();
        String registerJson = registerObject.toString();
        // Each request in this screen sends its JSON body as a string under the single form key
        // "data".
        map.put("data", registerJson);
        // The progress dialog shown above is dismissed in handleMessage when the success message
        // arrives.
        okHttp.doPost(Protocol.REGITER_INFO, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String response) {
                // Success is passed to handler as what 1, with the raw response stored under
                // "data".
                Message msg = new Message();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", response);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String error_code, String error_msg) {
                // Failure goes to baseHandler as what -1, carrying the server message and code;
                // that handling lives in BaseActivity.
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", error_msg);
                bundle.putString("code", error_code);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }

    // 注册信息加载成功
    private void doSuccessLoadCity(String str) {
        // The role popup is built only when roles are present. chooseRoleClickListener tests the
        // same condition, so it only shows a window that exists. The cities in this object are
        // read later by cityWatcher.
        registerInfo = JSON.parseObject(str, RegisterInfo.class);
        if (registerInfo.getRoles() != null) {
            // 注册角色
            rolePopuWindow = new RolePopuWindow(context, registerInfo.getRoles(), RolepopuItemClickListener);
        }
    }

    /**
     * Maps the arguments to server keys: cityname to home_name, citycode to city, louPanName to
     * floors_name, louPanCode to floors_id and username to name. The istest flag is always sent as
     * 1.
     */
    private void loadRegister(String cityname, String citycode, String louPanName, String louPanCode, String username,
                              String role, String mobile, String randomCode) {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        JSONObject registerObject = new JSONObject();
        registerObject.put("home_name", cityname);
        registerObject.put("city", citycode);
        registerObject.put("floors_name", louPanName);
        registerObject.put("floors_id", louPanCode);
        registerObject.put("name", username);
        registerObject.put("role", role);
        registerObject.put("mobile", mobile);
        registerObject.put("randomCode", randomCode);
        registerObject.put("istest", 1);
        String registerJson = registerObject.toString();
        map.put("data", registerJson);
        okHttp.doPost(Protocol.USER_REGISTER, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String response) {
                Message msg = new Message();
                // A successful registration reaches handler as what 2 and then doSuccessRegister.
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("data", response);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String error_code, String error_msg) {
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", error_msg);
                bundle.putString("code", error_code);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }

    // 注册成功
    private void doSuccessRegister(String str) {
        try {
            // Parsed with org.json rather than fastjson. getString throws JSONException when
            // "mobile" or "password" is absent, and then no login is attempted.
            org.json.JSONObject jsonObject = new org.json.JSONObject(str);
            mobile = jsonObject.getString("mobile");
            password = jsonObject.getString("password");
            System.out.println("mobile>" + mobile);
            // The fields are set before the call because doSuccessLogin later saves these same
            // values as the stored login name and password.
            loadLogin(mobile, password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 登录
    private void loadLogin(String mobile, String password) {
        // The parameters shadow the fields of the same name; the body sends the mobile as
        // "username".
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        JSONObject registerObject = new JSONObject();
        registerObject.put("username", mobile);
        registerObject.put("password", password);
        String registerJson = registerObject.toString();
        map.put("data", registerJson);
        okHttp.doPost(Protocol.USER_LOGIN, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String response) {
                Message msg = new Message();
                // A successful login reaches handler as what 3 and then doSuccessLogin.
                msg.what = 3;
                Bundle bundle = new Bundle();
                bundle.putString("data", response);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String error_code, String error_msg) {
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", error_msg);
                bundle.putString("code", error_code);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Saves the registration credentials, then copies each profile value only when it has content.
     * isNotBlank also skips whitespace-only text, so "  " is skipped for mobile but stored for
     * user_id, which uses isNotEmpty.
     */
    private void doSuccessLogin(String str) {
        UserInfo userInfo = JSON.parseObject(str, UserInfo.class);
        SharedPreferencesUtil.setSetting(context, "login_name", mobile);// 保存用户名
        // 保存密码
        SharedPreferencesUtil.setSetting(context, "login_password", password);
        if (StringUtils.isNotEmpty(userInfo.getUserid()))
            SharedPreferencesUtil.setSetting(context, "user_id", userInfo.getUserid());// 保存用户ID
        if (StringUtils.isNotBlank(userInfo.getMobile()))
            SharedPreferencesUtil.setSetting(context, "mobile", userInfo.getMobile());// 保存用户手机号
        if (StringUtils.isNotBlank(userInfo.getUsername()))
            SharedPreferencesUtil.setSetting(context, "user_name", userInfo.getUsername());// 用户名
        if (StringUtils.isNotBlank(userInfo.getAvatar()))
            SharedPreferencesUtil.setSetting(context, "user_head", userInfo.getAvatar());// 用户头像
        if (StringUtils.isNotEmpty(userInfo.getRealname()))
            SharedPreferencesUtil.setSetting(context, "real_name", userInfo.getRealname());// 保存真实用户名
        if (StringUtils.isNotEmpty(userInfo.getCitycode()))
            SharedPreferencesUtil.setSetting(context, "city_code", userInfo.getCitycode());// 保存城市编码
        if (StringUtils.isNotEmpty(userInfo.getRolename()))
            SharedPreferencesUtil.setSetting(context, "role_name", userInfo.getRolename());// 保存角色名

        // Five management roles map to ZongJian, erp_adviser to GuWen, erp_fzr to XingXiao and
        // erp_xingcm to CeHua. Any other role leaves the stored "role" value as it was.
        if (StringUtils.isNotEmpty(userInfo.getRole())) {
            if (userInfo.getRole().equals("erp_chief") || userInfo.getRole().equals("erp_anchang")
                    || userInfo.getRole().equals("erp_xingxm") || userInfo.getRole().equals("erp_leader")
                    || userInfo.getRole().equals("erp_manager")) { // 总监
                SharedPreferencesUtil.setSetting(context, "role", "ZongJian");
            } else if (userInfo.getRole().equals("erp_adviser")) { // 顾问
                SharedPreferencesUtil.setSetting(context, "role", "GuWen");
            } else if (userInfo.getRole().equals("erp_fzr")) { // 负责人
                SharedPreferencesUtil.setSetting(context, "role", "XingXiao");
            } else if (userInfo.getRole().equals("erp_xingcm")) { // 策划
                SharedPreferencesUtil.setSetting(context, "role", "CeHua");
            }
        }
        if (StringUtils.isNotEmpty(userInfo.getFloors_id())) {
            SharedPreferencesUtil.setSetting(context, "floors_id", userInfo.getFloors_id());
        }
        if (StringUtils.isNotEmpty(userInfo.getBbsuid()))
            SharedPreferencesUtil.setSetting(context, "bbs_uid", userInfo.getBbsuid());// 保存bbs_uid
        if (StringUtils.isNotEmpty(userInfo.getBbsusername()))
            SharedPreferencesUtil.setSetting(context, "bbs_username", userInfo.getBbsusername());// 保存bbs_username

        // floors_id is also passed as an extra, even when it was empty and not saved above.
        Intent intent = new Intent(context, HomeNewActivity.class);
        intent.putExtra("floors_id", userInfo.getFloors_id());
        startActivityLeft(intent);
        // Finishing removes this screen from the back stack, so Back from the home screen does not
        // return here.
        finish();
    }

    // 加载楼盘
    private void loadLouPan(String keyWord) {
        // No progress dialog here, because loupanWatcher can call this on every edit of the
        // property field.
        Map<String, String> map = new HashMap<>();
        JSONObject registerObject = new JSONObject();
        registerObject.put("keyword", keyWord);
        String registerJson = registerObject.toString();
        map.put("data", registerJson);
        okHttp.doPostForOnly(Protocol.LOUPAN_SEARCH, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String response) {
                Message msg = new Message();
                // Search results reach handler as what 4 and then doSuccessLoadLouPan.
                msg.what = 4;
                Bundle bundle = new Bundle();
                bundle.putString("data", response);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String error_code, String error_msg) {
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", error_msg);
                bundle.putString("code", error_code);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }

    private void doSuccessLoadLouPan(String response) {
        // louPanInfo and popu are replaced together, so the positions in popuItemClickListener
        // index the list the visible dropdown was built from.
        louPanInfo = JSON.parseObject(response, RegisterLouPanInfo.class);
        if (popu != null) {
            popu.dismiss();
        }
        if (louPanInfo.getData() != null) {
            popu = new CityPopuWindow(context, louPanInfo.getData(), popuItemClickListener);
            // The dropdown takes the width of the property field and appears 10 px below it.
            popu.setWidth(edit_loupan.getWidth());
            popu.showAsDropDown(edit_loupan, 0, 10);
        }
    }

    private void getVercode(String mobile) {
        // Called only with a non-empty mobile, which getRandomClickListerer checks first.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("mobile", mobile);
        String json = object.toString();
        map.put("data", json);
        okHttp.doPostForOnly(Protocol.GET_VERCODE_REGISTER, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String response) {
                Message msg = new Message();
                // The verification code reply reaches handler as what 5 and then
                // doSucessGetVercode.
                msg.what = 5;
                Bundle bundle = new Bundle();
                bundle.putString("data", response);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String error_code, String error_msg) {
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", error_msg);
                bundle.putString("code", error_code);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }

    private void doSucessGetVercode(String str) {
        // The toast appears for any success reply, but the countdown lock needs the "random" key
        // in that reply.
        CommonUtil.sendToast(context, "验证码发送成功");
        JSONObject object = JSONObject.parseObject(str);
        if (object.containsKey("random")) {
            timeCount.start();
        }
    }

    /**
     * Runs each network result in handleMessage. It closes the progress dialog for every message,
     * then dispatches on msg.what. Codes outside 1 to 5 only close the dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Bundle bundle = msg.getData();
            // Every success callback stores its response under "data", so one read serves all
            // cases.
            String data = bundle.getString("data");
            switch (msg.what) {
                case 1: // 注册信息加载成功
                    doSuccessLoadCity(data);
                    break;
                case 2: // 注册成功
                    doSuccessRegister(data);
                    break;
                case 3: // 登录成功
                    doSuccessLogin(data);
                    break;
                case 4: // 加载楼盘
                    doSuccessLoadLouPan(data);
                    break;
                case 5: // 获取验证码
                    doSucessGetVercode(data);
                    break;
            }
        }
    };

    /**
     * 返回监听
     */
    private OnClickListener backClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    /**
     * 注册监听
     */
    private OnClickListener registerOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the phone and the code are checked, phone first. The name, city, property and
            // role are sent as they stand.
            if (StringUtils.isNotEmpty(edit_phone.getText().toString())) {
                if (StringUtils.isNotEmpty(edit_random.getText().toString())) {
                    loadRegister(city_name, city_id, louPanName, louPanId, edit_name.getText().toString(), role,
                            edit_phone.getText().toString(), edit_random.getText().toString());
                } else {
                    CommonUtil.sendToast(context, "请输入验证码");
                }
            } else {
                CommonUtil.sendToast(context, "请输入手机");
            }
        }
    };

    /**
     * Stores the picked property's name and id. isChoose is cleared before setText so the text
     * change does not start another search.
     */
    private OnItemClickListener popuItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            louPanName = louPanInfo.getData().get(position).getName();
            louPanId = louPanInfo.getData().get(position).getId();
            if (StringUtils.isNotEmpty(louPanName)) {
                isChoose = false;
                edit_loupan.setText(louPanName);
            }
            popu.dismiss();
            isChoose = false;
            System.out.println("louPanName>>" + louPanName);
        }
    };

    private OnItemClickListener RolepopuItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The role id is what registration sends; the role name is only displayed.
            role = registerInfo.getRoles().get(position).getId();
            role_txt.setText(registerInfo.getRoles().get(position).getName());
            rolePopuWindow.dismiss();
            System.out.println("roleId>>" + role);
        }
    };

    /**
     * When true, edits to the property field trigger a search. A pick clears it, and only emptying
     * the field sets it back to true. For example, after picking a property, typing more
     * characters sends no request until the field is cleared.
     */
    private boolean isChoose = true;
    private TextWatcher cityWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Scans the cities linearly for an exact name match; the last match wins. With no
            // match, city_id keeps its previous value, initially "001".
            city_name = edit_city.getText().toString();
            if (registerInfo != null && registerInfo.getCitys() != null) {
                for (int i = 0; i < registerInfo.getCitys().size(); i++) {
                    if (city_name.equals(registerInfo.getCitys().get(i).getName())) {
                        city_id = registerInfo.getCitys().get(i).getId();
                    }
                }
            }
            System.out.println("cityName>>" + city_name + "\ncityCode>>" + city_id);
            // The city code is written to preferences on every edit, matched or not.
            SharedPreferencesUtil.setSetting(context, "city_code", city_id);// 保存城市编码
        }
    };

    private TextWatcher loupanWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing overwrites louPanName, but louPanId keeps the id of the last picked
            // suggestion until another pick.
            louPanName = edit_loupan.getText().toString();
            if (StringUtils.isNotEmpty(louPanName)) {
                if (isChoose) {
                    loadLouPan(louPanName);
                }
            } else {
                isChoose = true;
            }
            System.out.println("louPanName>>" + louPanName);
        }
    };

    /**
     * 选择角色
     */
    private OnClickListener chooseRoleClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // rolePopuWindow exists exactly when this condition holds, as set up in
            // doSuccessLoadCity.
            if (registerInfo != null && registerInfo.getRoles() != null) {
                rolePopuWindow.setWidth(choose_role.getWidth());
                rolePopuWindow.showAsDropDown(choose_role, 0, 10);
            }
        }
    };
    private OnClickListener getRandomClickListerer = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // This local variable shadows the mobile field, so requesting a code does not change
            // the credentials saved after login.
            String mobile = edit_phone.getText().toString();
            if (StringUtils.isNotEmpty(mobile)) {
                getVercode(mobile);
            } else {
                CommonUtil.sendToast(context, "手机号不能为空");
            }
        }
    };

    @Override
    protected void addListeners() {
        // Connects each view to its listener; the watchers fire on every edit of the city and
        // property fields.
        topbar_left_bt.setOnClickListener(backClickListener);
        choose_role.setOnClickListener(chooseRoleClickListener);
        btn_register.setOnClickListener(registerOnClickListener);
        edit_city.addTextChangedListener(cityWatcher);
        edit_loupan.addTextChangedListener(loupanWatcher);
        btn_getrandom.setOnClickListener(getRandomClickListerer);
        about_more.setOnClickListener(aboutClickListener);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating the button after the screen is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    private OnClickListener aboutClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens H5Activity from the about link, with no extras.
            Intent intent = new Intent(context, H5Activity.class);
            startActivityLeft(intent);
        }
    };

    /**
     * An inner class, so the countdown can reach btn_getrandom and the activity's resources
     * directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // When the countdown ends, the button text, blue color and clickability are restored.
            btn_getrandom.setText("获取验证码");
            btn_getrandom.setTextColor(getResources().getColor(R.color.blue));
            btn_getrandom.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Every tick disables the button again and shows whole seconds left; 45500 ms becomes
            // 45500 / 1000 = 45, shown as "45秒".
            btn_getrandom.setClickable(false);
            btn_getrandom.setTextColor(getResources().getColor(R.color.gray));
            btn_getrandom.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
