/*
 * Shows one property record: initData reads the id, isFangYuan and isPreview extras, optionally
 * fills the preview footer, then posts the id to the detail endpoint. The success response is
 * passed through handler to doSucessPropertyDetail, which parses it into detail_info and fills the
 * views through SetDetail, autoTextView and setDiscountInfo. detail_info stays null until that
 * parse succeeds and is then read by the share, loan, coupon and purchase click listeners. A share
 * runs from the share dialog through ShareAction to umShareListener, which reports its start with
 * loadOne and its outcome with loadTwo by way of shareRecord. initViews has to run before initData
 * and addListeners, because both use the views it looks up.
 */
package com.obnotor.erp.ui.property;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.api.ShareRecord;
import com.obnotor.erp.bean.IntroductionDetailInfo;
import com.obnotor.erp.dialog.PreviewAlertDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.cloud.AddJiaoJinCustomerActivity;
import com.obnotor.erp.ui.marketing.CouponDetailActivity;
import com.obnotor.erp.ui.news.ShareNew2Dialog;
import com.obnotor.erp.widget.CircleImageView;
import com.obnotor.erp.widget.NoDoubleClickListener;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;

/**
 * 房源详情
 */
public class IntroductionDetailActivity extends BaseActivity {

	private TextView hx_name;	//户型名称
	private TextView price_value_tv;	//单价
	private TextView leixing;	//物业类型
	private TextView zhuangxiu;	//装修
	private TextView cenggao;		//层高 
	private TextView jiaofangshijian;	//交付时间
	private TextView tv_name;			//优惠券标题
	private TextView tv_allprice;		//客户优惠金额
	private TextView tv_coupon_type;	//优惠活动类型
	private TextView tv_payment;		//购买价格
	private TextView qishui;
	private TextView zongji;
	private TextView fangyuan1;
	private TextView fangyuan2;
	private TextView fangyuan3;
	private TextView fangyuan4;
	private TextView fangyuan5;
	private TextView introduction_txt;
	private TextView qishui_shuoming;
	private ImageView share_iv;
	private TextView top_title;
	private LinearLayout youhuiquan;
	private LinearLayout preview_layout;
	private LinearLayout fangyuan_layout1;
	private LinearLayout fangyuan_layout2;
	private LinearLayout fangyuan_layout3;
	private LinearLayout fangyuan_layout4;
	private LinearLayout fangyuan_layout5;
	private LinearLayout huxingjieshao;
	private ImageView property_pic_iv;
	private ImageView image_background;
	private LinearLayout head_back_bt;
	private LinearLayout bottom_call;
	private LinearLayout bottom_micro;
	private LinearLayout bottom_yuyue;
	private TextView bottom_name;
	private TextView bottom_role;
	private TextView bottom_work;
	private CircleImageView bottom_head;
	/**
	 * Null until doSucessPropertyDetail parses a response, which is why the share, loan and coupon
	 * listeners test it before reading it.
	 */
	private IntroductionDetailInfo detail_info;

	/**
	 * Both gaps are in pixels, because LayoutParams.setMargins takes pixel values; autoTextView
	 * also subtracts itemMargins from the remaining row width after each item.
	 */
	final int itemMargins = 30; //item 水平间隔
	final int lineMargins = 15;  //item垂直间隔
	private LinearLayout fangdai;
	private LinearLayout container;
	private LinearLayout layout_huxing;
	private TextView zujin;
	private TextView area;
	private TextView huxing;
	private TextView floorsceng;
	private ImageView show_other_property_detail_iv;
	private LinearLayout no_show_view;
	/**
	 * Tracks whether no_show_view is expanded; the arrow's click listener flips it and the view's
	 * visibility together, starting from collapsed.
	 */
	private boolean isShow=false;
	private TextView kaipanshijian;
	private TextView toward;
	private TextView jianzhuxingshi;
	private TextView jianzhujiegou;
	private TextView loucengjiegou;
	/**
	 * loader and options are used only for the coupon background in setDiscountInfo, while the
	 * other images go through imageLoader and imageOptions.
	 */
	private ImageLoader loader;
	private DisplayImageOptions options;
	private WebView cankao_web;
	private TextView youhui_title;
	private LinearLayout fangdai_cankao;
	private LinearLayout cankao_layout;
	/**
	 * Record id from the launching intent; it is sent to the detail endpoint, put in the
	 * mini-program share path and passed on as fyId.
	 */
	private String id;
	private boolean isFangYuan;
	private ScrollView scrollView;
	private Button add_rengou;
	private boolean isPreview;
	/**
	 * Overriding report hands ShareRecord's outcome, a share id and a status, to loadTwo, so the
	 * second share request is sent only through this hook.
	 */
	private final ShareRecord shareRecord = new ShareRecord(this) {
		@Override
		protected void report(String id, int status) {
			loadTwo(id, status);
		}
	};
	/**
	 * Set to the application context in initData, before loadIntroductionDetail reads preferences
	 * with it.
	 */
	private Context context;
	
