/*
 * Shows one forum thread as a web page and turns taps inside that page into native actions.
 * initData reads the thread id from the launching Intent, sets up the WebView, fetches thread
 * detail for sharing and loads the page. The WebViewClient then intercepts link navigation, reads
 * the action, fid and pid query parameters, and either opens the login or reply screen or posts a
 * like or favorite request. The like, favorite, dianping and reply requests report success to
 * handler as numbered Messages that toast and reload the page; their failures go to baseHandler
 * with what -1. A reply popup can attach up to five photos, which are Base64-joined into the reply
 * payload, and each share is reported in two steps through shareRecord.
 */
package com.obnotor.erp.ui.bbs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tbruyelle.rxpermissions2.Permission;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.obnotor.erp.AppConfig;
import com.obnotor.erp.AppContext;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.CameraGridAdapter2;
import com.obnotor.erp.adapter.FaceAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.api.ShareRecord;
import com.obnotor.erp.bean.BbsDetail;
import com.obnotor.erp.bean.Face;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.login.LoginActivity;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;

/***
 * 新版本论坛详情页
 */
public class NewBBsDetailActivity extends BaseActivity {
	// web
	private WebView webview;
	/**
	 * Overwritten from the query of each intercepted URL, so it always holds the board of the last
	 * tapped link; passed to the reply screen and to addHuitie.
	 */
	private String fid; // 板块ID
	/**
	 * Thread id from the "bbs_tid" extra; it goes into the page URL and into every request body
	 * built here.
	 */
	private String tid;
	/**
	 * Post id from the last intercepted URL; used by floor likes, dianping and as the reply target
	 * when replying to a floor.
	 */
	private String pid;
	/**
	 * "0" means a reply to the thread itself, otherwise the pid of the floor being answered; read
	 * by CommentReply and addHuitie.
	 */
	private String rid;
	private String catName;

	private LinearLayout head_back_bt;
	private TextView head_title_tv;
	private Context context;
	/**
	 * Whenever report is called, it forwards the server share id and the status to loadTwo, which
	 * closes the report opened by loadOne.
	 */
	private final ShareRecord shareRecord = new ShareRecord(this) {
		@Override
		protected void report(String id, int status) {
			loadTwo(id, status);
		}
	};

