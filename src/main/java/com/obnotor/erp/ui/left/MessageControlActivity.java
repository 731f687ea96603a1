/*
 * Shows seven notification switches and keeps them in step with the server. initData posts the
 * user id from shared preferences to ERP_MESSAGEDATA. The reply goes through handler to
 * doLoadDetail, which sets each switch, its "1"/"0" state string and its guard flag from the first
 * list entry. A later toggle that gets past its guard updates one state string and calls
 * closeSwitch, which posts all seven strings together to ERP_MESSAGEINFORM. Failures from either
 * request go to baseHandler with what -1 rather than to this class's handler.
 */
package com.obnotor.erp.ui.left;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.SwitchInfo;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//消息通知设置页
public class MessageControlActivity extends BaseActivity{


	private SwitchButton receipt_btn ; //回单通知开关
	private SwitchButton review_btn; //审签通知开关
	private SwitchButton customer_btn; //新客通知开关
	private SwitchButton media_btn; //新闻通知开关
	private SwitchButton gradedaily_btn; //日业绩通知开关
	private SwitchButton gradeweekly_btn; //周业绩通知开关
	private SwitchButton grademonthly_btn; //月业绩通知开关
	/**
	 * Visible only while receipt is on: doLoadDetail and receiptChangeListener both set its
	 * visibility along with the receipt state.
	 */
	private LinearLayout switch_ly;
	private ImageView back_img;
	
	/**
	 * Application context set in initData before loadDetail runs, because both requests read the
	 * user id through it.
	 */
	private Context context;
	
	/**
	 * Each holds "1" or "0" once doLoadDetail has applied a non-empty reply, and null before that.
	 * closeSwitch sends all seven on every toggle, so they form the full set the server receives,
	 * not just the switch that changed.
	 */
	private String receiptState,reviewState,customerState,mediaState,gradedailyState,gradeweeklyState,grademonthState;
	/**
	 * Collects every entry of the load reply, but only index 0 is ever read.
	 */
	private List<SwitchInfo.SwitchState> switchStates;
	private SwitchInfo switchInfo;
	
	/**
	 * While a flag is false, the next change event on its switch only sets the flag and returns,
	 * without posting. doLoadDetail sets every flag to true once the server has reported its
	 * switch.
	 */
	private boolean IsReceiptState = false;
	private boolean IsReviewState = false;
	private boolean IsCustomerState = false;
	private boolean IsMediaState = false;
	private boolean IsGradedailyState = false;
	private boolean IsGradeweeklyState = false;
	private boolean IsGrademonthState = false;

