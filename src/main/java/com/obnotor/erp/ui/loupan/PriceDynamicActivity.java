/*
 * Lists price updates page by page in a pull-to-refresh list, under labels for the minimum,
 * maximum and average price. loadDynamic posts the user id, page and page size, and handler passes
 * the success reply to doSuccessLoadDynamic. That method uses loadPropertyFlag to replace or
 * append rows in list_info, the same list the adapter draws, then advances cutPage and enables
 * pull-up only while pages remain. A pull-down, or a result code of 1 from the publish screen,
 * resets paging and reloads, while a pull-up fetches the next page. The publish button and row
 * taps open PublishLouPanDynamicActivity in new or edit mode.
 */
package com.obnotor.erp.ui.loupan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.LouPanDynamicAdapter;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.PriceDynamicInfo;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class PriceDynamicActivity extends BaseActivity {
	
	private PriceDynamicInfo dynamicInfo;
	private View no_data_view;
	/**
	 * This same list instance is handed to the adapter in initData, so it is only changed in place
	 * and then followed by notifyDataSetChanged. Assigning a new list here would leave the adapter
	 * drawing the old one.
	 */
	private List<PriceDynamicInfo.PriceDynamic> list_info;
	private PullToRefreshListView dynamic_list;
	private LouPanDynamicAdapter adapter;
	/**
	 * loadPropertyFlag is 1 for the first load, 2 for a reset reload and 3 for a pull-up append.
	 * cutPage is the next page to request and advances only after a successful load with a
	 * non-null list. pageSize is set to 10 by initDefaultData.
	 */
	private int loadPropertyFlag, cutPage, totalPage, pageSize;
	private LinearLayout topbar_left_bt;
	private TextView min_price, max_price, ave_price;
	private ImageView publish_dynamic;
	private Context context;
	
	private void loadDynamic() {
		showProgressDialog();
		Map<String, String> params = new HashMap<String, String>();
		JSONObject j = new JSONObject();
		j.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		j.put("page", cutPage);
		j.put("pagesize", pageSize);
		params.put("data", j.toString());
		okHttp.doPost(Protocol.LOUPAN_PRICE, params, new OkHttpManager.MyCallBack() {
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
			public void onFailure(String errorCode, String message) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", message);
				bundle.putString("code", errorCode);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
				// A failed pull-down or pull-up ends the list's refresh as well.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dynamic_list.onRefreshComplete();
					}
				});
			}
		});
	}

	
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
			String data = msg.getData().getString("data");
			if (msg.what == 1) {
				doSuccessLoadDynamic(data);
			}
		}
	};
	

	private void doSuccessLoadDynamic(String result) {
		dynamicInfo = JSON.parseObject(result, PriceDynamicInfo.class);
		if (StringUtils.isNotEmpty(dynamicInfo.getMin_price())) {
			min_price.setText(dynamicInfo.getMin_price());
		}
		if (StringUtils.isNotEmpty(dynamicInfo.getMax_price())) {
			max_price.setText(dynamicInfo.getMax_price());
		}
		if (StringUtils.isNotEmpty(dynamicInfo.getAve_price())) {
			ave_price.setText(dynamicInfo.getAve_price());
		}
		if (dynamicInfo.getList() != null) {
			dynamic_list.setVisibility(View.VISIBLE);
			no_data_view.setVisibility(View.GONE);
			// Cases 1 and 2 fall through into case 3 on purpose: a first load or a reset clears
			// the old rows before the new page is added, while a pull-up only appends. Any other
			// flag leaves the rows untouched.
			switch (loadPropertyFlag) {
			case 1:
			case 2:
				list_info.clear();
			case 3:
				list_info.addAll(dynamicInfo.getList());
				break;
			}
			adapter.notifyDataSetChanged();
			dynamic_list.onRefreshComplete();
			// Worked example with pageSize 10: count 25 gives 2 full pages plus a remainder, so
			// totalPage is 3. After page 1, cutPage is 2 and 2 > 3 is false, so the mode is BOTH.
			// After page 3, cutPage is 4 and only pull-down is left. A count of 0 gives totalPage
			// 0, which turns pull-up off at once.
			int count = Integer.parseInt(dynamicInfo.getCount());
			// 加载完成 当前页+1
			cutPage++;
			// 最大页
			totalPage = count % pageSize == 0 ? count / pageSize : count / pageSize + 1;
			// 加载更多
			if (cutPage > totalPage) {
				dynamic_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				dynamic_list.setMode(PullToRefreshBase.Mode.BOTH);
			}
		} else {
			// Only a null list shows no_data_view. An empty list keeps the list visible with no
			// rows.
			dynamic_list.setVisibility(View.GONE);
			no_data_view.setVisibility(View.VISIBLE);
		}
	}
	
	private void initDefaultData() {
		cutPage = 1;
		totalPage = 0;
		pageSize = 10;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the publish button and row taps start the publish screen with request code 1. A
		// result code of 1 reloads from page 1 and replaces every row, just as a pull-down does.
		if (resultCode == 1) {
			loadPropertyFlag = 2;
			initDefaultData();
			loadDynamic();
		}
	}

	@Override
	protected void initViews() {
		topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
		dynamic_list = (PullToRefreshListView) findViewById(R.id.dynamic_list);
		publish_dynamic = (ImageView) findViewById(R.id.publish_dynamic);
		min_price = (TextView) findViewById(R.id.min_price);
		max_price = (TextView) findViewById(R.id.max_price);
		ave_price = (TextView) findViewById(R.id.ave_price);
		no_data_view = findViewById(R.id.no_data_view);
	}

	@Override
	protected void initData() {
		context = getApplicationContext();
		initDefaultData();
		list_info = new ArrayList<PriceDynamicInfo.PriceDynamic>();
		adapter = new LouPanDynamicAdapter(context, list_info);
		dynamic_list.setAdapter(adapter);
		loadPropertyFlag = 1;
		loadDynamic();
	}
	
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			back();
		}
	};
	
	private View.OnClickListener publishDynamicClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, PublishLouPanDynamicActivity.class);
			intent.putExtra("isBianji", false);
			intent.putExtra("isCanReset", true);
			startActivityLeft(intent, 1);
		}
	};
	
	PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
		//下拉刷新
		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			loadPropertyFlag = 2;
			initDefaultData(); //数据初始化
			loadDynamic();
		}
		//上拉加载
		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// Paging is not reset here, so this requests the cutPage left by the last successful
			// load. Because cutPage advances only on success, a failed pull-up asks for the same
			// page again.
			loadPropertyFlag = 3;
			loadDynamic();
		}
	};
	
	
	private AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// List positions are one higher than list_info indices, so position 1 is
			// list_info.get(0). Rows without a jg_id are ignored, and only the first row is opened
			// with isCanReset true.
			if (StringUtils.isNotEmpty(list_info.get(position - 1).getJg_id())) {
				Intent intent = new Intent(context, PublishLouPanDynamicActivity.class);
				if (position == 1) {
					intent.putExtra("isCanReset", true);
				} else {
					intent.putExtra("isCanReset", false);
				}
				intent.putExtra("isBianji", true);
				intent.putExtra("jg_id", list_info.get(position -1).getJg_id());
				startActivityLeft(intent, 1);
			}
		}
	};

	@Override
	protected void addListeners() {
		topbar_left_bt.setOnClickListener(backClickListener);
		publish_dynamic.setOnClickListener(publishDynamicClickListener);
		dynamic_list.setOnRefreshListener(refreshListener);
		dynamic_list.setOnItemClickListener(listItemClickListener);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_loupan_dynamic;
	}

}
