/*
 * Shows a mortgage calculator web page in a WebView and lets the user share a link to it. initData
 * builds the page address from the "price" and "isCankao" extras; when isCankao is set, the price
 * is rounded to two places and the share button is hidden. Links clicked inside the page load in
 * the same WebView, and Back walks its history before leaving the screen. The share button opens a
 * dialog whose two actions each build a web card and share it through umShareListener, which opens
 * a server share record on start and closes it with the outcome through shareRecord.
 */
package com.obnotor.erp.ui.property;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.api.ShareRecord;
import com.obnotor.erp.dialog.ShareDialog;
import com.obnotor.erp.ui.BaseActivity;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房贷计算器
 * 
 */
public class CalculatedActivity extends BaseActivity{

	private Context context;
	private LinearLayout topbar_left_bt;
	private WebView webview;
	private String url;
	/**
	 * Set from the "isCankao" extra; when true, the total is rounded and sharing is hidden.
	 */
	private boolean isCankao=false;
	
	private String shareUrl;
	private String sharePic;
	private String shareTitle;
	private String shareContent;
	private String price;
	private RelativeLayout share;
	
	ShareDialog shareDialog;
	/**
	 * Links the two share requests: start and started bracket loadOne's request, finish receives
	 * the outcome, and report is the hook that calls loadTwo.
	 */
	private final ShareRecord shareRecord = new ShareRecord(this) {
		@Override
		protected void report(String id, int status) {
			loadTwo(id, status);
		}
	};
	
	@Override
	protected void initViews() {
		topbar_left_bt=(LinearLayout) findViewById(R.id.topbar_left_bt);
		webview=(WebView) findViewById(R.id.webview);
		share=(RelativeLayout) findViewById(R.id.share);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_new_fangdai;
	}

	@Override
	protected void initData() {
		// The application context is used only for the preference reads in loadOne and loadTwo.
		context=getApplicationContext();
		price=getIntent().getStringExtra("price");
		isCankao=getIntent().getBooleanExtra("isCankao", false);
		// Settings are applied before the first loadUrl so they take effect for it.
		Webview();
		if (isCankao) {
			// A price that is not numeric makes Double.valueOf throw NumberFormatException, and a
			// missing price makes it throw NullPointerException.
			double total=Double.valueOf(price);
			// BigDecimal.valueOf takes the double's shortest decimal form, so half-up rounding to
			// two places works on that value. For example, "1234.567" gives 1234.57, and 2.675
			// gives 2.68.
			BigDecimal b = BigDecimal.valueOf(total);  
			double price_gaosu = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();  
			share.setVisibility(View.GONE);
			//参考房价
			String url="http://calc.example/h5calculator/debx.html?total="+price_gaosu+"&act=js&act2=xiangxi&havtop=0&bc=277DE2";
			System.out.println("url>>"+url);
			webview.loadUrl(url);
		}else{
			// In this branch the price string is appended exactly as given, with no rounding.
			String url="http://calc.example/h5calculator/debx.html?havtop=0&bc=277DE2&total="+price;
			webview.loadUrl(url);
		}
		
	}

	public void Webview() {
		WebSettings setting = webview.getSettings();
		//支持js
		setting.setJavaScriptEnabled(true);
		//不支持缓存
		setting.setAppCacheEnabled(false);
		//不显示缩放控件
		setting.setBuiltInZoomControls(false);
		//支持指定图片大小
	    setting.setUseWideViewPort(true);
	    // A wide viewport lays the page out at its own declared width, overview mode then zooms
	    // out to fit the screen, and SINGLE_COLUMN reflows the content into one column.
	    setting.setLoadWithOverviewMode(true); 
	    setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}
	
