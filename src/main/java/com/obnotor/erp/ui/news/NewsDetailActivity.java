/*
 * Shows one news item whose id arrives in the "newsId" extra. initData reads the extras, fills the
 * preview footer when asked, and posts a detail request. The success response is passed to
 * handler, parsed by fastjson into detail, and then setHouseNewsDetailInfo fills the title, the
 * source and time line, the HTML body and the two lists. Sharing runs through umShareListener:
 * onStart opens a server record through loadOne, and each outcome callback closes it through
 * shareRecord, whose report hook calls loadTwo. detail stays null until the response is parsed, so
 * the share button checks it before doing anything.
 */
package com.obnotor.erp.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.obnotor.erp.AppManager;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.HotCommentItemAdapter;
import com.obnotor.erp.adapter.RelativeReadItemAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.DatatypeConverter;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.api.ShareRecord;
import com.obnotor.erp.bean.HotComment;
import com.obnotor.erp.bean.HouseNewsDetail;
import com.obnotor.erp.bean.NewsListBean;
import com.obnotor.erp.dialog.PreviewAlertDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.left.MoreFloorActivity;
import com.obnotor.erp.widget.CircleImageView;
import com.obnotor.erp.widget.MyListView;
import com.obnotor.erp.widget.NoDoubleClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;

/**
 * 楼盘资讯详情
 * 
 */
public class NewsDetailActivity extends BaseActivity{
	private Context context;
	private HotCommentItemAdapter hotCommentAdapter;
	private List<HotComment> hotCommentList;
	private List<NewsListBean> relatedReadList;
	private LinearLayout backBt;
	private String id;
	private HouseNewsDetail detail;
	private RelativeLayout shareIv;
	private RelativeLayout share_qq;
	private RelativeLayout share_qzone;
	private RelativeLayout share_weixin;
	private RelativeLayout share_weixin_circle;
	private TextView newsTitleTv;
	private TextView newsDateTv;

	private ScrollView bodySv;
	private WebView newsHtmlWb;
	private MyListView relativeReadLv;
	private MyListView hotCommentLv;
	private LinearLayout aboutReadLl;
	private String userId;
	private String userName;
	/**
	 * Static, so a single value is shared by every instance of this activity, including
	 * related-read pages stacked on top of it.
	 */
	public static String commentId; // 评论信息id
	private String comment;
	private int commentCount;
	private boolean changeCommentFlag;
	private String ImageUrl;

	private boolean isPreview;
	private boolean isMore;
	private LinearLayout bottom_layout;
	private CircleImageView bottom_head;
	private TextView bottom_name;
	private TextView bottom_role;
	private TextView bottom_work;
	private LinearLayout bottom_call;
	private LinearLayout bottom_yuyue;
	private LinearLayout bottom_micro;

	private TextView top_title;

	private View no_data_view;

	/**
	 * Pairs the two share requests: loadOne takes a number from start() and later hands the
	 * server's id back through started with that number, while the listener callbacks pass the
	 * outcome to finish; report is the hook through which shareRecord gives an id and a status to
	 * loadTwo.
	 */
	private final ShareRecord shareRecord = new ShareRecord(this) {
		@Override
		protected void report(String id, int status) {
			loadTwo(id, status);
		}
	};

	@Override
	protected void onResume() {
		// Read on every resume rather than once, so a user id stored or cleared while this screen
		// was hidden is picked up.
		userId = SharedPreferencesUtil.getSetting(context, "user_id");
		userName = SharedPreferencesUtil.getSetting(context, "user_name");
		super.onResume();
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.house_news_detail;
	}