	/**
	 * Built with the activity, so handleMessage runs on that thread and may touch the switches. It
	 * dismisses the progress dialog for any message, but only what 1, the load reply, is handled
	 * further; the what 2 reply from closeSwitch just closes the dialog.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
		
			super.handleMessage(msg);
			
			if(progressDialog != null && progressDialog.isShowing()){
			    progressDialog.dismiss();
		    }
			Bundle bundle = msg.getData();
			String data = bundle.getString("data");
			switch (msg.what) {
			case 1:
				//加载列表数据
				doLoadDetail(data);
				break;
			}
		}
	};

	

	@Override
	protected void initViews() {
		receipt_btn=(SwitchButton) findViewById(R.id.receipt_btn);
		review_btn=(SwitchButton) findViewById(R.id.review_btn);
		customer_btn=(SwitchButton) findViewById(R.id.customer_btn);
		media_btn=(SwitchButton) findViewById(R.id.media_btn);
		gradedaily_btn=(SwitchButton) findViewById(R.id.gradedaily_btn);
		gradeweekly_btn=(SwitchButton) findViewById(R.id.gradeweekly_btn);
		grademonthly_btn=(SwitchButton) findViewById(R.id.grademonthly_btn);
		switch_ly=(LinearLayout) findViewById(R.id.switch_ly);
		back_img=(ImageView) findViewById(R.id.back_img);
		
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_message_control;
	}

	@Override
	protected void initData() {
		// Must be set before loadDetail, which reads the user id with it.
		context = getApplicationContext();
		// Must exist before the reply arrives, since doLoadDetail adds to it.
		switchStates = new ArrayList<SwitchInfo.SwitchState>();
		
		//加载列表详情
		loadDetail();

		
	}
	/**
	 * Shows the progress dialog that handler later dismisses. The body is one form field "data"
	 * holding JSON such as {"uid":"42"}.
	 */
	private void loadDetail(){
		
		showProgressDialog();
		
		Map<String,String> map = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		map.put("data", jsonObject.toString());
		
		okHttp.doPost(Protocol.ERP_MESSAGEDATA, map, new OkHttpManager.MyCallBack() {
			
			@Override
			public void onSuccess(String data) {
				// The reply is handed to handler so that doLoadDetail runs on the handler's thread
				// instead of the callback's.
				Message message = new Message();
				message.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				message.setData(bundle);
				handler.sendMessage(message);
			} 
			
			@Override
			public void onFailure(String error_code, String message) {
				// The code and message go to baseHandler as what -1; this class's handler never
				// sees a failure.
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", message);
				bundle.putString("code", error_code);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}
		});
		
	}
	/**
	 * Parses the reply as SwitchInfo and applies only its first entry. A null or empty list leaves
	 * every switch, state string and flag untouched, so all seven flags stay false.
	 */
	private void doLoadDetail(String data){
		
		
		switchInfo=JSON.parseObject(data, SwitchInfo.class);
		if(switchInfo.getList()!=null){
			if(switchInfo.getList().size()>0){
				
				//根据服务器返回的"1"/"0"设置各开关的开和关
				switchStates.addAll(switchInfo.getList());
				// Every block below follows one rule: a field equal to "1" checks the switch and
				// stores "1", and anything else unchecks it and stores "0". For example, receipt
				// "0" unchecks receipt_btn, hides switch_ly and stores "0". setChecked runs before
				// the flag is set, so any change event it raises meets a false flag and is not
				// posted.
				if(switchStates.get(0).getReceipt().equals("1")){
					receipt_btn.setChecked(true);
					switch_ly.setVisibility(View.VISIBLE);
					IsReceiptState = true;
					receiptState = "1";
					
				}else{
					receipt_btn.setChecked(false);
					// For a "0" the flag is set as well, so the user's first toggle of this switch is
					// posted.
					switch_ly.setVisibility(View.GONE);
					IsReceiptState = true;
					receiptState = "0";
				}
				if(switchStates.get(0).getReview().equals("1")){
					review_btn.setChecked(true);	
					IsReviewState = true;
					reviewState = "1";
				}else{
					review_btn.setChecked(false);	
					IsReviewState = true;
					reviewState = "0";
				}
				if(switchStates.get(0).getCustomer().equals("1")){
					customer_btn.setChecked(true);	
					IsCustomerState = true;
					customerState = "1";
				}else{
					customer_btn.setChecked(false);	
					IsCustomerState = true;
					customerState = "0";
				}
				if(switchStates.get(0).getMedia().equals("1")){
					media_btn.setChecked(true);	
					IsMediaState = true;
					mediaState = "1";
				}else{
					media_btn.setChecked(false);	
					IsMediaState = true;
					mediaState = "0";
				}
				if(switchStates.get(0).getGradeDaily().equals("1")){
					gradedaily_btn.setChecked(true);	
					IsGradedailyState = true;
					gradedailyState = "1";
				}else{
					gradedaily_btn.setChecked(false);	
					IsGradedailyState = true;
					gradedailyState = "0";
				}
				if(switchStates.get(0).getGradeWeekly().equals("1")){
					gradeweekly_btn.setChecked(true);	
					IsGradeweeklyState = true;
					gradeweeklyState = "1";
				}else{
					gradeweekly_btn.setChecked(false);	
					IsGradeweeklyState = true;
					gradeweeklyState = "0";
				}
				if(switchStates.get(0).getGradeMonthly().equals("1")){
					grademonthly_btn.setChecked(true);	
					IsGrademonthState = true;
					grademonthState = "1";
				}else{
					grademonthly_btn.setChecked(false);	
					IsGrademonthState = true;
					grademonthState = "0";
				}
			
				
			}
		}
		
		
	}

