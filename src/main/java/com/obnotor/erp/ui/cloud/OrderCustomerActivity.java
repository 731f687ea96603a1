/*
 * Shows an order-customer dashboard for the signed-in user, or for a team whose id and name arrive
 * as intent extras, in either a regular mode or an "Xx" mode chosen by the isXx extra. initData
 * reads the extras and stored settings, then starts loadDetail for summary counts, growth and
 * conversion, loadList for recent customers (regular mode only), and loadQuSHi, which loads a
 * trend chart into a WebView. Network callbacks post Messages to handler, which runs
 * doSuccessLoadList or doSuccessLoadDetail; failures are posted to baseHandler instead. The shared
 * field type is set by the category radio group and decides which category every request asks for,
 * so it is updated before any reload is issued.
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
import com.obnotor.erp.adapter.OrderTypeAdapter;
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

/**
 * 订单客户
 */
public class OrderCustomerActivity extends BaseActivity {
	private LinearLayout topbar_left_bt;
	private TextView deal_list, team_performance;
	private ImageView team_txt;
	private TextView this_week, last_week, this_month, last_month;
	private TextView week_grow, month_week;
	private ImageView week_reverse, month_reverse;
	private RadioButton radio_zhou, radio_1;
	private WebView qushi_web;
	private RadioGroup radio_group;
	private RadioGroup radio_type;
	// 最新客户列表
	private MyListView type_list;
	// 无交金
	private View no_jiaojin;
	private LinearLayout more_week;
	private TextView data_titile, type_title;
	// 转化率
	private LinearLayout zhuanhualv_layout;
	private LinearLayout more_list;

	private Context context;
	/**
	 * uid is the logged-in user id read in initData. teamUid and teamName come from the intent and
	 * are used for requests only when isTeam is set, but teamUid is also forwarded to child
	 * screens whenever it is non-empty.
	 */
	private String uid, teamUid, teamName;
	private boolean isTeam = false;// 是否是团队
	private boolean isXx = false;// 是否是新销的订单
	/**
	 * Holds the most recently parsed recent-customer response. The item click listener reads rows
	 * from it, so it stays null until the first list load succeeds, and loadList never fills it in
	 * Xx mode.
	 */
	private IntentionDealCustomerInfo listInfo;
	private TextView jiaojin_num, dinggou_num, qianyue_num, guidang_num;
	private TextView zhuanhua_jiaojin, zhuanhua_dinggou, zhuanhua_banfen;
	private LinearLayout type_more, more_qushi;
	private TextView top_title;

	// 默认是交金
	private int type = 1;
	/**
	 * The trend method name, chosen once in initData by mode. Both radio listeners reuse it, so
	 * they rely on initData having run first.
	 */
	private String QuShiPro;

	@Override
	protected void initViews() {
		// Binds every widget. initData and addListeners dereference these fields, so they depend
		// on this binding having happened first.
		topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
		deal_list = (TextView) findViewById(R.id.deal_list);
		team_performance = (TextView) findViewById(R.id.team_performance);
		team_txt = (ImageView) findViewById(R.id.team_txt);
		this_week = (TextView) findViewById(R.id.this_week);
		last_week = (TextView) findViewById(R.id.last_week);
		this_month = (TextView) findViewById(R.id.this_month);
		last_month = (TextView) findViewById(R.id.last_month);
		week_grow = (TextView) findViewById(R.id.week_grow);
		week_reverse = (ImageView) findViewById(R.id.week_reverse);
		month_week = (TextView) findViewById(R.id.month_week);
		month_reverse = (ImageView) findViewById(R.id.month_reverse);
		radio_zhou = (RadioButton) findViewById(R.id.radio_zhou);
		qushi_web = (WebView) findViewById(R.id.qushi_web);
		radio_group = (RadioGroup) findViewById(R.id.radio_group);
		radio_type = (RadioGroup) findViewById(R.id.radio_type);
		radio_1 = (RadioButton) findViewById(R.id.radio_1);
		type_list = (MyListView) findViewById(R.id.type_list);
		no_jiaojin = findViewById(R.id.no_jiaojin);
		more_week = (LinearLayout) findViewById(R.id.more_week);
		data_titile = (TextView) findViewById(R.id.data_titile);
		type_title = (TextView) findViewById(R.id.type_title);
		zhuanhualv_layout = (LinearLayout) findViewById(R.id.zhuanhualv_layout);
		more_list = (LinearLayout) findViewById(R.id.more_list);
		jiaojin_num = (TextView) findViewById(R.id.jiaojin_num);
		dinggou_num = (TextView) findViewById(R.id.dinggou_num);
		qianyue_num = (TextView) findViewById(R.id.qianyue_num);
		guidang_num = (TextView) findViewById(R.id.guidang_num);
		zhuanhua_jiaojin = (TextView) findViewById(R.id.zhuanhua_jiaojin);
		zhuanhua_dinggou = (TextView) findViewById(R.id.zhuanhua_dinggou);
		zhuanhua_banfen = (TextView) findViewById(R.id.zhuanhua_banfen);
		top_title = (TextView) findViewById(R.id.top_title);
		type_more = (LinearLayout) findViewById(R.id.type_more);
		more_qushi = (LinearLayout) findViewById(R.id.more_qushi);
	}

