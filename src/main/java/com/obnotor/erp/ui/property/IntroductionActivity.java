/*
 * Loads one introduction record from the server by the "id" extra and fills this screen with its
 * header fields, a row-wrapped set of feature tags, up to five text blocks and a grid of fangyuan
 * entries. initViews binds the widgets and must run before initData, which writes title_txt and
 * the bottom bar and then starts loadIntroductionDetail. The network reply is posted to handler,
 * which parses it on the activity's thread in doSucessPropertyDetail and fills views through
 * SetDetail and setFangYuanAdapter. Sharing goes from shareListener through a share dialog to
 * umShareListener, whose onStart registers the share with loadOne and whose result callbacks hand
 * a status to shareRecord, which reports it through loadTwo. The "isPreview" extra switches on a
 * bottom bar showing the current user, stops the "more" link and makes grid clicks pass the
 * preview extras on.
 */
package com.obnotor.erp.ui.property;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.obnotor.erp.AppManager;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.HuXingGridAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.api.ShareRecord;
import com.obnotor.erp.bean.IntroductionInfo;
import com.obnotor.erp.dialog.PreviewAlertDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.news.ShareNew2Dialog;
import com.obnotor.erp.widget.CircleImageView;
import com.obnotor.erp.widget.GridViewForScrollView;
import com.obnotor.erp.widget.NoDoubleClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;

public class IntroductionActivity extends BaseActivity {
	/**
	 * Read once from the "isPreview" extra in initData; later checked by the grid and "more" click
	 * listeners.
	 */
	private boolean isPreview;
	private LinearLayout bottom_layout;
	private CircleImageView bottom_head;
	private TextView bottom_name;
	private TextView bottom_role;
	private TextView bottom_work;
	private LinearLayout bottom_call;
	private LinearLayout bottom_yuyue;
	private LinearLayout bottom_micro;
	private TextView title_txt;
	private LinearLayout layout_huxing;
	private ImageView property_pic_iv;
	private TextView hx_name;
	private TextView floor_name;
	private LinearLayout container;
	private GridViewForScrollView huxing_grid;
	private TextView fangyuan1;
	private TextView fangyuan2;
	private TextView fangyuan3;
	private TextView fangyuan4;
	private TextView fangyuan5;
	private LinearLayout fangyuan_layout1;
	private LinearLayout fangyuan_layout2;
	private LinearLayout fangyuan_layout3;
	private LinearLayout fangyuan_layout4;
	private LinearLayout fangyuan_layout5;
	private LinearLayout huxingjieshao;
	private ImageView share_iv;
	private LinearLayout fangdai;
	private LinearLayout head_back_bt;
	private RelativeLayout more_list;
	private TextView price_value_tv;// 总价
	private TextView fangxing;
	private TextView all_area;
	private TextView use_area;
	private TextView defanglv;
	private TextView unit_price;
	private TextView introduction_txt;

	/**
	 * Stays null until the first successful reply is parsed, so shareListener does nothing before
	 * then.
	 */
	private IntroductionInfo introduction_info;
	/**
	 * The same list handed to the grid adapter, so a grid position indexes it directly.
	 */
	private List<IntroductionInfo.IntroductionFangYuanInfo> fangyuanInfo;
	/**
	 * Application context set in initData; used for settings, toasts and the Intents of the click
	 * listeners.
	 */
	private Context context;
	/**
	 * Sent as the record id in the request, put into the mini-program path and passed to the list
	 * screen.
	 */
	private String id;
	/**
	 * Created while the activity is constructed, so it runs handleMessage on that thread's looper,
	 * which lets the OkHttp callback reach views through it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is closed for any message, before the what code is checked.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			String data = msg.getData().getString("data");
			// Only code 1 is handled here; failures are sent to baseHandler instead.
			if (msg.what == 1) {
				doSucessPropertyDetail(data);
			}
		}
	};

	protected void initData() {
		context = getApplicationContext();
		id = getIntent().getStringExtra("id");
		isPreview = getIntent().getBooleanExtra("isPreview", false);
		// Preview needs title_txt and the bottom bar widgets, so initViews must already have run.
		if(isPreview){
			title_txt.setText("户型介绍-预览");
			setPreview();
		}
		// Runs in both modes; preview only adds the bottom bar on top of the normal load.
		loadIntroductionDetail();
	}
	
	/**
	 * Each bottom bar field is set only when its value is non-empty, otherwise the layout's own
	 * text stays. workplace and avatar are kept in fields so the grid click can forward them.
	 */
	private void setPreview(){
		workplace = getIntent().getStringExtra("workplace");
		avatar = getIntent().getStringExtra("avatar");
		if (StringUtils.isNotEmpty(avatar)) {
			imageLoader.displayImage(avatar, bottom_head,
					imageOptions);
		}
		// Name and role come from saved settings, not from extras, so they describe the logged-in
		// user.
		String realname = SharedPreferencesUtil.getSetting(
				getApplicationContext(), "real_name");
		if (StringUtils.isNotEmpty(realname)) {
			bottom_name.setText(realname);
		}
		String role_name = SharedPreferencesUtil.getSetting(
				getApplicationContext(), "role_name");
		if (StringUtils.isNotEmpty(role_name)) {
			bottom_role.setText(role_name);
		}
		if(StringUtils.isNotEmpty(workplace)){
			bottom_work.setText(workplace);
		}
		bottom_layout.setVisibility(View.VISIBLE);
	}