	@Override
	protected void initViews() {
		// Every view that initData, SetDetail and addListeners use is looked up here, so adding a
		// field means adding its lookup here as well.
		loader = ImageLoader.getInstance();
		// The default coupon image is shown while loading, for an empty URI and on failure;
		// RGB_565 uses two bytes per pixel instead of the four of ARGB_8888.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.youhuijuan_moren)
		.showImageForEmptyUri(R.drawable.youhuijuan_moren)
		.showImageOnFail(R.drawable.youhuijuan_moren).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		property_pic_iv = (ImageView)findViewById(R.id.property_pic_iv);
		hx_name = (TextView)findViewById(R.id.hx_name);
		price_value_tv = (TextView)findViewById(R.id.price_value_tv);
		leixing = (TextView)findViewById(R.id.leixing);
		zhuangxiu = (TextView)findViewById(R.id.zhuangxiu);
		cenggao = (TextView)findViewById(R.id.cenggao);
		jiaofangshijian = (TextView)findViewById(R.id.jiaofangshijian);
		image_background = (ImageView)findViewById(R.id.image_background);
		tv_name = (TextView)findViewById(R.id.tv_name);
		tv_allprice = (TextView)findViewById(R.id.tv_allprice);
		tv_coupon_type = (TextView)findViewById(R.id.tv_coupon_type);
		tv_payment = (TextView)findViewById(R.id.tv_payment);
		youhuiquan = (LinearLayout)findViewById(R.id.layout_youhui);
		qishui = (TextView)findViewById(R.id.qishui);
		zongji = (TextView)findViewById(R.id.zongji);
		fangyuan1 = (TextView)findViewById(R.id.fangyuan1);
		fangyuan2 = (TextView)findViewById(R.id.fangyuan2);
		fangyuan3 = (TextView)findViewById(R.id.fangyuan3);
		fangyuan4 = (TextView)findViewById(R.id.fangyuan4);
		fangyuan5 = (TextView)findViewById(R.id.fangyuan5);
		fangyuan_layout1 = (LinearLayout)findViewById(R.id.fangyuan_layout1);
		fangyuan_layout2 = (LinearLayout)findViewById(R.id.fangyuan_layout2);
		fangyuan_layout3 = (LinearLayout)findViewById(R.id.fangyuan_layout3);
		fangyuan_layout4 = (LinearLayout)findViewById(R.id.fangyuan_layout4);
		fangyuan_layout5 = (LinearLayout)findViewById(R.id.fangyuan_layout5);
		huxingjieshao = (LinearLayout)findViewById(R.id.huxingjieshao);
		head_back_bt = (LinearLayout)findViewById(R.id.head_back_bt);
		share_iv = (ImageView)findViewById(R.id.share_iv);
		fangdai = (LinearLayout)findViewById(R.id.fangdai);
		container = (LinearLayout)findViewById(R.id.container);
		layout_huxing = (LinearLayout)findViewById(R.id.layout_huxing);
		zujin = (TextView)findViewById(R.id.zujin);
		area = (TextView)findViewById(R.id.area);
		huxing = (TextView)findViewById(R.id.huxing);
		floorsceng = (TextView)findViewById(R.id.floorsceng);
		show_other_property_detail_iv = (ImageView)findViewById(R.id.show_other_property_detail_iv);
		no_show_view = (LinearLayout)findViewById(R.id.no_show_view);
		kaipanshijian = (TextView)findViewById(R.id.kaipanshijian);
		toward = (TextView)findViewById(R.id.toward);
		jianzhuxingshi = (TextView)findViewById(R.id.jianzhuxingshi);
		jianzhujiegou = (TextView)findViewById(R.id.jianzhujiegou);
		loucengjiegou = (TextView)findViewById(R.id.loucengjiegou);
		introduction_txt = (TextView)findViewById(R.id.introduction_txt);
		qishui_shuoming = (TextView)findViewById(R.id.qishui_shuoming);
		youhui_title = (TextView)findViewById(R.id.youhui_title);
		cankao_web = (WebView)findViewById(R.id.cankao_web);
		fangdai_cankao = (LinearLayout)findViewById(R.id.fangdai_cankao);
		cankao_layout = (LinearLayout)findViewById(R.id.cankao_layout);
		scrollView = (ScrollView)findViewById(R.id.scrollView);
		add_rengou = (Button)findViewById(R.id.add_rengou);
		preview_layout = (LinearLayout)findViewById(R.id.preview_layout);
		top_title = (TextView)findViewById(R.id.top_title);
		bottom_head = (CircleImageView)findViewById(R.id.bottom_head);
		bottom_name = (TextView)findViewById(R.id.bottom_name);
		bottom_role = (TextView)findViewById(R.id.bottom_role);
		bottom_work = (TextView)findViewById(R.id.bottom_work);
		bottom_call = (LinearLayout)findViewById(R.id.bottom_call);
		bottom_yuyue = (LinearLayout)findViewById(R.id.bottom_yuyue);
		bottom_micro = (LinearLayout)findViewById(R.id.bottom_micro);
	}
	
