/*
 * Shows one work summary (daily, weekly or monthly, chosen by the "hour" intent extra) and lets
 * the user share a snapshot of it. initData sets the titles, hides rows by role through initView,
 * then calls loadDetail, whose reply passes through handler to doLoadDetail, which fills the
 * counters from the first list entry. Each share tap renders the onely layout to a bitmap and
 * hands it to the share SDK. The listener's onStart opens a server share record through loadOne,
 * and the result, error and cancel callbacks pass a status to shareRecord, whose report override
 * sends it on through loadTwo.
 */
package com.obnotor.erp.ui.left;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.api.ShareRecord;
import com.obnotor.erp.bean.WorkDetailInfo;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.CircleImageView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;

public class WorkDetailsActivity extends BaseActivity {

	private Context context;
	private TextView jjnum;
	private TextView dgnum;
	private TextView qynum;
	private TextView ylnum;
	private TextView fxnum;
	private TextView yynum;
	private ImageView back_img;
	private TextView xznum_tv;
	private TextView zdnum_tv;
	private TextView kehcnum_tv;
	private TextView ldbnum_tv;
	private TextView lfnum_tv;
	private TextView context_tv;
	private TextView time_tv;
	private CircleImageView head_img;
	private RelativeLayout share_weixin;
	private RelativeLayout share_qq;
	private RelativeLayout share_qzone;
	/**
	 * Pairs each share attempt with the id the server returns; the override turns every report it
	 * emits into a SHARE_TWO request through loadTwo.
	 */
	private final ShareRecord shareRecord = new ShareRecord(this) {
		@Override
		protected void report(String id, int status) {
			loadTwo(id, status);
		}
	};
	private LinearLayout onely;
	private RelativeLayout share_weixin_circle;
	private LinearLayout dingdan_ly;
	private TextView top_title, title_tv;
	private LinearLayout xz_ly, zd_ly, khchq_ly, ldb_ly;
	private LinearLayout qk_ly, lr_ly, khcy_ly, lf_ly;
	private TextView khcshenyu_tv;
	private TextView qknum_tv;
	private TextView lrnum_tv;
	private TextView textView3;
	private String hour;
	private List<WorkDetailInfo.workInfo> workInfos;
	private WorkDetailInfo workDetailInfo;
	private String id;
	private String addtime;
	private Long  time;

