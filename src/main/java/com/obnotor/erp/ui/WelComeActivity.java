/*
 * Runs the app's launch screen. On a fresh install, or after the version code rises, it shows a
 * four-page swipeable guide; otherwise it fetches a server-configured welcome image and then moves
 * on by itself. onCreate wires the views, initData picks the path, and addListeners attaches the
 * guide page listener and the two tap handlers. The welcome request and the version check both
 * report back through welHandler, keyed by msg.what (1 welcome data, 2 update data, -1 failure),
 * so UI work happens on the main looper. myRun is posted six seconds after a welcome load and
 * routes to the safe-login, home or login screen; update dialogs cancel it, and declining an
 * optional update posts it at once.
 */
package com.obnotor.erp.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obnotor.erp.AppConfig;
import com.obnotor.erp.AppManager;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.VersionUpdate;
import com.obnotor.erp.dialog.MessageDialog;
import com.obnotor.erp.ui.guide.FramentPagerAdapter;
import com.obnotor.erp.ui.guide.GuideFourFrament;
import com.obnotor.erp.ui.guide.GuideOneFrament;
import com.obnotor.erp.ui.guide.GuideThreeFrament;
import com.obnotor.erp.ui.guide.GuideTwoFrament;
import com.obnotor.erp.ui.login.LoginActivity;
import com.obnotor.erp.ui.login.SafeLoginActivity;
import com.obnotor.erp.widget.AppUpdateDialog;
import com.obnotor.erp.widget.IconPageIndicator;
import com.obnotor.erp.widget.NoDoubleClickListener;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class WelComeActivity extends FragmentActivity {
	
	//存储欢迎图
	private String AdUrl;
	/**
	 * Target of a welcome-image tap. For linkType 1 it is passed to login as the "url" extra; for
	 * linkType 2 it is the mini program path. It is taken from the last item of the welcome
	 * response.
	 */
	private String LinkUrl;
	
	private ViewPager welcomePicVp;
	private IconPageIndicator circlePageIndicator;
	private RelativeLayout yindao_layout,jinru_layout,go_now;
	private ImageView ad_iv;
	/**
	 * Schedules myRun. Every path that leaves this screen removes it, so the delayed navigation
	 * cannot start a second activity.
	 */
	private Handler handler = new Handler();

	private OkHttpManager okHttp;
	public RxPermissions rxPermissions;
	private Context mContext;
	private MessageDialog messageDialog;
	private boolean isFirstIn;
	/**
	 * Only read in doSucessLoadWelcomePic, where false lets the version check run after the
	 * welcome image loads.
	 */
	boolean openMainPageFlag;
	/**
	 * Read once from the "safe_test" setting. When the user is logged in, true sends them to
	 * SafeLoginActivity instead of HomeNewActivity.
	 */
	private boolean isSafe = false;
	
	
	/******引导页面加载 ***********/
	private GuideOneFrament oneFrament;
	private GuideTwoFrament twoFrament;
	private GuideThreeFrament threeFrament;
	private GuideFourFrament fourFrament;
	
	/**
	 * Stays 0 until a welcome response arrives, so taps on jinru_layout do nothing before then.
	 */
	private int linkType = 0; //0无跳转 1为原生界面 2小程序
	
	public ImageLoader imageLoader;
	public DisplayImageOptions imageOptions;
	
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		
		initViews();
		initData();
		addListeners();
		
		
	}
	
	@Override
	protected void onDestroy() {
		// Drops any pending myRun so it cannot start activities after this screen is destroyed.
		// The dialog is dismissed so its window does not outlive the activity.
		handler.removeCallbacks(myRun);
		if(messageDialog != null && messageDialog.isShowing()){
			messageDialog.dismiss();
		}
		super.onDestroy();
	}
	
	protected void initViews() {
		welcomePicVp = (ViewPager) this.findViewById(R.id.welcome_pic_vp);
		circlePageIndicator = (IconPageIndicator) this.findViewById(R.id.circle_indicator);
		yindao_layout = (RelativeLayout) this.findViewById(R.id.yindao_layout);
		jinru_layout = (RelativeLayout) this.findViewById(R.id.jinru_layout);
		ad_iv = (ImageView) this.findViewById(R.id.ad_iv);
		go_now = (RelativeLayout) this.findViewById(R.id.go_now);

	}

	protected void initData() {
		mContext = this.getApplicationContext();
		rxPermissions = new RxPermissions(this);
		okHttp = new OkHttpManager(this);
		messageDialog = new MessageDialog(this, "");
		
		isSafe = SharedPreferencesUtil.getSettingBoolean(mContext, "safe_test");
		
		imageLoader = ImageLoader.getInstance();
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.testimage1) //设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.testimage1) //设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)//设置下载的图片是否缓存在内存中  
				.cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）  
				.bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型  
				.build();//构建完成
		
		SharedPreferencesUtil.setSetting(mContext, "city_url", "https://api.erp-server.example/");
		
        // requestEach emits one Permission per requested name. Only a grant stores the device id
        // in Protocol.macheID; both denial branches leave it unchanged.
        rxPermissions
        .requestEach(Manifest.permission.READ_PHONE_STATE)
        .subscribe(new Consumer<Permission>() {
			@Override
			public void accept(Permission permission) throws Exception {
				if(permission.granted){
					//用户已经同意该权限
					
					TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
					// The explicit check satisfies the platform's permission requirement around
					// getDeviceId, even though the grant was just reported.
					if (ActivityCompat.checkSelfPermission(WelComeActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
						return;
					}
					
					final String macId = tm.getDeviceId();
					// An empty or null id leaves any earlier Protocol.macheID value in place.
					if(StringUtils.isNotEmpty(macId)) Protocol.macheID = macId;
				}else if(permission.shouldShowRequestPermissionRationale){
					//用户拒绝了该权限，但是没有选中『不再提示』（部分系统配有此功能）
					
				}else{
					//用户拒绝了该权限，并且选中『不再询问』
					
				}
			}
		});

		// Defaults to true when the key is absent, so a fresh install always takes the guide path.
		isFirstIn = mContext.getSharedPreferences("IsFirstLoad", Context.MODE_PRIVATE).getBoolean("isFirstIn", true);

		System.out.println("is>"+isFirstIn);
		
		if(isFirstIn){
			welcomePicVp.setOffscreenPageLimit(3);
			initViewPager();
			
			SharedPreferencesUtil.setSetting(mContext, "city_url", "https://api.erp-server.example/");
			
		}else{
			yindao_layout.setVisibility(View.GONE);
			jinru_layout.setVisibility(View.VISIBLE);
			
			SharedPreferencesUtil.setSetting(mContext, "city_url", "https://api.erp-server.example/");
			
			// Both codes are numeric strings. Example: installed "12" and stored "11" gives 12 >
			// 11, so the guide is shown again and user_id is cleared. If either value is empty (in
			// this class version_code is only written by the go_now tap), the welcome image loads
			// instead.
			String versionCode = CommonUtil.getVersionCode2(mContext);
			String lastVersionCode = SharedPreferencesUtil.getSetting(mContext, "version_code");
			if(StringUtils.isNotEmpty(versionCode) && StringUtils.isNotEmpty(lastVersionCode)){
				if(Integer.parseInt(versionCode) > Integer.parseInt(lastVersionCode)){
					isFirstIn=true;
					yindao_layout.setVisibility(View.VISIBLE);
					jinru_layout.setVisibility(View.GONE);
					welcomePicVp.setOffscreenPageLimit(3);
					initViewPager();
					
					// Clearing user_id also changes later welcome requests, which send this
					// setting as "uid".
					SharedPreferencesUtil.removeSetting(mContext, "user_id");
					
				}else{
					loadWelcomePic();
				}
			}else{
				loadWelcomePic();
			}
		}
	}
	
	/**
	 * The fragments are kept in fields because pageChangeListener calls setAnimal on them. List
	 * order fixes the page indexes 0 to 3.
	 */
	private void initViewPager() {
		oneFrament = new GuideOneFrament();
		twoFrament = new GuideTwoFrament();
		threeFrament = new GuideThreeFrament();
		fourFrament = new GuideFourFrament();
		List<Fragment> guideFrament = new ArrayList<Fragment>();
		guideFrament.add(oneFrament);
		guideFrament.add(twoFrament);
		guideFrament.add(threeFrament);
		guideFrament.add(fourFrament);
		FramentPagerAdapter adapter = new FramentPagerAdapter(getSupportFragmentManager(), guideFrament);
		welcomePicVp.setAdapter(adapter);
	}	

	protected void addListeners() {
		welcomePicVp.addOnPageChangeListener(pageChangeListener);
		go_now.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				// Saving the current version code here is what keeps the guide from reappearing
				// until the next upgrade, via the comparison in initData.
				SharedPreferencesUtil.setSetting(mContext, "version_code", CommonUtil.getVersionCode2(mContext));
				
				if(AppConfig.getInstance().isLogin()){
					if(isSafe){
						Intent intent=new Intent(mContext, SafeLoginActivity.class);
						startActivity(intent);
						finish();
					}else{
						Intent intent=new Intent(mContext, HomeNewActivity.class);
						startActivity(intent);
						finish();
					}
				}else{
					Intent intent=new Intent(mContext, LoginActivity.class);
					intent.putExtra("isWelcome", true);
					startActivity(intent);
					finish();
				}
				// Cancels the pending auto-advance, since this tap has already navigated.
				handler.removeCallbacks(myRun);
			}
		});
		
		jinru_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// linkType 0 ignores the tap. Type 1 opens login with the link and cancels myRun.
				// Type 2 launches the WeChat mini program and leaves myRun scheduled, so the
				// auto-advance still fires.
				if(linkType == 0){
					return;
				}
				
				if(linkType == 1){
					handler.removeCallbacks(myRun);
					
					//请先点击登录
					Intent intent = new Intent(mContext, LoginActivity.class);
					intent.putExtra("isWelcome", true);
					intent.putExtra("url", LinkUrl);
					startActivity(intent);
					finish();
				}else if(linkType == 2){
					IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
					WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
					req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
					req.path = LinkUrl; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
					req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
					api.sendReq(req);
				}
			}
		});
	}
	

	/**
	 * 加载欢迎显示的图片
	 */
	private void loadWelcomePic() {
		// The body is a single form field "data" holding JSON with the stored uid and type 1.
		Map<String,String> param = new HashMap<String,String>();
		JSONObject jo= new JSONObject();
		
		jo.put("uid", SharedPreferencesUtil.getSetting(mContext, "user_id"));
		jo.put("type", 1);

		param.put("data", jo.toString());
		
		// Both callbacks only build a Message for welHandler; all parsing and view updates happen
		// in its handleMessage.
		okHttp.doPost(Protocol.WELCOME, param, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String data) {
				Message msg = new Message();
				msg.what = 1;
				Bundle b = new Bundle();
				b.putString("data", data);
				msg.setData(b);
				welHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(String code, String message) {
				Message msg = new Message();
				msg.what = -1;
				Bundle b = new Bundle();
				b.putString("message", message);
				b.putString("code", code);
				msg.setData(b);
				welHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Built during field initialization, so it is bound to the main looper. Success payloads
	 * arrive under "data", failures under "message" and "code"; keys a message lacks read as null.
	 */
	private Handler welHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			String data = b.getString("data");
			String message = b.getString("message");
			String code = b.getString("code");
			switch (msg.what) {
			case 1:
				doSucessLoadWelcomePic(data);
				break;
			case -1:
				try {
					// A "404" code shows the server message, closes every activity through
					// AppManager, clears user_id and opens login. A null code throws inside the
					// try and is only logged.
					if(code.equals("404")){
						CommonUtil.sendToast(getApplicationContext(), message);
						
						AppManager.getAppManager().finishAllActivity();
						SharedPreferencesUtil.removeSetting(WelComeActivity.this.getApplicationContext(), "user_id");
						
						//进入登录界面
						Intent intent = new Intent(WelComeActivity.this.getApplicationContext(), LoginActivity.class);
						startActivity(intent);
					}else{
						if(!messageDialog.isShowing()){
							messageDialog.setMsg(message);
							messageDialog.show();
						}
						// Any other failure shows the message once and, if the skip button is
						// still hidden, reveals it and schedules myRun so the screen still
						// advances. A version-check failure arrives after go_now is visible, so it
						// schedules nothing further.
						if(go_now.getVisibility() != View.VISIBLE){
							go_now.setVisibility(View.VISIBLE);
							handler.postDelayed(myRun, 6000);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				doSucessVersionUpdate(data);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Shares its routing with the go_now tap and both AppUpdateListener callbacks: safe login or
	 * home when logged in, otherwise login flagged with "isWelcome".
	 */
	Runnable myRun = new Runnable() {
		@Override
		public void run() {
			if(AppConfig.getInstance().isLogin()){
				if(isSafe){
					Intent intent=new Intent(mContext, SafeLoginActivity.class);
					startActivity(intent);
					finish();
				}else{
					Intent intent=new Intent(mContext, HomeNewActivity.class);
					startActivity(intent);
					finish();
				}
			}else{
				Intent intent=new Intent(mContext, LoginActivity.class);
				intent.putExtra("isWelcome", true);
				startActivity(intent);
				finish();
			}
		}
	};
	
	/**
	 * 处理加载欢迎图
	 * @param data
	 */
	private void doSucessLoadWelcomePic(String data) {
		try {
			// Each item overwrites the fields, so the last one wins; for a two-item array the
			// second item's values are used. A missing key throws JSONException, which is logged,
			// and values set before it remain. An empty array leaves AdUrl null, which shows the
			// default drawable.
			JSONArray joa = new JSONArray(data);
			for (int i = 0; i < joa.length(); i++) {
				org.json.JSONObject jo = (org.json.JSONObject) joa.get(i);
				AdUrl = jo.getString("adUrl");
				LinkUrl = jo.getString("linkUrl");
				linkType = jo.getInt("linkType");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(StringUtils.isNotEmpty(AdUrl)){
			imageLoader.displayImage(AdUrl, ad_iv, imageOptions);
		}else{
			ad_iv.setBackgroundResource(R.drawable.welcome_default);
		}
		
		// The skip button and the six-second auto-advance start only after the response is
		// handled, whatever its content.
		go_now.setVisibility(View.VISIBLE);
		
		handler.postDelayed(myRun, 6000);
		if (!openMainPageFlag) {
			Log.i("jbp", "updata");
			versionUpdate();
		}
	}
	
	private void doFailedLoadWelcomePic(String message) {
		CommonUtil.sendToast(WelComeActivity.this, message);
	}
	
	/**
	 * 检查最新版本
	 */
	private void versionUpdate() {
		Map<String, String> bizParam = new HashMap<String, String>();
		JSONObject jo = new JSONObject();
		// The installed version string is sent as "version" inside the "data" form field.
		jo.put("version", CommonUtil.getVersionCode(mContext));
		bizParam.put("data", jo.toString());

		okHttp.doPost(Protocol.VERSION_UPDATE, bizParam,
				new OkHttpManager.MyCallBack() {
					@Override
					public void onSuccess(String data) {
						Message msg = new Message();
						msg.what = 2;
						Bundle bundle = new Bundle();
						bundle.putString("data", data);
						msg.setData(bundle);
						welHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(String code, String message) {
						Message msg = new Message();
						msg.what = -1;
						Bundle b = new Bundle();
						b.putString("message", message);
						b.putString("code", code);
						msg.setData(b);
						welHandler.sendMessage(msg);
					}
				});
	}
	
	private void doSucessVersionUpdate(String data) {
		VersionUpdate vu = JSON.parseObject(data, VersionUpdate.class);

		// A returned title equal to the installed version string means no prompt, and the
		// scheduled myRun proceeds normally.
		if(CommonUtil.getVersionCode(mContext).equals(vu.getTitle())) {
			Log.i("jbp", "VersionCode equal");
		}else{
			if(StringUtils.isNotEmpty(vu.getUrl())){
				// 下载url
				String updateUrl = vu.getUrl();				
				
				String apkPath = AppConfig.getInstance().getCachePath() + "apk";
				// Takes the text after the last slash; a URL ending in "/files/erp.apk" gives
				// "erp.apk", stored under the cache path plus "apk".
				String fileName = updateUrl.substring(updateUrl.lastIndexOf("/") + 1, updateUrl.length());
				File updateFile = new File(apkPath, fileName);
				// No cached file yet: force 1 opens a mandatory download dialog and cancels the
				// auto-advance, while other values ask first.
				if (!updateFile.exists()) {
					String downloadUrl = vu.getUrl();
					if(vu.getForce()==1){
						new AppUpdateDialog(mContext,appUpdateListener,downloadUrl,true);
						handler.removeCallbacks(myRun);
					}else{
						confirmUpdateDialog(downloadUrl);
					}
				} else {
					try {
						PackageInfo pkinfo = getPackageManager().getPackageArchiveInfo(
								apkPath + "/" + fileName,
								PackageManager.GET_ACTIVITIES);
						PackageInfo pi = this.mContext.getPackageManager()
								.getPackageInfo(this.mContext.getPackageName(), 0);
	
						// A cached archive with a higher versionCode than the installed app is
						// handed straight to the package installer. FLAG_ACTIVITY_NEW_TASK is
						// required because mContext is the application context. An unreadable or
						// older archive falls through to the prompt again.
						if (pkinfo != null && pi.versionCode < pkinfo.versionCode) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setDataAndType(Uri.parse("file://" + updateFile.toString()),
									"application/vnd.android.package-archive");
							mContext.startActivity(intent);
						}else{
							// 检测到新版本，提示更新
							String downloadUrl = vu.getUrl();
							if(vu.getForce()==1){
								new AppUpdateDialog(this,appUpdateListener,downloadUrl,true);
								handler.removeCallbacks(myRun);
							}else{
								confirmUpdateDialog(downloadUrl);
							}
						}
	
					} catch (PackageManager.NameNotFoundException e1) {
						e1.printStackTrace();
						
						// 检测到新版本，提示更新
						String downloadUrl = vu.getUrl();
						if(vu.getForce()==1){
							new AppUpdateDialog(this,appUpdateListener,downloadUrl,true);
							handler.removeCallbacks(myRun);
						}else{
							confirmUpdateDialog(downloadUrl);
						}
					}				
				}
			}
		}
	}
	/**
	 * 弹出非强制更新对话框
	 */
	private void confirmUpdateDialog(final String downloadUrl) {
		// Asks before an optional update. "Update" starts a non-forced download and keeps the
		// auto-advance cancelled. "Later" or a back-key cancel posts myRun immediately instead of
		// waiting out the six seconds.
		AlertDialog.Builder builder = new AlertDialog.Builder(WelComeActivity.this);
		// 提示对话框显示UI
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(R.string.soft_update_info);

		// 弹出确认更新按钮
		builder.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						new AppUpdateDialog(WelComeActivity.this,appUpdateListener,downloadUrl,false);
						handler.removeCallbacks(myRun);
					}
				});
		// 弹出稍候更新按钮
		builder.setNegativeButton(R.string.soft_update_later, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						handler.post(myRun);
					}
				});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						handler.post(myRun);
					}
				});
		Dialog noticDialog = builder.create();
		// With outside touches ignored, only the two buttons or the back key can close the dialog,
		// and each path decides navigation.
		noticDialog.setCanceledOnTouchOutside(false);
		// Removing the pending myRun before showing the dialog stops the six-second timer from
		// navigating away while the user decides.
		handler.removeCallbacks(myRun);
		noticDialog.show();
	}
	
	private void doFailedVersionUpdate(String message) {
		CommonUtil.sendToast(mContext, message);
	}
	
	/**
	 * 监听引导页滑动事件
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageSelected(int position) {
			// Page 0 gets no call here; pages 1 to 3 start their animation each time they are
			// selected.
			if(position == 1){
				twoFrament.setAnimal();
			}else if(position == 2){
				threeFrament.setAnimal();
			}else if(position == 3){
				fourFrament.setAnimal();
			}
		}
		@Override
		public void onPageScrollStateChanged(int state) {}
	};
	
	private AppUpdateDialog.AppUpdateListener appUpdateListener = new AppUpdateDialog.AppUpdateListener() {

		@Override
		public void cancelUpdate() {
			if(AppConfig.getInstance().isLogin()){
				if(isSafe){
					Intent intent=new Intent(mContext, SafeLoginActivity.class);
					startActivity(intent);
					finish();
				}else{
					Intent intent=new Intent(mContext, HomeNewActivity.class);
					startActivity(intent);
					finish();
				}
			}else{
				Intent intent=new Intent(mContext, LoginActivity.class);
				intent.putExtra("isWelcome", true);
				startActivity(intent);
				finish();
			}
		}

		@Override
		public void updateError(String err) {
			if(AppConfig.getInstance().isLogin()){
				if(isSafe){
					Intent intent=new Intent(mContext, SafeLoginActivity.class);
					startActivity(intent);
					finish();
				}else{
					Intent intent=new Intent(mContext, HomeNewActivity.class);
					startActivity(intent);
					finish();
				}
			}else{
				Intent intent=new Intent(mContext, LoginActivity.class);
				intent.putExtra("isWelcome", true);
				startActivity(intent);
				finish();
			}
		}
		
	};

}