	protected void initViews() {
		property_pic_iv = (ImageView) findViewById(R.id.property_pic_iv);
		hx_name = (TextView) findViewById(R.id.hx_name);
		floor_name = (TextView) findViewById(R.id.floor_name);
		container = (LinearLayout) findViewById(R.id.container);
		// 户型介绍gridview
		huxing_grid = (GridViewForScrollView) findViewById(R.id.huxing_grid);
		fangyuan1 = (TextView) findViewById(R.id.fangyuan1);
		fangyuan2 = (TextView) findViewById(R.id.fangyuan2);
		fangyuan3 = (TextView) findViewById(R.id.fangyuan3);
		fangyuan4 = (TextView) findViewById(R.id.fangyuan4);
		fangyuan5 = (TextView) findViewById(R.id.fangyuan5);
		fangyuan_layout1 = (LinearLayout) findViewById(R.id.fangyuan_layout1);
		fangyuan_layout2 = (LinearLayout) findViewById(R.id.fangyuan_layout2);
		fangyuan_layout3 = (LinearLayout) findViewById(R.id.fangyuan_layout3);
		fangyuan_layout4 = (LinearLayout) findViewById(R.id.fangyuan_layout4);
		fangyuan_layout5 = (LinearLayout) findViewById(R.id.fangyuan_layout5);
		huxingjieshao = (LinearLayout) findViewById(R.id.huxingjieshao);
		share_iv = (ImageView) findViewById(R.id.share_iv);
		fangdai = (LinearLayout) findViewById(R.id.fangdai);
		head_back_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
		more_list = (RelativeLayout) findViewById(R.id.more_list);
		price_value_tv = (TextView) findViewById(R.id.price_value_tv);
		fangxing = (TextView) findViewById(R.id.fangxing);
		all_area = (TextView) findViewById(R.id.all_area);
		use_area = (TextView) findViewById(R.id.use_area);
		defanglv = (TextView) findViewById(R.id.defanglv);
		layout_huxing = (LinearLayout) findViewById(R.id.layout_huxing);
		unit_price = (TextView) findViewById(R.id.unit_price);
		introduction_txt = (TextView) findViewById(R.id.introduction_txt);
		
		bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
		bottom_head = (CircleImageView) findViewById(R.id.bottom_head);
		bottom_name = (TextView) findViewById(R.id.bottom_name);
		bottom_role = (TextView) findViewById(R.id.bottom_role);
		bottom_work = (TextView) findViewById(R.id.bottom_work);
		bottom_call = (LinearLayout) findViewById(R.id.bottom_call);
		bottom_yuyue = (LinearLayout) findViewById(R.id.bottom_yuyue);
		bottom_micro = (LinearLayout) findViewById(R.id.bottom_micro);
		title_txt  = (TextView)findViewById(R.id.title_txt);
	}