	/**
	 * Built during construction on the main thread, so doLoadDetail runs there and may touch
	 * views. Each message it gets dismisses the progress dialog first, and only what 1, with the
	 * body under "data", is acted on.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message message) {
			super.handleMessage(message);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// The key matches the one loadDetail's onSuccess puts into the bundle.
			String json = message.getData().getString("data");
			switch (message.what) {
			case 1:
				doLoadDetail(json);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_work_details;
	}

	@Override
	protected void initViews() {
		this.jjnum = (TextView) findViewById(R.id.jjnum_tv);
		this.dgnum = (TextView) findViewById(R.id.dgnum_tv);
		this.qynum = (TextView) findViewById(R.id.qynum_tv);
		this.ylnum = (TextView) findViewById(R.id.ylnum_tv);
		this.fxnum = (TextView) findViewById(R.id.fxnum_tv);
		this.yynum = (TextView) findViewById(R.id.yynum_tv);
		this.back_img = (ImageView) findViewById(R.id.back_img);
		this.xznum_tv = (TextView) findViewById(R.id.xznum_tv);
		this.zdnum_tv = (TextView) findViewById(R.id.zdnum_tv);
		this.kehcnum_tv = (TextView) findViewById(R.id.kehcnum_tv);
		this.ldbnum_tv = (TextView) findViewById(R.id.ldbnum_tv);
		this.lfnum_tv = (TextView) findViewById(R.id.lfnum_tv);
		context_tv = (TextView) findViewById(R.id.context_tv);
		time_tv = (TextView) findViewById(R.id.time_tv);
		head_img = (CircleImageView) findViewById(R.id.head_img);
		share_weixin = (RelativeLayout) findViewById(R.id.share_weixin);
		share_qq = (RelativeLayout) findViewById(R.id.share_qq);
		share_qzone = (RelativeLayout) findViewById(R.id.share_qzone);
		onely = (LinearLayout) findViewById(R.id.onely);
		share_weixin_circle = (RelativeLayout) findViewById(R.id.share_weixin_circle);
		dingdan_ly = (LinearLayout) findViewById(R.id.dingdan_ly);
		top_title = (TextView) findViewById(R.id.top_title);
		title_tv = (TextView) findViewById(R.id.title_tv);
		xz_ly = (LinearLayout) findViewById(R.id.xz_ly);
		zd_ly = (LinearLayout) findViewById(R.id.zd_ly);
		khchq_ly = (LinearLayout) findViewById(R.id.khchq_ly);
		ldb_ly = (LinearLayout) findViewById(R.id.ldb_ly);
		qk_ly = (LinearLayout) findViewById(R.id.qk_ly);
		lr_ly = (LinearLayout) findViewById(R.id.lr_ly);
		khcy_ly = (LinearLayout) findViewById(R.id.khcy_ly);
		lf_ly = (LinearLayout) findViewById(R.id.lf_ly);
		khcshenyu_tv = (TextView) findViewById(R.id.khcshenyu_tv);
		qknum_tv = (TextView) findViewById(R.id.qknum_tv);
		lrnum_tv = (TextView) findViewById(R.id.lrnum_tv);
		textView3 = (TextView) findViewById(R.id.textView3);
	}

	@Override
	protected void initData() {
		super.initData();
		context = getApplicationContext();
		workInfos = new ArrayList<>();
		hour = getIntent().getStringExtra("hour");
		id = getIntent().getStringExtra("id");
		if (hour.equals("report_day")) {
			top_title.setText("今日小结");
			title_tv.setText("当日小结");
		} else if (hour.equals("report_week")) {
			top_title.setText("本周小结");
			title_tv.setText("当周小结");
		} else {
			top_title.setText("本月小结");
			title_tv.setText("当月小结");
		}

		// Only this one role loses the order block; initView then decides which counter rows each
		// role sees.
		String role = SharedPreferencesUtil.getSetting(context, "role_name");
		if (role.equals("策划经理")) {
			dingdan_ly.setVisibility(View.GONE);
		}
		// initView runs before the request, so the rows are already shown or hidden when the data
		// lands.
		initView();
		loadDetail();
	}

	/**
	 * Sends the current user id as "uid" and the summary id from the intent as "id", wrapped as
	 * one JSON string in the "data" form field. On success, handler closes the progress dialog
	 * opened here. Failures go instead to baseHandler with what -1 and the code and message.
	 */
	private void loadDetail() {
		showProgressDialog();
		Map<String, String> params = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		String reportID = SharedPreferencesUtil.getSetting(context, "user_id");
		String floorsID = SharedPreferencesUtil.getSetting(context, "floors_id");
		json.put("uid", reportID);
		json.put("id", id);
		params.put("data", json.toString());
		okHttp.doPost(Protocol.ERP_CHECKDAY, params, new OkHttpManager.MyCallBack() {

			@Override
			public void onSuccess(String json) {
				android.os.Message msg = new android.os.Message();
				msg.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("data", json);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String excode, String exmsg) {
				android.os.Message msg = new android.os.Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", exmsg);
				bundle.putString("code", excode);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}
		});

	}

