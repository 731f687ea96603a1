/*
 * Shows a paged, pull-to-refresh list of recommended customers, filtered by a type menu, and lets
 * the user claim a customer from the list. Each request posts a JSON string under the "data" key
 * through okHttp. Success callbacks post Messages to handler (what 2 for the list, 1 for a claim),
 * and failures go to baseHandler, so results are applied on the main thread. Before each
 * loadDetail call, callers set loadPropertyFlag, and for full reloads they call initDefaultData to
 * return to page 1. The menu radio buttons are built from the first response that carries a menu,
 * and their view ids are the menu type values.
 */
package com.obnotor.erp.ui.tinyhouse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.RecommendListAdapter;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.RecommendListInfo;
import com.obnotor.erp.popu.QiangKePopuWindow;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.cloud.CustomerDetailActivity;
import com.obnotor.erp.widget.listener.YunDuanListener;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class RecommendCustomerListActivity extends BaseActivity {

	private LinearLayout topbar_left_bt;
	private RadioGroup radio_group;
	private PullToRefreshListView intention_list;
	private View no_data_view;
	private TextView num_thisweek;
	private TextView num_jidu;
	/**
	 * Backing list shared with the adapter; it is changed in place and then announced with
	 * notifyDataSetChanged, so it must not be replaced by a new list.
	 */
	private List<RecommendListInfo.RecommendListBean> list_info;
	private RecommendListAdapter adapter;
	/**
	 * Next page to request; it is incremented after every list response that has a non-null list.
	 */
	private int cutPage;// 当前页
	private int totalPage;
	private int pageSize;// 每页多少条数据
	private Context context;
	private QiangKePopuWindow qiangke_popu;
	/**
	 * Type filter sent with list requests; 0 means no filter, otherwise it is the id of the
	 * checked radio button.
	 */
	private int type;
	private RecommendListInfo recommendInfo;
	/**
	 * Menu type values in menu order, which double as radio button ids; while it is empty, the
	 * menu has not been built yet.
	 */
	private List<Integer> type_list = new ArrayList<Integer>();
	private int loadPropertyFlag;//1:请求菜单，并请求列表，2:仅请求列表，下拉刷新，3:仅请求列表，上拉加载
	/**
	 * Stays true until the first list response is handled, so checkedChangeListener ignores the
	 * check() made while the menu is built.
	 */
	private boolean isFirst = true;

	@Override
	protected void initViews() {
		topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
		intention_list = (PullToRefreshListView) findViewById(R.id.intention_list);
		radio_group = (RadioGroup) findViewById(R.id.radio_group);
		no_data_view = findViewById(R.id.no_data_view);
		num_thisweek = (TextView) findViewById(R.id.num_thisweek);
		num_jidu = (TextView) findViewById(R.id.num_jidu);
	}

	/**
	 * Resets paging to page 1 with 10 rows per page; reloads that replace the list call this
	 * first.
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
		list_info = new ArrayList<RecommendListInfo.RecommendListBean>();
		adapter = new RecommendListAdapter(context, list_info);
		// Adapter rows report a claim through yunDuanListener, which calls doQiangKe.
		adapter.setYunDuanListenre(yunDuanListener);
		intention_list.setAdapter(adapter);
		loadPropertyFlag = 1;
		loadDetail();
	}

	/**
	 * Posts a claim for the given customer uid together with the stored user_id; on success,
	 * handler dismisses the progress dialog and opens the claim popup.
	 */
	private void doQiangKe(String uid) {
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		object.put("yuid", uid);
		map.put("data", object.toString());
		okHttp.doPost(Protocol.QIANG_KE, map, new OkHttpManager.MyCallBack() {

			@Override
			public void onSuccess(String data) {
				Message mes = new Message();
				mes.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				mes.setData(bundle);
				handler.sendMessage(mes);
			}

			@Override
			public void onFailure(String errorCode, String message) {
				Message mes = new Message();
				mes.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", message);
				bundle.putString("code", errorCode);
				mes.setData(bundle);
				baseHandler.sendMessage(mes);
			}
		});
	}

	/**
	 * The popup is two thirds of the screen width, for example 720 px on a 1080 px screen;
	 * dismissing it sets the window alpha back to 1.
	 */
	private void doSuccessQiangKe() {
		qiangke_popu = new QiangKePopuWindow(this, qiangkeCLickListener);  
		int width = getPingMuWidth();
		qiangke_popu.setWidth(width * 2 / 3);
		qiangke_popu.showAtLocation(intention_list, Gravity.CENTER, 0, 0);
		qiangke_popu.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(RecommendCustomerListActivity.this, 1f);
			}
		});
	}

	/**
	 * Writes the alpha into the window attributes and adds FLAG_DIM_BEHIND before applying the
	 * attributes again.
	 */
	public void backgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}

	/**
	 * Builds the request from cutPage, pageSize and type, so callers must set these first; the
	 * response replaces or extends the list according to loadPropertyFlag.
	 */
	private void loadDetail() {
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		object.put("page", cutPage);
		object.put("pagesize", pageSize);
		if (type != 0) {
			object.put("type", type);
		}
		map.put("data", object.toString());
		okHttp.doPost(Protocol.RECOMMEND_LIST, map, new OkHttpManager.MyCallBack() {

			@Override
			public void onSuccess(String data) {
				Message mes = new Message();
				mes.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				mes.setData(bundle);
				handler.sendMessage(mes);
			}

			@Override
			public void onFailure(String errorCode, String message) {
				Message mes = new Message();
				mes.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", message);
				bundle.putString("code", errorCode);
				mes.setData(bundle);
				baseHandler.sendMessage(mes);
			}
		});
	}

	private void doSuccessLoadDetail(String json) {
		recommendInfo = JSON.parseObject(json, RecommendListInfo.class);
		// The counters are only overwritten with non-empty values, so an empty field keeps the
		// number already shown.
		if (StringUtils.isNotEmpty(recommendInfo.getThisweek())) {
			num_thisweek.setText(recommendInfo.getThisweek());
		}
		if (StringUtils.isNotEmpty(recommendInfo.getJidu())) {
			num_jidu.setText(recommendInfo.getJidu());
		}
		// The menu is built only while type_list is still empty, so later reloads do not
		// duplicate the buttons and type_list.
		if(recommendInfo.getMenu() != null && type_list.isEmpty()){
			addRadioButton(recommendInfo.getMenu());
		}
		if (recommendInfo.getList() != null) {
			intention_list.setVisibility(View.VISIBLE);
			no_data_view.setVisibility(View.GONE);
			// Flags 1 and 2 replace the rows with the new page; flag 3 (pull-up) appends the page
			// to the rows already loaded.
			switch (loadPropertyFlag) {
			case 1:
			case 2:
				list_info.clear();
				list_info.addAll(recommendInfo.getList());
				break;
			case 3:
				list_info.addAll(recommendInfo.getList());
				break;
			}
			adapter.notifyDataSetChanged();
			intention_list.onRefreshComplete();
			// Integer.parseInt throws NumberFormatException if count is missing or not numeric.
			int count = Integer.parseInt(recommendInfo.getCount());
			cutPage++;
			// Rounds the page count up; with count 25 this gives 3 pages. After page 1, cutPage is
			// 2 and pull-up stays enabled; after page 3, cutPage is 4 and only pull-down remains.
			// With count 0, totalPage is 0, so pull-up is disabled at once.
			totalPage = count % pageSize == 0 ? count / pageSize : count / pageSize + 1;
			if(cutPage > totalPage){
				intention_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}else{
				intention_list.setMode(PullToRefreshBase.Mode.BOTH);
			}
		} else {
			// A null list shows the empty view but leaves list_info as it was.
			intention_list.setVisibility(View.GONE);
			no_data_view.setVisibility(View.VISIBLE);
			intention_list.onRefreshComplete();
		}
		isFirst = false;
	}

	/**
	 * Adds one button per menu entry, each with weight 1, and puts a 1-dip blue divider between
	 * neighbours. The first button gets the left-end background and white text, the last gets the
	 * right-end background, and the middle ones get the plain background. A single-entry menu
	 * takes the first-button style.
	 */
	private void addRadioButton(List<RecommendListInfo.RecommendMenuBean> menu) {
		for (int i = 0; i < menu.size(); i++) {
			type_list.add(menu.get(i).getType());
			RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button, null);
			if(i == 0){
				radioButton.setBackgroundResource(R.drawable.radio_intention);
			}else if(i == menu.size() - 1){
				radioButton.setBackgroundResource(R.drawable.radio_intention3);
			}else{
				radioButton.setBackgroundResource(R.drawable.radio_intention_no);
			}
			radioButton.setButtonDrawable(null);
			int height = (int) getResources().getDimension(R.dimen.dimen_30_dip);
			int textSize = (int) getResources().getDimension(R.dimen.dimen_14_dip);
			int leftBoeder = (int) getResources().getDimension(R.dimen.dimen_1_dip);
			radioButton.setTextSize(14);
			if(i == 0){
				radioButton.setTextColor(getResources().getColor(R.color.white));
			}else{
				radioButton.setTextColor(Color.parseColor("#277de2"));
			}
			radioButton.setText(menu.get(i).getName());
			radioButton.setGravity(Gravity.CENTER);
			// The id is the menu type, which lets checkedChangeListener find buttons by type and
			// use checkedId directly as the filter.
			radioButton.setId(menu.get(i).getType());
			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, height, 1);
			radio_group.addView(radioButton, layoutParams);
			if(i == 0){
				// isFirst is still true here, so this check does not trigger a reload.
				radio_group.check(radioButton.getId());
			}
			if(i != menu.size() - 1){
				View split = new View(this);
				split.setBackgroundResource(R.color.blue);
				radio_group.addView(split, leftBoeder, height);
			}
			
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1, returned by the detail screen opened from the list, reloads from page 1;
		// other codes are ignored.
		switch (resultCode) {
		case 1:
			loadPropertyFlag = 2;
			initDefaultData();
			loadDetail();
			break;
		}
	}

	@Override
	protected void addListeners() {
		topbar_left_bt.setOnClickListener(backClickListener);
		radio_group.setOnCheckedChangeListener(checkedChangeListener);
		intention_list.setOnRefreshListener(refreshListener);
		intention_list.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_tiny_recommend_customer_list;
	}

	private YunDuanListener yunDuanListener = new YunDuanListener() {

		@Override
		public void qiangKe(String uid) {
			doQiangKe(uid);
		}
	};
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			String json = msg.getData().getString("data");
			switch (msg.what) {
			case 1:
				doSuccessQiangKe();
				break;
			case 2:
				doSuccessLoadDetail(json);
				break;
			}
		}
	};
	
	private View.OnClickListener qiangkeCLickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both popup buttons dismiss the popup and reload the list from page 1.
			switch (v.getId()) {
			case R.id.chakan_btn:
				qiangke_popu.dismiss();
				loadPropertyFlag = 2;
				initDefaultData();
				loadDetail();
				break;
			case R.id.jixu_btn:
				qiangke_popu.dismiss();
				loadPropertyFlag = 2;
				initDefaultData();
				loadDetail();
				break;
			}
		}
	};
	
	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			back();
		}
	};
	
	RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Skips the programmatic check made while the menu is being built, before any list has
			// been handled.
			if(isFirst){
				return;
			}
			// Recolours every button looked up by its type id, making the checked one white and
			// the others blue.
			for (int i = 0; i < type_list.size(); i++) {
				RadioButton radioButton = (RadioButton) findViewById(type_list.get(i));
				if (checkedId == type_list.get(i)) {
					radioButton.setTextColor(Color.WHITE);
				} else {
					radioButton.setTextColor(Color.parseColor("#277de2"));
				}
			}
			// The new filter resets paging and replaces the list.
			type = checkedId;
			loadPropertyFlag = 2;
			initDefaultData();
			loadDetail();
		}
	};
	
	PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// Pull-down resets paging and replaces the rows; pull-up keeps cutPage so the next
			// page is appended.
			loadPropertyFlag = 2;
			initDefaultData();
			loadDetail();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			loadPropertyFlag = 3;
			loadDetail();
		}
	};
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(context, CustomerDetailActivity.class);
			// Click positions are one higher than list_info indices, so position 1 maps to
			// list_info[0].
			intent.putExtra("clientid", list_info.get(position - 1).getUid());
			intent.putExtra("fuid", list_info.get(position - 1).getFuid());
			intent.putExtra("isRecommend", true);
			intent.putExtra("type", 1);
			// Request code 1 here pairs with the result code check in onActivityResult.
			startActivityLeft(intent, 1);
		}
	};
}
