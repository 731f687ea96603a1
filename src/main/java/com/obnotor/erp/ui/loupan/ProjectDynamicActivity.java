/*
 * Lists project updates page by page in a pull-to-refresh list, under a header showing the project
 * logo and name. loadDynamic posts the user id, page and page size; on success handler passes the
 * reply to doSuccessLoadDynamic, which replaces or appends rows in list_info according to
 * loadPropertyFlag. It then advances cutPage and allows pull-up only while pages remain. A
 * pull-down, or a result code of 1 from PublishProjectDynamicActivity, resets to page 1, while a
 * pull-up requests the next page. The publish button opens that screen for a new entry, and a row
 * tap opens it to edit that row's jd_id.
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
import com.obnotor.erp.adapter.ProjectDynamicAdapter;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.ProjectDynamicInfo;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ProjectDynamicActivity extends BaseActivity {
	
	private ProjectDynamicInfo dynamicInfo;
	private View no_data_view;
	/**
	 * The adapter is built in initData around this exact list, so rows are changed in place and
	 * then announced with notifyDataSetChanged rather than by swapping in a new list.
	 */
	private List<ProjectDynamicInfo.ProjectDynamic> list_info;
	private PullToRefreshListView dynamic_list;
	private ProjectDynamicAdapter adapter;
	/**
	 * loadPropertyFlag tells the next reply how to merge: 1 first load, 2 reset reload, 3 append.
	 * cutPage is the page to request next and moves only after a successful load with a non-null
	 * list. pageSize stays 10.
	 */
	private int loadPropertyFlag, cutPage, totalPage, pageSize;
	private LinearLayout topbar_left_bt;
	private ImageView top_image, publish_dynamic;
	private TextView floor_name;
	
	private Context context;
	
	private void loadDynamic() {
		showProgressDialog();
		Map<String, String> params = new HashMap<String, String>();
		JSONObject j = new JSONObject();
		j.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		j.put("page", cutPage);
		j.put("pagesize", pageSize);
		params.put("data", j.toString());
		okHttp.doPost(Protocol.LOUPAN_PROJECT, params, new OkHttpManager.MyCallBack() {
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
		dynamicInfo = JSON.parseObject(result, ProjectDynamicInfo.class);
		// The header logo and name are refreshed on every successful page, including pull-up
		// appends, and are left as they were when the reply lacks them.
		if (StringUtils.isNotEmpty(dynamicInfo.getLogo())) {
			imageLoader.displayImage(dynamicInfo.getLogo(), top_image, imageOptions);
		}
		if (StringUtils.isNotEmpty(dynamicInfo.getFloorname())) {
			floor_name.setText(dynamicInfo.getFloorname());
		}
		if (dynamicInfo.getList() != null) {
			dynamic_list.setVisibility(View.VISIBLE);
			no_data_view.setVisibility(View.GONE);
			// Cases 1 and 2 clear and then fall through to case 3's addAll, so only a pull-up
			// keeps the earlier rows. Any other flag value adds nothing.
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
			// Worked example with pageSize 10: count 30 divides evenly, so totalPage is 3, while
			// count 31 would give 4. After loading page 3, cutPage is 4 and 4 > 3 holds, so the
			// list allows only pull-down. After page 2, cutPage is 3, which is not greater than 3,
			// so pull-up stays on.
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
			// This branch runs only when the reply's list is null. A non-null empty list still
			// shows the list view with zero rows.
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
		// The requestCode is not checked: any result code of 1 from a screen this activity started
		// triggers a full reload from page 1, replacing all rows.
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
		top_image = (ImageView) findViewById(R.id.top_image);
		floor_name = (TextView) findViewById(R.id.floor_name);
		no_data_view = findViewById(R.id.no_data_view);
	}

	@Override
	protected void initData() {
		context = getApplicationContext();
		initDefaultData();
		list_info = new ArrayList<ProjectDynamicInfo.ProjectDynamic>();
		adapter = new ProjectDynamicAdapter(context, list_info);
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
	
	private View.OnClickListener publishClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, PublishProjectDynamicActivity.class);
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
			// Keeps the current cutPage, so the request continues from the last successful page.
			// After a failure that same page is requested again.
			loadPropertyFlag = 3;
			loadDynamic();
		}
	};
	
	private AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions start one above list_info indices, so position - 1 picks the tapped item.
			// Rows without a jd_id open nothing, and the first row is the only one sent with
			// isCanReset true.
			if (StringUtils.isNotEmpty(list_info.get(position - 1).getJd_id())) {
				Intent intent = new Intent(context, PublishProjectDynamicActivity.class);
				intent.putExtra("isBianji", true);
				if (position == 1) {
					intent.putExtra("isCanReset", true);
				} else {
					intent.putExtra("isCanReset", false);
				}
				intent.putExtra("jd_id", list_info.get(position - 1).getJd_id());
				startActivityLeft(intent, 1);
			}
		}
	};

	@Override
	protected void addListeners() {
		topbar_left_bt.setOnClickListener(backClickListener);
		publish_dynamic.setOnClickListener(publishClickListener);
		dynamic_list.setOnRefreshListener(refreshListener);
		dynamic_list.setOnItemClickListener(listItemClickListener);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_loupan_project;
	}

}
