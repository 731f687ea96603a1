/*
 * Shows a paged list of interaction detail records with pull-to-refresh. Each request posts uid,
 * page and pagesize to XIAOXI_DETAIL. On success the returned list is merged into list_info, the
 * list the adapter displays, according to loadPropertyFlag. cutPage is then advanced and totalPage
 * recomputed from the reported count. Pulling down resets paging and replaces the list, and
 * pulling up fetches the next page and appends it. Once the last page has been read, only pulling
 * from the start stays enabled.
 */
package com.obnotor.erp.ui.tinyhouse;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.InteractionDetailAdapter;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.InteractionDetailInfo;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageInteractionDetailActivity extends BaseActivity {
	private LinearLayout topbar_left_bt;
	private PullToRefreshListView team_list;
	private View no_data_view;
	
	private Context context;
	/**
	 * cutPage is the 1-based page the next request asks for, pageSize is the rows per request, and
	 * totalPage is derived from the server count.
	 */
	private int cutPage, totalPage, pageSize;
	/**
	 * The same instance is given to the adapter. It must be changed in place, not reassigned, for
	 * notifyDataSetChanged to show new rows.
	 */
	private List<InteractionDetailInfo.InteractionDetailListBean> list_info;
	private InteractionDetailAdapter adapter;
	// 1 and 2 replace the list, 3 appends to it
	private int loadPropertyFlag;
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if ((progressDialog != null) && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			String data = msg.getData().getString("data");
			switch (msg.what) {
			case 1:
				doSuccessLoadDetail(data);
				break;
			}
		}
	};
	
	@Override
	protected void initViews() {
		topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
		team_list = (PullToRefreshListView) findViewById(R.id.team_list);
		no_data_view = findViewById(R.id.no_data_view);
	}
	
	/**
	 * Resets paging to page 1 with 10 rows per page; totalPage is recomputed after each response.
	 */
	private void initDefaultData() {
		cutPage = 1;
		totalPage = 0;
		pageSize = 10;
	}
	
	@Override
	protected void initData() {
		context = getApplicationContext();
		initDefaultData();
		list_info = new ArrayList<InteractionDetailInfo.InteractionDetailListBean>();
		adapter = new InteractionDetailAdapter(context, list_info);
		team_list.setAdapter(adapter);
		// Flag 1 marks the first load, which replaces the list.
		loadPropertyFlag = 1;
		loadDetail();
	}
	
	private void loadDetail() {
		showProgressDialog();
		Map<String, String> params = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		json.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		// Sends the current cutPage, which already points at the next unread page after each
		// successful load.
		json.put("page", cutPage);
		json.put("pagesize", pageSize);
		params.put("data", json.toString());
		okHttp.doPost(Protocol.XIAOXI_DETAIL, params, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String data) {
				Message msg = new Message();
				msg.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(String code, String msg) {
				Message message = new Message();
				message.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", msg);
				bundle.putString("code", code);
				message.setData(bundle);
				baseHandler.sendMessage(message);
			}
		});
	}
	
	private void doSuccessLoadDetail(String data) {
		InteractionDetailInfo detail_info = JSON.parseObject(data,
				InteractionDetailInfo.class);
		// Only a missing list shows the empty view; an empty list keeps the list visible with no
		// rows.
		if (detail_info.getList() != null) {
			team_list.setVisibility(View.VISIBLE);
			no_data_view.setVisibility(View.GONE);
			switch (loadPropertyFlag) {
			case 1:
			case 2:
				list_info.clear();
				list_info.addAll(detail_info.getList());
				break;
			case 3:
				list_info.addAll(detail_info.getList());
				break;
			default:
				break;
			}
			adapter.notifyDataSetChanged();
			// Stops the pull indicator. The empty branch below does the same, so neither outcome
			// leaves it spinning.
			team_list.onRefreshComplete();
			// 分页数据相关
			int count = Integer.parseInt(detail_info.getCount());
			// Advanced only after a successful parse, so a failed request leaves cutPage on the
			// same page for the next pull.
			cutPage++;
			// Ceiling division: count 25 with pageSize 10 gives 2 + 1 = 3 pages, while count 20
			// gives exactly 2.
			totalPage = count % pageSize == 0 ? count / pageSize : count
					/ pageSize + 1;
			// After page 3 of 3 loads, cutPage is 4, so pulling up is turned off. A count of 0
			// gives totalPage 0 and has the same effect.
			if (cutPage > totalPage) {
				team_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				team_list.setMode(PullToRefreshBase.Mode.BOTH);
			}
		} else {
			team_list.setVisibility(View.GONE);
			no_data_view.setVisibility(View.VISIBLE);
			team_list.onRefreshComplete();
		}
		
	}
	
	@Override
	protected void addListeners() {
		topbar_left_bt.setOnClickListener(backClickListener);
		team_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Paging is reset before the request so page 1 is fetched. Flag 2 makes the result
				// replace the current rows.
				initDefaultData();
				loadPropertyFlag = 2;
				loadDetail();
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Flag 3 appends; cutPage is not touched here because the last success already
				// advanced it.
				loadPropertyFlag = 3;
				loadDetail();
			}
		});
	}
	
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			back();
		}
	};
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_tiny_interaction_detail;
	}
}