	//开关
	private CompoundButton.OnCheckedChangeListener receiptChangeListener = new CompoundButton.OnCheckedChangeListener() {

		// Runs on each change of receipt_btn. While the flag is false the event is swallowed once
		// and the flag becomes true. A toggle made before doLoadDetail runs is swallowed this way.
		// Otherwise receiptState and switch_ly follow isChecked, and closeSwitch posts the full
		// set.
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(IsReceiptState==false){
				IsReceiptState=true;
				return;
			}
		
			if (!isChecked) { // 关闭
				receipt_btn.setChecked(false);
				switch_ly.setVisibility(View.GONE);
				receiptState = "0";
				//提交开关状态
				closeSwitch();
				
			} else { // 开启
				receipt_btn.setChecked(true);
				switch_ly.setVisibility(View.VISIBLE);
				receiptState = "1";
				//提交开关状态
				closeSwitch();
			}

		}
	};
	private CompoundButton.OnCheckedChangeListener reviewChangeListener = new CompoundButton.OnCheckedChangeListener() {

		// Same guard-then-post rule as receiptChangeListener, without touching switch_ly.
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(IsReviewState==false){
				IsReviewState=true;
				return;
			}
			if (!isChecked) { // 关闭
				review_btn.setChecked(false);
				reviewState = "0";
				//提交开关状态
				closeSwitch();
				
			} else { // 开启
				review_btn.setChecked(true);
				reviewState = "1";
				//提交开关状态
				closeSwitch();
			}

		}
	};
	private CompoundButton.OnCheckedChangeListener customerChangeListener = new CompoundButton.OnCheckedChangeListener() {

		// Same guard-then-post rule, for the customer switch and customerState.
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(IsCustomerState==false){
				IsCustomerState=true;
				return;
			}
			if (!isChecked) { // 关闭
				customer_btn.setChecked(false);
				customerState = "0";
				//提交开关状态
				closeSwitch();
				
			} else { // 开启
				customer_btn.setChecked(true);
				customerState = "1";
				//提交开关状态
				closeSwitch();
			}

		}
	};
	private CompoundButton.OnCheckedChangeListener mediaChangeListener = new CompoundButton.OnCheckedChangeListener() {

		// Same guard-then-post rule, for the media switch and mediaState.
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(IsMediaState==false){
				IsMediaState=true;
				return;
			}
			
			if (!isChecked) { // 关闭
				media_btn.setChecked(false);
				mediaState = "0";
				//提交开关状态
				closeSwitch();
				
			} else { // 开启
				media_btn.setChecked(true);
				mediaState = "1";
				//提交开关状态
				closeSwitch();
			}

		}
	};
	private CompoundButton.OnCheckedChangeListener gradedailyChangeListener = new CompoundButton.OnCheckedChangeListener() {

		// Same guard-then-post rule, for the daily switch and gradedailyState.
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(IsGradedailyState==false){
				IsGradedailyState=true;
				return;
			}
			if (!isChecked) { // 关闭
				gradedaily_btn.setChecked(false);
				gradedailyState = "0";
				//提交开关状态
				closeSwitch();
				
			} else { // 开启
				gradedaily_btn.setChecked(true);
				gradedailyState = "1";
				//提交开关状态
				closeSwitch();
			}

		}
	};
	private CompoundButton.OnCheckedChangeListener gradeweeklyChangeListener = new CompoundButton.OnCheckedChangeListener() {

		// Same guard-then-post rule, for the weekly switch and gradeweeklyState.
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(IsGradeweeklyState==false){
				IsGradeweeklyState=true;
				return;
			}
			if (!isChecked) { // 关闭
				gradeweekly_btn.setChecked(false);
				gradeweeklyState = "0";
				//提交开关状态
				closeSwitch();
				
			} else { // 开启
				gradeweekly_btn.setChecked(true);
				gradeweeklyState = "1";
				//提交开关状态
				closeSwitch();
			}

		}
	};
	private CompoundButton.OnCheckedChangeListener grademonthlyChangeListener = new CompoundButton.OnCheckedChangeListener() {

		// Same guard-then-post rule, for the monthly switch and grademonthState.
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(IsGrademonthState==false){
				IsGrademonthState=true;
				return;
			}
			if (!isChecked) { // 关闭
				grademonthly_btn.setChecked(false);
				grademonthState = "0";
				//提交开关状态
				closeSwitch();
				
			} else { // 开启
				grademonthly_btn.setChecked(true);
				grademonthState = "1";
				//提交开关状态
				closeSwitch();
			}

		}
	};
	
	//提交全部消息通知开关状态
	private void closeSwitch(){
		// Each call sends all seven strings at once. For example, if the load returned all "1" and
		// the user then turns review off, the request carries review "0" and the other six as "1".
		showProgressDialog();
		
		Map<String,String> map = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		// The JSON keys here differ from the field names: grademonthState goes out as
		// "gradeMonthly".
		jsonObject.put("receipt",receiptState);
		jsonObject.put("media", mediaState);
		jsonObject.put("customer", customerState);
		jsonObject.put("review", reviewState);
		jsonObject.put("gradeDaily", gradedailyState);
		jsonObject.put("gradeWeekly", gradeweeklyState);
		jsonObject.put("gradeMonthly", grademonthState);
		
		map.put("data", jsonObject.toString());
		
		// On success handler receives what 2, which only dismisses the dialog. On failure
		// baseHandler receives what -1.
		okHttp.doPost(Protocol.ERP_MESSAGEINFORM, map, new OkHttpManager.MyCallBack() {
			
			@Override
			public void onSuccess(String data) {
				Message message = new Message();
				message.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				message.setData(bundle);
				handler.sendMessage(message);
			} 
			
			@Override
			public void onFailure(String error_code, String message) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", message);
				bundle.putString("code", error_code);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}
		});
		
		
		
	}
	@Override
	protected void addListeners() {
		// Each switch gets its own listener, and its guard flag decides whether an event posts.
		// back_img gets backClickListener.
		receipt_btn.setOnCheckedChangeListener(receiptChangeListener);
		review_btn.setOnCheckedChangeListener(reviewChangeListener);
		customer_btn.setOnCheckedChangeListener(customerChangeListener);
		media_btn.setOnCheckedChangeListener(mediaChangeListener);
		gradedaily_btn.setOnCheckedChangeListener(gradedailyChangeListener);
		gradeweekly_btn.setOnCheckedChangeListener(gradeweeklyChangeListener);
		grademonthly_btn.setOnCheckedChangeListener(grademonthlyChangeListener);
		back_img.setOnClickListener(backClickListener);
		
	}

}