	// 分享内容
	private BbsDetail bbsDetail;

	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			back();
		}
	};




	// 分享
	private RelativeLayout share;

	private static final int GALLERY = 2; // 从相册获取
	private static final String IMAGE_UNSPECIFIED = "image/*";

	/**
	 * Last decoded photo; doSucessAddHuitie recycles it after a reply is accepted.
	 */
	private Bitmap bitmap;
	/**
	 * Photos queued for the next reply, shared by reference with photo_adapter; the pickers stop
	 * at five entries and a successful reply clears it.
	 */
	private List<Bitmap> bitmap_list;
	private CameraGridAdapter2 photo_adapter;

	WebViewClient webViewClient = new WebViewClient() {
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		;

		// Returns true for every URL, so the WebView never navigates by itself and each link is
		// read as a command. fid and pid are replaced even when the link has no action, and any
		// parse error is printed and swallowed. Example: a link with action=hf and pid=88 sets rid
		// to "88" and opens the reply screen for that floor.
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			System.out.println("url>>" + url);
			try {
				String action = Uri.parse(url).getQueryParameter("action");
				fid = Uri.parse(url).getQueryParameter("fid");
				pid = Uri.parse(url).getQueryParameter("pid");
				if (StringUtils.isNotEmpty(action)) {
					System.out.println("action>>" + action);
					if (action.equals("fbht")) { // 点击发表帖
						// A new reply to the thread uses rid "0".
						rid = "0";
						CommentReply(true);
					} else if (action.equals("hf")) { // 点击回复
						// Replying to a floor points rid at that floor's pid, which must already
						// have been read from this same URL above.
						rid = pid;
						CommentReply(false);
					} else if (action.equals("dp")) { // 点击点评
						CommentDianPing();
					} else if (action.equals("sc")) { // 收藏帖子
						String title = Uri.parse(url).getQueryParameter("title");
						// When not logged in only the login screen opens; the favorite is not
						// queued, so the user must tap again after logging in.
						if (!AppConfig.getInstance().isLogin()) {
							Intent mIntent = new Intent(context, LoginActivity.class);
							startActivityLeft(mIntent);
						} else {
							CollectTie(title);
						}
					} else if (action.equals("ztdz")) { // 主题点赞
						if (!AppConfig.getInstance().isLogin()) {
							Intent mIntent = new Intent(context, LoginActivity.class);
							startActivityLeft(mIntent);
						} else {
							ZanZhuTi(); // 主题点赞接口
						}

					} else if (action.equals("lcdz")) { // 楼层点赞
						if (!AppConfig.getInstance().isLogin()) {
							Intent mIntent = new Intent(context, LoginActivity.class);
							startActivityLeft(mIntent);
						} else {
							zanComment(); // 楼层回复点赞
						}
					} else if (action.equals("dpdz")) { // 点评点赞
						if (!AppConfig.getInstance().isLogin()) {
							Intent mIntent = new Intent(context, LoginActivity.class);
							startActivityLeft(mIntent);
						} else {
							// cid is read only for this action, because dianpingZanComment takes
							// it from the field rather than a parameter.
							cid = Uri.parse(url).getQueryParameter("cid");
							dianpingZanComment();
						}
					}
				}

			} catch (Exception e) {
				System.out.println("error>>" + e);
			}
			return true;
		}
	};

	/**
	 * Builds the 24 faces in a fixed order; the face grid's click position indexes this list, so
	 * order here is the order the user sees, and each description is the text code appended to the
	 * reply.
	 */
	private void initFaceData() {
		faceList = new ArrayList<Face>();

		Face face0 = new Face();
		face0.setFaceResId(R.drawable.biggrin);
		face0.setFaceDescription(":D");
		faceList.add(face0);

		Face face1 = new Face();
		face1.setFaceResId(R.drawable.call);
		face1.setFaceDescription(":call:");
		faceList.add(face1);

		Face face2 = new Face();
		face2.setFaceResId(R.drawable.cry);
		face2.setFaceDescription(":'(");
		faceList.add(face2);

		Face face3 = new Face();
		face3.setFaceResId(R.drawable.curse);
		face3.setFaceDescription(":curse:");
		faceList.add(face3);

		Face face4 = new Face();
		face4.setFaceResId(R.drawable.dizzy);
		face4.setFaceDescription(":dizzy:");
		faceList.add(face4);

		Face face5 = new Face();
		face5.setFaceResId(R.drawable.funk);
		face5.setFaceDescription(":funk:");
		faceList.add(face5);

		Face face6 = new Face();
		face6.setFaceResId(R.drawable.handshake);
		face6.setFaceDescription(":handshake");
		faceList.add(face6);

		Face face7 = new Face();
		face7.setFaceResId(R.drawable.huffy);
		face7.setFaceDescription(":@");
		faceList.add(face7);

		Face face8 = new Face();
		face8.setFaceResId(R.drawable.kiss);
		face8.setFaceDescription(":kiss:");
		faceList.add(face8);

		Face face9 = new Face();
		face9.setFaceResId(R.drawable.lol);
		face9.setFaceDescription(":lol");
		faceList.add(face9);

		Face face10 = new Face();
		face10.setFaceResId(R.drawable.loveliness);
		face10.setFaceDescription(":loveliness:");
		faceList.add(face10);

		Face face11 = new Face();
		face11.setFaceResId(R.drawable.mad);
		face11.setFaceDescription(":Q");
		faceList.add(face11);

		Face face12 = new Face();
		face12.setFaceResId(R.drawable.sad);
		face12.setFaceDescription(":(");
		faceList.add(face12);

		Face face13 = new Face();
		face13.setFaceResId(R.drawable.shocked);
		face13.setFaceDescription(":o");
		faceList.add(face13);

		Face face14 = new Face();
		face14.setFaceResId(R.drawable.shutup);
		face14.setFaceDescription(":shutup:");
		faceList.add(face14);

		Face face15 = new Face();
		face15.setFaceResId(R.drawable.hug);
		face15.setFaceDescription(":hug:");
		faceList.add(face15);

		Face face16 = new Face();
		face16.setFaceResId(R.drawable.shy);
		face16.setFaceDescription(":$");
		faceList.add(face16);

		Face face17 = new Face();
		face17.setFaceResId(R.drawable.sleepy);
		face17.setFaceDescription(":sleepy:");
		faceList.add(face17);

		Face face18 = new Face();
		face18.setFaceResId(R.drawable.smile);
		face18.setFaceDescription(":)");
		faceList.add(face18);

		Face face19 = new Face();
		face19.setFaceResId(R.drawable.sweat);
		face19.setFaceDescription(":L");
		faceList.add(face19);

		Face face20 = new Face();
		face20.setFaceResId(R.drawable.time);
		face20.setFaceDescription(":time:");
		faceList.add(face20);

		Face face21 = new Face();
		face21.setFaceResId(R.drawable.titter);
		face21.setFaceDescription(";P");
		faceList.add(face21);

		Face face22 = new Face();
		face22.setFaceResId(R.drawable.tongue);
		face22.setFaceDescription(":P");
		faceList.add(face22);

		Face face23 = new Face();
		face23.setFaceResId(R.drawable.victory);
		face23.setFaceDescription(":victory:");
		faceList.add(face23);
	}

	/**
	 * Created as a field, so it is bound to the activity's main looper and handleMessage can touch
	 * webview whatever thread the request callbacks run on; any open progress dialog is closed
	 * first.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			Bundle bundle = msg.getData();
			String data = bundle.getString("data");
			// Codes: 1 dianping like, 2 floor like, 3 thread like, 4 favorite (reload with no
			// toast), 5 dianping posted, 6 reply posted.
			switch (msg.what) {
			case 1:
				CommonUtil.sendToast(context, "点赞成功");
				webview.reload();
				break;
			case 2:
				CommonUtil.sendToast(context, "赞论坛成功");
				webview.reload();
				break;
			case 3:
				CommonUtil.sendToast(context, "点赞成功");
				webview.reload();
				break;
			case 4:
				webview.reload();
				break;
			case 5: // 点评成功
				doSucessCommentHuitie();
				break;
			case 6: // 回复成功
				doSucessAddHuitie();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void initViews() {
		head_back_bt = (LinearLayout) findViewById(R.id.head_back_bt);
		head_title_tv = (TextView) findViewById(R.id.head_title_tv);
		webview = (WebView) findViewById(R.id.webview);
		share = (RelativeLayout) findViewById(R.id.share);
	}

	@Override
	protected void initData() {
		// Set first because the later steps read preferences through context.
		context = getApplicationContext();
		tid = getIntent().getStringExtra("bbs_tid");
		catName = getIntent().getStringExtra("bbs_fname");
		ImageUrl = getIntent().getStringExtra("ImageUrl");
		head_title_tv.setText(catName);
		// Starts as a reply to the thread until a link sets a floor.
		rid = "0";
		// Settings must be applied before loadDetail loads the URL; bitmap_list and faceList must
		// exist before a reply popup is built.
		Webview();
		loadBbsDetail();
		initFaceData();
		bitmap_list = new ArrayList<Bitmap>();
		loadDetail();
	}

	// 初始化webView
	public void Webview() {
		// JavaScript is enabled because the thread page drives its buttons through script and
		// links.
		WebSettings s = webview.getSettings();
		s.setJavaScriptEnabled(true);
		s.setJavaScriptCanOpenWindowsAutomatically(true);
		// 优先使用缓存:
		s.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		s.setAppCacheEnabled(false);
		s.setBuiltInZoomControls(false);
		// Wide viewport plus overview mode shrink the page to the screen width; SINGLE_COLUMN
		// keeps text in one column.
		s.setUseWideViewPort(true);
		s.setLoadWithOverviewMode(true);
		s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

	}

	private void loadDetail() {
		String city_code = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code");
		String user_id = SharedPreferencesUtil.getSetting(context, "user_id");
		// The host is built from the stored city code, with a fixed default when none is stored;
		// tid and the user id go in the query so the page can render per-user state.
		String webUrl = "http://"+ (StringUtils.isEmpty(city_code)?"0518":city_code) +".forum.example/h5bbs/thread2.html?tid="+tid+"&uid="+user_id+"&type=erp";
		System.out.println("webUrl>>" + webUrl);
		webview.loadUrl(webUrl);

	}

	/**
	 * Methods exposed to page script run on a background thread, while the WebView may only be
	 * used from the UI thread, so the script call is posted to the view.
	 */
	@JavascriptInterface
	public void save()

	{

		webview.post(new Runnable()

		{

			@Override
			public void run()

			{
				// 调用js中的方法
				webview.loadUrl("javascript:aaaa()");

			}

		});

	}

	// ---------------------------------------网络请求-
	private void dianpingZanComment() {
		// Likes the dianping whose cid came from the last dpdz link; success is code 1.
		Map<String, String> map = new HashMap<String, String>();
		JSONObject mJsonObject = new JSONObject();
		mJsonObject.put("cid", cid);
		mJsonObject.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		map.put("data", mJsonObject.toString());
		okHttp.doPost(Protocol.DIANZAN_DIANPING, map, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String data) {
				Message message = new Message();
				message.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				message.setData(bundle);
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(String code, String error) {
				Message message = new Message();
				message.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", error);
				bundle.putString("code", code);
				message.setData(bundle);
				baseHandler.sendMessage(message);
			}
		});

	}

	// 楼层点赞接口
	private void zanComment() {
		// Likes the floor given by pid from the last lcdz link; success is code 2.
		Map<String, String> map = new HashMap<String, String>();
		JSONObject mJsonObject = new JSONObject();
		mJsonObject.put("pid", pid);
		mJsonObject.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		map.put("data", mJsonObject.toString());
		okHttp.doPost(Protocol.ZAN_POSTS, map, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String data) {
				Message message = new Message();
				message.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				message.setData(bundle);
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(String code, String error) {
				Message message = new Message();
				message.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", error);
				bundle.putString("code", code);
				message.setData(bundle);
				baseHandler.sendMessage(message);
			}
		});

	}

	// 主题点赞接口
	private void ZanZhuTi() {
		// Likes the whole thread by tid; success is code 3.
		Map<String, String> map = new HashMap<String, String>();
		JSONObject mJsonObject = new JSONObject();
		mJsonObject.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		mJsonObject.put("tid", tid);
		map.put("data", mJsonObject.toString());
		okHttp.doPost("bbs.zanThread", map, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String data) {
				Message message = new Message();
				message.what = 3;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				message.setData(bundle);
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(String code, String error) {
				Message message = new Message();
				message.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", error);
				bundle.putString("code", code);
				message.setData(bundle);
				baseHandler.sendMessage(message);
			}
		});

	}

	// 收藏帖子接口
	private void CollectTie(String title) {
		// Saves the thread to favorites, with the title taken from the link query; success is code
		// 4, which only reloads.
		Map<String, String> map = new HashMap<String, String>();
		JSONObject mJsonObject = new JSONObject();
		mJsonObject.put("title", title);
		mJsonObject.put("id", tid);
		mJsonObject.put("userid", SharedPreferencesUtil.getSetting(context, "user_id"));
		map.put("data", mJsonObject.toString());
		okHttp.doPost("bbs.favorite", map, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String data) {
				Message message = new Message();
				message.what = 4;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				message.setData(bundle);
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(String code, String error) {
				Message message = new Message();
				message.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", error);
				bundle.putString("code", code);
				message.setData(bundle);
				baseHandler.sendMessage(message);
			}
		});

	}

	/**
	 * Posts dianping text for the floor in pid; success is code 5, handled by
	 * doSucessCommentHuitie.
	 */
	private void dianPingComment(String message) {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject mJsonObject = new JSONObject();
		mJsonObject.put("pid", pid);
		mJsonObject.put("tid", tid);
		mJsonObject.put("userid", SharedPreferencesUtil.getSetting(context, "user_id"));
		mJsonObject.put("username", SharedPreferencesUtil.getSetting(context, "bbs_username"));
		mJsonObject.put("content", message);
		map.put("data", mJsonObject.toString());

		okHttp.doPost(Protocol.COMMENT_HUITIE, map, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String data) {
				Message message = new Message();
				message.what = 5;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				message.setData(bundle);
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(String code, String error) {
				Message message = new Message();
				message.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", error);
				bundle.putString("code", code);
				message.setData(bundle);
				baseHandler.sendMessage(message);
			}
		});
	}

	// ------------------------------------------------------------------
	// 点评成功
	private void doSucessCommentHuitie() {
		// Hides the keyboard and reloads so the new dianping appears.
		CommonUtil.sendToast(context, "点评成功");
		hideKeyboard();
		webview.reload();
	}

	// 发表帖(发表回帖、楼层回复)
	private void CommentReply(boolean isNewTopic) {
		// Opens the reply screen with postType 1 and request code 1; rid must be set by the caller
		// first, since it is copied here.
		if(!AppConfig.getInstance().isLogin()){
			Intent intent = new Intent(context, LoginActivity.class);
			startActivityLeft(intent);
		}else{
			Intent intent = new Intent(context, BbsReplyActivity.class);
			intent.putExtra("tid", tid);
			intent.putExtra("fid", fid);
			intent.putExtra("rid", rid);
			intent.putExtra("postType", 1);
			startActivityLeft(intent,1);
		}
	}

	// 点评
	private void CommentDianPing() {
		// Opens the same reply screen in dianping mode with postType 3 and request code 2, using
		// pid from the last link.
		if(!AppConfig.getInstance().isLogin()){
			Intent intent = new Intent(context, LoginActivity.class);
			startActivityLeft(intent);
		}else{
			Intent intent = new Intent(context, BbsReplyActivity.class);
			intent.putExtra("tid", tid);
			intent.putExtra("pid", pid);
			intent.putExtra("postType", 3);
			startActivityLeft(intent,2);
		}
	}

	/** 设置添加屏幕的背景透明度 **/
	public void backgroundAlpha(Activity mContext, float bgAlpha) {
		// Dims the whole activity window; 0.5f makes it half opaque and FLAG_DIM_BEHIND enables
		// dimming behind it.
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		mContext.getWindow().setAttributes(lp);
	}

	/**
	 * Filled by initFaceData and shared with FaceAdapter, so grid positions map straight to
	 * entries.
	 */
	private List<Face> faceList;

	// 回复弹出框
	private PopupWindow replyPopupWindow(boolean isNewTopic) {
		// Builds and wires the reply popup but does not show it; the caller must show it.
		View view = LayoutInflater.from(this).inflate(R.layout.popu_bbs_reply, null);
		Display display = getWindowManager().getDefaultDisplay();
		// The constructor width of three quarters of the display, e.g. 810 on a 1080-pixel screen,
		// is replaced by MATCH_PARENT below.
		final PopupWindow pop_reply = new PopupWindow(view, (display.getWidth() * 3 / 4), LayoutParams.WRAP_CONTENT, false);

		// 设置popWindow的显示和消失动画
		pop_reply.setOutsideTouchable(true);
		pop_reply.setFocusable(true);
		pop_reply.setAnimationStyle(R.style.timepopwindow_anim_style);
		pop_reply.setWidth(LayoutParams.MATCH_PARENT);
		pop_reply.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);// 被遮盖
		pop_reply.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 不遮盖


		pop_reply.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		backgroundAlpha(this, 0.5f);// 0.0f为透明度全透明 1.0f为完全不透明

		TextView title = (TextView) view.findViewById(R.id.title);
		Button post_btn = (Button) view.findViewById(R.id.post_btn);
		Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
		final EditText edit_content = (EditText) view.findViewById(R.id.edit_content);
		// Only the new-topic case changes the title and hint; otherwise the layout's own text
		// stays.
		if (isNewTopic) {
			title.setText("发表回复");
			edit_content.setHint("请输入回复内容");
		}

		ImageView choose_photo = (ImageView) view.findViewById(R.id.choose_photo);
		ImageView take_photo = (ImageView) view.findViewById(R.id.take_photo);
		ImageView add_face = (ImageView) view.findViewById(R.id.add_face);
		GridView photo_gv = (GridView) view.findViewById(R.id.photo_gv);
		final GridView face_gv = (GridView) view.findViewById(R.id.face_gv);

		face_gv.setAdapter(new FaceAdapter(faceList, context));
		// The adapter holds bitmap_list itself, so addImageView only needs to notify it; this is
		// also where photo_adapter first gets a value.
		photo_adapter = new CameraGridAdapter2(context, bitmap_list);
		photo_gv.setAdapter(photo_adapter);


		post_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = edit_content.getText().toString();
				// Only an exactly empty string is refused; whitespace-only text is sent.
				if (content.equals("")) {
					CommonUtil.sendToast(context, "评论内容不能为空");
				} else {
					// The request is sent before dismissing, using the rid, fid and photos current
					// at that moment.
					addHuitie(content);
					pop_reply.dismiss();
				}
			}
		});

		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop_reply.dismiss();
			}
		});

		add_face.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (face_gv.getVisibility() == View.GONE) {
					face_gv.setVisibility(View.VISIBLE);
				} else {
					face_gv.setVisibility(View.GONE);
				}
			}
		});

		face_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The face code is appended at the end, not at the cursor, and the cursor moves to
				// the end; e.g. "hi" plus ":)" gives "hi:)" with selection 4.
				Face face = faceList.get(position);

				if (edit_content != null) {
					String edit = edit_content.getText().toString();
					edit = edit + face.getFaceDescription();
					edit_content.setText(edit);
					edit_content.setSelection(edit.length());
				}

			}
		});

		choose_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With four photos a fifth may still be picked; at five the picker is refused.
				if (bitmap_list.size() >= 5) {
					CommonUtil.sendToast(context, "最多5张图片");
				} else {
					Intent getImage = new Intent(Intent.ACTION_PICK, null);
					getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
					startActivityForResult(getImage, GALLERY);
				}
			}
		});

		take_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// requestEach emits one result per permission; only a grant starts the camera, and
				// a denial does nothing in either branch.
				rxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
					@Override
					public void accept(Permission permission) throws Exception {
						if (permission.granted) {
							if (bitmap_list.size() >= 5) {
								CommonUtil.sendToast(context, "最多5张图片");
							} else {
								Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
								// The camera writes the full image to temp.jpg in the external
								// storage root, and onActivityResult decodes that same path, so
								// each capture replaces the last file.
								getImageByCamera.putExtra(
										MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
								startActivityForResult(getImageByCamera, CAMERA);
							}
						} else if (permission.shouldShowRequestPermissionRationale) {
							// 用户拒绝了该权限，没有选中『不再询问』（Never ask
							// again）,那么下次再次启动时，还会提示请求权限的对话框
						} else {
							// 用户拒绝了该权限，并且选中『不再询问』
						}
					}
				});
			}
		});

		return pop_reply;
	}

	// 点评弹出框
	private PopupWindow dianpingPopupWindow() {
		// Dianping popup: a different layout with text only, no photos or faces, posted through
		// dianPingComment.
		View view = LayoutInflater.from(this).inflate(R.layout.popu_house_news, null);

		Display display = getWindowManager().getDefaultDisplay();

		final PopupWindow pop_reply = new PopupWindow(view, (display.getWidth() * 3 / 4), LayoutParams.WRAP_CONTENT, false);

		// 设置popWindow的显示和消失动画
		pop_reply.setOutsideTouchable(true);
		pop_reply.setFocusable(true);
		pop_reply.setAnimationStyle(R.style.timepopwindow_anim_style);
		pop_reply.setWidth(LayoutParams.MATCH_PARENT);
		pop_reply.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);// 被遮盖
		pop_reply.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 不遮盖

		pop_reply.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		backgroundAlpha(this, 0.5f);// 0.0f为透明度全透明 1.0f为完全不透明

		Button post_btn = (Button) view.findViewById(R.id.post_btn);
		Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
		final EditText edit_content = (EditText) view.findViewById(R.id.edit_content);

		post_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (edit_content.getText().toString().equals("")) {
					CommonUtil.sendToast(context, "评论内容不能为空");
				}
				else {
					dianPingComment(edit_content.getText().toString());
					pop_reply.dismiss();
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

	/**
	 * Comment id of the dianping to like, set only by the dpdz link.
	 */
	private String cid;

	// 楼层回复/回帖
	private void addHuitie(String content) {
		// Unlike the like requests, userid here is read from the "bbs_uid" preference rather than
		// "user_id".
		Map<String, String> map = new HashMap<String, String>();
		JSONObject mJsonObject = new JSONObject();
		mJsonObject.put("tid", tid);
		mJsonObject.put("fid", fid);
		mJsonObject.put("rid", rid);
		mJsonObject.put("userid", SharedPreferencesUtil.getSetting(context, "bbs_uid"));
		mJsonObject.put("username", SharedPreferencesUtil.getSetting(context, "bbs_username"));
		mJsonObject.put("content", content);
		// The pic field is added only when photos are queued.
		if (bitmap_list.size() > 0) {
			String picString = "";
			// This is the same list, not a copy, so the photos stay queued until doSucessAddHuitie
			// clears them.
			List<Bitmap> bitmap_list_submit = bitmap_list;
			StringBuffer sb = new StringBuffer();
			int k = 0;
			for (Bitmap mBitmap : bitmap_list_submit) {
				String pic_base64 = CommonUtil.Bitmap2StrByBase64(mBitmap);
				// Joins the encodings with "|" and no trailing separator; three photos give
				// "A|B|C", one gives "A".
				String key = k == bitmap_list_submit.size() - 1 ? pic_base64 : pic_base64 + "|";
				sb.append(key);
				k++;
			}
			picString = sb.toString();
			mJsonObject.put("pic", picString);
		}
		map.put("data", mJsonObject.toString());
		okHttp.doPost(Protocol.ADD_HUITIE, map, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String data) {
				Message message = new Message();
				message.what = 6;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				message.setData(bundle);
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(String code, String error) {
				Message message = new Message();
				message.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", error);
				bundle.putString("code", code);
				message.setData(bundle);
				baseHandler.sendMessage(message);
			}
		});

	}

	/**
	 * Runs only on success, so on failure the queued photos stay for a retry; clears them, frees
	 * the last bitmap and reloads the page.
	 */
	private void doSucessAddHuitie() {
		CommonUtil.sendToast(context, "回复成功");
		if (bitmap_list.size() > 0) {
			bitmap_list.clear();
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		hideKeyboard();
		webview.reload();
	}

	/*------------------------以下是调用图片选择器的代码-------------------------*/
	private static final int CAMERA = 1; // 拍照获取
	private static final int CAMERA_ZOOM = 3; // 拍照后裁剪
	private static final int GALLERY_ZOOM = 4; // 从相册获取后裁剪
	private String ImageUrl;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 1 or 2 reloads the page whatever the request was; this check runs
		// before the request switch.
		if (resultCode == 1) {
			webview.reload();

		} else if (resultCode == 2) {
			webview.reload();

		}
		switch (requestCode) {
		case CAMERA:
			if (resultCode == RESULT_OK) {
				File file = new File(Environment.getExternalStorageDirectory() + "/" + "temp.jpg");
				// Decodes the full-size camera file written by the capture intent; type 0 tells
				// the next method to use this bitmap.
				getImageFromCameraOrGallery(data, BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/"
						+ "temp.jpg", null), 0);
			}
			break;

		case GALLERY:
			if (resultCode == RESULT_OK) {
				// Gallery results pass no bitmap; type 1 makes the next method read it from the
				// Intent.
				getImageFromCameraOrGallery(data, null, 1);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Type 1 reads the "data" extra and type 0 uses the passed bitmap; if either throws, e.g. on a
	 * missing extra or null bitmap, the catch decodes the Intent's Uri with inSampleSize 4, so a
	 * 4000x3000 image becomes 1000x750. If that also fails, the error is printed and no photo is
	 * added.
	 */
	private void getImageFromCameraOrGallery(Intent data, Bitmap bit, int type) {
		try {
			if (type == 1) {
				bitmap = (Bitmap) data.getExtras().get("data");
			} else {
				bitmap = bit;
			}

			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);// (0-100)压缩文件
			addImageView(bitmap);

		} catch (Exception e) {
			Uri picUri = data.getData();
			try {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = 4;
				InputStream inputStream = getContentResolver().openInputStream(picUri);
				bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
				inputStream.close();
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);// (0-100)压缩文件
				addImageView(bitmap);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * Appends to the list the adapter shows; photo_adapter is set only when a reply popup is
	 * built, so that must happen first.
	 */
	public void addImageView(final Bitmap bit) {

		bitmap_list.add(bit);
		photo_adapter.notifyDataSetChanged();

	}

	/************************************************************/
	@Override
	protected void addListeners() {
		// Listeners are attached here, after initViews has found the views.
		head_back_bt.setOnClickListener(backClickListener);
		webview.setWebViewClient(webViewClient);
		share.setOnClickListener(shareListener);

	}

	private View.OnClickListener shareListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Sharing works only after loadBbsDetail has parsed a detail with a non-null first
			// entry; before that, a tap does nothing.
			if (bbsDetail != null && bbsDetail.getFirst() != null) {
				UMWeb web = new UMWeb(bbsDetail.getFirst().getShareUrl());
				web.setTitle(bbsDetail.getFirst().getShareTitle());// 标题
				web.setDescription(bbsDetail.getFirst().getShareContent());// 描述

				share(NewBBsDetailActivity.this, umShareListener, bbsDetail.getFirst().getShareContent(), "", web);
			}

		}
	};

	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
			// The four SHARE_MEDIA values checked map to 1 through 4 in the order shown; any other
			// platform sends 0.
			int shareChannelID = 0;
			if (platform == SHARE_MEDIA.QZONE) {
				shareChannelID = 1;
			} else if (platform == SHARE_MEDIA.QQ) {
				shareChannelID = 2;
			} else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
				shareChannelID = 3;
			} else if (platform == SHARE_MEDIA.WEIXIN) {
				shareChannelID = 4;
			}
			// Opens the server-side share record as soon as sharing starts, before its outcome is
			// known.
			loadOne(shareChannelID);
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			// Status 1 marks a completed share; error and cancel both report 0.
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

	private void loadOne(int channelID) {
		// start() gives a number for this attempt, so the server id returned later is tied to the
		// right share in started(); a parse error is printed and that share is never linked.
		final int shareNumber = shareRecord.start();
		Map<String, String> map = new HashMap<String, String>();
		JSONObject mJsonObject = new JSONObject();
		String user_id = SharedPreferencesUtil.getSetting(context, "user_id");
		mJsonObject.put("uid", user_id);
		mJsonObject.put("id", tid);
		mJsonObject.put("channel", "bbs");
		mJsonObject.put("shareChannel", channelID);
		map.put("data", mJsonObject.toString());

		okHttp.doPost(Protocol.SHARE_ONE, map, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String data) {

				org.json.JSONObject object;
				try {
					object = new org.json.JSONObject(data);
					shareRecord.started(shareNumber, object.getString("id"));

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(String code, String error) {

			}
		});

	}

	/**
	 * Second report step: sends the final status for the server share id; its result and failure
	 * are both ignored.
	 */
	private void loadTwo(String shareID, int flag) {
		Map<String, String> map = new HashMap<String, String>();
	
		JSONObject mJsonObject = new JSONObject();

		mJsonObject.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		mJsonObject.put("id", shareID);
		mJsonObject.put("sharestatus", flag);

		map.put("data", mJsonObject.toString());

		okHttp.doPost(Protocol.SHARE_TWO, map, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String data) {
			}

			@Override
			public void onFailure(String code, String error) {

			}
		});
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.new_bbs_detail;
	}

	// ------ 获取分享内容：

	private void loadBbsDetail() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject mJsonObject = new JSONObject();
		String user_id = SharedPreferencesUtil.getSetting(context, "user_id");
		// uid is sent only when a user id is stored; the request asks for page 1 with 10 items,
		// though only the share fields are used here.
		if (StringUtils.isNotEmpty(user_id)) {
			mJsonObject.put("uid", user_id);
		}
		mJsonObject.put("tid", tid);
		mJsonObject.put("pagesize", "10");
		mJsonObject.put("page", 1);

		map.put("data", mJsonObject.toString());

		okHttp.doPost(Protocol.BBS_DETAIL, map, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String data) {
				// Stored asynchronously; shareListener reads it, so a share tap before this
				// arrives does nothing.
				bbsDetail = JSON.parseObject(data, BbsDetail.class);
			}

			@Override
			public void onFailure(String code, String error) {
				Message message = new Message();
				message.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", error);
				bundle.putString("code", code);
				message.setData(bundle);
				baseHandler.sendMessage(message);
			}
		});
	}

}
