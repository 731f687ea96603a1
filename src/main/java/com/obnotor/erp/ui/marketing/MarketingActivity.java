/*
 * Shows one marketing event, chosen by the "huodongId" intent extra, and lets the user share it to
 * WeChat, QQ or Qzone. initData reads the extras and, in preview mode, fills the agent footer from
 * intent and settings. loadDetail then posts the detail request, and a success is passed as a
 * message to handler, whose handleMessage calls doSuccessLoadDetail to parse the reply into
 * detailInfo and fill the views. Sharing goes through ShareNew2Dialog: umShareListener.onStart
 * calls loadOne to post the share start, the result calls shareRecord.finish, and shareRecord's
 * report hook calls loadTwo. detailInfo stays null until a detail reply arrives, and the share
 * click checks for that.
 */
package com.obnotor.erp.ui.marketing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.obnotor.erp.AppManager;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.api.ShareRecord;
import com.obnotor.erp.bean.ActivityDetailInfo;
import com.obnotor.erp.dialog.PreviewAlertDialog;
import com.obnotor.erp.ui.Base3Activity;
import com.obnotor.erp.ui.news.ShareNew2Dialog;
import com.obnotor.erp.ui.property.NewPropertyDetailActivity;
import com.obnotor.erp.util.StatusBarUtils;
import com.obnotor.erp.widget.CircleImageView;
import com.obnotor.erp.widget.NoDoubleClickListener;
import com.obnotor.erp.widget.PileLayout;
import com.obnotor.erp.widget.ScaleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;

public class MarketingActivity extends Base3Activity {
	private Context context;
	private LinearLayout topbar_left_bt;
	private TextView introduce_txt;

	private ImageView activity_pic_iv;
	private TextView activity_subject_tv;
	private TextView discount_description_tv;
	private TextView activity_time_tv;
	private TextView activity_address_tv;
	private TextView subscribers_tv;
	private ImageView map_iv;
	private ImageView share_iv;