	@Override
	protected void initViews() {
		backBt=(LinearLayout) findViewById(R.id.topbar_left_bt);
		shareIv=(RelativeLayout) findViewById(R.id.share_iv);
		newsTitleTv=(TextView) findViewById(R.id.news_title_tv);
		newsDateTv=(TextView) findViewById(R.id.news_date_tv);
		newsHtmlWb=(WebView) findViewById(R.id.news_html_wb);
		aboutReadLl=(LinearLayout) findViewById(R.id.about_read_ll);
		relativeReadLv=(MyListView) findViewById(R.id.relative_read_lv);
		bodySv=(ScrollView) findViewById(R.id.body_sv);
		// JavaScript lets scripts inside the loaded article HTML run; overview mode zooms out so
		// wide content starts fully visible.
		newsHtmlWb.getSettings().setJavaScriptEnabled(true);
		newsHtmlWb.getSettings().setLoadWithOverviewMode(true);
		share_weixin=(RelativeLayout) findViewById(R.id.share_weixin);
		share_weixin_circle=(RelativeLayout) findViewById(R.id.share_weixin_circle);
		share_qq=(RelativeLayout) findViewById(R.id.share_qq);
		share_qzone=(RelativeLayout) findViewById(R.id.share_qzone);
		
		bottom_layout=(LinearLayout) findViewById(R.id.bottom_layout);
		bottom_head=(CircleImageView) findViewById(R.id.bottom_head);
		bottom_name=(TextView) findViewById(R.id.bottom_name);
		bottom_role=(TextView) findViewById(R.id.bottom_role);
		bottom_work=(TextView) findViewById(R.id.bottom_work);
		bottom_call=(LinearLayout) findViewById(R.id.bottom_call);
		bottom_yuyue=(LinearLayout) findViewById(R.id.bottom_yuyue);
		bottom_micro=(LinearLayout) findViewById(R.id.bottom_micro);
		top_title=(TextView) findViewById(R.id.top_title);

		hotCommentLv=(MyListView) findViewById(R.id.hot_comment_lv);
		no_data_view=findViewById(R.id.no_data_view);
		
	}
	
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
			// Maps the platform to the server's channel code. QZONE gives 1, QQ 2, WEIXIN_CIRCLE 3
			// and WEIXIN 4; any other platform falls through to 0.
			int shareChannel = share_media == SHARE_MEDIA.QZONE ? 1
					: share_media == SHARE_MEDIA.QQ ? 2
							: share_media == SHARE_MEDIA.WEIXIN_CIRCLE ? 3
									: share_media == SHARE_MEDIA.WEIXIN ? 4
											: 0;
			// The server record is opened when sharing starts, before the outcome is known;
			// onResult, onError and onCancel then close it through shareRecord.
			loadOne(shareChannel);
		}
 
		@Override
		public void onResult(SHARE_MEDIA share_media) {
			// A completed share is reported as 1, while error and cancel both report 0.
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
	
	private void loadOne(int channel) {
		// The number from start() is kept final so the asynchronous response can be tied back to
		// this attempt when it is passed to started.
		final int shareNumber = shareRecord.start();
		Map<String, String> maps = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		String id = SharedPreferencesUtil.getSetting(context, "user_id");
		jsonObject.put("uid", id);
		// this.id is the news id, while uid carries the stored user id.
		jsonObject.put("id", this.id);
		jsonObject.put("channel", "news");
		jsonObject.put("shareChannel", channel); // 0：未知1 ：qq空间 2：qq 3：微信朋友圈
														// 4：微信
		maps.put("data", jsonObject.toString());
		// started is called only when the response parses and holds an "id" string. A
		// JSONException is just printed, and a failed request is ignored.
		okHttp.doPost(Protocol.SHARE_ONE, maps, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String msg) {
				try {
					org.json.JSONObject jsonObject = new org.json.JSONObject(
							msg);
					shareRecord.started(shareNumber, jsonObject.getString("id"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String code, String msg) {
			}
		});
	}

	private void loadTwo(String shareID, int status) {
		Map<String, String> maps = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("uid",
				SharedPreferencesUtil.getSetting(context, "user_id"));
		jsonObject.put("id", shareID); // 上个接口返回的数据
		jsonObject.put("sharestatus", status); // 0：分享失败1：分享成功
		maps.put("data", jsonObject.toString());
		okHttp.doPost(Protocol.SHARE_TWO, maps, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String msg) {
			}

			@Override
			public void onFailure(String code, String msg) {
			}
		});
	}
	
	private void setHouseNewsDetailInfo(){
		// Any field that is empty leaves the text that the layout already shows.
		if(StringUtils.isNotEmpty(detail.getTitle())){
			newsTitleTv.setText(detail.getTitle());
		}
		// Example: source S and time T give "S\t\tT". With no source the line begins with the two
		// tabs, and with neither field it is empty.
		String dateText="";
		if(StringUtils.isNotEmpty(detail.getSource())){
			dateText=dateText+detail.getSource();
		}
		if(StringUtils.isNotEmpty(detail.getInputTime())){
			dateText=dateText+"\t\t"+detail.getInputTime();
		}
		newsDateTv.setText(dateText);
		if(StringUtils.isNotEmpty(detail.getContent())){
			// The content field is base64 text. new String decodes the bytes with the platform
			// default charset, and each "<img" gets an inline style that caps its width at the
			// view and keeps the aspect ratio.
			byte[] datas = DatatypeConverter.parseBase64Binary(detail.getContent());
			String content = new String(datas);
			String data= content.replace("<img", "<img style=\"max-width:100%;height:auto\"");
			// A null base URL means the document has no base, so relative links in the HTML have
			// nothing to resolve against.
			newsHtmlWb.loadDataWithBaseURL(null, data, "text/html","utf-8", null);
		} 
		
		// Only a null list hides the related-read section; an empty list keeps it shown with no
		// rows.
		if(detail.getRelatedRead()!=null){
			relatedReadList=detail.getRelatedRead();
			RelativeReadItemAdapter relativeReadAdapter=new RelativeReadItemAdapter(relatedReadList, context);
			relativeReadLv.setAdapter(relativeReadAdapter);
		}else{
			aboutReadLl.setVisibility(View.GONE);
		}
		
		// commentCount is set only here. With no comments it keeps its default of 0 and the
		// empty-state view is shown in place of the list.
		if(detail.getHotComment()!= null&& detail.getHotComment().size() > 0){
			hotCommentList=detail.getHotComment();
			hotCommentAdapter=new HotCommentItemAdapter(hotCommentList, context,1);
			hotCommentLv.setAdapter(hotCommentAdapter);
			commentCount=hotCommentList.size();
		}else{
			no_data_view.setVisibility(View.VISIBLE);
		}

	}
	
	private void doSucessHouseNewsDetail(String result) {
		// Runs on the handler's thread, so the views can be touched. Once this assignment is made,
		// the share button stops ignoring clicks.
		detail=JSON.parseObject(result, HouseNewsDetail.class);
		setHouseNewsDetailInfo();
		progressDialog.dismiss();
	}

	private void doFailedHouseNewsDetail(String msg) {
		CommonUtil.sendToast(context, msg);
		progressDialog.dismiss();
	}
	
	/**
	 * Created on the thread that builds the activity, so network callbacks post here before views
	 * change. The progress dialog is dismissed for any message, but only what 1 is parsed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			String result = msg.getData().getString("data");
			switch (msg.what) {
			case 1:
				doSucessHouseNewsDetail(result);
				break;
			}
		}
	};
	
	private void loadHouseNewsDetail(){
		showProgressDialog();
		Map<String, String> maps=new HashMap<String, String>();
		JSONObject jsonObject=new JSONObject();
		// uid is left out when no user id is stored, and id is always sent.
		String id=SharedPreferencesUtil.getSetting(context, "user_id");
		if(StringUtils.isNotEmpty(id)){
			jsonObject.put("uid", id);
		}
		jsonObject.put("id", this.id);
		maps.put("data", jsonObject.toString());	
		okHttp.doPost(Protocol.HOUSE_NEWS_DETAIL, maps, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String json) {
				Message msg = new Message();
				msg.what = 1;
				Bundle bundle = new Bundle();
				// The JSON travels under the "data" key, which handleMessage reads back.
				bundle.putString("data", json);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(String Code, String msg) {
				Message message=new Message();
				message.what=-1;
				Bundle bundle = new Bundle();
				bundle.putString("message", msg);
				bundle.putString("code", Code);
				message.setData(bundle);
				// Failures go to the base class's baseHandler with what -1 and the "message" and
				// "code" keys, not to this class's handler.
				baseHandler.sendMessage(message);
			}
		});
	
	}
	
	@Override
	protected void initData() {
		context=this;
		ImageUrl=this.getIntent().getStringExtra("ImageUrl");
		id=this.getIntent().getStringExtra("newsId");
		changeCommentFlag=true;
		comment="";
		// Both flags default to false when the extra is absent.
		isPreview=this.getIntent().getBooleanExtra("isPreview", false);
		isMore=this.getIntent().getBooleanExtra("isMore", false);
		if(isPreview){
			// setPreview writes to views that initViews looks up, so those views must already be
			// bound when initData runs.
			setPreview();
		}
		loadHouseNewsDetail();
	}
	
	/**
	 * Fills the preview footer from the stored profile and the "title" and "workplace" extras.
	 * Each value is applied only when it is non-empty.
	 */
	private void setPreview() {
		String title=getIntent().getStringExtra("title");
		String topic=getIntent().getStringExtra("workplace");
		if(StringUtils.isNotEmpty(title)){
			top_title.setText(title);
		}
		String head=SharedPreferencesUtil.getSetting(getApplicationContext(), "user_head");
		if(StringUtils.isNotEmpty(head)){
			imageLoader.displayImage(head, bottom_head,imageOptions);
		}
		String name=SharedPreferencesUtil.getSetting(getApplicationContext(), "real_name");
		if(StringUtils.isNotEmpty(name)){
			bottom_name.setText(name);
		}
		String role=SharedPreferencesUtil.getSetting(getApplicationContext(), "role_name");
		if(StringUtils.isNotEmpty(role)){
			bottom_role.setText(role);
		}
		if(StringUtils.isNotEmpty(topic)){
			bottom_work.setText(topic);
		}
		// The footer is made visible only in preview mode; otherwise it keeps the visibility set
		// in the layout.
		bottom_layout.setVisibility(View.VISIBLE);
	}

	
	private View.OnClickListener shareListener=new View.OnClickListener() {
		public void onClick(View v) {
			// Nothing is shared before detail is loaded or when the share content is empty.
			if(detail!=null && StringUtils.isNotEmpty(detail.getShareContent())){
				UMWeb business = new UMWeb(detail.getShareUrl());
				business.setTitle(detail.getShareTitle());
				business.setDescription(detail.getShareContent());
				// Passing umShareListener makes this share open and close a server share record.
				// The share text serves as both the message and the card description.
				share(NewsDetailActivity.this, umShareListener, detail.getShareContent(),
						detail.getSharePic(), business);
			}
		}
	};

	private View.OnClickListener backListener=new View.OnClickListener() {
		public void onClick(View arg0) {
			back();
		}
	};
	
	private AdapterView.OnItemClickListener relatedReadListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Opens a new instance of this activity for the clicked item. It passes no preview or
			// more flags, so that page's footer stays hidden.
			Intent intent=new Intent(context,NewsDetailActivity.class);
			intent.putExtra("newsId", relatedReadList.get(position).getId());
			startActivity(intent);
		}
	};
	
	private View.OnClickListener phoneClickListener=new NoDoubleClickListener() {
		@Override
		public void onNoDoubleClick(View v) {
			// In the preview, the call and appointment buttons only show PreviewAlertDialog with
			// empty text.
			new PreviewAlertDialog(NewsDetailActivity.this, "").show();
		}
	};
	
	private View.OnClickListener yuyueClickListener=new NoDoubleClickListener() {
		@Override
		public void onNoDoubleClick(View v) {
			new PreviewAlertDialog(NewsDetailActivity.this, "").show();
		}
	};
	
	private View.OnClickListener microClickListener=new NoDoubleClickListener() {
		@Override
		public void onNoDoubleClick(View v) {
			// When the page came from MoreFloorActivity, that screen is finished too, so leaving
			// skips past it.
			if (isMore) {
				AppManager.getAppManager().finishActivity(
						MoreFloorActivity.class);
			}
			back();
		}
	};


	@Override
	protected void addListeners() {
		shareIv.setOnClickListener(shareListener);
		backBt.setOnClickListener(backListener);
		relativeReadLv.setOnItemClickListener(relatedReadListener);
		bottom_call.setOnClickListener(phoneClickListener);
		bottom_yuyue.setOnClickListener(yuyueClickListener);
		bottom_micro.setOnClickListener(microClickListener);
	}
}
