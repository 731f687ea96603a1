/*
 * Runs a sign-up screen where the user picks a city and then a building project through child
 * screens, enters a name, phone number and SMS code, accepts the agreement and submits. Name and
 * phone typed into the edit fields are moved into plain text views when focus leaves, and
 * submission reads those text views. A successful register call is followed by a login call using
 * the mobile number and password the server returns. The login reply is cached into settings, the
 * home screen opens, and a registerSuccess event makes open instances of this screen finish. A
 * 60-second countdown disables the code button after each code is sent.
 */
package com.obnotor.erp.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.CityActivity;
import com.obnotor.erp.ui.HomeNewActivity;
import com.obnotor.erp.ui.LouPanActivity;
import com.obnotor.erp.ui.WebViewActivity;
import com.obnotor.erp.ui.city.CityEntity;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterNewActivity extends BaseActivity implements View.OnClickListener {
	/** 注册的角色 */
	private String role = "erp_adviser";
	private TextView tv_getSmsCode;
	private TimeCount timeCount; // 计时器

	private TextView tv_title;
	private ImageView image_select;// 是否同意协议
	/**
	 * Flipped by each tap on image_select; submission is refused while it is false.
	 */
	private boolean isXieYi = false;
	private TextView tv_city;// 选择城市Text
	private TextView tv_loupan;// 选择楼盘
	private Button btn_login;// 提交按钮

	private Context context;
	/**
	 * cityModel is set by the request-code-2 result and loupanModel by request code 3; choosing a
	 * new city clears loupanModel.
	 */
	private CityEntity cityModel, loupanModel;
	private EditText edit_name;
	private EditText edit_phone;
	/**
	 * These text views, not the edit fields, hold the name and phone that submission reads.
	 */
	private TextView tv_name;
	private TextView tv_phone;
	private EditText edit_smscode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-empty extra marks the cooperation entry, which retitles the screen and hides
		// tv_hezuo so it cannot be opened again from itself; a null or empty extra falls back to
		// erp_adviser.
		role = getIntent().getStringExtra("role");

		if (!TextUtils.isEmpty(role)) {
			tv_title.setText("项目管理 商务合作");
			findViewById(R.id.tv_hezuo).setVisibility(View.GONE);
		} else {
			role = "erp_adviser";
		}
		// The check avoids registering twice; onDestroy unregisters.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this); // 注册EventBus
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void tablePlanEventBus(EventBusBean eventBean) {
		// Only the registerSuccess key finishes this screen; other keys are ignored.
		if (eventBean.getKey().equals("registerSuccess")) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops later ticks from updating tv_getSmsCode after the screen is gone.
		if (timeCount != null) {
			timeCount.cancel();
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}


	@Override
	protected void initViews() {
		super.initViews();

		context = this;
		//设置标题栏文字颜色
		setTopBarTextColor();
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_loupan = (TextView) findViewById(R.id.tv_loupan);

		tv_getSmsCode = (TextView) findViewById(R.id.tv_getSmsCode);
		tv_getSmsCode.setOnClickListener(this);
		// 同意协议
		image_select = (ImageView) findViewById(R.id.image_select);
		image_select.setOnClickListener(this);
		findViewById(R.id.tv_city).setOnClickListener(this);
		findViewById(R.id.tv_loupan).setOnClickListener(this);
		findViewById(R.id.tv_reg_loupan).setOnClickListener(this);
		findViewById(R.id.tv_hezuo).setOnClickListener(this);

		// 提交注册
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);

		//查看协议
		findViewById(R.id.tv_xieyi).setOnClickListener(this);
		findViewById(R.id.rel_about).setOnClickListener(this);
		findViewById(R.id.topbar_left_bt).setOnClickListener(this);

		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_smscode = (EditText) findViewById(R.id.edit_smscode);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);

		// 失去焦点时把输入内容移到对应的TextView
		edit_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// The text is moved and then the edit field is cleared, so after focus leaves,
					// only tv_name holds the value.
					tv_name.setText(edit_name.getText().toString());
					edit_name.setText("");
				}
			}
		});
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
		// 60000 ms in total with a 1000 ms interval, so onTick runs about once a second for a
		// minute.
		timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_register_new;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 2 and 3 match the startActivityForResult calls in onClick.
		if (resultCode == RESULT_OK) {
			if (requestCode == 2) {
				cityModel = (CityEntity) data.getSerializableExtra("cityModel");
				tv_city.setText(cityModel.getName());
				// The building list is fetched per city id, so a building chosen for the old city
				// is dropped.
				loupanModel = null;
				tv_loupan.setText("");
			} else if (requestCode == 3) {// 选择楼盘回调
				loupanModel = (CityEntity) data.getSerializableExtra("loupanModel");
				tv_loupan.setText(loupanModel.getName());
			}
		}
	}


	/**
	 * Wraps the mobile number in a JSON string under the "data" key; callbacks are moved to the UI
	 * thread before touching views, and the countdown starts only on success, so after a failure
	 * the button stays clickable.
	 */
	private void getVercode(String mobile) {
		showProgressDialog();
		Map<String, String> params = new HashMap<>();
		JSONObject json = new JSONObject();
		json.put("mobile", mobile);
		params.put("data", json.toString());
		okHttp.doPostForOnly(Protocol.GET_VERCODE_REGISTER, "0518", params, new OkHttpManager.MyCallBack() {

			@Override
			public void onSuccess(String data) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dissmissProgressDialogUsed();
						CommonUtil.sendToast(getApplicationContext(), "验证码发送成功");
						timeCount.start();
					}
				});
			}

			@Override
			public void onFailure(String error, final String msg) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dissmissProgressDialogUsed();
						CommonUtil.sendToast(getApplicationContext(), msg);
					}
				});
			}
		});
	}

	/**
	 * Builds the register request from the chosen city and building ids and names plus the entered
	 * fields; on success it chains straight into loadLogin.
	 */
	private void loadRegister(final String city_code, final String home_name, final String floors_id, final String floors_name, final String realName, final String phone, final String smscode) {
		showProgressDialog();
		Map<String, String> params = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		json.put("cityCode", city_code);
		json.put("home_name", home_name);
		json.put("floors_id", floors_id);
		json.put("floors_name", floors_name);
		json.put("name", realName);
		json.put("role", role);
		json.put("mobile", phone);
		json.put("randomCode", smscode);
		json.put("istest", "0");
		params.put("data", json.toString());
		okHttp.doPost(Protocol.USER_REGISTER, "0518", params, new OkHttpManager.MyCallBack() {

			@Override
			public void onSuccess(final String data) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dissmissProgressDialogUsed();
						CommonUtil.sendToast(context, "注册成功！");
						// The reply must carry a "showMsg" JSON string, parsed with Gson into
						// ShowMsgBean, and a "user" object; login runs only when both mobile_phone
						// and password are non-empty, otherwise the screen stays open after the
						// success toast.
						JSONObject jsonObject = JSONObject.parseObject(data);
						String showmsg = jsonObject.getString("showMsg");
						final ShowMsgBean showMsgBean = new Gson().fromJson(showmsg, ShowMsgBean.class);
						JSONObject userobject = jsonObject.getJSONObject("user");
						String mobile_phone = userobject.getString("mobile_phone");
						String password = userobject.getString("password");
						if (!TextUtils.isEmpty(mobile_phone) && !TextUtils.isEmpty(password)) {
							loadLogin(mobile_phone, password, showMsgBean);
						}
					}
				});
			}

			@Override
			public void onFailure(String error, final String msg) {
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
	 * Shows no progress dialog of its own; on failure it only toasts the message and leaves the
	 * user on this screen.
	 */
	private void loadLogin(final String mobile_phone, final String password, final ShowMsgBean showMsgBean) {
		Map<String, String> params = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		json.put("username", mobile_phone);
		json.put("password", password);
		params.put("data", json.toString());
		okHttp.doPost(Protocol.USER_LOGIN, params, new OkHttpManager.MyCallBack() {

			@Override
			public void onSuccess(final String data) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						doSuccessLogin(data,showMsgBean);
					}
				});
			}

			@Override
			public void onFailure(String error, final String msg) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						CommonUtil.sendToast(context, msg);
					}
				});
			}
		});
	}

	/**
	 * Parses the login reply into UserInfo and copies its fields into settings before leaving for
	 * the home screen.
	 */
	private void doSuccessLogin(String data,ShowMsgBean showMsgBean) {
		//缓存UserInfo
		UserInfo info = JSON.parseObject(data, UserInfo.class);

		// The stored login name comes from the phone number entered here, not from the server
		// reply.
		SharedPreferencesUtil.setSetting(context, "login_name", tv_phone.getText().toString());
		// Each field is written only when present, so a missing value leaves any earlier stored
		// setting unchanged; mobile, username and avatar use isNotBlank, which also skips
		// whitespace-only values.
		if(StringUtils.isNotEmpty(info.getUserid())){
			SharedPreferencesUtil.setSetting(context, "user_id", info.getUserid());
		}
		if(StringUtils.isNotBlank(info.getMobile())){
			SharedPreferencesUtil.setSetting(context, "mobile", info.getMobile());
		}
		if(StringUtils.isNotBlank(info.getUsername())){
			SharedPreferencesUtil.setSetting(context, "user_name", info.getUsername());
		}
		if(StringUtils.isNotBlank(info.getAvatar())){
			SharedPreferencesUtil.setSetting(context, "user_head", info.getAvatar());
		}
		if(StringUtils.isNotEmpty(info.getRealname())){
			SharedPreferencesUtil.setSetting(context, "real_name", info.getRealname());
		}
		if(StringUtils.isNotEmpty(info.getCitycode())){
			SharedPreferencesUtil.setSetting(context, "city_code", info.getCitycode());
		}
		if(StringUtils.isNotEmpty(info.getRolename())){
			SharedPreferencesUtil.setSetting(context, "role_name", info.getRolename());
		}
		if(StringUtils.isNotEmpty(info.getRole())){
			// Server roles collapse into four groups; for example erp_manager stores "ZongJian". A
			// role outside these lists writes no "role" setting, though role_type still gets the
			// raw value.
			String role = info.getRole();
			if (role.equals("erp_chief") || role.equals("erp_anchang") || role.equals("erp_xingxm") || role.equals("erp_leader") || role
					.equals("erp_manager")){
				//总监
				SharedPreferencesUtil.setSetting(context, "role", "ZongJian");
			}else if(role.equals("erp_adviser")){
				//顾问
				SharedPreferencesUtil.setSetting(context, "role", "GuWen");
			}else if(role.equals("erp_fzr")){
				//营销
				SharedPreferencesUtil.setSetting(context, "role", "XingXiao");
			}else if(role.equals("erp_xingcm")){
				//策划
				SharedPreferencesUtil.setSetting(context, "role", "CeHua");
			}
			SharedPreferencesUtil.setSetting(context, "role_type", info.getRole());
		}
		if(StringUtils.isNotEmpty(info.getFloors_id())){
			SharedPreferencesUtil.setSetting(context, "floors_id", info.getFloors_id());
		}
		if(StringUtils.isNotEmpty(info.getBbsuid())){
			SharedPreferencesUtil.setSetting(context, "bbs_uid", info.getBbsuid());
		}
		if(StringUtils.isNotEmpty(info.getBbsusername())){
			SharedPreferencesUtil.setSetting(context, "bbs_username", info.getBbsusername());
		}
		if(StringUtils.isNotEmpty(info.getCityname())){
			SharedPreferencesUtil.setSetting(context, "city_name", info.getCityname());
		}

		Intent intent = new Intent(context, HomeNewActivity.class);
		intent.putExtra("floors_id", info.getFloors_id());
		intent.putExtra("showMsgBean", showMsgBean);
		// The event posted next finishes other instances of this screen, such as the one that
		// opened the cooperation variant, and finish() closes this one.
		startActivityLeft(intent);
		EventBusBean eventBean = new EventBusBean();
		eventBean.setKey("registerSuccess");
		EventBus.getDefault().post(eventBean);
		finish();
	}

	// 计时器
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the label, blue colour and clickability once the full minute has passed.
			tv_getSmsCode.setText("获取验证码");
			tv_getSmsCode.setTextColor(getResources().getColor(R.color.blue));
			tv_getSmsCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// The label shows whole seconds by integer division; for example 45300 ms left gives
			// 45300 / 1000 = 45, shown as "45秒".
			tv_getSmsCode.setClickable(false);
			tv_getSmsCode.setTextColor(getResources().getColor(R.color.gray));
			tv_getSmsCode.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.image_select:
				if (isXieYi) {
					isXieYi = false;
					image_select.setImageResource(R.drawable.apply_disagreement);
				} else {
					isXieYi = true;
					image_select.setImageResource(R.drawable.apply_ageement);
				}
				break;
			case R.id.tv_city:
				startActivityForResult(new Intent(this, CityActivity.class), 2);
				break;
			case R.id.tv_loupan:
				if(cityModel == null) {
					Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
				} else{
					// The chosen city's id is passed under "city" so the building list is limited
					// to that city.
					startActivityForResult(new Intent(this, LouPanActivity.class).putExtra("city", cityModel.getId()), 3);
				}
				break;
			case R.id.tv_reg_loupan:
				// 注册楼盘
				Intent intent = new Intent(this, RegisterLouPanNewActivity.class);
				intent.putExtra("role", role);
				if (cityModel != null) {
					intent.putExtra("cityCode", cityModel.getId());
					intent.putExtra("cityName", cityModel.getName());
				}
				startActivity(intent);
				break;
			case R.id.tv_getSmsCode:
				// While the phone field still has focus its text has not yet been moved to
				// tv_phone, so a number typed and then sent directly is read from edit_phone;
				// otherwise tv_phone is used.
				String mobile = edit_phone.getText().length() > 0 ? edit_phone.getText().toString() : tv_phone.getText().toString();
				// With no number at all the tap does nothing and shows no message.
				if (!TextUtils.isEmpty(mobile)) {
					getVercode(mobile);
				}
				break;
			case R.id.btn_login:
				// Moving focus onto the button fires the edit fields' focus listeners, which copy
				// any typed name and phone into tv_name and tv_phone before they are read below.
				btn_login.setFocusable(true);
				btn_login.setFocusableInTouchMode(true);
				btn_login.requestFocus();
				btn_login.requestFocusFromTouch();
				// Checks run in order: city, building, name, phone, code, agreement; the first
				// failure shows its toast and stops submission.
				if(cityModel == null) {
					CommonUtil.sendToast(this, "请选择所在城市");
					return;
				}
				if(loupanModel == null) {
					CommonUtil.sendToast(this, "请选择您的楼盘");
					return;
				}
				String name = tv_name.getText().toString();
				String phone = tv_phone.getText().toString();
				String smscode = edit_smscode.getText().toString();
				if (TextUtils.isEmpty(name)) {
					CommonUtil.sendToast(this, "请输入您的姓名");
					return;
				}
				if (TextUtils.isEmpty(phone)) {
					CommonUtil.sendToast(this, "请输入您的手机号码");
					return;
				}
				if (TextUtils.isEmpty(smscode)) {
					CommonUtil.sendToast(this, "请输入验证码");
					return;
				}
				if(!isXieYi) {
					CommonUtil.sendToast(this, "请先勾选同意用户服务协议");
					return;
				}
				loadRegister(cityModel.getId(),cityModel.getName(),loupanModel.getId(),loupanModel.getName(),name, phone, smscode);
				break;
			case R.id.tv_xieyi:
				startActivityLeft(new Intent(getApplicationContext(), WebViewActivity.class)
						.putExtra("title", "用户隐私协议_示例应用")
						.putExtra("url", "http://app.example/app/?method=tool.agreeMent&city=007"));
				break;
			case R.id.rel_about:
				startActivityLeft(new Intent(context, H5Activity.class));
				break;
			case R.id.tv_hezuo:
				// Opens a new instance in the cooperation role; because the extra is non-empty,
				// that instance hides tv_hezuo.
				startActivity(new Intent(this, RegisterNewActivity.class).putExtra("role", "erp_chief"));
				break;
			case R.id.topbar_left_bt:
				finish();
				break;
		}
	}
}