	@Override
	protected void initData() {
		context=getApplicationContext();
		id = getIntent().getStringExtra("id");
		// Both flags default to false when the extra is absent.
		isFangYuan = getIntent().getBooleanExtra("isFangYuan", false);
		isPreview = getIntent().getBooleanExtra("isPreview", false);
		// add_rengou changes visibility only when the record is opened as isFangYuan and a role is
		// stored; in every other case it keeps whatever visibility the layout gives it.
		if(isFangYuan){
			String userRole = SharedPreferencesUtil.getSetting(context, "role");
			if(StringUtils.isNotEmpty(userRole)){
				if(userRole.equals("GuWen")){
					add_rengou.setVisibility(View.VISIBLE);
				}else{
					add_rengou.setVisibility(View.GONE);
				}
			}
		}
		// setPreview runs before the request is sent, so the footer is filled from the intent and
		// preferences without waiting for the network.
		if(isPreview){
			setPreview();
		}
		loadIntroductionDetail();
	}
	
	/**
	 * Fills the preview footer: each field first tries the intent extra and then falls back to a
	 * stored preference, and when both are empty the layout's text is kept.
	 */
	private void setPreview(){
		preview_layout.setVisibility(View.VISIBLE);
		String title = getIntent().getStringExtra("title");
		String workplace = getIntent().getStringExtra("workplace");
		String avatar = getIntent().getStringExtra("avatar");
		if(StringUtils.isNotEmpty(title)){
			top_title.setText(title);
		}else{
			// Used when the caller sends no title or an empty one.
			top_title.setText("房源详情-预览");
		}
		if(StringUtils.isNotEmpty(avatar)){
			// An avatar URL in the intent takes precedence over the stored user_head.
			imageLoader.displayImage(avatar, bottom_head,imageOptions);
		}else{
			String userHead = SharedPreferencesUtil.getSetting(getApplicationContext(), "user_head");
			if(StringUtils.isNotEmpty(userHead)){
				imageLoader.displayImage(userHead, bottom_head,imageOptions);
			}
		}
		String name = SharedPreferencesUtil.getSetting(getApplicationContext(), "real_name");
		if(StringUtils.isNotEmpty(name)){
			bottom_name.setText(name);
		}
		String role_name = SharedPreferencesUtil.getSetting(getApplicationContext(), "role_name");
		if(StringUtils.isNotEmpty(role_name)){
			bottom_role.setText(role_name);
		}
		// When workplace is empty, the stored work_place is set even if it too is empty, so the
		// layout text is always replaced here.
		if(StringUtils.isNotEmpty(workplace)){
			bottom_work.setText(workplace);
		}else{
			String workspace = SharedPreferencesUtil.getSetting(getApplicationContext(), "work_place");
			bottom_work.setText(workspace);
		}
		
	}
	

