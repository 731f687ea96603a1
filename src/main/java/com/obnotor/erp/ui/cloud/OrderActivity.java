/*
 * Shows a paged, pull-to-refresh list of orders filtered by a numeric status type chosen from two
 * rows of tabs, with dots marking tabs whose counts are above zero. initData reads the role and
 * intent extras, sets up the adapter, then requests the tab counts and the first page. Tab taps,
 * pull gestures, staff-filter picks and child-activity results all reset or advance the shared
 * paging fields and then call loadList. Network callbacks post Messages to handler, which runs
 * doSucessList or doSucessTitle on the main thread and drops list replies older than the latest
 * request. The type field is read by the request, the adapter, item clicks and the add button, so
 * every path sets it before loadList.
 */
package com.obnotor.erp.ui.cloud;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.OrderAdapter;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.OrderInfo;
import com.obnotor.erp.bean.OrderPointInfo;
import com.obnotor.erp.dialog.OrderDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.listener.IntentionCustomerGuWenListener;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class OrderActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Tab labels and their underline views: the selected tab has blue text and a visible
	 * underline, and every other tab in its row has black text and a hidden underline.
	 */
	private TextView choose1, choose2, choose3, choose4, choose5, choose6,
			choose7, choose8;
	private View view1, view2, view3, view4, view5, view6, view7, view8;
	private TextView top_title;
	private LinearLayout choose_jiaojin, choose_dinggou, choose_qianyue,
			choose_guidang, choose_tuikuan, choose_tuifang, choose_quxiao,
			choose_tuiding;
	private LinearLayout choose_layout1, choose_layout2;

	/**
	 * Dot indicators, each shown or hidden by doSucessTitle from one count in the title response.
	 */
	private View jiaojin_yuan, dinggou_yuan, qianyue_yuan, guidang_yuan,
			quxiao_yuan, tuikuan_yuan, tuiding_yuan, tuifang_yuan, wuxiao_yuan;
	private LinearLayout topbar_left_bt, wuxiao_txt;
	private ImageView add_customer;
	private PullToRefreshListView order_list;
	private OrderAdapter adapter;
	private List<OrderInfo.ListBean> list_info;
	private View no_data_view;
	private OrderInfo intentionInfo;
	private ImageView zhiye_img;
	private OrderDialog orderDialog;
	private RelativeLayout top;
	// 分页
	private int cutPage;
	private int pageSize;
	/**
	 * Page count derived from the server's total count, recomputed on every list reply.
	 */
	private int totalPage;
	/**
	 * Chooses how doSucessList merges a reply: 1 initial load and 2 reload both replace list_info,
	 * 3 appends the next page.
	 */
	private int loadPropertyFlag;
	/**
	 * Incremented by every loadList call; a list reply is applied only if it carries the current
	 * value.
	 */
	private int listRequestId;
	// 意向类型 1, 交金客户，2，订购客户，3，签约客户，4，归档客户,5 退房客户，6 退款客户，7退订客户，8，失效客户
	private int type = 1;
	private Context context;
	/**
	 * Whether loadList shows the progress dialog; pull-up paging clears it, and only
	 * initDefaultData sets it back to true.
	 */
	private boolean isShow;
	/**
	 * Sent with list requests only when non-empty; set from the staff filter dialog.
	 */
	private String admin; // 筛选的员工id
	private boolean isWuXiao; // 判断是否点击无效按钮跳转过来

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_cloud_order;
	}

	@Override
	protected void initViews() {
		jiaojin_yuan = findViewById(R.id.jiaojin_yuan);
		dinggou_yuan = findViewById(R.id.dinggou_yuan);
		qianyue_yuan = findViewById(R.id.qianyue_yuan);
		guidang_yuan = findViewById(R.id.guidang_yuan);
		quxiao_yuan = findViewById(R.id.quxiao_yuan);
		tuikuan_yuan = findViewById(R.id.tuikuan_yuan);
		tuiding_yuan = findViewById(R.id.tuiding_yuan);
		tuifang_yuan = findViewById(R.id.tuifang_yuan);
		wuxiao_yuan = findViewById(R.id.wuxiao_yuan);

		add_customer = (ImageView) findViewById(R.id.add_customer);

		choose_quxiao = (LinearLayout) findViewById(R.id.choose_quxiao);
		choose7 = (TextView) findViewById(R.id.choose7);
		view7 = findViewById(R.id.view7);
		choose_tuiding = (LinearLayout) findViewById(R.id.choose_tuiding);
		choose8 = (TextView) findViewById(R.id.choose8);
		view8 = findViewById(R.id.view8);

		topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
		order_list = (PullToRefreshListView) findViewById(R.id.order_list);
		no_data_view = findViewById(R.id.no_data_view);
		zhiye_img = (ImageView) findViewById(R.id.zhiye_img);
		top = (RelativeLayout) findViewById(R.id.top);
		wuxiao_txt = (LinearLayout) findViewById(R.id.wuxiao_txt);
		top_title = (TextView) findViewById(R.id.top_title);
		choose_jiaojin = (LinearLayout) findViewById(R.id.choose_jiaojin);
		choose_dinggou = (LinearLayout) findViewById(R.id.choose_dinggou);
		choose_qianyue = (LinearLayout) findViewById(R.id.choose_qianyue);
		choose_guidang = (LinearLayout) findViewById(R.id.choose_guidang);
		choose_tuikuan = (LinearLayout) findViewById(R.id.choose_tuikuan);
		choose_tuifang = (LinearLayout) findViewById(R.id.choose_tuifang);
		choose1 = (TextView) findViewById(R.id.choose1);
		choose2 = (TextView) findViewById(R.id.choose2);
		choose3 = (TextView) findViewById(R.id.choose3);
		choose4 = (TextView) findViewById(R.id.choose4);
		choose5 = (TextView) findViewById(R.id.choose5);
		choose6 = (TextView) findViewById(R.id.choose6);
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		view3 = findViewById(R.id.view3);
		view4 = findViewById(R.id.view4);
		view5 = findViewById(R.id.view5);
		view6 = findViewById(R.id.view6);

		choose_layout1 = (LinearLayout) findViewById(R.id.choose_layout1);
		choose_layout2 = (LinearLayout) findViewById(R.id.choose_layout2);
	}

	/**
	 * Resets paging to page 1 of size 10 and re-enables the progress dialog; every reload path
	 * calls this before loadList, while paging to the next page does not.
	 */
	private void initDefaultData() {
		cutPage = 1;
		totalPage = 0;
		pageSize = 10;
		isShow = true;
	}

	@Override
	protected void initData() {
		// Must be set first, because loadTitle and loadList read user_id from preferences through
		// it.
		context = getApplicationContext();
		list_info = new ArrayList<OrderInfo.ListBean>();
		// The role decides what is shown: role "GuWen" hides the staff filter icon, any other
		// non-empty role shows the filter and hides the add button, and an empty role changes
		// neither.
		String role = SharedPreferencesUtil.getSetting(context, "role");
		// 根据身份设置筛选和添加按钮的显示
		boolean isGuWen;
		if (StringUtils.isNotEmpty(role)) {
			if (role.equals("GuWen")) {
				isGuWen = true;
				zhiye_img.setVisibility(View.GONE);
			} else {
				isGuWen = false;
				zhiye_img.setVisibility(View.VISIBLE);
				add_customer.setVisibility(View.GONE);
			}
		} else {
			isGuWen = false;
		}
		// The adapter starts with type 1 because the intent's type is read further down;
		// doSucessList later passes the current type to the adapter before each refresh.
		adapter = new OrderAdapter(context, list_info, isGuWen, type);
		adapter.setGuWenListener(guWenListener);
		order_list.setAdapter(adapter);
		loadPropertyFlag = 1;
		// isWuXiao has to be read before loadTitle, since loadTitle sends type 2 instead of 1 when
		// it is set.
		isWuXiao = getIntent().getBooleanExtra("isWuXiao", false);
		loadTitle();
		type = getIntent().getIntExtra("type", 1);
		if (type == 2) {
			// 订购客户
			choose1.setTextColor(getResources().getColor(R.color.black));
			view1.setVisibility(View.GONE);
			choose2.setTextColor(getResources().getColor(R.color.blue));
			view2.setVisibility(View.VISIBLE);
			choose3.setTextColor(getResources().getColor(R.color.black));
			view3.setVisibility(View.GONE);
			choose4.setTextColor(getResources().getColor(R.color.black));
			view4.setVisibility(View.GONE);
			loadPropertyFlag = 2;
			initDefaultData();
			loadList();
			// Scrolls the list back to the top so a new filter is not shown mid-list.
			order_list.getRefreshableView().setSelection(0);
			String role1 = SharedPreferencesUtil.getSetting(context, "role");
			if (StringUtils.isNotEmpty(role1)) {
				if (role.equals("GuWen")) {
					add_customer.setVisibility(View.VISIBLE);
				} else {
					add_customer.setVisibility(View.GONE);
				}
			}
		} else if (type == 3) {
			// 签约客户
			choose1.setTextColor(getResources().getColor(R.color.black));
			view1.setVisibility(View.GONE);
			choose2.setTextColor(getResources().getColor(R.color.black));
			view2.setVisibility(View.GONE);
			choose3.setTextColor(getResources().getColor(R.color.blue));
			view3.setVisibility(View.VISIBLE);
			choose4.setTextColor(getResources().getColor(R.color.black));
			view4.setVisibility(View.GONE);
			loadPropertyFlag = 2;
			initDefaultData();
			loadList();
			order_list.getRefreshableView().setSelection(0);
			add_customer.setVisibility(View.GONE);
		} else if (type == 4) {
			// 归档客户
			choose1.setTextColor(getResources().getColor(R.color.black));
			view1.setVisibility(View.GONE);
			choose2.setTextColor(getResources().getColor(R.color.black));
			view2.setVisibility(View.GONE);
			choose3.setTextColor(getResources().getColor(R.color.black));
			view3.setVisibility(View.GONE);
			choose4.setTextColor(getResources().getColor(R.color.blue));
			view4.setVisibility(View.VISIBLE);
			loadPropertyFlag = 2;
			initDefaultData();
			loadList();
			order_list.getRefreshableView().setSelection(0);
			add_customer.setVisibility(View.GONE);
		} else {
			// Any type other than 2, 3 or 4 ends up here; with isWuXiao set it is replaced by 8
			// and the other tab row is shown.
			isWuXiao = getIntent().getBooleanExtra("isWuXiao", false);
			if (isWuXiao) {// 点击无效按钮跳转过来
				top_title.setText("无效");
				wuxiao_txt.setVisibility(View.GONE);
				type = 8; // 无效的意向类型
				choose_layout1.setVisibility(View.GONE);
				choose_layout2.setVisibility(View.VISIBLE);

			}
			// With loadPropertyFlag still 1, the first reply replaces list_info just as a reload
			// does.
			initDefaultData();
			loadList();
			// 交金客户
		}
	}

	/**
	 * 标题
	 */
	private void loadTitle() {
		// Posts one form field "data" holding a JSON object with the user id and a type of 2 or 1
		// depending on isWuXiao.
		Map<String, String> map = new HashMap<>();
		JSONObject object = new JSONObject();
		object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		if (isWuXiao) {
			object.put("type", 2);
		} else {
			object.put("type", 1);
		}
		map.put("data", object.toString());
		// Success goes to this activity's handler as what 2; failure goes to baseHandler as what
		// -1 with the code and message in the bundle.
		okHttp.doPost(Protocol.ORDER_POINT, map, new OkHttpManager.MyCallBack() {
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

	/**
	 * 标题数据成功
	 * 
	 * @param data
	 *            返回的json数据
	 */
	private void doSucessTitle(String data) {
		// Each count above zero shows its dot and zero or less hides it, so a refreshed reply can
		// also clear dots.
		OrderPointInfo orderInfo = JSON.parseObject(data, OrderPointInfo.class);
		if (orderInfo.getMoney() > 0) {
			jiaojin_yuan.setVisibility(View.VISIBLE);
		} else {
			jiaojin_yuan.setVisibility(View.GONE);
		}
		if (orderInfo.getHouse() > 0) {
			dinggou_yuan.setVisibility(View.VISIBLE);
		} else {
			dinggou_yuan.setVisibility(View.GONE);
		}
		if (orderInfo.getSign() > 0) {
			qianyue_yuan.setVisibility(View.VISIBLE);
		} else {
			qianyue_yuan.setVisibility(View.GONE);
		}
		if (orderInfo.getFile() > 0) {
			guidang_yuan.setVisibility(View.VISIBLE);
		} else {
			guidang_yuan.setVisibility(View.GONE);
		}
		// One invalid count drives two dots, the one on the quxiao tab and the one on the wuxiao
		// entry.
		if (orderInfo.getInvalid() > 0) {
			quxiao_yuan.setVisibility(View.VISIBLE);
			wuxiao_yuan.setVisibility(View.VISIBLE);
		} else {
			quxiao_yuan.setVisibility(View.GONE);
			wuxiao_yuan.setVisibility(View.GONE);
		}
		if (orderInfo.getRefund() > 0) {
			tuikuan_yuan.setVisibility(View.VISIBLE);
		} else {
			tuikuan_yuan.setVisibility(View.GONE);
		}
		if (orderInfo.getCancel() > 0) {
			tuiding_yuan.setVisibility(View.VISIBLE);
		} else {
			tuiding_yuan.setVisibility(View.GONE);
		}
		if (orderInfo.getCheckout() > 0) {
			tuifang_yuan.setVisibility(View.VISIBLE);
		} else {
			tuifang_yuan.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取报单列表
	 */
	private void loadList() {
		// Captured in the callback so the handler can tell this reply from a later one; for
		// example, tapping two tabs quickly sends requests 1 and 2, and if reply 1 arrives last it
		// is ignored.
		final int requestId = ++listRequestId;
		if (isShow)
			showProgressDialog();
		Map<String, String> map = new HashMap<>();
		JSONObject object = new JSONObject();
		object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		object.put("type", type);
		object.put("page", cutPage);
		object.put("pagesize", pageSize);
		// The filter is kept across tab switches and refreshes because initDefaultData does not
		// clear admin.
		if (StringUtils.isNotEmpty(admin)) {
			object.put("admin", admin);
		}
		map.put("data", object.toString());
		okHttp.doPost(Protocol.ORDER_LIST, map, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String data) {
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = requestId;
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

	/**
	 * 意向客户列表成功后
	 */
	private void doSucessList(String data) {
		// The parsed reply is kept so item clicks and the staff dialog can read its lists later.
		intentionInfo = JSON.parseObject(data, OrderInfo.class);
		// Puts an entry with id "0" and name "全部" at index 0, so dialog positions line up with
		// editor list indexes and picking it sends admin "0"; the dialog is rebuilt on every reply
		// that has an editor list.
		if (intentionInfo.getEditor() != null) {
			OrderInfo.EditorBean editorInfo = new OrderInfo.EditorBean();
			editorInfo.setId("0");
			editorInfo.setName("全部");
			intentionInfo.getEditor().add(0, editorInfo);
			// The dialog gets one third of the top bar's current width.
			orderDialog = new OrderDialog(this, "", zhiyeItemCLickListener,
					intentionInfo.getEditor(), top.getWidth() / 3);
		}
		if (intentionInfo.getList() != null) {
			order_list.setVisibility(View.VISIBLE);
			no_data_view.setVisibility(View.GONE);
			// Cases 1 and 2 both replace the visible rows; only case 3, from pull-up, keeps
			// existing rows and adds the new page after them.
			switch (loadPropertyFlag) {
			case 1:
				// 首次加载
				list_info.clear();
				list_info.addAll(intentionInfo.getList());
				break;
			case 2:
				// 下拉刷新或切换筛选后重新加载
				list_info.clear();
				list_info.addAll(intentionInfo.getList());
				break;
			case 3:
				list_info.addAll(intentionInfo.getList());
				break;
			default:
				break;
			}
			adapter.setType(type);
			adapter.notifyDataSetChanged();
			order_list.onRefreshComplete();
			// 分页
			int totalCount = intentionInfo.getCount();
			// Example: a total count of 23 with page size 10 gives 23 % 10 = 3, so totalPage is 3;
			// after page 1, cutPage is 2 and both pull directions stay enabled, and after page 3
			// it is 4 > 3, so only pull-down stays.
			cutPage++;
			totalPage = ((totalCount % pageSize == 0) ? totalCount / pageSize
					: totalCount / pageSize + 1);
			// A count of 0 gives totalPage 0, so pull-up is disabled after the first reply.
			if (cutPage > totalPage) {
				order_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				order_list.setMode(PullToRefreshBase.Mode.BOTH);
			}
		} else {
			// A reply with no list swaps in the empty view but leaves list_info and the paging
			// fields unchanged.
			order_list.setVisibility(View.GONE);
			no_data_view.setVisibility(View.VISIBLE);
			order_list.onRefreshComplete();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 from a child started with request code 1 reloads page 1 of the current
		// type and filter.
		if (resultCode == 1) {
			loadPropertyFlag = 2;
			initDefaultData();
			loadList();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-requests the tab counts each time the activity returns to the foreground, such as
		// after the detail screen closes.
		loadTitle();
	}

	@Override
	protected void addListeners() {
		topbar_left_bt.setOnClickListener(backClickListener);
		order_list.setOnRefreshListener(refreshListener);
		order_list.setOnItemClickListener(yixiangItemClickListener);
		zhiye_img.setOnClickListener(zhiyeClickLIstener);
		wuxiao_txt.setOnClickListener(wuxiaoClickLIstener);
		choose_jiaojin.setOnClickListener(this);
		choose_dinggou.setOnClickListener(this);
		choose_qianyue.setOnClickListener(this);
		choose_guidang.setOnClickListener(this);
		choose_tuikuan.setOnClickListener(this);
		choose_tuifang.setOnClickListener(this);
		choose_quxiao.setOnClickListener(this);
		choose_tuiding.setOnClickListener(this);
		add_customer.setOnClickListener(addCustomerClickListener);
	}

	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Result 2 is set before closing so a caller that started this for a result can tell
			// it was left with back.
			setResult(2);
			back();
		}
	};

	@Override
	public void onClick(View view) {
		// Each case acts only when its tab is not already selected, so tapping the current tab
		// sends no request; tabs 1 to 4 recolor only choose1-4 and the rest recolor only
		// choose5-8.
		switch (view.getId()) {
		case R.id.choose_jiaojin:// 交金客户
			if (type != 1) {
				type = 1;
				choose1.setTextColor(getResources().getColor(R.color.blue));
				view1.setVisibility(View.VISIBLE);
				choose2.setTextColor(getResources().getColor(R.color.black));
				view2.setVisibility(View.GONE);
				choose3.setTextColor(getResources().getColor(R.color.black));
				view3.setVisibility(View.GONE);
				choose4.setTextColor(getResources().getColor(R.color.black));
				view4.setVisibility(View.GONE);
				loadPropertyFlag = 2;
				initDefaultData();
				loadList();
				order_list.getRefreshableView().setSelection(0);
				// 顾问显示添加客户按钮
				String role = SharedPreferencesUtil.getSetting(context, "role");
				if (StringUtils.isNotEmpty(role)) {
					if (role.equals("GuWen")) {
						add_customer.setVisibility(View.VISIBLE);
					} else {
						add_customer.setVisibility(View.GONE);
					}
				}
			}
			break;
		case R.id.choose_dinggou:// 订购客户
			if (type != 2) {
				type = 2;
				choose1.setTextColor(getResources().getColor(R.color.black));
				view1.setVisibility(View.GONE);
				choose2.setTextColor(getResources().getColor(R.color.blue));
				view2.setVisibility(View.VISIBLE);
				choose3.setTextColor(getResources().getColor(R.color.black));
				view3.setVisibility(View.GONE);
				choose4.setTextColor(getResources().getColor(R.color.black));
				view4.setVisibility(View.GONE);
				loadPropertyFlag = 2;
				initDefaultData();
				loadList();
				order_list.getRefreshableView().setSelection(0);
				String role = SharedPreferencesUtil.getSetting(context, "role");
				if (StringUtils.isNotEmpty(role)) {
					if (role.equals("GuWen")) {
						add_customer.setVisibility(View.VISIBLE);
					} else {
						add_customer.setVisibility(View.GONE);
					}
				}
			}
			break;
		case R.id.choose_qianyue:// 签约客户
			if (type != 3) {
				type = 3;
				choose1.setTextColor(getResources().getColor(R.color.black));
				view1.setVisibility(View.GONE);
				choose2.setTextColor(getResources().getColor(R.color.black));
				view2.setVisibility(View.GONE);
				choose3.setTextColor(getResources().getColor(R.color.blue));
				view3.setVisibility(View.VISIBLE);
				choose4.setTextColor(getResources().getColor(R.color.black));
				view4.setVisibility(View.GONE);
				loadPropertyFlag = 2;
				initDefaultData();
				loadList();
				order_list.getRefreshableView().setSelection(0);
				add_customer.setVisibility(View.GONE);
			}
			break;
		case R.id.choose_guidang:// 归档客户
			if (type != 4) {
				type = 4;
				choose1.setTextColor(getResources().getColor(R.color.black));
				view1.setVisibility(View.GONE);
				choose2.setTextColor(getResources().getColor(R.color.black));
				view2.setVisibility(View.GONE);
				choose3.setTextColor(getResources().getColor(R.color.black));
				view3.setVisibility(View.GONE);
				choose4.setTextColor(getResources().getColor(R.color.blue));
				view4.setVisibility(View.VISIBLE);
				loadPropertyFlag = 2;
				initDefaultData();
				loadList();
				order_list.getRefreshableView().setSelection(0);
				add_customer.setVisibility(View.GONE);
			}
			break;
		// The tuikuan tab sets type 6 but highlights choose5, while the tuifang tab sets type 5
		// and highlights choose6.
		case R.id.choose_tuikuan:// 退款客户
			if (type != 6) {
				type = 6;
				choose5.setTextColor(getResources().getColor(R.color.blue));
				view5.setVisibility(View.VISIBLE);
				choose6.setTextColor(getResources().getColor(R.color.black));
				view6.setVisibility(View.GONE);
				choose7.setTextColor(getResources().getColor(R.color.black));
				view7.setVisibility(View.GONE);
				choose8.setTextColor(getResources().getColor(R.color.black));
				view8.setVisibility(View.GONE);
				loadPropertyFlag = 2;
				initDefaultData();
				loadList();
				order_list.getRefreshableView().setSelection(0);
				add_customer.setVisibility(View.GONE);
			}
			break;
		case R.id.choose_tuifang:// 退房客户
			if (type != 5) {
				type = 5;
				choose5.setTextColor(getResources().getColor(R.color.black));
				view5.setVisibility(View.GONE);
				choose6.setTextColor(getResources().getColor(R.color.blue));
				view6.setVisibility(View.VISIBLE);
				choose7.setTextColor(getResources().getColor(R.color.black));
				view7.setVisibility(View.GONE);
				choose8.setTextColor(getResources().getColor(R.color.black));
				view8.setVisibility(View.GONE);
				loadPropertyFlag = 2;
				initDefaultData();
				loadList();
				order_list.getRefreshableView().setSelection(0);
				add_customer.setVisibility(View.GONE);
			}
			break;
		case R.id.choose_quxiao:// 取消客户
			if (type != 8) {
				type = 8;
				choose5.setTextColor(getResources().getColor(R.color.black));
				view5.setVisibility(View.GONE);
				choose6.setTextColor(getResources().getColor(R.color.black));
				view6.setVisibility(View.GONE);
				choose7.setTextColor(getResources().getColor(R.color.blue));
				view7.setVisibility(View.VISIBLE);
				choose8.setTextColor(getResources().getColor(R.color.black));
				view8.setVisibility(View.GONE);
				loadPropertyFlag = 2;
				initDefaultData();
				loadList();
				order_list.getRefreshableView().setSelection(0);
				add_customer.setVisibility(View.GONE);
			}
			break;
		case R.id.choose_tuiding:// 退订客户
			if (type != 7) {
				type = 7;
				choose5.setTextColor(getResources().getColor(R.color.black));
				view5.setVisibility(View.GONE);
				choose6.setTextColor(getResources().getColor(R.color.black));
				view6.setVisibility(View.GONE);
				choose7.setTextColor(getResources().getColor(R.color.black));
				view7.setVisibility(View.GONE);
				choose8.setTextColor(getResources().getColor(R.color.blue));
				view8.setVisibility(View.VISIBLE);
				loadPropertyFlag = 2;
				initDefaultData();
				loadList();
				order_list.getRefreshableView().setSelection(0);
				add_customer.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	private IntentionCustomerGuWenListener guWenListener = new IntentionCustomerGuWenListener() {

		@Override
		public void callPhone(String phone) {
			// Opens the dialer with the number filled in through a tel: URI; a null or empty
			// number does nothing.
			System.out.println("call >>" + phone);
			if (StringUtils.isNotEmpty(phone)) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + phone));
				startActivity(intent);
			}
		}
	};

	private AdapterView.OnItemClickListener yixiangItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (intentionInfo != null) {
				if (intentionInfo.getList() != null) {
					Intent intent = new Intent(context,
							OrderDetailActivity.class);
					// The clicked list-view position is one higher than its index in list_info, so
					// position 1 maps to the first order.
					intent.putExtra("status", list_info.get(position - 1)
							.getStatus());
					intent.putExtra("id", list_info.get(position - 1).getId());
					// isZiJin is true only when the payment user id is "0".
					if (list_info.get(position - 1).getPayment_userid()
							.equals("0")) {
						intent.putExtra("isZiJin", true);
					} else {
						intent.putExtra("isZiJin", false);
					}
					// cancelType is sent only on type 8: 1 when the house id is "0", otherwise 2.
					if (type == 8) {
						if (list_info.get(position - 1).getHouse_id()
								.equals("0")) {
							intent.putExtra("cancelType", 1);
						} else {
							intent.putExtra("cancelType", 2);
						}
					}
					intent.putExtra("isWuXiao", isWuXiao);
					// Request code 1 lets a result code of 1 from the detail screen reload the
					// list in onActivityResult.
					startActivityLeft(intent, 1);
					// Clears the row's red point locally right away, without waiting for a reload.
					list_info.get(position - 1).setRedpoint(0);
					adapter.notifyDataSetChanged();
				}
			}
		}
	};

	private View.OnClickListener zhiyeClickLIstener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (orderDialog != null) {
				orderDialog.show();
			}

		}
	};

	private AdapterView.OnItemClickListener zhiyeItemCLickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			orderDialog.dismiss();
			// The dialog position indexes the editor list built in doSucessList, with index 0
			// being the prepended entry.
			admin = intentionInfo.getEditor().get(position).getId();
			loadPropertyFlag = 2;
			initDefaultData();
			loadList();
		}
	};

	private View.OnClickListener wuxiaoClickLIstener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens another instance of this activity; with isWuXiao set it starts on type 8 and
			// asks for counts with type 2.
			Intent intent = new Intent(context, OrderActivity.class);
			intent.putExtra("isWuXiao", true);
			startActivityLeft(intent);
		}
	};

	// 刷新监听
	PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// 重新加载第一页
			loadPropertyFlag = 2;
			// Resets to page 1 and also refreshes the counts, so dots clear once items have been
			// handled.
			initDefaultData();
			loadList();
			loadTitle();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// 加载下一页
			isShow = false;
			loadPropertyFlag = 3;
			loadList();
			loadTitle();
		}
	};
	private View.OnClickListener addCustomerClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Type 1 starts the add screen with no extra and any other type passes type 2, both
			// with request code 1 so a result of 1 reloads the list.
			if (type == 1) {
				Intent intent = new Intent(OrderActivity.this,
						AddJiaoJinCustomerActivity.class);
				startActivityLeft(intent, 1);
			} else {
				Intent intent = new Intent(OrderActivity.this,
						AddJiaoJinCustomerActivity.class);
				intent.putExtra("type", 2);
				startActivityLeft(intent, 1);
			}

		}
	};

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The progress dialog is dismissed for every message, including a stale list reply
			// that is then ignored.
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
			String data = msg.getData().getString("data");
			switch (msg.what) {
			case 1: // 意向客户列表
				// Only the reply to the latest loadList call is applied; older replies are
				// discarded so they cannot overwrite the current tab's rows.
				if (msg.arg1 == listRequestId) {
					doSucessList(data);
				}
				break;
			case 2: // 标题
				doSucessTitle(data);
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCodem, KeyEvent event) {
		// Back sets result 2 and closes through back(), like the top-bar button; false is returned
		// for every key.
		if (keyCodem == KeyEvent.KEYCODE_BACK) {
			setResult(2);
			back();
		}
		return false;
	}

}