	/**
	 * Only the first list entry is shown. Each field is copied only when it is non-empty, so a
	 * null or empty value leaves the layout's own text in place, and a null or empty list changes
	 * nothing. workInfos grows through addAll, so on a second call index 0 would still hold the
	 * entry from the first reply.
	 */
	private void doLoadDetail(String json) {
		workDetailInfo = JSONObject.parseObject(json, WorkDetailInfo.class);
		if (workDetailInfo.getList() != null
				&& workDetailInfo.getList().size() > 0) {
			workInfos.addAll(workDetailInfo.getList());
			if (StringUtils.isNotEmpty(workInfos.get(0).getJx())) {
				jjnum.setText(workInfos.get(0).getJx());
			}
			if (StringUtils.isNotEmpty(workInfos.get(0).getDg())) {
				dgnum.setText(workInfos.get(0).getDg());
			}
			if (StringUtils.isNotEmpty(workInfos.get(0).getQy())) {
				qynum.setText(workInfos.get(0).getQy());
			}
			if (StringUtils.isNotEmpty(workInfos.get(0).getAllscan())) {
				ylnum.setText(workInfos.get(0).getAllscan());
			}
			if (StringUtils.isNotEmpty(workInfos.get(0).getShare())) {
				fxnum.setText(workInfos.get(0).getShare());
			}
			if (StringUtils.isNotEmpty(workInfos.get(0).getYuyue())) {
				yynum.setText(workInfos.get(0).getYuyue());
			}
			if (StringUtils.isNotEmpty(workInfos.get(0).getNews())) {
				xznum_tv.setText(workInfos.get(0).getNews());
			}
			if (StringUtils.isNotEmpty(workInfos.get(0).getIntensive())) {
				zdnum_tv.setText(workInfos.get(0).getIntensive());
			}
			if (StringUtils.isNotEmpty(workInfos.get(0).getGain())) {
				kehcnum_tv.setText(workInfos.get(0).getGain());
			}
			if (StringUtils.isNotEmpty(workInfos.get(0).getTelecall())) {
				ldbnum_tv.setText(workInfos.get(0).getTelecall());
			}
			if (StringUtils.isNotEmpty(workInfos.get(0).getVisitor())) {
				lfnum_tv.setText(workInfos.get(0).getVisitor());
			}
			if (StringUtils.isNotEmpty(workInfos.get(0).getPhrase())) {
				context_tv.setText(workInfos.get(0).getPhrase());
			}
			if (StringUtils.isNotEmpty(workInfos.get(0).getTime())) {
				time_tv.setText(workInfos.get(0).getTime());
			}
			if (StringUtils.isNotEmpty(workInfos.get(0).getResidue())) {
				khcshenyu_tv.setText(workInfos.get(0).getResidue());
			}
			if (StringUtils.isNotEmpty(workInfos.get(0).getGuest())) {
				qknum_tv.setText(workInfos.get(0).getGuest());
			}
			if (StringUtils.isNotEmpty(workInfos.get(0).getEntering())) {
				lrnum_tv.setText(workInfos.get(0).getEntering());
			}
			// The avatar URL goes to the base class's imageLoader with its imageOptions, targeting
			// the round head_img view.
			if (StringUtils.isNotEmpty(workInfos.get(0).getAvatar())) {
				imageLoader.displayImage(workInfos.get(0).getAvatar(),
						head_img, imageOptions);
			}
		}
	}

	@Override
	protected void addListeners() {
		back_img.setOnClickListener(backClickListener);
		share_weixin.setOnClickListener(weixinClickListener);
		share_qq.setOnClickListener(qqClickListener);
		share_qzone.setOnClickListener(qzoneClickListener);
		share_weixin_circle.setOnClickListener(weixincircleClickListener);
		textView3.setOnClickListener(moreClickListener);
	}

	/**
	 * Snapshots onely as it is currently drawn, so the shared image matches the screen. All four
	 * share buttons go through here and differ only in the platform.
	 */
	private void share(SHARE_MEDIA media) {
		UMImage image = new UMImage(this, viewBitmap(onely));
		new ShareAction(this).setPlatform(media).withMedias(image)
				.setCallback(umShareListener).share();
	}

	private UMShareListener umShareListener = new UMShareListener() {

		@Override
		public void onStart(SHARE_MEDIA media) {
			// Maps the platform to the numeric channel sent to the server: QZONE 1, QQ 2,
			// WEIXIN_CIRCLE 3, WEIXIN 4. Any other platform is sent as 0.
			int shareChannel = 0;
			if (media == SHARE_MEDIA.QZONE) {
				shareChannel = 1;
			} else if (media == SHARE_MEDIA.QQ) {
				shareChannel = 2;
			} else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
				shareChannel = 3;
			} else if (media == SHARE_MEDIA.WEIXIN) {
				shareChannel = 4;
			}
			// The server record is opened when the SDK starts the share, not on the tap, so each
			// started share gets its own record.
			loadOne(shareChannel);
		}

