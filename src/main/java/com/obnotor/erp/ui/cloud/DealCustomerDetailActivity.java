/*
 * Shows one customer's detail page. On start it reads the stored role and the intent's clientid
 * and type, then posts a detail request. The JSON reply fills the header, the tuifang, rengou and
 * qianyue sections, the comment list, the house grid, the customer_like fields and the cloud list.
 * Each network call passes its success to the handler field as a Message whose what code picks the
 * follow-up (reload, toast, or setResult and back); failures go to baseHandler. isZongJian, set
 * once in initData, decides whether the two bottom buttons open review popups or the qianyue and
 * tuifang popups. isRefresh records that a child screen returned result code 2, so that leaving
 * the page sets result 1.
 */
package com.obnotor.erp.ui.cloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.AppContext;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.AddHouseFangYuanAdapter;
import com.obnotor.erp.adapter.CustomerDetailCloudAdapter;
import com.obnotor.erp.adapter.CustomerDetailHouseAdapter;
import com.obnotor.erp.adapter.CustomerDetailTalkAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager.MyCallBack;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.CustomerDetailInfo;
import com.obnotor.erp.bean.CustomerDetailInfo.CustomerDetailCloudItemBean;
import com.obnotor.erp.bean.CustomerDetailInfo.CustomerDetailComentListBean;
import com.obnotor.erp.bean.CustomerDetailInfo.CustomerDetailHouseListBean;
import com.obnotor.erp.bean.FangYuanInfo;
import com.obnotor.erp.bean.FangYuanInfo.HxBean;
import com.obnotor.erp.bean.FyBean;
import com.obnotor.erp.popu.GouTongPopuWindow;
import com.obnotor.erp.popu.ShenHePopuWindow;
import com.obnotor.erp.popu.TuiFangPopuWindow;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.CircleImageView;
import com.obnotor.erp.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

//云单已成交客户详情页面
public class DealCustomerDetailActivity extends BaseActivity{
	
	private LinearLayout topbar_left_bt;
	private CircleImageView head_img;
	private TextView head_phone;
	private TextView head_type;
	private TextView customer_name;
	private TextView head_time;
	/**
	 * Rows handed to its adapter are capped by talkCount, which stays at 3 or fewer until
	 * more_goutong_layout is tapped.
	 */
	private ListView talk_list;
	/**
	 * Made visible only when the loaded comment list has more than three entries.
	 */
	private RelativeLayout more_goutong_layout;
	private ImageView show_more_goutong;
	/**
	 * Filled by setHouseList with an adapter that is also given isZongJian.
	 */
	private MyGridView house_gridview;
	private TextView like_hx;
	private TextView like_area;
	private TextView like_price;
	private TextView like_louceng;
	private TextView like_type;
	private TextView like_bankuai;
	private ListView cloud_list;
	/**
	 * add_house and customer_like are shown for the "GuWen" role and hidden for any other
	 * non-empty role and whenever type is 1.
	 */
	private RelativeLayout add_house;
	private RelativeLayout customer_like;
	/**
	 * no_talk, no_fangyuan and no_cloud each replace their list when the matching part of the
	 * reply is null.
	 */
	private TextView no_talk;
	private TextView no_fangyuan;
	private TextView no_cloud;
	
	private LinearLayout head_zhiyeguwen;		//总监查看客户时，顶部显示的专业顾问信息
	
	private LinearLayout top; 		//顶部区域，非总监时点击跳转客户资料
	private TextView zhiye_txt;
	
	/**
	 * Its visibility is recomputed from the loaded typeid and isZongJian on every successful load.
	 */
	private LinearLayout bottom_layout;
	/**
	 * tuifang_layout, rengou_layout and qianyue_layout are each shown only when their part of the
	 * reply is non-null.
	 */
	private LinearLayout tuifang_layout;
	private TextView tuifang_time;
	private TextView tuifang_content;
	private LinearLayout rengou_layout;
	private TextView rengou_time;
	private TextView rengou_money;
	private TextView rengou_content;
	private LinearLayout qianyue_layout;
	private TextView qianyue_time;
	private TextView qianyue_money;
	private TextView qianyue_house;
	private TextView qianyue_content;
	
	/**
	 * Its text and action depend on isZongJian: the not-pass review confirmation, or the qianyue
	 * popup.
	 */
	private Button bottom_one;
	/**
	 * Its text and action depend on isZongJian: the pass review confirmation, or the tuifang
	 * popup.
	 */
	private Button bottom_two;
	
	/**
	 * Opens GouTongPopuWindow; hidden for non-"GuWen" roles and for type 1.
	 */
	private RelativeLayout add_goutong;
	
	private AppContext appContext;
	
	/**
	 * True while the comment list is collapsed; moreTalkClickListener flips it on each tap and
	 * swaps the arrow icon to match.
	 */
	private boolean CanMoreGouTong = true;
	
	/**
	 * Row count passed to CustomerDetailTalkAdapter: the smaller of the list size and 3 after a
	 * load, or the full size when expanded.
	 */
	private int talkCount;
	
	/**
	 * Reply of the last successful detail load; the submit handlers read mobile, cname, fromtype
	 * and typeid from it, so they rely on a load having finished.
	 */
	private CustomerDetailInfo detailInfo;
	
	/**
	 * Replaced with a new instance, not updated, whenever the visible row count changes.
	 */
	private CustomerDetailTalkAdapter talkadapter;
	
	/**
	 * Application context taken in initData; used for toasts, adapters and the TextViews built
	 * inside the popups.
	 */
	private Context context;
	
	
	/**
	 * Read from the intent; sent with the detail load, the review, qianyue and tuifang requests,
	 * and passed to child screens.
	 */
	private String clientid;
	
	/**
	 * Supplies the hx entries that become selectable buttons in both popups.
	 */
	private FangYuanInfo fy_info;
	
	/**
	 * Each FyBean pairs a key with a content list; the entry whose key equals the selected hx id
	 * feeds the popup grid.
	 */
	private List<FyBean> list_fy;
	
	/**
	 * hx_id belongs to the addFangYuan popup and hx_id2 to the qianyue popup, so the two popups
	 * track their selections separately.
	 */
	private String hx_id,hx_id2;
	/**
	 * Ids of the picked grid items. They are reset to an empty string when another hx button is
	 * tapped, and an empty value blocks submission.
	 */
	private String fy_id,fy_id2;
	/**
	 * A single field shared by both popups. Each matching hx lookup replaces it, and both grid
	 * click handlers call setSeclection on whatever instance it holds.
	 */
	private AddHouseFangYuanAdapter adapter;
	
