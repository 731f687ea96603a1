/*
 * Shows a paged, searchable list of customers for one order category and lets the user filter it
 * by an admin picked from a dialog, dial a customer, or open a customer's detail screen. initData
 * reads the category, team uid and isXx flag from the launching Intent, sets the header texts and
 * the adapter, then calls loadList for page 1. loadList posts a JSON request, and a successful
 * result comes back to the main thread through handler, where doSuccessLoadList replaces or
 * appends rows and works out whether more pages exist. Every refresh, search or filter first sets
 * loadPropertyFlag and, except pull-up, resets paging with initDefaultData before calling
 * loadList.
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
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.MoreOrderListAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.MoreIntentionInfo;
import com.obnotor.erp.dialog.IntentionDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.listener.IntentionCustomerGuWenListener;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase.Mode;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class MoreOrderActivity extends BaseActivity {

	private Context context;

	private RelativeLayout top;
	private LinearLayout topbar_left_bt;
	private PullToRefreshListView customer_list;
	private ImageView zhiye_img, search_img;
	private EditText search_edit;
	private View no_data_view;
	private TextView kehu_txt1, kehu_txt2, kehu_num;

	private MoreOrderListAdapter adapter;
	private MoreIntentionInfo listInfo;
	private List<MoreIntentionInfo.ListBean> list_info;
	private IntentionDialog orderDialog;
	private List<MoreIntentionInfo.AdminBean> adminList;
	private String teamUid;
	private String admin;

	// 是否为性效
	private boolean isXx = false;
	// 1 为交金 2为订购 3 为签约 其他为归档
	private int type;
	/**
	 * 1.首次加载 2.下拉刷新 3.上拉加载
	 */
	private int loadPropertyFlag;
	/**
	 * cutPage is the next page to request, counted from 1, and advances only after a successful
	 * load; totalPage is derived from the server count.
	 */
	private int cutPage;
	private int totalPage;
	private int pageSize;

	@Override
	protected void initViews() {
		topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
		customer_list = (PullToRefreshListView) findViewById(R.id.customer_list);
		zhiye_img = (ImageView) findViewById(R.id.zhiye_img);
		top = (RelativeLayout) findViewById(R.id.top);
		no_data_view = findViewById(R.id.no_data_view);
		search_img = (ImageView) findViewById(R.id.search_img);
		search_edit = (EditText) findViewById(R.id.search_edit);
		kehu_txt1 = (TextView) findViewById(R.id.kehu_txt1);
		kehu_txt2 = (TextView) findViewById(R.id.kehu_txt2);
		kehu_num = (TextView) findViewById(R.id.kehu_num);
	}

	/**
	 * Resets paging to the first page of ten rows; callers that replace the list call it before
	 * loadList, while pull-up skips it so cutPage keeps pointing past the last loaded page.
	 */
	private void initDefaultData() {
		cutPage = 1;
		totalPage = 0;
		pageSize = 10;
	}

	@Override
	protected void initData() {
		// Stored once here and read by loadList and the listeners, so initData must run before any
		// of them.
		context = getApplicationContext();
		type = getIntent().getIntExtra("type", 1);
		teamUid = getIntent().getStringExtra("teamUid");
		isXx = getIntent().getBooleanExtra("isXx", false);

		initDefaultData();
		list_info = new ArrayList<>();

		// The stored role picks the header wording and whether zhiye_img shows; with an empty role
		// neither branch runs, zhiye_img keeps its layout visibility and isGuWen stays false.
		String role = SharedPreferencesUtil.getSetting(context, "role");
		boolean isGuWen = false;
		if (StringUtils.isNotEmpty(role)) {
			if (role.equals("GuWen") || role.equals("XingXiao")) {
				zhiye_img.setVisibility(View.GONE);
				kehu_txt1.setText("当前您共收获 ");
				isGuWen = true;
			} else {
				zhiye_img.setVisibility(View.VISIBLE);
				kehu_txt1.setText("当前共收获 ");
			}
		}
		if (type == 1) {
			kehu_txt2.setText(" 位交金客户");
		} else if (type == 2) {
			kehu_txt2.setText(" 位订购客户");
		} else if (type == 3) {
			kehu_txt2.setText(" 位签约客户");
		} else {
			kehu_txt2.setText(" 位归档客户");
		}
		// isGuWen, type and isXx are fixed into the adapter here and do not change for the life of
		// this screen.
		adapter = new MoreOrderListAdapter(context, list_info, isGuWen, type, isXx);
		adapter.setGuWenListener(guWenListener);
		customer_list.setAdapter(adapter);
		loadPropertyFlag = 1;
		loadList();
	}

	private void loadList() {
		showProgressDialog();
		Map<String, String> map = new HashMap<>();
		JSONObject object = new JSONObject();
		String userid = SharedPreferencesUtil.getSetting(context, "user_id");
		// With a team uid the request asks for that uid and sets isPerson to 1; otherwise it uses
		// the signed-in user id from settings.
		if (StringUtils.isNotEmpty(teamUid)) {
			object.put("uid", teamUid);
			object.put("isPerson", 1);
		} else {
			object.put("uid", userid);
		}
		object.put("page", cutPage);
		object.put("pagesize", pageSize);
		// admin is set only by the filter dialog; once chosen it stays in every later request,
		// including the "全部" entry, whose id "0" is non-empty and so is still sent.
		if (StringUtils.isNotEmpty(admin)) {
			object.put("admin", admin);
		}
		String url;
		// The search text is read here, at call time, so whatever is in the box now filters this
		// request.
		if (StringUtils.isNotEmpty(search_edit.getText().toString())) {
			object.put("mobile", search_edit.getText().toString());
		}
		// The type code differs by endpoint: with isXx it is type + 1 (type 2 sends 3); otherwise
		// type 1 is sent as 7 and other values go unchanged (type 3 sends 3).
		if (isXx) {
			object.put("type", type + 1);
			url = Protocol.XX_MORE_INTENTION;
		} else {
			if (type == 1) {
				object.put("type", 7);
			} else {
				object.put("type", type);
			}
			url = Protocol.MORE_INTENTION_LIST;
		}
		map.put("data", object.toString());
		// Success goes to this activity's handler, failures to baseHandler from BaseActivity, so
		// handler never receives what == -1 from this call.
		okHttp.doPost(url, map, new OkHttpManager.MyCallBack() {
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
	 * Built on the thread that creates the activity, so handleMessage runs there and may touch
	 * views wherever the HTTP callbacks run.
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
				doSuccessLoadList(data);
			}
		}
	};

	private void doSuccessLoadList(String data) {
		// count feeds both the header number and the page total below.
		listInfo = JSON.parseObject(data, MoreIntentionInfo.class);
		kehu_num.setText("" + listInfo.getCount());
		// Each response carrying an admin list rebuilds the filter dialog with a "全部" entry (id
		// "0") put first; adminList keeps that same list so dialog positions map straight to its
		// indexes. The dialog width is a third of the top bar's current width.
		if (listInfo.getAdmin() != null) {
			MoreIntentionInfo.AdminBean tmp = new MoreIntentionInfo.AdminBean();
			tmp.setId("0");
			tmp.setName("全部");
			listInfo.getAdmin().add(0, tmp);
			adminList = listInfo.getAdmin();
			orderDialog = new IntentionDialog(MoreOrderActivity.this, "", zhiyeItemCLickListener, listInfo.getAdmin(),
					top.getWidth() / 3);
		}

		// A null list hides the list and shows no_data_view; an empty non-null list keeps the list
		// visible with no rows.
		if (listInfo.getList() != null) {
			customer_list.setVisibility(View.VISIBLE);
			no_data_view.setVisibility(View.GONE);
			switch (loadPropertyFlag) {
			case 1:
			case 2:
				list_info.clear();
				list_info.addAll(listInfo.getList());
				break;
			case 3:
				list_info.addAll(listInfo.getList());
				break;
			}
			adapter.notifyDataSetChanged();
			// Ends the pull indicator; the null-list branch below calls it too so a refresh with
			// no rows still finishes.
			customer_list.onRefreshComplete();

			int count = listInfo.getCount();

			// cutPage moves on before the check, so it is compared as the page that would be
			// fetched next. Example: count 25 and pageSize 10 give totalPage 3; after the first
			// load cutPage is 2 and both pull directions stay on, after the third it is 4 and
			// pull-up is turned off. A count of 0 gives totalPage 0, so only pull-down remains.
			cutPage++;
			if (count % pageSize == 0) {
				totalPage = count / pageSize;
			} else {
				totalPage = count / pageSize + 1;
			}

			if (cutPage > totalPage) {
				customer_list.setMode(Mode.PULL_FROM_START);
			} else {
				customer_list.setMode(Mode.BOTH);
			}
		} else {
			customer_list.setVisibility(View.GONE);
			no_data_view.setVisibility(View.VISIBLE);
			customer_list.onRefreshComplete();
		}
	}

	private IntentionCustomerGuWenListener guWenListener = new IntentionCustomerGuWenListener() {

		@Override
		public void callPhone(String phone) {
			System.out.println("call >>" + phone);
			// ACTION_DIAL only opens the dialer with the number filled in, so no call permission
			// is needed; an empty number does nothing.
			if (StringUtils.isNotEmpty(phone)) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + phone);
				intent.setData(data);
				startActivity(intent);
			}
		}
	};

	@Override
	protected void addListeners() {
		topbar_left_bt.setOnClickListener(backClickListener);
		customer_list.setOnRefreshListener(refreshListener);
		search_edit.setOnEditorActionListener(editorActionListener);
		search_img.setOnClickListener(searchClickListener);
		zhiye_img.setOnClickListener(zhiyeClickLIstener);
		customer_list.setOnItemClickListener(itemClickListener);
	}

	private AdapterView.OnItemClickListener zhiyeItemCLickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			orderDialog.dismiss();
			// Position indexes the admin list the dialog was built from, where "全部" sits at 0.
			admin = adminList.get(position).getId();
			loadPropertyFlag = 2;
			initDefaultData();
			loadList();
		}
	};

	PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// Restarts at page 1 and keeps the current search text and admin filter.
			loadPropertyFlag = 2;
			initDefaultData();
			loadList();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// Keeps cutPage, which already points to the next unloaded page, and appends.
			loadPropertyFlag = 3;
			loadList();
		}
	};

	private View.OnClickListener zhiyeClickLIstener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// orderDialog exists only after a successful load that returned an admin list, so taps
			// before then do nothing.
			if (orderDialog != null) {
				orderDialog.show();
			}
		}
	};

	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean flag = false;
			// Only the search action is handled and consumed by returning true; other editor
			// actions pass through.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				if (StringUtils.isNotEmpty(search_edit.getText().toString())) {
					hideKeyboard();
					loadPropertyFlag = 2;
					initDefaultData();
					loadList();
					// The box is cleared only after loadList has copied the text into the request,
					// so this search still applies, but later pull refreshes go out without it.
					search_edit.setText("");
				} else {
					CommonUtil.sendToast(context, "请输入客户姓名或手机号");
				}
				flag = true;
			}
			return flag;
		}
	};

	private View.OnClickListener searchClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Unlike the keyboard search, this path leaves the text in the box, so later refreshes
			// keep filtering by it.
			if (StringUtils.isNotEmpty(search_edit.getText().toString())) {
				loadPropertyFlag = 2;
				initDefaultData();
				loadList();
			} else {
				CommonUtil.sendToast(context, "请输入客户姓名或手机号");
			}
		}
	};

	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			back();
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// listInfo is set by the first successful load; taps before then are ignored.
			if (listInfo != null) {
				Intent intent = new Intent(context, CustomerDetailActivity.class);
				if (StringUtils.isNotEmpty(teamUid)) {
					intent.putExtra("teamUid", teamUid);
				}
				// The detail screen always gets type 1 and isOrder true, whatever this screen's
				// type.
				intent.putExtra("type", 1);
				// Rows are read from list_info at position - 1, one less than the position passed
				// in.
				intent.putExtra("clientid", list_info.get(position - 1).getUid());
				intent.putExtra("orderid",  list_info.get(position - 1).getOrderid());
				intent.putExtra("isOrder", true);
				startActivityLeft(intent);
			}
		}
	};

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_cloud_more_order_list;
	}

}