		// Status 1 reports success; onError and onCancel report 0. The request carries the id
		// from loadOne's response. Until that has been parsed, the status is held and sent when
		// the id arrives.
		@Override
		public void onResult(SHARE_MEDIA media) {
			shareRecord.finish(1);
		}

		@Override
		public void onError(SHARE_MEDIA media, Throwable error) {
			shareRecord.finish(0);
			// The error text is printed to standard output and also shown as a toast with the
			// application context.
			System.out.println("trouble>" + error.toString());
			CommonUtil.sendToast(context, error.toString());
		}

		@Override
		public void onCancel(SHARE_MEDIA media) {
			shareRecord.finish(0);
		}
	};

	private View.OnClickListener weixinClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			share(SHARE_MEDIA.WEIXIN);
		}
	};

	private View.OnClickListener qqClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			share(SHARE_MEDIA.QQ);
			Log.i("jbp", "fx");
		}
	};

	private View.OnClickListener qzoneClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			share(SHARE_MEDIA.QZONE);
		}
	};

	private View.OnClickListener weixincircleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			share(SHARE_MEDIA.WEIXIN_CIRCLE);
		}
	};
	/**
	 * Opens the full list for the same period and passes hour on unchanged as "type", so
	 * WorkActivity receives report_day, report_week or whatever other value arrived here.
	 */
	private View.OnClickListener moreClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context,
					com.obnotor.erp.ui.left.WorkActivity.class);
			intent.putExtra("type", hour);
			intent.putExtra("headtitle", "绩");
			startActivityLeft(intent);
		}
	};

	/**
	 * Both "uid" and "id" carry the user id here. The "id" field of the reply is kept in shareRecord
	 * for the follow-up status call.
	 */
	private void loadOne(int shareChannel) {
		// The number from start is captured, so the asynchronous reply below can be tied back to
		// this attempt through started.
		final int shareNumber = shareRecord.start();
		Map<String, String> params = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		String user_id = SharedPreferencesUtil.getSetting(context, "user_id");
		json.put("uid", user_id);
		json.put("id", user_id);
		// A fixed channel string travels alongside the numeric shareChannel chosen in onStart.
		json.put("channel", "yfh_qrcode");
		json.put("shareChannel", shareChannel);
		params.put("data", json.toString());
		okHttp.doPost(Protocol.SHARE_ONE, params, new OkHttpManager.MyCallBack() {

			@Override
			public void onSuccess(String json) {
				try {
					org.json.JSONObject object = new org.json.JSONObject(json);
					// The reply must be a JSON object with an "id" field. If the field is missing
					// or the body is not JSON, the JSONException is printed and started is not
					// called for this attempt.
					shareRecord.started(shareNumber, object.getString("id"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// A failed request is dropped silently, which also leaves started uncalled.
			@Override
			public void onFailure(String excode, String exmsg) {
			}
		});

	}

	/**
	 * Reached only through shareRecord's report. Sends the server's share id with status 1 for a
	 * result or 0 for an error or cancel. Both callbacks are empty, so neither the reply nor a
	 * failure has any effect.
	 */
	private void loadTwo(String shareID, int shareStatus) {
		Map<String, String> params = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		String user_id = SharedPreferencesUtil.getSetting(context, "user_id");
		json.put("uid", user_id);
		json.put("id", shareID);
		json.put("sharestatus", shareStatus);
		params.put("data", json.toString());
		okHttp.doPost(Protocol.SHARE_TWO, params, new OkHttpManager.MyCallBack() {

			@Override
			public void onSuccess(String json) {
			}

			@Override
			public void onFailure(String excode, String exmsg) {
			}
		});
	}

	/**
	 * Must run after layout, because a view with zero width or height makes Bitmap.createBitmap
	 * throw. The background is painted first, or plain white when there is none, so the image has
	 * no transparent areas before view.draw paints the content.
	 */
	private Bitmap viewBitmap(View view) {
		if (null == view) {
			return null;
		}
		Bitmap screenshot;
		// ARGB_8888 uses four bytes per pixel; for example, a 1080 by 1500 view needs about 6.5
		// MB.
		screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screenshot);
		Drawable d = view.getBackground();
		if (d != null) {
			d.draw(canvas);
		} else {
			canvas.drawColor(Color.WHITE);
		}
		view.draw(canvas);
		return screenshot;
	}

	/**
	 * The height is the sum of the children's heights, for example children of 120, 300 and 80
	 * pixels give a 500-pixel-tall bitmap at svMain's width, and padding and margins are not
	 * counted. Each child's background is replaced with white_boarder before drawing, and the
	 * change stays on the views afterwards.
	 */
	public static Bitmap getBitmapByView(LinearLayout svMain) {
		int h = 0;
		Bitmap bitmap = null;
		for (int i = 0; i < svMain.getChildCount(); i++) {
			h += svMain.getChildAt(i).getHeight();
			svMain.getChildAt(i).setBackgroundResource(
					R.drawable.white_boarder);
		}
		bitmap = Bitmap.createBitmap(svMain.getWidth(), h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		svMain.draw(canvas);
		FileOutputStream out = null;
		try {
			// Writes to a fixed path in the app's cache directory. If the file cannot be opened or
			// written, the bitmap is still returned.
			out = new FileOutputStream(svMain.getContext().getCacheDir() + "/screen_test.png");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (out != null) {
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
			} catch (IOException e) {
			}

		}
		return bitmap;
	}

	/**
	 * Returns milliseconds since the epoch, read in the default time zone. date starts as the
	 * current time, so input that does not match pattern yields the current time rather than an
	 * error. A null dateString or an invalid pattern still throws.
	 */
	public static long getStringToDate(String dateString, String pattern) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		Date date = new Date();
		try {
			date = dateFormat.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}

	/**
	 * Picks the counter rows for the user's role. The four roles in the first branch get zd,
	 * khchq, ldb, khcy and lf, the role in the second branch gets xz, qk and lr, and every other
	 * role sees only xz.
	 */
	private void initView() {
		String roleName = SharedPreferencesUtil
				.getSetting(context, "role_name");
		Log.i("jbp", "role = " + roleName);
		if (roleName.equals("老板(董事长)") || roleName.equals("营销总监")
				|| roleName.equals("策划经理") || roleName.equals("销售经理")) {
				xz_ly.setVisibility(View.GONE);
				zd_ly.setVisibility(View.VISIBLE);
				khchq_ly.setVisibility(View.VISIBLE);
				ldb_ly.setVisibility(View.VISIBLE);
				qk_ly.setVisibility(View.GONE);
				lr_ly.setVisibility(View.GONE);
				khcy_ly.setVisibility(View.VISIBLE);
				lf_ly.setVisibility(View.VISIBLE);
				// This params object belongs to zd_ly, so setting leftMargin changes zd_ly, and
				// the same object is then attached to lr_ly as well. The margin value is in
				// pixels.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) zd_ly
						.getLayoutParams();
				lp.leftMargin = 7;
				lr_ly.setLayoutParams(lp);
		} else if (roleName.equals("置业顾问")) {
				xz_ly.setVisibility(View.VISIBLE);
				zd_ly.setVisibility(View.GONE);
				khchq_ly.setVisibility(View.GONE);
				ldb_ly.setVisibility(View.GONE);
				qk_ly.setVisibility(View.VISIBLE);
				lr_ly.setVisibility(View.VISIBLE);
				khcy_ly.setVisibility(View.GONE);
				lf_ly.setVisibility(View.GONE);
		} else {
			xz_ly.setVisibility(View.VISIBLE);
			zd_ly.setVisibility(View.GONE);
			khchq_ly.setVisibility(View.GONE);
			ldb_ly.setVisibility(View.GONE);
			qk_ly.setVisibility(View.GONE);
			lr_ly.setVisibility(View.GONE);
			khcy_ly.setVisibility(View.GONE);
			lf_ly.setVisibility(View.GONE);
		}

	}
}
