/*
 * Shows a paged list of records fetched from Protocol.YUNDUAN_LIST, using one of two adapters
 * chosen by the stored role, plus tab filters built from the menu the server returns. initData
 * runs the first load with loadPropertyFlag 1. Each network answer goes through handler to
 * doSuccessLoadDetail on the main thread, which fills list_info, moves cutPage on and decides
 * whether pull-up is allowed. Pull-down, the refresh icon, a tab change and the popup's jixu
 * button all reset paging to page 1 and reload with flag 2; pull-up keeps cutPage and appends with
 * flag 3. For the GuWen role, the adapter's qiangKe callback posts to Protocol.QIANG_KE and, on
 * success, shows QiangKePopuWindow.
 */
package com.obnotor.erp.ui.cloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.LayoutParams;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.YunDuanListAdapter;
import com.obnotor.erp.adapter.YunDuanZongListAdapter;
import com.obnotor.erp.api.OkHttpManager.MyCallBack;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.YunDuanInfo;
import com.obnotor.erp.bean.YunDuanInfo.YunDuanMenuBean;
import com.obnotor.erp.popu.QiangKePopuWindow;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.listener.YunDuanListener;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase.Mode;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase.OnRefreshListener2;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 云端列表，顾问与总监显示不同
 */
public class YunDuanActivity extends BaseActivity{
	
	private LinearLayout topbar_left_bt;
	private TextView num_yunduan;//云端数
	private RadioGroup radio_group;// 类型标签
	private View no_data_view;
	private PullToRefreshListView yunduan_list;
	
	private YunDuanListAdapter yun_adapter;
	private YunDuanZongListAdapter zong_adapter;
	
	private ImageView img_refresh;
	
	private Context context;
	/**
	 * True only when the stored role is exactly "GuWen"; an empty or different role leaves it
	 * false, so doSuccessLoadDetail takes the zong_adapter branch.
	 */
	private boolean isGuWen = false;
	/**
	 * Id of the checked tab, which is also its menu type value; while it is 0 it is left out of
	 * the list request.
	 */
	private int type = 0;
	/**
	 * Menu type values, each also used as its RadioButton's view id, so checkedChangeListener can
	 * find every button by id.
	 */
	private List<Integer> type_list = new ArrayList<Integer>();
	
	private List<YunDuanInfo.YunDuanListBean> list_info;//云端区
	
	private int totalPage;//总页数
	private int cutPage;//当前页数
	private int pageSize;
	private int loadPropertyFlag;//1：初始化  2：下拉加载  3：上拉加载
	
	
	private QiangKePopuWindow qiangke_popu;// 抢客成功弹出框
	
	private YunDuanListener yunDuanListener = new YunDuanListener() {
		@Override
		public void qiangKe(String uid) {
			doQiangKe(uid);
		}
	};
	
