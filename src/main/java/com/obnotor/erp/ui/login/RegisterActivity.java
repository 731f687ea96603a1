/*
 * Runs a registration screen: initData fetches city and role lists, typing a city maps it to a
 * city id, and typing a building name runs a keyword search shown as a dropdown. The user picks a
 * role from a popup, requests an SMS code (which starts a 60-second countdown on the button) and
 * submits the form. Every request wraps its JSON in a single "data" form field; each success
 * callback posts a Message with a what code (1 to 4) to the local handler, and each failure posts
 * what=-1 to baseHandler. Listeners share state through fields: the parsed responses registerInfo
 * and louPanInfo, the chosen ids, and the isChoose flag.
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
import android.widget.AdapterView;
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
import com.obnotor.erp.popu.CityPopuWindow;
import com.obnotor.erp.popu.RolePopuWindow;
import com.obnotor.erp.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

    private LinearLayout topbar_left_bt,choose_role;
    private EditText edit_city, edit_loupan, edit_name, edit_phone,edit_random;
    private Button btn_register,btn_getrandom;
    private TextView txt_fangke,role_txt,about_more;

    /**
     * True while the building text comes from typing, so each edit starts a search. Picking an
     * item sets it false so the resulting setText does not search again, and only clearing the
     * field sets it back to true. Until the field is cleared, further typing after a pick runs no
     * search.
     */
    private boolean isChoose = true;
    /**
     * louPanName follows the building field text on every edit, but louPanId is assigned only when
     * a dropdown item is picked; role holds a role id, not its display name.
     */
    private String louPanId, louPanName, city_name, role,city_id;
    private Context context;
    private RolePopuWindow rolePopuWindow;
    private CityPopuWindow popu;
    /**
     * Created in initData and started only from doSucessGetVercode; onDestroy cancels it.
     */
    private TimeCount timeCount;

    /**
     * Last parsed search response. popuItemClickListener indexes its data list by the clicked
     * position, so it must be the same list the current popup was built from.
     */
    private RegisterLouPanInfo louPanInfo;
    /**
     * Parsed city/role response, read by cityWatcher for id lookup and by the role listeners.
     */
    private RegisterInfo registerInfo;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login_register;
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
        txt_fangke = (TextView) findViewById(R.id.txt_fangke);
        about_more = (TextView) findViewById(R.id.about_more);
    }

    @Override
    protected void initData() {
        // Application context, used for every toast, popup and Intent on this screen.
        context=getApplicationContext();
        txt_fangke.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        txt_fangke.getPaint().setAntiAlias(true);//抗锯齿

        // Default city code, used until the city field text exactly matches a loaded city name.
        city_id="001";

        //倒计时一分钟
        timeCount=new TimeCount(60000,1000);

        //加载城市数据
        loadCity();
    }

    /**
     * 加载城市数据
     */
    private void loadCity() {
        showProgressDialog();

        // Body is an empty JSON object: this call sends no filter and gets the full city and role
        // lists.
        Map<String, String> map = new HashMap<>();
        JSONObject object = new JSONObject();
        map.put("data", object.toString());

        // The callbacks only build Messages; all parsing and view work happens in
        // handler.handleMessage.
        okHttp.doPost(Protocol.REGITER_INFO, map, new OkHttpManager.MyCallBack() {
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
            public void onFailure(String code, String message) {
                Message m = new Message();
                // Failures go to baseHandler with the server code and message, not to the local
                // handler, so the switch below never sees what=-1.
                m.what = -1;
                Bundle b = new Bundle();
                b.putString("message", message);
                b.putString("code", code);
                m.setData(b);
                baseHandler.sendMessage(m);
            }
        });
    }

    /**
     * A no-argument Handler created as a field during Activity construction is bound to the main
     * looper, so handleMessage may touch views. Any open progress dialog is dismissed first for
     * every code, including the building search, which never showed one.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // Read for all codes; every success callback stores the raw response under "data",
            // though doSuccessRegister ignores it.
            String data = msg.getData().getString("data");

            switch (msg.what) {

                case 1:
                    //加载城市数据成功
                    doSuccessLoadCity(data);
                    break;
                case 2:
                    //注册成功
                    doSuccessRegister();
                    break;
                case 3:
                    //加载楼盘数据成功
                    doSuccessLoadLouPan(data);
                    break;
                case 4:
                    //获取验证码成功
                    doSucessGetVercode(data);
                    break;
            }
        };
    };

    /**
     * 加载城市数据成功
     * @param data
     */
    private void doSuccessLoadCity(String data) {
        // If roles is null no popup is built, and chooseRoleClickListener checks the same
        // condition before it shows one.
        registerInfo= JSON.parseObject(data, RegisterInfo.class);
        if (registerInfo.getRoles()!=null){
            //加载职务popu
            rolePopuWindow=new RolePopuWindow(context,registerInfo.getRoles(),RolepopuItemClickListener);
        }
    }

    /**
     * 用户注册
     * @param cityName
     * @param cityCode
     */
    private void loadRegister(String cityName,String cityCode,String louPanName,String loupanId,String userName,String role,String phone,String randomCode){
        // All arguments come from registerOnClickListener after its emptiness checks; cityCode is
        // city_id, which may still be the default.
        showProgressDialog();

        Map<String, String> map = new HashMap<>();

        JSONObject object = new JSONObject();
        // home_name carries the typed city name and city carries the matched code; istest is
        // always sent as 0.
        object.put("home_name",cityName);
        object.put("city",cityCode);
        object.put("floors_name",louPanName);
        object.put("floors_id",loupanId);
        object.put("name",userName);
        object.put("role",role);
        object.put("mobile",phone);
        object.put("randomCode",randomCode);
        object.put("istest",0);
        map.put("data", object.toString());

        okHttp.doPost(Protocol.USER_REGISTER, map, new OkHttpManager.MyCallBack() {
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
            public void onFailure(String code, String message) {
                Message m = new Message();
                m.what = -1;
                Bundle b = new Bundle();
                b.putString("message", message);
                b.putString("code", code);
                m.setData(b);
                baseHandler.sendMessage(m);
            }
        });
    }

    /**
     * 注册成功
     */
    private void doSuccessRegister() {
        // Leaves the screen through back() right after the toast.
        CommonUtil.sendToast(context, "申请成功，我们将及时与您联系！");
        back();
    }

    /**
     * 加载楼盘
     * @param keyWord
     */
    private void loadLouPan(String keyWord) {
        // Called from loupanWatcher on each qualifying keystroke, so one request goes out per edit
        // and shows no progress dialog.
        Map<String, String> map = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("keyword",keyWord);
        map.put("data", object.toString());

        okHttp.doPostForOnly(Protocol.LOUPAN_SEARCH, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message msg = new Message();
                msg.what = 3;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String code, String message) {
                Message m = new Message();
                m.what = -1;
                Bundle b = new Bundle();
                b.putString("message", message);
                b.putString("code", code);
                m.setData(b);
                baseHandler.sendMessage(m);
            }
        });
    }

    /**
     * 加载楼盘数据成功
     * @param data
     */
    private void doSuccessLoadLouPan(String data) {
        // A response with null data leaves the previous popup and louPanInfo's old list untouched.
        louPanInfo= JSON.parseObject(data, RegisterLouPanInfo.class);
        if (louPanInfo.getData()!=null){
            // The old dropdown is dismissed before a new one is made, so rapid typing keeps only
            // the newest result list on screen.
            if (popu!=null){
                popu.dismiss();
            }
            popu=new CityPopuWindow(context, louPanInfo.getData(), popuItemClickListener);
            // The width matches the building field in pixels, and the list drops 10 px below it.
            popu.setWidth(edit_loupan.getWidth());
            popu.showAsDropDown(edit_loupan, 0, 10);
        }
    }

    /**
     * 获取验证码
     * @param phoneNumber
     */
    private void getVercode(String phoneNumber) {
        showProgressDialog();

        Map<String, String> map = new HashMap<>();
        JSONObject object = new JSONObject();
        // The typed phone is sent as is; the only check is the non-empty test in
        // getRandomClickListerer.
        object.put("mobile", phoneNumber);
        map.put("data", object.toString());

        okHttp.doPostForOnly(Protocol.GET_VERCODE_REGISTER, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message msg = new Message();
                msg.what = 4;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String code, String message) {
                Message m = new Message();
                m.what = -1;
                Bundle b = new Bundle();
                b.putString("message", message);
                b.putString("code", code);
                m.setData(b);
                baseHandler.sendMessage(m);
            }
        });
    }

    /**
     * 获取验证码成功
     * @param data
     */
    private void doSucessGetVercode(String data) {
        // The toast shows for any success, but the countdown starts only if the response JSON has
        // a "random" key.
        CommonUtil.sendToast(context, "验证码发送成功");
        JSONObject object= JSONObject.parseObject(data);
        if (object.containsKey("random")){
            timeCount.start();
        }
    }

    @Override
    protected void addListeners() {
        // Each listener is a field initialized before addListeners runs, so none of these
        // references is null here.
        topbar_left_bt.setOnClickListener(backClickListener);
        choose_role.setOnClickListener(chooseRoleClickListener);
        btn_register.setOnClickListener(registerOnClickListener);
        edit_city.addTextChangedListener(cityWatcher);
        edit_loupan.addTextChangedListener(loupanWatcher);
        btn_getrandom.setOnClickListener(getRandomClickListerer);
        txt_fangke.setOnClickListener(fangKeClickListener);
        about_more.setOnClickListener(aboutClickListener);

    }

    //关闭页面
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    //立即注册
    private View.OnClickListener registerOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Checks run in order: city, building, role, name, phone, then code, and only the
            // first failure shows a toast. For example, if a city is entered but the building
            // field is empty, the toast is "请输入楼盘名称" and nothing is sent. isNotEmpty rejects only
            // null and "", so whitespace passes; louPanId is not checked.
            if (StringUtils.isNotEmpty(city_name)){
                if (StringUtils.isNotEmpty(louPanName)){
                    if (StringUtils.isNotEmpty(role)){
                        if (StringUtils.isNotEmpty(edit_name.getText().toString())){
                            if (StringUtils.isNotEmpty(edit_phone.getText().toString())){
                                if (StringUtils.isNotEmpty(edit_random.getText().toString())){

                                    loadRegister(city_name,city_id,louPanName,louPanId,edit_name.getText().toString(),role, edit_phone.getText().toString(),edit_random.getText().toString());

                                }else {
                                    CommonUtil.sendToast(context,"请输入验证码");
                                }
                            }else {
                                CommonUtil.sendToast(context,"请输入手机");
                            }
                        }else {
                            CommonUtil.sendToast(context,"请输入姓名");
                        }
                    }else {
                        CommonUtil.sendToast(context,"请选择职务");
                    }
                }else {
                    CommonUtil.sendToast(context,"请输入楼盘名称");
                }
            }else {
                CommonUtil.sendToast(context,"请输入城市");
            }
        }
    };

    //楼盘弹框的点击事件
    private AdapterView.OnItemClickListener popuItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Name and id are read from the same list entry, and louPanInfo must still hold the
            // list this popup shows.
            louPanName=louPanInfo.getData().get(position).getName();
            louPanId=louPanInfo.getData().get(position).getId();
            // Must be set before setText, which fires loupanWatcher synchronously; the watcher
            // then keeps louPanName but skips the search.
            isChoose=false;
            if (StringUtils.isNotEmpty(louPanName)){
                edit_loupan.setText(louPanName);
            }
            popu.dismiss();

            System.out.println("louPanName>>"+louPanName);
        }
    };

    //设置职务
    private AdapterView.OnItemClickListener RolepopuItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Stores the id for the request while the label shows the name, so both stay read from
            // the same list entry.
            role=registerInfo.getRoles().get(position).getId();
            role_txt.setText(registerInfo.getRoles().get(position).getName());
            rolePopuWindow.dismiss();

            System.out.println("roleId>>"+role);
        }
    };

    //城市监听
    private TextWatcher cityWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // If several cities share the typed name, the last match wins; with no match, city_id
            // falls back to the default code.
            city_name=edit_city.getText().toString();
            city_id="001";

            if (registerInfo!=null && registerInfo.getCitys()!=null){
                for (int i = 0; i <  registerInfo.getCitys().size(); i++) {
                    if (city_name.equals( registerInfo.getCitys().get(i).getName())){

                        city_id= registerInfo.getCitys().get(i).getId();
                    }
                }
            }
            System.out.println("cityName>>"+city_name+"\ncityCode>>"+city_id);

            // Saved under "city_code" on every keystroke, so a partly typed name stores the
            // default code until it matches.
            SharedPreferencesUtil.setSetting(context, "city_code", city_id);
        }
    };

    //楼盘监听
    private TextWatcher loupanWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Clearing the field empties louPanName and re-arms isChoose; it does not reset
            // louPanId.
            louPanName=edit_loupan.getText().toString();

            if (StringUtils.isNotEmpty(louPanName)){
                if (isChoose){
                    loadLouPan(louPanName);
                }
            }else {
                isChoose=true;
            }
            System.out.println("louPanName>>"+louPanName);
        }
    };

    //显示职务列表
    private View.OnClickListener chooseRoleClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // rolePopuWindow exists whenever this holds, because doSuccessLoadCity builds it under
            // the same condition.
            if (registerInfo!=null && registerInfo.getRoles()!=null){
                rolePopuWindow.setWidth(choose_role.getWidth());
                rolePopuWindow.showAsDropDown(choose_role,0,10);
            }
        }
    };

    //获取验证码
    private View.OnClickListener getRandomClickListerer=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only an empty field is rejected; format and length are left to the server.
            String phoneNumber=edit_phone.getText().toString();
            if (StringUtils.isNotEmpty(phoneNumber)){

                getVercode(phoneNumber);
            }else {
                CommonUtil.sendToast(context,"手机号不能为空");
            }

        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling stops later onTick/onFinish calls from updating the button of a destroyed
        // screen.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Inner (non-static) timer driving btn_getrandom; with 60000/1000 it ticks about once a second
     * for one minute.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the label, blue color and clickability once the minute ends.
            btn_getrandom.setText("获取验证码");
            btn_getrandom.setTextColor(getResources().getColor(R.color.blue));
            btn_getrandom.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            // Integer division drops the fraction: 42700 ms left shows "42秒". Clickability is
            // turned off again on each tick, so the button cannot resend mid-countdown.
            btn_getrandom.setClickable(false);
            btn_getrandom.setTextColor(getResources().getColor(R.color.gray));
            btn_getrandom.setText(millisUntilFinished /1000+"秒");
        }
    }

    private View.OnClickListener fangKeClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens FangKeActivity, with the Intent built from the application context.
            startActivityLeft(new Intent(context,FangKeActivity.class));
        }
    };

    //关于更多
    private View.OnClickListener aboutClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens H5Activity from the "about more" link, passing no extras.
            startActivityLeft(new Intent(context, H5Activity.class));
        }
    };
}
