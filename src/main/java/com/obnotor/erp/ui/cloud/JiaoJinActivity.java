/*
 * Shows one user's or one team's JiaoJin figures: weekly and monthly totals with growth arrows,
 * conversion rates, a trend chart and the first five customers. initData reads the isTeam, teamUid
 * and teamName extras, then starts two POST requests (statistics and customer list) and loads the
 * chart page into a WebView. Each successful response is posted to handler as a Message whose what
 * code picks the parser: 1 for the list, 2 for the statistics; failures go to baseHandler with -1.
 * The isTeam flag chooses, for every request, between the team uid and the stored user_id.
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
 * @description: 在云端交金客户
 */
public class JiaoJinActivity extends BaseActivity {
	
	/**
	 * Application context set in initData; used for preference reads, the list adapter and the
	 * Intents built by the click listeners.
	 */
	private Context context;
	private LinearLayout topbar_left_bt;
	private ImageView team_txt;		// 切换团队按钮
	private TextView this_week; 	// 本周
	private TextView last_week; 	// 上周
	private TextView this_month; 	// 本月
	private TextView last_month; 	// 上月
	private TextView week_grow;		// week和上周比较
	private ImageView week_reverse;	// week和上周比较（箭头）
	private TextView month_week;	// month和上月比较
	private ImageView month_reverse;// month和上月比较（箭头）
    private RadioButton radio_zhou; // 默认周
    private WebView qushi_web; // 趋势图
    private MyListView type_list; // 交金客户列表
    private LinearLayout more_qushi; // 更多趋势
    
    private TextView jiaojin_num; // 交金
	private TextView dinggou_num; // 定购
	private TextView qianyue_num; // 签约
	private TextView guidang_num; // 归档
	
	private TextView zhuanhua_jiaojin; // 访问转化交金
	private TextView zhuanhua_dinggou; // 交金转化定购
	private TextView zhuanhua_banfen; // 有效转化比分
	
	private TextView top_title; // 顶部标题
	
	private RadioGroup radio_group;
	private LinearLayout type_more;
	private LinearLayout more_list;
	
	/**
	 * Last parsed list response, replaced on each list success.
	 */
	private IntentionDealCustomerInfo listInfo;
	
	/**
	 * Set from the "isTeam" extra; when true every request sends teamUid instead of the stored
	 * user_id.
	 */
	private boolean isTeam=false;
	private String teamUid;
	private String teamName;
	
