/*
 * Shows a paged list of browse records fetched from the server, with pull-down to reload and
 * pull-up to load more. loadDetail posts the uid, page and page size; a success reply goes through
 * the handler to doSuccessLoadDetail, which replaces or appends rows according to
 * loadPropertyFlag. Each caller sets that flag before calling loadDetail, because it is read only
 * when the reply arrives. cutPage, totalPage and the list's pull mode are then updated from the
 * reply's total count.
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
import com.obnotor.erp.adapter.BrowseDetailAdapter;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.BrowseDetailInfo;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrowseDetailActivity extends BaseActivity {

	private Context context;
	private  LinearLayout topbar_left_bt;
	private  PullToRefreshListView team_list;
	  
	private View no_data_view;
	
    /**
     * Same list instance the adapter holds; it is cleared and filled in place, and
     * notifyDataSetChanged then redraws.
     */
    private  List<BrowseDetailInfo.BrowseDetailList> list_info;
    private  BrowseDetailAdapter adapter;
	/**  1-初始加载，2-重新加载，3-加载更多 */
	private int loadPropertyFlag;
	/**
	 * Next 1-based page to request; it is advanced after every successful load.
	 */
	private int cutPage;
	private int totalPage;
	private int pageSize;
	
	@Override
	protected void initViews() {
		topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
		team_list = (PullToRefreshListView) findViewById(R.id.team_list);
		no_data_view = findViewById(R.id.no_data_view);
	}

	/**
	 * Restarts paging at page 1 with 20 rows per page; used on the first load and on pull-down.
	 */
	private void initDefaultData(){
		cutPage = 1;
		totalPage = 0;
		pageSize = 20;
	}
	@Override
	protected void initData() {
		context = getApplicationContext();
		
		initDefaultData();
		
		list_info = new ArrayList<BrowseDetailInfo.BrowseDetailList>();
		adapter = new BrowseDetailAdapter(context, list_info);
		team_list.setAdapter(adapter);
        loadPropertyFlag = 1;
        loadDetail();
	}

	/** handler */
	private  Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			Bundle bundle = msg.getData();
			String data = bundle.getString("data");
			if (msg.what == 1) {
				doSuccessLoadDetail(data);
			}
		};
	};

	 private View.OnClickListener backClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		};
		
		PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		        loadPropertyFlag = 2;
		        // Resetting cutPage makes the refresh fetch page 1 again.
		        initDefaultData();
		        loadDetail();	
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		        loadPropertyFlag = 3;
				// No reset here: cutPage already points at the page after the last one loaded.
				loadDetail();	
			}
		};
  
		private void loadDetail() {
			showProgressDialog();
			Map<String, String> params = new HashMap<String, String>();
			JSONObject object = new JSONObject();
			object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
			object.put("page", cutPage);
			object.put("pagesize", pageSize);
			params.put("data", object.toString());
			okHttp.doPost(Protocol.BROWSE_DETAIL, params, new OkHttpManager.MyCallBack() {
				@Override
				public void onSuccess(String result) {
					Message message = new Message();
					message.what = 1;
					Bundle bundle = new Bundle();
					bundle.putString("data", result);
					message.setData(bundle);
					handler.sendMessage(message);
				}
				@Override
				public void onFailure(String code, String msg) {
					Message message = new Message();
					message.what =-1;
					Bundle bundle = new Bundle();
					bundle.putString("message", msg);
					bundle.putString("code", code);
					message.setData(bundle);
					baseHandler.sendMessage(message);
				}
			});
			
		}

		private void doSuccessLoadDetail(String data) {
			BrowseDetailInfo info = JSON.parseObject(data, BrowseDetailInfo.class);
			// A null list shows the empty view instead; onRefreshComplete runs in both branches so
			// the pull indicator stops either way.
			if (info.getList() != null) {
				team_list.setVisibility(View.VISIBLE);
				no_data_view.setVisibility(View.GONE);
				// Flags 1 and 2 replace the rows, while 3 appends the new page to them.
				switch (loadPropertyFlag) {
				case 1:
					list_info.clear();
					list_info.addAll(info.getList());
					break;
				case 2:
					list_info.clear();
					list_info.addAll(info.getList());
					break;
				case 3:
					list_info.addAll(info.getList());
					break;
				default:
					break;
				}
				adapter.notifyDataSetChanged();
				team_list.onRefreshComplete();
				/** 更多数据 */
				int zCount = Integer.parseInt(info.getCount());
				cutPage = cutPage + 1;
				// Ceiling division: a count of 45 with page size 20 gives 2 full pages plus 1, so
				// 3; a count of 40 gives exactly 2.
				totalPage = (zCount % pageSize) == 0 ? (zCount / pageSize) : (zCount / pageSize + 1);
				// After page 3 of 3, cutPage is 4, so pull-up is switched off and only pull-down
				// remains; a count of 0 gives 0 pages and does the same.
				if (cutPage > totalPage) {
					team_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					team_list.setMode(PullToRefreshBase.Mode.BOTH);
				}
			} else {
				team_list.onRefreshComplete();
				team_list.setVisibility(View.GONE);
				no_data_view.setVisibility(View.VISIBLE);
			}
		}
	@Override
	protected void addListeners() {
		topbar_left_bt.setOnClickListener(backClickListener);
		team_list.setOnRefreshListener(refreshListener);
	}

	
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_cloud_browse_detail;
	}
	
}
