/*
 * Loads a detail list for either a given team member or the current user and shows it in a list
 * view. loadDetail posts the uid, the floor id from preferences and the visit type. Success is
 * routed through the local handler to doSucessTeam, which parses the reply and attaches an
 * adapter. Failure goes to the inherited baseHandler with message code -1.
 */
package com.obnotor.erp.ui.performance;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.LiNIanAdapter;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.MoreDetailInfo;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.MyListView;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class MoreDetailActivity extends BaseActivity {

	private LinearLayout topbar_left_bt;
	
	private MyListView linian_list;
	
	private Context context;
	
	private String teamUid;
	
	private int type;

	/** handler处理后台返回消息 */
	private Handler handler = new Handler() {
		// Every message closes the progress dialog, but only a message with what equal to 1 is
		// parsed.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			Bundle data = msg.getData();
			String result = data.getString("data");
			if (msg.what == 1) {
				doSucessTeam(result);
			}
		};
	};

	/** 返回按钮点击处理 */
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			back();
		}
	};

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_jixiao_more_detail;
	}

	@Override
	protected void initViews() {
		topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
		linian_list    = (MyListView) findViewById(R.id.linian_list);
	}

	@Override
	protected void initData() {
		context = getApplicationContext();
		// When the intent carries no "type" extra, 3 is used as the visit type.
		type    = getIntent().getIntExtra("type", 3);
		teamUid = getIntent().getStringExtra("teamUid");
		loadDetail();
	}

	private void loadDetail() {
		showProgressDialog();
		String uid;
		Map<String, String> map = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		String user_id = SharedPreferencesUtil.getSetting(context, "user_id");
		// A non-empty teamUid is sent as the uid with isPerson set to 1. Otherwise the stored user
		// id is sent with no isPerson field.
		if (StringUtils.isNotEmpty(teamUid)) {
			uid = teamUid;
			jsonObject.put("uid", uid);
			jsonObject.put("isPerson", 1);
		} else {
			uid = user_id;
			jsonObject.put("uid", uid);
		}

		jsonObject.put("fid", SharedPreferencesUtil.getSetting(context, "floors_id"));
		jsonObject.put("visit_type", type);

		map.put("data", jsonObject.toString());
		// Each callback copies its strings into a Message Bundle, so the parsing in handleMessage
		// runs on the handler's thread.
		okHttp.doPostForOnly(Protocol.SEE_MORE_DETAILS, map, new OkHttpManager.MyCallBack() {
			@Override
			public void onFailure(String code, String message) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", message);
				bundle.putString("code", code);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}

			@Override
			public void onSuccess(String data) {
				Message msg = new Message();
				msg.what    = 1;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		});
	}

	private void doSucessTeam(String result) {
		MoreDetailInfo obj = JSON.parseObject(result,MoreDetailInfo.class);
		
		// When the parsed object has no data, no adapter is set and the list keeps whatever it
		// showed before.
		if(obj.getData()!=null){
			LiNIanAdapter adapter = new LiNIanAdapter(context,obj.getData());
			linian_list.setAdapter(adapter);
		}
	}
	

	/**
	 * Runs after initViews has assigned topbar_left_bt, which it needs in order to attach the back
	 * listener.
	 */
	@Override
	protected void addListeners() {
		topbar_left_bt.setOnClickListener(backClickListener);
	}
}
