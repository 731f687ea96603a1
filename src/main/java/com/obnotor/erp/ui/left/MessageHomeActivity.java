/*
 * Shows the message centre list. initData posts the user id to MESSAGE_HOME, and the reply reaches
 * doSuccessLoadDetail through handler. There a MessageHomeAdapter is built over the parsed list
 * and its three callbacks are hooked up. Item and "more" clicks open a screen chosen by the
 * entry's headtitle, while the IM click opens ChatActivity. The top-bar button goes back, and
 * message_img opens MessageControlActivity.
 */
package com.obnotor.erp.ui.left;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.MessageHomeAdapter;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.MessageHomeInfo;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.message.MessageDetailActivity;
import com.obnotor.erp.ui.newactivity.ChatActivity;
import com.obnotor.erp.widget.MyListView;

import java.util.HashMap;
import java.util.Map;

//消息首页
public class MessageHomeActivity extends BaseActivity {
	
	/**
	 * These are filled by the generated MessageHomeActivity$$ViewBinder, which assigns them
	 * directly, so they must stay non-private.
	 */
	@Bind(R.id.topbar_left_bt)
	LinearLayout topbar_left_bt;
	@Bind(R.id.message_img)
	ImageView message_img;
	@Bind(R.id.message_list)
	MyListView message_list;

	
	private Context context;
	private MessageHomeInfo messageHomeInfo;

	/**
	 * The handler dismisses the progress dialog for any message and acts only on what 1.
	 */
	@SuppressLint("HandlerLeak")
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
					doSuccessLoadDetail(data);
				break;

			}
		}
	};

	/**
	 * Empty because the three views are bound by annotation.
	 */
	@Override
	protected void initViews() {
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_left_message_home;
	}

	@Override
	protected void initData() {
		context = getApplicationContext();
		
		//加载消息中心列表
	   loadList();
	}
	/**
	 * Posts {"uid": ...} under the form field "data", with the user id read from shared
	 * preferences.
	 */
	private void loadList(){
		showProgressDialog();
		Map<String, String> map=new HashMap<String,String>();
		JSONObject object=new JSONObject();
		object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		map.put("data", object.toString());
		
		okHttp.doPost(Protocol.MESSAGE_HOME, map, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String data) {
				// Logs the full reply at error level under the tag "消息中心".
				Log.e("消息中心", data);
				Message message=new Message();
				message.what=1;
				Bundle bundle=new Bundle();
				bundle.putString("data", data);
				message.setData(bundle);
				handler.sendMessage(message);
			}
			
			@Override
			public void onFailure(String error_code, String message) {
				// Failures go to baseHandler as what -1, carrying the code and message.
				Message msg=new Message();
				msg.what=-1;
				Bundle bundle=new Bundle();
				bundle.putString("message", message);
				bundle.putString("code", error_code);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}
		});
		
	}
	private void doSuccessLoadDetail(String data){
		// A null list leaves message_list without an adapter. Otherwise a new adapter replaces any
		// earlier one.
		messageHomeInfo = JSON.parseObject(data, MessageHomeInfo.class);
		if(messageHomeInfo.getList()!=null){
			MessageHomeAdapter adapter=new MessageHomeAdapter(context,messageHomeInfo.getList());
			adapter.setCallBack(new MessageHomeAdapter.MessageCallBack() {
				//消息列表事件监听
				@Override
				public void onItemClick(MessageHomeInfo.ListBeanX listBeanX) {
					//跳转单独的消息详情页
					if(listBeanX.getHeadtitle().equals("绩")){
						// An entry headed "绩" opens MessageDetailActivity, passing its type under
						// the key "hour" along with its id. Any other headtitle opens
						// MessageActivity with type, title and headtitle.
						Intent intent=new Intent(context,MessageDetailActivity.class);
						intent.putExtra("hour", listBeanX.getList().getType());
						intent.putExtra("id",listBeanX.getList().getId());
						startActivityLeft(intent);
					}else{
						Intent intent=new Intent(context,MessageActivity.class);
						intent.putExtra("type",listBeanX.getList().getType());
						intent.putExtra("title", listBeanX.getTitle());
						intent.putExtra("headtitle", listBeanX.getHeadtitle());
						startActivityLeft(intent);
						
					}
				}
				//更多事件
				@Override
				public void onMoreClick(MessageHomeInfo.ListBeanX listBeanX) {
					if(listBeanX.getHeadtitle().equals("绩")){
						// For "绩" the more link opens WorkActivity instead. Both branches pass the
						// same three extras.
						Intent intent=new Intent(context,WorkActivity.class);
						intent.putExtra("type",listBeanX.getList().getType());
						intent.putExtra("title", listBeanX.getTitle());
						intent.putExtra("headtitle", listBeanX.getHeadtitle());
						startActivityLeft(intent);
					}else{
						Intent intent=new Intent(context,MessageActivity.class);
						intent.putExtra("type", listBeanX.getList().getType());
						intent.putExtra("title", listBeanX.getTitle());
						intent.putExtra("headtitle", listBeanX.getHeadtitle());
						startActivityLeft(intent);
					}
					
					
				}
				
				@Override
				public void onIMClick(MessageHomeInfo.ListBeanX listBeanX) {
					
					// Uses plain startActivity rather than startActivityLeft, and passes no
					// extras.
					startActivity(new Intent(context,ChatActivity.class));
				}
			});
			message_list.setAdapter(adapter);
		}
		
		
	}
	//返回
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			back();
		}
	};
	
	//消息设置
	private View.OnClickListener messageSettingClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			// Opens the notification switch screen.
			startActivityLeft(new Intent(context,MessageControlActivity.class));
		}
	};
	@Override
	protected void addListeners() {
		topbar_left_bt.setOnClickListener(backClickListener);
		message_img.setOnClickListener(messageSettingClickListener);
		
	}

}
