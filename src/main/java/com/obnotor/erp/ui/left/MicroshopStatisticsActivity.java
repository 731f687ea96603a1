/*
 * Lists the user's microshop statistics. initData gives the adapter an empty list, then loadDetail
 * posts the user id to ERP_SMALLSHOPMORE. The reply goes through handler to doSucessloadDetail,
 * which appends the parsed entries to that same list and notifies the adapter. Failures go to
 * baseHandler with what -1.
 */
package com.obnotor.erp.ui.left;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.MicroshopAdapter;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.MicroStatisticsInfo;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicroshopStatisticsActivity extends BaseActivity {

	private LinearLayout topbar_left_bt;
	private MyListView more_list;
	
	private Context context;
	private List<MicroStatisticsInfo.DataBean> list;
	private MicroshopAdapter microshopAdapter;
	
	/**
	 * Dismisses the progress dialog for any message and handles only what 1, the load reply.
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
				//刷新详情
				doSucessloadDetail(data);
				break;
			}
		}
	};
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_microshop_statistics;
	}

	@Override
	protected void initViews() {
		more_list = (MyListView) findViewById(R.id.more_list);
		topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
	}

	@Override
	protected void initData() {
		context = getApplicationContext();
		// The adapter is given this list and afterwards only notified, so entries must be added to
		// this same list object.
		list = new ArrayList<MicroStatisticsInfo.DataBean>();
		microshopAdapter = new MicroshopAdapter(context,list);
		more_list.setAdapter(microshopAdapter);
		
		//加载统计页详情
		loadDetail();
	}
	
	private void loadDetail(){
		
		// The dialog opened here is closed by handler on success.
		showProgressDialog();
		Map<String,String> map = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("uid",SharedPreferencesUtil.getSetting(context, "user_id"));
		map.put("data", jsonObject.toString());
		
		okHttp.doPost(Protocol.ERP_SMALLSHOPMORE, map, new OkHttpManager.MyCallBack() {
			
			@Override
			public void onSuccess(String data) {
				Message message = new Message();
				message.what = 1;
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
	/**
	 * A null or empty list changes nothing. Entries are appended rather than replacing the old
	 * ones, so a second successful load would list them twice.
	 */
	private void doSucessloadDetail(String data){
		MicroStatisticsInfo microStatisticsInfo=JSON.parseObject(data, MicroStatisticsInfo.class);
		if(microStatisticsInfo.getList()!=null){
			if(microStatisticsInfo.getList().size()>0){
				list.addAll(microStatisticsInfo.getList());
				microshopAdapter.notifyDataSetChanged();
			}
		}
		
	}
	@Override
	protected void addListeners() {
		// The top-bar button is the only listener and uses backClickListener.
		topbar_left_bt.setOnClickListener(backClickListener);
	}

}