	private View no_jiaojin;// 没有交金
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_cloud_jiaojin_customer;
	}
	@Override
	protected void initViews() {
		// Binds every view field; initData and addListeners both dereference these, so this must
		// run before them.
		topbar_left_bt=(LinearLayout) findViewById(R.id.topbar_left_bt);
		team_txt=(ImageView) findViewById(R.id.team_txt);
		this_week=(TextView) findViewById(R.id.this_week);
		last_week=(TextView) findViewById(R.id.last_week);
		this_month=(TextView) findViewById(R.id.this_month);
		last_month=(TextView) findViewById(R.id.last_month);
		week_grow=(TextView) findViewById(R.id.week_grow);
		week_reverse=(ImageView) findViewById(R.id.week_reverse);
		month_week=(TextView) findViewById(R.id.month_week);
		month_reverse=(ImageView) findViewById(R.id.month_reverse);
		radio_zhou=(RadioButton) findViewById(R.id.radio_zhou);
		qushi_web=(WebView) findViewById(R.id.qushi_web);
		type_list=(MyListView) findViewById(R.id.type_list);
		
		jiaojin_num=(TextView) findViewById(R.id.jiaojin_num);
		dinggou_num=(TextView) findViewById(R.id.dinggou_num);
		qianyue_num=(TextView) findViewById(R.id.qianyue_num);
		guidang_num=(TextView) findViewById(R.id.guidang_num);
		
		zhuanhua_jiaojin =(TextView) findViewById(R.id.zhuanhua_jiaojin);
		zhuanhua_dinggou =(TextView) findViewById(R.id.zhuanhua_dinggou);
		zhuanhua_banfen =(TextView) findViewById(R.id.zhuanhua_banfen);
		
		top_title =(TextView) findViewById(R.id.top_title);
		more_qushi =(LinearLayout) findViewById(R.id.more_qushi);
		radio_group =(RadioGroup) findViewById(R.id.radio_group);
		type_more =(LinearLayout) findViewById(R.id.type_more);
		more_list =(LinearLayout) findViewById(R.id.more_list);
		
		no_jiaojin = findViewById(R.id.no_jiaojin);
	}
	@Override
	protected void initData() {
		context=getApplicationContext();
		// A missing "isTeam" extra defaults to false, so the screen falls back to the signed-in
		// user's own data.
		isTeam=getIntent().getBooleanExtra("isTeam", false);
		teamUid=getIntent().getStringExtra("teamUid");
		teamName=getIntent().getStringExtra("teamName");
		radio_zhou.setChecked(true);// 默认选择周图表
		
		String role = SharedPreferencesUtil.getSetting(context, "role");
		// In team mode the switch-team button is always hidden. In personal mode the role "GuWen"
		// hides it, any other non-empty role shows it, and an empty role leaves the layout's own
		// visibility.
		if(isTeam){
			top_title.setText(teamName+"的交金");
			team_txt.setVisibility(View.GONE);
		}else{
			top_title.setText("交金");
			if(StringUtils.isNotEmpty(role)){
				if(role.equals("GuWen")){
					team_txt.setVisibility(View.GONE);
				}else{
					team_txt.setVisibility(View.VISIBLE);
				}
			}
		}
		// loadDetail opens the progress dialog that handler later dismisses; SetWebView configures
		// the WebView before loadQuSHi loads the first chart (daytype "1", matching the checked
		// week button).
		loadDetail();
		SetWebView(qushi_web);// 设置WebView
		loadQuSHi(Protocol.ORDER_QUSHI,"1",1);
		loadList();
	}
	
	// 获取交金客户
	private void loadList(){
		// Fetches only page 1 with pagesize 5, so at most five customers appear here; the full
		// list is reached through more_list.
		Map<String,String> param=new HashMap<>();
		JSONObject json=new JSONObject();
		
		String uid = SharedPreferencesUtil.getSetting(context, "user_id");
		// Team requests add isPerson 1 next to the team uid; personal requests send only the user
		// id.
		if(isTeam){
			json.put("uid", teamUid);
			json.put("isPerson", 1);
		}else{
			json.put("uid", uid);
		}
		json.put("type", 7);
		
		json.put("page", 1);// 第几页
		json.put("pagesize", 5);// 每页记录个数
		param.put("data", json.toString());
		// The result string is passed through a Message Bundle under "data", and handler turns it
		// into views.
		okHttp.doPost(Protocol.INTENTION_DEAL_CUSTOMER, param, new OkHttpManager.MyCallBack() {				
			@Override
			public void onSuccess(String result) {
				Message msg=new Message();
				msg.what=1;
				Bundle data=new Bundle();
				data.putString("data", result);
				msg.setData(data);
				handler.sendMessage(msg);
			}
			@Override
			public void onFailure(String errCode, String message) {
				Message msg=new Message();
				msg.what=-1;
				Bundle data=new Bundle();
				data.putString("message", message);
				data.putString("code", errCode);
				msg.setData(data);
				baseHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Receives successes from both loadList (what 1) and loadDetail (what 2). Any "data" string is
	 * read before the switch, so other codes are ignored.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// The dialog shown by loadDetail is dismissed by whichever success arrives first, list
			// or statistics.
			if(progressDialog!=null&&progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			String json = msg.getData().getString("data");
			switch (msg.what) {
			case 1:
				doSuccessLoadList(json);
				break;
				
			case 2:
				doSuccessLoadDetail(json);
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * 加载有交金客户
	 */
	private void doSuccessLoadList(String json){
		// A non-null getInten list shows the ListView and hides no_jiaojin; a null list does the
		// reverse. An empty but non-null list still takes the first branch.
		listInfo=JSON.parseObject(json, IntentionDealCustomerInfo.class);
		if(listInfo.getInten()!=null){
			type_list.setVisibility(View.VISIBLE);
			no_jiaojin.setVisibility(View.GONE);
			// The adapter receives a flag that is true only when the stored role equals "GuWen".
			boolean ifGuWen=false;
			String role = SharedPreferencesUtil.getSetting(context, "role");
			if(StringUtils.isNotEmpty(role)&&role.equals("GuWen")){
				ifGuWen=true;
			}
			OrderTypeAdapter adapter=new OrderTypeAdapter(context, listInfo.getInten(),ifGuWen,1);
			// Lets rows in the list call callPhone through guWenListener.
			adapter.setGuWenListener(guWenListener);
			type_list.setAdapter(adapter);
		}else{
			type_list.setVisibility(View.GONE);
			no_jiaojin.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 顾问拨打电话
	 */
	private IntentionCustomerGuWenListener guWenListener=new IntentionCustomerGuWenListener() {
		@Override
		public void callPhone(String phone) {
			System.out.println("call >>"+phone);
			// A null or empty number does nothing. Otherwise ACTION_DIAL opens the dialer with the
			// number filled in, without placing the call.
			if(StringUtils.isNotEmpty(phone)){
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + phone);
				intent.setData(data);
				JiaoJinActivity.this.startActivity(intent);
			}
		}
	};
	
	/**
	 * 添加趋势图数据
	 * @param method
	 * @param dayType
	 * @param cateType
	 */
	private void loadQuSHi(String method,String dayType,int cateType){
		// When no city_code is stored, the fixed default code is used so the URL and signature
		// still include a city.
		String city=SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code");
		if(StringUtils.isEmpty(city)){
			city="0518";// 默认
		}
		// The sign is the MD5 of method, city and a fixed string joined in that order. Changing
		// any of the three changes the sign.
		String sign=Md5Encoder.md5(method+city+"YOUR_SIGN_SALT");
		String macheId=Protocol.macheID;
		
		// cateType maps to the type query value: 1 gives 7, 2 gives 3, 3 gives 5, anything else
		// gives 12. Example: loadQuSHi(ORDER_QUSHI, "2", 1) sends daytype=2&type=7. Every call in
		// this class passes 1.
		int type=3;
		if(cateType==1){
			type=7;
		}else if(cateType==2){
			type=3;
		}else if(cateType==3){
			type=5;
		}else{
			type=12;
		}
		String user_id=SharedPreferencesUtil.getSetting(context, "user_id");
		String url;
		// The two URLs differ only in the uid parameter: teamUid in team mode, the stored user_id
		// otherwise.
		if(isTeam){
			url = "https://api.cloud-stats.example/?macheId="+macheId+"&city="+city+"&method="+method+"&sign="+sign+"&daytype="+dayType+"&type="+type+"&uid="+teamUid;
		}else{
			url = "https://api.cloud-stats.example/?macheId="+macheId+"&city="+city+"&method="+method+"&sign="+sign+"&daytype="+dayType+"&type="+type+"&uid="+user_id;
		}
		System.out.println("url>"+url);
		qushi_web.loadUrl(url);
	}
	
	/**
	 * 设置WebView
	 * @param wv
	 */
	private void SetWebView(WebView wv) {
		// A transparent background lets the chart sit on the layout's own background. The chart
		// page is loaded at overview width and cannot be zoomed.
		wv.setBackgroundColor(Color.TRANSPARENT);
		WebSettings ws = wv.getSettings();
		ws.setSupportZoom(false);
		// Network images are blocked, so only content drawn by the page, not fetched image files,
		// is shown.
		ws.setBlockNetworkImage(true);
		ws.setUseWideViewPort(true);
		ws.setBuiltInZoomControls(false);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setDefaultZoom(WebSettings.ZoomDensity.FAR); // 设置默认缩放方式尺寸是far
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// JavaScript must be on for the chart page to run its scripts.
		ws.setJavaScriptEnabled(true); // 让WebView能够执行javaScript
		wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染的优先级
	}
	
	/**
	 * 加载交金统计数据
	*/
	private void loadDetail(){
		// Shows the dialog that handler dismisses on the first successful response.
		showProgressDialog();
		Map<String,String> param=new HashMap<>();
		JSONObject json=new JSONObject();
		
		String uid = SharedPreferencesUtil.getSetting(context, "user_id");
		if(isTeam){
			json.put("uid", teamUid);
			json.put("isPerson", 1);
		}else{
			json.put("uid", uid);
		}
		
		// Sent with type 1; the response is parsed as OrderDataInfo in doSuccessLoadDetail.
		json.put("type", 1);
		param.put("data", json.toString());
		okHttp.doPost(Protocol.ORDER_CUSTOMER_DATA, param, new OkHttpManager.MyCallBack() {				
			@Override
			public void onSuccess(String result) {
				Message msg=new Message();
				msg.what=2;
				Bundle data=new Bundle();
				data.putString("data", result);
				msg.setData(data);
				handler.sendMessage(msg);
			}
			@Override
			public void onFailure(String errCode, String message) {
				Message msg=new Message();
				msg.what=-1;
				Bundle data=new Bundle();
				data.putString("message", message);
				data.putString("code", errCode);
				msg.setData(data);
				baseHandler.sendMessage(msg);
			}
		});
	}
	/**
	 * 显示交金统计数据
	 * @param json
	 */
	private void doSuccessLoadDetail(String json){
		// Each block runs only when its part of the response is present, so missing sections leave
		// the views as they were.
		OrderDataInfo info=JSON.parseObject(json, OrderDataInfo.class);
		if(info.getDynamic()!=null){
			this_week.setText(info.getDynamic().getThisweek());// 本周
			last_week.setText(info.getDynamic().getLastweek());// 上周
			this_month.setText(info.getDynamic().getThismonth());// 本月
			last_month.setText(info.getDynamic().getLastmonth());// 上月
		}
		// The growth value gets "%" appended. A reverse value of "1" gives an up arrow and red
		// text, "-1" a down arrow and green #009944, and anything else the same as "1". Example:
		// growth "12.5" with reverse "-1" shows "12.5%" in green with a down arrow.
		if(info.getWeekgrowth()!=null){
			week_grow.setText(info.getWeekgrowth().getGrowth()+"%");
			if(info.getWeekgrowth().getReverse().equals("1")){
				week_reverse.setBackgroundResource(R.drawable.shangjiantou);
				week_grow.setTextColor(getResources().getColor(R.color.red));
			}else if(info.getWeekgrowth().getReverse().equals("-1")){
				week_reverse.setBackgroundResource(R.drawable.xiajiantou);
				week_grow.setTextColor(Color.parseColor("#009944"));
			}else{// 默认上涨为红色
				week_reverse.setBackgroundResource(R.drawable.shangjiantou);
				week_grow.setTextColor(getResources().getColor(R.color.red));
			}
		}
		// Monthly growth follows the same reverse-to-arrow-and-colour rule as weekly growth.
		if(info.getMonthgrowth()!=null){
			month_week.setText(info.getMonthgrowth().getGrowth()+"%");
			if(info.getMonthgrowth().getReverse().equals("1")){
				month_reverse.setBackgroundResource(R.drawable.shangjiantou);
				month_week.setTextColor(getResources().getColor(R.color.red));
			}else if(info.getMonthgrowth().getReverse().equals("-1")){
				month_reverse.setBackgroundResource(R.drawable.xiajiantou);
				month_week.setTextColor(Color.parseColor("#009944"));
			}else{// 默认上涨为红色
				month_reverse.setBackgroundResource(R.drawable.shangjiantou);
				month_week.setTextColor(getResources().getColor(R.color.red));
			}
		}
		// Only the cvr value gets a "%" suffix; the jx and dg values are shown as received.
		if(info.getChange()!=null){
			zhuanhua_jiaojin.setText(info.getChange().getJx());// 访问转化交金
			zhuanhua_dinggou.setText(info.getChange().getDg());
			zhuanhua_banfen.setText(info.getChange().getCvr()+"%");
		}
	}
	
	@Override
	protected void addListeners() {
		// Connects the back button, chart period switch, the three "more" links and the team
		// switch button.
		topbar_left_bt.setOnClickListener(backClickListener);
		radio_group.setOnCheckedChangeListener(checkedChangeListener);// 表格切换监听
		type_more.setOnClickListener(typeMoreClickListener);// 更多分类
		more_list.setOnClickListener(moreListClickListener);// 更多订单
		more_qushi.setOnClickListener(qushiMoreClickListener);// 更多趋势
		team_txt.setOnClickListener(teamClickListener);// 切换团队
	}
	
	/**
	 * 返回事件
	*/
	private View.OnClickListener backClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			back();
		}
	};
	
	/**
	 * 表格切换事件
	*/
	RadioGroup.OnCheckedChangeListener checkedChangeListener=new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each period button reloads the chart with a new daytype: week "1", month "2",
			// quarter "3". cateType stays 1, so type is always 7.
			switch (checkedId) {
			case R.id.radio_yue:
				loadQuSHi(Protocol.ORDER_QUSHI,"2",1);
				break;
				
			case R.id.radio_zhou:
				loadQuSHi(Protocol.ORDER_QUSHI,"1",1);
				break;

			case R.id.radio_jidu:// 季度3个月
				loadQuSHi(Protocol.ORDER_QUSHI,"3",1);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 更多类型点击事件
	*/
	private View.OnClickListener typeMoreClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, MoreTypeDataActivity.class);
			// teamUid is forwarded only when non-empty, so in personal mode the target screen gets
			// no teamUid extra.
			if(StringUtils.isNotEmpty(teamUid)){
				intent.putExtra("teamUid", teamUid);
			}
			startActivityLeft(intent);
		}
	};
	
	/**
	 * 更多订单事件
	*/
	private View.OnClickListener moreListClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// type 1 is sent to the more-orders screen, along with teamUid when it is non-empty.
			Intent intent=new Intent(context, MoreOrderActivity.class);
			intent.putExtra("type", 1);
			if(StringUtils.isNotEmpty(teamUid)){
				intent.putExtra("teamUid", teamUid);
			}
			startActivityLeft(intent);
		}
	};
	
	/**
	 * 更多趋势事件
	*/
	private View.OnClickListener qushiMoreClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Uses the same teamUid rule as the other "more" links and also passes type 1.
			Intent intent=new Intent(context, MoreOrderQuShiActivity.class);
			if(StringUtils.isNotEmpty(teamUid)){
				intent.putExtra("teamUid", teamUid);
			}
			intent.putExtra("type", 1);
			startActivityLeft(intent);
		}
	};
	
	/**
	 * 切换团队
	*/
	private View.OnClickListener teamClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens the team picker with isJiaoJin true. No team data is passed; the picker
			// decides which team to show.
			Intent intent=new Intent(context, OrderTeamActivity.class);
			intent.putExtra("isJiaoJin", true);
			startActivityLeft(intent);
		}
	};
}