	/**
	 * Callbacks pass results here so UI work runs on the looper of the thread that built the
	 * activity, which is the main thread. what 1 is a successful QIANG_KE answer and what 2 a list
	 * page; the progress dialog is dismissed before either is handled.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			String data = msg.getData().getString("data");
			switch (msg.what) {
			case 1:
				doSuccessQiangKe();
				break;
			case 2:
				doSuccessLoadDetail(data);
				break;
			}
		}
	};
	
	private OnClickListener qiangkeCLickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.jixu_btn:
				// Dismissing fires the listener set in doSuccessQiangKe, which sets the window
				// alpha back to 1.
				qiangke_popu.dismiss();
				loadPropertyFlag = 2;
				initDefaultData();
				loadDetail();
				break;
			case R.id.chakan_btn:
				qiangke_popu.dismiss();
				back();
				break;
			}
		}
	};
	
	OnRefreshListener2<ListView> refreshListener = new OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// 下拉刷新
			loadPropertyFlag = 2;
			initDefaultData();
			loadDetail();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// 上拉加载
			loadPropertyFlag = 3;
			// cutPage already names the next page, because each successful load increments it.
			loadDetail();
		}
	};
	
	private OnClickListener backClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			back();
		}
	};
	
	OnCheckedChangeListener checkedChangeListener = new OnCheckedChangeListener() {// 改变字体颜色并重新加载

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// RadioGroup.check reports the same tab twice; the second report loads nothing.
			if (type == checkedId) {
				return;
			}
			// The checked tab's text turns white and every other tab's text turns black.
			for (int i = 0; i < type_list.size(); i++) {
				RadioButton button = (RadioButton) findViewById(type_list.get(i));
				if (checkedId == type_list.get(i)) {
					button.setTextColor(Color.WHITE);
				} else {
					button.setTextColor(Color.BLACK);
				}
			}		
			// The tab is stored before loading so that loadDetail sends it as type.
			type = checkedId;
			loadPropertyFlag = 2;
			initDefaultData();
			loadDetail();
		}
	};	
	
	private OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent(context, CustomerDetailActivity.class);
			// List positions run one ahead of list_info indexes, so position p opens list_info[p -
			// 1].
			intent.putExtra("clientid", list_info.get(arg2 - 1).getUid());
			intent.putExtra("fuid", list_info.get(arg2 - 1).getFuid());
			
			intent.putExtra("type", 1);
			startActivityLeft(intent);
		}
	};
	
	private OnClickListener refreshClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			loadPropertyFlag = 2;
			initDefaultData();
			loadDetail();
		}
	};

	@Override
	protected void initViews() {
		topbar_left_bt = (LinearLayout)findViewById(R.id.topbar_left_bt);
		num_yunduan = (TextView)findViewById(R.id.num_yunduan);
		radio_group = (RadioGroup)findViewById(R.id.radio_group);
		no_data_view = findViewById(R.id.no_data_view);
		yunduan_list = (PullToRefreshListView)findViewById(R.id.yunduan_list);
		img_refresh = (ImageView)findViewById(R.id.img_refresh);			
	}

	private void initDefaultData() {
		cutPage = 1;
		totalPage = 0;
		pageSize = 10;
	}

	@Override
	protected void initData() {
		context = getApplicationContext();
		String role = SharedPreferencesUtil.getSetting(context, "role");
		
		initDefaultData();
		list_info = new ArrayList<YunDuanInfo.YunDuanListBean>();
		// With no stored role, neither adapter is created and the list is given none.
		if (StringUtils.isNotEmpty(role)) {
			if (role.equals("GuWen")) {//顾问
				yun_adapter = new YunDuanListAdapter(context, list_info);
				yun_adapter.setYunDuanListenre(yunDuanListener);
				yunduan_list.setAdapter(yun_adapter);
				isGuWen = true;
			} else {
				// Only the GuWen role keeps the refresh icon.
				img_refresh.setVisibility(View.GONE);
				zong_adapter = new YunDuanZongListAdapter(context, list_info);
				yunduan_list.setAdapter(zong_adapter);
				isGuWen = false;
			}
		}
		
		// Flag 1 lets doSuccessLoadDetail build the tabs from the first answer's menu.
		loadPropertyFlag = 1;
		loadDetail();
	}
	
	/**
	 * 执行抢客
	 */
	private void doQiangKe(String uid) {
		showProgressDialog();
		Map<String, String> params = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		// The request body is a JSON string under "data": the signed-in user's id as uid and the
		// chosen record's uid as yuid.
		jsonObject.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		jsonObject.put("yuid", uid);
		params.put("data", jsonObject.toString());
		okHttp.doPost(Protocol.QIANG_KE, params, new MyCallBack() {
			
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
			public void onFailure(String code, String message) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", message);
				bundle.putString("code", code);
				msg.setData(bundle);
				// Failures go to baseHandler with what -1, carrying the server's code and message.
				baseHandler.sendMessage(msg);	
			}
		});	
	}
	
	/**
	 * 执行抢客成功
	 */
	private void doSuccessQiangKe() {
		qiangke_popu = new QiangKePopuWindow(this, qiangkeCLickListener);
		int screenWidth = getPingMuWidth();
		// The popup is two thirds of the screen width; for example, 720 px gives 480 px.
		qiangke_popu.setWidth(screenWidth * 2 / 3);
		qiangke_popu.showAtLocation(yunduan_list, Gravity.CENTER, 0, 0);
		qiangke_popu.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				backgroundAlpha(YunDuanActivity.this, 1f);
			}
		});
	}
	
	/**
	 * 背景变暗
	 * @param bgAlpha
	 */
	public void backgroundAlpha(Activity context, float bgAlpha) {   
	    // Changes the given activity's window attributes; in this activity it is called with 1f to
	    // undo dimming when the popup closes.
	    WindowManager.LayoutParams lp = context.getWindow().getAttributes();   
	    lp.alpha = bgAlpha; //0.0-1.0  
	    context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  
	    context.getWindow().setAttributes(lp);   
	}
	
	private void loadDetail() {
		Map<String, String> params = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		// Pages are 1-based: initDefaultData sets cutPage to 1 and each successful load increments
		// it.
		jsonObject.put("page", cutPage);
		jsonObject.put("pagesize", pageSize);
		// Type 0 means no tab filter, so the key is left out of the request.
		if (type != 0) {
			jsonObject.put("type", type);
		}
		params.put("data", jsonObject.toString());
		okHttp.doPost(Protocol.YUNDUAN_LIST, params, new MyCallBack() {
			
			@Override
			public void onSuccess(String data) {
				Message msg = new Message();
				msg.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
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
				// A failed pull-down or pull-up ends the list's refresh as well.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						yunduan_list.onRefreshComplete();
					}
				});
			}
		});
		
	}
	
	private void doSuccessLoadDetail(String data) {
		YunDuanInfo yunDuanInfo = JSON.parseObject(data, YunDuanInfo.class);
		// The count text is replaced only when the answer has a non-empty yunduan value.
		if (StringUtils.isNotEmpty(yunDuanInfo.getYunduan())) {
			num_yunduan.setText(yunDuanInfo.getYunduan());
		}
		if (yunDuanInfo.getMenu() != null) {
			if (loadPropertyFlag == 1) {
				// Tabs are built only from the first answer, since later loads carry flag 2 or 3.
				// If the first tab's type is 0, the check handler returns early, the flag stays 1
				// and this answer fills the list.
				addRadioButton(yunDuanInfo.getMenu());
				// Checking the first tab has reloaded page 1 with its type, and that answer fills
				// the list and counts the page.
				if (loadPropertyFlag == 2) {
					return;
				}
			}			
		}
		
		if (isGuWen) {//顾问
			if (yunDuanInfo.getList() != null) {
				yunduan_list.setVisibility(View.VISIBLE);
				no_data_view.setVisibility(View.GONE);
				// Flags 1 and 2 replace the list contents with the answer; flag 3 appends the
				// answer to them.
				switch (loadPropertyFlag) {
				case 1:
				case 2:
					list_info.clear();
					list_info.addAll(yunDuanInfo.getList());
					break;
				case 3:
					list_info.addAll(yunDuanInfo.getList());
					break;
				}
				// list_info is the list handed to the adapter when it was built, so it is changed
				// in place and then the adapter is notified.
				yun_adapter.notifyDataSetChanged();
				yunduan_list.onRefreshComplete();
				//计算总页数，没有下一页时只允许下拉刷新
				int totalNum = Integer.parseInt(yunDuanInfo.getCount());
				cutPage++;
				// totalPage is the page count rounded up, using the count parsed above, which must
				// be a decimal integer or Integer.parseInt throws. For example, count 23 gives 3:
				// after page 1 cutPage is 2, so both modes stay on; after page 3 cutPage is 4,
				// leaving pull-down only. A count of 0 gives 0 pages and pull-down only.
				totalPage = totalNum % pageSize == 0 ? totalNum / pageSize : totalNum / pageSize + 1;
				if (cutPage > totalPage) {
					yunduan_list.setMode(Mode.PULL_FROM_START);
				} else {
					yunduan_list.setMode(Mode.BOTH);
				}
			} else {
				// A null list hides the list view and shows no_data_view; an empty list still
				// shows the list view.
				yunduan_list.setVisibility(View.GONE);
				no_data_view.setVisibility(View.VISIBLE);
			}			
		} else {//总监
			// Same steps as the GuWen branch, but notifying zong_adapter.
			if (yunDuanInfo.getList() != null) {
				yunduan_list.setVisibility(View.VISIBLE);
				no_data_view.setVisibility(View.GONE);
				switch (loadPropertyFlag) {
				case 1:
				case 2:
					list_info.clear();
					list_info.addAll(yunDuanInfo.getList());
					break;
				case 3:
					list_info.addAll(yunDuanInfo.getList());
					break;
				}
				zong_adapter.notifyDataSetChanged();
				yunduan_list.onRefreshComplete();
				//计算总页数，没有下一页时只允许下拉刷新
				int totalNum = Integer.parseInt(yunDuanInfo.getCount());
				cutPage++;
				totalPage = totalNum % pageSize == 0 ? totalNum / pageSize : totalNum / pageSize + 1;
				if (cutPage > totalPage) {
					yunduan_list.setMode(Mode.PULL_FROM_START);
				} else {
					yunduan_list.setMode(Mode.BOTH);
				}
			} else {
				yunduan_list.setVisibility(View.GONE);
				no_data_view.setVisibility(View.VISIBLE);
			}
		}
		
		
	}
	
	private void addRadioButton(List<YunDuanMenuBean> menu) {
		for (int i = 0; i < menu.size(); i++) {
			// Each menu type goes into type_list and also becomes the button's id below.
			type_list.add(menu.get(i).getType());
			RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button, null);		
			// The first and last buttons get their own backgrounds and middle buttons a plain one;
			// a single-item menu gets only the first style.
			if(i == 0){
				radioButton.setBackgroundResource(R.drawable.radio_intention);
			} else if (i ==menu.size() - 1) {
				radioButton.setBackgroundResource(R.drawable.radio_intention3);
			}else{
				radioButton.setBackgroundResource(R.drawable.radio_intention_no);
			}
			radioButton.setButtonDrawable(null);
			int radioHeight = (int) getResources().getDimension(R.dimen.dimen_30_dip);
			getResources().getDimension(R.dimen.dimen_14_dip);
			int lineWidth = (int) getResources().getDimension(R.dimen.dimen_1_dip);
			radioButton.setTextSize(14);
			radioButton.setText(menu.get(i).getName());
			radioButton.setGravity(android.view.Gravity.CENTER);
			radioButton.setId(menu.get(i).getType());
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, radioHeight,1);
			radio_group.addView(radioButton, params);
			if (i == 0) {
				// Checking the first button runs checkedChangeListener at once if it is attached,
				// which can start a page-1 reload for that type and set loadPropertyFlag to 2.
				radio_group.check(radioButton.getId());
			}
			//添加中间的间隔线
			if (i != menu.size() -1) {
				// Separators go only between buttons, so the group's children alternate button,
				// line, …, button.
				View lineView = new View(this);
				lineView.setBackgroundResource(R.color.blue);
				radio_group.addView(lineView, lineWidth, radioHeight);
			}			
		}
		
	}

	@Override
	protected void addListeners() {
		topbar_left_bt.setOnClickListener(backClickListener);
		// Tab changes drive reloads only after this listener is set; addRadioButton's first check
		// depends on it being attached.
		radio_group.setOnCheckedChangeListener(checkedChangeListener);
		yunduan_list.setOnRefreshListener(refreshListener);
		yunduan_list.setOnItemClickListener(itemClickListener);
		img_refresh.setOnClickListener(refreshClickListener);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_cloud_yunduan;
	}

}