	/**
	 * Null until doSuccessLoadDetail parses a reply; shareListener tests it, while the share
	 * callbacks run only after that test passed.
	 */
	private ActivityDetailInfo detailInfo;
	/**
	 * Read from the intent and sent as "id" in the detail and share-start requests, and put in the
	 * mini program page path.
	 */
	private String huodongId;
	/**
	 * Its report override sends its (id, status) pair straight to loadTwo; loadOne calls start and
	 * started on it, and umShareListener calls finish.
	 */
	private final ShareRecord shareRecord = new ShareRecord(this) {
		@Override
		protected void report(String id, int status) {
			loadTwo(id, status);
		}
	};
	/**
	 * Defaults to false when the extra is absent; when true, the title changes and setPreview
	 * fills the footer.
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
	
	/**
	 * Filled only by setPreview, from the intent extras "workplace" and "avatar".
	 */
	private String workplace;
	private String avatar;
	TextView tv_xiangqing, tv_xiangqing_more;
	private TextView top_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A translucent status bar lets content draw under it, so the view_status spacer is sized
		// to the status bar height to push content below it. This needs the content view to be set
		// by super.onCreate, or findViewById returns null.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// 适配状态栏高度
		int statusHeight = StatusBarUtils.getHeight(this);
		findViewById(R.id.view_status).getLayoutParams().height = statusHeight;
		StatusBarUtils.setTransparent(this);
		// 状态栏字色
		StatusBarUtils.setTextDark(this, false);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_marketing_activity;
	}

	@Override
	protected void initViews() {
		topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
		introduce_txt = (TextView) findViewById(R.id.introduce_txt);

		activity_pic_iv = (ImageView) findViewById(R.id.activity_pic_iv);
		activity_subject_tv = (TextView) findViewById(R.id.activity_subject_tv);
		discount_description_tv = (TextView) findViewById(R.id.discount_description_tv);
		activity_time_tv = (TextView) findViewById(R.id.activity_time_tv);
		activity_address_tv = (TextView) findViewById(R.id.activity_address_tv);
		subscribers_tv = (TextView) findViewById(R.id.subscribers_tv);
		map_iv = (ImageView) findViewById(R.id.map_iv);
		share_iv = (ImageView) findViewById(R.id.share_iv);

		bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
		bottom_head = (CircleImageView) findViewById(R.id.bottom_head);
		bottom_name = (TextView) findViewById(R.id.bottom_name);
		bottom_role = (TextView) findViewById(R.id.bottom_role);
		bottom_work = (TextView) findViewById(R.id.bottom_work);
		bottom_call = (LinearLayout) findViewById(R.id.bottom_call);
		bottom_yuyue = (LinearLayout) findViewById(R.id.bottom_yuyue);
		bottom_micro = (LinearLayout) findViewById(R.id.bottom_micro);
		top_title = (TextView) findViewById(R.id.top_title);
	}

	
	@Override
	protected void initData() {

		// The application context is kept for the settings reads made when requests are built.
		context = getApplicationContext();
		huodongId = getIntent().getStringExtra("huodongId");
		isPreview = getIntent().getBooleanExtra("isPreview", false);
		if(isPreview){
			top_title.setText("营销活动-预览");
			// The footer is filled from the intent and stored settings before the network call, so
			// it does not wait on the detail reply.
			setPreview();
		}
		loadDetail();

	}

	private void setPreview() {

		workplace = getIntent().getStringExtra("workplace");
		avatar = getIntent().getStringExtra("avatar");
		// Each footer field is only overwritten when its value is non-empty, so missing values
		// keep whatever the layout shows.
		if(StringUtils.isNotEmpty(avatar)){
			imageLoader.displayImage(avatar,bottom_head, imageOptions);
		}		
		String real_name = SharedPreferencesUtil.getSetting(getApplicationContext(), "real_name");
		if(StringUtils.isNotEmpty(real_name)){
			bottom_name.setText(real_name);
		}
		
		String role_name = SharedPreferencesUtil.getSetting(getApplicationContext(), "role_name");
		if(StringUtils.isNotEmpty(role_name)){
			bottom_role.setText(role_name);
		}
		if(StringUtils.isNotEmpty(workplace)){
			bottom_work.setText(workplace);
		}
		
	}

	private void loadDetail() {
		// handler dismisses this dialog when the success message arrives; a failure is sent to
		// baseHandler instead.
		showProgressDialog();
		Map<String, String> params = new HashMap<String, String>();
		com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
		jsonObject.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		jsonObject.put("id", huodongId);
		// The request has one form field, "data", holding a JSON string with uid and id.
		params.put("data", jsonObject.toString());
		okHttp.doPost(Protocol.ACTIVITY_DETAIL, params, new OkHttpManager.MyCallBack() {

			@Override
			public void onSuccess(String json) {
				// The reply is not used here. It is wrapped as a message with what = 1 and sent to
				// handler, which was created on the activity's thread, so the view updates run in
				// handleMessage there.
				Message msg = new Message();
				msg.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("data", json);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String status, String msg) {
				Message message = new Message();
				message.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", msg);
				bundle.putString("code", status);
				message.setData(bundle);
				baseHandler.sendMessage(message);
			}

		});
	}
	/**
	 * Sets the follower count text and adds one inflated avatar to pileLayout for each URL in the
	 * list. A null or empty avatar list hides the row and stops after the count is set. detailInfo
	 * and its getScanerTj() must be non-null here.
	 */
	public void initPraises() {
		LinearLayout line_avator = (LinearLayout) findViewById(R.id.line_avator);
		TextView tv_popele_number = (TextView) findViewById(R.id.tv_popele_number);
		PileLayout pileLayout = (PileLayout) findViewById(R.id.pileLayout);
		tv_popele_number.setText(detailInfo.getScanerTj().getAllpeople()+"人关注");
		List<String> data = detailInfo.getScanerTj().getAvatars();
		if(data!=null&&data.size()>0){
			line_avator.setVisibility(View.VISIBLE);
		}else{
			line_avator.setVisibility(View.GONE);
			return;
		}
		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
		for (int i=0;i<data.size();i++){
			// Inflating with the parent and attachToRoot false gives the item the pileLayout's
			// layout params without adding it; addView then adds it.
			CircleImageView circleImageView = (CircleImageView)mLayoutInflater.inflate(R.layout.item_praise,pileLayout, false);
			imageLoader.displayImage(data.get(i),circleImageView, imageOptions);
 			pileLayout.addView(circleImageView);
		}

	}
	private void doSuccessLoadDetail(String json) {
		Log.e("test",json);
		// Parses the whole reply with fastjson; everything below reads from detailInfo.
		detailInfo = JSON.parseObject(json, ActivityDetailInfo.class);
		initPraises();
		TextView tv_subject = (TextView)findViewById(R.id.tv_subject);
		TextView start_end_time = (TextView)findViewById(R.id.start_end_time);
		TextView tv_adr = (TextView)findViewById(R.id.tv_adr);
		tv_xiangqing = (TextView)findViewById(R.id.tv_xiangqing);
		tv_xiangqing_more = (TextView)findViewById(R.id.tv_xiangqing_more);
		tv_subject.setText(detailInfo.getSubject());
		start_end_time.setText(detailInfo.getEndTime()+"截止");
		tv_adr.setText(detailInfo.getAddress());
		tv_xiangqing.setText(detailInfo.getAddress());

		String introduceStr = "";

		// Joins the introduce lines with newlines, e.g. ["a","b","c"] gives "a\nb\nc". Because the
		// test is on the text built so far, an empty first entry adds no separator: ["","b"] gives
		// "b".
		if (detailInfo.getIntroduce() != null) {
			for (String introduceS: detailInfo.getIntroduce()
			) {
				if (TextUtils.isEmpty(introduceStr)) {
					introduceStr = introduceS;
				} else {
					introduceStr += "\n" + introduceS;
				}
			}
		}

		tv_xiangqing.setText(introduceStr);

		// The text starts collapsed to one ellipsized line. The "more" click raises the limit to
		// 100 lines and hides the link, and there is no way to collapse it again.
		tv_xiangqing.setMaxLines(1);
		tv_xiangqing.setEllipsize(TextUtils.TruncateAt.END);

		tv_xiangqing_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_xiangqing.setMaxLines(100);
				tv_xiangqing_more.setVisibility(View.GONE);
			}
		});

		ImageView logo_top = (ImageView)findViewById(R.id.image_pic);
		Glide.with(this).load(detailInfo.getLogo_top()).into(logo_top);
		LinearLayout line_content = (LinearLayout)findViewById(R.id.line_content);
		// The container is cleared first, then up to three images are added in a fixed order:
		// logo, image_2, image_3. Each is added only when its URL is non-empty.
		line_content.removeAllViews();
		if(!TextUtils.isEmpty(detailInfo.getLogo())){
			// Each view is added at once and stays empty until Glide delivers the bitmap. It is
			// inflated without a parent, so its layout params come from addView.
			View view = LayoutInflater.from(this).inflate(R.layout.layout_item_image_hd, null);
			ScaleImageView image_pic_ = view.findViewById(R.id.image_pic_);
			ScaleImageView finalImage_pic_ = image_pic_;
			Glide.with(this).asBitmap().load(detailInfo.getLogo()).into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
					int width = resource.getWidth();
					int height = resource.getHeight();
					// The view gets the bitmap's pixel width and height before the bitmap itself.
					finalImage_pic_.setInitSize(width,height);
					finalImage_pic_.setImageBitmap(resource);

				}

			});
			line_content.addView(view);
		}

		if(!TextUtils.isEmpty(detailInfo.getImage_2())){
			View view = LayoutInflater.from(this).inflate(R.layout.layout_item_image_hd, null);
			ScaleImageView image_pic_ = view.findViewById(R.id.image_pic_);
			ScaleImageView finalImage_pic_ = image_pic_;
			Glide.with(this).asBitmap().load(detailInfo.getImage_2()).into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
					int width = resource.getWidth();
					int height = resource.getHeight();
					finalImage_pic_.setInitSize(width,height);
					finalImage_pic_.setImageBitmap(resource);

				}

			});
			line_content.addView(view);
		}
		if(!TextUtils.isEmpty(detailInfo.getImage_3())){
			View view = LayoutInflater.from(this).inflate(R.layout.layout_item_image_hd, null);
			ScaleImageView image_pic_ = view.findViewById(R.id.image_pic_);
			ScaleImageView finalImage_pic_ = image_pic_;
			Glide.with(this).asBitmap().load(detailInfo.getImage_3()).into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
					int width = resource.getWidth();
					int height = resource.getHeight();
					finalImage_pic_.setInitSize(width,height);
					finalImage_pic_.setImageBitmap(resource);

				}

			});
			line_content.addView(view);
		}
		// Each field below is set only when its value is non-empty, otherwise the layout's own
		// text or image stays.
		if(StringUtils.isNotEmpty(detailInfo.getLogo())){
			imageLoader.displayImage(detailInfo.getLogo(), activity_pic_iv, imageOptions);
		}
		if(StringUtils.isNotEmpty(detailInfo.getSubject())){
			activity_subject_tv.setText(detailInfo.getSubject());
		}
		if(StringUtils.isNotEmpty(detailInfo.getDiscountDescription())){
			discount_description_tv.setText(detailInfo.getDiscountDescription());
		}
		if(StringUtils.isNotEmpty(detailInfo.getStartTime())){
			activity_time_tv.setText(detailInfo.getStartTime());
		}
		if(StringUtils.isNotEmpty(detailInfo.getAddress())){
			activity_address_tv.setText(detailInfo.getAddress());
		}
		if(StringUtils.isNotEmpty(detailInfo.getSubscribers())){
			subscribers_tv.setText(detailInfo.getSubscribers());
		}
		
		// A second, index-based join into introduce_txt. Unlike the join above, it adds the
		// separator by position: ["","b"] gives "\nb", and ["a","b"] gives "a\nb".
		if(detailInfo.getIntroduce()!=null){
			String introduce = "";
			for (int i = 0; i < detailInfo.getIntroduce().size(); i++) {
				if(i==detailInfo.getIntroduce().size()-1){
					introduce += detailInfo.getIntroduce().get(i);
				}else{
					introduce += detailInfo.getIntroduce().get(i)+ "\n";
				}		
			}
			introduce_txt.setText(introduce);
		}
		
		// Reads the first floorInfo entry, so getFloorInfo() must be non-null and hold at least
		// one element, or this line throws.
		if(StringUtils.isNotEmpty(detailInfo.getFloorInfo().get(0).getLatlng())){
			String latlng = detailInfo.getFloorInfo().get(0).getLatlng();
			// The value must contain a comma, or split[1] throws. For "x,y" the marker becomes
			// "y,x". The static image is 400 by 200 at zoom 16 and is loaded into map_iv.
			String[] split = latlng.split(",");

			// 百度静态地图：坐标两段互换后作为标注点
			String newLatlng=split[1]+","+split[0];
			String urlView = "http://api.map.baidu.com/staticimage?width=400&height=200&center=" + "" +
					"&markers=" + newLatlng  + "&zoom=16&markerStyles=m,A,0xff0000";
			imageLoader.displayImage(urlView, map_iv, imageOptions);
		}
	}

	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			back();
		}
	};

	/**
	 * Does nothing until detailInfo is loaded and has a non-empty share title. The thumbnail is
	 * the logo_top URL, or the bundled app_logo2 drawable when that URL is empty.
	 */
	private View.OnClickListener shareListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(detailInfo != null && StringUtils.isNotEmpty(detailInfo.getShareTitle())){
				String url = detailInfo.getLogo_top();
				final UMImage image;
				if(StringUtils.isNotEmpty(url)){
					image = new UMImage(MarketingActivity.this, url);
				}else{
					image = new UMImage(MarketingActivity.this, R.drawable.app_logo2);
				}
				final UMWeb web = new UMWeb(detailInfo.getShareUrl());
				web.setTitle(detailInfo.getShareTitle());
				web.setThumb(image);
				web.setDescription(detailInfo.getShareContent());

				// Read once per click and captured by the dialog listener, so all four share paths
				// use the same values.
				final String user_id = SharedPreferencesUtil.getSetting(MarketingActivity.this, "user_id");
				final String city = SharedPreferencesUtil.getSetting(MarketingActivity.this, "city_code");

				ShareNew2Dialog shareNew2Dialog = ShareNew2Dialog.newInstance();
				// WeChat friends get a mini program message; the other three platforms get the
				// share text, the thumbnail and the web link. All four report through
				// umShareListener.
				shareNew2Dialog.setListener(new ShareNew2Dialog.ShareNewDialogListener() {
					@Override
					public void shareWX() {
						//微信小程序
						// 兼容低版本的网页链接
						UMMin umMin = new UMMin(detailInfo.getShareUrl());
						// 小程序消息封面图片
						umMin.setThumb(image);
						// 小程序消息title
						umMin.setTitle(detailInfo.getShareTitle());
						// 小程序消息描述
						umMin.setDescription(detailInfo.getShareContent());
						//小程序页面路径
						umMin.setPath("pagesApp/detali/huodong?city=" + city + "&adminId=" + user_id + "&id=" + huodongId + "&type=置业");
						// The SHARE_MEDIA.WEIXIN platform is required for a UMMin message.
						umMin.setUserName("MINI_PROGRAM_ORIGINAL_ID");

						SHARE_MEDIA share_media;
						share_media = SHARE_MEDIA.WEIXIN;
						new ShareAction(MarketingActivity.this).withMedia(umMin).setPlatform(share_media).setCallback(umShareListener).share();
					}

					@Override
					public void sharePYQ() {
						new ShareAction(MarketingActivity.this).withText(detailInfo.getShareContent()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(image).withMedia(web).setCallback(umShareListener).share();

					}

					@Override
					public void shareQQ() {
						new ShareAction(MarketingActivity.this).withText(detailInfo.getShareContent()).setPlatform(SHARE_MEDIA.QQ).withMedia(image).withMedia(web).setCallback(umShareListener).share();


					}

					@Override
					public void shareQzone() {
						new ShareAction(MarketingActivity.this).withText(detailInfo.getShareContent()).setPlatform(SHARE_MEDIA.QZONE).withMedia(image).withMedia(web).setCallback(umShareListener).share();

					}
				});
				shareNew2Dialog.show(getFragmentManager(),"shareNewDialog");
			}
		}
	};

	/**
	 * Maps the platform to the number sent as shareChannel: QZONE 1, QQ 2, WEIXIN_CIRCLE 3, WEIXIN
	 * 4, any other 0. For example, a WeChat friend share posts shareChannel 4.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
			int channel = 0;
			if (share_media == SHARE_MEDIA.QZONE) {
				channel = 1;
			} else if (share_media == SHARE_MEDIA.QQ) {
				channel = 2;
			} else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
				channel = 3;
			} else if (share_media == SHARE_MEDIA.WEIXIN) {
				channel = 4;
			}
			loadOne(channel);
		}

		@Override
		public void onResult(SHARE_MEDIA share_media) {
			// Success is recorded as 1, while an error or a cancel is recorded as 0. The
			// shareRecord report override passes that status on as sharestatus.
			shareRecord.finish(1);

		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			shareRecord.finish(0);
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			shareRecord.finish(0);
		}
	};
	
	/**
	 * In this screen both the call and reservation buttons only show a PreviewAlertDialog with an
	 * empty message.
	 */
	private View.OnClickListener phoneClickListener = new NoDoubleClickListener() {
		@Override
		public void onNoDoubleClick(View v) {

			new PreviewAlertDialog(MarketingActivity.this,"").show();

		}
	};

	private View.OnClickListener yuyueClickListener = new NoDoubleClickListener() {
		@Override
		public void onNoDoubleClick(View v) {
			new PreviewAlertDialog(MarketingActivity.this,"").show();
		}
	};

	private View.OnClickListener microClickListener = new NoDoubleClickListener() {
		@Override
		public void onNoDoubleClick(View v) {
			// Any NewPropertyDetailActivity tracked by AppManager is finished before this screen
			// goes back.
			AppManager.getAppManager().finishActivity(NewPropertyDetailActivity.class);
			back();
		}
	};

	/**
	 * Posts the share start with uid, the event id, the fixed channel "huodong" and the numeric
	 * shareChannel.
	 */
	private void loadOne(int channel) {
		Map<String, String> params = new HashMap<String, String>();
		com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
		String user_id = SharedPreferencesUtil.getSetting(context, "user_id");
		jsonObject.put("uid", user_id);
		jsonObject.put("id", huodongId);
		jsonObject.put("channel", "huodong");
		jsonObject.put("shareChannel", channel);
		params.put("data", jsonObject.toString());
		// Taken before the request is posted and captured by the callback, so the returned "id" is
		// handed to started together with the number of the share that made the request.
		final int shareNumber = shareRecord.start();
		okHttp.doPost(Protocol.SHARE_ONE, params, new OkHttpManager.MyCallBack() {

			@Override
			public void onSuccess(String json) {
				try {
					// If the reply is not JSON or has no "id", the exception is only printed and
					// started is not called. A network failure is ignored.
					org.json.JSONObject jsonObject = new org.json.JSONObject(json);
					shareRecord.started(shareNumber, jsonObject.getString("id"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String status, String msg) {

			}

		});
	}

	/**
	 * Reports the outcome against the shareID stored by the loadOne response for the current
	 * share. If that response has not arrived yet, the outcome is held and sent when it does.
	 */
	private void loadTwo(String shareID, int sharestatus) {
		// Posts uid, the share id and the status (1 or 0 from umShareListener). The reply and any
		// failure are ignored.
		Map<String, String> params = new HashMap<String, String>();
		com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
		jsonObject.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		jsonObject.put("id", shareID);
		jsonObject.put("sharestatus", sharestatus);
		params.put("data", jsonObject.toString());
		okHttp.doPost(Protocol.SHARE_TWO, params, new OkHttpManager.MyCallBack() {

			@Override
			public void onSuccess(String json) {
			}

			@Override
			public void onFailure(String status, String msg) {
			}
		});
	}

	@Override
	protected void addListeners() {
		// Both share_iv and the tv_share text open the same share dialog.
		topbar_left_bt.setOnClickListener(backClickListener);
		share_iv.setOnClickListener(shareListener);
		findViewById(R.id.tv_share).setOnClickListener(shareListener);
		bottom_call.setOnClickListener(phoneClickListener);
		bottom_yuyue.setOnClickListener(yuyueClickListener);
		bottom_micro.setOnClickListener(microClickListener);

	}

	/**
	 * Created with no looper argument, so it runs on the thread that built the activity. It
	 * dismisses the progress dialog for any message, but only what = 1 leads to
	 * doSuccessLoadDetail.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			String data = msg.getData().getString("data");
			switch (msg.what) {
			case 1:
				doSuccessLoadDetail(data);
				break;
			default:
				break;
			}

		}
	};
}
