/*
 * Runs the login screen: it fills the fields from saved credentials, reads the device ID into
 * Protocol.macheID once the phone-state permission is granted, fetches an H5 link setting and sets
 * push tags. Network callbacks never touch views directly; they post a Message whose what code
 * picks the branch in handler: 1 saves the H5 link, 2 completes login and 3 shows the
 * account-check failure. Failures of the H5 and login requests go to baseHandler with what -1
 * instead. A "registerSuccess" event on EventBus closes this screen.
 */
package com.obnotor.erp.ui.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.tbruyelle.rxpermissions2.Permission;
import com.obnotor.erp.AppContext;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.EventBusBean;
import com.obnotor.erp.bean.UserInfo;
import com.obnotor.erp.dialog.PromPtDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.HomeNewActivity;
import com.obnotor.erp.ui.WebViewActivity;
import com.obnotor.erp.widget.NoDoubleClickListener;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HandlerLeak is suppressed because handler is an anonymous inner Handler that holds a reference
 * to this activity.
 */
@SuppressLint("HandlerLeak")
@SuppressWarnings("deprecation")
public class LoginActivity extends BaseActivity {

	private Button btn_login;
	private EditText edit_phone,edit_password;
	private TextView txt_register,forget_pwd,vercode_login,about_more;
	/**
	 * Application context, set in initData; used for preferences, toasts and the intents started
	 * from this screen.
	 */
	private Context context;
	/**
	 * Taken from the launching intent's "url" extra; when it is non-empty a web page opens on top
	 * of the login screen.
	 */
	private String url;
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_login_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// EventBus throws if the same subscriber is registered twice, so registration is checked
		// first; onDestroy undoes it.
		if (!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		url = getIntent().getStringExtra("url");
		//如果url不为空，就打开webview
		if(!TextUtils.isEmpty(url)){
			Intent intent=new Intent(this,WebViewActivity.class).putExtra("url",url)
					.putExtra("deicmalTitle",true);
			startActivity(intent);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void tablePlanEventBus(EventBusBean eventBusBean) {
		// Any other key is ignored; this closes login once registration completes elsewhere.
		if (eventBusBean.getKey().equals("registerSuccess")) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void initViews() {
		btn_login = (Button) findViewById(R.id.btn_login);

		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_password = (EditText) findViewById(R.id.edit_password);
		txt_register = (TextView) findViewById(R.id.txt_register);
		forget_pwd = (TextView) findViewById(R.id.forget_pwd);
		vercode_login = (TextView) findViewById(R.id.vercode_login);
		about_more = (TextView) findViewById(R.id.about_more);

	}

	@Override
	protected void initData() {
		context=getApplicationContext();

		//下划线
		txt_register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		txt_register.getPaint().setAntiAlias(true);
		//获取手机串号
		rxPermissions
				.requestEach(Manifest.permission.READ_PHONE_STATE)
				.subscribe(new Consumer<Permission>() {
					@Override
					public void accept(Permission permission) throws Exception {
						if (permission.granted) {//申请成功
							// 获取手机IMEI
							TelephonyManager tm= (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
							// Re-checked before getDeviceId; if not granted, it returns and
							// macheID is left as it was.
							if(ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)   return;
							String imei=tm.getDeviceId();
							// macheID is only overwritten by a non-empty ID, so an empty result
							// keeps the previous value.
							if(StringUtils.isNotEmpty(imei)){
								Protocol.macheID=imei;
							}
						} else if (permission.shouldShowRequestPermissionRationale) {//第一次申请被拒
						} else {//设置-权限-中禁止
						}
					}
				});



		// Asynchronous; its result arrives later as message 1 in handler.
		loadH5();
		// These are the values doSuccessLogin saved from the text fields on the last successful
		// login.
		String username=SharedPreferencesUtil.getSetting(context,"login_name");
		String password=SharedPreferencesUtil.getSetting(context,"login_password");
		if(StringUtils.isNotEmpty(username)){
			edit_phone.setText(username);
		}
		if(StringUtils.isNotEmpty(password)){
			edit_password.setText(password);
		}


		//极光推送
		Set<String> set = new HashSet<String>();
		String userId=SharedPreferencesUtil.getSetting(context,"user_id");
		if(StringUtils.isNotEmpty(userId)){
			set.add(userId);
		} else {
			set.add("0");
		}
		//当前城市
		String currentCityCode= SharedPreferencesUtil.getSetting(AppContext.getInstance(),"city_code");
		if(StringUtils.isNotEmpty(currentCityCode)){
			set.add(currentCityCode);
		} else {
			set.add("0");
		}
		set.add("erp");//标签标记app类型
		System.out.println("set>>"+set.toString());
		JPushInterface.setTags(this, 110, set);
	}

	/**
	 * Sends an empty JSON object ("{}") as the data parameter; the reply carries linkTitle and
	 * linkUrl.
	 */
	private void loadH5() {
        Map<String,String> params= new HashMap<>();
        com.alibaba.fastjson.JSONObject json=new com.alibaba.fastjson.JSONObject();
        params.put("data",json.toString());
		okHttp.doPost(Protocol.ABOUT_H5, params, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String response) {
				Message msg=new Message();
				msg.what=1;
				Bundle bundle=new Bundle();
				bundle.putString("data",response);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String err_code, String message) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", message);
				bundle.putString("code", err_code);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * 登录
	 */
	private void loadLogin(String mobile, String pass) {
		// The dialog is dismissed by handler when any message arrives there, including the login
		// success message 2.
		showProgressDialog();
        Map<String,String> params= new HashMap<>();
        com.alibaba.fastjson.JSONObject json=new com.alibaba.fastjson.JSONObject();
        // Credentials are sent as a fastjson object serialized into the single "data" form field,
        // the same shape every request here uses.
        json.put("username",mobile);
        json.put("password",pass);
        params.put("data",json.toString());
		okHttp.doPost(Protocol.USER_LOGIN, params, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String response) {
				Message msg=new Message();
				msg.what=2;
				Bundle bundle=new Bundle();
				bundle.putString("data",response);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String err_code, String message) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", message);
				bundle.putString("code", err_code);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * 成功登陆
	 */
	private void doSuccessLogin(String response) {
		// Each field below is saved only when present; a missing field leaves any value stored by
		// an earlier login in place. mobile, username and avatar use isNotBlank, so
		// whitespace-only values are skipped too.
		UserInfo uif = JSON.parseObject(response,UserInfo.class);
		// Saves what was typed rather than anything from the response, so initData can refill the
		// form next time.
		SharedPreferencesUtil.setSetting(context, "login_name", edit_phone.getText().toString());
		SharedPreferencesUtil.setSetting(context, "login_password", edit_password.getText().toString());
		if(StringUtils.isNotEmpty(uif.getUserid())){
			SharedPreferencesUtil.setSetting(context, "user_id", uif.getUserid());
		}
		if(StringUtils.isNotBlank(uif.getMobile())){
			SharedPreferencesUtil.setSetting(context, "mobile", uif.getMobile());
		}
		if(StringUtils.isNotBlank(uif.getUsername())){
			SharedPreferencesUtil.setSetting(context, "user_name", uif.getUsername());
		}
		if(StringUtils.isNotBlank(uif.getAvatar())){
			SharedPreferencesUtil.setSetting(context, "user_head", uif.getAvatar());
		}
		if(StringUtils.isNotEmpty(uif.getRealname())){
			SharedPreferencesUtil.setSetting(context, "real_name", uif.getRealname());
		}
		if(StringUtils.isNotEmpty(uif.getCitycode())){
			SharedPreferencesUtil.setSetting(context, "city_code", uif.getCitycode());
		}
		if(StringUtils.isNotEmpty(uif.getRolename())){
			SharedPreferencesUtil.setSetting(context, "role_name", uif.getRolename());
		}
		if(StringUtils.isNotEmpty(uif.getRole())){
			String role = uif.getRole();
			// Several server roles map to one group; for example "erp_adviser" stores "GuWen". A
			// role matching none of these leaves the stored "role" unchanged, while role_type
			// below is still updated to the raw role.
			if (role.equals("erp_chief") || role.equals("erp_anchang") || role.equals("erp_xingxm")  ||
					role.equals("erp_leader") ||role.equals("erp_manager")) {
				SharedPreferencesUtil.setSetting(context, "role", "ZongJian");
			} else if (role.equals("erp_adviser")) {
				SharedPreferencesUtil.setSetting(context, "role", "GuWen");
			} else if(role.equals("erp_fzr")){
				SharedPreferencesUtil.setSetting(context, "role", "XingXiao");
			} else if(role.equals("erp_xingcm")){
				SharedPreferencesUtil.setSetting(context, "role", "CeHua");
			}
			SharedPreferencesUtil.setSetting(context, "role_type", uif.getRole());
		}
		if(StringUtils.isNotEmpty(uif.getFloors_id())){
			SharedPreferencesUtil.setSetting(context, "floors_id", uif.getFloors_id());
		}
		//BBS
		if(StringUtils.isNotEmpty(uif.getBbsuid())){
			SharedPreferencesUtil.setSetting(context,"bbs_uid",uif.getBbsuid());
		}
		if(StringUtils.isNotEmpty(uif.getBbsusername())){
			SharedPreferencesUtil.setSetting(context,"bbs_username",uif.getBbsusername());
		}
		if(StringUtils.isNotEmpty(uif.getCityname())){
			SharedPreferencesUtil.setSetting(context, "city_name", uif.getCityname());
		}
		// floors_id is passed to the home screen directly as well as saved; it may be null when
		// the response lacks it.
		Intent intent = new Intent(context, HomeNewActivity.class);
		intent.putExtra("floors_id", uif.getFloors_id());
		startActivityLeft(intent);
		// Finishing removes login from the back stack, so back from the home screen does not
		// return here.
		finish();
	}

	/**
	 * 检查账号
	 */
	private void loadMobile(String mobile) {
		// Checks the typed number with the server; success is ignored and only a failure reaches
		// handler as message 3, showing its message in a dialog.
		Map<String,String> params=new HashMap<>();
		com.alibaba.fastjson.JSONObject json=new com.alibaba.fastjson.JSONObject();
		json.put("mobile",mobile);
		params.put("data",json.toString());
		// This uses doPostForOnly rather than doPost and shows no progress dialog.
		okHttp.doPostForOnly(Protocol.CHECK_MOBILE_ACCOUNT, params, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String response) {
			}

			@Override
			public void onFailure(String err_code, String message) {
				Message msg = new Message();
				msg.what = 3;
				Bundle bundle = new Bundle();
				bundle.putString("message", message);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

		});
	}
	@Override
	protected void addListeners() {
		// Login, register and code-login clicks go through NoDoubleClickListener; the
		// forgot-password and about links use plain listeners.
		btn_login.setOnClickListener(loginClickListener);
		txt_register.setOnClickListener(registerOnclickListener);
		forget_pwd.setOnClickListener(forgetPwdOnclickListener);
		vercode_login.setOnClickListener(vercodeLoginOnclickListener);
		edit_phone.addTextChangedListener(phoneWatcher);
		about_more.setOnClickListener(aboutClickListener);
	}

	private NoDoubleClickListener registerOnclickListener = new NoDoubleClickListener() {

		@Override
		public void onNoDoubleClick(View v) {
			startActivityLeft(new Intent(context, RegisterNewActivity.class));
		}
	};

	private OnClickListener forgetPwdOnclickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			startActivityLeft(new Intent(context, ForgetPasswordActivity.class));
		}
	};

	private NoDoubleClickListener vercodeLoginOnclickListener = new NoDoubleClickListener() {

		@Override
		public void onNoDoubleClick(View v) {
			startActivityLeft(new Intent(context, VercodeLoginActivity.class));
		}
	};

	private TextWatcher phoneWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Fires on every edit that leaves exactly 11 characters, so deleting one digit and
			// retyping it sends another check.
			if(edit_phone.getText().toString().length()==11){
				loadMobile(edit_phone.getText().toString());
			}
		}
	};

	private OnClickListener aboutClickListener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			startActivityLeft(new Intent(context, H5Activity.class));
		}
	};

	private NoDoubleClickListener loginClickListener = new NoDoubleClickListener() {

		@Override
		public void onNoDoubleClick(View v) {
			// The phone is checked first; with both fields empty only the phone prompt is shown.
			if (StringUtils.isNotEmpty(edit_phone.getText().toString())) {
				if (StringUtils.isNotEmpty(edit_password.getText().toString())) {
					loadLogin(edit_phone.getText().toString(), edit_password.getText().toString());
				} else {
					CommonUtil.sendToast(context, "请输入密码");
				}
			} else {
				CommonUtil.sendToast(context, "请输入手机号");
			}
		}

	};

	/**
	 * Created during field initialization on the main thread, so the default constructor binds it
	 * to the main looper and branches may update views. The progress dialog is dismissed for every
	 * message before the switch.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			Bundle data=msg.getData();
			// Only one of these is set per message: data for 1 and 2, message for 3; the other is
			// null.
			String mData=data.getString("data");//成功返回
			String message=data.getString("message");//失败返回

			switch (msg.what) {
				case 1://H5
					try {
						JSONObject jsonObject = new JSONObject(mData);
						// getString throws when a key is absent; the catch then skips both saves,
						// since linkUrl is read after linkTitle.
						String linkTitle=jsonObject.getString("linkTitle");
						String linkUrl=jsonObject.getString("linkUrl");
						if(StringUtils.isNotEmpty(linkTitle)){
							SharedPreferencesUtil.setSetting(context,"h5_title",linkTitle);
						}
						if(StringUtils.isNotEmpty(linkUrl)){
							SharedPreferencesUtil.setSetting(context,"h5_URL",linkUrl);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 2:
					// Parses the response, stores user details and opens the home screen.
					doSuccessLogin(mData);
					break;
				case 3:
					// Shows the server's failure text from the account check.
					new PromPtDialog(LoginActivity.this,message).show();
					break;

				// Codes other than 1, 2 and 3 are ignored here.
				default:
					break;
			}
		}
	};
}
