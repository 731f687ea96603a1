/*
 * Runs a registration form that collects a city, a project name and phone, a business-card photo,
 * a personal name and phone, an SMS code and agreement to the terms. The city is resolved either
 * by posting a typed name to the server or by picking one in CityActivity; both set cityCode and
 * flag, and flag then chooses the site code for the card upload and for registration. The card
 * photo comes from the camera or the gallery and is sent as a Base64 JPEG, and the returned value
 * is kept in picUrl, which the submit check requires. A successful registration logs in at once
 * with the returned credentials, stores the user fields in SharedPreferences, opens
 * HomeNewActivity, posts a "registerSuccess" event and finishes. Every network callback switches
 * to the UI thread before it touches views.
 */
package com.obnotor.erp.ui.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.EventBusBean;
import com.obnotor.erp.bean.ShowMsgBean;
import com.obnotor.erp.bean.UserInfo;
import com.obnotor.erp.dialog.UploadPicDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.CityActivity;
import com.obnotor.erp.ui.HomeNewActivity;
import com.obnotor.erp.ui.WebViewActivity;
import com.obnotor.erp.ui.city.CityEntity;
import com.obnotor.erp.util.FileUtil;
import com.obnotor.erp.widget.SetPermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class RegisterLouPanNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The edit fields are for input only: when one loses focus, its text is copied into the
     * matching tv_ view and the field is cleared, so the tv_ views hold the values that submit
     * reads.
     */
    private EditText edit_loupan, edit_loupan_phone, edit_name, edit_phone, edit_smscode;
    private TextView tv_getSmsCode;
    private TextView tv_city, tv_loupan, tv_loupan_phone, tv_name, tv_phone;
    private Button btn_login;
    private ImageView image_select, image_pic, image_default;
    private Context context;

    private EditText edit_city;
    private SetPermission setPermission;
    private TimeCount timeCount;

    private Bitmap bitmap;
    /**
     * Stays 0 until the server lookup stores its returned "flag" or the city picker forces it to
     * 1. Registration uses "007" only when flag is 0 and cityCode otherwise; the card upload uses
     * cityCode only when flag is 1 and "007" otherwise.
     */
    private int flag = 0;

    /**
     * onCreate overwrites these with intent extras, which may be null; TextUtils.isEmpty treats
     * null as empty, so the submit check still rejects a missing city.
     */
    private String cityCode = "", cityName = "";

    /**
     * Flipped by tapping image_select, and it must be true before submit sends anything.
     */
    private boolean isXieYi = false;
    /**
     * Taken from the launching intent and sent unchanged as "role" in the registration payload.
     */
    private String role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        role = getIntent().getStringExtra("role");
        cityCode = getIntent().getStringExtra("cityCode");
        cityName = getIntent().getStringExtra("cityName");
        // Both extras must be non-empty for the code to be re-resolved through the server, which
        // also sets flag and shows the name in tv_city.
        if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(cityName)) {
            xcxsite_changecitycode(cityName);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        // initData passes this context to SetPermission, so it would receive null if initData ran
        // before this line.
        context = RegisterLouPanNewActivity.this;
        edit_loupan = (EditText) findViewById(R.id.edit_loupan);
        edit_loupan_phone = (EditText) findViewById(R.id.edit_loupan_phone);

        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_smscode = (EditText) findViewById(R.id.edit_smscode);

        tv_getSmsCode = (TextView) findViewById(R.id.tv_getSmsCode);
        tv_city = (TextView) findViewById(R.id.tv_city);
        image_select = (ImageView) findViewById(R.id.image_select);
        image_pic = (ImageView) findViewById(R.id.image_pic);
        image_default = (ImageView) findViewById(R.id.image_default);

        image_select.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_getSmsCode.setOnClickListener(this);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);

        findViewById(R.id.rel_mingpian).setOnClickListener(this);
        findViewById(R.id.tv_xieyi).setOnClickListener(this);
        findViewById(R.id.rel_about).setOnClickListener(this);

        findViewById(R.id.topbar_left_bt).setOnClickListener(this);


        //-----搜索城市
        edit_city = (EditText) findViewById(R.id.edit_city);
        // A non-empty entry confirmed with the keyboard's Done action triggers the city lookup;
        // returning false leaves the action unconsumed, so default handling still runs.
        edit_city.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Log.i("---", "搜索操作执行");
                    if (!TextUtils.isEmpty(edit_city.getText().toString())) {
                        xcxsite_changecitycode(edit_city.getText().toString());
                    }
                }
                return false;
            }
        });
        edit_city.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field also triggers a lookup. A successful lookup clears the field,
                // so a later focus loss finds it empty and sends nothing again.
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(edit_city.getText().toString())) {
                        xcxsite_changecitycode(edit_city.getText().toString());
                    }
                }
            }
        });
        //----------
        tv_loupan = (TextView) findViewById(R.id.tv_loupan);
        // On focus loss the typed text replaces tv_loupan and the field is emptied. Focusing and
        // leaving again without typing therefore sets tv_loupan to "": type "A" and leave, and it
        // shows "A"; return and leave, and it shows "".
        edit_loupan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    tv_loupan.setText(edit_loupan.getText().toString());
                    edit_loupan.setText("");
                }
            }
        });
        //--楼盘电话
        tv_loupan_phone = (TextView) findViewById(R.id.tv_loupan_phone);
        // Same commit-on-blur rule for the project phone: tv_loupan_phone takes whatever the field
        // holds, even an empty string.
        edit_loupan_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    tv_loupan_phone.setText(edit_loupan_phone.getText().toString());
                    edit_loupan_phone.setText("");
                }
            }
        });
        //--------
        //---名字
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        // Commits the name into tv_name on blur and clears the field.
        edit_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    tv_name.setText(edit_name.getText().toString());
                    edit_name.setText("");
                }
            }
        });
        //----电话
        edit_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    tv_phone.setText(edit_phone.getText().toString());
                    edit_phone.setText("");
                }
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        setPermission = new SetPermission(RegisterLouPanNewActivity.this, context);
        // 60000 ms total with a 1000 ms interval gives about sixty ticks, each showing the whole
        // seconds left.
        timeCount = new TimeCount(60000, 1000);
    }

    /**
     * Sends {"cityName": name} as the "data" parameter under the fixed code "0518". Only a
     * response whose "code" is "200" updates cityCode from data.realCityCode and flag from
     * data.flag and commits the name; any other code shows "msg" as a toast and keeps the previous
     * city.
     */
    private void xcxsite_changecitycode(final String cityName) {
        showProgressDialog();
        Map<String, String> map = new HashMap<String, String>();
        JSONObject json = new JSONObject();
        json.put("cityName", cityName);
        map.put("data", json.toString());

        okHttp.doPostForOnly(Protocol.XCXSITE_CHANGECITYCODE, "0518", map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                RegisterLouPanNewActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        dissmissProgressDialogUsed();
                        Log.e("data", data);
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        if (!TextUtils.isEmpty(code) && code.equals("200")) {
                            JSONObject object = jsonObject.getJSONObject("data");
                            cityCode = object.getString("realCityCode");
                            flag = object.getInteger("flag");
                            // The parameter shadows the field, so the field is set through the
                            // explicit outer-class reference.
                            RegisterLouPanNewActivity.this.cityName = cityName;
                            tv_city.setText(cityName);
                            edit_city.setText("");
                        } else {
                            CommonUtil.sendToast(getApplicationContext(), msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String code, final String msg) {
                RegisterLouPanNewActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(getApplicationContext(), msg);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //--切换城市
            case R.id.tv_city:
                Intent intent = new Intent(this, CityActivity.class);
                // Request code 3 matches the case in onActivityResult that reads the picked
                // CityEntity.
                startActivityForResult(intent, 3);
                break;
            //--获取验证码
            case R.id.tv_getSmsCode:
                // This reads the edit field, or tv_phone once the field has lost focus and been
                // emptied. An empty number sends nothing.
                String mobile = edit_phone.getText().length() > 0 ? edit_phone.getText().toString() : tv_phone.getText().toString();
                if (!TextUtils.isEmpty(mobile)) {
                    getVercode(mobile);
                }
                break;
            case R.id.btn_login:
                // Moving focus onto the button makes whichever edit field had focus lose it, so
                // its listener copies the text into the tv_ view before the checks below read it.
                btn_login.setFocusable(true);
                btn_login.setFocusableInTouchMode(true);
                btn_login.requestFocus();
                btn_login.requestFocusFromTouch();
                // The checks run in form order, and the first one that fails shows its toast and
                // returns without any request.
                if (TextUtils.isEmpty(cityCode)) {
                    CommonUtil.sendToast(this, "请选择所在城市");
                    return;
                }
                String loupanName = tv_loupan.getText().toString();
                if (TextUtils.isEmpty(loupanName)) {
                    CommonUtil.sendToast(this, "请输入楼盘名称");
                    return;
                }
                String loupanPhone = tv_loupan_phone.getText().toString();
                if (TextUtils.isEmpty(loupanPhone)) {
                    CommonUtil.sendToast(this, "请输入楼盘电话");
                    return;
                }
                // picUrl is filled only by a successful card upload, so the form cannot be
                // submitted until an upload has succeeded.
                if (TextUtils.isEmpty(picUrl)) {
                    CommonUtil.sendToast(this, "请上传名片");
                    return;
                }
                String tv_name_ = tv_name.getText().toString();
                String tv_phone_ = tv_phone.getText().toString();
                // The SMS code has no commit-on-blur listener, so it is read straight from its
                // edit field.
                String edit_smscode_ = edit_smscode.getText().toString();
                if (TextUtils.isEmpty(tv_name_)) {
                    CommonUtil.sendToast(this, "请输入您的姓名");
                    return;
                }
                if (TextUtils.isEmpty(tv_phone_)) {
                    CommonUtil.sendToast(this, "请输入您的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(edit_smscode_)) {
                    CommonUtil.sendToast(this, "请输入验证码");
                    return;
                }
                if (!isXieYi) {
                    CommonUtil.sendToast(this, "请先勾选同意用户服务协议");
                    return;
                }
                // cityName goes in as homeName and picUrl as idCard, matching the payload keys
                // built in loadRegister.
                loadRegister(cityCode, cityName, loupanName, loupanPhone, tv_name_, tv_phone_, edit_smscode_, picUrl);
                break;
            //是否同意协议
            case R.id.image_select:
                if (isXieYi) {
                    isXieYi = false;
                    image_select.setImageResource(R.drawable.apply_disagreement);
                } else {
                    isXieYi = true;
                    image_select.setImageResource(R.drawable.apply_ageement);
                }
                break;
            case R.id.rel_mingpian:
                // A fresh dialog is created on each tap, and its three buttons are routed to
                // itemsOnClick.
                uploadPicDialog = UploadPicDialog.newInstance();
                uploadPicDialog.setOnClickListener(itemsOnClick);
                uploadPicDialog.show(getFragmentManager(), "uploadPicDialog");
                break;
            case R.id.rel_about:
                startActivityLeft(new Intent(context, H5Activity.class));
                break;

            case R.id.tv_xieyi:
                startActivityLeft(new Intent(getApplicationContext(), WebViewActivity.class)
                        .putExtra("title", "用户隐私协议_示例房产")
                        .putExtra("url", "http://app.example/app/?method=tool.agreeMent&city=007"));
                break;
            case R.id.topbar_left_bt:
                finish();
                break;
        }
    }


    /**
     * Posts the form as JSON under "data", with floors_id left blank and istest fixed at "0". On
     * success it shows a toast, parses "showMsg" into a ShowMsgBean with Gson, and reads
     * mobile_phone and password from the "user" object. Login is chained only when both are
     * non-empty; otherwise the user stays on this screen after the success toast. Failure shows
     * the server message.
     */
    private void loadRegister(final String cityCode, final String homeName, final String floorsName, final String shopTel, final String name, final String mobile, final String randomCode, final String idCard) {
        showProgressDialog();
        Map<String, String> map = new HashMap<String, String>();
        JSONObject json = new JSONObject();
        json.put("cityCode", cityCode);
        json.put("home_name", homeName);
        json.put("floors_id", "");
        json.put("floors_name", floorsName);
        json.put("shoptel", shopTel);
        json.put("name", name);
        json.put("role", role);
        json.put("mobile", mobile);
        json.put("randomCode", randomCode);
        json.put("istest", "0");
        json.put("idcard", idCard);
        map.put("data", json.toString());
        String siteCode = "";
        // With flag 0 the request uses "007". Any other flag value uses the resolved cityCode
        // field, not the parameter of the same name.
        if (flag == 0) {
            siteCode = "007";
        } else {
            siteCode = this.cityCode;
        }
        okHttp.doPost(Protocol.USER_REGISTER, siteCode, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                RegisterLouPanNewActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(context, "注册成功！");
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        String showMsg = jsonObject.getString("showMsg");
                        ShowMsgBean showMsgBean = new Gson().fromJson(showMsg, ShowMsgBean.class);
                        JSONObject json = jsonObject.getJSONObject("user");
                        String user = json.getString("mobile_phone");
                        String pwd = json.getString("password");
                        if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(pwd)) {
                            loadLogin(user, pwd, showMsgBean);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String code, final String msg) {
                RegisterLouPanNewActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(context, msg);
                    }
                });
            }
        });
    }

    /**
     * 登录
     */
    private void loadLogin(String use, String pwd, final ShowMsgBean showMsgBean) {

        // Sends the username and password that registration returned. No progress dialog is shown
        // here, because the registration one was already dismissed; a failure only shows a toast
        // and leaves the user on this screen.
        Map<String, String> map = new HashMap<String, String>();
        JSONObject json = new JSONObject();
        json.put("username", use);
        json.put("password", pwd);
        map.put("data", json.toString());
        okHttp.doPost(Protocol.USER_LOGIN, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                RegisterLouPanNewActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        doSuccessLogin(data, showMsgBean);
                    }
                });
            }

            @Override
            public void onFailure(String code, final String msg) {
                RegisterLouPanNewActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        CommonUtil.sendToast(context, msg);
                    }
                });
            }
        });
    }

    /**
     * 登录成功后
     */
    private void doSuccessLogin(String data, ShowMsgBean showMsgBean) {
        // login_name comes from tv_phone, which is the number the user typed, not a field of the
        // response. Each other key is written only when its value is present, so an absent value
        // keeps what was stored before. mobile, username and avatar also skip values that are only
        // whitespace; the rest skip only empty ones.
        UserInfo userInfo = JSON.parseObject(data, UserInfo.class);
        SharedPreferencesUtil.setSetting(context, "login_name", tv_phone.getText().toString());
        if (StringUtils.isNotEmpty(userInfo.getUserid())) {
            SharedPreferencesUtil.setSetting(context, "user_id", userInfo.getUserid());
        }

        if (StringUtils.isNotBlank(userInfo.getMobile())) {
            SharedPreferencesUtil.setSetting(context, "mobile", userInfo.getMobile());
        }

        if (StringUtils.isNotBlank(userInfo.getUsername())) {
            SharedPreferencesUtil.setSetting(context, "user_name", userInfo.getUsername());
        }

        if (StringUtils.isNotBlank(userInfo.getAvatar())) {
            SharedPreferencesUtil.setSetting(context, "user_head", userInfo.getAvatar());
        }

        if (StringUtils.isNotEmpty(userInfo.getRealname())) {
            SharedPreferencesUtil.setSetting(context, "real_name", userInfo.getRealname());
        }
        if (StringUtils.isNotEmpty(userInfo.getCitycode())) {
            SharedPreferencesUtil.setSetting(context, "city_code", userInfo.getCitycode());
        }
        if (StringUtils.isNotEmpty(userInfo.getRolename())) {
            SharedPreferencesUtil.setSetting(context, "role_name", userInfo.getRolename());
        }
        if (StringUtils.isNotEmpty(userInfo.getRole())) {
            // The server role is reduced to a coarse "role" key: five leader-type roles map to
            // "ZongJian", and erp_adviser, erp_fzr and erp_xingcm each get their own value. An
            // unmatched role leaves "role" unchanged, while "role_type" always gets the raw value;
            // for example erp_adviser stores "GuWen" and "erp_adviser".
            String erp_role = userInfo.getRole();
            if (erp_role.equals("erp_chief") || erp_role.equals("erp_anchang") || erp_role.equals("erp_xingxm")
                    || erp_role.equals("erp_leader") || erp_role.equals("erp_manager")) {
                SharedPreferencesUtil.setSetting(context, "role", "ZongJian");
            } else if (erp_role.equals("erp_adviser")) {
                SharedPreferencesUtil.setSetting(context, "role", "GuWen");
            } else if (erp_role.equals("erp_fzr")) {
                SharedPreferencesUtil.setSetting(context, "role", "XingXiao");
            } else if (erp_role.equals("erp_xingcm")) {
                SharedPreferencesUtil.setSetting(context, "role", "CeHua");
            }
            SharedPreferencesUtil.setSetting(context, "role_type", userInfo.getRole());
        }
        if (StringUtils.isNotEmpty(userInfo.getFloors_id())) {
            SharedPreferencesUtil.setSetting(context, "floors_id", userInfo.getFloors_id());
        }
        if (StringUtils.isNotEmpty(userInfo.getBbsuid())) {
            SharedPreferencesUtil.setSetting(context, "bbs_uid", userInfo.getBbsuid());
        }
        if (StringUtils.isNotEmpty(userInfo.getBbsusername())) {
            SharedPreferencesUtil.setSetting(context, "bbs_username", userInfo.getBbsusername());
        }
        if (StringUtils.isNotEmpty(userInfo.getCityname())) {
            SharedPreferencesUtil.setSetting(context, "city_name", userInfo.getCityname());
        }

        // The home screen receives floors_id and the ShowMsgBean parsed from the registration
        // response.
        Intent intent = new Intent(RegisterLouPanNewActivity.this, HomeNewActivity.class);
        intent.putExtra("floors_id", userInfo.getFloors_id());
        intent.putExtra("showMsgBean", showMsgBean);
        startActivityLeft(intent);

        // The event is posted on the default bus under the key "registerSuccess" for any
        // subscriber, and then this screen closes.
        EventBusBean eventBusBean = new EventBusBean();
        eventBusBean.setKey("registerSuccess");
        EventBus.getDefault().post(eventBusBean);
        finish();
    }


    /**
     * 获取验证码
     */
    private void getVercode(String mobile) {
        // Posts {"mobile": mobile} under "0518". Only on success does the countdown start, which
        // disables the label; a failure shows the message and leaves the label clickable for
        // another try.
        showProgressDialog();
        Map<String, String> map = new HashMap<String, String>();
        JSONObject json = new JSONObject();
        json.put("mobile", mobile);
        map.put("data", json.toString());
        okHttp.doPostForOnly(Protocol.GET_VERCODE_REGISTER, "0518", map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                RegisterLouPanNewActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(getApplicationContext(), "验证码发送成功");
                        timeCount.start();
                    }
                });
            }

            @Override
            public void onFailure(String code, final String msg) {
                RegisterLouPanNewActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(getApplicationContext(), msg);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating tv_getSmsCode after the activity is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Inner, non-static timer, so its callbacks can reach the activity's tv_getSmsCode and
     * resources.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * Restores the label text, blue color and clickability once the countdown ends.
         */
        public void onFinish() {
            tv_getSmsCode.setText("获取验证码");
            tv_getSmsCode.setTextColor(getResources().getColor(R.color.blue));
            tv_getSmsCode.setClickable(true);
        }

        /**
         * Keeps the label disabled and gray on every tick. Integer division shows whole seconds,
         * so 45300 ms left gives "45秒".
         */
        public void onTick(long millisUntilFinished) {

            tv_getSmsCode.setClickable(false);
            tv_getSmsCode.setTextColor(getResources().getColor(R.color.gray));
            tv_getSmsCode.setText((millisUntilFinished / 1000) + "秒");
        }
    }

    UploadPicDialog uploadPicDialog;
    /**
     * Used both as the camera request code and as the file-type selector in getMediaFileUri.
     */
    public final int TYPE_TAKE_PHOTO = 1;


    /**
     * The output URI is kept in photoUri because onActivityResult reads that file when the camera
     * returns no thumbnail.
     */
    private void takePictureFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        /** * 设置照片的输出地址 ，输出到uri所指向的文件*/
        photoUri = getMediaFileUri(TYPE_TAKE_PHOTO);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, TYPE_TAKE_PHOTO);
    }

    public Uri getMediaFileUri(int type) {
        // Files go into a named subfolder of the public Pictures directory, named by timestamp to
        // the second, so two shots in the same second get the same name.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "相册名字");
        // Returns null when the folder neither exists nor can be created, and also for any type
        // other than TYPE_TAKE_PHOTO.
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
            //获取系统时间 按照一定格式重新创建
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String date = sdf.format(new Date());
            //定义最终生成文件路径及名字  这里生成jpg格式图片文件
            if (type == TYPE_TAKE_PHOTO) {
                return Uri.fromFile(new File(mediaStorageDir.getPath() + File.separator + "IMG_" + date + ".jpg"));
            } else {
                return null;
            }
        }
        return null;
    }


    /**
     * 上拉选择窗口选择后的监听事件
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.paizhao://点击拍照按钮之后处理逻辑
                    // The camera opens and the dialog closes only when the permission check
                    // returns true; otherwise the dialog stays open.
                    if (setPermission.AndPermission(Manifest.permission.CAMERA)) {
                        takePictureFromCamera();
                        uploadPicDialog.dismiss();
                    }
                    break;
                case R.id.tuku://点击图库按钮之后处理逻辑
                    // The gallery path needs no permission check here and closes the dialog at
                    // once.
                    pickPhotoFromGallery();
                    uploadPicDialog.dismiss();
                    break;
                case R.id.cancel://点击取消按钮之后处理逻辑
                    uploadPicDialog.dismiss();
                    break;
            }
        }
    };

    private Uri photoUri;

    private final static String IMAGE_UNSPECIFIED = "image/*";
    private final static int CAMERA = 1;
    /**
     * Request code for the gallery pick, matched by the GALLERY case in onActivityResult.
     */
    private final static int GALLERY = 2;

    /**
     * 从相册中获取图片
     */
    private void pickPhotoFromGallery() {
        // ACTION_PICK over external image content, limited to image MIME types.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        startActivityForResult(intent, GALLERY);
    }


    /**
     * Maps the EXIF orientation to a clockwise angle of 90, 180 or 270. Any other tag value,
     * including mirrored orientations, and any IOException while reading the file give 0.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Builds a rotation matrix for the angle and draws the whole source bitmap through it with
     * filtering. For 90 or 270 the width and height swap, so a 2000×1500 image becomes 1500×2000.
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Bitmap returnBm = null;
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
        // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
        returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return returnBm;
    }

    /**
     * Holds the "idcard" value from the last successful card upload, sent as idcard on
     * registration.
     */
    private String picUrl = "";
    /**
     * The card image as a JPEG encoded in Base64, set just before each upload.
     */
    String mingpian_base = "";

    /**
     * Sends {"pic": mingpian_base}. On success it stores the response's "idcard" in picUrl; on
     * failure it only closes the dialog, with no toast, so picUrl keeps its earlier value. The
     * preview image is set before this call, so it can show a picture whose upload did not
     * succeed.
     */
    private void erp_uploadcard() {
        showProgressDialog();
        Map<String, String> map = new HashMap<String, String>();
        JSONObject json = new JSONObject();
        json.put("pic", mingpian_base);
        map.put("data", json.toString());

        String siteCode = "";
        if (flag == 1) {
            siteCode = cityCode;
        } else {
            siteCode = "007";
        }

        okHttp.doPost(Protocol.ERP_UPLOADCARD, siteCode, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                RegisterLouPanNewActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Log.e("uploadPic", data);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        JSONObject json = JSONObject.parseObject(data);
                        picUrl = json.getString("idcard");
                    }
                });
            }

            @Override
            public void onFailure(String code, String msg) {
                RegisterLouPanNewActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * Creates the HouseApk folder directly under external storage with a single-level mkdir and
     * returns that folder path, which testPic uses as Luban's target directory.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/HouseApk";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        long imageTime = System.currentTimeMillis();
        String path1 = path + "/" + imageTime + ".jpg";
        return path;
    }

    /**
     * Compresses a gallery image with Luban before upload. ignoreBy(100) skips compression for
     * files under 100 KB. On success the result is decoded, shown, re-encoded and uploaded;
     * compression errors are only logged.
     */
    private void testPic(String photos) {
        final String savePath = getPath();
        Log.e("photos", photos);
        Log.e("savePath", savePath);
        Luban.with(this)
                .load(photos)                                   // 传人要压缩的图片
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(savePath)                        // 设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs are excluded from compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                        Log.e("压缩开始前调用", "压缩开始前调用");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        Log.e("压缩成功后调用", file.getPath());
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                        image_pic.setImageBitmap(bitmap);
                        image_pic.setVisibility(View.VISIBLE);
                        image_default.setVisibility(View.GONE);
                        ByteArrayOutputStream bao = new ByteArrayOutputStream();
                        // Re-encoding at JPEG quality 100 means the upload size follows the
                        // compressed bitmap's pixel count rather than a further quality reduction.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);

                        byte[] bs = bao.toByteArray();
                        // NO_WRAP omits line breaks, so the Base64 text fits into the JSON string
                        // on one line.
                        mingpian_base = Base64.encodeToString(bs, Base64.NO_WRAP);
                        erp_uploadcard();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        Log.e("当压缩过程出现问题时调用", e.getMessage());
                    }
                }).launch();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled camera, gallery or city pick changes
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TYPE_TAKE_PHOTO://启动相机
                    // When the camera result carries a "data" bitmap, that thumbnail is used;
                    // otherwise the full image is read from the file at photoUri.
                    if (data != null && data.hasExtra("data")) {
                        System.out.println("data is not null");
                        //返回有缩略图
                        Bitmap image = data.getParcelableExtra("data");
                        image_pic.setImageBitmap(image);
                        image_pic.setVisibility(View.VISIBLE);
                        image_default.setVisibility(View.GONE);
                        ByteArrayOutputStream bao = new ByteArrayOutputStream();
                        image.compress(Bitmap.CompressFormat.JPEG, 100, bao);
                        mingpian_base = Base64.encodeToString(bao.toByteArray(), Base64.NO_WRAP);
                        erp_uploadcard();
                    } else {
                        System.out.println("Data is null");
                        //没有缩略图，读取拍照输出的文件
                        int degree = readPictureDegree(photoUri.getPath());
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 2;
                        Bitmap bitmap1 = rotaingImageView(degree, BitmapFactory.decodeFile(photoUri.getPath(), options));
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        image_pic.setImageBitmap(bitmap1);
                        image_pic.setVisibility(View.VISIBLE);
                        image_default.setVisibility(View.GONE);
                        ByteArrayOutputStream bao = new ByteArrayOutputStream();
                        bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, bao);
                        mingpian_base = Base64.encodeToString(bao.toByteArray(), Base64.NO_WRAP);
                        erp_uploadcard();
                    }
                    break;
                case GALLERY:
                    // The gallery Uri is converted to a file path because Luban in testPic loads
                    // from a path; an empty result shows a toast instead.
                    String picPath = FileUtil.getFilePathByUri(context, data.getData());
                    if (!TextUtils.isEmpty(picPath)) {
                        testPic(picPath);
                    } else {
                        CommonUtil.sendToast(this, "没有找到图片路径");
                    }
                    break;
                // A city picked from the list forces flag to 1, so both the card upload and
                // registration use its id as the site code.
                case 3:
                    cityModel = (CityEntity) data.getSerializableExtra("cityModel");
                    flag = 1;
                    cityCode = cityModel.getId();
                    cityName = cityModel.getName();
                    tv_city.setText(cityModel.getName());
                    break;
            }
        }
    }

    private CityEntity cityModel;


    @Override
    protected int getContentLayoutId() {
        // Layout that supplies every view id looked up in initViews.
        return R.layout.activity_register_loupan_new;
    }

}
