/*
 * Shows a paged list of report messages fetched from the server, filtered by a day, week or month
 * type picked with three tab-like text views. initData reads the type and a header title from the
 * launching intent, binds the adapter to list_info and starts the first loadList. loadList posts
 * the user id, page, page size and type, and the success callback passes the raw response to
 * handler, which dismisses the progress dialog and calls doSucessList. loadPropertyFlag is set
 * before each request so doSucessList knows whether to replace or append rows, and cutPage and
 * totalPage decide whether pulling up for more stays enabled.
 */
package com.obnotor.erp.ui.left;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.MessageListAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.MessageInfo;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class WorkActivity extends BaseActivity {
	private Context context;
	/**
	 * Page number sent with the next request; it starts at 1 and doSucessList moves it forward
	 * after each page arrives.
	 */
	private int cutPage;
	/**
	 * Page count derived from the server's total item count, rounded up.
	 */
	private int totalPage;
	private int pageSize;
	/**
	 * Whether loadList shows the progress dialog; a pull-up clears it so appending pages shows no
	 * dialog, and initDefaultData turns it back on.
	 */
	private boolean isShow;
	private String headtitle;

	private TextView day_jie, month_jie, week_jie;

	private LinearLayout topbar_left_bt;
	private PullToRefreshListView message_list;

	/**
	 * 1 for the first load, 2 for a pull-down or tab switch, 3 for a pull-up; 1 and 2 replace the
	 * rows, 3 appends to them.
	 */
	private int loadPropertyFlag;
	/**
	 * Shared with the adapter and changed in place, followed by notifyDataSetChanged, so the
	 * adapter keeps seeing the same list.
	 */
	private List<MessageInfo.ListBean> list_info;

	private MessageInfo messageInfo;
	private MessageListAdapter adapter;
	private View no_data_view;

	private Resources resources;
	/**
	 * daydrawable and monthdrawable2 go on the selected day or month tab, daydrawable1 and
	 * monthdrawable on the unselected ones; the week tab uses plain color resources instead.
	 */
	private Drawable daydrawable;
	private Drawable daydrawable1;
	private Drawable monthdrawable;
	private Drawable monthdrawable2;

	/**
	 * Sent with every request; initData replaces it with the intent's "type" extra, and the tab
	 * listeners set it to the day, month or week value.
	 */
	private String type = "report_day";

	/**
	 * Built in a field initializer, so it uses the looper of the thread that creates the activity;
	 * only what == 1 (success) is handled here, while failures go to baseHandler.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is closed before the message type is checked, so it goes away whatever
			// the outcome.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			String info = msg.getData().getString("data");
			switch (msg.what) {
			case 1:
				doSucessList(info);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Resets paging to page 1 of 10 rows and turns the dialog back on; every full reload calls
	 * this before loadList so the request starts from the first page.
	 */
	private void initDefaultData() {
		cutPage = 1;
		totalPage = 0;
		pageSize = 10;
		isShow = true;
	}


	@Override
	protected void initViews() {
		topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
		message_list = (PullToRefreshListView) findViewById(R.id.message_list);
		no_data_view = findViewById(R.id.no_data_view);

		day_jie = (TextView) findViewById(R.id.day_jie);
		month_jie = (TextView) findViewById(R.id.month_jie);
		week_jie = (TextView) findViewById(R.id.week_jie);
	}

	@Override
	protected void initData() {
		context = getApplicationContext();
		resources = getBaseContext().getResources();

		daydrawable1 = resources.getDrawable(R.drawable.textview_bg1);
		monthdrawable2 = resources.getDrawable(R.drawable.textview_bg22);
		daydrawable = resources.getDrawable(R.drawable.textview_bg11);
		monthdrawable = resources.getDrawable(R.drawable.textview_bg2);

		// The initial tab styling is applied only when the extra is non-empty.
		type = getIntent().getStringExtra("type");

		if (StringUtils.isNotEmpty(type)) {
			initText(type);
		}

		headtitle = getIntent().getStringExtra("headtitle");
		initDefaultData();
		list_info = new ArrayList<>();
		adapter = new MessageListAdapter(context, list_info,headtitle);
		message_list.setAdapter(adapter);

		// Flag 1 makes the first response replace the still-empty list.
		loadPropertyFlag = 1;
		loadList();
	}

	/**
	 * The request body is one JSON string under the form field "data"; the success path hands the
	 * body to handler instead of touching views here.
	 */
	private void loadList() {
		if (isShow) {
			showProgressDialog();
		}
		Map<String, String> map = new HashMap<String, String>();

		JSONObject data = new JSONObject();
		data.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		// For a pull-up, cutPage has already been moved past the last received page, so this asks
		// for the next one.
		data.put("page", cutPage);
		data.put("pagesize", pageSize);

		data.put("type", type);

		map.put("data", data.toString());
		okHttp.doPost(Protocol.MESSAGE_LIST, map, new OkHttpManager.MyCallBack() {

			@Override
			public void onSuccess(String result) {
				Message msg = new Message();
				msg.what = 1;
				Bundle bd = new Bundle();
				bd.putString("data", result);
				msg.setData(bd);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String code, String message) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bd = new Bundle();
				bd.putString("message", message);
				bd.putString("code", code);
				msg.setData(bd);
				baseHandler.sendMessage(msg);
				// A failed pull-down or pull-up ends the list's refresh as well.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						message_list.onRefreshComplete();
					}
				});
			}
		});

	}

	private void doFailedList(String message) {
		CommonUtil.sendToast(context, message);
	}

	private void doSucessList(String data) {

		messageInfo = JSON.parseObject(data, MessageInfo.class);

		// Only a null list shows the empty view; a list with zero items still takes the visible
		// branch.
		if (messageInfo.getList()!=null) {
			message_list.setVisibility(View.VISIBLE);
			no_data_view.setVisibility(View.GONE);
			switch (loadPropertyFlag) {

			case 1:
			case 2:
				list_info.clear();
				list_info.addAll(messageInfo.getList());
				break;
			case 3:
				list_info.addAll(messageInfo.getList());
				break;

			default:
				break;
			}

			adapter.notifyDataSetChanged();
			message_list.onRefreshComplete();

			// Example: count 23 with pageSize 10 gives 23 % 10 = 3, so totalPage = 2 + 1 = 3.
			// After page 1, cutPage is 2 and both pull directions stay on; after page 3, cutPage
			// is 4 > 3 and only pull-down remains. A count of 0 gives totalPage 0, which also
			// leaves only pull-down.
			final int messageCount = messageInfo.getCount();
			cutPage++;
			totalPage = messageCount % pageSize == 0 ? messageCount / pageSize : (messageCount / pageSize) + 1;

			if (cutPage > totalPage) {
				message_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				message_list.setMode(PullToRefreshBase.Mode.BOTH);
			}

		} else {
			message_list.setVisibility(View.GONE);
			no_data_view.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Leaves with result code 2, the same as the hardware back key in onKeyDown.
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			setResult(2);
			back();
		}
	};

	PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// A pull-down reloads the current type from page 1 and replaces the rows.
			loadPropertyFlag = 2;
			initDefaultData();
			loadList();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// A pull-up keeps cutPage as it is, so the next page is fetched and appended without a
			// dialog.
			isShow = false;
			loadPropertyFlag = 3;
			loadList();
		}
	};

	@Override
	protected void addListeners() {
		topbar_left_bt.setOnClickListener(backClickListener);
		message_list.setOnRefreshListener(refreshListener);
		day_jie.setOnClickListener(dayClickListener);
		month_jie.setOnClickListener(monthClickListener);
		week_jie.setOnClickListener(meekClickListner);
		message_list.setOnItemClickListener(itemOnClickLister);
	}

	/**
	 * Each tab listener applies the same styling as the matching branch of initText, then switches
	 * type and reloads from page 1 with flag 2 so the old rows are replaced.
	 */
	private View.OnClickListener dayClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			day_jie.setBackgroundDrawable(daydrawable);
			month_jie.setBackgroundDrawable(monthdrawable);
			day_jie.setTextColor(getResources().getColor(R.color.blue));
			month_jie.setTextColor(getResources().getColor(R.color.white));
			week_jie.setBackgroundResource(R.color.blue);
			week_jie.setTextColor(getResources().getColor(R.color.white));
			loadPropertyFlag = 2;
			type = "report_day";
			initDefaultData();
			loadList();

		}
	};

	private View.OnClickListener monthClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			day_jie.setBackgroundDrawable(daydrawable1);
			month_jie.setBackgroundDrawable(monthdrawable2);
			day_jie.setTextColor(getResources().getColor(R.color.white));
			month_jie.setTextColor(getResources().getColor(R.color.blue));
			week_jie.setBackgroundResource(R.color.blue);
			week_jie.setTextColor(getResources().getColor(R.color.white));
			loadPropertyFlag = 2;
			type = "report_month";
			initDefaultData();
			loadList();

		}
	};
	private View.OnClickListener meekClickListner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			day_jie.setBackgroundDrawable(daydrawable1);
			month_jie.setBackgroundDrawable(monthdrawable);
			month_jie.setTextColor(getResources().getColor(R.color.white));
			day_jie.setTextColor(getResources().getColor(R.color.white));
			week_jie.setBackgroundResource(R.color.white);
			week_jie.setTextColor(getResources().getColor(R.color.blue));
			loadPropertyFlag = 2;
			type = "report_week";

			initDefaultData();
			loadList();

		}
	};

	private AdapterView.OnItemClickListener itemOnClickLister = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(context, WorkDetailsActivity.class);
			// Item positions run one higher than list_info indexes, so position - 1 picks the
			// clicked entry; its type goes out as the "hour" extra along with its id.
			intent.putExtra("hour", list_info.get(position - 1).getType());
			intent.putExtra("id", list_info.get(position - 1).getId());
			startActivityLeft(intent);

		}
	};

	/**
	 * Styles the tabs without loading anything; any value other than report_day or report_week
	 * gets the month styling.
	 */
	private void initText(String type) {
		if (type.equals("report_day")) {
			day_jie.setBackgroundDrawable(daydrawable);
			month_jie.setBackgroundDrawable(monthdrawable);
			day_jie.setTextColor(getResources().getColor(R.color.blue));
			month_jie.setTextColor(getResources().getColor(R.color.white));
			week_jie.setBackgroundResource(R.color.blue);
			week_jie.setTextColor(getResources().getColor(R.color.white));

		} else if (type.equals("report_week")) {
			day_jie.setBackgroundDrawable(daydrawable1);
			month_jie.setBackgroundDrawable(monthdrawable);
			month_jie.setTextColor(getResources().getColor(R.color.white));
			day_jie.setTextColor(getResources().getColor(R.color.white));
			week_jie.setBackgroundResource(R.color.white);
			week_jie.setTextColor(getResources().getColor(R.color.blue));
		} else {
			day_jie.setBackgroundDrawable(daydrawable1);
			month_jie.setBackgroundDrawable(monthdrawable2);
			day_jie.setTextColor(getResources().getColor(R.color.white));
			month_jie.setTextColor(getResources().getColor(R.color.blue));
			week_jie.setBackgroundResource(R.color.blue);
			week_jie.setTextColor(getResources().getColor(R.color.white));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key, back included, so no key event is marked as handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(2);
			back();
		}
		return false;
	}


	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_work;
	}

}