	private boolean isZongJian = false;			//判断当前是否是总监查看客户
	
	private int type = 0;					//为1时隐藏添加沟通、添加房源和客户意向按钮
	
	/**
	 * Rebuilt on every bottom-button tap; the click listeners reach the current instance only
	 * through this field and shenhe_popu.
	 */
	private TuiFangPopuWindow tuifang_popu;
	private ShenHePopuWindow shenhe_popu;
	/**
	 * Confirmation wording passed into ShenHePopuWindow.
	 */
	private String ShenHeText;
	
	/**
	 * Sent as "type" in the review requests: bottom_two sets 1 alongside the pass wording, and
	 * bottom_one sets 2 alongside the not-pass wording.
	 */
	private int shenheType;
	
	/**
	 * Set once a child screen returns result code 2; the back paths then call setResult(1) so the
	 * caller can see that something changed.
	 */
	private boolean isRefresh = false;
	
	
	/**
	 * Replaced on every add_goutong tap; gouyongItemCLickListener reads the typed text from the
	 * instance held here.
	 */
	private GouTongPopuWindow gouTongPopuWindow;
	
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_cloud_deal_customer_detail;
	}

	/**
	 * Binds every view field used later; each cast assumes the view type declared in
	 * activity_cloud_deal_customer_detail.
	 */
	@Override
	protected void initViews() {
		topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
		head_img = (CircleImageView) findViewById(R.id.head_img);
		head_phone = (TextView) findViewById(R.id.head_phone);
		head_type = (TextView) findViewById(R.id.head_type);
		customer_name = (TextView) findViewById(R.id.customer_name);
		head_time = (TextView) findViewById(R.id.head_time);
		talk_list = (ListView) findViewById(R.id.talk_list);
		more_goutong_layout = (RelativeLayout) findViewById(R.id.more_goutong_layout);
		show_more_goutong = (ImageView) findViewById(R.id.show_more_goutong);
		house_gridview = (MyGridView) findViewById(R.id.house_gridview);
		like_hx = (TextView) findViewById(R.id.like_hx);
		like_area = (TextView) findViewById(R.id.like_area);
		like_price = (TextView) findViewById(R.id.like_price);
		like_louceng = (TextView) findViewById(R.id.like_louceng);
		like_type = (TextView) findViewById(R.id.like_type);
		like_bankuai = (TextView) findViewById(R.id.like_bankuai);
		cloud_list = (ListView) findViewById(R.id.cloud_list);
		add_house = (RelativeLayout) findViewById(R.id.add_house);
		customer_like = (RelativeLayout) findViewById(R.id.customer_like);
		no_talk = (TextView) findViewById(R.id.no_talk);
		no_fangyuan = (TextView) findViewById(R.id.no_fangyuan);
		no_cloud = (TextView) findViewById(R.id.no_cloud);
		head_zhiyeguwen = (LinearLayout) findViewById(R.id.head_zhiyeguwen);
		top = (LinearLayout) findViewById(R.id.top);
		zhiye_txt = (TextView) findViewById(R.id.zhiye_txt);
		bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
		tuifang_layout = (LinearLayout) findViewById(R.id.tuifang_layout);
		tuifang_time = (TextView) findViewById(R.id.tuifang_time);
		tuifang_content = (TextView) findViewById(R.id.tuifang_content);
		rengou_layout = (LinearLayout) findViewById(R.id.rengou_layout);
		rengou_time = (TextView) findViewById(R.id.rengou_time);
		rengou_money = (TextView) findViewById(R.id.rengou_money);
		rengou_content = (TextView) findViewById(R.id.rengou_content);
		qianyue_layout = (LinearLayout) findViewById(R.id.qianyue_layout);
		qianyue_time = (TextView) findViewById(R.id.qianyue_time);
		qianyue_money = (TextView) findViewById(R.id.qianyue_money);
		qianyue_house = (TextView) findViewById(R.id.qianyue_house);
		qianyue_content = (TextView) findViewById(R.id.qianyue_content);
		bottom_one = (Button) findViewById(R.id.bottom_one);
		bottom_two = (Button) findViewById(R.id.bottom_two);
		add_goutong = (RelativeLayout) findViewById(R.id.add_goutong);
	}

	@Override
	protected void initData() {
		context = getApplicationContext();
		appContext = AppContext.getInstance();
		
		// Exactly "GuWen" leaves isZongJian false, and any other non-empty role sets it true. A
		// missing or empty role leaves isZongJian false and keeps the button texts and
		// visibilities from the layout.
		String role = SharedPreferencesUtil.getSetting(context, "role");
		
		if(StringUtils.isNotEmpty(role)){
			if(role.equals("GuWen") ){
				isZongJian = false;
				
				bottom_one.setText("添加签约");
				bottom_two.setText("退房");
				
				add_house.setVisibility(View.VISIBLE);
				customer_like.setVisibility(View.VISIBLE);
				head_zhiyeguwen.setVisibility(View.GONE);
				
			}else{
				isZongJian = true;
				
				bottom_one.setText("审核失败");
				bottom_two.setText("审核通过");
				
				add_goutong.setVisibility(View.GONE);
				add_house.setVisibility(View.GONE);
				customer_like.setVisibility(View.GONE);
				head_zhiyeguwen.setVisibility(View.VISIBLE);
			}
		}
		
		clientid = getIntent().getStringExtra("clientid");
		type = getIntent().getIntExtra("type", 0);
		
		// Runs after the role branch, so type 1 hides these three views even after the "GuWen"
		// branch has made two of them visible.
		if(type == 1){
			add_goutong.setVisibility(View.GONE);
			add_house.setVisibility(View.GONE);
			customer_like.setVisibility(View.GONE);
		}
		
		// fy_info and list_fy stay null when AppContext holds none; both popups then show no
		// house types when they are built.
		if(appContext.getFangYuanInfo() != null){
			fy_info = appContext.getFangYuanInfo();
		}
		
		if(appContext.getFyBean() != null){
			list_fy = appContext.getFyBean();
		}
		
		// Called last so that role, type and clientid are already in place when the request is
		// built.
		loadDetail(clientid);
	}
	
	/**
	 * Posts the JSON {uid, clientid, type} as the form field "data". The progress dialog shown
	 * here is dismissed by handler on any message, but failures are sent to baseHandler instead.
	 */
	private void loadDetail(String clientid){
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		object.put("clientid", clientid);
		object.put("type", type);
		map.put("data", object.toString());
		okHttp.doPost(Protocol.CUSTOMER_DETAIL, map, new MyCallBack(){

			// Wraps the raw reply in a Message with what 1, so that doSuccessLoadDetail runs
			// inside handler rather than in the callback.
			@Override
			public void onSuccess(String result) {
				Message msg = new Message();
				msg.what = 1;
				Bundle data = new Bundle();
				data.putString("data", result);
				msg.setData(data);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String errorCode, String msg) {
				Message msg2 = new Message();
				msg2.what = -1;
				Bundle data = new Bundle();
				data.putString("message", msg);
				data.putString("code", errorCode);
				msg2.setData(data);
				baseHandler.sendMessage(msg2);
			}
			
		});
	}
	
	
	/**
	 * Parses the reply with fastjson into CustomerDetailInfo and fills the page. getInfo() is used
	 * without a null check, so the reply must carry info. Each text is set only when its value is
	 * non-empty, so on a reload an emptied value leaves the earlier text in place.
	 */
	private void doSuccessLoadDetail(String result){
		detailInfo = JSON.parseObject(result, CustomerDetailInfo.class);
		
		if(StringUtils.isNotEmpty(detailInfo.getInfo().getAvatar())){
			imageLoader.displayImage(detailInfo.getInfo().getAvatar(), head_img,imageOptions);
		}
		if(StringUtils.isNotEmpty(detailInfo.getInfo().getMobile())){
			head_phone.setText(detailInfo.getInfo().getMobile());
		}
		if(StringUtils.isNotEmpty(detailInfo.getInfo().getType()) ){
			// For example, a type of "A" is shown as "[ A ]".
			head_type.setText("[ "+detailInfo.getInfo().getType()+" ]");
		}
		// Unlike most fields, an empty name writes "--" instead of keeping the old text.
		if(StringUtils.isNotEmpty(detailInfo.getInfo().getAmdinname())){
			zhiye_txt.setText(detailInfo.getInfo().getAmdinname());
		}else{
			zhiye_txt.setText("--");
		}
		 
		/**
		 * 以下是当类型是认购、签约、退房类型时，会出现审核的按钮
		 */
		 
		if(StringUtils.isNotEmpty(detailInfo.getInfo().getTypeid())){
			// A director gets the bar for typeid "3", "5" or "7", the values shenheClickListener
			// maps to the three review calls; others get it only for "4". For example, "5" shows
			// the bar to a director and hides it from anyone else. An empty typeid leaves the
			// visibility unchanged.
			if(isZongJian){
				if(detailInfo.getInfo().getTypeid().equals("3") || detailInfo.getInfo().getTypeid().equals("5") ||detailInfo.getInfo().getTypeid().equals("7")){
					bottom_layout.setVisibility(View.VISIBLE);
				}else{
					bottom_layout.setVisibility(View.GONE);
				}
			}else{
				if(detailInfo.getInfo().getTypeid().equals("4")){
					bottom_layout.setVisibility(View.VISIBLE);
				}else{
					bottom_layout.setVisibility(View.GONE);
				}
			}
		}
		
		//退房的信息
		if(detailInfo.getTuifang() != null){
			// Each section is toggled both ways, so a reload whose reply drops a section hides it
			// again.
			tuifang_layout.setVisibility(View.VISIBLE);
			if(StringUtils.isNotEmpty(detailInfo.getTuifang().getTime())){
				tuifang_time.setText(detailInfo.getTuifang().getTime());
			}
			if(StringUtils.isNotEmpty(detailInfo.getTuifang().getContent())){
				tuifang_content.setText(detailInfo.getTuifang().getContent());
			}
		}else{
			tuifang_layout.setVisibility(View.GONE);
		}
		
		//认购的信息
		if(detailInfo.getRengou() != null){
			rengou_layout.setVisibility(View.VISIBLE);
			if(StringUtils.isNotEmpty(detailInfo.getRengou().getTime())){
				rengou_time.setText(detailInfo.getRengou().getTime());
			}
			if(StringUtils.isNotEmpty(detailInfo.getRengou().getMoney())){
				rengou_money.setText(detailInfo.getRengou().getMoney());
			}
			if(StringUtils.isNotEmpty(detailInfo.getRengou().getContent())){
				rengou_content.setText(detailInfo.getRengou().getContent());
			}
		}else{
			rengou_layout.setVisibility(View.GONE);
		}
		
		//签约信息
		if(detailInfo.getQianyue() != null){
			qianyue_layout.setVisibility(View.VISIBLE);
			if(StringUtils.isNotEmpty(detailInfo.getQianyue().getTime())){
				qianyue_time.setText(detailInfo.getQianyue().getTime());
			}
			if(StringUtils.isNotEmpty(detailInfo.getQianyue().getMoney())){
				qianyue_money.setText(detailInfo.getQianyue().getMoney());
			}
			if(StringUtils.isNotEmpty(detailInfo.getQianyue().getHouse())){
				qianyue_house.setText(detailInfo.getQianyue().getHouse());
			}
			if(StringUtils.isNotEmpty(detailInfo.getQianyue().getContent())){
				qianyue_content.setText(detailInfo.getQianyue().getContent());
			}
		}else{
			qianyue_layout.setVisibility(View.GONE);
		}
		
		
		if(StringUtils.isNotEmpty(detailInfo.getInfo().getCname())){
			customer_name.setText(detailInfo.getInfo().getCname());
		}
		if(StringUtils.isNotEmpty(detailInfo.getInfo().getBooktime())){
			head_time.setText(detailInfo.getInfo().getBooktime());
			// Applied only when a booktime is present; parseColor reads forms such as "#RRGGBB"
			// and throws IllegalArgumentException on a string it cannot read.
			if(StringUtils.isNotEmpty(detailInfo.getInfo().getTimeColor())){
				head_time.setTextColor(Color.parseColor(detailInfo.getInfo().getTimeColor()));
			}
		}
		if(detailInfo.getComentList() != null){
			// A non-null but empty list still shows talk_list, with talkCount 0 and no_talk
			// hidden.
			talk_list.setVisibility(View.VISIBLE);
			no_talk.setVisibility(View.GONE);
			setTalkList(detailInfo.getComentList());
		}else{
			no_talk.setVisibility(View.VISIBLE);
			talk_list.setVisibility(View.GONE);
		}
		if(detailInfo.getHouselist() != null){
			no_fangyuan.setVisibility(View.GONE);
			house_gridview.setVisibility(View.VISIBLE);
			
			setHouseList(detailInfo.getHouselist());
		}else{
			no_fangyuan.setVisibility(View.VISIBLE);
			house_gridview.setVisibility(View.GONE);
		}
		if(detailInfo.getCustomerlike() != null){
			// When customerlike is null, the six like_ fields keep whatever text they already had.
			if(StringUtils.isNotEmpty(detailInfo.getCustomerlike().getHx())){
				like_hx.setText(detailInfo.getCustomerlike().getHx());
			}
			if(StringUtils.isNotEmpty(detailInfo.getCustomerlike().getArea())){
				like_area.setText(detailInfo.getCustomerlike().getArea());
			}
			if(StringUtils.isNotEmpty(detailInfo.getCustomerlike().getAllprice())){
				like_price.setText(detailInfo.getCustomerlike().getAllprice());
			}
			if(StringUtils.isNotEmpty(detailInfo.getCustomerlike().getLouceng())){
				like_louceng.setText(detailInfo.getCustomerlike().getLouceng());
			}
			if(StringUtils.isNotEmpty(detailInfo.getCustomerlike().getHousetype())){
				like_type.setText(detailInfo.getCustomerlike().getHousetype());
			}
			if(StringUtils.isNotEmpty(detailInfo.getCustomerlike().getBlockname())){
				like_bankuai.setText(detailInfo.getCustomerlike().getBlockname());
			}
		}
		if(detailInfo.getCloudItem() != null){
			no_cloud.setVisibility(View.GONE);
			cloud_list.setVisibility(View.VISIBLE);
			setCloudList(detailInfo.getCloudItem());
		}else{
			no_cloud.setVisibility(View.VISIBLE);
			cloud_list.setVisibility(View.GONE);			
		}
	}
	
	
	private void setTalkList(List<CustomerDetailComentListBean> list){
		// For example, 5 comments give talkCount 3 and show the expand layout, while 2 comments
		// give 2 and hide it.
		if(list.size() <= 3){
			talkCount = list.size();
			more_goutong_layout.setVisibility(View.GONE);
		}else{
			talkCount = 3;
			more_goutong_layout.setVisibility(View.VISIBLE);
		}
		talkadapter = new CustomerDetailTalkAdapter(context,list,talkCount);
		talk_list.setAdapter(talkadapter);
		// setListHeight is called after every setAdapter on talk_list and cloud_list, both here
		// and in moreTalkClickListener.
		setListHeight(talk_list);
	}
	
	private void setHouseList(List<CustomerDetailHouseListBean> list){
		// A local adapter, separate from the adapter field that the popups share.
		CustomerDetailHouseAdapter adapter = new CustomerDetailHouseAdapter(context, list,isZongJian);
		house_gridview.setAdapter(adapter);
	}
	
	private void setCloudList(List<CustomerDetailCloudItemBean> list){
		CustomerDetailCloudAdapter adapter = new CustomerDetailCloudAdapter(context,list);
		cloud_list.setAdapter(adapter);
		setListHeight(cloud_list);
	}

	@Override
	protected void addListeners() {
		// The same listeners serve both roles and branch on isZongJian or type inside.
		topbar_left_bt.setOnClickListener(backClickListener);
		more_goutong_layout.setOnClickListener(moreTalkClickListener);
		add_house.setOnClickListener(addHouseClickListener);
		customer_like.setOnClickListener(customerLikeClickListener);
		top.setOnClickListener(topClickListener);
		bottom_one.setOnClickListener(bottomOneClickListener);
		bottom_two.setOnClickListener(bottomTwoClickListener);
		add_goutong.setOnClickListener(zhiyeClickListener);
	}
	
	
	private View.OnClickListener zhiyeClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Built anew on every tap; gouyongItemCLickListener reads from the gouTongPopuWindow
			// field, so the field has to be assigned before the popup's buttons can fire.
			gouTongPopuWindow = new GouTongPopuWindow(DealCustomerDetailActivity.this,gouyongItemCLickListener);
			
			if (gouTongPopuWindow.isShowing()) {
				gouTongPopuWindow.dismiss();
			} else {
				gouTongPopuWindow.showAtLocation(add_goutong, Gravity.BOTTOM, 0, 0);
				showKeyboard();
			}
			// Restores window alpha to 1 on dismiss; every popup in this class gets the same
			// listener.
			gouTongPopuWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					backgroundAlpha(DealCustomerDetailActivity.this, 1f);
				}
			});
		}
	};
	
	
	
	private View.OnClickListener gouyongItemCLickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Dispatches on the id of the tapped button inside GouTongPopuWindow; any other id
			// does nothing.
			switch (v.getId()) {
			case R.id.cancel_btn:
				gouTongPopuWindow.dismiss();
				break;
			case R.id.post_btn:
				// Reads edit_content from the popup's own view; empty text shows a toast and keeps
				// the popup open.
				String content = ((EditText) gouTongPopuWindow.getContentView().findViewById(R.id.edit_content)).getText().toString();
				if(StringUtils.isNotEmpty(content)){
					gouTongPopuWindow.dismiss();
					// Sends the comment together with the loaded customer's mobile, cname and
					// fromtype; success arrives as what 6.
					addCustomer(detailInfo.getInfo().getMobile(), detailInfo.getInfo().getCname(), detailInfo.getInfo().getFromtype(), content);
				}else{
					CommonUtil.sendToast(context, "请输入沟通内容");
				}
				break;
			}
		}
	};
	
	
	/**
	 * Created in a field initializer, so it is bound to the thread that constructs the activity,
	 * the main thread, and handleMessage updates views there whatever thread the network callback
	 * ran on.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs for every code, although only loadDetail and addCustomer show a dialog.
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			// Holds the raw reply; only case 1 uses it.
			String result = msg.getData().getString("data");
			// 1 fills the page, 2 and 6 toast and reload, 3 toasts, sets result 1 and leaves, and
			// 4 and 5 only toast without reloading. Any other value is ignored.
			switch (msg.what) {
			case 1:
				doSuccessLoadDetail(result);
				break;
			case 2:
				CommonUtil.sendToast(context, "添加房源成功");
				loadDetail(clientid);
				break;
			case 3:
				CommonUtil.sendToast(context, "审核完成");
				setResult(1);
				back();
				break;
			case 4:
				CommonUtil.sendToast(context, "添加签约成功，请耐心等待审核···");
				break;
			case 5:
				CommonUtil.sendToast(context, "退房成功，请耐心等待审核···");
				break;
			case 6:
				CommonUtil.sendToast(context, "添加沟通内容成功");
				loadDetail(clientid);
				break;
			}
		};
	};
	
	
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Without isRefresh the page closes without calling setResult; onKeyDown applies the
			// same rule.
			if(isRefresh){
				setResult(1);
			}
			back();
		}
	};
	
	
	private View.OnClickListener moreTalkClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Toggles between the full list size and 3. The layout is only visible when there are
			// more than three comments, so 3 is always a valid collapsed count.
			if(CanMoreGouTong){
				talkCount = detailInfo.getComentList().size();
				talkadapter = new CustomerDetailTalkAdapter(context, detailInfo.getComentList(), talkCount);
				talk_list.setAdapter(talkadapter);
				setListHeight(talk_list);
				CanMoreGouTong = false;
				show_more_goutong.setImageResource(R.drawable.tipup);
			}else{
				talkCount = 3;
				talkadapter = new CustomerDetailTalkAdapter(context, detailInfo.getComentList(), talkCount);
				talk_list.setAdapter(talkadapter);
				setListHeight(talk_list);
				CanMoreGouTong = true;
				show_more_goutong.setImageResource(R.drawable.tipdown);
				
			}
		}
	};
	
	private View.OnClickListener addHouseClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// A new popup is built on each tap, and the window is dimmed during that build.
			PopupWindow popup = addFangYuanPopupWindow();
			if (popup.isShowing()) {
				popup.dismiss();
			} else {
				popup.showAtLocation(add_house, Gravity.CENTER, 0, 0);
			}
			popup.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					backgroundAlpha(DealCustomerDetailActivity.this, 1f);
				}
			});
		}
	};
	
	
	/**
	 * Inflates popu_add_fangyuan and adds one tappable TextView per hx entry. It fills
	 * fangyuan_grid from the FyBean whose key matches the selected hx id, and on post sends the
	 * picked fy_id through addFangYuan. The hx_id and fy_id fields carry the selection between the
	 * nested listeners.
	 */
	private PopupWindow addFangYuanPopupWindow() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.popu_add_fangyuan, null);
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth(); 		
		// For example, a display 1080 pixels wide gives 720; setWidth below then applies two
		// thirds of getPingMuWidth.
		int popupWidth = 2 * screenWidth / 3;        //宽度
		// 创建一个PopuWidow对象
		final PopupWindow pop_reply = new PopupWindow(contentView, popupWidth, LayoutParams.WRAP_CONTENT, false);
		// 使其聚集，要想监听菜单里控件的事件就必须要调用此方法
		pop_reply.setOutsideTouchable(true);
		// Focusable so the popup's buttons and grid receive taps; with outside touch enabled and a
		// background set, a tap outside closes it.
		pop_reply.setFocusable(true);
		pop_reply.setAnimationStyle(R.style.timepopwindow_anim_style);  //设置动画效果
		pop_reply.setWidth(2*getPingMuWidth()/3);       //设置显示宽度
		pop_reply.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);  //保持软键盘状态不变
		pop_reply.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);	     //防止软键盘遮盖popuwindow
		pop_reply.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// Dims the activity before the popup is shown; the caller's dismiss listener sets alpha
		// back to 1.
		backgroundAlpha(this, 0.5f);

		Button post_btn = (Button) contentView.findViewById(R.id.post_btn);
		Button cancel_btn = (Button) contentView.findViewById(R.id.cancel_btn);
		LinearLayout hx_content = (LinearLayout) contentView.findViewById(R.id.hx_content);
		final GridView fangyuan_grid = (GridView) contentView.findViewById(R.id.fangyuan_grid);
		
		// hx is null when fy_info is null. No hx buttons or grid adapter are then built, and only
		// post and cancel are wired.
		final List<HxBean> hx = fy_info != null ? fy_info.getHx() : null;
		final List<TextView> list_view = new ArrayList<TextView>();
		if(hx != null){
			for(int i=0;i<hx.size();i++){
				TextView tv = new TextView(context);
				// The first button starts highlighted, matching hx_id being set from entry 0 after
				// the loop.
				if(i == 0){
					tv.setBackgroundResource(R.drawable.border_blue_white_corners);
				}else{
					tv.setBackgroundColor(Color.parseColor("#EFEFEF"));
				}
				tv.setTextColor(Color.BLACK);
				// Each hx id must parse as an integer, or parseInt throws NumberFormatException
				// while the popup is being built.
				tv.setId(Integer.parseInt(hx.get(i).getHx_id()));
				tv.setTextSize(14);
				tv.setText(hx.get(i).getHx_name());
				tv.setGravity(Gravity.CENTER);
				tv.setWidth((int) context.getResources().getDimension(R.dimen.dimen_50_dip));
				
				// -2 is LayoutParams.WRAP_CONTENT for the width; the height comes from
				// dimen_35_dip.
				hx_content.addView(tv,-2,(int)context.getResources().getDimension(R.dimen.dimen_35_dip));
				list_view.add(tv);
				
				//户型点击事件
				tv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The tag is the button's index in both hx and list_view. For example,
						// tapping the second button gives tag 1, highlights list_view[1] only and
						// takes hx_id from hx[1].
						int tag = (Integer) v.getTag();
						for(int i=0;i<list_view.size();i++){
							if(i == tag){
								list_view.get(i).setBackgroundResource(R.drawable.border_blue_white_corners);
							}else{
								list_view.get(i).setBackgroundColor(Color.parseColor("#EFEFEF"));
							}
						}
						hx_id = hx.get(tag).getHx_id();
						// Clearing fy_id forces a fresh grid pick for the new hx before post will
						// submit.
						fy_id = "";
						// If several keys match, the last one wins; if none match, the adapter
						// field keeps its previous instance.
						for(int i=0;list_fy != null && i<list_fy.size();i++){
							if(hx_id.equals(list_fy.get(i).getKey())){
								adapter = new AddHouseFangYuanAdapter(context,list_fy.get(i).getContent());
							}
						}
						fangyuan_grid.setAdapter(adapter);
					}
				});
				tv.setTag(i);
			}
			// Starts on the first hx entry, so a non-null hx list needs at least one element.
			hx_id = hx.get(0).getHx_id();
			if(list_fy != null){
				for(int j=0;j<list_fy.size();j++){
					if(hx_id.equals(list_fy.get(j).getKey())){
						adapter = new AddHouseFangYuanAdapter(context,list_fy.get(j).getContent());
					}
				}
				fangyuan_grid.setAdapter(adapter);
				// Maps the tapped position to an id through the content list of the FyBean
				// matching hx_id, the same list the current adapter was built from.
				fangyuan_grid.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
						// Passes the position to the adapter and redraws the grid.
						adapter.setSeclection(position);
						adapter.notifyDataSetChanged();
						for(int i=0;i<list_fy.size();i++){
							if(hx_id.equals(list_fy.get(i).getKey())){
								fy_id = list_fy.get(i).getContent().get(position).getId();
							}
						}
					}
				});
			}
		}
		
		post_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Needs a picked grid item; otherwise a toast appears and the popup stays open.
				if(StringUtils.isNotEmpty(fy_id)){
					pop_reply.dismiss();
					// fy_id is passed as the fourth argument, which addFangYuan sends as
					// "houseid".
					addFangYuan(detailInfo.getInfo().getMobile(),detailInfo.getInfo().getCname(),detailInfo.getInfo().getFromtype(),fy_id);
				}else{
					CommonUtil.sendToast(context, "请选择房源");
				}
			}
		});
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop_reply.dismiss();
			}
		});
		
		return pop_reply;
	}
	
	
	//添加意向房源
	private void addFangYuan(String mobile,String cname,String fromtype,String hx_id){
		// Posts {uid, mobile, clientname, fromtype, houseid} to Protocol.ADD_CUSTOMER, the same
		// endpoint addCustomer uses with commcontent in place of houseid. Success is what 2, which
		// reloads the page; no progress dialog is shown.
		Map<String, String> map = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		object.put("mobile", mobile);
		object.put("clientname", cname);
		object.put("fromtype", fromtype);
		object.put("houseid", hx_id);		
		map.put("data", object.toString());
		okHttp.doPost(Protocol.ADD_CUSTOMER, map, new MyCallBack(){
			@Override
			public void onSuccess(String result) {
				Message msg = new Message();
				msg.what = 2;
				Bundle data = new Bundle();
				data.putString("data", result);
				msg.setData(data);
				handler.sendMessage(msg);
			}
			@Override
			public void onFailure(String errorCode, String msg) {
				Message msg2 = new Message();
				msg2.what = -1;
				Bundle data = new Bundle();
				data.putString("message", msg);
				data.putString("code", errorCode);
				msg2.setData(data);
				baseHandler.sendMessage(msg2);
			}
		});
	}
	
	/**
	 * Sets the whole window's alpha, from 0.0 to 1.0, and adds FLAG_DIM_BEHIND. The popups pass
	 * 0.5 when they are built and 1 when they are dismissed.
	 */
	public void backgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 2 counts and requestCode is not checked, so any child returning 2 marks
		// isRefresh and triggers a reload.
		if(resultCode == 2){
			isRefresh = true;
			loadDetail(clientid);
		}
	}
	
	private View.OnClickListener customerLikeClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Started with request code 2, so returning 2 from that screen reloads this page.
			Intent intent = new Intent(context, CustomerLikeActivity.class);
			intent.putExtra("clientid", clientid);
			startActivityLeft(intent, 2);
		}
	};
	
	private View.OnClickListener topClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Only a non-director viewing with a type other than 1 can open
			// CustomerInformationActivity; for everyone else, tapping the header does nothing.
			if(!isZongJian){
				if(type != 1){
					Intent intent = new Intent(context, CustomerInformationActivity.class);
					intent.putExtra("clientid", clientid);
					startActivityLeft(intent, 2);
				}
			}
		}
	};
	
	private View.OnClickListener bottomOneClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(isZongJian){
				//只有认购，签约，退房这几个选项可以显示审核
				shenheType = 2;
				// Sets the not-pass wording, paired with shenheType 2 in the eventual request.
				ShenHeText = "您确定不通过TA的审核吗？";
				shenhe_popu = new ShenHePopuWindow(DealCustomerDetailActivity.this,shenheClickListener,ShenHeText);
				int pingmuWidth = getPingMuWidth();
				shenhe_popu.setWidth(2 * pingmuWidth /3);
				// With Gravity.CENTER the popup is centred in the window; the view argument only
				// supplies the window it attaches to.
				shenhe_popu.showAtLocation(bottom_two, Gravity.CENTER, 0, 0);
				
				shenhe_popu.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss() {
						backgroundAlpha(DealCustomerDetailActivity.this, 1f);
					}
				});
			}else{
				//添加签约
				PopupWindow popup = addQianYuePopupWindow();
				// addQianYuePopupWindow has already dimmed the window by this point; dismissing
				// restores it.
				if (popup.isShowing()) {
					popup.dismiss();
				} else {
					popup.showAtLocation(bottom_one, Gravity.CENTER, 0, 0);
				}
				popup.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss() {
						backgroundAlpha(DealCustomerDetailActivity.this, 1f);
					}
				});
			}
		}
	};
	
	
	private View.OnClickListener shenheClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Post picks the endpoint from the loaded typeid: "3" calls shenHeRenGou, "5" calls
			// shenHeQianYue and "7" calls shenHeTuiFang. Any other typeid sends nothing, yet the
			// popup still closes.
			switch (v.getId()) {
			case R.id.cancel_btn:
				shenhe_popu.dismiss();
				break;
			case R.id.post_btn:
				if(StringUtils.isNotEmpty(detailInfo.getInfo().getTypeid())){
					if(detailInfo.getInfo().getTypeid().equals("3")){
						shenHeRenGou(clientid,shenheType);
					}else if(detailInfo.getInfo().getTypeid().equals("5")){
						shenHeQianYue(clientid,shenheType);
					}else if(detailInfo.getInfo().getTypeid().equals("7")){
						shenHeTuiFang(clientid,shenheType);
					}
				}
				shenhe_popu.dismiss();
				break;
			}
		}
	};
	
	/**
	 * Builds the qianyue popup the same way as addFangYuanPopupWindow, but with hx_id2 and fy_id2
	 * and two extra EditTexts for the amount and the remark; post calls addQianYue.
	 */
	@SuppressWarnings("static-access")
	private PopupWindow addQianYuePopupWindow() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.popu_add_qianyue, null);
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth(); 		
		int popupWidth = 2 * screenWidth / 3;        //宽度
		// 创建一个PopuWidow对象
		final PopupWindow pop_reply = new PopupWindow(contentView, popupWidth, LayoutParams.WRAP_CONTENT, false);
		// 使其聚集，要想监听菜单里控件的事件就必须要调用此方法
		pop_reply.setOutsideTouchable(true);
		pop_reply.setFocusable(true);
		pop_reply.setAnimationStyle(R.style.timepopwindow_anim_style);  //设置动画效果
		pop_reply.setWidth(2*getPingMuWidth()/3);       //设置显示宽度
		pop_reply.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);  //保持软键盘状态不变
		pop_reply.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);	     //防止软键盘遮盖popuwindow
		pop_reply.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// Dims the window before the popup is shown; the caller's dismiss listener restores it.
		backgroundAlpha(this, 0.5f);

		Button post_btn = (Button) contentView.findViewById(R.id.post_btn);
		Button cancel_btn = (Button) contentView.findViewById(R.id.cancel_btn);
		LinearLayout hx_content = (LinearLayout) contentView.findViewById(R.id.hx_content);
		final GridView fangyuan_grid = (GridView) contentView.findViewById(R.id.fangyuan_grid);
		final EditText edit_money = (EditText) contentView.findViewById(R.id.edit_money);
		final EditText edit_content = (EditText) contentView.findViewById(R.id.edit_content);
		
		final List<HxBean> hx = fy_info != null ? fy_info.getHx() : null;
		final List<TextView> list_view = new ArrayList<TextView>();
		if(hx != null){
			for(int i=0;i<hx.size();i++){
				TextView tv = new TextView(context);
				if(i == 0){
					tv.setBackgroundResource(R.drawable.border_blue_white_corners);
				}else{
					tv.setBackgroundColor(Color.parseColor("#EFEFEF"));
				}
				tv.setTextColor(Color.BLACK);
				// As in the other popup, every hx id must parse as an integer.
				tv.setId(Integer.parseInt(hx.get(i).getHx_id()));
				tv.setTextSize(14);
				tv.setText(hx.get(i).getHx_name());
				tv.setGravity(Gravity.CENTER);
				tv.setWidth((int) context.getResources().getDimension(R.dimen.dimen_50_dip));
				
				hx_content.addView(tv,-2,(int)context.getResources().getDimension(R.dimen.dimen_35_dip));
				list_view.add(tv);
				
				//户型点击事件
				tv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int tag = (Integer) v.getTag();
						for(int i=0;i<list_view.size();i++){
							if(i == tag){
								list_view.get(i).setBackgroundResource(R.drawable.border_blue_white_corners);
							}else{
								list_view.get(i).setBackgroundColor(Color.parseColor("#EFEFEF"));
							}
						}
						// Updates only hx_id2, so a selection made here does not change hx_id in
						// the addFangYuan popup.
						hx_id2 = hx.get(tag).getHx_id();
						fy_id2 = "";
						for(int i=0;list_fy != null && i<list_fy.size();i++){
							if(hx_id2.equals(list_fy.get(i).getKey())){
								adapter = new AddHouseFangYuanAdapter(context,list_fy.get(i).getContent());
							}
						}
						fangyuan_grid.setAdapter(adapter);
					}
				});
				tv.setTag(i);
			}
			// Starts on the first hx entry, so a non-null hx list needs at least one element.
			hx_id2 = hx.get(0).getHx_id();
			if(list_fy != null){
				for(int j=0;j<list_fy.size();j++){
					if(hx_id2.equals(list_fy.get(j).getKey())){
						adapter = new AddHouseFangYuanAdapter(context,list_fy.get(j).getContent());
					}
				}
				fangyuan_grid.setAdapter(adapter);
				fangyuan_grid.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
						adapter.setSeclection(position);
						adapter.notifyDataSetChanged();
						// Looks up the id through the content list matched by hx_id2, the same
						// list the adapter was built from.
						for(int i=0;i<list_fy.size();i++){
							if(hx_id2.equals(list_fy.get(i).getKey())){
								fy_id2 = list_fy.get(i).getContent().get(position).getId();
							}
						}
					}
				});
			}
		}
		
		post_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String money = edit_money.getText().toString();
				String content = edit_content.getText().toString();
				// Checks the amount first, then fy_id2, then the remark, and shows a toast at the
				// first gap. For example, an amount of "5000" with no grid pick shows 请选择房源 even
				// when a remark is typed.
				if(StringUtils.isNotEmpty(money)){
					
					if(StringUtils.isNotEmpty(fy_id2)){
						if(StringUtils.isNotEmpty(content)){
							pop_reply.dismiss();
							// The amount is sent exactly as typed, with no numeric check.
							addQianYue(clientid,content,money,fy_id2);
						}else{
							CommonUtil.sendToast(context, "请选择备注内容");
						}
					}else{
						CommonUtil.sendToast(context, "请选择房源");
					}
					
				}else{
					CommonUtil.sendToast(context, "请输入签约金额");
				}
				
			}
		});
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop_reply.dismiss();
			}
		});
		
		return pop_reply;
	}
	
	
	//审核认购信息
	private void shenHeRenGou(String clientId,int type){
		// Posts {uid, cid, type}, where type is shenheType; success is what 3. shenHeQianYue and
		// shenHeTuiFang send the same fields and differ only in endpoint.
		Map<String, String> map = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		object.put("cid", clientId);
		object.put("type", type);
		map.put("data", object.toString());
		okHttp.doPost(Protocol.SHENHE_RENGOU, map, new MyCallBack(){
			@Override
			public void onSuccess(String result) {
				Message msg = new Message();
				msg.what = 3;
				Bundle data = new Bundle();
				data.putString("data", result);
				msg.setData(data);
				handler.sendMessage(msg);
			}
			@Override
			public void onFailure(String errorCode, String msg) {
				Message msg2 = new Message();
				msg2.what = -1;
				Bundle data = new Bundle();
				data.putString("message", msg);
				data.putString("code", errorCode);
				msg2.setData(data);
				baseHandler.sendMessage(msg2);
			}
		});
	}
	
	//审核签约信息
	private void shenHeQianYue(String clientId,int type){
		// Same request as shenHeRenGou, sent to Protocol.SHENHE_QIANYUE.
		Map<String, String> map = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		object.put("cid", clientId);
		object.put("type", type);
		map.put("data", object.toString());
		okHttp.doPost(Protocol.SHENHE_QIANYUE, map, new MyCallBack(){
			@Override
			public void onSuccess(String result) {
				Message msg = new Message();
				msg.what = 3;
				Bundle data = new Bundle();
				data.putString("data", result);
				msg.setData(data);
				handler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(String errorCode, String msg) {
				Message msg2 = new Message();
				msg2.what = -1;
				Bundle data = new Bundle();
				data.putString("message", msg);
				data.putString("code", errorCode);
				msg2.setData(data);
				baseHandler.sendMessage(msg2);
			}
		});
	}
	
	//审核退房信息
	private void shenHeTuiFang(String clientId,int type){
		// Same request as shenHeRenGou, sent to Protocol.SHENHE_TUIFANG.
		Map<String, String> map = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		object.put("cid", clientId);
		object.put("type", type);
		map.put("data", object.toString());
		okHttp.doPost(Protocol.SHENHE_TUIFANG, map, new MyCallBack(){
			@Override
			public void onSuccess(String result) {
				Message msg = new Message();
				msg.what = 3;
				Bundle data = new Bundle();
				data.putString("data", result);
				msg.setData(data);
				handler.sendMessage(msg);
			}
			@Override
			public void onFailure(String errorCode, String msg) {
				Message msg2 = new Message();
				msg2.what = -1;
				Bundle data = new Bundle();
				data.putString("message", msg);
				data.putString("code", errorCode);
				msg2.setData(data);
				baseHandler.sendMessage(msg2);
			}
		});
	}
	
	//添加签约
	private void addQianYue(String clientId,String content,String money,String houseId){
		// Posts {uid, cid, commcontent, money, houseid}; success is what 4, which only shows a
		// toast and does not reload the page.
		Map<String, String> map = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		object.put("cid", clientId);
		object.put("commcontent", content);
		object.put("money", money);
		object.put("houseid", houseId);
		map.put("data", object.toString());
		okHttp.doPost(Protocol.ADD_QIANYUE, map, new MyCallBack(){
			@Override
			public void onSuccess(String result) {
				Message msg = new Message();
				msg.what = 4;
				Bundle data = new Bundle();
				data.putString("data", result);
				msg.setData(data);
				handler.sendMessage(msg);
			}
			@Override
			public void onFailure(String errorCode, String msg) {
				Message msg2 = new Message();
				msg2.what = -1;
				Bundle data = new Bundle();
				data.putString("message", msg);
				data.putString("code", errorCode);
				msg2.setData(data);
				baseHandler.sendMessage(msg2);
			}
		});
	}
	
	//退房
	private void tuiFang(String clientId,String content){
		// Posts {uid, cid, commcontent} with the reason text; success is what 5, which only shows
		// a toast.
		Map<String, String> map = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		object.put("cid", clientId);
		object.put("commcontent", content);
		map.put("data", object.toString());
		okHttp.doPost(Protocol.TUI_FANG, map, new MyCallBack(){
			
			@Override
			public void onSuccess(String result) {
				Message msg = new Message();
				msg.what = 5;
				Bundle data = new Bundle();
				data.putString("data", result);
				msg.setData(data);
				handler.sendMessage(msg);
			}
			@Override
			public void onFailure(String errorCode, String msg) {
				Message msg2 = new Message();
				msg2.what = -1;
				Bundle data = new Bundle();
				data.putString("message", msg);
				data.putString("code", errorCode);
				msg2.setData(data);
				baseHandler.sendMessage(msg2);
			}
		});
	}
	
	//添加沟通内容
	private void addCustomer(String mobile,String cname,String fromtype,String content){
		// The only request besides loadDetail that shows the progress dialog; success is what 6,
		// which reloads the page so the new comment appears.
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		object.put("mobile", mobile);
		object.put("clientname", cname);
		object.put("fromtype", fromtype);
		object.put("commcontent", content);
		map.put("data", object.toString());
		okHttp.doPost(Protocol.ADD_CUSTOMER, map, new MyCallBack(){
			@Override
			public void onSuccess(String result) {
				Message msg = new Message();
				msg.what = 6;
				Bundle data = new Bundle();
				data.putString("data", result);
				msg.setData(data);
				handler.sendMessage(msg);
			}
			@Override
			public void onFailure(String errorCode, String msg) {
				Message msg2 = new Message();
				msg2.what = -1;
				Bundle data = new Bundle();
				data.putString("message", msg);
				data.putString("code", errorCode);
				msg2.setData(data);
				baseHandler.sendMessage(msg2);
			}
		});
	}
	
	
	private View.OnClickListener bottomTwoClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(isZongJian){
				// Sets the pass wording, paired with shenheType 1 in the eventual request.
				shenheType = 1;
				ShenHeText = "您确定通过TA的审核吗？";
				shenhe_popu = new ShenHePopuWindow(DealCustomerDetailActivity.this,shenheClickListener,ShenHeText);
				int pingmuWidth = getPingMuWidth();
				shenhe_popu.setWidth(2 * pingmuWidth /3);
				shenhe_popu.showAtLocation(bottom_two, Gravity.CENTER, 0, 0);
				
				shenhe_popu.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss() {
						backgroundAlpha(DealCustomerDetailActivity.this, 1f);
					}
				});
			}else{
				// Rebuilt on every tap; tuifangClickListener reads the reason text from the
				// instance held in tuifang_popu.
				tuifang_popu = new TuiFangPopuWindow(DealCustomerDetailActivity.this,tuifangClickListener);
				int pingmuWidth = getPingMuWidth();
				tuifang_popu.setWidth(2 * pingmuWidth /3);
				tuifang_popu.showAtLocation(bottom_two, Gravity.CENTER, 0, 0);
				
				tuifang_popu.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss() {
						backgroundAlpha(DealCustomerDetailActivity.this, 1f);
					}
				});
			}
		}
	};
	
	
	private View.OnClickListener tuifangClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Dispatches on the id of the tapped button inside TuiFangPopuWindow.
			switch (v.getId()) {
			case R.id.cancel_btn:
				tuifang_popu.dismiss();
				break;
			case R.id.post_btn:
				String content = ((EditText) tuifang_popu.getContentView().findViewById(R.id.edit_content)).getText().toString();
				// An empty reason shows a toast and keeps the popup open; otherwise it closes and
				// tuiFang is sent.
				if(StringUtils.isNotEmpty(content)){
					tuifang_popu.dismiss();
					tuiFang(clientid,content);
				}else{
					CommonUtil.sendToast(context, "请输入退房理由");
				}
				break;
				
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key follows the same isRefresh rule as the top-bar button. The method returns
		// false for every key and never calls super.
		if(keyCode == event.KEYCODE_BACK){
			if(isRefresh){
				setResult(1);
			}
			back();
		}
		return false;
	}
}