	@Override
	protected void initData() {
		// The application context is used for settings, adapters and as the Intent context for
		// every child screen this activity opens.
		context = getApplicationContext();
		isTeam = getIntent().getBooleanExtra("isTeam", false);
		teamUid = getIntent().getStringExtra("teamUid");
		teamName = getIntent().getStringExtra("teamName");
		isXx = getIntent().getBooleanExtra("isXx", false);
		// Checking the week period and category 1 matches the initial type of 1 and the daytype
		// "1" used for the first trend load below.
		radio_zhou.setChecked(true);
		radio_1.setChecked(true);

		uid = SharedPreferencesUtil.getSetting(context, "user_id");
		String role = SharedPreferencesUtil.getSetting(context, "role");

		// The team view prefixes the title with the team name and hides the team icon. Otherwise
		// the icon shows only for a non-empty role that is neither GuWen nor XingXiao; with an
		// empty role its layout visibility is left unchanged.
		if (isTeam) {
			top_title.setText(teamName + "的订单客户");
			team_txt.setVisibility(View.GONE);
		} else {
			top_title.setText("订单客户");
			if (StringUtils.isNotEmpty(role)) {
				if (role.equals("GuWen") || role.equals("XingXiao")) {
					team_txt.setVisibility(View.GONE);
				} else {
					team_txt.setVisibility(View.VISIBLE);
				}
			}
		}
		// loadDetail shows the progress dialog that handler dismisses when a result arrives.
		loadDetail();

		SetWebView(qushi_web);
		// Xx mode skips loadList both here and in onResume, because its recent list comes from the
		// detail response instead.
		if (isXx) {
			QuShiPro = Protocol.XX_QUSHI;
			loadQuSHi(QuShiPro, "1", type);
		} else {
			loadList();
			QuShiPro = Protocol.ORDER_QUSHI;
			loadQuSHi(QuShiPro, "1", type);
		}
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_cloud_deal_customer;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-requests the recent list whenever the screen returns to the foreground, so the list
		// is refreshed after coming back from a child screen.
		if (!isXx) {
			loadList();
		}
	}

	/**
	 * Sets up the trend chart: transparent background, zoom disabled, network images blocked, a
	 * wide viewport with overview mode so the page fits the view width, and JavaScript enabled for
	 * the chart page.
	 */
	private void SetWebView(WebView webView) {
		webView.setBackgroundColor(Color.TRANSPARENT);
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(false);
		settings.setBlockNetworkImage(true);
		settings.setUseWideViewPort(true);
		settings.setBuiltInZoomControls(false);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setJavaScriptEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
	}

