/*
 * Shows one order, with its room, prices, payments and review history, and lets the current user
 * move the order to its next stage. The integer status from the launching intent, together with
 * the "role" setting, decides in setLayout which sections, title and action button appear;
 * initData then requests the order detail, and for status 14 also the room tree. Each request
 * posts one JSON "data" field; its success callback forwards the body to the Handler under a
 * numbered message code, while failures go to baseHandler. The Handler either fills the views, or
 * reacts to a finished action by revealing a review section and reloading the detail, or closes
 * the screen with result 1. isRefresh records that an action succeeded, so leaving by back also
 * passes result 1 to the caller.
 */
package com.obnotor.erp.ui.cloud;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.OrderDetailDiscountAdapter;
import com.obnotor.erp.adapter.OrderDetailFuKuanAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.OrderDetailInfo;
import com.obnotor.erp.dialog.AddFangYuanDialog;
import com.obnotor.erp.dialog.DoDialog;
import com.obnotor.erp.dialog.JjdsDialog;
import com.obnotor.erp.dialog.TuiKuanDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.performance.DanYuanInfo;
import com.obnotor.erp.ui.performance.FangHaoInfo;
import com.obnotor.erp.ui.performance.LouDongInfo;
import com.obnotor.erp.widget.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Uses okHttp, progressDialog, showProgressDialog, baseHandler, back and startActivityLeft from
 * BaseActivity, and fills in its initViews, initData, addListeners and getContentLayoutId hooks.
 */
public class OrderDetailActivity extends BaseActivity{