	/**
	 * Builds one form field "data" holding a JSON object, e.g. uid "12" and id "34" give
	 * data={"uid":"12","id":"34"}; uid is left out when no user id is saved.
	 */
	private void loadIntroductionDetail() {
		showProgressDialog();
		Map<String, String> params = new HashMap<String, String>();
		JSONObject jsonRequest = new JSONObject();
		String uid = SharedPreferencesUtil.getSetting(context, "user_id");
		if (StringUtils.isNotEmpty(uid)) {
			jsonRequest.put("uid", uid);
		}
		jsonRequest.put("id", id);
		params.put("data", jsonRequest.toString());
		okHttp.doPost(Protocol.INTRODUCTION_HUXING, params,
				new OkHttpManager.MyCallBack() {

					@Override
					public void onSuccess(String response) {
						// what 1 is the code the handler treats as success; the raw body travels
						// under the "data" key.
						Message msg = new Message();
						msg.what = 1;
						Bundle bundle = new Bundle();
						bundle.putString("data", response);
						msg.setData(bundle);
						handler.sendMessage(msg);
					}

					@Override
					public void onFailure(String code, String response) {
						// Failure messages use what -1 with "message" and "code" keys and go to
						// the base class handler.
						Message msg = new Message();
						msg.what = -1;
						Bundle bundle = new Bundle();
						bundle.putString("message", response);
						bundle.putString("code", code);
						msg.setData(bundle);
						baseHandler.sendMessage(msg);
					}

				});
	}

	/**
	 * introduction_info must be assigned before SetDetail runs, because SetDetail reads getHxTs
	 * from the field rather than from its argument.
	 */
	private void doSucessPropertyDetail(String result) {
		introduction_info = JSON.parseObject(result, IntroductionInfo.class);
		IntroductionInfo.IntroductionHuxingInfo huxingInfo = introduction_info.getHxInfo();
		fangyuanInfo = introduction_info.getFangyuan();
		SetDetail(huxingInfo); // 赋值
		setFangYuanAdapter(fangyuanInfo);
		progressDialog.dismiss();
	}

	private void doFailedPropertyDetail(String errorMessage) {
		CommonUtil.sendToast(context, errorMessage);
		progressDialog.dismiss();
	}

	/**
	 * Set only by setPreview; they stay null outside preview and are forwarded only when isPreview
	 * is true.
	 */
	private String workplace;
	private String avatar;
	/**
	 * Every field is written only when its value is non-empty, so the layout's default text
	 * remains otherwise; defanglv is the exception and is cleared to an empty string.
	 */
	private void SetDetail(IntroductionInfo.IntroductionHuxingInfo data) {
		if (StringUtils.isNotEmpty(data.getThumb_url())) {
			imageLoader.displayImage(data.getThumb_url(), property_pic_iv,
					imageOptions);
		}
		if (StringUtils.isNotEmpty(data.getHx_name())) {
			hx_name.setText(data.getHx_name());
		}
		if (StringUtils.isNotEmpty(data.getFloors_name())) {
			floor_name.setText(data.getFloors_name());
		}
		// The check is on getMax_houseprice while the text shown is getTotalPrice.
		if (StringUtils.isNotEmpty(data.getMax_houseprice())) {
			price_value_tv.setText(data.getTotalPrice());
		}

		// 室 + 厅 + 卫
		if (StringUtils.isNotEmpty(data.getHx_shi())) {
			// Only hx_shi is checked; e.g. shi "3", ting "2", wei "1" show "3/2/1", and a null
			// ting or wei is concatenated as the text null.
			fangxing.setText(data.getHx_shi() + "/" + data.getHx_ting() + "/"
					+ data.getHx_wei());
		}
		// 建筑面积
		if (StringUtils.isNotEmpty(data.getHx_jianzhumianji())) {
			all_area.setText(data.getHx_jianzhumianji());
		}
		// 使用面积
		if (StringUtils.isNotEmpty(data.getHx_shiyongmianji())) {
			use_area.setText(data.getHx_shiyongmianji());
		}
		// 单价
		if(StringUtils.isNotEmpty(data.getUnitPrice())){
			unit_price.setText(data.getUnitPrice());
		}
		// 得房率
		if (StringUtils.isNotEmpty(data.getHx_defanglv())) {
			// For "80%" this shows "(得房率80%)".
			defanglv.setText("(得房率" + data.getHx_defanglv() + ")");
		}else{
			defanglv.setText("");
		}
		// 户型特色
		if(StringUtils.isNotEmpty(introduction_info.getHxTs())){
			if (StringUtils.isNotEmpty(data.getHx_introduction())) {
				introduction_txt.setText(data.getHx_introduction());
			}else{
				introduction_txt.setVisibility(View.GONE);
			}
			String ts = introduction_info.getHxTs();
			// Splitting on single spaces turns "A B C" into three tags; two spaces in a row give
			// an empty entry, which still becomes a tag.
			String[] huxingarray = ts.split(" ");
			this.autoTextView(huxingarray);
		}else{
			layout_huxing.setVisibility(View.GONE);
		}
		
		// 户型介绍
		if (StringUtils.isNotEmpty(data.getHx_introduction())) {
			// Each of the five blocks is hidden on its own when its text is empty.
			fangyuan1.setText(data.getHx_introduction());
		} else {
			fangyuan_layout1.setVisibility(View.GONE);
		}
		if (StringUtils.isNotEmpty(data.getHx_introduction2())) {
			fangyuan2.setText(data.getHx_introduction2());
		} else {
			fangyuan_layout2.setVisibility(View.GONE);
		}
		if (StringUtils.isNotEmpty(data.getHx_introduction3())) {
			fangyuan3.setText(data.getHx_introduction3());
		} else {
			fangyuan_layout3.setVisibility(View.GONE);
		}
		if (StringUtils.isNotEmpty(data.getHx_introduction4())) {
			fangyuan4.setText(data.getHx_introduction4());
		} else {
			fangyuan_layout4.setVisibility(View.GONE);
		}
		if (StringUtils.isNotEmpty(data.getHx_introduction5())) {
			fangyuan5.setText(data.getHx_introduction5());
		} else {
			fangyuan_layout5.setVisibility(View.GONE);
		}

		// The outer section is hidden only when all five texts are empty.
		if (StringUtils.isEmpty(data.getHx_introduction())
				&& StringUtils.isEmpty(data.getHx_introduction2())
				&& StringUtils.isEmpty(data.getHx_introduction3())
				&& StringUtils.isEmpty(data.getHx_introduction4())
				&& StringUtils.isEmpty(data.getHx_introduction5())) {
			huxingjieshao.setVisibility(View.GONE);
		}
	}

