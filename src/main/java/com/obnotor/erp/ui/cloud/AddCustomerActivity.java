/*
 * Activity where a user enters a new customer's phone, name, source type and description, and
 * sends them to the server. Once the phone field holds 11 characters, the number is checked. An
 * accepted number shows a tick. A rejected number blocks sending, stores the ids from the reply
 * and opens a dialog chosen by the reply code; one of these dialogs can start a grab request.
 * Publishing checks the fields, then posts the add; the reply either closes the screen with result
 * 2 or opens the customer detail screen. All network replies come back as messages to one handler,
 * and the fields typeid, isCanPost, cid and yuid carry state between the callbacks, the dialogs
 * and the requests. initViews must run before initData and addListeners, because both of them use
 * the views it looks up.
 */
package com.obnotor.erp.ui.cloud;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.dialog.AddFailedDialog;
import com.obnotor.erp.dialog.AddFailedHaveDialog;
import com.obnotor.erp.dialog.AddQiangDialog;
import com.obnotor.erp.dialog.AddSuccessDialog;
import com.obnotor.erp.dialog.MessageDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.MyRadioGroup;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCustomerActivity extends BaseActivity {

	private LinearLayout topbar_left_bt;
	private EditText edit_phone;//手机号
	private EditText edit_name;//姓名
	private MyRadioGroup type_group;
	private EditText edit_content;//描述
	private Button btn_publish;//保存
	private Context context;
	/**
	 * Stays 0 when the stored role is empty, because initData then sets no default. Publishing
	 * then shows the choose-type toast until a radio is picked.
	 */
	private int typeid = 0;//类型id
	private ImageView yanzheng_img;
	/**
	 * Starts true, so a number that was never checked can still be sent. Message 3 sets it false
	 * and message 2 sets it back to true.
	 */
	private boolean isCanPost = true;//判断手机号是否可以提交
	/**
	 * Filled from the "uid" key of a rejected check reply and sent as "yuid" when grabbing.
	 */
	private String yuid;
	/**
	 * Filled from "cid" after an add, "fuId" after a rejected check and "fuid" after a grab. It is
	 * passed as "clientid" to the detail screen, and every dialog skips that navigation while it
	 * is empty.
	 */
	private String cid;//客户id
	private RadioGroup type_group2;//新销客户来源
	private RadioButton radio_laidian;
	private RadioButton radio_kft;
	/**
	 * Decides the visible radio group, the endpoints, the JSON key names, how failure codes map to
	 * dialogs, and whether a successful add simply closes.
	 */
	private boolean isXx = false;//判断是否是新销客户
	/**
	 * Only passed on to the detail screen as "isFromIntention".
	 */
	private boolean isIntention;//intention客户
	
	@Override
	protected void initViews() {
		topbar_left_bt=(LinearLayout)findViewById(R.id.topbar_left_bt);
		edit_phone =(EditText)findViewById(R.id.edit_phone);
		edit_name =(EditText)findViewById(R.id.edit_name);
		type_group = (MyRadioGroup) findViewById(R.id.type_group);
		edit_content =(EditText)findViewById(R.id.edit_content);
		btn_publish=(Button)findViewById(R.id.btn_publish);
		yanzheng_img = (ImageView)findViewById(R.id.yanzheng_img);
		type_group2 = (RadioGroup) findViewById(R.id.type_group2);
		radio_laidian = (RadioButton) findViewById(R.id.radio_laidian);
		radio_kft = (RadioButton) findViewById(R.id.radio_kft);
	}

	@Override
	protected void initData() {
		// The application context is used for preferences, toasts and intents, while the dialogs
		// are given the activity itself.
		context = getApplicationContext();
		isIntention = getIntent().getBooleanExtra("isIntention", false);
		String mRole = SharedPreferencesUtil.getSetting(context, "role");//获取用户类型
		// With an empty role neither branch runs, so both groups keep their layout visibility and
		// typeid stays 0.
		if(StringUtils.isNotEmpty(mRole)){
			if(mRole.equals("XingXiao")){//新销顾问添加
				isXx = true;
				type_group2.setVisibility(View.VISIBLE);
				type_group.setVisibility(View.GONE);
				// typeid is also set directly on the next line, so the default holds whether or
				// not the change listener is attached yet.
				radio_kft.setChecked(true);
				typeid = 35;//客服通
			}else{
				type_group2.setVisibility(View.GONE);
				type_group.setVisibility(View.VISIBLE);
				radio_laidian.setChecked(true);
				typeid = 41;//来电
			}
		}
	}
	
	private View.OnClickListener backClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			back();
		}
	};
	
	MyRadioGroup.OnCheckedChangeListener checkedChangeListener = new MyRadioGroup.OnCheckedChangeListener(){

		@Override
		public void onCheckedChanged(MyRadioGroup group, int checkedId) {
			// Each button maps to a fixed type id; for example, picking radio_baifang sets typeid
			// to 10. Any id not listed leaves typeid unchanged.
			switch(checkedId){
			case R.id.radio_laidian:
				typeid = 41;
				break;
			case R.id.radio_laifang:
				typeid = 42;
				break;
			case R.id.radio_baifang:
				typeid = 10;
				break;
			case R.id.radio_wangliao:
				typeid = 5;
				break;
			case R.id.radio_kaoke:
				typeid = 43;
				break;
			case R.id.radio_jieshao:
				typeid = 59;
				break;
			}
		}
    };
	
    RadioGroup.OnCheckedChangeListener checkedChangeListener2 = new RadioGroup.OnCheckedChangeListener(){

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Same mapping for the XingXiao group; for example, radio_tk gives 37.
			switch(checkedId){
			case R.id.radio_kft:
				typeid = 35;
				break;
			case R.id.radio_tk:
				typeid = 37;
				break;
			case R.id.radio_xz:
				typeid = 36;
				break;
			}
		}
    	
    };
	
	private View.OnClickListener addClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Fields are checked in the order phone, name, type, content, and only the first
			// problem is toasted. isNotEmpty accepts a whitespace-only value such as " ".
			String phone = edit_phone.getText().toString();
			String name = edit_name.getText().toString();
			String content = edit_content.getText().toString();
			if(StringUtils.isNotEmpty(phone)){
				if(StringUtils.isNotEmpty(name)){
					if(typeid == 0){
						CommonUtil.sendToast(context, "请选择类型");
					}else if(StringUtils.isNotEmpty(content)){
						// While the number is marked rejected, the click does nothing and shows no
						// toast.
						if(isCanPost){
							addCustomer(phone,name,typeid,content);
						}
					}else{
						CommonUtil.sendToast(context, "请输入内容");
					}
				}else{
					CommonUtil.sendToast(context, "请输入姓名");
				}
			}else{
				CommonUtil.sendToast(context, "请输入手机号码");
			}
		}
	};
	
	/**
	 * Message codes: 1 means the add finished, 2 means the number was accepted, 3 means it was
	 * rejected, and 4 means the grab finished. Add and grab failures go to baseHandler as -1
	 * instead. The anonymous Handler holds the activity, so a late reply still reaches its views,
	 * but once the screen is closing it opens none of its dialogs.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs for every message code, including 2 and 3, although checkMobile never shows the
			// progress dialog.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Only message 3 fills all three keys; for 1, 2 and 4, code and message are null.
			Bundle b = msg.getData();
			String data = b.getString("data");
			String code = b.getString("code");
			String message = b.getString("message");
			switch(msg.what){
			case 1://添加客户
				try {
					// For XingXiao the parsed object is not read, but a reply that is not JSON
					// still falls into the catch and skips the close. A JSON error is only
					// printed, and the user sees nothing.
					JSONObject mJsonObject = new JSONObject(data);
					if(isXx){
						CommonUtil.sendToast(context, "添加成功");
						// Result code 2 tells the calling screen that a customer was added.
						setResult(2);
						back();
					}else{
						cid =mJsonObject.getString("cid");
						showSuccessDialog();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 4://抢客
				try {
					JSONObject mJsonObject = new JSONObject(data);
					// Clearing the phone afterwards fires the watcher with length 0, which hides
					// the tick or cross.
					cid = mJsonObject.getString("fuid");
					showQiangKeDialog();
					edit_phone.setText("");
					edit_name.setText("");
					edit_content.setText("");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				isCanPost = true;
				yanzheng_img.setBackgroundResource(R.drawable.dui);
				yanzheng_img.setVisibility(View.VISIBLE);
				break;
			case 3:
				// Blocks publishing until a later check of some number succeeds.
				isCanPost = false;
				yanzheng_img.setBackgroundResource(R.drawable.cuo);
				yanzheng_img.setVisibility(View.VISIBLE);
				//获取返回id
				try{
					JSONObject mJsonObject = new JSONObject(data);
					// If "uid" is missing, the exception comes before "fuId" is read, so cid keeps
					// its earlier value. The dialog below still opens, because it sits outside the
					// try.
					yuid = mJsonObject.getString("uid");
					cid = mJsonObject.getString("fuId");
				}catch(JSONException e){
					e.printStackTrace();
					System.out.println("e>" + e.toString());
				}
				showFailedDialog(code,message);
				break;
			}
		}
	};
	
	private TextWatcher phoneEditWatcher = new TextWatcher(){

		@Override
		public void afterTextChanged(Editable s) {
			// Only exactly 11 characters sends a check, and each return to 11 sends a new one;
			// typing a 12th character just hides the mark.
			if(edit_phone.getText().toString().length() == 11){	
				checkMobile(edit_phone.getText().toString());
			}else{
				yanzheng_img.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		
	};
	
	private void showQiangKeDialog() {
		if (isFinishing()) {
			return;
		}
		// Reuses the success dialog for a finished grab. Confirming opens the detail screen with
		// the grabbed id, and cancelling leaves this screen open.
		AddSuccessDialog cusDialog = new AddSuccessDialog(this, "", new AddSuccessDialog.OnClickListener() {
			
			@Override
			public void onConfirm() {
					if(StringUtils.isNotEmpty(cid)){
						Intent intent = new Intent(context,
								CustomerDetailActivity.class);
						intent.putExtra("clientid", cid);
						intent.putExtra("type", 0);
						intent.putExtra("isIntention", true);//直接保留强客状态
						intent.putExtra("isFromIntention", isIntention);
						startActivityLeft(intent);
					}
			}
			
			@Override
			public void onCancel() {
				
			}
		});
		cusDialog.show();
	}

	/**
	 * code comes from the check's failure callback. For XingXiao, only 202 (wrong number) and 203
	 * (opens the detail screen with isXx) show anything. Other roles: 201 is a wrong number, 202
	 * opens the detail screen, 203 and 205 show the server message with isFromIntentionAdd, and
	 * every other code offers a grab.
	 */
	private void showFailedDialog(String code,String message) {
		if (isFinishing()) {
			return;
		}
		if(isXx){
			if (code.equals("202")) {
				MessageDialog mAddFailedDialog = new MessageDialog(this,
						"手机号有误");
				mAddFailedDialog.show();
			}else if (code.equals("203")) {
				AddFailedDialog cusDialog = new AddFailedDialog(this, "",
						new AddFailedDialog.OnClickListener() {
							@Override
							public void onConfirm() {
								if(StringUtils.isNotEmpty(cid)){
									Intent intent = new Intent(context,
											CustomerDetailActivity.class);
									intent.putExtra("clientid", cid);
									intent.putExtra("type", 0);
									intent.putExtra("isFromIntention", isIntention);
									intent.putExtra("isIntention", true);//直接保留强客状态
									intent.putExtra("isXx", true);//新销
									startActivityLeft(intent);
								}
							}

							@Override
							public void onCancel() {

							}
						});
				cusDialog.show();
			} 
		}else{
			if (code.equals("201")) {
				MessageDialog mAddFailedDialog = new MessageDialog(this,
						"手机号有误");
				mAddFailedDialog.show();
			}else if (code.equals("202")) {
				AddFailedDialog cusDialog = new AddFailedDialog(this, "",
						new AddFailedDialog.OnClickListener() {
							@Override
							public void onConfirm() {
								if(StringUtils.isNotEmpty(cid)){
									Intent intent = new Intent(context,
											CustomerDetailActivity.class);
									intent.putExtra("clientid", cid);
									intent.putExtra("type", 0);
									intent.putExtra("isFromIntention", isIntention);
									intent.putExtra("isIntention", true);//直接保留强客状态
									startActivityLeft(intent);
								}
							}

							@Override
							public void onCancel() {

							}
						});
				cusDialog.show();
			} else if (code.equals("203")||code.equals("205")) {
				AddFailedHaveDialog cusDialog = new AddFailedHaveDialog(this,
						message,
						new AddFailedHaveDialog.OnClickListener() {
							@Override
							public void onConfirm() {
								if(StringUtils.isNotEmpty(cid)){
									Intent intent = new Intent(context,
											CustomerDetailActivity.class);
									intent.putExtra("clientid", cid);
									intent.putExtra("type", 0);
									intent.putExtra("isFromIntention", isIntention);
									intent.putExtra("isIntention", true);//直接保留强客状态
									intent.putExtra("isFromIntentionAdd", true);//添加重复，返回界面
									startActivityLeft(intent);
								}
							}

							@Override
							public void onCancel() {

							}
						});
				cusDialog.show();
			} else {
				// Confirming starts the grab with the yuid stored from the rejected check.
				AddQiangDialog cusDialog = new AddQiangDialog(this, "",
						new AddQiangDialog.OnClickListener() {
							@Override
							public void onConfirm() {
								doQiangKe(yuid);
							}

							@Override
							public void onCancel() {

							}
						});
				cusDialog.show();
			}
		}
	}

	private void showSuccessDialog(){
		if (isFinishing()) {
			return;
		}
		// Confirming with a cid opens the detail screen and finishes. Confirming without one,
		// cancelling, or any other dismissal returns result 2 through back().
		final AddSuccessDialog cusDialog = new AddSuccessDialog(this, "", new AddSuccessDialog.OnClickListener() {
			@Override
			public void onConfirm() {
				if(StringUtils.isNotEmpty(cid)){
					Intent intent = new Intent(context, CustomerDetailActivity.class);
					intent.putExtra("clientid", cid);
					intent.putExtra("type", 0);
					intent.putExtra("isIntention", true);//直接保留强客状态
					intent.putExtra("isFromIntention", isIntention);
					startActivityLeft(intent);
					finish();
				}else{
					CommonUtil.sendToast(context, "添加客户成功");
					setResult(2);
					back();
				}
			}
			@Override
			public void onCancel() {
				setResult(2);
				back();
			}
		});
		cusDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				setResult(2);
				back();
			}
		});
		cusDialog.show();
	}
	/**
	 * 添加客户
	 * @param mobile
	 * @param clientname
	 * @param fromType
	 * @param commContent
	 */
	private void addCustomer(String mobile,String clientname,int fromType,String commContent) {
		// Only the handler dismisses this dialog; failures go to baseHandler instead.
		showProgressDialog();
		Map<String,String> mParams = new HashMap<String, String>();
		com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
		String uid = SharedPreferencesUtil.getSetting(context, "user_id");
		object.put("uid", uid);
		String url;
		// The two APIs name the same values differently; for example, the name goes under "name"
		// for XingXiao and "clientname" otherwise.
		if(isXx){//新销
			object.put("mobile", mobile);
			object.put("name", clientname);
			object.put("type", fromType);
			object.put("remarks", commContent);
			url = Protocol.XX_ADD_CUSTOMER;
		}else{
			object.put("mobile", mobile);
			object.put("clientname", clientname);
			object.put("fromtype", fromType);
			object.put("commcontent", commContent);
			url = Protocol.ADD_CUSTOMER;
		}
		// The whole JSON object is sent as one form field named "data".
		mParams.put("data",object.toString());
		okHttp.doPost(url, mParams,new OkHttpManager.MyCallBack() {

			@Override
			public void onSuccess(String data) {
				// handler was created with the activity, so handleMessage, not this callback,
				// touches the views.
				Message message = new Message();
				message.what = 1;
				Bundle b = new Bundle();
				b.putString("data", data);
				message.setData(b);
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(String code, String message) {
				Message msg = new Message();
				msg.what = -1;
				Bundle b = new Bundle();
				b.putString("message", message);
				b.putString("code", code);
				msg.setData(b);
				baseHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 检查电话号码是否有误
	 * @param mobile 
	 */
	private void checkMobile(String mobile) {
		// No progress dialog is shown for checks. doPostForCheck's failure callback also carries
		// the reply data, which message 3 needs for the ids.
		Map<String,String> mParams = new HashMap<String, String>();
		com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
		String uid = SharedPreferencesUtil.getSetting(context, "user_id");
		object.put("uid", uid);
		object.put("mobile", mobile);
		// The role picks the endpoint, matching the one addCustomer will use.
		String url = isXx ? Protocol.XX_CHECK_MOBILE : Protocol.CHECK_MOBILE;
		mParams.put("data",object.toString());
		okHttp.doPostForCheck(url, mParams, new OkHttpManager.CheckCallBack(){

			@Override
			public void onSuccess(String data) {
				Message message = new Message();
				message.what = 2;
				Bundle b = new Bundle();
				b.putString("data", data);
				message.setData(b);
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(String code, String message,String data) {
				Message msg = new Message();
				msg.what = 3;
				Bundle b = new Bundle();
				b.putString("message", message);
				b.putString("code", code);
				b.putString("data", data);
				msg.setData(b);
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 抢客
	 * @param yuid
	 */
	private void doQiangKe(String yuid) {
		showProgressDialog();
		Map<String,String> mParams = new HashMap<String, String>();
		com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
		String uid = SharedPreferencesUtil.getSetting(context, "user_id");
		object.put("uid", uid);
		// yuid is null if the rejected check reply could not be parsed.
		object.put("yuid", yuid);
		mParams.put("data",object.toString());
		okHttp.doPost(Protocol.QIANG_KE, mParams,new OkHttpManager.MyCallBack() {

			@Override
			public void onSuccess(String data) {
				Message message = new Message();
				message.what = 4;
				Bundle b = new Bundle();
				b.putString("data", data);
				message.setData(b);
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(String code, String message) {
				Message msg = new Message();
				msg.what = -1;
				Bundle b = new Bundle();
				b.putString("message", message);
				b.putString("code", code);
				msg.setData(b);
				baseHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 设置窗口背景透明度
	 * @param activity
	 * @param bgAlpha
	 */
	public void backgroundAlpha(Activity activity,float bgAlpha)
	{
	    // alpha ranges from 0.0 (fully transparent) to 1.0 (opaque); for example, 0.5f makes the
	    // given activity's window half transparent. FLAG_DIM_BEHIND is added on each call.
	    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
	    lp.alpha = bgAlpha; //0.0-1.0
	    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	    activity.getWindow().setAttributes(lp);
	}

	@Override
	protected void addListeners() {
		// Attaching the watcher here means text set before this point sends no check.
		topbar_left_bt.setOnClickListener(backClickListener);
		btn_publish.setOnClickListener(addClickListener);
		type_group.setOnCheckedChangeListener(checkedChangeListener);
		type_group2.setOnCheckedChangeListener(checkedChangeListener2);
		edit_phone.addTextChangedListener(phoneEditWatcher);
	}
	
	@Override
	protected int getContentLayoutId() {
		// The layout must contain every id that initViews and the radio listeners look up.
		return R.layout.activity_cloud_add_customer;
	}
}