	/**
	 * Sends one POST whose only form field, data, holds a JSON string; the progress dialog is
	 * shown here and dismissed when the handler receives the result.
	 */
	private void loadIntroductionDetail() {
		showProgressDialog();
		Map<String, String> params = new HashMap<String, String>();
		JSONObject param = new JSONObject();
		// The logged-in user id is sent as uid and omitted when empty, while id is the record
		// being loaded.
		String uid = SharedPreferencesUtil.getSetting(context, "user_id");
		if(StringUtils.isNotEmpty(uid)){
			param.put("uid", uid);
		}
		param.put("id", id);
		params.put("data", param.toString());
		// The callback does not touch views. It wraps each result in a Message, so any view work
		// happens in a handler's handleMessage.
		okHttp.doPost(Protocol.INTRODUCTION_DETAIL, params,
				new OkHttpManager.MyCallBack() {

					@Override
					public void onFailure(String code, String message) {
						// Failures carry message and code and go to baseHandler, not to this
						// class's handler, so the handler below only ever receives what == 1.
						Message msg = new Message();
						msg.what = -1;
						Bundle bundle = new Bundle();
						bundle.putString("message", message);
						bundle.putString("code", code);
						msg.setData(bundle);
						baseHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(String response) {
						Message msg = new Message();
						msg.what = 1;
						Bundle bundle = new Bundle();
						bundle.putString("data", response);
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * A Handler built without a Looper binds to the looper of the thread that creates it, here the
	 * one constructing the activity, so handleMessage runs there.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is dismissed before parsing, so it closes even if the parse throws.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			String json = msg.getData().getString("data");
			// Only what == 1 is handled; any other code just dismisses the dialog.
			switch (msg.what) {
			case 1:
				doSucessPropertyDetail(json);
				break;
			}
		}
	};


	/**
	 * Assumes progressDialog was created earlier by showProgressDialog, because it dismisses it
	 * without a null check.
	 */
	private void doFailedPropertyDetail(String message) {
		CommonUtil.sendToast(context, message);
		progressDialog.dismiss();
	}



	private void doSucessPropertyDetail(String json) {
		try {
			detail_info = JSON.parseObject(json,IntroductionDetailInfo.class);
			// The coupon object is read before SetDetail runs, but it is only used when the coupon
			// id is neither empty nor "0".
			IntroductionDetailInfo.IntroductionCouponArr arr =  detail_info.getCouponArr();
			SetDetail(detail_info);
			// The coupon block stays visible only when couponId is non-empty and not "0"; for
			// example, "12" fills it through setDiscountInfo, while "0" or "" hides it.
			if(StringUtils.isNotEmpty(detail_info.getCouponId())){
				if(detail_info.getCouponId().equals("0")){
					youhuiquan.setVisibility(View.GONE);
				}else{
					setDiscountInfo(arr);
				}
			}else{
				youhuiquan.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Any parse or view error, including a NumberFormatException from the tax math in
			// SetDetail, is printed here and stops the remaining view updates.
			System.out.println("e>>"+e);
		}
		progressDialog.dismiss();
	}

	/**
	 * Copies each non-empty field of the parsed record into its view; an empty field leaves the
	 * layout's default text, except where a section is hidden or "--" is shown.
	 */
	private void SetDetail(final IntroductionDetailInfo detail_info) {
		if(StringUtils.isNotEmpty(detail_info.getLogo())){
			imageLoader.displayImage(detail_info.getLogo(), property_pic_iv,imageOptions);
		}
		if(StringUtils.isNotEmpty(detail_info.getBuildingName())){
			// Joins three fields with hyphens, e.g. building "A", unit "2" and room "1101" give
			// "A-2-1101"; only the building name is checked for emptiness.
			hx_name.setText(detail_info.getBuildingName()+"-"+detail_info.getUnit()+"-"+detail_info.getRoomNumber());
		}
		// The total price is shown with a 万 suffix, or "--" when it is missing.
		if(StringUtils.isNotEmpty(detail_info.getTotalPrice())){
		zujin.setText(detail_info.getTotalPrice()+"万");
		}else{
			zujin.setText("--");
		}
		if(StringUtils.isNotEmpty(detail_info.getTotalPrice())){
			// The total price goes into the calculator page's query string unchanged. JavaScript
			// and DOM storage are turned on before loadUrl, so the page's scripts and storage can
			// work from its first load.
			String url = "http://calc.example/app/?method=tool.jsq&city=007&total="+detail_info.getTotalPrice();
			cankao_web.getSettings().setJavaScriptEnabled(true);
			cankao_web.getSettings().setDomStorageEnabled(true);
			cankao_web.loadUrl(url);
			WebViewClient wvc = new WebViewClient(){
				@Override
				public void onPageStarted(WebView view, String url,
						android.graphics.Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				};
			};
			// Setting any WebViewClient keeps link navigation inside this WebView; the override
			// only calls super, so it adds no other behavior.
			cankao_web.setWebViewClient(wvc);
		}else{
			// Without a total price the calculator section is hidden and no page is loaded.
			cankao_layout.setVisibility(View.GONE);
		}
		if(StringUtils.isNotEmpty(detail_info.getArea())){
			area.setText(detail_info.getArea());
		}
		if(StringUtils.isNotEmpty(detail_info.getShi())){
			// Shows the three counts joined by slashes, e.g. "3/2/1"; only getShi is tested, so
			// ting and wei are used as they come.
			huxing.setText(detail_info.getShi()+"/"+detail_info.getTing()+"/"+detail_info.getWei());
		}
		if(StringUtils.isNotEmpty(detail_info.getStoreynum())){
			floorsceng.setText(detail_info.getStoreynum());
		}
		if(StringUtils.isNotEmpty(detail_info.getUnitPrice())){
			price_value_tv.setText(detail_info.getUnitPrice());
		}
		if(StringUtils.isNotEmpty(detail_info.getPropertyType())){
			leixing.setText(detail_info.getPropertyType());
		}
		if(StringUtils.isNotEmpty(detail_info.getOpenTime())){
			kaipanshijian.setText(detail_info.getOpenTime());
		}
		if(StringUtils.isNotEmpty(detail_info.getHx_toward())){
			toward.setText(detail_info.getHx_toward());
		}
		if(StringUtils.isNotEmpty(detail_info.getBuildingForm())){
			jianzhuxingshi.setText(detail_info.getBuildingForm());
		}
		if(StringUtils.isNotEmpty(detail_info.getBuildStructure())){
			jianzhujiegou.setText(detail_info.getBuildStructure());
		}
		if(StringUtils.isNotEmpty(detail_info.getFloorStructure())){
			loucengjiegou.setText(detail_info.getFloorStructure());
		}
		if(StringUtils.isNotEmpty(detail_info.getZhuangxiu())){
			zhuangxiu.setText(detail_info.getZhuangxiu());
		}
		if(StringUtils.isNotEmpty(detail_info.getCenggao())){
			cenggao.setText(detail_info.getCenggao());
		}
		if(StringUtils.isNotEmpty(detail_info.getDeliverTime())){
			jiaofangshijian.setText(detail_info.getDeliverTime());
		}
		// The section is hidden only when both the tag string and the introduction are empty;
		// otherwise each part is shown or hidden on its own.
		if(!StringUtils.isNotEmpty(detail_info.getHxTs())&&!StringUtils.isNotEmpty(detail_info.getHx_introduction())){
			layout_huxing.setVisibility(View.GONE);
		}else{
			if(StringUtils.isNotEmpty(detail_info.getHx_introduction())){
				introduction_txt.setText(detail_info.getHx_introduction());
			}else{
				introduction_txt.setVisibility(View.GONE);
			}
			if(StringUtils.isNotEmpty(detail_info.getHxTs())){
				// Tags are separated by single spaces, so "a b c" yields three chips.
				autoTextView(detail_info.getHxTs().split(" "));
			}
		}
		if(StringUtils.isNotEmpty(detail_info.getQishuilv())&&!detail_info.getQishuilv().equals("--")){
			// The rate is a fraction shown as a percentage: "0.03" becomes 3.0 after
			// movePointRight(2), so the label reads "按3.0%计算". The text "--" is skipped because it
			// would not parse.
			qishui_shuoming.setText("按"+BigDecimal.valueOf(Double.parseDouble(detail_info.getQishuilv())).movePointRight(2).doubleValue()+"%计算");
        }
		
		if(StringUtils.isNotEmpty(detail_info.getQishuilv())&&StringUtils.isNotEmpty(detail_info.getTotalPrice())&&!detail_info.getQishuilv().equals("--")&&!detail_info.getTotalPrice().equals("--")){
			// The price is multiplied by 10000 and then by the rate: total "150" and rate "0.03"
			// give 150 × 10000 × 0.03 = 45000.0, rounded half-up to two places and shown as
			// "45000.0元".
			double q_bd = (Double.parseDouble(detail_info.getTotalPrice())) * 10000 * (Double.parseDouble(detail_info.getQishuilv()));
			double q_bd1 = new BigDecimal(q_bd).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
			qishui.setText(q_bd1+"元");
		}
		if(StringUtils.isNotEmpty(detail_info.getTotalPrice())&&!detail_info.getTotalPrice().equals("--")
				&&StringUtils.isNotEmpty(detail_info.getQishuilv())&&!detail_info.getQishuilv().equals("--")){
			// The same tax plus the fixed sum 5 + 80 + 500 = 585: with the numbers above, 45000 +
			// 585 = 45585.0 shown as "45585.0元". Both blocks require the price and the rate to be
			// non-empty and not "--".
			double z_bd = Double.parseDouble(detail_info.getTotalPrice())*10000
					*Double.parseDouble(detail_info.getQishuilv())+5+80+500;
			double z_bd1 = new BigDecimal(z_bd).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
			zongji.setText(z_bd1+"元");
		}
		// The five introduction slots each show their text or hide their own row on their own.
		if(StringUtils.isNotEmpty(detail_info.getHx_introduction())){
			fangyuan1.setText(detail_info.getHx_introduction());
		}else{
			fangyuan_layout1.setVisibility(View.GONE);
		}
		if(StringUtils.isNotEmpty(detail_info.getHx_introduction2())){
			fangyuan2.setText(detail_info.getHx_introduction2());
		}else{
			fangyuan_layout2.setVisibility(View.GONE);
		}
		if(StringUtils.isNotEmpty(detail_info.getHx_introduction3())){
			fangyuan3.setText(detail_info.getHx_introduction3());
		}else{
			fangyuan_layout3.setVisibility(View.GONE);
		}
		if(StringUtils.isNotEmpty(detail_info.getHx_introduction4())){
			fangyuan4.setText(detail_info.getHx_introduction4());
		}else{
			fangyuan_layout4.setVisibility(View.GONE);
		}
		if(StringUtils.isNotEmpty(detail_info.getHx_introduction5())){
			fangyuan5.setText(detail_info.getHx_introduction5());
		}else{
			fangyuan_layout5.setVisibility(View.GONE);
		}
		// The whole introduction section is hidden only when all five texts are empty.
		if(StringUtils.isEmpty(detail_info.getHx_introduction())&&StringUtils.isEmpty(detail_info.getHx_introduction2())
				&&StringUtils.isEmpty(detail_info.getHx_introduction3())&&StringUtils.isEmpty(detail_info.getHx_introduction4())
				&&StringUtils.isEmpty(detail_info.getHx_introduction5())){
			huxingjieshao.setVisibility(View.GONE);
		}
	}

	/**
	 * Lays out the tags as rows of chips inside container, starting a new horizontal row when the
	 * next chip no longer fits the space left. Each chip's width is its measured text width plus
	 * the padding of the item layout.
	 */
	private void autoTextView(final String[] vals) {
        // Reads the measured width, so the result depends on container having been measured
        // already; if that width is zero or less, each chip after a row's first starts a new row.
        int maxWidth = container.getMeasuredWidth()
                - container.getPaddingRight() - container.getPaddingLeft();

        float textLength = 0;
        LayoutInflater inflater = getLayoutInflater();
        Paint textPaint = new Paint();
        // A sample chip is inflated only to read its padding and text size; it is never added to
        // the layout.
        TextView textView = (TextView) inflater.inflate(R.layout.item_textview, null);
        
        int horizontalItemPadding = textView.getCompoundPaddingLeft()
                + textView.getCompoundPaddingRight();

        LinearLayout.LayoutParams itemParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

        // 给每个Item设置一个右边的间隔
        itemParams.setMargins(0, 0, itemMargins, 0);
        
        // The Paint gets the chip's text size so measureText matches the width the chip will draw
        // at.
        textPaint.setTextSize(textView.getTextSize());
        
        LinearLayout rowLayout = new LinearLayout(this);
        LinearLayout.LayoutParams rowParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
        rowLayout.setLayoutParams(rowParams);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The first row uses rowParams, which have no top margin; later rows use rowItemParams,
        // which add lineMargins above them.
        container.addView(rowLayout);

        LinearLayout.LayoutParams rowItemParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
        // 设置每一行Item之间的间隔
        rowItemParams.setMargins(0, lineMargins, 0, 0);

        // 剩余宽度
        int spaceLength = maxWidth;
        // Trace with maxWidth 600, chips 200 wide and margins of 30: the first chip leaves 370,
        // the second leaves 140, and the third does not fit, so a new row starts and leaves 370
        // again.
        for (int index = 0; index < vals.length; index++) {
            String item = vals[index];
            textLength = textPaint.measureText(item) + horizontalItemPadding;
            // The check is strictly greater, so an item that would exactly fill the leftover width
            // starts a new row instead, unless the current row is still empty.
            if (spaceLength > textLength || rowLayout.getChildCount() == 0) {
                addItemView(inflater, rowLayout, itemParams, item);
            } else {
            	// The row being closed holds at least one item, because an empty row always takes
            	// the next item.
            	resetTextViewMarginsRight(rowLayout);
                // The new row is created, filled with its first chip and only then added to
                // container, so the rows keep the order of the tags.
                rowLayout = new LinearLayout(this);
                rowLayout.setLayoutParams(rowItemParams);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);

                addItemView(inflater, rowLayout, itemParams, item);
                container.addView(rowLayout);

                // Width is reset for the new row before the shared subtraction below takes this
                // chip's width.
                spaceLength = maxWidth;
            }

            // Adding 0.5f before the int cast rounds the remaining width to the nearest pixel
            // while it is non-negative; the margin after the chip is then taken off.
            spaceLength = (int) (spaceLength - textLength + 0.5f) - itemMargins; // 四舍五入
        }
        // The last row never reaches the else branch, so its trailing margin is removed here.
        resetTextViewMarginsRight(rowLayout);
    }
    /**
     * Replaces the last child's params with plain WRAP_CONTENT ones, which drops the itemMargins
     * right gap so the row ends flush; it relies on the row holding at least one child.
     */
    private void resetTextViewMarginsRight(ViewGroup rowLayout) {
        int length = rowLayout.getChildCount();
        View view = rowLayout.getChildAt(length - 1);
        LinearLayout.LayoutParams reset =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
        view.setLayoutParams(reset);
    }
    /**
     * Each chip is inflated without a parent and gets the shared params when it is added, so every
     * chip in a row carries the same right margin until the reset.
     */
    private void addItemView(LayoutInflater inflater,
             ViewGroup parent, LinearLayout.LayoutParams params, String name) {

        TextView huxingtxt = (TextView) inflater.inflate(R.layout.item_textview, null);
        huxingtxt.setText(name);
        parent.addView(huxingtxt, params);
    }
    
    /**
     * Fills the coupon card; floor name and background are set only when non-empty, while the
     * price, type and payment texts are always overwritten.
     */
    private void setDiscountInfo(IntroductionDetailInfo.IntroductionCouponArr arr){
    	if(StringUtils.isNotEmpty(arr.getBackground())){
    		loader.displayImage(arr.getBackground(), image_background, options);
    	}
    	if(StringUtils.isNotEmpty(arr.getFloorsName())){
    		tv_name.setText(arr.getFloorsName());
    	}
    	tv_allprice.setText(arr.getAllPrice());
    	tv_coupon_type.setText(arr.getCouponType());
		// The coupon type is shown both on the card and in the section title.
		youhui_title.setText(arr.getCouponType());
    	// The payment value is followed by "元购", e.g. "99" shows "99元购".
    	tv_payment.setText(arr.getPayment()+"元购");
    	// Only a seven-character color such as "#1A2B3C" is applied, which is the #RRGGBB form
    	// Color.parseColor accepts; other lengths keep the layout colors.
    	if(arr.getBgcolor()!=null&&!arr.getBgcolor().equals("")&&(arr.getBgcolor().length()==7)){
    		String colarstr = arr.getBgcolor();
    		tv_name.setTextColor(Color.parseColor(colarstr));
    		tv_allprice.setTextColor(Color.parseColor(colarstr));
    		tv_coupon_type.setTextColor(Color.parseColor(colarstr));
    		tv_payment.setTextColor(Color.parseColor(colarstr));
    	}
    }
    
    /**
     * Reports the start of a share on the given channel number. shareRecord.start() takes its
     * ticket before the request, and started links that ticket to the id the server returns;
     * failures and JSON errors leave the ticket unlinked.
     */
    private void loadOne(int channel) {
		final int shareNumber = shareRecord.start();
		Map<String, String> params = new HashMap<String, String>();
		JSONObject param = new JSONObject();
		String user_id = SharedPreferencesUtil.getSetting(context, "user_id");
		param.put("uid", user_id);
		param.put("id", user_id);
		param.put("channel", "yfh_fyshop");
		param.put("shareChannel", channel);
		params.put("data", param.toString());
		okHttp.doPost(Protocol.SHARE_ONE, params, new OkHttpManager.MyCallBack() {

			@Override
			public void onFailure(String code, String message) {
			}
			@Override
			public void onSuccess(String response) {
				try {
					org.json.JSONObject object = new org.json.JSONObject(response);
					// The response must be a JSON object with a string id; otherwise a
					// JSONException is printed and started is not called.
					shareRecord.started(shareNumber, object.getString("id"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}
    /**
     * Reports the outcome under shareID: 1 from onResult, 0 from onError and onCancel.
     */
    private void loadTwo(String shareID, int status) {
		Map<String, String> params = new HashMap<String, String>();
		JSONObject param = new JSONObject();
		String user_id = SharedPreferencesUtil.getSetting(context, "user_id");
		param.put("uid", user_id);
		param.put("id", shareID);
		param.put("sharestatus", status);
		params.put("data", param.toString());
		okHttp.doPost(Protocol.SHARE_TWO, params, new OkHttpManager.MyCallBack() {

			@Override
			public void onFailure(String code, String message) {
			}
			@Override
			public void onSuccess(String response) {
				
			}
		});
	}
    
    
    
    
	/**
	 * Wires the listeners; it depends on the views found in initViews, and the listeners read
	 * detail_info only when clicked.
	 */
	@Override
	protected void addListeners() {
		head_back_bt.setOnClickListener(backListener);
		share_iv.setOnClickListener(shareListener);
		fangdai.setOnClickListener(fangdaiClickListener);
		
		show_other_property_detail_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap flips the hidden details and swaps the arrow image to match the new
				// state.
				if(isShow){
					no_show_view.setVisibility(View.GONE);
					show_other_property_detail_iv.setBackgroundResource(R.drawable.tipdown);
					isShow =false;
				}else{
					no_show_view.setVisibility(View.VISIBLE);
					show_other_property_detail_iv.setBackgroundResource(R.drawable.tipup);
					isShow = true;
				}
			}
		});
	
		youhuiquan.setOnClickListener(YouHuiClickListener);
		
        // Installing a WebChromeClient lets the page's JavaScript dialogs and progress events
        // reach the WebView.
        cankao_web.setWebChromeClient(new WebChromeClient());
        fangdai_cankao.setOnClickListener(fangdaicankaoClickListener);
        
        cankao_web.setOnTouchListener(new View.OnTouchListener() {
			
			// Asking the parents not to intercept keeps the enclosing ScrollView from taking the
			// drag, so the calculator page scrolls; returning false still lets the WebView handle
			// the touch.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((WebView) v).requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
        add_rengou.setOnClickListener(addDingGouClickListener);
        
        bottom_call.setOnClickListener(phoneClickListener);
        bottom_yuyue.setOnClickListener(yuyueClickListener);
        bottom_micro.setOnClickListener(microClickListener);
	}

	private View.OnClickListener backListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			back();
		}
	};
	private View.OnClickListener shareListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Does nothing until a detail has loaded; the thumbnail is the record's logo URL, or
			// app_logo2 when the logo is empty.
			if(detail_info!=null){
			String imgUrl = detail_info.getLogo();
			final UMImage imagelocal = StringUtils.isNotEmpty(imgUrl)
					? new UMImage(IntroductionDetailActivity.this, imgUrl)
					: new UMImage(IntroductionDetailActivity.this, R.drawable.app_logo2);
					// One UMWeb with the share URL, title, thumbnail and description is reused by
					// the Moments, QQ and Qzone options.
					UMWeb web = new UMWeb(detail_info.getShareUrl());
					web.setTitle(detail_info.getShareTitle());//标题
					web.setThumb(imagelocal);  //缩略图
					web.setDescription(detail_info.getShareContent());//描述
				
					String user_id = SharedPreferencesUtil.getSetting(IntroductionDetailActivity.this, "user_id");
					String cityCode = SharedPreferencesUtil.getSetting(IntroductionDetailActivity.this, "city_code");
					ShareNew2Dialog dialog = ShareNew2Dialog.newInstance();
					dialog.setShareXcxUrl(detail_info.getShareXcxUrl());
					dialog.setListener(new ShareNew2Dialog.ShareNewDialogListener() {

						@Override
						public void shareWX() {
							UMMin min = new UMMin(detail_info.getShareUrl());
							min.setThumb(imagelocal);
							min.setTitle(detail_info.getShareTitle());
							min.setDescription(detail_info.getShareContent());
							// The mini-program path carries the stored city code, the user id and
							// this record's id, e.g. city=007, adminId=42, id=9.
							min.setPath("pages_adviser/list/hxDetail_c?city="+cityCode+"&adminId="+user_id+"&id="+id+"&type=置业");
							min.setUserName("MINI_PROGRAM_USERNAME");
							SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
							new ShareAction(IntroductionDetailActivity.this)
									.withMedia(min)
									.setPlatform(platform)
									.setCallback(umShareListener).share();
						}

						@Override
						public void sharePYQ() {
							// Moments, QQ and Qzone each send the share text plus both the image
							// and the web link, and all options report to umShareListener.
							new ShareAction(IntroductionDetailActivity.this)
									.withText(detail_info.getShareContent())
									.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
									.withMedia(imagelocal)
									.withMedia(web)
									.setCallback(umShareListener).share();
						}

						@Override
						public void shareQQ() {
							new ShareAction(IntroductionDetailActivity.this)
							.withText(detail_info.getShareContent())
							.setPlatform(SHARE_MEDIA.QQ)
							.withMedia(imagelocal)
							.withMedia(web)
							.setCallback(umShareListener)
							.share();
						}

						@Override
						public void shareQzone() {
							new ShareAction(IntroductionDetailActivity.this)
							.withText(detail_info.getShareContent())
							.setPlatform(SHARE_MEDIA.QZONE)
							.withMedia(imagelocal)
							.withMedia(web)
							.setCallback(umShareListener)
							.share();
						}
					});
					dialog.show(getFragmentManager(), "shareNewDialog");
				}
		}
	};
	 
     /**
      * onStart maps the platform to a channel number (QZONE 1, QQ 2, WEIXIN_CIRCLE 3, WEIXIN 4,
      * any other 0) and reports the start; the three end callbacks pass 1 for success or 0 for
      * error or cancel to shareRecord.finish.
      */
     private UMShareListener umShareListener = new UMShareListener() {
     	@Override
         public void onStart(SHARE_MEDIA platform) {
     		int shareChannel = 0;
     		if(platform==SHARE_MEDIA.QZONE||platform==SHARE_MEDIA.QQ||platform==SHARE_MEDIA.WEIXIN_CIRCLE||platform==SHARE_MEDIA.WEIXIN){
     			if(platform==SHARE_MEDIA.QZONE){
     				shareChannel=1;
     			}else if(platform==SHARE_MEDIA.QQ){
     				shareChannel=2;
     			}else if(platform==SHARE_MEDIA.WEIXIN_CIRCLE){
     				shareChannel=3;
     			}else if(platform==SHARE_MEDIA.WEIXIN){
     				shareChannel=4;
     			}
     		}
             loadOne(shareChannel);
         }
     	@Override
         public void onResult(SHARE_MEDIA platform) {
             shareRecord.finish(1);
         }
     	@Override
         public void onError(SHARE_MEDIA platform, Throwable t) {
     		shareRecord.finish(0);
         }
     	@Override
         public void onCancel(SHARE_MEDIA platform) {
     		shareRecord.finish(0);
         }
     };
	
	
	/**
	 * Opens the loan calculator and passes the total price only when a detail has loaded and its
	 * price is non-empty.
	 */
	private View.OnClickListener fangdaiClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context,CalculatedActivity.class);
			if(detail_info!=null&&StringUtils.isNotEmpty(detail_info.getTotalPrice())){
				intent.putExtra("price", detail_info.getTotalPrice());
			}
			startActivity(intent);
		}
	};
	
	private View.OnClickListener YouHuiClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The coupon page opens only when a detail has loaded and it has a coupon id.
			if(detail_info!=null&&StringUtils.isNotEmpty(detail_info.getCouponId())){
				Intent intent = new Intent(context, CouponDetailActivity.class);
				intent.putExtra("couponId", detail_info.getCouponId());
				startActivityLeft(intent);
			}
		}
	};
	private View.OnClickListener fangdaicankaoClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context,CalculatedActivity.class);
			if(StringUtils.isNotEmpty(detail_info.getTotalPrice())){
				intent.putExtra("price", detail_info.getTotalPrice());
			}
			// Unlike the fangdai button, this entry also sets isCankao to true for the calculator.
			intent.putExtra("isCankao", true);
			startActivity(intent);
		}
	};
	
	private View.OnClickListener addDingGouClickListener = new NoDoubleClickListener() {

		@Override
		public void onNoDoubleClick(View v) {
			Intent intent = new Intent(context,AddJiaoJinCustomerActivity.class);
			intent.putExtra("isFangYuan", true);
			// Passes the title text currently shown, which is the joined building, unit and room
			// string once it has been set, together with the record id as fyId.
			intent.putExtra("hxName", hx_name.getText().toString());
			intent.putExtra("fyId", id);
			startActivityLeft(intent);
		}
	};
	
	private View.OnClickListener phoneClickListener = new NoDoubleClickListener() {

		@Override
		public void onNoDoubleClick(View v) {
			// The call and booking buttons both show the same PreviewAlertDialog with an empty
			// message.
			PreviewAlertDialog dialog = new PreviewAlertDialog(IntroductionDetailActivity.this, "");
			dialog.show();
		}
	};
	private View.OnClickListener yuyueClickListener = new NoDoubleClickListener() {

		@Override
		public void onNoDoubleClick(View v) {
			PreviewAlertDialog dialog = new PreviewAlertDialog(IntroductionDetailActivity.this,"");
			dialog.show();
		}
	};
	private View.OnClickListener microClickListener = new NoDoubleClickListener() {
		
		@Override
		public void onNoDoubleClick(View v) {
			// This footer button leaves the screen through back(), the same call the header back
			// button uses.
			back();
		}
	};
	/**
	 * The layout returned here must contain every id that initViews looks up.
	 */
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_introduction_detail;
	}

}