	/**
	 * status is read once from the intent, defaulting to 14, and is never reassigned, so after an
	 * action the handler adjusts views directly instead of re-running setLayout. cancelType,
	 * defaulting to 1, is read only for status 4: 1 keeps the short cancelled view and reads
	 * gold_remark, and any other value also shows the review and room sections and reads
	 * house_remark.
	 */
	private int status,cancelType;
	/**
	 * Text fields filled by doSuccessLoadDetail. Most get "--" when their source value is empty,
	 * but review names and times are copied as they are whenever their sub-object exists.
	 */
	private TextView order_num,qianyue_price,zhiye_guwen,qianyue_time,beizhu_txt,recommended_mobile,
	cusomter_name,jiaojin_shenhe,dinggou_shenhe,qianyue_shenhe,shoufu_price,daikuan_price,qianyue_money,
	quankuan_time,cj_price,yhcj_price,sfz_num,gyr_num,ht_num,tuifang_time,tuifang_liyou,tuifang_shenhe,
	tuikuan_time,tuikuan_liyou,tuikuan_shenhe,jiaojin_shenhe_time,dinggou_shenhe_time,qianyue_shenhe_time,
	qianyue_time_txt,tuifang_shenhe_time,tuikuan_shenhe_time,
	fangyuan_price,fangyuan_txt,guapai_price,huxing_txt,leixing_txt,louceng_txt,mj_txt,guapai_danjia,cancel_remark,cancel_time,fukuan_none,cenggao_txt,
	tuiding_shenhe,tuiding_liyou,tuiding_time,tuiding_shenhe_time,guidang_shenhe,guidang_shenhe_time; 
	/**
	 * Section containers whose visibility setLayout picks per status. Handler cases 5, 8, 10, 12
	 * and 13 later reveal one more review section before the detail is reloaded.
	 */
	private LinearLayout shenhe_layout,room_layout,order_price_layout,shoufu_layout,daikuan_layout,
	cj_layout,sfz_layout,gyr_layout,ht_layout,tuifang_layout,tuikuan_layout,cancel_layout,
	discount_layout,yhcj_layout,fukuan_layout,sigh_layout,dingdan_layout,dgsh_layout,qysh_layout,gdsh_layout,
	qianyue_layout,tksh_layout,guidang_layout,qianyue_time_layout,tuiding_layout,beizhu_layout,
	tdsh_layout,tfsh_layout;
	private LinearLayout topbar_left_bt;
	/**
	 * The single action button. Its text, background and visibility come from setLayout and a few
	 * handler cases, and btnClickListener decides what a tap does from status and role.
	 */
	private Button ok_bt;
	private TextView top_title;
	/**
	 * Clickable control that opens a reason dialog. setLayout makes it visible only in statuses
	 * 14, 5 and 9 for a non-zero role, and isFangYuan or isQr hide it again.
	 */
	private ImageView tuikuan_txt;
	/**
	 * Each of the first six is toggled together with the *_layout that has the same prefix;
	 * order_view is only bound.
	 */
	private View dgsh_view,gdsh_view,qysh_view,tksh_view,tfsh_view,tdsh_view,order_view;
	private ListView discount_list;
	/**
	 * isZiJin comes from the intent (default false). For a role-0 user in status 8 it chooses
	 * between the ZiJin and HeTong approvals and hides sigh_layout while true; handler case 9
	 * clears it. isRefresh starts false and is set by every successful action and by a child
	 * result of 1. isWuXiao, isFangYuan and isQr also come from the intent: they gray the customer
	 * name and block its detail link, and the last two also hide both action controls.
	 */
	private boolean isZiJin,isRefresh = false,isWuXiao,isFangYuan,isQr;
	/**
	 * Order id from the intent. The detail is loaded only when it is non-empty, and every request
	 * sends it under "id".
	 */
	private String id;
	/**
	 * Building, unit and room tree for the booking dialog. It stays null until
	 * doSuccessLoadFangYuan finds a non-empty "floorsUnit", and the status 14 button does nothing
	 * while it is null.
	 */
	private List<LouDongInfo> loudongList;
	private MyListView guidang_list;
	/**
	 * Shown by handler case 7 after a room is booked. Its confirm, its cancel and, through
	 * dismissListener, its dismissal all close the screen with result 1.
	 */
	private DoDialog doDialog;
	/**
	 * Set only by doSuccessLoadDetail. The status 5 button and the customer-name link read it, so
	 * both need the detail response to have arrived first.
	 */
	private OrderDetailInfo detailInfo;
	/**
	 * Application context, set at the start of initData because setLayout and every request read
	 * SharedPreferences through it. Dialogs get OrderDetailActivity.this instead, since a dialog
	 * window needs an activity.
	 */
	private Context context;
	/**
	 * Created while the activity is constructed, so this no-argument Handler posts to that
	 * thread's looper, and the network callbacks can update views from here. Codes: 1 room tree, 2
	 * detail, 3 TuiKuan, 4 TuiDing with remarks, 5 TuiFang with type, 6 JiaoJin, 7 DingGou, 8
	 * CheckDingGou, 9 ZiJin, 10 HeTong, 11 TuiFang with remarks, 12 GuiDang, 13 TuiDing with type.
	 * Any other code falls through.
	 */
	private Handler handler = new Handler(){
		@SuppressWarnings("deprecation")
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Only successful responses are sent to this handler; failures go to baseHandler with
			// code -1, so this dismissal covers only the success path.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			Bundle bundle = msg.getData();
			// "data" holds the raw response body, and only codes 1 and 2 parse it.
			String data = bundle.getString("data");
			// Only TuiKuan and CheckDingGou put "type" into the bundle. For every other message getInt returns its
			// default of 0.
			int type = bundle.getInt("type");
			switch (msg.what) {
			case 1:
				doSuccessLoadFangYuan(data);
				break;
				
			case 2:
				doSuccessLoadDetail(data);
				break;
				
			case 3:
				// Each action case marks isRefresh, so a later back press still returns result 1
				// even where the screen stays open.
				isRefresh = true;
				
				CommonUtil.sendToast(context, "退款成功");
				// Type 2 is the role-0 approval from status 15: the screen stays open with the new
				// title and no button. Type 1, the request sent from the reason dialog, closes the
				// screen with result 1.
				if (type==2) {
					ok_bt.setVisibility(View.GONE);
					top_title.setText("退款");
				}else{
					setResult(1);
					back();
				}
				break;

			case 4:
				isRefresh = true;
				
				CommonUtil.sendToast(context, "退订成功");
				setResult(1);
				back();
				break;
				
			case 5:
				// Comes from the role-0 TuiFang(id, 1) in status 6. The tfsh review section is
				// revealed, and the reload fills in its reviewer and time.
				isRefresh = true;
				
				CommonUtil.sendToast(context, "退房成功");
				ok_bt.setVisibility(View.GONE);
				tfsh_layout.setVisibility(View.VISIBLE);
				tfsh_view.setVisibility(View.VISIBLE);
				top_title.setText("退房");
				doSuccessGuiDang();
				break;
				
			case 6:
				isRefresh = true;
				
				CommonUtil.sendToast(context, "操作成功");
				// Both branches close with result 1, so the JiaoJin approval and both JiaoJin
				// cancellations end the same way.
				if (type==1) {
					setResult(1);
					back();
				}else{
					setResult(1);
					back();
				}
				break;
				
			case 7:
				isRefresh = true;
				
				// Handled through doDialog instead of a toast; whichever way the user leaves that
				// dialog, the screen closes with result 1.
				doDialog.show();
				break;
				
			case 8:
				isRefresh = true;
				
				CommonUtil.sendToast(context, "操作成功");
				// Type 1 is the approval from status 3: the order and dgsh sections appear and the
				// detail reloads. Type 2, the cancellation, closes the screen with result 1.
				if (type==1) {
					dingdan_layout.setVisibility(View.VISIBLE);
					dgsh_layout.setVisibility(View.VISIBLE);
					dgsh_view.setVisibility(View.VISIBLE);
					ok_bt.setVisibility(View.GONE);
					top_title.setText("订购");
					doSuccessGuiDang();
				}else{
					setResult(1);
					back();
				}
				break;
				
			case 9:
				isRefresh = true;
				
				CommonUtil.sendToast(context, "操作成功");
				// Comes from ZiJin(id, 1) in status 8. The button stays live, and clearing isZiJin
				// turns it into the second step: the next tap, still in status 8 with role 0,
				// opens the HeTong confirmation instead of ZiJin.
				sigh_layout.setVisibility(View.VISIBLE);
				ok_bt.setBackground(getResources().getDrawable(R.drawable.border_blue_corners_2dp));
				ok_bt.setText("审核通过");
				isZiJin = false;
				break;

			case 10:
				isRefresh = true;
				
				CommonUtil.sendToast(context, "操作成功");
				top_title.setText("签约");
				qysh_layout.setVisibility(View.VISIBLE);
				qysh_view.setVisibility(View.VISIBLE);
				ok_bt.setVisibility(View.GONE);
				// doSuccessHeTong reloads the detail so the newly shown qysh section gets its
				// reviewer and time.
				doSuccessHeTong();
				break;
				
			case 11:
				isRefresh = true;
				
				// Reached from TuiFang(id, remarks), which the status 9 reason dialog calls; the
				// screen closes instead of reloading.
				CommonUtil.sendToast(context, "退房成功");
				setResult(1);
				back();
				break;
				
			case 12:
				isRefresh = true;
				
				CommonUtil.sendToast(context, "操作成功");
				top_title.setText("归档");
				gdsh_layout.setVisibility(View.VISIBLE);
				gdsh_view.setVisibility(View.VISIBLE);
				ok_bt.setVisibility(View.GONE);
				doSuccessGuiDang();
				break;
				
			case 13:
				isRefresh = true;
				
				CommonUtil.sendToast(context, "操作成功");
				top_title.setText("退订");
				tdsh_layout.setVisibility(View.VISIBLE);
				tdsh_view.setVisibility(View.VISIBLE);
				ok_bt.setVisibility(View.GONE);
				// Comes from the role-0 TuiDing(id, 1) in status 18. The tdsh section is revealed
				// and then filled by the reload.
				doSuccessTuiDing();
				break;
				
			default:
				break;
			}
		};
	};
	
	@Override
	protected void initViews() {
		// Binds every widget of activity_cloud_order_detail. setLayout, doSuccessLoadDetail and
		// addListeners dereference these fields directly, so they rely on this method having run
		// first.
		dgsh_view = findViewById(R.id.dgsh_view);
		qysh_view = findViewById(R.id.qysh_view);
		gdsh_view = findViewById(R.id.gdsh_view);
		tksh_view = findViewById(R.id.tksh_view);
		tdsh_view = findViewById(R.id.tdsh_view);
		tfsh_view = findViewById(R.id.tfsh_view);
	    tuifang_shenhe_time = (TextView) findViewById(R.id.tuifang_shenhe_time);
	    tuiding_shenhe_time = (TextView) findViewById(R.id.tuiding_shenhe_time);
	    tuikuan_shenhe_time = (TextView) findViewById(R.id.tuikuan_shenhe_time);
	    fukuan_none = (TextView) findViewById(R.id.fukuan_none);
	    beizhu_layout = (LinearLayout) findViewById(R.id.beizhu_layout);
	    tuifang_shenhe = (TextView) findViewById(R.id.tuifang_shenhe);
	    tfsh_layout = (LinearLayout) findViewById(R.id.tfsh_layout);
	    tdsh_layout = (LinearLayout) findViewById(R.id.tdsh_layout);
	    tuiding_shenhe = (TextView) findViewById(R.id.tuiding_shenhe);
	    tuiding_liyou = (TextView) findViewById(R.id.tuiding_liyou);
	    tuiding_time = (TextView) findViewById(R.id.tuiding_time);
	    tuiding_layout = (LinearLayout) findViewById(R.id.tuiding_layout);
	    tksh_layout = (LinearLayout) findViewById(R.id.tksh_layout);
	    tuikuan_shenhe = (TextView) findViewById(R.id.tuikuan_shenhe);
	    cancel_remark = (TextView) findViewById(R.id.cancel_remark);
	    cancel_time = (TextView) findViewById(R.id.cancel_time);
	    cancel_layout = (LinearLayout) findViewById(R.id.cancel_layout);
	    guidang_shenhe = (TextView) findViewById(R.id.guidang_shenhe);
	    guidang_shenhe_time = (TextView) findViewById(R.id.guidang_shenhe_time);
	    gdsh_layout = (LinearLayout) findViewById(R.id.gdsh_layout);
	    qysh_layout = (LinearLayout) findViewById(R.id.qysh_layout);
	    dgsh_layout = (LinearLayout) findViewById(R.id.dgsh_layout);
	    qianyue_shenhe = (TextView) findViewById(R.id.qianyue_shenhe);
	    qianyue_shenhe_time = (TextView) findViewById(R.id.qianyue_shenhe_time);
	    sigh_layout = (LinearLayout) findViewById(R.id.sigh_layout);
	    fukuan_layout = (LinearLayout) findViewById(R.id.fukuan_layout);
	    qianyue_money = (TextView) findViewById(R.id.qianyue_money);
	    yhcj_price = (TextView) findViewById(R.id.yhcj_price);
	    yhcj_layout = (LinearLayout) findViewById(R.id.yhcj_layout);
	    dinggou_shenhe = (TextView) findViewById(R.id.dinggou_shenhe);
	    dinggou_shenhe_time = (TextView) findViewById(R.id.dinggou_shenhe_time);
		shenhe_layout = (LinearLayout) findViewById(R.id.shenhe_layout);
		jiaojin_shenhe = (TextView) findViewById(R.id.jiaojin_shenhe);
		jiaojin_shenhe_time = (TextView) findViewById(R.id.jiaojin_shenhe_time);
		discount_list = (ListView) findViewById(R.id.discount_list);
		qianyue_time_txt = (TextView) findViewById(R.id.qianyue_time_txt);
		qianyue_time_layout = (LinearLayout) findViewById(R.id.qianyue_time_layout);
		quankuan_time = (TextView) findViewById(R.id.quankuan_time);
		guidang_list = (MyListView) findViewById(R.id.guidang_list);
		guidang_layout = (LinearLayout) findViewById(R.id.guidang_layout);
		qianyue_layout = (LinearLayout) findViewById(R.id.qianyue_layout);
		tuikuan_time = (TextView) findViewById(R.id.tuikuan_time);
		tuikuan_liyou = (TextView) findViewById(R.id.tuikuan_liyou);
		topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
		fangyuan_txt = (TextView) findViewById(R.id.fangyuan_txt);
		guapai_price = (TextView) findViewById(R.id.guapai_price);
		huxing_txt = (TextView) findViewById(R.id.huxing_txt);
		leixing_txt = (TextView) findViewById(R.id.leixing_txt);
		louceng_txt = (TextView) findViewById(R.id.louceng_txt);
		mj_txt = (TextView) findViewById(R.id.mj_txt);
		order_num = (TextView) findViewById(R.id.order_num);
		qianyue_price = (TextView) findViewById(R.id.qianyue_price);
		zhiye_guwen = (TextView) findViewById(R.id.zhiye_guwen);
		recommended_mobile = (TextView) findViewById(R.id.recommended_mobile);
		qianyue_time = (TextView) findViewById(R.id.qianyue_time);
		room_layout = (LinearLayout) findViewById(R.id.room_layout);
		ok_bt = (Button) findViewById(R.id.ok_bt);
		beizhu_txt = (TextView) findViewById(R.id.beizhu_txt);
		top_title = (TextView) findViewById(R.id.top_title);
		tuikuan_txt = (ImageView) findViewById(R.id.tuikuan_txt);
		order_view = findViewById(R.id.order_view);
		order_price_layout = (LinearLayout) findViewById(R.id.order_price_layout);
		cj_layout = (LinearLayout) findViewById(R.id.cj_layout);
		shoufu_layout = (LinearLayout) findViewById(R.id.shoufu_layout);
		daikuan_layout = (LinearLayout) findViewById(R.id.daikuan_layout);
		shoufu_price = (TextView) findViewById(R.id.shoufu_price);
		daikuan_price = (TextView) findViewById(R.id.daikuan_price);
		cj_price = (TextView) findViewById(R.id.cj_price);
		discount_layout = (LinearLayout) findViewById(R.id.discount_layout);
		sfz_layout = (LinearLayout) findViewById(R.id.sfz_layout);
		gyr_layout = (LinearLayout) findViewById(R.id.gyr_layout);
		ht_layout = (LinearLayout) findViewById(R.id.ht_layout);
		tuifang_layout = (LinearLayout) findViewById(R.id.tuifang_layout);
		guapai_danjia = (TextView) findViewById(R.id.guapai_danjia);
		sfz_num = (TextView) findViewById(R.id.sfz_num);
		gyr_num = (TextView) findViewById(R.id.gyr_num);
		ht_num = (TextView) findViewById(R.id.ht_num);
		tuifang_time = (TextView) findViewById(R.id.tuifang_time);
		tuifang_liyou = (TextView) findViewById(R.id.tuifang_liyou);
		tuikuan_layout = (LinearLayout) findViewById(R.id.tuikuan_layout);
		dingdan_layout = (LinearLayout) findViewById(R.id.dingdan_layout);
		cenggao_txt = (TextView) findViewById(R.id.cenggao_txt);
		cusomter_name = (TextView) findViewById(R.id.cusomter_name);
		fangyuan_price = (TextView) findViewById(R.id.fangyuan_price);
	}

	@Override
	protected void initData() {
		// Assigned first, because setLayout below reads the role setting through context.
		context = getApplicationContext();
		// A missing "status" extra falls back to 14, the stage where a room is chosen and
		// loadFangYuanList runs. A missing cancelType below falls back to 1.
		status = getIntent().getIntExtra("status", 14);
		System.out.println("status>"+status);
		id = getIntent().getStringExtra("id");
		isZiJin = getIntent().getBooleanExtra("isZiJin", false);
		cancelType = getIntent().getIntExtra("cancelType", 1);
		isWuXiao = getIntent().getBooleanExtra("isWuXiao", false);
		isFangYuan = getIntent().getBooleanExtra("isFangYuan", false);
		isQr = getIntent().getBooleanExtra("isQr", false);
		// Layout is set before the detail request, so the sections are already in place when
		// doSuccessLoadDetail fills them. For status 14 this call also starts the room-tree
		// request.
		setLayout(status);
		
		// Built here, before addListeners attaches dismissListener to it. Both of its buttons
		// close the screen with result 1.
		doDialog = new DoDialog(this, "提交成功",new DoDialog.OnClickListener() {
			
			@Override
			public void onConfirm() {
				setResult(1);
				back();
			}
			
			@Override
			public void onCancel() {
				setResult(1);
				back();
			}
		});
		
		// Without an id no detail is requested, so the text fields keep their layout defaults and
		// detailInfo stays null.
		if (StringUtils.isNotEmpty(id)) {
			loadDetail(id);
		}
	}
	
	/**
	 * Called once, from initData with the status field. The visibility chosen here is later only
	 * adjusted by handler cases and never recomputed.
	 */
	private void setLayout(int status2) {
		// role becomes 1 only when the setting equals "GuWen"; any other non-empty value, and a
		// missing setting, leave it 0. For example, in status 3 "GuWen" gets the gray cancel
		// button, while any other role gets the blue approval button.
		int role = 0;
		String s = SharedPreferencesUtil.getSetting(context,"role");
		if (StringUtils.isNotEmpty(s)) {
			if (s.equals("GuWen")) {
				if (isWuXiao) {
					// For "GuWen" the name is grayed only when isWuXiao is set; for any other
					// stored role it is always grayed. An empty setting leaves the color
					// unchanged.
					cusomter_name.setTextColor(getResources().getColor(R.color.gray_txt));
				}
				role = 1;
			}else{
				cusomter_name.setTextColor(getResources().getColor(R.color.gray_txt));
				role = 0;
			}
		}
		// Each branch sets the title, the sections for that stage and the button. In most stages
		// role 0 gets an approval button, while role 1 gets a cancel or next-step button or none.
		// Statuses not listed here keep the layout's defaults.
		if (status2==13) {//交金待审
			top_title.setText("交金待审");
			if (role!=0) {
				ok_bt.setBackground(getResources().getDrawable(R.drawable.border_gray_corners_2dp));
				ok_bt.setText("取消订单");
			}else{
				ok_bt.setBackground(getResources().getDrawable(R.drawable.border_blue_corners_2dp));
				ok_bt.setText("审核通过");
			}
			
		}else if (status2==14) {//交金
			// The only place the room-tree request starts, because the booking dialog opened by
			// this stage's button needs loudongList.
			loadFangYuanList();
			
			top_title.setText("交金");
			shenhe_layout.setVisibility(View.VISIBLE);
			
			if (role!=0) {
				tuikuan_txt.setVisibility(View.VISIBLE);
				ok_bt.setBackground(getResources().getDrawable(R.drawable.border_blue_corners_2dp));
				ok_bt.setText("提交订购");
			}else{
				ok_bt.setVisibility(View.GONE);
			}
		}else if (status2==6) {//退房待审
			top_title.setText("退房待审");
			shoufu_layout.setVisibility(View.VISIBLE);
			daikuan_layout.setVisibility(View.VISIBLE);
			room_layout.setVisibility(View.VISIBLE);
			discount_layout.setVisibility(View.VISIBLE);
			yhcj_layout.setVisibility(View.VISIBLE);
			fukuan_layout.setVisibility(View.VISIBLE);
			sigh_layout.setVisibility(View.VISIBLE);
			shenhe_layout.setVisibility(View.VISIBLE);
			dgsh_layout.setVisibility(View.VISIBLE);
			dgsh_view.setVisibility(View.VISIBLE);
			qysh_layout.setVisibility(View.VISIBLE);
			qysh_view.setVisibility(View.VISIBLE);
			if (role!=0) {
				ok_bt.setVisibility(View.GONE);
			}else{
				ok_bt.setBackground(getResources().getDrawable(R.drawable.border_blue_corners_2dp));
				ok_bt.setText("审核通过");
			}
			sfz_layout.setVisibility(View.VISIBLE);
			gyr_layout.setVisibility(View.VISIBLE);
			ht_layout.setVisibility(View.VISIBLE);
			tuifang_layout.setVisibility(View.VISIBLE);
		}else if (status2==7) {//退房
			top_title.setText("退房");
			shoufu_layout.setVisibility(View.VISIBLE);
			daikuan_layout.setVisibility(View.VISIBLE);
			room_layout.setVisibility(View.VISIBLE);
			ok_bt.setVisibility(View.GONE);
			discount_layout.setVisibility(View.VISIBLE);
			yhcj_layout.setVisibility(View.VISIBLE);
			fukuan_layout.setVisibility(View.VISIBLE);
			sigh_layout.setVisibility(View.VISIBLE);
			shenhe_layout.setVisibility(View.VISIBLE);
			dgsh_layout.setVisibility(View.VISIBLE);
			dgsh_view.setVisibility(View.VISIBLE);
			qysh_layout.setVisibility(View.VISIBLE);
			qysh_view.setVisibility(View.VISIBLE);
			tuifang_layout.setVisibility(View.VISIBLE);
			tfsh_layout.setVisibility(View.VISIBLE);
			tfsh_view.setVisibility(View.VISIBLE);
		}else if (status2==15) {//退款待审
			top_title.setText("退款待审");
			tuikuan_layout.setVisibility(View.VISIBLE);
			shenhe_layout.setVisibility(View.VISIBLE);
			if (role!=0) {
				ok_bt.setVisibility(View.GONE);
			}else{
				ok_bt.setBackground(getResources().getDrawable(R.drawable.border_blue_corners_2dp));
				ok_bt.setText("审核通过");
			}
		}else if (status2==17) {//退款
			top_title.setText("退款");
			tuikuan_layout.setVisibility(View.VISIBLE);
			shenhe_layout.setVisibility(View.VISIBLE);
			tksh_layout.setVisibility(View.VISIBLE);
			tksh_view.setVisibility(View.VISIBLE);
			ok_bt.setVisibility(View.GONE);
		}else if (status2==3) {//订购待审
			top_title.setText("订购待审");
			room_layout.setVisibility(View.VISIBLE);
			shenhe_layout.setVisibility(View.VISIBLE);
			if (role!=0) {
				ok_bt.setBackground(getResources().getDrawable(R.drawable.border_gray_corners_2dp));
				ok_bt.setText("取消订单");
			}else{
				ok_bt.setBackground(getResources().getDrawable(R.drawable.border_blue_corners_2dp));
				ok_bt.setText("审核通过");
			}
		}else if (status2==5) {//订购
			top_title.setText("订购");
			room_layout.setVisibility(View.VISIBLE);
			shenhe_layout.setVisibility(View.VISIBLE);
			dgsh_layout.setVisibility(View.VISIBLE);
			dgsh_view.setVisibility(View.VISIBLE);
			if (role!=0) {
				tuikuan_txt.setVisibility(View.VISIBLE);
				ok_bt.setBackground(getResources().getDrawable(R.drawable.border_blue_corners_2dp));
				ok_bt.setText("提交签约");
			}else{
				ok_bt.setVisibility(View.GONE);
			}
		}else if (status2==8) {//签约待审
			top_title.setText("签约待审");
			room_layout.setVisibility(View.VISIBLE);
			discount_layout.setVisibility(View.VISIBLE);
			sfz_layout.setVisibility(View.VISIBLE);
			gyr_layout.setVisibility(View.VISIBLE);
			ht_layout.setVisibility(View.VISIBLE);
			yhcj_layout.setVisibility(View.VISIBLE);
			fukuan_layout.setVisibility(View.VISIBLE);
			sigh_layout.setVisibility(View.VISIBLE);
			shenhe_layout.setVisibility(View.VISIBLE);
			dgsh_layout.setVisibility(View.VISIBLE);
			dgsh_view.setVisibility(View.VISIBLE);
			if (role!=0) {
				ok_bt.setVisibility(View.GONE);
			}else{
				// Both branches show the same approval button; isZiJin only decides whether
				// sigh_layout is hidden.
				if (isZiJin) {
					sigh_layout.setVisibility(View.GONE);
					ok_bt.setBackground(getResources().getDrawable(R.drawable.border_blue_corners_2dp));
					ok_bt.setText("审核通过");
				}else{
					sigh_layout.setVisibility(View.VISIBLE);
					ok_bt.setBackground(getResources().getDrawable(R.drawable.border_blue_corners_2dp));
					ok_bt.setText("审核通过");
				}
			}
		}else if (status2==9) {//签约
			top_title.setText("签约");
			shoufu_layout.setVisibility(View.VISIBLE);
			daikuan_layout.setVisibility(View.VISIBLE);
			room_layout.setVisibility(View.VISIBLE);
			discount_layout.setVisibility(View.VISIBLE);
			sfz_layout.setVisibility(View.VISIBLE);
			gyr_layout.setVisibility(View.VISIBLE);
			ht_layout.setVisibility(View.VISIBLE);
			fukuan_layout.setVisibility(View.VISIBLE);
			sigh_layout.setVisibility(View.VISIBLE);
			shenhe_layout.setVisibility(View.VISIBLE);
			yhcj_layout.setVisibility(View.VISIBLE);
			dgsh_layout.setVisibility(View.VISIBLE);
			dgsh_view.setVisibility(View.VISIBLE);
			qysh_layout.setVisibility(View.VISIBLE);
			qysh_view.setVisibility(View.VISIBLE);
			if (role!=0) {
				tuikuan_txt.setVisibility(View.VISIBLE);
				ok_bt.setBackground(getResources().getDrawable(R.drawable.border_blue_corners_2dp));
				ok_bt.setText("提交归档");
			}else{
				ok_bt.setVisibility(View.GONE);
			}
		}else if (status2==16) {//归档待审
			top_title.setText("归档待审");
			shoufu_layout.setVisibility(View.VISIBLE);
			room_layout.setVisibility(View.VISIBLE);
			discount_layout.setVisibility(View.VISIBLE);
			daikuan_layout.setVisibility(View.VISIBLE);
			sfz_layout.setVisibility(View.VISIBLE);
			gyr_layout.setVisibility(View.VISIBLE);
			ht_layout.setVisibility(View.VISIBLE);
			guidang_layout.setVisibility(View.VISIBLE);
			qianyue_time_layout.setVisibility(View.VISIBLE);
			yhcj_layout.setVisibility(View.VISIBLE);
			fukuan_layout.setVisibility(View.VISIBLE);
			sigh_layout.setVisibility(View.VISIBLE);
			shenhe_layout.setVisibility(View.VISIBLE);
			dgsh_layout.setVisibility(View.VISIBLE);
			dgsh_view.setVisibility(View.VISIBLE);
			qysh_layout.setVisibility(View.VISIBLE);
			qysh_view.setVisibility(View.VISIBLE);
			if (role!=0) {
				ok_bt.setVisibility(View.GONE);
			}else{
				ok_bt.setBackground(getResources().getDrawable(R.drawable.border_blue_corners_2dp));
				ok_bt.setText("审核通过");
			}
		}else if (status2==12) {//归档
			top_title.setText("归档");
			shoufu_layout.setVisibility(View.VISIBLE);
			room_layout.setVisibility(View.VISIBLE);
			discount_layout.setVisibility(View.VISIBLE);
			daikuan_layout.setVisibility(View.VISIBLE);
			sfz_layout.setVisibility(View.VISIBLE);
			gyr_layout.setVisibility(View.VISIBLE);
			ht_layout.setVisibility(View.VISIBLE);
			guidang_layout.setVisibility(View.VISIBLE);
			qianyue_time_layout.setVisibility(View.VISIBLE);
			ok_bt.setVisibility(View.GONE);
			yhcj_layout.setVisibility(View.VISIBLE);
			fukuan_layout.setVisibility(View.VISIBLE);
			sigh_layout.setVisibility(View.VISIBLE);
			shenhe_layout.setVisibility(View.VISIBLE);
			dgsh_layout.setVisibility(View.VISIBLE);
			dgsh_view.setVisibility(View.VISIBLE);
			qysh_layout.setVisibility(View.VISIBLE);
			qysh_view.setVisibility(View.VISIBLE);
			gdsh_layout.setVisibility(View.VISIBLE);
			gdsh_view.setVisibility(View.VISIBLE);
		}else if (status2==4) {//已取消
			cancel_layout.setVisibility(View.VISIBLE);
			ok_bt.setVisibility(View.GONE);
			// cancelType 1 shows only cancel_layout; any other value also shows the review and
			// room sections.
			if (cancelType==1) {
				top_title.setText("已取消交金");
			}else{
				top_title.setText("已取消订购");
				shenhe_layout.setVisibility(View.VISIBLE);
				room_layout.setVisibility(View.VISIBLE);
			}
		}else if (status2==18) {//退订待审
			top_title.setText("退订待审");
			room_layout.setVisibility(View.VISIBLE);
			tuiding_layout.setVisibility(View.VISIBLE);
			shenhe_layout.setVisibility(View.VISIBLE);
			dgsh_layout.setVisibility(View.VISIBLE);
			dgsh_view.setVisibility(View.VISIBLE);
			if (role!=0) {
				ok_bt.setVisibility(View.GONE);
			}else{
				ok_bt.setBackground(getResources().getDrawable(R.drawable.border_blue_corners_2dp));
				ok_bt.setText("审核通过");
			}
		}else if (status2==19) {//退订
			top_title.setText("退订");
			room_layout.setVisibility(View.VISIBLE);
			tuiding_layout.setVisibility(View.VISIBLE);
			shenhe_layout.setVisibility(View.VISIBLE);
			dgsh_layout.setVisibility(View.VISIBLE);
			dgsh_view.setVisibility(View.VISIBLE);
			tdsh_layout.setVisibility(View.VISIBLE);
			tdsh_view.setVisibility(View.VISIBLE);
			ok_bt.setVisibility(View.GONE);
		}
		// Applied after the status branch, so either flag hides both action controls whatever the
		// status chose. isFangYuan and isQr have the same effect here.
		if (isFangYuan) {
			tuikuan_txt.setVisibility(View.GONE);
			ok_bt.setVisibility(View.GONE);
			cusomter_name.setTextColor(getResources().getColor(R.color.gray_txt));
		}
		if (isQr) {
			tuikuan_txt.setVisibility(View.GONE);
			ok_bt.setVisibility(View.GONE);
			cusomter_name.setTextColor(getResources().getColor(R.color.gray_txt));
		}
	}
	
	/**
	 * Posts a map with a single "data" entry holding the JSON text of uid, taken from the
	 * "user_id" setting. Every request below has this shape and adds its own keys. Unlike the
	 * other requests, this one does not show the progress dialog.
	 */
	private void loadFangYuanList() {
		Map<String, String> m = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		json.put("uid", SharedPreferencesUtil.getSetting(context,"user_id"));
		m.put("data", json.toString());
		okHttp.doPost(Protocol.FANGYUAN_LIST, m, new OkHttpManager.MyCallBack() {
			
			@Override
			public void onSuccess(String data) {
				// Success goes to this activity's handler as code 1. Failure goes to the inherited
				// baseHandler as code -1, with the server code and the error text; every request
				// below splits its results the same way.
				Message msg = new Message();
				msg.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(String code,String error) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", error);
				bundle.putString("code", code);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Expects "floorsUnit" to be a JSON object keyed by building, each value an object keyed by
	 * unit, and each unit an array of room objects. For {"A":{"1":[{"name":"101","houseid":7}]}}
	 * it yields one LouDongInfo "A" holding one DanYuanInfo "1", which holds one FangHaoInfo named
	 * "101" with houseid "7".
	 */
	private void doSuccessLoadFangYuan(String data) {
		try {
			org.json.JSONObject json = new org.json.JSONObject(data);
			// getString throws JSONException when "floorsUnit" is absent, and the catch below then
			// leaves loudongList null. A present but empty value skips parsing and also leaves it
			// null.
			String info1 = json.getString("floorsUnit");
			if (StringUtils.isNotEmpty(info1)) {
				// Assigned before the loops fill it, so an exception partway through keeps the
				// buildings already added, and the status 14 button still works with them.
				loudongList = new ArrayList<LouDongInfo>();
				org.json.JSONObject j1 = new org.json.JSONObject(info1);
				Iterator<?> i1 = j1.keys();
				while(i1.hasNext()){
					List<DanYuanInfo> list_danyuan = new ArrayList<DanYuanInfo>();
					LouDongInfo loudongInfo = new LouDongInfo();
	                String key_json = i1.next().toString(); 
	                loudongInfo.setKey(key_json);
	                String info2 = j1.getString(key_json);
	                // A building whose value is an empty string is still added, with an empty unit
	                // list.
	                if (StringUtils.isNotEmpty(info2)) {
		                org.json.JSONObject j2 = new org.json.JSONObject(info2);
						Iterator<?> i2 = j2.keys();
						while(i2.hasNext()){
							DanYuanInfo danyuanInfo = new DanYuanInfo();
							List<FangHaoInfo> list_fanghao = new ArrayList<FangHaoInfo>();
			                String key_json2 = i2.next().toString(); 
			                danyuanInfo.setKey(key_json2);
			                // Each unit value must be an array; any other value throws and ends
			                // parsing at this point.
			                JSONArray value_json = j2.getJSONArray(key_json2);  
							for (int i = 0; i < value_json.length(); i++) {  
					                org.json.JSONObject lan = value_json.getJSONObject(i);  
					                FangHaoInfo info3 = new FangHaoInfo();
					                Iterator<?> i3 = lan.keys();
									// Only "name" and "houseid" are copied and other keys are
									// ignored. Concatenating with "" also turns a numeric houseid
									// into text.
									while(i3.hasNext()){
										String key_json3 = i3.next().toString();  
										if (key_json3.equals("name")) {
											info3.setName(lan.get(key_json3)+"");
										}
										if (key_json3.equals("houseid")) {
											info3.setHouseid(lan.get(key_json3)+"");
										}
									}
									list_fanghao.add(info3);
					        }  
							danyuanInfo.setContent(list_fanghao);
							list_danyuan.add(danyuanInfo);
						}
	                }
					loudongInfo.setContent(list_danyuan);
					loudongList.add(loudongInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println("e>"+e.toString());
		}
	}
	
	/**
	 * Shows the progress dialog, which handler case 2 dismisses when the detail arrives. The
	 * doSuccess* reloads call this again after an action.
	 */
	private void loadDetail(String id) {
		showProgressDialog();
		
		Map<String, String> m = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		json.put("uid", SharedPreferencesUtil.getSetting(context,"user_id"));
		json.put("id", id);
		m.put("data", json.toString());
		okHttp.doPost(Protocol.ORDER_DETAIL, m, new OkHttpManager.MyCallBack() {
			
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
			public void onFailure(String code,String error) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", error);
				bundle.putString("code", code);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}
		});
	}
	
	private void doSuccessLoadDetail(String data) {
		// fastjson maps the response body onto OrderDetailInfo by its field names.
		detailInfo = JSONObject.parseObject(data, OrderDetailInfo.class);
		
		if (StringUtils.isNotEmpty(detailInfo.getOrder_id())) {
			order_num.setText(detailInfo.getOrder_id());
		}else{
			order_num.setText("--");
		}
		
		if (StringUtils.isNotEmpty(detailInfo.getIntention_gold())) {
			qianyue_price.setText(detailInfo.getIntention_gold());
		}else{
			qianyue_price.setText("--");
		}
		
		if (StringUtils.isNotEmpty(detailInfo.getAdmin_name())) {
			// Name and mobile are joined with one space. Only the name is checked, so the mobile
			// is appended whatever its value.
			zhiye_guwen.setText(detailInfo.getAdmin_name()+" "+detailInfo.getAdmin_mobile());
		}else{
			zhiye_guwen.setText("--");
		}
		
		if (StringUtils.isNotEmpty(detailInfo.getAdd_time())) {
			qianyue_time.setText(detailInfo.getAdd_time());
		}else{
			qianyue_time.setText("--");
		}
		
		if (StringUtils.isNotEmpty(detailInfo.getRecommand())) {
			recommended_mobile.setText(detailInfo.getRecommand());
		}else{
			recommended_mobile.setText("--");
		}
		
		// The remark shown depends on the stage group: gold_remark for 13, 14, 15 and 17,
		// house_remark for 3, 5, 18 and 19, sign_remark for 6 to 9, remarks for 12 and 16, and for
		// status 4 it depends on cancelType. An empty remark hides the whole row; for example,
		// status 9 with an empty sign_remark sets "--" and removes beizhu_layout.
		if (status == 13 || status == 14 || status == 15 || status == 17) {
			if (StringUtils.isNotEmpty(detailInfo.getGold_remark())) {
				beizhu_txt.setText(detailInfo.getGold_remark());
			}else{
				beizhu_txt.setText("--");
				beizhu_layout.setVisibility(View.GONE);
			}
		}else if(status == 3 || status == 5 || status == 18 || status == 19){
			if (StringUtils.isNotEmpty(detailInfo.getHouse_remark())) {
				beizhu_txt.setText(detailInfo.getHouse_remark());
			}else{
				beizhu_txt.setText("--");
				beizhu_layout.setVisibility(View.GONE);
			}
		}else if(status == 8 || status == 9 || status == 6 || status == 7){
			if (StringUtils.isNotEmpty(detailInfo.getSign_remark())) {
				beizhu_txt.setText(detailInfo.getSign_remark());
			}else{
				beizhu_txt.setText("--");
				beizhu_layout.setVisibility(View.GONE);
			}
		}else if(status == 12 || status == 16){
			if (StringUtils.isNotEmpty(detailInfo.getRemarks())) {
				beizhu_txt.setText(detailInfo.getRemarks());
			}else{
				beizhu_txt.setText("--");
				beizhu_layout.setVisibility(View.GONE);
			}
		}else if(status == 4){
			if (cancelType==1) {
				if (StringUtils.isNotEmpty(detailInfo.getGold_remark())) {
					beizhu_txt.setText(detailInfo.getGold_remark());
				}else{
					beizhu_txt.setText("--");
					beizhu_layout.setVisibility(View.GONE);
				}
			}else{
				if (StringUtils.isNotEmpty(detailInfo.getHouse_remark())) {
					beizhu_txt.setText(detailInfo.getHouse_remark());
				}else{
					beizhu_txt.setText("--");
					beizhu_layout.setVisibility(View.GONE);
				}
			}
		}
		
		if (StringUtils.isNotEmpty(detailInfo.getUser_name())) {
			cusomter_name.setText(detailInfo.getUser_name()+" "+detailInfo.getUser_mobile());
		}else{
			cusomter_name.setText("--");
		}
		
		// Each review sub-object (money, house, sign, checkout, refund, file) fills its reviewer
		// name and time only when present, so the views of absent stages keep their layout text.
		if (detailInfo.getMoney()!=null) {
			jiaojin_shenhe.setText(detailInfo.getMoney().getCheck_name());
			jiaojin_shenhe_time.setText(detailInfo.getMoney().getCheck_time());
		}
		
		if (detailInfo.getHouse()!=null) {
			dinggou_shenhe.setText(detailInfo.getHouse().getCheck_name());
			dinggou_shenhe_time.setText(detailInfo.getHouse().getCheck_time());
		}
		
		if (detailInfo.getSign()!=null) {
			qianyue_shenhe.setText(detailInfo.getSign().getCheck_name());
			qianyue_shenhe_time.setText(detailInfo.getSign().getCheck_time());
			
			qianyue_time_txt.setText(detailInfo.getSign().getAdd_time());
		}
		
		if (detailInfo.getCheckout()!=null) {
			// The checkout and refund sections both use the order's last_update as their request
			// time.
			tuifang_time.setText(detailInfo.getLast_update());
			tuifang_liyou.setText(detailInfo.getCheckout().getRemark());
			tuifang_shenhe.setText(detailInfo.getCheckout().getCheck_name());
			tuifang_shenhe_time.setText(detailInfo.getCheckout().getCheck_time());
		}
		
		if (detailInfo.getRefund()!=null) {
			tuikuan_time.setText(detailInfo.getLast_update());
			tuikuan_liyou.setText(detailInfo.getRefund().getRemark());
			tuikuan_shenhe.setText(detailInfo.getRefund().getCheck_name());
			tuikuan_shenhe_time.setText(detailInfo.getRefund().getCheck_time());
		}
		
		if (detailInfo.getFile()!=null) {
			guidang_shenhe.setText(detailInfo.getFile().getCheck_name());
			guidang_shenhe_time.setText(detailInfo.getFile().getCheck_time());
		}
		
		if (StringUtils.isNotEmpty(detailInfo.getFirst_payment())) {
			// Payment time and amount are joined with four spaces, and only the amount decides
			// whether "--" is shown instead.
			shoufu_price.setText(detailInfo.getPayment_time()+"    "+detailInfo.getFirst_payment());
		}else{
			shoufu_price.setText("--");
		}
		
		if (StringUtils.isNotEmpty(detailInfo.getLoan())) {
			daikuan_price.setText(detailInfo.getLoan());
		}else{
			daikuan_price.setText("--");
		}
		
		if (StringUtils.isNotEmpty(detailInfo.getMph())) {
			fangyuan_txt.setText(detailInfo.getMph());
		}else{
			fangyuan_txt.setText("--");
		}
		
		if (detailInfo.getRoom()!=null) {
			// cj_price is set only when real_total_price is non-empty, but the other room fields
			// are set unconditionally with their units. For example, area "89.5" shows as "89.5㎡",
			// cenggao "3" shows as "(3m)", and yhcj_price gets a "¥" prefix.
			if (StringUtils.isNotEmpty(detailInfo.getRoom().getReal_total_price())) {
				cj_price.setText(detailInfo.getRoom().getReal_total_price());
			}
			
			yhcj_price.setText("¥"+detailInfo.getRoom().getReal_total_price());
			qianyue_money.setText(detailInfo.getRoom().getReal_total_price());
			fangyuan_price.setText(detailInfo.getRoom().getTotalPrice());
			guapai_price.setText(detailInfo.getRoom().getTotalPrice()+"元");
			guapai_danjia.setText(detailInfo.getRoom().getUntiPrice()+"元/㎡");
			mj_txt.setText(detailInfo.getRoom().getArea()+"㎡");
			huxing_txt.setText(detailInfo.getRoom().getHx());
			leixing_txt.setText(detailInfo.getRoom().getProperty());
			louceng_txt.setText(detailInfo.getRoom().getCurFloor());
			cenggao_txt.setText("("+detailInfo.getRoom().getCenggao()+"m)");
		}
		
		if (detailInfo.getSpecial().equals("1")) {//特殊
			String total = detailInfo.getTotal_discount();
			String unit = detailInfo.getUnit_discount();
			String price = detailInfo.getPrice();
			if (StringUtils.isNotEmpty(total)) {
				
			}
			if (StringUtils.isNotEmpty(unit)) {
				
			}
			if (StringUtils.isNotEmpty(price)) {
				
			}
		}else{
			// Reached for any special value other than "1". The list shows only when there is at
			// least one project discount; an absent discount object leaves it as laid out.
			if (detailInfo.getDiscount()!=null) {
				if (detailInfo.getDiscount().getProject()!=null && detailInfo.getDiscount().getProject().size()>0) {
					discount_list.setVisibility(View.VISIBLE);
					OrderDetailDiscountAdapter adapter = new OrderDetailDiscountAdapter(context, detailInfo.getDiscount().getProject());
					discount_list.setAdapter(adapter);
				}else{
					discount_list.setVisibility(View.GONE);
				}
			}
		}
		
		if (StringUtils.isNotEmpty(detailInfo.getId_card())) {
			sfz_num.setText(detailInfo.getId_card());
		}else{
			sfz_num.setText("--");
		}
		
		if (StringUtils.isNotEmpty(detailInfo.getTogether())) {
			gyr_num.setText(detailInfo.getTogether());
		}else{
			gyr_num.setText("--");
		}
		
		if (StringUtils.isNotEmpty(detailInfo.getContract())) {
			ht_num.setText(detailInfo.getContract());
		}else{
			ht_num.setText("--");
		}
		
		// quankuan_time comes from the file sub-object's add_time, which is separate from the file
		// review time set above.
		if (detailInfo.getFile()!=null) {
			if (StringUtils.isNotEmpty(detailInfo.getFile().getAdd_time())) {
				quankuan_time.setText(detailInfo.getFile().getAdd_time());
			}else{
				quankuan_time.setText("--");
			}
		}
		
		// A non-null pay_record fills guidang_list even when it is empty; only a null record shows
		// the fukuan_none placeholder.
		if (detailInfo.getPay_record()!=null) {
			OrderDetailFuKuanAdapter adapter = new OrderDetailFuKuanAdapter(context,detailInfo.getPay_record());
			guidang_list.setAdapter(adapter);
			guidang_list.setVisibility(View.VISIBLE);
		}else{
			fukuan_none.setVisibility(View.VISIBLE);
			guidang_list.setVisibility(View.GONE);
		}
		
		// cancel_time and cancel_remark reuse last_update and the general remarks. They are set in
		// every status but are visible only where cancel_layout is shown.
		if (StringUtils.isNotEmpty(detailInfo.getLast_update())) {
			cancel_time.setText(detailInfo.getLast_update());
		}
		
		if (StringUtils.isNotEmpty(detailInfo.getRemarks())) {
			cancel_remark.setText(detailInfo.getRemarks());
		}
		
		// The tuiding section repeats last_update and remarks as its time and reason, showing "--"
		// for an empty reason.
		if (detailInfo.getCancel()!=null) {
			tuiding_time.setText(detailInfo.getLast_update());
			if (StringUtils.isNotEmpty(detailInfo.getRemarks())) {
				tuiding_liyou.setText(detailInfo.getRemarks());
			}else{
				tuiding_liyou.setText("--");
			}
			tuiding_shenhe.setText(detailInfo.getCancel().getCheck_name());
			tuiding_shenhe_time.setText(detailInfo.getCancel().getCheck_time());
		}
		
	}

	/**
	 * Posts to ORDER_TUIKUAN with type 1 from the reason dialog, or type 2 with empty remarks from
	 * the status 15 approval. The type also goes into the message bundle so handler case 3 can
	 * tell which of the two finished.
	 */
	private void TuiKuan(String id, final int type,String remarks) {
		showProgressDialog();
		
		Map<String, String> m = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		json.put("uid", SharedPreferencesUtil.getSetting(context,"user_id"));
		json.put("id", id);
		json.put("type", type);
		json.put("remarks", remarks);
		m.put("data", json.toString());
		okHttp.doPost(Protocol.ORDER_TUIKUAN, m, new OkHttpManager.MyCallBack() {
			
			@Override
			public void onSuccess(String data) {
				Message msg = new Message();
				msg.what = 3;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				bundle.putInt("type", type);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(String code,String error) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", error);
				bundle.putString("code", code);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * The overload with a String reason, called from the status 5 reason dialog. It posts to
	 * ORDER_TUIDING and reports as code 4, which closes the screen; TuiDing(id, int) below uses a
	 * different endpoint and code.
	 */
	private void TuiDing(String id,String remarks) {
		showProgressDialog();
		
		Map<String, String> m = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		json.put("uid", SharedPreferencesUtil.getSetting(context,"user_id"));
		json.put("id", id);
		json.put("remarks", remarks);
		m.put("data", json.toString());
		okHttp.doPost(Protocol.ORDER_TUIDING, m, new OkHttpManager.MyCallBack() {
			
			@Override
			public void onSuccess(String data) {
				Message msg = new Message();
				msg.what = 4;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(String code,String error) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", error);
				bundle.putString("code", code);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Java picks this overload for the String reason from the status 9 dialog; it posts to
	 * TUI_FANG and reports as code 11. TuiFang(id, int) below is the status 6 approval, sent to
	 * ORDER_TUIFANG_SHENHE and reported as code 5.
	 */
	private void TuiFang(String id, String remarks) {
		showProgressDialog();
		
		Map<String, String> m = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		json.put("uid", SharedPreferencesUtil.getSetting(context,"user_id"));
		json.put("id", id);
		json.put("remarks", remarks);
		m.put("data", json.toString());
		okHttp.doPost(Protocol.TUI_FANG, m, new OkHttpManager.MyCallBack() {
			
			@Override
			public void onSuccess(String data) {
				Message msg = new Message();
				msg.what = 11;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(String code,String error) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", error);
				bundle.putString("code", code);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Sends only the type, with no remarks key. Success code 5 reveals a review section and
	 * reloads instead of closing.
	 */
	private void TuiFang(String id,final int type) {
		showProgressDialog();
		
		Map<String, String> m = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		json.put("uid", SharedPreferencesUtil.getSetting(context,"user_id"));
		json.put("id", id);
		json.put("type", type);
		m.put("data", json.toString());
		okHttp.doPost(Protocol.ORDER_TUIFANG_SHENHE, m, new OkHttpManager.MyCallBack() {
			
			@Override
			public void onSuccess(String data) {
				Message msg = new Message();
				msg.what = 5;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(String code,String error) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", error);
				bundle.putString("code", code);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * Used for the status 13 approval (type 1, null remarks), the status 13 cancellation (type 2
	 * with a reason) and the status 16 cancellation (type 2, null remarks). The type is not put
	 * into the message bundle.
	 */
	private void JiaoJin(String id,final int type,String remarks) {
		showProgressDialog();
		
		Map<String, String> m = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		json.put("uid", SharedPreferencesUtil.getSetting(context,"user_id"));
		json.put("id", id);
		json.put("type", type);
		json.put("remarks", remarks);
		m.put("data", json.toString());
		okHttp.doPost(Protocol.ORDER_JIAOJIN_SHENHE, m, new OkHttpManager.MyCallBack() {
			
			@Override
			public void onSuccess(String data) {
				Message msg = new Message();
				msg.what = 6;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(String code,String error) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", error);
				bundle.putString("code", code);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * Books the room chosen in AddFangYuanDialog by sending its houseid. Success shows doDialog
	 * instead of a toast.
	 */
	private void DingGou(String id,String houseid) {
		showProgressDialog();
		
		Map<String, String> m = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		json.put("uid", SharedPreferencesUtil.getSetting(context,"user_id"));
		json.put("id", id);
		json.put("houseid", houseid);
		m.put("data", json.toString());
		okHttp.doPost(Protocol.ORDER_DINGGOU_HOUSE, m, new OkHttpManager.MyCallBack() {
			
			@Override
			public void onSuccess(String data) {
				Message msg = new Message();
				msg.what = 7;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(String code,String error) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", error);
				bundle.putString("code", code);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Status 3 review: type 1 approves with null remarks and type 2 cancels with a reason. The
	 * type is put into the bundle so handler case 8 keeps the screen open only after an approval.
	 */
	private void CheckDingGou(String id, final int type, String remarks) {
		showProgressDialog();
		
		Map<String, String> m = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		json.put("uid", SharedPreferencesUtil.getSetting(context,"user_id"));
		json.put("id", id);
		json.put("type", type);
		json.put("remarks", remarks);
		m.put("data", json.toString());
		okHttp.doPost(Protocol.SHENHE_RENGOU, m, new OkHttpManager.MyCallBack() {
			
			@Override
			public void onSuccess(String data) {
				Message msg = new Message();
				msg.what = 8;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				bundle.putInt("type", type);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(String code,String error) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", error);
				bundle.putString("code", code);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * First of the two status 8 approval steps, used while isZiJin is true. Handler case 9 then
	 * moves the button on to the HeTong step.
	 */
	private void ZiJin(String id,int type) {
		showProgressDialog();
		
		Map<String, String> m = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		json.put("uid", SharedPreferencesUtil.getSetting(context,"user_id"));
		json.put("id", id);
		json.put("type", type);
		m.put("data", json.toString());
		okHttp.doPost(Protocol.ORDER_ZIJIN, m, new OkHttpManager.MyCallBack() {
			
			@Override
			public void onSuccess(String data) {
				Message msg = new Message();
				msg.what = 9;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(String code,String error) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", error);
				bundle.putString("code", code);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Second status 8 approval step. Handler case 10 reveals the qysh section and reloads the
	 * detail.
	 */
	private void HeTong(String id,int type) {
		showProgressDialog();
		
		Map<String, String> m = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		json.put("uid", SharedPreferencesUtil.getSetting(context,"user_id"));
		json.put("id", id);
		json.put("type", type);
		m.put("data", json.toString());
		okHttp.doPost(Protocol.ORDER_HETONG, m, new OkHttpManager.MyCallBack() {
			
			@Override
			public void onSuccess(String data) {
				Message msg = new Message();
				msg.what = 10;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(String code,String error) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", error);
				bundle.putString("code", code);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Reloads only the data; setLayout is not run again, so the handler case must reveal any
	 * sections before calling this.
	 */
	private void doSuccessHeTong() {
		loadDetail(id);
	}

	/**
	 * The status 18 approval overload: it posts the type without remarks to TUI_DING and reports
	 * as code 13.
	 */
	private void TuiDing(String id, final int type) {
		showProgressDialog();
		
		Map<String, String> m = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		json.put("uid", SharedPreferencesUtil.getSetting(context,"user_id"));
		json.put("id", id);
		json.put("type", type);
		m.put("data", json.toString());
		okHttp.doPost(Protocol.TUI_DING, m, new OkHttpManager.MyCallBack() {
			
			@Override
			public void onSuccess(String data) {
				Message msg = new Message();
				msg.what = 13;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(String code,String error) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", error);
				bundle.putString("code", code);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}
		});
	}
	
	private void doSuccessTuiDing() {
		loadDetail(id);
	}

	/**
	 * Status 16 approval. Handler case 12 reveals the gdsh section and reloads the detail.
	 */
	private void GuiDang(String id,int type) {
		showProgressDialog();
		
		Map<String, String> m = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		json.put("uid", SharedPreferencesUtil.getSetting(context,"user_id"));
		json.put("id", id);
		json.put("type", type);
		m.put("data", json.toString());
		okHttp.doPost(Protocol.ORDER_GUIDANG, m, new OkHttpManager.MyCallBack() {
			
			@Override
			public void onSuccess(String data) {
				Message msg = new Message();
				msg.what = 12;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(String code,String error) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", error);
				bundle.putString("code", code);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Shared by handler cases 5, 8 and 12, each of which has already changed visibility before
	 * this reload.
	 */
	private void doSuccessGuiDang() {
		loadDetail(id);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child that returns result code 1, whatever the request code, also closes this screen
		// and passes 1 upward. Other results leave the screen open without a reload.
		if (resultCode==1) {
			isRefresh = true;
			setResult(1);
			back();
		}
	}
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_cloud_order_detail;
	}

	@Override
	protected void addListeners() {
		// Attaches listeners to views bound in initViews and to doDialog from initData, so it
		// relies on both having run.
		topbar_left_bt.setOnClickListener(backClickListener);
		ok_bt.setOnClickListener(btnClickListener);
		tuikuan_txt.setOnClickListener(tuikuanClickListener);
		doDialog.setOnDismissListener(dismissListener);
		cusomter_name.setOnClickListener(customerDetailClickListener);
	}
	
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Result 1 is set only when isRefresh is true; otherwise back() leaves the activity's
			// default cancelled result.
			if (isRefresh) {
				setResult(1);
			}
			back();
		}
	};
	
	private View.OnClickListener tuikuanClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Chooses by status. Status 9 asks for a reason and calls TuiFang(id, remarks), status
			// 5 calls TuiDing(id, remarks), and every other status sends TuiKuan type 1. Of the
			// statuses where setLayout shows this control, 14 is the one that reaches the last
			// branch.
			if (status==9) {//退房
				new TuiKuanDialog(OrderDetailActivity.this, "退房理由", new TuiKuanDialog.OnClickListener() {
					
					@Override
					public void onConfirm(String remarks) {
						TuiFang(id, remarks);
					}

					@Override
					public void onCancel() {
					}
				}).show();
			}else if(status==5){//退订
				new TuiKuanDialog(OrderDetailActivity.this, "退订理由", new TuiKuanDialog.OnClickListener() {
					
					@Override
					public void onConfirm(String remarks) {
						TuiDing(id, remarks);
					}

					@Override
					public void onCancel() {
					}
				}).show();
			}else{
				new TuiKuanDialog(OrderDetailActivity.this, "退款理由", new TuiKuanDialog.OnClickListener() {
					
					@Override
					public void onConfirm(String remarks) {
						TuiKuan(id, 1,remarks);
					}

					@Override
					public void onCancel() {
					}
				}).show();
			}
			
		}
	};
	
	private View.OnClickListener btnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Role is re-read at tap time with the same rule setLayout uses: "GuWen" gives 1 and
			// anything else gives 0.
			int role = 0;
			String s = SharedPreferencesUtil.getSetting(context,"role");
			if (StringUtils.isNotEmpty(s)) {
				if (s.equals("GuWen")) {
					role = 1;
				}
			}
			// Statuses 15, 6 and 18 act only for role 0, each through a confirmation followed by
			// TuiKuan type 2, TuiFang type 1 or TuiDing type 1.
			if (status==15) {
				if (role==0) {
					new DoDialog(OrderDetailActivity.this, "您确定审核通过该订单的退款申请么？", new DoDialog.OnClickListener() {
					
						@Override
						public void onConfirm() {
							TuiKuan(id, 2,"");
						}
						
						@Override
						public void onCancel() {
							
						}
					}).show();
				}
			}else if (status==6) {
				if (role==0) {
					new DoDialog(OrderDetailActivity.this, "您确定审核通过该订单的退房申请么？", new DoDialog.OnClickListener() {
						
						@Override
						public void onConfirm() {
							TuiFang(id, 1);
						}
						
						@Override
						public void onCancel() {
							
						}
					}).show();
				}
			}else if (status==13) {
				// Role 0 approves through JjdsDialog without a reason; role 1 cancels with a
				// reason from TuiKuanDialog.
				if (role==0) {
					new JjdsDialog(OrderDetailActivity.this, "", new JjdsDialog.OnClickListener() {
					
						@Override
						public void onConfirm() {
							JiaoJin(id, 1,null);
						}
						
						@Override
						public void onCancel() {
							
						}
					}).show();
				}else{
					new TuiKuanDialog(OrderDetailActivity.this, "取消理由", new TuiKuanDialog.OnClickListener() {
						
						@Override
						public void onConfirm(String remarks) {
							JiaoJin(id, 2,remarks);
						}

						@Override
						public void onCancel() {
						}
					}).show();
				}
			}else if (status==14) {
				// Nothing happens until the room tree has loaded, and role 0 has no action here.
				// Only the houseid of the chosen room is sent; the building, unit and room labels
				// are ignored.
				if (loudongList!=null) {
					if (role==0) {
						
					}else{
						new AddFangYuanDialog(OrderDetailActivity.this, "提交订购", new AddFangYuanDialog.OnClickListener() {
							
							@Override
							public void onConfirm(String houseid, String loudong, String danyuan, String fanghao) {
								DingGou(id, houseid);
							}
							
							@Override
							public void onCancel() {
								
							}
						},loudongList).show();
					}
				}
			}else if (status==3) {
				if (role==0) {
					new DoDialog(OrderDetailActivity.this, "您确定审核通过该订单的订购房源么？", new DoDialog.OnClickListener() {
					
						@Override
						public void onConfirm() {
							CheckDingGou(id, 1,null);
						}
						
						@Override
						public void onCancel() {
							
						}
					}).show();
				}else{
					new TuiKuanDialog(OrderDetailActivity.this, "取消理由", new TuiKuanDialog.OnClickListener() {
						
						@Override
						public void onConfirm(String remarks) {
							CheckDingGou(id, 2,remarks);
						}

						@Override
						public void onCancel() {
						}
					}).show();
				}
			}else if (status==5) {
				if (role==0) {
					
				}else{
					// Starts SignInformationActivity with request code 1. It passes sign_discount
					// as a Serializable bundle extra when present, plus room price, unit price,
					// area and customer extras, each added only when non-empty.
					Intent it = new Intent();
					it.setClass(context, SignInformationActivity.class);
					if (detailInfo.getSign_discount()!=null) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("signInfo", (Serializable)detailInfo.getSign_discount());
						it.putExtras(bundle);
					}
					it.putExtra("OrderId", id);
					if (StringUtils.isNotEmpty(detailInfo.getMph())) {
						it.putExtra("mph", detailInfo.getMph());
					}
					if (StringUtils.isNotEmpty(detailInfo.getRoom().getTotalPrice())) {
						it.putExtra("GpPrice", detailInfo.getRoom().getTotalPrice());
					}
					if (StringUtils.isNotEmpty(detailInfo.getRoom().getUntiPrice())) {
						it.putExtra("GpDanJia", detailInfo.getRoom().getUntiPrice());
					}
					if (StringUtils.isNotEmpty(detailInfo.getUser_mobile())) {
						it.putExtra("userMobile", detailInfo.getUser_mobile());
					}
					if (StringUtils.isNotEmpty(detailInfo.getUser_name())) {
						it.putExtra("userName", detailInfo.getUser_name());
					}
					if (StringUtils.isNotEmpty(detailInfo.getRoom().getArea())) {
						it.putExtra("Area", detailInfo.getRoom().getArea());
					}
					startActivityLeft(it,1);
				}
			}else if (status==8) {
				// Role 1 sends no request here; the button only turns gray and changes its text.
				if (role!=0) {
					ok_bt.setBackground(getResources().getDrawable(R.drawable.border_gray_corners_2dp));
					ok_bt.setText("签约审核中");
				}else{
					// isZiJin picks the step: true opens the ZiJin confirmation, false the HeTong
					// one.
					if (isZiJin) {
						new JjdsDialog(OrderDetailActivity.this, "", new JjdsDialog.OnClickListener() {
						
							@Override
							public void onConfirm() {
								ZiJin(id, 1);
							}
							
							@Override
							public void onCancel() {
								
							}
						}).show();
					}else{
						new DoDialog(OrderDetailActivity.this, "您确定审核通过该订单的合同审核么？", new DoDialog.OnClickListener() {
						
							@Override
							public void onConfirm() {
								HeTong(id, 1);
							}
							
							@Override
							public void onCancel() {
								
							}
						}).show();
					}
				}
			}else if (status==9) {
				if (role==0) {
					
				}else{
					// Role 1 opens ApplyGuiDangActivity with the order id under "orderId" and
					// request code 1.
					Intent it = new Intent(context,ApplyGuiDangActivity.class);
					it.putExtra("orderId", id);
					startActivityLeft(it,1);
				}
			}else if (status==16) {
				// Role 1 cancels through JiaoJin type 2 without a reason; role 0 approves through
				// GuiDang type 1.
				if (role!=0) {
					new DoDialog(OrderDetailActivity.this, "您确定取消归档么？", new DoDialog.OnClickListener() {
						
						@Override
						public void onConfirm() {
							JiaoJin(id, 2,null);
						}
						
						@Override
						public void onCancel() {
							
						}
					}).show();
				}else{
					new DoDialog(OrderDetailActivity.this, "您确定审核通过么？", new DoDialog.OnClickListener() {
						
						@Override
						public void onConfirm() {
							GuiDang(id, 1);
						}
						
						@Override
						public void onCancel() {
							
						}
					}).show();
				}
			}else if (status==18) {
				if (role==0) {
					new DoDialog(OrderDetailActivity.this, "您确定审核通过该订单的退订申请么？", new DoDialog.OnClickListener() {
					
						@Override
						public void onConfirm() {
							TuiDing(id, 1);
						}
						
						@Override
						public void onCancel() {
							
						}
					}).show();
				}
			}
		}
	};
	
	private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
		
		@Override
		public void onDismiss(DialogInterface dialog) {
			// Attached to doDialog in addListeners, so closing that dialog in any way finishes the
			// screen with result 1.
			setResult(1);
			back();
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled, in the same way as backClickListener. The method returns
		// false for every key and does not call super, so other keys get no handling from this
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isRefresh) {
				setResult(1);
			}
			back();
		}
		return false;
	}
	
	private View.OnClickListener customerDetailClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The customer screen opens only for the "GuWen" role with isWuXiao, isFangYuan and
			// isQr all false. The same fuId is sent as both clientid and fuid.
			String role = SharedPreferencesUtil.getSetting(context,"role");
			if (StringUtils.isNotEmpty(role)) {
				if (role.equals("GuWen")) {
					if (!isWuXiao) {
						if (!isFangYuan && !isQr) {
							Intent it = new Intent(context,CustomerDetailActivity.class);
							it.putExtra("clientid", detailInfo.getFuId());
							it.putExtra("fuid", detailInfo.getFuId());
							it.putExtra("isDingDan", true);
							startActivityLeft(it);
						}
					}
				}
			}
		}
	};
}