	/**
	 * Pixel right margin put on each tag and also subtracted from the space left in a row.
	 */
	final int itemMargins = 30;// 每个item的间隔
	/**
	 * Pixel top margin used for every row after the first.
	 */
	final int lineMargins = 15;// 每行的间隔

	// 动态创建容器
	private void autoTextView(String[] str) {
		// 容器内容区域的宽度
		int screenwidth = container.getMeasuredWidth() - container.getPaddingRight() - container.getPaddingLeft();
		// Space still free in the current row; starts at the container's inner width as measured
		// at call time.
		int lineWidth = screenwidth;
		LayoutInflater factory = getLayoutInflater();
		TextView tv = null;
		// The template's horizontal compound padding, added to every measured text width since
		// each tag is inflated from the same template.
		int pandingWidth = 0;
		// 加载布局模板(模板里面只有一个TextView)
		tv = (TextView) factory.inflate(R.layout.item_textview, null);
		// 获取模板的左右内边距
		pandingWidth += tv.getCompoundPaddingLeft() + tv.getCompoundPaddingRight();

		LinearLayout.LayoutParams lparams1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lparams1.setMargins(0, 0, itemMargins, 0);
		// Measures text at the template's text size so widths approximate what each tag will
		// occupy.
		Paint paint = new Paint();
		paint.setTextSize(tv.getTextSize());// 设置字体大小
		// 第一行的线性容器
		LinearLayout layout_content = new LinearLayout(this);
		LinearLayout.LayoutParams containerLp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout_content.setLayoutParams(containerLp1);
		layout_content.setOrientation(LinearLayout.HORIZONTAL);// 设置线性容器为横向
		// The first row is added before the loop so the first tag always has a row to go into.
		container.addView(layout_content);
		LinearLayout.LayoutParams containerLp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// One params object with a top margin, shared by every row after the first.
		containerLp2.setMargins(0, lineMargins, 0, 0);
		// Greedy wrap: each tag goes into the current row if it fits, otherwise a new row is
		// started.
		for (int i = 0; i < str.length; i++) {
			String str_v = str[i];
			// e.g. 20 px of padding plus 60.3 px of text gives 80.3.
			float textV = pandingWidth + paint.measureText(str_v);
			// Strictly greater: an item exactly as wide as the space left starts a new row,
			// unless the current row is still empty.
			if (lineWidth > textV || layout_content.getChildCount() == 0) {
				// A row that is still empty takes the tag even if it is wider than the row.
				addItemView(factory, layout_content, lparams1, str_v);
			} else {
				// 换行时 重新修正上一行容器的右外边距
				resetTextViewMarginsRight(layout_content);
				// The row that just ended has had its last right margin removed before this new
				// row starts.
				layout_content = new LinearLayout(this);
				layout_content.setLayoutParams(containerLp2);
				layout_content.setOrientation(LinearLayout.HORIZONTAL);// 设置线性容器为横向
				addItemView(factory, layout_content, lparams1, str_v);
				container.addView(layout_content);
				// Reset to full width; the step after the branch then subtracts the new tag's
				// width.
				lineWidth = screenwidth;
			}
			// Rounds to the nearest pixel: 600 px free with an 80.3 px tag gives (int)(600 - 80.3
			// + 0.5) = 520, then 490 after the 30 px margin. The value can turn negative, which
			// forces the next tag onto a new row.
			lineWidth = (int) (lineWidth - textV + 0.5f)-itemMargins;
		}
		// 修正最后一行的右间距
		resetTextViewMarginsRight(layout_content);
	}

