/*
 * Shows new-follow statistics for the logged-in user or, when started with isTeam, for the team
 * named by teamUid. initData reads the intent extras, then loadDetail posts a JSON request whose
 * answer is passed through handler to doSuccessLoadDetail, which fills the week and month counts,
 * the growth arrows and the latest-entries list, while loadQuSHi points the WebView at a trend
 * page. The field status (1 or 2) is the shared mode: both requests send it, the two tab listeners
 * change it and reload both parts, and the radio group reloads only the trend. The more buttons
 * and the team icon forward status, isXx and teamUid to follow-up screens.
 */
package com.obnotor.erp.ui.cloud;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.AppContext;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.FansAdapter;
import com.obnotor.erp.adapter.XxNewYiXiangAdapter;
import com.obnotor.erp.api.Md5Encoder;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.IntentionDealCustomerInfo;
import com.obnotor.erp.bean.OrderDataInfo;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.MyListView;
import com.obnotor.erp.widget.listener.IntentionCustomerGuWenListener;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class NewFollowActivity extends BaseActivity {

	private Context context;

	private LinearLayout topbar_left_bt,choose_zmt,choose_gzh,more_xike,
			more_qushi,more_list;
	private MyListView xike_list;
	private WebView qushi_web;
	private TextView choose1, choose2, top_title, xike_name,type_title,
			this_week, last_week, this_month, last_month, week_grow,month_week;
	private View view1, view2,no_jiaojin;
	private RadioGroup radio_group;
	private RadioButton radio_zhou;
	private ImageView team_txt, week_reverse, month_reverse;

	private boolean isTeam = false;// 是否是团队的
	private boolean isXx = false;// 是否是销协的
	/**
	 * Both are read only from the intent; teamUid stays null when it is not passed, and the more
	 * listeners then leave it out of their intents.
	 */
	private String teamUid, teamName;

	/**
	 * Holds the last parsed detail response; it stays null until the first successful load, and
	 * the list item click reads it.
	 */
	private OrderDataInfo customerInfo;
	/**
	 * Mode 1 shows the list through XxNewYiXiangAdapter with clickable rows, mode 2 through
	 * FansAdapter; the value is sent with both requests and forwarded to every follow-up screen.
	 */
	private int status = 1;

	@Override
	protected void initViews() {
		topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);

		choose_zmt = (LinearLayout) findViewById(R.id.choose_zmt);
		choose_gzh = (LinearLayout) findViewById(R.id.choose_gzh);
		choose1 = (TextView) findViewById(R.id.choose1);
		choose2 = (TextView) findViewById(R.id.choose2);
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		radio_group = (RadioGroup) findViewById(R.id.radio_group);
		radio_zhou = (RadioButton) findViewById(R.id.radio_zhou);
		top_title = (TextView) findViewById(R.id.top_title);
		team_txt = (ImageView) findViewById(R.id.team_txt);

		this_week = (TextView) findViewById(R.id.this_week);
		last_week = (TextView) findViewById(R.id.last_week);
		this_month = (TextView) findViewById(R.id.this_month);
		last_month = (TextView) findViewById(R.id.last_month);
		week_grow = (TextView) findViewById(R.id.week_grow);
		week_reverse = (ImageView) findViewById(R.id.week_reverse);
		month_week = (TextView) findViewById(R.id.month_week);
		month_reverse = (ImageView) findViewById(R.id.month_reverse);

		xike_list = (MyListView) findViewById(R.id.xike_list);
		qushi_web = (WebView) findViewById(R.id.qushi_web);
		more_xike = (LinearLayout) findViewById(R.id.more_xike);
		xike_name = (TextView) findViewById(R.id.xike_name);
		type_title = (TextView) findViewById(R.id.type_title);
		more_qushi = (LinearLayout) findViewById(R.id.more_qushi);
		more_list = (LinearLayout) findViewById(R.id.more_list);
		no_jiaojin =  findViewById(R.id.no_jiaojin);

	}

	@Override
	protected void initData() {
		// The application context is used for preferences, adapters and the intents built in the
		// listeners.
		this.context = getApplicationContext();
		isTeam = getIntent().getBooleanExtra("isTeam", false);
		teamUid = getIntent().getStringExtra("teamUid");
		teamName = getIntent().getStringExtra("teamName");
		isXx = getIntent().getBooleanExtra("isXx", false);
		// The week button is the default period, and the first trend request below also uses day
		// type "1" to match it.
		radio_zhou.setChecked(true);
		String role = SharedPreferencesUtil.getSetting(context, "role");
		if (isTeam) {
			top_title.setText(teamName + "的新增关注");
			team_txt.setVisibility(View.GONE);
		} else {
			top_title.setText("新增关注");
			// For a personal view the team icon is shown only when a role is stored and is neither
			// GuWen nor XingXiao; with no stored role the layout's own visibility is kept.
			if (StringUtils.isNotEmpty(role)) {
				if (role.equals("GuWen") || role.equals("XingXiao")) {
					team_txt.setVisibility(View.GONE);
				} else {
					team_txt.setVisibility(View.VISIBLE);
				}
			}
		}

		// The WebView is set up before any loadUrl call, so the first trend page already uses
		// these settings.
		SetWebView(qushi_web);
		status = getIntent().getIntExtra("status", 1);
		// Mode 2 needs the tab colours, underline and titles switched the same way
		// gzhClickListener does; mode 1 keeps the layout defaults.
		if (status == 2) {
			choose1.setTextColor(getResources().getColor(R.color.black));
			view1.setVisibility(View.GONE);
			choose2.setTextColor(getResources().getColor(R.color.blue));
			view2.setVisibility(View.VISIBLE);
			loadDetail();
			loadQuSHi(Protocol.XX_FOLLOW_QUSHI, "1", status);
			radio_zhou.setChecked(true);
			xike_name.setText("吸粉统计");
			type_title.setText("最新粉丝");
		} else {
			loadDetail();
			loadQuSHi(Protocol.XX_FOLLOW_QUSHI, "1", status);
		}

	}

	/**
	 * 加载趋势图
	 */
	private void loadQuSHi(String method, String dayType, int status) {
		// An empty stored city falls back to a fixed code, so the URL and the signature never
		// carry an empty city.
		String city_code = SharedPreferencesUtil.getSetting(
				AppContext.getInstance(), "city_code");
		if (StringUtils.isEmpty(city_code)) {
			city_code = "0518";
		}

		// sign = md5(method + city + secret)
		String content = method + city_code + "SIGN_SECRET_PLACEHOLDER";
		// The signature covers method and city only, so a change to either gives a different sign
		// value.
		String sign = Md5Encoder.md5(content);
		String macheId = Protocol.macheID;
		// Type is 1 by default and 2 when isXx is set, the same mapping loadDetail uses.
		int type = 1;
		if (isXx) {
			type = 2;
		}
		String uid = SharedPreferencesUtil.getSetting(context, "user_id");
		String url = "";
		// The two URLs differ only in uid: the team's uid in team mode, otherwise the stored
		// user_id. For example, choosing the month button in mode 2 gives daytype=2 and status=2.
		if (isTeam) {
			url = "https://api.erp-service.example/?macheId=" + macheId + "&city="
					+ city_code + "&method=" + method + "&sign=" + sign
					+ "&daytype=" + dayType + "&type=" + type + "&uid="
					+ teamUid + "&status=" + status;
		} else {
			url = "https://api.erp-service.example/?macheId=" + macheId + "&city="
					+ city_code + "&method=" + method + "&sign=" + sign
					+ "&daytype=" + dayType + "&type=" + type + "&uid=" + uid
					+ "&status=" + status;
		}
		System.out.println("url>" + url);
		// Each call replaces the current page, so every tab or period change reloads the whole
		// chart.
		qushi_web.loadUrl(url);
	}

	private void SetWebView(WebView w) {
		// Zero is a fully transparent colour, letting the layout background show through the page.
		w.setBackgroundColor(0);
		WebSettings webSettings = w.getSettings();
		webSettings.setSupportZoom(false);
		webSettings.setBlockNetworkImage(true);

		webSettings.setUseWideViewPort(true);

		webSettings.setBuiltInZoomControls(false);

		// set display scale
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// JavaScript is enabled so that scripts in the loaded trend page can run.
		webSettings.setJavaScriptEnabled(true);
		w.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
	}

	/**
	 * 加载新增关注统计
	 */
	private void loadDetail() {
		// The dialog is dismissed by handler on success; on failure the message goes to
		// baseHandler instead.
		showProgressDialog();
		Map<String, String> params = new HashMap<String, String>();
		JSONObject data = new JSONObject();
		String uid = SharedPreferencesUtil.getSetting(context, "user_id");
		// In team mode the team's uid is sent together with isPerson set to 1; otherwise the
		// logged-in user's uid is sent with no isPerson field.
		if (isTeam) {
			data.put("uid", teamUid);
			data.put("isPerson", 1);
		} else {
			data.put("uid", uid);
		}
		data.put("status", status);
		if (isXx) {
			data.put("type", 2);
		} else {
			data.put("type", 1);
		}
		// The server receives a single form field "data" holding the JSON text, for example
		// {"uid":"…","status":2,"type":1}.
		params.put("data", data.toString());
		okHttp.doPost(Protocol.XX_NEW_FOLLOW, params,
				new OkHttpManager.MyCallBack() {

					@Override
					public void onSuccess(String response) {
						// The callback wraps the response in a Message so that the views are
						// updated by handler rather than by the callback itself.
						Message msg = new Message();
						msg.what = 1;
						Bundle b = new Bundle();
						b.putString("data", response);
						msg.setData(b);
						handler.sendMessage(msg);
					}

					@Override
					public void onFailure(String ret, String errMsg) {
						// 回主线程更新UI
						Message msg = new Message();
						msg.what = -1;
						Bundle b = new Bundle();
						b.putString("message", errMsg);
						b.putString("code", ret);
						msg.setData(b);
						baseHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * A Handler created with no Looper argument is bound to the thread that creates the activity,
	 * which is the main thread, so doSuccessLoadDetail may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// The dialog is closed for any message, but only what == 1 is parsed.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			String res = msg.getData().getString("data");
			if (msg.what == 1) {
				doSuccessLoadDetail(res);
			}
		};
	};

	/**
	 * 新增关注统计数据回调
	 * 
	 * @param res
	 */
	private void doSuccessLoadDetail(String res) {
		// The week and month values are shown exactly as the server sends them.
		customerInfo = JSON.parseObject(res, OrderDataInfo.class);
		this_week.setText(customerInfo.getThisweek());
		last_week.setText(customerInfo.getLastweek());
		this_month.setText(customerInfo.getThismonth());
		last_month.setText(customerInfo.getLastmonth());

		if (customerInfo.getWeekgrowth() != null) {
			week_grow.setText(customerInfo.getWeekgrowth().getGrowth() + "%");
			// A reverse value of "1" gives an up arrow in red, "-1" a down arrow in green, and any
			// other value, such as "0", falls back to the red up arrow.
			if (customerInfo.getWeekgrowth().getReverse().equals("1")) {
				week_reverse.setBackgroundResource(R.drawable.shangjiantou);
				week_grow.setTextColor(getResources().getColor(R.color.red));
			} else if (customerInfo.getWeekgrowth().getReverse().equals("-1")) {
				week_reverse.setBackgroundResource(R.drawable.xiajiantou);
				week_grow.setTextColor(Color.parseColor("#009944"));
			} else {
				week_reverse.setBackgroundResource(R.drawable.shangjiantou);
				week_grow.setTextColor(getResources().getColor(R.color.red));
			}
		}

		// The month growth follows the same reverse rules as the week growth.
		if (customerInfo.getMonthgrowth() != null) {
			month_week
					.setText(customerInfo.getMonthgrowth().getGrowth() + "%");
			if (customerInfo.getMonthgrowth().getReverse().equals("1")) {
				month_reverse.setBackgroundResource(R.drawable.shangjiantou);
				month_week.setTextColor(getResources().getColor(R.color.red));
			} else if (customerInfo.getMonthgrowth().getReverse().equals("-1")) {
				month_reverse.setBackgroundResource(R.drawable.xiajiantou);
				month_week.setTextColor(Color.parseColor("#009944"));
			} else {
				month_reverse.setBackgroundResource(R.drawable.shangjiantou);
				month_week.setTextColor(getResources().getColor(R.color.red));
			}
		}

		// The role check matches initData, and its result decides how the adapters render rows.
		if (customerInfo.getNewClients() != null) {
			String role = SharedPreferencesUtil.getSetting(context, "role");
			boolean isGuWen = false;
			if (StringUtils.isNotEmpty(role)) {
				if (role.equals("GuWen") || role.equals("XingXiao")) {
					isGuWen = true;
				}
			}
			// A null list shows the no_jiaojin view instead; an empty but non-null list still
			// shows the list view.
			if (customerInfo.getNewClients().getList() != null) {
				xike_list.setVisibility(View.VISIBLE);
				no_jiaojin.setVisibility(View.GONE);
				// Only the mode-1 adapter receives guWenListener, so phone dialing from rows is
				// available only in that mode.
				if (status == 1) {
					XxNewYiXiangAdapter adapter = new XxNewYiXiangAdapter(
							context, customerInfo.getNewClients()
									.getList(), isGuWen);
					adapter.setGuWenListener(guWenListener);
					xike_list.setAdapter(adapter);
				} else {
					FansAdapter adapter = new FansAdapter(context,
							customerInfo.getNewClients().getList(), isGuWen);
					xike_list.setAdapter(adapter);
				}
			} else {
				xike_list.setVisibility(View.GONE);
				no_jiaojin.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 拨打电话回调
	 */
	private IntentionCustomerGuWenListener guWenListener = new IntentionCustomerGuWenListener() {

		@Override
		public void callPhone(String pNumber) {
			System.out.println("call >>" + pNumber);
			// An empty number is ignored. ACTION_DIAL opens the dialer with the number filled in
			// and leaves placing the call to the user.
			if (StringUtils.isNotEmpty(pNumber)) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + pNumber);
				intent.setData(data);
				startActivity(intent);
			}
		}
	};

	@Override
	protected void addListeners() {
		topbar_left_bt.setOnClickListener(backClickListener);
		choose_zmt.setOnClickListener(zmtClickListener);
		choose_gzh.setOnClickListener(gzhClickListener);
		radio_group.setOnCheckedChangeListener(checkedChangeListener);
		more_xike.setOnClickListener(moreDataClickListener);
		more_qushi.setOnClickListener(qushiMoreClickListener);
		more_list.setOnClickListener(moreListClickListener);
		team_txt.setOnClickListener(teamClickListener);
		xike_list.setOnItemClickListener(itemClickListener);
	}

	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			back();
		}
	};

	private View.OnClickListener zmtClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Tapping the tab that is already active does nothing, so no duplicate requests are
			// sent.
			if (status != 1) {
				status = 1;
				choose1.setTextColor(getResources().getColor(R.color.blue));
				view1.setVisibility(View.VISIBLE);
				choose2.setTextColor(getResources().getColor(R.color.black));
				view2.setVisibility(View.GONE);

				// status is set before both loads because loadDetail and loadQuSHi read it.
				loadDetail();
				loadQuSHi(Protocol.XX_FOLLOW_QUSHI, "1", status);
				// If another period button was selected, checking the week button fires
				// checkedChangeListener, which loads the week trend again.
				radio_zhou.setChecked(true);
				xike_name.setText("获客统计");
				type_title.setText("最新获客");
			}
		}
	};

	private View.OnClickListener gzhClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (status != 2) {
				status = 2;
				choose1.setTextColor(getResources().getColor(R.color.black));
				view1.setVisibility(View.GONE);
				choose2.setTextColor(getResources().getColor(R.color.blue));
				view2.setVisibility(View.VISIBLE);
				loadDetail();
				loadQuSHi(Protocol.XX_FOLLOW_QUSHI, "1", status);
				radio_zhou.setChecked(true);
				xike_name.setText("吸粉统计");
				type_title.setText("最新粉丝");
				
			}
		}
	};

	RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The buttons map to day type "1" for week, "2" for month and "3" for quarter; status
			// is left unchanged.
			switch (checkedId) {
			case R.id.radio_zhou:
				loadQuSHi(Protocol.XX_FOLLOW_QUSHI, "1", status);
				break;
			case R.id.radio_yue:
				loadQuSHi(Protocol.XX_FOLLOW_QUSHI, "2", status);
				break;
			case R.id.radio_jidu:
				loadQuSHi(Protocol.XX_FOLLOW_QUSHI, "3", status);
				break;
			default:
				break;
			}

		}
	};

	private View.OnClickListener moreDataClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context,
					MoreFollowDataActivity.class);
			// teamUid is added only when it is non-empty, so personal views start the next screen
			// without it.
			if (StringUtils.isNotEmpty(teamUid)) {
				intent.putExtra("teamUid", teamUid);
			}
			intent.putExtra("isXx", isXx);
			intent.putExtra("status", status);
			startActivityLeft(intent);
		}
	};

	private View.OnClickListener qushiMoreClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context,
					MoreFollowQuShiActivity.class);
			if (StringUtils.isNotEmpty(teamUid)) {
				intent.putExtra("teamUid", teamUid);
			}
			intent.putExtra("status", status);
			intent.putExtra("isXx", isXx);
			startActivityLeft(intent);
		}
	};

	private View.OnClickListener moreListClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context,
					MoreFollowListActivity.class);
			intent.putExtra("status", status);
			if (StringUtils.isNotEmpty(teamUid)) {
				intent.putExtra("teamUid", teamUid);
			}
			intent.putExtra("isXx", isXx);
			startActivityLeft(intent);
		}
	};

	private View.OnClickListener teamClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Unlike the more buttons, this intent carries no teamUid.
			Intent intent = new Intent(context, FollowTeamActivity.class);
			intent.putExtra("isXx", isXx);
			intent.putExtra("status", status);
			startActivityLeft(intent);
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Only mode-1 rows open customer details. The position indexes the same list given to
			// the adapter, and the entry's uid is sent as clientid.
			if (status == 1 && customerInfo.getNewClients() != null) {
				Intent intent = new Intent(context,
						CustomerDetailActivity.class);
				if (StringUtils.isNotEmpty(teamUid)) {
					intent.putExtra("teamUid", teamUid);
				}
				intent.putExtra("type", 1);
				intent.putExtra("clientid",
						((IntentionDealCustomerInfo.NewClientBean.ListBean) customerInfo
								.getNewClients().getList().get(position)).getUid());
				intent.putExtra("isDingDan", true);
				startActivityLeft(intent);
			}
		}
	};

	@Override
	protected int getContentLayoutId() {
		// This layout supplies every view id looked up in initViews.
		return R.layout.activity_cloud_new_follow;
	}

}