	private void doSucessLoad(String msg) {
		 try {
			 JSONObject jsonObject=new JSONObject(msg);
			 //得到url
			 url=jsonObject.getString("url");
			 url=url+"&bc=277DE2";
			 System.out.println("url>"+url);
			 //得到分享图片
			 sharePic=jsonObject.getString("sharePic");
			 //得到分享标题
			 shareTitle=jsonObject.getString("shareTitle");
			 //得到分享内容
			 shareContent=jsonObject.getString("shareContent");
			 //得到分享链接
			 shareUrl=jsonObject.getString("shareUrl");
			 //加载到webview上
			 webview.loadUrl(url);
			 progressDialog.dismiss();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private View.OnClickListener backClickListener=new View.OnClickListener() {
		public void onClick(View v) {
			back();
		}
	};
	
	private View.OnClickListener shareClcikListener=new View.OnClickListener() {
		public void onClick(View v) {
			// These values are reassigned on every click, so each share carries this fixed title,
			// text and link.
			shareTitle="房贷计算器 安家网";
			shareContent="为您推荐了一款不错的房贷计算器，点击查看》";
			shareUrl="http://calc.example/h5calculator/debx.html";
			shareDialog = ShareDialog.newInstance();
			shareDialog.setListener(new ShareDialog.ShareDialogListener() {

				@Override
				public void shareWX() {
					// The logo is sent both as its own media and as the card's thumbnail; only the
					// platform differs from sharePYQ.
					UMImage image = new UMImage(CalculatedActivity.this,R.drawable.app_logo2);
					UMWeb web = new UMWeb(shareUrl);
					web.setTitle(shareTitle);
					web.setThumb(image);
					web.setDescription(shareContent);
					new ShareAction(CalculatedActivity.this).withText(shareContent)
							.setPlatform(SHARE_MEDIA.WEIXIN)
							.withMedia(image).withMedia(web)
							.setCallback(umShareListener).share();
					
				}
 
				@Override
				public void sharePYQ() {
					UMImage image = new UMImage(CalculatedActivity.this,
							R.drawable.app_logo2);
					UMWeb web = new UMWeb(shareUrl);
					web.setTitle(shareTitle);
					web.setThumb(image);
					web.setDescription(shareContent);
					new ShareAction(CalculatedActivity.this)
							.withText(shareContent)
							.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
							.withMedia(image).withMedia(web)
							.setCallback(umShareListener).share();
				}
 
				@Override
				public void shareSave() {
				}
			});
			shareDialog.show(getFragmentManager(), "shareDialog");
		}
	};
	private UMShareListener umShareListener = new UMShareListener() {
			@Override
			public void onStart(SHARE_MEDIA share_media) {
				// QZONE gives 1, QQ 2, WEIXIN_CIRCLE 3 and WEIXIN 4; any other platform gives 0.
				int shareChannel = share_media == SHARE_MEDIA.QZONE ? 1
						: share_media == SHARE_MEDIA.QQ ? 2
								: share_media == SHARE_MEDIA.WEIXIN_CIRCLE ? 3
										: share_media == SHARE_MEDIA.WEIXIN ? 4
												: 0;
				loadOne(shareChannel);
			}
 
			@Override
			public void onResult(SHARE_MEDIA share_media) {
				// The dialog is closed only on success; after an error or cancel it stays open.
				if(shareDialog!=null){
					shareDialog.dismiss();
				}
				// Success is passed as 1, while error and cancel both pass 0.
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
	 * Opens a share record on the server. The user id is sent as both uid and id, and the returned
	 * id is kept in shareRecord for loadTwo.
	 */
	private void loadOne(int channel) {
		// The number ties the later response to this attempt when it is passed to started.
		final int shareNumber = shareRecord.start();
		Map<String, String> maps = new HashMap<String, String>();
		com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
		String id = SharedPreferencesUtil.getSetting(context, "user_id");
		jsonObject.put("uid", id);
		jsonObject.put("id", id);
		jsonObject.put("channel", "yfh_fyshop");
		jsonObject.put("shareChannel", channel); // 0：未知1 ：qq空间 2：qq 3：微信朋友圈
													// 4：微信
		maps.put("data", jsonObject.toString());
		// started runs only when the response parses with an "id" string. Parse errors are printed
		// and a failed request is ignored.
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

	/**
	 * Closes the share record with 1 for success and 0 for error or cancel. If loadOne's response
	 * has not arrived yet, shareRecord holds the status and sends it once it does.
	 */
	private void loadTwo(String shareID, int status) {
		Map<String, String> maps = new HashMap<String, String>();
		com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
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
	
	WebViewClient webViewClient = new WebViewClient() {
		/**
		 * 跳转指定页面
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 点击跳转页面
			webview.loadUrl(url);
			// Loading the URL here and returning true keeps every link clicked in the page inside
			// this WebView.
			return true;
		}
	};
	
	@Override
	protected void addListeners() {
		topbar_left_bt.setOnClickListener(backClickListener);
		webview.setWebViewClient(webViewClient);
		share.setOnClickListener(shareClcikListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//规定点击返回键通过WebView的回退功能返回上一个界面而不是finish掉
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			// Each press steps back one page; once the history is empty, the key falls through to
			// the default handling.
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