	/**
	 * 重新修正行的右间距
	 * 
	 * @param layout_content
	 */
	private void resetTextViewMarginsRight(ViewGroup layout_content) {
		// Expects the row to hold at least one child. The last tag gets fresh WRAP_CONTENT params
		// with no margins, which drops its itemMargins right margin.
		TextView tv_sub_end = (TextView) layout_content.getChildAt(layout_content.getChildCount() - 1);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tv_sub_end.setLayoutParams(lp);
	}

	/**
	 * 添加 每个item View
	 * 
	 * @param factory
	 * @param layout
	 * @param lparams
	 * @param str
	 */
	private void addItemView(LayoutInflater factory, ViewGroup layout,
			LinearLayout.LayoutParams lparams, String str) {

		// Inflating with a null parent ignores the template root's own layout attributes, so size
		// and margin come only from lparams.
		TextView tv = (TextView) factory.inflate(R.layout.item_textview, null);
		tv.setText(str);
		layout.addView(tv, lparams);
	}

	private void setFangYuanAdapter(List<IntroductionInfo.IntroductionFangYuanInfo> fangyuanInfo) {
		// The adapter gets the application context and the list parsed from the reply.
		HuXingGridAdapter adapter = new HuXingGridAdapter(context, fangyuanInfo);
		huxing_grid.setAdapter(adapter);
	}

