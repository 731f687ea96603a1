/*
 * Shows a message-interaction summary screen. On start it posts the stored user id to the
 * XIAOXIO_HUDONG endpoint and points the embedded WebView at a signed trend URL. The post's
 * success callback passes the raw response to handler, which closes the progress dialog and fills
 * the week, month and quarter fields and the two growth rows. Failures go to the inherited
 * baseHandler. The radio group reloads the trend page with daytype 1, 2 or 3, and the detail row
 * opens MessageInteractionDetailActivity. initViews has to run before initData and addListeners,
 * because both use the views it looks up.
 */
package com.obnotor.erp.ui.tinyhouse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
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
import com.obnotor.erp.api.Md5Encoder;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.MessageInteractionInfo;
import com.obnotor.erp.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class MessageInteractionActivity extends BaseActivity {
	private LinearLayout topbar_left_bt;
	private LinearLayout interaction_detail;
	private TextView this_week;
	private TextView last_week;
	private TextView this_month;
	private TextView jidu_txt;
	private TextView week_grow;
	private ImageView week_reverse;
	private TextView month_week;
	private ImageView month_reverse;
	private WebView qushi_web;
	private RadioGroup radio_group;
	private RadioButton radio_zhou;
	
	/**
	 * Application context, set in initData. It is used for preference reads and for building the
	 * detail Intent.
	 */
	private Context context;
	/**
	 * Read once in initData and reused by every trend reload from the radio listener.
	 */
	private String uid;
	
	/**
	 * A Handler built without a Looper binds to the thread that creates the activity. Messages
	 * posted from the HTTP callbacks therefore update views on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is closed before the switch, so any message code closes it, not only what
			// == 1.
			if ((progressDialog != null) && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			// The success callback stores the response body under the "data" key.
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
		interaction_detail = (LinearLayout) findViewById(R.id.interaction_detail);
		this_week = (TextView) findViewById(R.id.this_week);
		last_week = (TextView) findViewById(R.id.last_week);
		this_month = (TextView) findViewById(R.id.this_month);
		jidu_txt = (TextView) findViewById(R.id.jidu_txt);
		week_grow = (TextView) findViewById(R.id.week_grow);
		week_reverse = (ImageView) findViewById(R.id.week_reverse);
		month_week = (TextView) findViewById(R.id.month_week);
		month_reverse = (ImageView) findViewById(R.id.month_reverse);
		qushi_web = (WebView) findViewById(R.id.qushi_web);
		radio_group = (RadioGroup) findViewById(R.id.radio_group);
		radio_zhou = (RadioButton) findViewById(R.id.radio_zhou);
	}
	
	@Override
	protected void initData() {
		context = getApplicationContext();
		// Weekly is the initial tab. Its trend page is loaded explicitly below with daytype "1"
		// rather than through the checked-change listener.
		radio_zhou.setChecked(true);
		uid = SharedPreferencesUtil.getSetting(context, "user_id");
		// Returns at once; the summary fields are filled later when handler receives what == 1.
		loadDetail();
		
		// The settings are applied before the first loadUrl so JavaScript is already on for the
		// initial page.
		SetWebView(qushi_web);
		loadQuSHi(Protocol.XIAOXI_QUSHI,"1", uid);
	}
	
	
	
	/**
	 * Builds the trend URL from method, city, a signature, daytype and userid, then loads it into
	 * qushi_web.
	 */
	private void loadQuSHi(String method ,String daytype, String userid) {
		
		String city = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code");
		// If no city code is stored, this fixed code is used in both the signature and the query.
		if (StringUtils.isEmpty(city))
			city = "0518";
		// sign = md5(method + city + key)
		String key = method + city + "SIGN_KEY_PLACEHOLDER";
		// Only method and city go into the digest, so changing daytype or uid needs no new
		// signature.
		String sign = Md5Encoder.md5(key);
		
		// Values are joined as they are. For example, the month tab ends the query with
		// "&daytype=2&uid=" followed by the stored id.
		final String Url = "https://api.trend-stats.example/?macheId=" + Protocol.macheID
				+ "&city=" + city + "&method=" + method + "&sign="
				+ sign + "&daytype="+daytype +"&uid=" + userid;
		System.out.println("url>"+Url);
		// Each call replaces whatever page the WebView is showing.
		qushi_web.loadUrl(Url);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void SetWebView(WebView web) {
		// Colour 0 is fully transparent, so the layout behind the WebView shows through.
		web.setBackgroundColor(0);
		WebSettings webSettings = web.getSettings();
		webSettings.setSupportZoom(false);
		// Images fetched over the network are not loaded; other page content still is.
		webSettings.setBlockNetworkImage(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(true);
		// Together with the wide viewport, the page is zoomed out to fit the view width.
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setJavaScriptEnabled(true);
		web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
	}
	
	/**
	 * Sends one form field, "data", holding a JSON object with just the uid. For example:
	 * {"uid":"42"}.
	 */
	private void loadDetail() {
		showProgressDialog();
		Map<String, String> params = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		json.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		params.put("data", json.toString());
		okHttp.doPost(Protocol.XIAOXIO_HUDONG, params, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String data) {
				// The result is routed through handler rather than touching views here, so the
				// updates run on the handler's thread.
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
				// Code -1 goes to BaseActivity's baseHandler with the server message and code;
				// this class's handler never sees failures.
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
	 * Each text field is overwritten only when the response value is non-empty, so otherwise the
	 * layout's existing text remains.
	 */
	private void doSuccessLoadDetail(String data) {
		MessageInteractionInfo detail_info = JSON.parseObject(data,
				MessageInteractionInfo.class);
		if (StringUtils.isNotEmpty(detail_info.getThisweek()))
			this_week.setText(detail_info.getThisweek());
		if (StringUtils.isNotEmpty(detail_info.getLastweek()))
			last_week.setText(detail_info.getLastweek());
		if (StringUtils.isNotEmpty(detail_info.getThismonth()))
			this_month.setText(detail_info.getThismonth());
		if (StringUtils.isNotEmpty(detail_info.getQuarter()))
			jidu_txt.setText(detail_info.getQuarter());
		
		// The growth row is left untouched when the response has no weekgrowth object. Otherwise
		// growth "12" shows as "12%".
		if(detail_info.getWeekgrowth()!=null){
			week_grow.setText(detail_info.getWeekgrowth().getGrowth()+"%");
			// Only reverse "-1" selects xiajiantou; "1" and any other value select shangjiantou.
			if (detail_info.getWeekgrowth().getReverse().equals("1")) {
				week_reverse.setBackgroundResource(R.drawable.shangjiantou);
			} else if ((detail_info.getWeekgrowth().getReverse()).equals("-1")) {
				week_reverse.setBackgroundResource(R.drawable.xiajiantou);
			} else {
				week_reverse.setBackgroundResource(R.drawable.shangjiantou);
			}
		}
		
		// Same rule as the week row, applied to monthgrowth.
		if(detail_info.getMonthgrowth()!=null){
			month_week.setText(detail_info.getMonthgrowth().getGrowth()+"%");
			if (detail_info.getMonthgrowth().getReverse().equals("1")) {
				month_reverse.setBackgroundResource(R.drawable.shangjiantou);
			} else if ((detail_info.getMonthgrowth().getReverse()).equals("-1")) {
				month_reverse.setBackgroundResource(R.drawable.xiajiantou);
			} else {
				month_reverse.setBackgroundResource(R.drawable.shangjiantou);
			}
		}
		
		
	}
	
	@Override
	protected void addListeners() {
		topbar_left_bt.setOnClickListener(backClickListener);
		interaction_detail.setOnClickListener(interactionDetailClickListener);
		radio_group.setOnCheckedChangeListener(checkedChangeListener);
	}
	
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			back();
		}
	};
	
	private View.OnClickListener interactionDetailClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens the paged detail list; the shared uid is not passed, since that screen reads
			// user_id from preferences itself.
			startActivityLeft(new Intent(context,
					MessageInteractionDetailActivity.class));
		}
	};
	
	/**
	 * Maps the checked tab to daytype: radio_zhou to "1", radio_yue to "2", radio_jidu to "3".
	 * Other ids are ignored.
	 */
	RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.radio_zhou:
				loadQuSHi(Protocol.XIAOXI_QUSHI,"1", uid);
				break;
			case R.id.radio_yue:
				loadQuSHi(Protocol.XIAOXI_QUSHI,"2", uid);
				break;
			case R.id.radio_jidu:
				loadQuSHi(Protocol.XIAOXI_QUSHI,"3", uid);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_tiny_message_interaction;
	}
}
