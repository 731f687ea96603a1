/*
 * Loads a single, unpaged list of follow-up records for one user or team and shows it in
 * more_list. initData reads teamUid, isXx and status from the intent, then calls loadDetail.
 * loadDetail's success is posted as what 1 to the handler, which hands the response to
 * doSucessloadDetail, while failures go to baseHandler.
 */
package com.obnotor.erp.ui.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.MoreXinZengAdapter;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.MoreXinZengInfo;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.MyListView;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 意向和上门客户的详情，这两个页面合在一起的
 */
public class MoreFollowDataActivity extends BaseActivity{
	
    private LinearLayout topbar_left_bt;
    private MyListView more_list;
    
    private Context current_Context;
    /**
     * Chooses the request's type: 2 when true, 1 when false or when the extra is absent.
     */
    private boolean isXx = false;

	private String teamUid;
	/**
	 * Sent as-is as the request's status; it defaults to 1 when the intent lacks the extra.
	 */
	private int status;

    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout)findViewById(R.id.topbar_left_bt);
        more_list = (MyListView)findViewById(R.id.more_list);
    }

    @Override
    protected void initData() {
        current_Context = getApplicationContext();
		teamUid = getIntent().getStringExtra("teamUid");
		isXx = getIntent().getBooleanExtra("isXx", false);
		status = getIntent().getIntExtra("status", 1);//点的是跟进还是成交 1：跟进中 2：成交
        loadDetail();
    }
    
    /**
     * Uses the team's uid with isPerson 1 when teamUid is non-empty, and otherwise uses the
     * logged-in user's stored id.
     */
    private void loadDetail() {  	  
    	  showProgressDialog();
    	  Map<String, String> params = new HashMap<>();    
    	  com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
          String user_id = SharedPreferencesUtil.getSetting(current_Context, "user_id");
		  if(StringUtils.isNotEmpty(teamUid)){
			  json.put("uid", teamUid);
			  json.put("isPerson",1);
		  }else{
			  json.put("uid", user_id);//员工uid
		  }
		  if(isXx){
			  json.put("type",2);
		  }else{
			  json.put("type",1);//1:意向客户   2：上门客户
		  }
		  json.put("status",status);//跟进和成交
		  params.put("data", json.toString());
    	  okHttp.doPostForOnly(Protocol.XX_FOLLOW_DATA, params, new OkHttpManager.MyCallBack() {
    		
    		@Override
    		public void onSuccess(String data) {
    			Message msg = new Message();
    			msg.what=1;
    			Bundle b = new Bundle();
    			b.putString("data", data);
    			msg.setData(b);
    			handler.sendMessage(msg);
    		}
    		
    		@Override
    		public void onFailure(String error_code, String massage) {
    			Message msg = new Message();
    			msg.what=-1;
    			Bundle b = new Bundle();
    			b.putString("message", massage);
    			b.putString("code", error_code);
    			msg.setData(b);
    			baseHandler.sendMessage(msg);
    		}
    		
    	  });

    }
    /**
     * A fresh adapter is created for each response. When the data is null, the list keeps whatever
     * it showed before, and no empty state is shown.
     */
    private void doSucessloadDetail(String json){
    	MoreXinZengInfo zengInfo = com.alibaba.fastjson.JSON .parseObject(json, MoreXinZengInfo.class);
    	if(zengInfo.getData()!=null){
    		MoreXinZengAdapter adapter = new MoreXinZengAdapter(current_Context,zengInfo.getData());
    		more_list.setAdapter(adapter);
    	}
    }
    
    /**
     * Closes the progress dialog on every message before dispatching; only what 1 carries data to
     * show.
     */
    private Handler handler = new Handler() {  
        public void handleMessage(Message msg) {  
        	super.handleMessage(msg);
        	if (progressDialog!=null && progressDialog.isShowing()) {
            	progressDialog.dismiss();
    		}
        	Bundle b = msg.getData(); 
            String values=b.getString("data");
            switch (msg.what) {
            	case 1:
            		doSucessloadDetail(values);
            		break;
				default:
					break;
			}
        }	
    }; 

    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
    }
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            back();
        }
    };
    
    @Override
	protected int getContentLayoutId() {
		return R.layout.activity_cloud_more_order;
	}

}