	/**
	 * Registers a share: the number from shareRecord.start() is taken before the request and is
	 * passed back to started() together with the "id" from the reply. Nothing is done on failure.
	 */
	private void loadOne(int shareChannel) {
		final int shareNumber = shareRecord.start();
		Map<String, String> params = new HashMap<String, String>();
		JSONObject jsonRequest = new JSONObject();
		String uid = SharedPreferencesUtil.getSetting(context, "user_id");
		jsonRequest.put("uid", uid);
		jsonRequest.put("id", uid);
		// The channel is a fixed string; shareChannel is the platform number chosen in
		// umShareListener.onStart.
		jsonRequest.put("channel", "yfh_fyshop");
		jsonRequest.put("shareChannel", shareChannel);
		params.put("data", jsonRequest.toString());
		okHttp.doPost(Protocol.SHARE_ONE, params,
				new OkHttpManager.MyCallBack() {

					@Override
					public void onSuccess(String response) {
						try {
							org.json.JSONObject jsonObject = new org.json.JSONObject(response);
							// A response without "id" or with bad JSON leaves the id unset.
							shareRecord.started(shareNumber, jsonObject.getString("id"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String code, String response) {

					}

				});
	}

	/**
	 * Reports the result for the current shareID, held until loadOne's response sets it; the
	 * response and failures are ignored.
	 */
	private void loadTwo(String shareID, int shareStatus) {
		Map<String, String> params = new HashMap<String, String>();
		JSONObject jsonRequest = new JSONObject();
		String uid = SharedPreferencesUtil.getSetting(context, "user_id");
		jsonRequest.put("uid", uid);
		jsonRequest.put("id", shareID);
		// The status is the value handed to shareRecord.finish: 1 from onResult, 0 from onError or
		// onCancel.
		jsonRequest.put("sharestatus", shareStatus);
		params.put("data", jsonRequest.toString());
		okHttp.doPost(Protocol.SHARE_TWO, params,
				new OkHttpManager.MyCallBack() {

					@Override
					public void onSuccess(String response) {
					}

					@Override
					public void onFailure(String code, String response) {

					}

				});
	}

	/**
	 * Subclass whose report forwards the id and status to loadTwo; it is built with the activity
	 * when the instance is created.
	 */
	private final ShareRecord shareRecord = new ShareRecord(this) {
		@Override
		protected void report(String id, int status) {
			loadTwo(id, status);
		}
	};

	/**
	 * Binds every click listener; the widgets come from initViews, so that must run first.
	 */
	@Override
	protected void addListeners() {
		// 分享
		share_iv.setOnClickListener(shareListener);
		// 房贷计算器
		fangdai.setOnClickListener(fangdaiClickListener);
		// 头部 back
		head_back_bt.setOnClickListener(backListener);
		// gird item 点击事件
		huxing_grid.setOnItemClickListener(gridItemClickListener);
		// 更多
		more_list.setOnClickListener(moreClickListener);
		bottom_call.setOnClickListener(phoneClickListener);
		bottom_yuyue.setOnClickListener(yuyueClickListener);
		bottom_micro.setOnClickListener(microClickListener);
	}

	// 分享点击事件
	private View.OnClickListener shareListener = new View.OnClickListener() {
		// Every platform in the dialog uses the same thumbnail, title, description and share URL.
		@Override
		public void onClick(View v) {
			// 数据尚未加载完成时不分享
			if (introduction_info == null) {
				return;
			}
			// Also returns when the share title is empty, so a record without one cannot be
			// shared.
			if (!StringUtils.isNotEmpty(introduction_info.getShareTitle())) {
				return;
			}
			// The large thumbnail is used here, while the screen itself shows getThumb_url.
			String photoUrl = introduction_info.getHxInfo().getThumb_big();
			final UMImage image;
			// Falls back to the bundled app_logo2 drawable when there is no large thumbnail.
			if (StringUtils.isNotEmpty(photoUrl)) {
				image = new UMImage(IntroductionActivity.this, photoUrl);
			} else {
				image = new UMImage(IntroductionActivity.this,
						R.drawable.app_logo2);
			}
			// One web object is reused for the SHARE_MEDIA.WEIXIN_CIRCLE, QQ and QZONE actions;
			// SHARE_MEDIA.WEIXIN gets a UMMin instead.
			final UMWeb umWeb = new UMWeb(introduction_info.getShareUrl());
			umWeb.setTitle(introduction_info.getShareTitle());
			umWeb.setThumb(image);
			umWeb.setDescription(introduction_info.getShareContent());
			// Read at click time and captured in the dialog callbacks, so the path uses the
			// settings current when the dialog opened.
			final String user_id = SharedPreferencesUtil.getSetting(IntroductionActivity.this, "user_id");
			final String city_code = SharedPreferencesUtil.getSetting(IntroductionActivity.this, "city_code");
			ShareNew2Dialog dialog = ShareNew2Dialog.newInstance();
			dialog.setListener(new ShareNew2Dialog.ShareNewDialogListener() {
				
				@Override
				public void shareWX() {
					final UMMin umMin = new UMMin(introduction_info.getShareUrl());
					umMin.setThumb(image);
					umMin.setTitle(introduction_info.getShareTitle());
					umMin.setDescription(introduction_info.getShareContent());
					// Values are joined without encoding; city_code "c1", user_id "7" and id "34"
					// give pages_adviser/list/hxDetail?city=c1&adminId=7&id=34&type=置业.
					umMin.setPath("pages_adviser/list/hxDetail?city=" + city_code + "&adminId=" + user_id + "&id="
							+ id + "&type=置业");
					umMin.setUserName("YOUR_MINI_PROGRAM_ID");
					// umShareListener maps this platform to channel 4.
					SHARE_MEDIA media = SHARE_MEDIA.WEIXIN;
					new ShareAction(IntroductionActivity.this)
							.withMedia(umMin).setPlatform(media)
							.setCallback(umShareListener).share();
				}
				
				@Override
				public void sharePYQ() {
					new ShareAction(IntroductionActivity.this)
							.withText(introduction_info.getShareContent())
							.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
							.withMedia(image)
							.withMedia(umWeb)
							.setCallback(umShareListener).share();
				}
				
				@Override
				public void shareQQ() {
					new ShareAction(IntroductionActivity.this)
							.withText(introduction_info.getShareContent())
							.setPlatform(SHARE_MEDIA.QQ).withMedia(image)
							.withMedia(umWeb)
							.setCallback(umShareListener).share();
				}
				
				@Override
				public void shareQzone() {
					new ShareAction(IntroductionActivity.this)
							.withText(introduction_info.getShareContent())
							.setPlatform(SHARE_MEDIA.QZONE).withMedia(image)
							.withMedia(umWeb)
							.setCallback(umShareListener).share();
				}
			});
			dialog.show(getFragmentManager(), "shareNewDialog");
		}
	};

	/**
	 * Shared by every share action built in shareListener, so each platform's start and end pass
	 * through the same record.
	 */
	private UMShareListener umShareListener = new UMShareListener() {

		@Override
		public void onStart(SHARE_MEDIA media) {
			// QZONE 1, QQ 2, WEIXIN_CIRCLE 3, WEIXIN 4; any other platform is sent as 0.
			int sharechannel = 0;
			if (media == SHARE_MEDIA.QZONE) {
				sharechannel = 1;
			} else if (media == SHARE_MEDIA.QQ) {
				sharechannel = 2;
			} else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
				sharechannel = 3;
			} else if (media == SHARE_MEDIA.WEIXIN) {
				sharechannel = 4;
			}
			// Registers the share when it starts; loadOne's reply gives the record id.
			loadOne(sharechannel);
		}

		@Override
		public void onResult(SHARE_MEDIA media) {
			// 1 marks a finished share; error and cancel both report 0.
			shareRecord.finish(1);
		}

		@Override
		public void onError(SHARE_MEDIA media, Throwable error) {
			shareRecord.finish(0);
		}

		@Override
		public void onCancel(SHARE_MEDIA media) {
			shareRecord.finish(0);
		}
	};

	// 房贷点击事件
	private View.OnClickListener fangdaiClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens CalculatedActivity with no extras.
			Intent intent = new Intent(context, CalculatedActivity.class);
			startActivityLeft(intent);
		}
	};
	// 头部 back 点击事件
	private View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			back();
		}
	};
	// gird item 点击事件
	private AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long rowId) {
			// position indexes fangyuanInfo, the list the adapter was built from.
			Intent intent = new Intent(context, IntroductionDetailActivity.class);
			intent.putExtra("id", fangyuanInfo.get(position).getId());
			// Preview mode carries on into the detail screen with the same workplace and avatar.
			if(isPreview){
				intent.putExtra("isPreview", true);
				intent.putExtra("workplace", workplace);
				intent.putExtra("avatar", avatar);
			}
			startActivityLeft(intent);
		}
	};

	private View.OnClickListener moreClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// In preview the tap does nothing.
			if(!isPreview){
				Intent intent = new Intent(context, IntroductionListActivity.class);
				intent.putExtra("id", id);
				startActivityLeft(intent);
			}
		}
	};

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_huxing_introduction;
	}
	/**
	 * Call and booking both open the same PreviewAlertDialog with an empty message;
	 * NoDoubleClickListener is what calls onNoDoubleClick.
	 */
	private View.OnClickListener phoneClickListener = new NoDoubleClickListener() {
		
		@Override
		public void onNoDoubleClick(View v) {
			PreviewAlertDialog alertDialog=new PreviewAlertDialog(IntroductionActivity.this, "");
			alertDialog.show();
		}
	};
	private View.OnClickListener yuyueClickListener = new NoDoubleClickListener() {
		
		@Override
		public void onNoDoubleClick(View v) {
			PreviewAlertDialog alertDialog=new PreviewAlertDialog(IntroductionActivity.this, "");
			alertDialog.show();
		}
	};
	private View.OnClickListener microClickListener = new NoDoubleClickListener() {
		
		@Override
		public void onNoDoubleClick(View v) {
			// NewPropertyDetailActivity is finished through AppManager first, then back() is
			// called on this screen.
			AppManager.getAppManager().finishActivity(
					NewPropertyDetailActivity.class);
			back();
		}
	};
}
