/*
 * Shows a summary list fetched once when the screen opens, for either the team uid passed in the
 * Intent or the signed-in user. initData reads the extras and calls loadDetail, which posts the
 * uid as JSON to one of two endpoints chosen by isXx. The success result comes back through
 * handler to doSucessloadDetail, which parses it and binds a new adapter. There is no refresh or
 * paging, and the back button is the only listener.
 */
package com.obnotor.erp.ui.cloud;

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
import com.obnotor.erp.adapter.MoreOrderDataAdapter;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.MoreOrderDataInfo;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.MyListView;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class MoreOrderDataActivity extends BaseActivity {

	private LinearLayout topbar_left_bt;
	private MyListView more_list;

	private String teamUid;
	// 是否为性效
	private boolean isXx = false;
	private Context context;

	@Override
	protected void initViews() {
		topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
		more_list = (MyListView) findViewById(R.id.more_list);
	}

	@Override
	protected void initData() {
		// Stored before loadDetail runs, since loadDetail reads the user id with it.
		context = getApplicationContext();
		teamUid = getIntent().getStringExtra("teamUid");
		isXx = getIntent().getBooleanExtra("isXx", false);
		loadDetail();
	}

	private void loadDetail() {
		showProgressDialog();
		Map<String, String> map = new HashMap<>();
		JSONObject object = new JSONObject();
		String userid = SharedPreferencesUtil.getSetting(context, "user_id");
		// Same uid rule as the list screen: a team uid also sends isPerson 1, otherwise the stored
		// user id is used.
		if (StringUtils.isNotEmpty(teamUid)) {
			object.put("uid", teamUid);
			object.put("isPerson", 1);
		} else {
			object.put("uid", userid);
		}
		String url;
		if (isXx) {
			url = Protocol.XX_ORDER_DATA_MORE;
		} else {
			url = Protocol.MORE_ORDER_DATA;
		}
		map.put("data", object.toString());
		// Failures go to baseHandler from BaseActivity; only success reaches this activity's
		// handler.
		okHttp.doPostForOnly(url, map, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String result) {
				Message msg = new Message();
				msg.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("data", result);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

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
		});
	}


	/**
	 * Built on the thread that creates the activity, so the adapter is set on that thread whatever
	 * thread the callback used.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			Bundle bundle = msg.getData();
			String data = bundle.getString("data");
			if (msg.what == 1) {
				doSucessloadDetail(data);
			}
		}
	};

	private void doSucessloadDetail(String data) {
		MoreOrderDataInfo info = JSON.parseObject(data, MoreOrderDataInfo.class);
		// With null data no adapter is set and the list stays empty; isXx is passed on to the
		// adapter as well.
		if (info.getData() != null) {
			MoreOrderDataAdapter adapter = new MoreOrderDataAdapter(context, info.getData(), isXx);
			more_list.setAdapter(adapter);
		}
	}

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
