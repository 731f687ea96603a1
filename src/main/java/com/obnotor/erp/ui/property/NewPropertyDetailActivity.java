/*
 * Shows the detail screen for one property project, with an optional preview footer. initData
 * reads the project id from shared preferences and posts it to the server. The reply reaches
 * `handler` on the thread that created it, and doSucessPropertyDetail then does three things: it
 * parses the reply into `propertyDetail`, reparses the layout groups into `list_huxing`, and calls
 * the set* methods, which fill views or hide the sections that have no data. Click listeners later
 * read the same fields (`propertyDetail`, `huxingPicList2`, `priceThendsList`). For sharing,
 * `umShareListener` starts a share record through loadOne, and `shareRecord` reports the outcome
 * back through loadTwo.
 */
package com.obnotor.erp.ui.property;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.obnotor.erp.adapter.HouseApartmentItemAdapter;
import com.obnotor.erp.adapter.PriceThendsTabAdapter;
import com.obnotor.erp.adapter.PriceThreadsPageAdapter;
import com.obnotor.erp.adapter.PropertyLpldAdapter;
import com.obnotor.erp.adapter.PropertyLpzxAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.api.ShareRecord;
import com.obnotor.erp.bean.Bbs;
import com.obnotor.erp.bean.HouseApartment;
import com.obnotor.erp.bean.HuXingInfo;
import com.obnotor.erp.bean.Huxing;
import com.obnotor.erp.bean.KoubeiBean;
import com.obnotor.erp.bean.PictureInfo;
import com.obnotor.erp.bean.PriceThends;
import com.obnotor.erp.bean.PropertyDetail;
import com.obnotor.erp.dialog.PreviewAlertDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.bbs.CommunityBbsActivity;
import com.obnotor.erp.ui.marketing.CouponDetailActivity;
import com.obnotor.erp.ui.marketing.MarketingActivity;
import com.obnotor.erp.ui.news.NewsDetailActivity;
import com.obnotor.erp.ui.news.ShareNew2Dialog;
import com.obnotor.erp.widget.AnimationUtil;
import com.obnotor.erp.widget.CircleImageView;
import com.obnotor.erp.widget.MyListView;
import com.obnotor.erp.widget.NoDoubleClickListener;
import com.obnotor.erp.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class NewPropertyDetailActivity extends BaseActivity {

	/**
	 * Fields below are bound by findViewById in initViews; the set* methods and addListeners write
	 * to them directly, so they must be bound before data or listeners are applied.
	 */
	private LinearLayout topbar_left_bt;
	private RelativeLayout addressRl, recommendPropertyRl2, samePricePropertyRl2,
			call_layout, nearPropertyRl2, yuyue_kanfang;
	private LinearLayout propertyDetailLl, propertyFeaturesLl, priceThrendsLl,
			dynamicLl, nearPropertyRl, nearLookRl, recommendPropertyRl,
			samePricePropertyRl, houseCalculatorLl, want_buy,
			aroundLl, propertyParametersLl, otherParameterLl, bbsLl,
			btn_layout, container, layout_huxing;
	private TextView openTimeTv, tradTimeTv, buildAreaTv, useAreaTv,
			rongjilvTv, houseNumTv, parkNumTv, propertyYearsTv, decorationTv,
			propertyCostsTv, delopersTv, propertyCompanyTv,
			constructionUnnitTv, propertyDetailTv, propertyFeaturesTv,
			otherPorpertyFeaturesTv, otherPorpertyDetailTv, dynamicTitleTv,
			dynamicContentTv, addressTv, typeTv, openTv, zutuan, tv_name,
			tv_allprice, tv_coupon_type, youhui_title,tv_xingjiabi,tv_kaifashang,tv_yiyuan,
			tv_payment, tv_startScore, tv_diduan, tv_jiaotong, tv_peitao,
			tv_guihua, tv_chanpin, tv_huxing, tv_wuye, tv_jingguan,tv_gongjiao,
			tv_huodongPerson, tv_huodongtitle, tv_huodongtime, tv_huodongPlace,
			tv_huodongtime2,tv_school,tv_shangchao,tv_canyin,
			propertyNameTv, propertyPriceTv, rangeTv;
	private ImageView showOtherParamterIv, showOtherPropertyDetailIv,
			dynamicPicIv, showOtherPropertyFeaturesIv, mapIv, image_background,
			property_pic_iv, shareIv;
	private GridView apartmentPicGv, priceThendsTabGv,zhuli_gv;

	private WrapContentHeightViewPager priceThendsPicVp;
	private List<PictureInfo> list;
	private List<HouseApartment> huxingPicList;
	/**
	 * otherPropertyFeaturesHeight is the pixel height computed in setPropertyFeaturesInfo for the
	 * overflow feature text, later passed to the expand animation.
	 */
	private int otherPropertyDetailHeight, otherPropertyFeaturesHeight;
	private PriceThendsTabAdapter priceThendsTabAdapter;
	private List<Bbs> bbsList;
	private List<PriceThends> priceThendsList;
	private LinearLayout dynamicTopRl;// 动态顶部布局
	private RelativeLayout dynamicBodyRl;// 动态区域底部布局
	private String id,workplace,avatar;
	/**
	 * Anonymous ShareRecord whose report hook forwards each reported share id and status to
	 * loadTwo, so the outcome reaches the server.
	 */
	private final ShareRecord shareRecord = new ShareRecord(this) {
		@Override
		protected void report(String id, int status) {
			loadTwo(id, status);
		}
	};
	/**
	 * Set from the "isPreview" intent extra; when true it adds "-预览" to the title, fills the
	 * footer, and is forwarded with workplace and avatar to every child screen opened from here.
	 */
	private boolean isPreview;
	/**
	 * Pixel gaps used by autoTextView: itemMargins is the right margin after each tag, lineMargins
	 * the top margin of every tag row after the first.
	 */
	final int itemMargins = 30, lineMargins = 15;
	private LinearLayout school_laout,bus_laout,yiyuan_laout,market_laout,food_laout,open_time_laout,
	trad_time_laout,build_area_laout,use_area_laout,rongjilv_laout,house_num_laout,park_num_laout,
	property_years_laout,decoration_laout,property_costs_laout,developers_laout,property_company_laout,
	construction_unnit_laout,line_youhui,line_star,line_huodong,property_lpld,property_news,params_layout,
	bottom_layout,bottom_call,bottom_yuyue,bottom_micro;
	private TextView bbsCountIv,title_txt;
	private MyListView list_lpld,list_news;
	private Context context;
	private List<Huxing> list_huxing;
	private ImageLoader loader;
	private DisplayImageOptions options;
	private PropertyDetail propertyDetail;
	private ScrollView scrollView;
	private CircleImageView bottom_head;
	private TextView bottom_name,bottom_role,bottom_work;

	@Override
	protected void initData() {
		// Application context, reused for preference reads, adapters and intents throughout the
		// activity.
		context = getApplicationContext();
		// The project id comes from the stored "floors_id" setting rather than from the intent, so
		// whatever screen opens this one must have saved it first.
		id = SharedPreferencesUtil.getSetting(context, "floors_id");//通过楼盘id查楼盘详情
		isPreview = getIntent().getBooleanExtra("isPreview", false);
		// Preview footer is filled before the network request so it shows while the detail loads.
		if(isPreview)
			setPreview();
		loadPropertyDetail();
	}
	/**
	 * Fills the preview footer from intent extras (workplace, avatar) and stored settings
	 * (real_name, role_name). The footer layout is made visible only when an avatar URL is
	 * present; each text field keeps its layout default when its source value is empty.
	 */
	private void setPreview() {
		workplace = getIntent().getStringExtra("workplace");
		avatar = getIntent().getStringExtra("avatar");
		if(StringUtils.isNotEmpty(avatar)){
			bottom_layout.setVisibility(View.VISIBLE);
			imageLoader.displayImage(avatar, bottom_head, imageOptions);
		}
		String name = SharedPreferencesUtil.getSetting(getApplicationContext(), "real_name");
		if(StringUtils.isNotEmpty(name)){
			bottom_name.setText(name);
		}
		String role = SharedPreferencesUtil.getSetting(getApplicationContext(), "role_name");
		if(StringUtils.isNotEmpty(role)){
			bottom_role.setText(role);
		}
		if(StringUtils.isNotEmpty(workplace)){
			bottom_work.setText(workplace);
		}
	}
	/**
	 * Shows the progress dialog, then posts a form field "data" whose value is a JSON string
	 * holding "id" and, only when a user is stored, "uid". Success is handed to `handler` as
	 * what=1 with the raw body under "data"; failure goes to baseHandler as what=-1 with "code"
	 * and "message".
	 */
	private void loadPropertyDetail() {
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		String uid = SharedPreferencesUtil.getSetting(context, "user_id");
		if (StringUtils.isNotEmpty(uid)) {
			jsonObject.put("uid", uid);
		}
		jsonObject.put("id", id);
		map.put("data", jsonObject.toString());
		okHttp.doPost(Protocol.PROPERTY_DETAIL, map,
				new OkHttpManager.MyCallBack() {
					@Override
					public void onSuccess(String response) {
						// The callback does no UI work itself; it packs the body into a Message so
						// the UI updates run in `handler`.
						Message msg = new Message();
						msg.what = 1;
						Bundle data = new Bundle();
						data.putString("data", response);
						msg.setData(data);
						handler.sendMessage(msg);
					}

					@Override
					public void onFailure(String code, String msg) {
						Message message = new Message();
						message.what = -1;
						Bundle data = new Bundle();
						data.putString("message", msg);
						data.putString("code", code);
						message.setData(data);
						baseHandler.sendMessage(message);
					}
				});
	}

	private void doFailedPropertyDetail(String msg) {
		CommonUtil.sendToast(context, msg);
		progressDialog.dismiss();
	}

	/**
	 * Created during field initialisation, so it is bound to the looper of the thread that builds
	 * the activity. It always dismisses a showing progress dialog, but only what=1 leads to
	 * parsing.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			String message = msg.getData().getString("data");
			if (msg.what == 1) {
				doSucessPropertyDetail(message);
			}
		};
	};
	private List<HuXingInfo> huxingPicList2;

	@SuppressWarnings("deprecation")
	private void doSucessPropertyDetail(String message) {
		propertyDetail = JSON.parseObject(message, PropertyDetail.class);
		if(StringUtils.isNotEmpty(propertyDetail.getLogo())){
			imageLoader.displayImage(propertyDetail.getLogo(), property_pic_iv, imageOptions);
		}
		if(StringUtils.isNotEmpty(propertyDetail.getFloorName())){
			if(isPreview){
				title_txt.setText(propertyDetail.getFloorName()+"-预览");
			}else
				title_txt.setText(propertyDetail.getFloorName());
		}
		/*----------------获取户型数据-------------------*/
		try {
			org.json.JSONObject jsonObject = new org.json.JSONObject(message);
			// getString throws JSONException when "huxingInfo" is absent; the catch below then
			// hides the layout section.
			String huxing = jsonObject.getString("huxingInfo");
			if (StringUtils.isNotEmpty(huxing)) {
				list_huxing = new ArrayList<>();
				// "huxingInfo" is itself a JSON object string mapping each group key to an array
				// of layout objects; every key becomes one Huxing whose content is the list of
				// HuXingInfo built from that array.
				org.json.JSONObject jSONObject = new org.json.JSONObject(huxing);
				@SuppressWarnings("unchecked")
				Iterator<String> iterator = jSONObject.keys();
				while (iterator.hasNext()) {
					List<HuXingInfo> infolist = new ArrayList<>();
					String key = (String) iterator.next().toString();
					JSONArray valueArray = jSONObject.getJSONArray(key);
					Huxing huxing2 = new Huxing();
					huxing2.setKey(key);
					for (int i = 0; i < valueArray.length(); i++) {
						org.json.JSONObject object1 = valueArray.getJSONObject(i);
						HuXingInfo info = new HuXingInfo();
						@SuppressWarnings("unchecked")
						Iterator<String> iterator1 = object1.keys();
						while (iterator1.hasNext()) {
							// Only the eight listed keys are copied; others are ignored. Values
							// are turned into text by appending "", so a number 89 becomes "89"
							// and a JSON null becomes "null".
							String key2 = (String) iterator1.next().toString();
							if (key2.equals("hx_id")) {
								info.setHx_id(object1.get(key2) + "");
							}
							if (key2.equals("hx_shi")) {
								info.setHx_shi(object1.get(key2) + "");
							}
							if (key2.equals("thumb_url")) {
								info.setThumb_url(object1.get(key2) + "");
							}
							if (key2.equals("hx_name")) {
								info.setHx_name(object1.get(key2) + "");
							}
							if (key2.equals("hx_jianzhumianji")) {
								info.setHx_jianzhumianji(object1.get(key2) + "");
							}
							if (key2.equals("hx_ting")) {
								info.setHx_ting(object1.get(key2) + "");
							}
							if (key2.equals("hx_wei")) {
								info.setHx_wei(object1.get(key2) + "");
							}
							if (key2.equals("allhouse")) {
								info.setAllhouse(object1.get(key2) + "");
							}
							
						}
						infolist.add(info);
					}
					huxing2.setContent(infolist);
					list_huxing.add(huxing2);
				}
				
				
				// Sorts the groups by their keys as integers, so keys "3", "1", "2" end up as tabs
				// 1, 2, 3; this order also fixes which group index 0 refers to below.
				SortComparator comparator=new SortComparator();
				Collections.sort(list_huxing, comparator); 
				
			} else {
				layout_huxing.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			layout_huxing.setVisibility(View.GONE);
		}

		setPropertyBaseInfo();// 设置楼盘基本信息
		setDiscountInfo();//设置优惠券信息
		setGroupInfo();//设置团购信息
		setAroundInfo();// 设置周围配套信息
		if (propertyDetail.getPriceTrend() != null) {
			setPriceThrendsInfo(propertyDetail.getPriceTrend());// 设置价格走势
		}
		
		if(!propertyDetail.getCouponId().equals("")){
			setDiscountInfo();//优惠折扣信息
		}
		if(StringUtils.isNotEmpty(propertyDetail.getBuyTip())){
			zutuan.setText(propertyDetail.getBuyTip());// 团购 是否热销
		}if(StringUtils.isNotEmpty(propertyDetail.getBuyNum())){
			tv_huodongtime2.setText(propertyDetail.getBuyNum());
		}
		if (StringUtils.isNotEmpty(propertyDetail.getNewsId())) {
			setPropertyDynamicInfo();// 设置楼盘动态
		} else {
			dynamicLl.setVisibility(View.GONE);
		}
		
		try {
			// If parsing left `list_huxing` null, this size call throws and the catch at the end
			// hides the layout section; an empty list instead hides it through the size check
			// below.
			final TextView[] button = new TextView[list_huxing.size()];
			for (int j = 0; j < list_huxing.size(); j++) {
				button[j] = new TextView(this);
				final int i = j;
				// Tab label is the group key plus " 房", e.g. key "3" shows "3 房".
				button[j].setText(list_huxing.get(j).getKey() + " 房");
				button[j].setTextColor(Color.GRAY);
				button[j].setBackgroundColor(Color.WHITE);
				button[j].setPadding(20, 0, 20, 0);
				button[j].setMinimumWidth(30);
				button[j].setGravity(Gravity.RIGHT);
				button[j].setMinimumHeight(30);
				// Highlights the first tab, matching setHouseApartmentInfo(0) called after the
				// loop.
				button[0].setTextColor(Color.parseColor("#0D76EC"));
				btn_layout.addView(button[j]);
				
				// Each tap colours its own tab blue, turns every other tab black, and loads that
				// group's layouts into the grid; `i` is a final copy of the loop index so the
				// listener keeps its own position.
				button[j].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						button[i].setTextColor(Color.parseColor("#0D76EC"));
						int q = i;
						for (int k = 0; k < list_huxing.size(); k++) {
							if (k != q) {
								// 设置未选中时按钮的字体颜色
								button[k].setTextColor(Color.BLACK);
							}
						}
						setHouseApartmentInfo(i);
					}

				});
			}
			if(list_huxing.size()>0){
				setHouseApartmentInfo(0);
			}else{
				layout_huxing.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			layout_huxing.setVisibility(View.GONE);
		}
		setPropertyParametersInfo();// 设置楼盘信息
		setPropertyDetailInfo();// 设置楼盘详情
		if(StringUtils.isNotEmpty(propertyDetail.getFeatures())){
			setPropertyFeaturesInfo();// 设置楼盘特色
		}else{
			propertyFeaturesLl.setVisibility(View.GONE);
		}
		// The coupon block is hidden only here; setDiscountInfo has already filled it regardless
		// of whether a coupon exists.
		if(StringUtils.isEmpty(propertyDetail.getCouponId())){
			line_youhui.setVisibility(View.GONE);
		}
		
		// Each list section is hidden when its list is null; an empty non-null list still shows
		// the section with no rows.
		if(propertyDetail.getFloorlpmd()!=null){
			PropertyLpldAdapter lpldAdapter = new PropertyLpldAdapter(context, propertyDetail.getFloorlpmd());
			list_lpld.setAdapter(lpldAdapter);
		}else{
			property_lpld.setVisibility(View.GONE);
		}
		if(propertyDetail.getNewsList()!=null){
			PropertyLpzxAdapter lpldAdapter = new PropertyLpzxAdapter(context, propertyDetail.getNewsList());
			list_news.setAdapter(lpldAdapter);
		}else{
			property_news.setVisibility(View.GONE);
		}
		if(propertyDetail.getFparams()!=null){
			addParams(propertyDetail.getFparams());
		}
		setStars();
		progressDialog.dismiss();//停止进度条对话框 
		// Returns the scroll view to the top once all sections have been filled.
		scrollView.smoothScrollTo(0, 0);
	}
	/**
	 * 动态添加楼盘参数
	 * @param fparams
	 */
	@SuppressLint("NewApi")
	private void addParams(List<PropertyDetail.Propertyfparams> fparams) {
		// Appends one horizontal row per parameter to params_layout: a grey "name：" label followed
		// by its black value, both 16 sp with fixed padding. Rows accumulate, so calling it again
		// would add duplicates.
		for (int i = 0; i < fparams.size(); i++) {
			LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout layout = new LinearLayout(this);
			layout.setLayoutParams(param1);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams param_left = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams param_right = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView textView1 = new TextView(this);
			TextView textView2 = new TextView(this);
			textView1.setLayoutParams(param_left);
			textView2.setLayoutParams(param_right);
			textView1.setTextColor(getResources().getColor(R.color.gray));
			textView2.setTextColor(Color.BLACK);
			textView1.setTextSize(16);
			textView2.setTextSize(16);
			textView1.setText(fparams.get(i).getName() + "：");
			textView2.setText(fparams.get(i).getValue());
			layout.setPadding(14, 10, 0, 10);
			layout.addView(textView1);
			layout.addView(textView2);
			params_layout.addView(layout);
		}
	}
	/**
	 * 设置楼盘特色信息
	 */
	private void setPropertyFeaturesInfo() {
		// Splits the features text so that roughly seven lines' worth show in propertyFeaturesTv
		// and the rest goes into the hidden overflow view. maxWidth is the 300dip dimension times
		// 7, the width of seven lines laid end to end. The loop measures growing prefixes and
		// keeps index as the longest prefix that fits.
		Paint p = new Paint();
		Rect rect = new Rect();
		p.setTextSize(propertyFeaturesTv.getTextSize());
		String str = propertyDetail.getFeatures();
		int maxWidth = (int) getResources().getDimension(
				R.dimen.dimen_300_dip)
				* 7;
		int len = str.length();
		int index = 0;
		// If no prefix exceeds maxWidth the loop never breaks and index stays 0, which sends the
		// whole text to the first view and hides the expand icon.
		for (int i = 1; i < len; i++) {
			if ((int) p.measureText(str.substring(0, i)) > maxWidth) {
				index = i - 1;
				break;
			} else {
				index = 0;
			}
		}
		// Characters per line, assuming the fitting prefix spans seven lines; e.g. index 140 gives
		// 20.
		int texNum = index / 7;
		if (index != 0 && str.length() != index) {
			String str1 = str.substring(0, index);
			String str2 = str.substring(index, str.length());
			p.getTextBounds(str2, 0, str2.length(), rect);
			Paint.FontMetrics fm = p.getFontMetrics();// 获得显示的文字信息
			otherPropertyFeaturesHeight = (int) (fm.descent - fm.ascent + fm.leading);
			propertyFeaturesTv.setText(str1);
			otherPorpertyFeaturesTv.setText(str2);
			// Overflow height is the line height times the number of lines str2 needs, rounded up,
			// plus the 5dip dimension. For example, texNum 20 with a 45-character str2 gives 45/20
			// = 2 with a remainder, so 3 lines.
			if (str2.length() % texNum == 0) {
				otherPropertyFeaturesHeight = otherPropertyFeaturesHeight
						* (str2.length() / texNum)
						+ (int) getResources().getDimension(
								R.dimen.dimen_5_dip);
			} else {
				otherPropertyFeaturesHeight = otherPropertyFeaturesHeight
						* ((str2.length() / texNum) + 1)
						+ (int) getResources().getDimension(
								R.dimen.dimen_5_dip);
			}
			otherPorpertyFeaturesTv.setVisibility(View.GONE);
		} else {
			propertyFeaturesTv.setText(str);
			showOtherPropertyFeaturesIv.setVisibility(View.GONE);
		}
	}
	/**
	 * 设置楼盘详情
	 */
	private void setPropertyDetailInfo() {
		// Sets the overview after ToSBC converts it. The expand icon shows only when the view
		// reports five or more lines.
		String str = propertyDetail.getOverview();
		if (StringUtils.isNotEmpty(str)) {
			propertyDetailTv.setText(ToSBC(str));
			if (propertyDetailTv.getLineCount() < 5) {
				showOtherPropertyDetailIv.setVisibility(View.GONE);
			} else
				showOtherPropertyDetailIv.setVisibility(View.VISIBLE);
		}
		
		// isTip marks that the next tap on the icon should expand: it starts true only for an
		// overview longer than 200 characters, and showOtherPropertyDetailListener flips it on
		// each tap.
		if(str != null && str.length()>200){
			isTip = true;
		}else{
			isTip = false;
		}
	}
	/**
	 * 设置楼盘参数信息
	 */
	private void setPropertyParametersInfo() {
		// Each parameter row is filled when its value is non-empty, otherwise its whole row layout
		// is hidden; propertyAge is the only one rendered as HTML.
		if(StringUtils.isNotEmpty(propertyDetail.getOpenTime())){
			openTimeTv.setText(propertyDetail.getOpenTime());
		}else{
			open_time_laout.setVisibility(View.GONE);
		}
		if(StringUtils.isNotEmpty(propertyDetail.getHandTime())){
			tradTimeTv.setText(propertyDetail.getHandTime());
		}else{
			trad_time_laout.setVisibility(View.GONE);
		}
		
		if(StringUtils.isNotEmpty(propertyDetail.getBuildArea())){
			buildAreaTv.setText(propertyDetail.getBuildArea());
		}else{
			build_area_laout.setVisibility(View.GONE);
		}
		if(StringUtils.isNotEmpty(propertyDetail.getYongdiArea())){
			useAreaTv.setText(propertyDetail.getYongdiArea());
		}else{
			use_area_laout.setVisibility(View.GONE);
		}
		
		if(StringUtils.isNotEmpty(propertyDetail.getRongjilv())){
			rongjilvTv.setText(propertyDetail.getRongjilv());
		}else{
			rongjilv_laout.setVisibility(View.GONE);
		}
		
		if(StringUtils.isNotEmpty(propertyDetail.getHouseNum())){
			houseNumTv.setText(propertyDetail.getHouseNum());
		}else{
			house_num_laout.setVisibility(View.GONE);
		}
		
		
		if(StringUtils.isNotEmpty(propertyDetail.getParkNum())){
			parkNumTv.setText(propertyDetail.getParkNum());
		}else{
			park_num_laout.setVisibility(View.GONE);
		}
		
		
		if(StringUtils.isNotEmpty(propertyDetail.getPropertyAge())){
			propertyYearsTv.setText(Html.fromHtml(propertyDetail.getPropertyAge()));
		}else{
			property_years_laout.setVisibility(View.GONE);
		}
		if(StringUtils.isNotEmpty(propertyDetail.getDecoration())){
			decorationTv.setText(propertyDetail.getDecoration());
		}else{
			decoration_laout.setVisibility(View.GONE);
		}
		
		if(StringUtils.isNotEmpty(propertyDetail.getPropertyInfo())){
			propertyCostsTv.setText(propertyDetail.getPropertyInfo());
		}else{
			property_costs_laout.setVisibility(View.GONE);
		}
		
		if(StringUtils.isNotEmpty(propertyDetail.getProperty())){
			propertyCompanyTv.setText(propertyDetail.getProperty());
		}else{
			property_company_laout.setVisibility(View.GONE);
		}
		
		if(StringUtils.isNotEmpty(propertyDetail.getDevelopCompany())){
			delopersTv.setText(propertyDetail.getDevelopCompany());
		}else{
			developers_laout.setVisibility(View.GONE);
		}
		
		if(StringUtils.isNotEmpty(propertyDetail.getBuildCompany())){
			constructionUnnitTv.setText(propertyDetail.getBuildCompany());
		}else{
			construction_unnit_laout.setVisibility(View.GONE);
		}
		
	}
	/**
	 * 设置户型信息
	 */
	private void setHouseApartmentInfo(int index) {
		// Shows one layout group as a single horizontal row of cells: the grid width is the cell
		// count times (123dip column + 7dip spacing) and the column count equals the cell count,
		// with no stretching. For example, 3 layouts give 3 × 130dip. The group's list is kept in
		// `huxingPicList2` so huXingItemClickListener can map a tapped position to its hx_id. An
		// empty group key leaves the grid unchanged.
		if(StringUtils.isNotEmpty(list_huxing.get(index).getKey())){
			int paddingOrMargin = (int) getResources().getDimension(R.dimen.dimen_7_dip); 
			final int COLUMN_WIDTH = (int) getResources().getDimension(R.dimen.dimen_123_dip); 
			huxingPicList2 = list_huxing.get(index).getContent();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(huxingPicList2.size() * (COLUMN_WIDTH + paddingOrMargin), LinearLayout.LayoutParams.WRAP_CONTENT);
			HouseApartmentItemAdapter houseApartmentItemAdapter = new HouseApartmentItemAdapter(huxingPicList2, context);
			zhuli_gv.setLayoutParams(params);
			zhuli_gv.setColumnWidth(COLUMN_WIDTH);
			zhuli_gv.setSelector(R.drawable.transparent_drawable);
			zhuli_gv.setHorizontalSpacing(paddingOrMargin);  
			zhuli_gv.setStretchMode(GridView.NO_STRETCH); 
			zhuli_gv.setNumColumns(huxingPicList2.size()); 
			zhuli_gv.setAdapter(houseApartmentItemAdapter);
		}
	}

	/**
	 * 设置楼盘动态信息
	 */
	private void setPropertyDynamicInfo() {
		if(StringUtils.isNotEmpty(propertyDetail.getNewsTitle())){
			dynamicTitleTv.setText(propertyDetail.getNewsTitle());
		}
		if(StringUtils.isNotEmpty(propertyDetail.getNewsContent())){
			dynamicContentTv.setText(propertyDetail.getNewsContent());
		}
		if(StringUtils.isNotEmpty(propertyDetail.getNewsUrl())){
			imageLoader.displayImage(propertyDetail.getNewsUrl(), dynamicPicIv,
					imageOptions);
		}
		
	}

	/**
	 * 设置价格走势信息
	 */
	private void setPriceThrendsInfo(List<PriceThends> priceThendsList) {
		// Stores the list for the tab and page listeners, then lays out one tab per entry in a
		// single row, count × (50dip + 5dip) wide, e.g. 4 entries give 220dip. The pager gets an
		// adapter over the same list so tab and page indexes match.
		this.priceThendsList = priceThendsList;
		final int COLUMN_WIDTH = (int) getResources().getDimension(
				R.dimen.dimen_50_dip); // 列宽 count * (列宽 + 列间距)
		int paddingOrMargin = (int) getResources().getDimension(
				R.dimen.dimen_5_dip);
		final int columnNum = priceThendsList.size();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				columnNum * (COLUMN_WIDTH + paddingOrMargin),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.priceThendsTabGv.setLayoutParams(params); 
		priceThendsTabGv.setNumColumns(priceThendsList.size());
		priceThendsTabAdapter = new PriceThendsTabAdapter(
				priceThendsList, context);
		priceThendsTabGv.setAdapter(priceThendsTabAdapter);
		//更新ViewPager
		PriceThreadsPageAdapter adapter = new PriceThreadsPageAdapter(
				this.priceThendsList, context, 1);
		this.priceThendsPicVp.setAdapter(adapter);
	}
	/**
	 * 设置周围配套信息
	 */
	private void setAroundInfo() {
		if(StringUtils.isNotEmpty(propertyDetail.getAddress())){
			addressTv.setText(propertyDetail.getAddress());
		}
		if(StringUtils.isNotEmpty(propertyDetail.getLatlng())){
			// latlng is expected as a comma-separated pair; the two parts are swapped before being
			// used as the marker of a Baidu static map image. For example, "a,b" becomes marker
			// "b,a".
			String latlngStr = propertyDetail.getLatlng();
			String[] split = latlngStr.split(",");
			String latlngindication = split[1]+","+split[0];
			String path = "http://api.map.baidu.com/staticimage?width=400&height=200&center=&markers="+latlngindication+"&zoom=14&markerStyles=m,A,0xff0000";
			imageLoader.displayImage(path, mapIv, imageOptions);
		}
	}
	/**
	 * 设置团购信息
	 */
	private void setGroupInfo() {
		// An empty activity id hides the whole activity block; otherwise its time, title, place
		// and sign-up count ("已报名：N人") are shown.
		if(!propertyDetail.getHuodongId().equals("")){
			tv_huodongtime.setText(propertyDetail.getHuodongtime());
			tv_huodongPerson.setText("已报名："+propertyDetail.getHuodongPerson() + "人");
			tv_huodongtitle.setText(propertyDetail.getHuodongtitle());
			tv_huodongPlace.setText(propertyDetail.getHuodongPlace());
		}else{
			line_huodong.setVisibility(View.GONE);
		}
	}
	private void setStars(){
		// The score must be an integer string. Exactly five star views are added, filled for
		// positions below the score and blank after it, so "3" gives three filled and two blank.
		// The ten rating texts are set even when the score is empty.
		if(propertyDetail.getKoubei()!=null){
			KoubeiBean koubeiBean = propertyDetail.getKoubei();
			if(StringUtils.isNotEmpty(koubeiBean.getIndex())){
				tv_startScore.setText(koubeiBean.getIndex()+"分");
				int index = Integer.parseInt(koubeiBean.getIndex());
				for (int i = 0; i < 5; i++) {
					View view = null;
					if(i<index){
						view = LayoutInflater.from(this).inflate(R.layout.star, null);
					}else{
						view = LayoutInflater.from(this).inflate(R.layout.star_bai, null);
					}
					line_star.addView(view);
				}
			}
			tv_diduan.setText(koubeiBean.getQuwei());
			tv_jiaotong.setText(koubeiBean.getJiaotong());
			tv_peitao.setText(koubeiBean.getZhoubian());
			tv_guihua.setText(koubeiBean.getXiangmu());
			tv_chanpin.setText(koubeiBean.getJianzhu());
			tv_huxing.setText(koubeiBean.getNeibu());
			tv_jingguan.setText(koubeiBean.getJingguan());
			tv_kaifashang.setText(koubeiBean.getKaifa());
			tv_wuye.setText(koubeiBean.getWuye());
			tv_xingjiabi.setText(koubeiBean.getXingjia());
		}
	}
	/**
	 * 设置优惠折扣信息
	 */
	private void setDiscountInfo() {
		// Uses the activity's own loader and options, whose placeholder image shows while loading,
		// for an empty URL or on failure. Name, total price, coupon type and "N元购" are written
		// without emptiness checks.
		loader.displayImage(propertyDetail.getCouponImg(), image_background, options);
		if(StringUtils.isNotEmpty(propertyDetail.getFloorName())){
			tv_name.setText(propertyDetail.getFloorName());
		}
		tv_allprice.setText(propertyDetail.getAllprice());
		tv_coupon_type.setText(propertyDetail.getCoupon_type());
		youhui_title.setText(propertyDetail.getCoupon_type());
		tv_payment.setText(propertyDetail.getPayment()+"元购");
		
		// The custom colour is applied only when it is a 7-character string such as "#FF6600", the
		// form Color.parseColor accepts for RGB.
		if(propertyDetail.getCoupon_color()!=null&&(!propertyDetail.getCoupon_color().equals(""))&&propertyDetail.getCoupon_color().length()==7){
			String coupon_color = propertyDetail.getCoupon_color();
			tv_name.setTextColor(Color.parseColor(coupon_color));
			tv_allprice.setTextColor(Color.parseColor(coupon_color));
			tv_coupon_type.setTextColor(Color.parseColor(coupon_color));
			tv_payment.setTextColor(Color.parseColor(coupon_color));
		}
	}
	/**
	 * 设置楼盘基本信息
	 */
	@SuppressLint("NewApi")
	private void setPropertyBaseInfo() {
		// Fills the header and the nearby-facilities rows. The facility rows hide when their value
		// is empty; the header fields keep their layout defaults.
		if(StringUtils.isNotEmpty(propertyDetail.getAreaRange())){
			rangeTv.setText(propertyDetail.getAreaRange());// 面积范围
		}
		if(StringUtils.isNotEmpty(propertyDetail.getBbsnum())){
			bbsCountIv.setText("业主论坛("+propertyDetail.getBbsnum()+"贴) >"); // 业主论坛 贴
		}
		if(StringUtils.isNotEmpty(propertyDetail.getPrice())){
			propertyPriceTv.setText(propertyDetail.getPrice()); // 价格
		}
		if(StringUtils.isNotEmpty(propertyDetail.getFloorName())){
			propertyNameTv.setText(propertyDetail.getFloorName());// 楼盘名称
		}
		if(StringUtils.isNotEmpty(propertyDetail.getPropertyTypelist())){
			String str = propertyDetail.getPropertyTypelist();
			// Property types arrive separated by "|"; e.g. "住宅|商铺" is shown as "住宅 商铺".
			str = str.replaceAll("\\|", " ");
			typeTv.setText(str); // 物业类型
		}
		if(StringUtils.isNotEmpty(propertyDetail.getOpenTime())){
			openTv.setText(propertyDetail.getOpenTime()); // 开盘时间
		}
		if(StringUtils.isNotEmpty(propertyDetail.getFeatures())){
			String text = propertyDetail.getFeatures();
			// Features are split on single spaces, and each piece becomes one tag view via
			// autoTextView.
			String[] texts = text.split(" ");
			autoTextView(texts);
		}
		if(StringUtils.isNotEmpty(propertyDetail.getEducation())){
			tv_school.setText(propertyDetail.getEducation()); 
		}else{
			school_laout.setVisibility(View.GONE);
		}
		if(StringUtils.isNotEmpty(propertyDetail.getBus())){
			tv_gongjiao.setText(propertyDetail.getBus()); 
		}else{
			bus_laout.setVisibility(View.GONE);
		}
		if(StringUtils.isNotEmpty(propertyDetail.getHospital())){
			tv_yiyuan.setText(propertyDetail.getHospital()); 
		}else{
			yiyuan_laout.setVisibility(View.GONE);
		}
		if(StringUtils.isNotEmpty(propertyDetail.getSupermarket())){
			tv_shangchao.setText(propertyDetail.getSupermarket()); 
		}else{
			market_laout.setVisibility(View.GONE);
		}
		if(StringUtils.isNotEmpty(propertyDetail.getRestaurant())){
			tv_canyin.setText(propertyDetail.getRestaurant()); 
		}else{
			food_laout.setVisibility(View.GONE);
		}
	}
	/**
	 * 重构动态添加标签方法（各个标签长度不一致）
	 * 
	 * @param texts
	 *            标签内容数组
	 */
	@SuppressLint("NewApi")
	private void autoTextView(String[] texts) {

		// Flows tags into rows inside `container` by tracking the remaining width `rem`. A tag
		// goes on the current row if it fits or if the row is empty; otherwise a new row starts.
		// If the container has not been measured yet, width is 0 and every row holds a single tag.
		int width = container.getMeasuredWidth() - container.getPaddingRight()
				- container.getPaddingLeft();
		int rem = width;

		LayoutInflater lif = getLayoutInflater();
		Paint pFont = new Paint();
		TextView tv = (TextView) lif.inflate(R.layout.item_textview, null);
		// p is the tag view's left plus right compound padding, added to each measured text width
		// so `rem` accounts for the full tag width.
		int p = tv.getCompoundPaddingLeft() + tv.getCompoundPaddingRight();
		// DrawableLeft参数
		// width wrap_content 要一定设置，否则无法正常显示，由于某些“吞字母”字体宽度测量不正确，所以这里给了个int型的右边距参数
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, itemMargins, 0);

		pFont.setTextSize(tv.getTextSize());// 字体大小
		LinearLayout lll = new LinearLayout(this);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lll.setLayoutParams(llp);
		lll.setOrientation(LinearLayout.HORIZONTAL);// 水平
		container.addView(lll);// 添加这个layoutviewgroup

		LinearLayout.LayoutParams lLParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lLParams.setMargins(0, lineMargins, 0, 0);

		// Example with width 600: a 200-px tag leaves rem 370 after the 30 margin; a 250-px tag
		// leaves 90; a 180-px tag does not fit, so a new row starts and rem becomes 600 − 180 − 30
		// = 390.
		for (String text : texts) {
			float proWidth = pFont.measureText(text) + p;
			if (rem > proWidth || lll.getChildCount() == 0) { // 够摆放
				addItemView(lif, lll, lp, text);
			} else {// 这里认为每个tag的长度都不会超过总长度所以只需要做一次换行的处理就可以了
				// 先给上一行最后一个textView重新设置layout，去掉右边距
				resetTextViewMarginsRight(lll);
				lll = new LinearLayout(this);
				// 新的llp&lp和上一次的值一样这里不再重复复制了
				lll.setLayoutParams(lLParams);
				lll.setOrientation(LinearLayout.HORIZONTAL);// 水平
				addItemView(lif, lll, lp, text);
				container.addView(lll);
				rem = width;// 新起一行，totalWidth回归width
			}
			rem = (int) (rem - proWidth + 0.5F);// 四舍五入算了一下，说不定不四舍五入会使别的tag自动换行。
			rem = rem - itemMargins;
		}
		// The final row also loses the right margin on its last tag.
		resetTextViewMarginsRight(lll);
	}

	/**
	 * 去掉一行中最后一个标签的右边距
	 */
	private void resetTextViewMarginsRight(ViewGroup viewGroup) {
		// Replaces the last child's params with plain WRAP_CONTENT, which drops the itemMargins
		// right margin. The group must have at least one child; autoTextView only calls it on rows
		// it has added a tag to.
		TextView lastTag = (TextView) viewGroup.getChildAt(viewGroup.getChildCount() - 1);
		lastTag.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Inflates one tag from item_textview and adds it with the shared params, which carry the
	 * itemMargins right margin.
	 */
	private void addItemView(LayoutInflater inflater, ViewGroup viewGroup, LinearLayout.LayoutParams params, String text) {
		TextView tag = (TextView) inflater.inflate(R.layout.item_textview, null);
		tag.setText(text);
		viewGroup.addView(tag, params);
	}

	/**
	 * Opens a share record: shareRecord.start() returns a local number, and the server reply's
	 * "id" is tied to it through started(). Both "uid" and "id" carry the stored user id, and
	 * `channel` is the code chosen in umShareListener.onStart. A failed request is ignored, so no
	 * id is attached.
	 */
	private void loadOne(int channel) {
		final int shareNumber = shareRecord.start();
		Map<String, String> map = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		String uid = SharedPreferencesUtil.getSetting(context, "user_id");
		jsonObject.put("uid", uid);
		jsonObject.put("id", uid);
		jsonObject.put("channel", "yfh_fyshop");
		jsonObject.put("shareChannel", channel);
		map.put("data", jsonObject.toString());
		okHttp.doPost(Protocol.SHARE_ONE, map,
				new OkHttpManager.MyCallBack() {
					@Override
					public void onSuccess(String response) {
						try {
							org.json.JSONObject obj = new org.json.JSONObject(response);
							shareRecord.started(shareNumber, obj.getString("id"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String code, String msg) {

					}
				});
	}

	/**
	 * Reports a share outcome for the server-side share id; it is called through shareRecord's
	 * report hook. Both the reply and a failure are ignored.
	 */
	private void loadTwo(String shareID, int sharestatus) {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		String uid = SharedPreferencesUtil.getSetting(context, "user_id");
		jsonObject.put("uid", uid);
		jsonObject.put("id", shareID);
		jsonObject.put("sharestatus", sharestatus);
		map.put("data", jsonObject.toString());
		okHttp.doPost(Protocol.SHARE_TWO, map,
				new OkHttpManager.MyCallBack() {
					@Override
					public void onSuccess(String response) {
					}

					@Override
					public void onFailure(String code, String msg) {
					}
				});
	}

	/**
	 * 返回
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			back();
		}
	};
	/**
	 * 跳转楼盘动态页面
	 */
	private View.OnClickListener houseNewsDetailListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	/**
	 * 分享
	 */
	private View.OnClickListener shareListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			 // Sharing only opens once the detail has loaded with a share title. Otherwise the tap
			 // does nothing.
			 if (propertyDetail != null && StringUtils.isNotEmpty(propertyDetail.getShareTitle())){
			// The project logo is the thumbnail when present, otherwise the bundled app logo; the
			// same image and web link are reused for every platform.
			String imgUrl = propertyDetail.getLogo();				
				final UMImage image ;
				if (StringUtils.isNotEmpty(imgUrl)){
					image = new UMImage(NewPropertyDetailActivity.this, imgUrl);
				}else {
					image = new UMImage(NewPropertyDetailActivity.this,R.drawable.app_logo2);
				}
				final UMWeb web = new UMWeb(propertyDetail.getShareUrl());
				web.setTitle(propertyDetail.getShareTitle());
				web.setThumb(image);
				web.setDescription(propertyDetail.getShareContent());
				// User id and city code are read once when the dialog opens and go into the
				// mini-program path of the WeChat share.
				final String uId = SharedPreferencesUtil.getSetting(NewPropertyDetailActivity.this, "user_id");
				final String cityCode = SharedPreferencesUtil.getSetting(
						NewPropertyDetailActivity.this, "city_code");
				  ShareNew2Dialog shareDialog = ShareNew2Dialog.newInstance();
				  shareDialog.setListener(new ShareNew2Dialog.ShareNewDialogListener(){
					//微信小程序
					@Override
					public void shareWX(){
						// WeChat shares a mini-program card, not a web link; its page path carries
						// city, adminId (the stored user id), the project id and type "置业".
						UMMin umMin = new UMMin(propertyDetail.getShareUrl());
						umMin.setThumb(image);
						umMin.setTitle(propertyDetail.getShareTitle());
						umMin.setDescription(propertyDetail.getShareContent());
						umMin.setPath("pages_adviser/list/louDetail?city="+cityCode+"&adminId="+uId+"&id="+id+"&type="+"置业");
						umMin.setUserName("YOUR_MINI_PROGRAM_ID");
						SHARE_MEDIA weixin = SHARE_MEDIA.WEIXIN;
						new ShareAction(NewPropertyDetailActivity.this).withMedia(umMin).setPlatform(weixin).setCallback(umShareListener).share();
					}

					//朋友圈
					@Override
					public void sharePYQ(){
						new ShareAction(NewPropertyDetailActivity.this).withText(propertyDetail.getShareContent())
								.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(image).withMedia(web)
								.setCallback(umShareListener).share();
					}

					//qq
					@Override
					public void shareQQ(){
						new ShareAction(NewPropertyDetailActivity.this).withText(propertyDetail.getShareContent())
								.setPlatform(SHARE_MEDIA.QQ).withMedia(image).withMedia(web)
								.setCallback(umShareListener).share();
					}

					//qq空间
					@Override
					public void shareQzone(){
						new ShareAction(NewPropertyDetailActivity.this).withText(propertyDetail.getShareContent())
								.setPlatform(SHARE_MEDIA.QZONE).withMedia(image).withMedia(web)
								.setCallback(umShareListener).share();
					}
				});
				 shareDialog.show(getFragmentManager(), "shareNewDialog");
			}
		}
	};

	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA media) {
			// Maps the platform to the numeric code sent as shareChannel: QZONE 1, QQ 2, WeChat
			// Moments 3, WeChat 4, any other 0.
			int channel = 0;
			if (media == SHARE_MEDIA.QZONE) {
				channel = 1;// qq空间
			} else if (media == SHARE_MEDIA.QQ) {
				channel = 2; // qq
			} else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
				channel = 3; // 朋友圈
			} else if (media == SHARE_MEDIA.WEIXIN) {
				channel = 4; // 微信
			}
			// Start of a share records it, and loadOne's reply gives the record id. The
			// result callbacks then report the outcome against that id.
			loadOne(channel);
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			// A completed share reports status 1, and errors and cancellations report 0;
			// shareRecord decides when loadTwo is called with that status.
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
	 * 点击跳转房产动态页面
	 */
	private View.OnClickListener houseDynamicListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	// 跳转房产计算器
	private View.OnClickListener houseCalculatedListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens the loan calculator screen; no project data is passed.
			Intent intent = new Intent(context, CalculatedActivity.class);
			startActivityLeft(intent);
		}
	};
	/**
	 * 户型图点击事件
	 */
	private AdapterView.OnItemClickListener huxingPicListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
		}
	};
	/**
	 * 价格走势标签点击
	 */
	private AdapterView.OnItemClickListener priceThendsTabListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// Tapping a tab marks its name in the tab adapter and scrolls the pager to the same
			// index. This relies on `priceThendsList` and `priceThendsTabAdapter`, which only
			// setPriceThrendsInfo assigns.
			PriceThends item = priceThendsList.get(position);
			priceThendsTabAdapter.setCheckName(item.getName());
			priceThendsPicVp.setCurrentItem(position, true);// 价格走势显示
		}
	};
	/**
	 * 价格走势ViewPager滚动监听
	 */
	private ViewPager.OnPageChangeListener priceThendsPicPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageSelected(int position) {
			// Swiping the pager keeps the tab highlight in step, using the shared index between
			// the list, the tabs and the pages.
			PriceThends item = priceThendsList.get(position);
			priceThendsTabAdapter.setCheckName(item.getName());
		}
	};
	/**
	 * Read by the detail toggle below and set by setPropertyDetailInfo; true means the next tap
	 * expands.
	 */
	private boolean isTip;
	/**
	 * 楼盘详情展开/折叠监听
	 */
	private View.OnClickListener showOtherPropertyDetailListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			findViewById(R.id.other_property_detail_tv);
			// Expanding allows up to 100 lines and collapsing limits to 5. The text is set again
			// after each change, and the icon swaps between tipup and tipdown.
			if (isTip) {//展开
				propertyDetailTv.setMaxLines(100);
				propertyDetailTv.setText(ToSBC(propertyDetail.getOverview()));
				showOtherPropertyDetailIv.setImageResource(R.drawable.tipup);
				isTip = false;
			} else {//折叠
				propertyDetailTv.setMaxLines(5);
				propertyDetailTv.setText(ToSBC(propertyDetail.getOverview()));
				showOtherPropertyDetailIv.setImageResource(R.drawable.tipdown);
				isTip = true;
			}
		}
	};
	/**
	 * 楼盘特色动画监听
	 */
	private View.OnClickListener showOtherPropertyFeatureListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Flips the direction flag and animates the overflow view over 300 ms to
			// otherPropertyFeaturesHeight. The icon is hidden on the first tap, so this runs at
			// most once per load.
			View target = findViewById(R.id.other_property_features_tv);
			shopPropertyFeaturesFlag = !shopPropertyFeaturesFlag;
			showOtherPropertyFeaturesIv.setVisibility(View.GONE);
			target.startAnimation(AnimationUtil.textViewAnimation(target, shopPropertyFeaturesFlag,	300, otherPropertyFeaturesHeight));
		}
	};
	protected boolean shopPropertyDetailFlag;
	/**
	 * Direction flag passed to the feature animation; it starts false and is inverted before each
	 * animation.
	 */
	protected boolean shopPropertyFeaturesFlag;
	/**
	 * 显示楼盘参数监听
	 */
	private View.OnClickListener showOtherParameterListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Toggles the extra parameter block and switches the icon background to match its new
			// state.
			if (otherParameterLl.getVisibility() == View.GONE) {
				otherParameterLl.setVisibility(View.VISIBLE);
				showOtherParamterIv.setBackgroundResource(R.drawable.tipup);
			} else {
				otherParameterLl.setVisibility(View.GONE);
				showOtherParamterIv.setBackgroundResource(R.drawable.tipdown);
			}
		}
	};
	/**
	 * 相关信息电话点击
	 */
	private View.OnClickListener phoneClickListener = new NoDoubleClickListener() {
		@Override
		public void onNoDoubleClick(View v) {
			// Call and viewing-booking taps both show the same preview dialog with an empty
			// message; NoDoubleClickListener screens out rapid repeat taps.
			new PreviewAlertDialog(NewPropertyDetailActivity.this, "").show();
		}
	};
	/**
	 * 相关信息预约看房点击
	 */
	private View.OnClickListener yuyueClickListener = new NoDoubleClickListener() {
		@Override
		public void onNoDoubleClick(View v) {
			new PreviewAlertDialog(NewPropertyDetailActivity.this, "").show();
		}
	};
	/**
	 *  活动报名点击跳转
	 */
	private View.OnClickListener activitySignListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens the activity sign-up screen only once the detail is loaded and has an activity
			// id, forwarding the preview extras.
			if(propertyDetail!=null&&StringUtils.isNotEmpty(propertyDetail.getHuodongId())){
				Intent intent = new Intent(context,MarketingActivity.class);
				intent.putExtra("huodongId", propertyDetail.getHuodongId());
				if(isPreview){
					intent.putExtra("isPreview", true);
					intent.putExtra("workplace", workplace);
					intent.putExtra("avatar", avatar);
				}
				startActivityLeft(intent);
			}
		}
	};
	/**
	 *  优惠券点击跳转
	 */
	private View.OnClickListener YouHuiClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens the coupon screen only when a coupon id exists, forwarding the preview extras.
			if(propertyDetail!=null&&StringUtils.isNotEmpty(propertyDetail.getCouponId())){
				Intent intent = new Intent(context,CouponDetailActivity.class);
				intent.putExtra("couponId", propertyDetail.getCouponId());
				if(isPreview){
					intent.putExtra("isPreview", true);
					intent.putExtra("workplace", workplace);
					intent.putExtra("avatar", avatar);
				}
				startActivityLeft(intent);
			}
		}
	};

	public class SortComparator implements Comparator {
		@Override
		public int compare(Object first, Object second) {
			// Orders groups by their keys read as integers, returning the difference; keys "4" and
			// "2" give 2, so "2" sorts first. Non-numeric keys make parseInt throw.
			Huxing huxing = (Huxing) first;
			Huxing huxing2 = (Huxing) second;
			int flag = Integer.parseInt(huxing.key) - Integer.parseInt(huxing2.key);
			return flag;
		}
	}

	private AdapterView.OnItemClickListener huXingItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
			Intent intent = new Intent(NewPropertyDetailActivity.this, IntroductionActivity.class);
			// Position indexes into `huxingPicList2`, the group last shown by
			// setHouseApartmentInfo, so the tapped cell's hx_id is what gets sent.
			intent.putExtra("id", huxingPicList2.get(position).getHx_id());
			if(isPreview){
				intent.putExtra("isPreview", true);
				intent.putExtra("workplace", workplace);
				intent.putExtra("avatar", avatar);
			}
			startActivityLeft(intent);
		}
	};

	private View.OnClickListener topImageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};
	private AdapterView.OnItemClickListener zixunClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(context, NewsDetailActivity.class);
	        // The position maps into getNewsList(), the same list given to PropertyLpzxAdapter, so
	        // row positions and list indexes match.
	        intent.putExtra("newsId", propertyDetail.getNewsList().get(position).getNewsId());
	        if(isPreview){
				intent.putExtra("isPreview", true);
				intent.putExtra("workplace", workplace);
				intent.putExtra("avatar", avatar);
			}
	        startActivityLeft(intent);
		}
	};
	private View.OnClickListener propertyBbsListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens the owners' forum for this project only when a forum id exists, passing its id
			// and the project name.
			if(propertyDetail!=null&&StringUtils.isNotEmpty(propertyDetail.getBbsid())){
				Intent intent = new Intent(context, CommunityBbsActivity.class);
				intent.putExtra("bbs_fid", propertyDetail.getBbsid());
				intent.putExtra("bbs_fname", propertyDetail.getFloorName());
				startActivityLeft(intent);
			}

		}
	};
	private View.OnClickListener microClickListener = new NoDoubleClickListener() {
		@Override
		public void onNoDoubleClick(View v) {
			back();
		}
	};
	@Override
	protected void addListeners() {
		// Attaches every click, item and page listener to the views bound in initViews.
		topbar_left_bt.setOnClickListener(backClickListener);
		dynamicBodyRl.setOnClickListener(houseNewsDetailListener);
		shareIv.setOnClickListener(shareListener);
		dynamicTopRl.setOnClickListener(houseDynamicListener);
		bbsCountIv.setOnClickListener(propertyBbsListener);
		houseCalculatorLl.setOnClickListener(houseCalculatedListener);
		apartmentPicGv.setOnItemClickListener(huxingPicListener);
		priceThendsTabGv.setOnItemClickListener(priceThendsTabListener);
		priceThendsPicVp
				.setOnPageChangeListener(priceThendsPicPageChangeListener);
		showOtherPropertyDetailIv
				.setOnClickListener(showOtherPropertyDetailListener);
		showOtherPropertyFeaturesIv
				.setOnClickListener(showOtherPropertyFeatureListener);
		showOtherParamterIv.setOnClickListener(showOtherParameterListener);
		line_huodong.setOnClickListener(activitySignListener);
		zhuli_gv.setOnItemClickListener(huXingItemClickListener);
		line_youhui.setOnClickListener(YouHuiClickListener);
		property_pic_iv.setOnClickListener(topImageClickListener);
		list_news.setOnItemClickListener(zixunClickListener);
		bottom_call.setOnClickListener(phoneClickListener);
		bottom_yuyue.setOnClickListener(yuyueClickListener);
		bottom_micro.setOnClickListener(microClickListener);
	}

	@Override
	protected void initViews() {
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		houseCalculatorLl = (LinearLayout) findViewById(R.id.house_calculator_ll);
		topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
		// Coupon images use their own options: a coupon placeholder for loading, empty URLs and
		// failures, with memory and disk caching. RGB_565 stores 2 bytes per pixel instead of 4.
		loader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.youhuijuan_moren)
				.showImageForEmptyUri(R.drawable.youhuijuan_moren)
				.showImageOnFail(R.drawable.youhuijuan_moren).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		line_youhui = (LinearLayout) findViewById(R.id.line_youhui);
		line_star = (LinearLayout) findViewById(R.id.line_star);
		tv_startScore = (TextView) findViewById(R.id.tv_startScore);
		tv_diduan = (TextView) findViewById(R.id.tv_diduan);
		tv_huodongtime2 = (TextView) findViewById(R.id.tv_huodongtime2);
		zutuan = (TextView) findViewById(R.id.zutuan);
		
		btn_layout = (LinearLayout) findViewById(R.id.btn_layout);
		tv_jiaotong = (TextView) findViewById(R.id.tv_jiaotong);
		tv_peitao = (TextView) findViewById(R.id.tv_peitao);
		tv_guihua = (TextView) findViewById(R.id.tv_guihua);
		tv_chanpin = (TextView) findViewById(R.id.tv_chanpin);
		tv_huxing = (TextView) findViewById(R.id.tv_huxing);
		tv_jingguan = (TextView) findViewById(R.id.tv_jingguan);
		tv_kaifashang = (TextView) findViewById(R.id.tv_kaifashang);
		tv_wuye = (TextView) findViewById(R.id.tv_wuye);
		tv_xingjiabi = (TextView) findViewById(R.id.tv_xingjiabi);
		tv_huodongtime  = (TextView) findViewById(R.id.tv_huodongtime);
		tv_huodongPerson  = (TextView) findViewById(R.id.tv_huodongPerson);
		tv_huodongtitle = (TextView) findViewById(R.id.tv_huodongtitle);
		tv_huodongPlace = (TextView) findViewById(R.id.tv_huodongPlace);
		line_huodong = (LinearLayout) findViewById(R.id.line_huodong);
		
		
		tv_school = (TextView) findViewById(R.id.tv_school);
		tv_gongjiao = (TextView) findViewById(R.id.tv_gongjiao);
		tv_yiyuan = (TextView) findViewById(R.id.tv_yiyuan);
		tv_shangchao = (TextView) findViewById(R.id.tv_shangchao);
		tv_canyin = (TextView) findViewById(R.id.tv_canyin);
		
		
		layout_huxing = (LinearLayout) findViewById(R.id.layout_huxing);
		image_background = (ImageView) findViewById(R.id.image_background);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_allprice = (TextView) findViewById(R.id.tv_allprice);
		tv_coupon_type = (TextView) findViewById(R.id.tv_coupon_type);
		tv_payment = (TextView) findViewById(R.id.tv_payment);
		container = (LinearLayout) findViewById(R.id.container);
		shareIv = (ImageView) findViewById(R.id.share_iv);
		property_pic_iv = (ImageView) findViewById(R.id.property_pic_iv);
		addressRl = (RelativeLayout) findViewById(R.id.address_rl);
		bbsCountIv = (TextView) findViewById(R.id.bbs_count_tv);
		propertyNameTv = (TextView) findViewById(R.id.property_name_tv);
		propertyPriceTv = (TextView) findViewById(R.id.property_price_tv);
		rangeTv = (TextView) findViewById(R.id.range_tv);
		typeTv = (TextView) findViewById(R.id.type_tv);
		openTv = (TextView) findViewById(R.id.open_tv);
		want_buy = (LinearLayout) findViewById(R.id.want_buy);

		dynamicLl = (LinearLayout) findViewById(R.id.dynamic_ll);
		dynamicPicIv = (ImageView) findViewById(R.id.dynamic_pic_iv);
		dynamicTitleTv = (TextView) findViewById(R.id.dynamic_title_tv);
		dynamicTopRl = (LinearLayout) findViewById(R.id.dynamic_top_rl);
		dynamicBodyRl = (RelativeLayout) findViewById(R.id.dynamic_body_rl);
		dynamicContentTv = (TextView) findViewById(R.id.dynamic_content_tv);
		aroundLl = (LinearLayout) findViewById(R.id.around_ll);
		addressTv = (TextView) findViewById(R.id.address_tv);
		mapIv = (ImageView) findViewById(R.id.map_iv);
		apartmentPicGv = (GridView) findViewById(R.id.apartment_pic_gv);
		zhuli_gv = (GridView) findViewById(R.id.zhuli_gv);
		// 楼盘参数信息
		propertyParametersLl = (LinearLayout) findViewById(R.id.property_parameters_ll);
		openTimeTv = (TextView) findViewById(R.id.open_time_tv);
		tradTimeTv = (TextView) findViewById(R.id.trad_time_tv);
		buildAreaTv = (TextView) findViewById(R.id.build_area_tv);
		useAreaTv = (TextView) findViewById(R.id.use_area_tv);
		rongjilvTv = (TextView) findViewById(R.id.rongjilv_tv);
		houseNumTv = (TextView) findViewById(R.id.house_num_tv);
		parkNumTv = (TextView) findViewById(R.id.park_num_tv);
		propertyYearsTv = (TextView) findViewById(R.id.property_years_tv);
		decorationTv = (TextView) findViewById(R.id.decoration_tv);
		propertyCostsTv = (TextView) findViewById(R.id.property_costs_tv);
		delopersTv = (TextView) findViewById(R.id.developers_tv);
		propertyCompanyTv = (TextView) findViewById(R.id.property_company_tv);
		constructionUnnitTv = (TextView) findViewById(R.id.construction_unnit_tv);
		otherParameterLl = (LinearLayout) findViewById(R.id.other_parameter_info);
		showOtherParamterIv = (ImageView) findViewById(R.id.show_other_parameter_iv);

		// 楼盘详情信息
		propertyDetailTv = (TextView) findViewById(R.id.property_detail_tv);
		propertyDetailLl = (LinearLayout) findViewById(R.id.property_detail_ll);
		otherPorpertyDetailTv = (TextView) findViewById(R.id.other_property_detail_tv);
		showOtherPropertyDetailIv = (ImageView) findViewById(R.id.show_other_property_detail_iv);
		// 楼盘特色信息
		propertyFeaturesLl = (LinearLayout) findViewById(R.id.property_features_ll);
		propertyFeaturesTv = (TextView) findViewById(R.id.property_features_tv);
		otherPorpertyFeaturesTv = (TextView) findViewById(R.id.other_property_features_tv);
		showOtherPropertyFeaturesIv = (ImageView) findViewById(R.id.show_other_property_features_iv);
		// 价格走势
		priceThrendsLl = (LinearLayout) findViewById(R.id.price_trends_ll);
		priceThendsPicVp = (WrapContentHeightViewPager) findViewById(R.id.price_thends_pic_vp);
		priceThendsTabGv = (GridView) findViewById(R.id.price_thends_tab_gv);
		title_txt = (TextView) findViewById(R.id.title_txt);
		list_lpld = (MyListView) findViewById(R.id.list_lpld);
		property_lpld = (LinearLayout) findViewById(R.id.property_lpld);
		list_news = (MyListView) findViewById(R.id.list_news);
		property_news = (LinearLayout) findViewById(R.id.property_news);
		school_laout = (LinearLayout) findViewById(R.id.school_laout);
		bus_laout = (LinearLayout) findViewById(R.id.bus_laout);
		yiyuan_laout = (LinearLayout) findViewById(R.id.yiyuan_laout);
		market_laout = (LinearLayout) findViewById(R.id.market_laout);
		food_laout = (LinearLayout) findViewById(R.id.food_laout);
		open_time_laout = (LinearLayout) findViewById(R.id.open_time_laout);
		trad_time_laout = (LinearLayout) findViewById(R.id.trad_time_laout);
		build_area_laout = (LinearLayout) findViewById(R.id.build_area_laout);
		use_area_laout = (LinearLayout) findViewById(R.id.use_area_laout);
		rongjilv_laout = (LinearLayout) findViewById(R.id.rongjilv_laout);
		house_num_laout = (LinearLayout) findViewById(R.id.house_num_laout);
		park_num_laout = (LinearLayout) findViewById(R.id.park_num_laout);
		property_years_laout = (LinearLayout) findViewById(R.id.property_years_laout);
		decoration_laout = (LinearLayout) findViewById(R.id.decoration_laout);
		property_costs_laout = (LinearLayout) findViewById(R.id.property_costs_laout);
		developers_laout = (LinearLayout) findViewById(R.id.developers_laout);
		property_company_laout = (LinearLayout) findViewById(R.id.property_company_laout);
		construction_unnit_laout = (LinearLayout) findViewById(R.id.construction_unnit_laout);
		youhui_title = (TextView) findViewById(R.id.youhui_title);
		params_layout = (LinearLayout) findViewById(R.id.params_layout);
		bottom_layout  = (LinearLayout) findViewById(R.id.bottom_layout);
		bottom_head  = (CircleImageView) findViewById(R.id.bottom_head);
		bottom_name  = (TextView) findViewById(R.id.bottom_name);
		bottom_role  = (TextView) findViewById(R.id.bottom_role);
		bottom_work  = (TextView) findViewById(R.id.bottom_work);
		bottom_call  = (LinearLayout) findViewById(R.id.bottom_call);
		bottom_yuyue  = (LinearLayout) findViewById(R.id.bottom_yuyue);
		bottom_micro  = (LinearLayout) findViewById(R.id.bottom_micro);
	}

	@Override
	protected int getContentLayoutId() {
		// Layout inflated for this screen; every id looked up in initViews must exist in it.
		return R.layout.activity_property_detail;
	}
}