	/**
	 * 意向信息
	 */
	private void loadList() {
		// The request body is a single form field, "data", holding a JSON string.
		Map<String, String> params = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		String ff_uid = SharedPreferencesUtil
				.getSetting(context, "user_id");
		// For a team the uid is teamUid plus isPerson=1; otherwise it is the stored user id.
		if (isTeam) {
			jsonObject.put("uid", teamUid);
			jsonObject.put("isPerson", 1);
		} else {
			jsonObject.put("uid", ff_uid);
		}
		// Category 1 is sent as 7; other categories go unchanged, so type 3 sends 3. Only the
		// first page of 5 rows is requested.
		if (type == 1) {
			jsonObject.put("type", 7);
		} else {
			jsonObject.put("type", type);
		}
		jsonObject.put("page", 1);
		jsonObject.put("pagesize", 5);
		params.put("data", jsonObject.toString());

		okHttp.doPost(Protocol.INTENTION_DEAL_CUSTOMER, params,
				new OkHttpManager.MyCallBack() {

					@Override
					public void onSuccess(String t) {
						// Success is posted as what=1 with the raw body under "data", so parsing
						// and view updates run in handler instead of the network callback.
						Message message = new Message();
						message.what = 1;
						Bundle bundle = new Bundle();
						bundle.putString("data", t);
						message.setData(bundle);
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(String code, String message) {
						// Failures go to baseHandler with what=-1 plus code and message. handler
						// never receives them, so dismissing the dialog on failure is left to
						// baseHandler.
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

	private void doSuccessLoadList(String json) {
		// A non-null inten list shows the list and hides the empty placeholder. A null list does
		// the reverse. An empty but non-null list still shows the list view.
		listInfo = JSON.parseObject(json, IntentionDealCustomerInfo.class);
		if (listInfo.getInten() != null) {
			// roleIsGuWen is true only for the GuWen or XingXiao roles. It is passed to the
			// adapter together with the current type.
			String role = SharedPreferencesUtil.getSetting(context, "role");
			boolean roleIsGuWen = false;
			if (StringUtils.isNotEmpty(role)) {
				if (role.equals("GuWen") || role.equals("XingXiao")) {
					roleIsGuWen = true;
				}
			}
			type_list.setVisibility(View.VISIBLE);
			no_jiaojin.setVisibility(View.GONE);
			OrderTypeAdapter adapter = new OrderTypeAdapter(context,
					listInfo.getInten(), roleIsGuWen, type);
			// Gives each row a way to start the dialer through guWenListener.
			adapter.setGuWenListener(guWenListener);
			type_list.setAdapter(adapter);
		} else {
			type_list.setVisibility(View.GONE);
			no_jiaojin.setVisibility(View.VISIBLE);
		}
	}

	// 顾问电话
	private IntentionCustomerGuWenListener guWenListener = new IntentionCustomerGuWenListener() {
		@Override
		public void callPhone(String mobile) {
			System.out.println("call >>" + mobile);
			if (StringUtils.isNotEmpty(mobile)) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + mobile));
				startActivity(intent);
			}
		}
	};

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// The dialog is dismissed on any message, including list results, even though only
			// loadDetail shows it.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			Bundle bundle = msg.getData();
			// Both success cases read the body from "data". what 1 goes to list parsing and what 2
			// to detail parsing; any other code is ignored.
			String data = bundle.getString("data");
			switch (msg.what) {
			case 1:
				doSuccessLoadList(data);
				break;
			case 2:
				doSuccessLoadDetail(data);
				break;

			default:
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

	// 交金客户列表
	private View.OnClickListener dealListClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			startActivityLeft(new Intent(context,
					DealCustomerListActivity.class));
		}
	};

	// 团队业绩
	private View.OnClickListener teamPerformanceClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			startActivityLeft(new Intent(context,
					TeamPerformanceActivity.class));
		}
	};

	@Override
	protected void addListeners() {
		topbar_left_bt.setOnClickListener(backClickListener);
		deal_list.setOnClickListener(dealListClickListener);
		team_performance.setOnClickListener(teamPerformanceClickListener);
		radio_group.setOnCheckedChangeListener(checkedChangeListener);
		radio_type.setOnCheckedChangeListener(typecheckedChangeListener);
		more_week.setOnClickListener(moreWeekClickListener);
		more_list.setOnClickListener(moreListClickListener);
		type_more.setOnClickListener(typeMoreClickListener);
		type_list.setOnItemClickListener(itemClickListener);
		team_txt.setOnClickListener(teamClickListener);
		more_qushi.setOnClickListener(qushiMoreClickListener);
	}

	/**
	 * 加载订单数据
	 */
	private void loadDetail() {
		// The dialog stays up until handler receives either success message.
		showProgressDialog();
		Map<String, String> params = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		String ff_uid = SharedPreferencesUtil
				.getSetting(context, "user_id");
		// Uses the same uid rules as loadList: teamUid with isPerson=1 for a team, otherwise the
		// stored user id.
		if (isTeam) {
			jsonObject.put("uid", teamUid);
			jsonObject.put("isPerson", 1);
		} else {
			jsonObject.put("uid", ff_uid);
		}
		String url;
		// The Xx endpoint receives type + 1, so tab 1 sends 2 and tab 4 sends 5. The order
		// endpoint receives type unchanged.
		if (isXx) {
			jsonObject.put("type", type + 1);
			url = Protocol.XX_CUSTOMER;
		} else {
			jsonObject.put("type", type);
			url = Protocol.ORDER_CUSTOMER_DATA;
		}
		params.put("data", jsonObject.toString());

		okHttp.doPost(url, params, new OkHttpManager.MyCallBack() {

			@Override
			public void onSuccess(String t) {
				Message message = new Message();
				// Posted as what=2 so handler routes it to doSuccessLoadDetail.
				message.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("data", t);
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
				baseHandler.sendMessage(msg);
			}
		});
	}

	private void doSuccessLoadDetail(String json) {
		// Both endpoints are parsed into OrderDataInfo, but each mode reads different parts of it.
		OrderDataInfo info = JSON.parseObject(json, OrderDataInfo.class);

		if (isXx) {
			// Xx counts are nested under orderThisWeek and use jj for the first count; regular
			// mode reads weekdata and jx instead.
			if (info.getOrderThisWeek() != null) {
				jiaojin_num.setText(info.getOrderThisWeek().getJj());
				dinggou_num.setText(info.getOrderThisWeek().getDg());
				qianyue_num.setText(info.getOrderThisWeek().getQy());
				guidang_num.setText(info.getOrderThisWeek().getGd());
			}

			// Xx period totals are top-level fields; regular mode reads them from dynamic, and
			// only when dynamic is present.
			this_week.setText(info.getThisweek());
			last_week.setText(info.getLastweek());
			this_month.setText(info.getThismonth());
			last_month.setText(info.getLastmonth());

			// A null newClients leaves the list untouched. A present newClients with a null list
			// shows the empty placeholder.
			if (info.getNewClients() != null) {
				//判断是否是顾问
				String role = SharedPreferencesUtil.getSetting(context, "role");
				boolean roleIsGuWen = false;
				if (StringUtils.isNotEmpty(role)) {
					if (role.equals("GuWen") || role.equals("XingXiao")) {
						roleIsGuWen = true;
					}
				}
				if (info.getNewClients().getList() != null) {
					type_list.setVisibility(View.VISIBLE);
					no_jiaojin.setVisibility(View.GONE);
					XxNewYiXiangAdapter adapter = new XxNewYiXiangAdapter(
							context, info.getNewClients().getList(),
							roleIsGuWen);
					adapter.setGuWenListener(guWenListener);
					type_list.setAdapter(adapter);
				} else {
					type_list.setVisibility(View.GONE);
					no_jiaojin.setVisibility(View.VISIBLE);
				}
			}

		} else {
			if (info.getWeekdata() != null) {
				jiaojin_num.setText(info.getWeekdata().getJx());
				dinggou_num.setText(info.getWeekdata().getDg());
				qianyue_num.setText(info.getWeekdata().getQy());
				guidang_num.setText(info.getWeekdata().getGd());
			}

			if (info.getDynamic() != null) {
				this_week.setText(info.getDynamic().getThisweek());
				last_week.setText(info.getDynamic().getLastweek());
				this_month.setText(info.getDynamic().getThismonth());
				last_month.setText(info.getDynamic().getLastmonth());
			}

		}

		// The growth value gets a percent sign, so "12.5" shows as "12.5%". A reverse of "1" gives
		// an up arrow in red, "-1" a down arrow in green, and any other value, such as "0", an up
		// arrow in red.
		if (info.getWeekgrowth() != null) {
			week_grow.setText(info.getWeekgrowth().getGrowth() + "%");
			if (info.getWeekgrowth().getReverse().equals("1")) {
				week_reverse.setBackgroundResource(R.drawable.shangjiantou);
				week_grow.setTextColor(getResources().getColor(R.color.red));
			} else if (info.getWeekgrowth().getReverse().equals("-1")) {
				week_reverse.setBackgroundResource(R.drawable.xiajiantou);
				week_grow.setTextColor(Color.parseColor("#009944"));
			} else {
				week_reverse.setBackgroundResource(R.drawable.shangjiantou);
				week_grow.setTextColor(getResources().getColor(R.color.red));
			}
		}

		// Month growth follows the same reverse rules as week growth, applied to month_week and
		// month_reverse.
		if (info.getMonthgrowth() != null) {
			month_week.setText(info.getMonthgrowth().getGrowth() + "%");
			if (info.getMonthgrowth().getReverse().equals("1")) {
				month_reverse.setBackgroundResource(R.drawable.shangjiantou);
				month_week.setTextColor(getResources().getColor(R.color.red));
			} else if (info.getMonthgrowth().getReverse().equals("-1")) {
				month_reverse.setBackgroundResource(R.drawable.xiajiantou);
				month_week.setTextColor(Color.parseColor("#009944"));
			} else {
				month_reverse.setBackgroundResource(R.drawable.shangjiantou);
				month_week.setTextColor(getResources().getColor(R.color.red));
			}
		}

		// Conversion counts are shown as received, and cvr gets a percent sign. The enclosing
		// layout is visible only for category 1.
		if (info.getChange() != null) {
			zhuanhua_jiaojin.setText(info.getChange().getJx());
			zhuanhua_dinggou.setText(info.getChange().getDg());
			zhuanhua_banfen.setText(info.getChange().getCvr() + "%");
		}

	}

	/**
	 * 加载趋势图，sign 为 method + 城市编码 + 密钥的 MD5，daytype：1周 2月 3季
	 */
	private void loadQuSHi(String method, String daytype, int dataType) {
		// Reads the city code from settings and falls back to a fixed default when it is null or
		// empty.
		String cityCode = SharedPreferencesUtil
				.getSetting(AppContext.getInstance(),
						"city_code");
		if (StringUtils.isEmpty(cityCode)) {
			cityCode = "0518";
		}
		String areKey = "YOUR_SIGN_KEY";
		// The three parts are concatenated with no separator before hashing, so changing their
		// order or the method changes the signature.
		String sign = method + cityCode + areKey;
		String md5 = Md5Encoder.md5(sign);
		String macheId = Protocol.macheID;
		// trendType is the code sent to the trend server, not the tab index. In Xx mode it is
		// dataType + 1, so tab 1 gives 2. Otherwise tab 1 gives 7, tab 2 gives 3, tab 3 gives 5
		// and any other value gives 12.
		int trendType = 0;
		if (isXx) {
			trendType = dataType + 1;
		} else {
			if (dataType == 1) {
				trendType = 7;
			} else if (dataType == 2) {
				trendType = 3;
			} else if (dataType == 3) {
				trendType = 5;
			} else {
				trendType = 12;
			}
		}

		String url;
		// The two URLs differ only in the uid parameter: teamUid for a team view, otherwise the
		// stored user id.
		if (isTeam) {
			url = "https://api.erp-service.example/?macheId=" + macheId + "&city=" + cityCode
					+ "&method=" + method + "&sign=" + md5 + "&daytype="
					+ daytype + "&type=" + trendType + "&uid=" + teamUid;
		} else {
			url = "https://api.erp-service.example/?macheId=" + macheId + "&city=" + cityCode
					+ "&method=" + method + "&sign=" + md5 + "&daytype="
					+ daytype + "&type=" + trendType + "&uid=" + uid;
		}
		// Each call replaces the page currently shown in the chart.
		qushi_web.loadUrl(url);
	}

	RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup radiogroup, int i) {
			// Changing the period reloads only the chart and keeps the current category type.
			// Unmatched ids do nothing.
			switch (i) {
			case R.id.radio_zhou:
				loadQuSHi(QuShiPro, "1", type);
				break;

			case R.id.radio_yue:
				loadQuSHi(QuShiPro, "2", type);
				break;
			case R.id.radio_jidu:
				loadQuSHi(QuShiPro, "3", type);
				break;
			}
		}
	};

	// 交金 订购 签约 归档
	RadioGroup.OnCheckedChangeListener typecheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int id) {
			// Each case first checks that the category actually changed. Since type starts at 1,
			// checking radio_1 in initData does not trigger a second round of loads.
			switch (id) {
			case R.id.radio_1:
				if (type != 1) {
					// type is assigned before the reloads because loadDetail, loadQuSHi and
					// loadList all read the field rather than taking it as an argument.
					type = 1;
					data_titile.setText("交金");
					type_title.setText("最新交金");
					// The conversion-rate block is shown only for category 1 and hidden for the
					// other three.
					zhuanhualv_layout.setVisibility(View.VISIBLE);
					loadDetail();
					// The chart reloads with daytype "1" whichever period button is currently
					// checked.
					loadQuSHi(QuShiPro, "1", type);
					if (!isXx)
						loadList();
				}
				break;

			case R.id.radio_2:
				if (type != 2) {
					type = 2;
					data_titile.setText("订购");
					type_title.setText("最新订购");
					zhuanhualv_layout.setVisibility(View.GONE);
					loadDetail();
					loadQuSHi(QuShiPro, "1", type);
					if (!isXx)
						loadList();
				}
				break;

			case R.id.radio_3:
				if (type != 3) {
					type = 3;
					data_titile.setText("签约");
					type_title.setText("最新签约");
					zhuanhualv_layout.setVisibility(View.GONE);
					loadDetail();
					loadQuSHi(QuShiPro, "1", type);
					if (!isXx)
						loadList();
				}
				break;

			case R.id.radio_4:
				if (type != 4) {
					type = 4;
					data_titile.setText("归档");
					type_title.setText("最新归档");
					zhuanhualv_layout.setVisibility(View.GONE);
					loadDetail();
					loadQuSHi(QuShiPro, "1", type);
					if (!isXx)
						loadList();
				}
				break;

			}

		}

	};

	// 加载更多-每周数据
	private View.OnClickListener moreWeekClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// teamUid is forwarded only when non-empty; isXx is always passed.
			Intent intent = new Intent(context, MoreOrderDataActivity.class);
			if (StringUtils.isNotEmpty(teamUid)) {
				intent.putExtra("teamUid", teamUid);
			}
			intent.putExtra("isXx", isXx);
			startActivityLeft(intent);
		}
	};

	// 加载更多
	private View.OnClickListener moreListClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, MoreOrderActivity.class);
			// Passes the current category so the next screen opens on the same category.
			intent.putExtra("type", type);
			if (StringUtils.isNotEmpty(teamUid)) {
				intent.putExtra("teamUid", teamUid);
			}
			intent.putExtra("isXx", isXx);
			startActivityLeft(intent);
		}
	};
	//加载更多-最新数据
	private View.OnClickListener typeMoreClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Forwards the same teamUid, type and isXx as the list screen does.
			Intent intent = new Intent(context, MoreTypeDataActivity.class);
			if (StringUtils.isNotEmpty(teamUid)) {
				intent.putExtra("teamUid", teamUid);
			}
			intent.putExtra("type", type);
			intent.putExtra("isXx", isXx);
			startActivityLeft(intent);
		}
	};

	// 点击列表项进入客户详情
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Rows are looked up in listInfo.getInten() by position, so the adapter's row order
			// must match that list. Until a list load succeeds, clicks do nothing.
			if (listInfo != null) {
				Intent intent2detail = new Intent(context,
						CustomerDetailActivity.class);
				if (StringUtils.isNotEmpty(teamUid)) {
					intent2detail.putExtra("teamUid", teamUid);
				}
				// The detail screen always gets type 1 and isOrder true, whatever category is
				// selected here.
				intent2detail.putExtra("type", 1);
				intent2detail.putExtra("clientid", listInfo.getInten()
						.get(position).getUid());
				intent2detail.putExtra("orderid", listInfo.getInten()
						.get(position).getOrderid());
				intent2detail.putExtra("isOrder", true);
				startActivityLeft(intent2detail);
			}
		}
	};

	private View.OnClickListener teamClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Opens the team list carrying only isXx, not teamUid.
			Intent intent = new Intent(context, OrderTeamActivity.class);
			intent.putExtra("isXx", isXx);
			startActivityLeft(intent);
		}
	};
	
	// 更多获取趋势数据
		private View.OnClickListener qushiMoreClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Carries teamUid when non-empty, plus the current type and mode, so the full
				// trend screen starts from the same category.
				Intent intent = new Intent(context, MoreOrderQuShiActivity.class);
				if (StringUtils.isNotEmpty(teamUid)) {
					intent.putExtra("teamUid", teamUid);
				}
				intent.putExtra("type", type);
				intent.putExtra("isXx", isXx);
				startActivityLeft(intent);
			}
		};
}
