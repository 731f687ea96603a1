/*
 * Shows a housing project's sales inventory: loadDetail fetches overall counts and the building
 * list, the building and unit grids are built from that reply, and loadHouse fetches the rooms and
 * per-unit statistics for the selected building and unit. Each network success is posted as a
 * Message to handler, which dismisses the progress dialog and dispatches on what (1 for detail, 2
 * for rooms), while failures go to baseHandler. The current selection is kept in mBid, mUnit,
 * louName and danName and is shared by the grid click listeners. With the isPreview intent extra,
 * both requests add status 1, a share-oriented layout is shown, and sharing reports its start
 * through loadOne and its outcome through shareRecord and loadTwo.
 */
package com.obnotor.erp.ui.loupan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.AllFangYuanAdapter;
import com.obnotor.erp.adapter.DanYuanGridAdapter;
import com.obnotor.erp.adapter.LouDongGridAdapter;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.api.ShareRecord;
import com.obnotor.erp.bean.AllHouseGetInfo;
import com.obnotor.erp.bean.AllHouseInfo;
import com.obnotor.erp.dialog.PreviewAlertDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.CircleImageView;
import com.obnotor.erp.widget.MyListView;
import com.obnotor.erp.widget.NoDoubleClickListener;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;

public class AllHouseActivity extends BaseActivity {

	private LinearLayout danyuan_all;
	private LinearLayout danyuan_preview;

	private Context context;
	private TextView ks_num2;
	private LinearLayout topbar_left_bt;
	private GridView loudong_grid;
	private GridView danyuan_grid;
	private TextView sale_txt;
	private TextView dinggou_txt;
	private TextView qianyue_txt;
	private TextView guidang_txt;
	private TextView kongzhi_txt;

	private MyListView fangyuan_list;
	private View no_data_view;

	private TextView loudong_name;
	private TextView ks_num;
	private TextView dg_num;
	private TextView qy_num;
	private TextView gd_num;
	private TextView kz_num;
	private LouDongGridAdapter louDong_Adapter;
	private DanYuanGridAdapter danyuan_adapter;
	/**
	 * Read once in initData from the intent; it adds "status": 1 to both data requests and
	 * switches the header, bottom card, unit area and share icon to preview layout.
	 */
	private boolean isPreview;
	private TextView top_title;
	private LinearLayout top_layout;
	private TextView preview_sale_txt;
	private LinearLayout preview_sale_layout;
	private LinearLayout bottom_layout;
	private CircleImageView bottom_head;
	private TextView bottom_name;
	private TextView bottom_role;
	private TextView bottom_work;
	private LinearLayout bottom_call;
	private LinearLayout bottom_yuyue;
	private LinearLayout bottom_micro;
	private ImageView share_iv;
	private LinearLayout more_sale;
	private TextView policy_txt;
	private TextView policy_time;
	/**
	 * Null until the first ALL_HOUSE reply is parsed; the share click checks it so a tap before
	 * loading does nothing.
	 */
	private AllHouseInfo houseInfo;

	private AllHouseGetInfo fangyuanInfo;
	/**
	 * Build id of the selected building; set to the first building after the detail reply and
	 * replaced on each building click, then reused by unit clicks.
	 */
	private String mBid;
	/**
	 * One-based unit number sent as "unit"; a grid position p maps to p + 1, and any building
	 * change resets it to 1.
	 */
	private int mUnit;
	private String louName;
	private String danName;

	/**
	 * The report callback receives a share id and status and forwards both to loadTwo, so the
	 * SHARE_TWO request carries the id returned by SHARE_ONE.
	 */
	private final ShareRecord shareRecord = new ShareRecord(this) {
		@Override
		protected void report(String id, int status) {
			loadTwo(id, status);
		}
	};


	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_loupan_allhouse;
	}

	@Override
	protected void initViews() {
		danyuan_all=(LinearLayout) findViewById(R.id.danyuan_all);
		danyuan_preview=(LinearLayout) findViewById(R.id.danyuan_preview);

		ks_num2=(TextView) findViewById(R.id.ks_num2);
		topbar_left_bt=(LinearLayout) findViewById(R.id.topbar_left_bt);
		loudong_grid=(GridView) findViewById(R.id.loudong_grid);
		danyuan_grid=(GridView) findViewById(R.id.danyuan_grid);
		
		sale_txt = (TextView) findViewById(R.id.sale_txt);
		dinggou_txt = (TextView) findViewById(R.id.dinggou_txt);
		qianyue_txt = (TextView) findViewById(R.id.qianyue_txt);
		guidang_txt = (TextView) findViewById(R.id.guidang_txt);
		kongzhi_txt = (TextView) findViewById(R.id.kongzhi_txt);
		fangyuan_list=(MyListView) findViewById(R.id.fangyuan_list);
		no_data_view=findViewById(R.id.no_data_view);

		loudong_name = (TextView) findViewById(R.id.loudong_name);
		ks_num = (TextView) findViewById(R.id.ks_num);
		dg_num = (TextView) findViewById(R.id.dg_num);
		qy_num = (TextView) findViewById(R.id.qy_num);
		gd_num = (TextView) findViewById(R.id.gd_num);
		kz_num = (TextView) findViewById(R.id.kz_num);

		top_title = (TextView) findViewById(R.id.top_title);
		top_layout = (LinearLayout) findViewById(R.id.top_layout);
		preview_sale_txt = (TextView) findViewById(R.id.preview_sale_txt);
		preview_sale_layout = (LinearLayout) findViewById(R.id.preview_sale_layout);
		bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
		bottom_head = (CircleImageView) findViewById(R.id.bottom_head);
		bottom_name = (TextView) findViewById(R.id.bottom_name);
		bottom_role = (TextView) findViewById(R.id.bottom_role);
		bottom_work = (TextView) findViewById(R.id.bottom_work);
		bottom_call = (LinearLayout) findViewById(R.id.bottom_call);
		bottom_yuyue = (LinearLayout) findViewById(R.id.bottom_yuyue);
		bottom_micro = (LinearLayout) findViewById(R.id.bottom_micro);
		share_iv = (ImageView) findViewById(R.id.share_iv);

		more_sale = (LinearLayout) findViewById(R.id.more_sale);
		policy_txt = (TextView) findViewById(R.id.policy_txt);
		policy_time = (TextView) findViewById(R.id.policy_time);
	}

	@Override
	protected void initData() {
		context = getApplicationContext();
		// isPreview must be set before loadDetail runs, because loadDetail reads it to decide
		// whether to add the status field.
		isPreview = getIntent().getBooleanExtra("isPreview", false);
		if (isPreview) {
			share_iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_share));

			setPreview();
			Log.i("jbp", "is share");
		} else {
			Log.i("jbp", "is all house");
		}

		loadDetail();
	}

	/**
	 * Fills the preview header and agent card from intent extras and stored settings; any value
	 * that is empty or missing leaves the layout's default text or image in place. It then hides
	 * the normal top bar and shows the preview sale line, bottom card and share icon.
	 */
	private void setPreview() {
		String floorName = getIntent().getStringExtra("floorName");
		String workplace = getIntent().getStringExtra("workplace");
		String avatar = getIntent().getStringExtra("avatar");

		if (StringUtils.isNotEmpty(floorName))
			top_title.setText(floorName + "-预览");
		if (StringUtils.isNotEmpty(avatar))
			imageLoader.displayImage(avatar, bottom_head, imageOptions);

		String real_name = SharedPreferencesUtil.getSetting(getApplicationContext(), "real_name");
		if (StringUtils.isNotEmpty(real_name))
			bottom_name.setText(real_name);
		String rname = SharedPreferencesUtil.getSetting(getApplicationContext(), "role_name");
		if (StringUtils.isNotEmpty(rname))
			bottom_role.setText(rname);
		if (StringUtils.isNotEmpty(workplace))
			bottom_work.setText(workplace);
		top_layout.setVisibility(View.GONE);
		preview_sale_layout.setVisibility(View.VISIBLE);
		bottom_layout.setVisibility(View.VISIBLE);
		share_iv.setVisibility(View.VISIBLE);
	}

	/**
	 * Posts the user id, plus status 1 in preview, to ALL_HOUSE. The reply comes back as what 1
	 * and is handled by doSuccessLoadDetail.
	 */
	private void loadDetail() {
		showProgressDialog();
		Map<String, String> params = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		if (isPreview)
			jsonObject.put("status", 1);
		params.put("data", jsonObject.toString());
		okHttp.doPost(Protocol.ALL_HOUSE, params, new OkHttpManager.MyCallBack() {

			@Override
			public void onSuccess(String value) {
				// The reply is wrapped in a Message with the raw JSON under "data", so the UI work
				// happens in handler.handleMessage on the looper that handler was created with.
				Message msg = new Message();
				msg.what = 1;
				Bundle data = new Bundle();
				data.putString("data", value);
				msg.setData(data);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String code, String message) {
				// Failures use what -1 and go to baseHandler, not handler, so the code and message
				// are handled outside this class.
				Message msg = new Message();
				msg.what = -1;
				Bundle data = new Bundle();
				data.putString("message", message);
				data.putString("code", code);
				msg.setData(data);
				baseHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * Bound to the looper of the thread that built the activity. Every message dismisses the
	 * progress dialog first, so both the detail and the rooms request close the dialog that
	 * showProgressDialog opened.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			String data = msg.getData().getString("data");
			switch (msg.what) {
			case 1:
				doSuccessLoadDetail(data);
				break;
			case 2:
				doSuccessLoadHouse(data);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Parses the summary; each text view is updated only when its value is non-empty, so a blank
	 * field keeps the previous text. With no building object it stops there and the grids stay
	 * empty. Otherwise the first building and unit 1 become the selection and the first rooms
	 * request is sent.
	 */
	private void doSuccessLoadDetail(String value) {
		houseInfo = JSON.parseObject(value, AllHouseInfo.class);
		if (StringUtils.isNotEmpty(houseInfo.getSale())){
			sale_txt.setText(houseInfo.getSale());
			preview_sale_txt.setText(houseInfo.getSale());
		}

		if (StringUtils.isNotEmpty(houseInfo.getDg()))
			dinggou_txt.setText(houseInfo.getDg());
		if (StringUtils.isNotEmpty(houseInfo.getQy()))
			qianyue_txt.setText(houseInfo.getQy());
		if (StringUtils.isNotEmpty(houseInfo.getGd()))
			guidang_txt.setText(houseInfo.getGd());
		if (StringUtils.isNotEmpty(houseInfo.getControl()))
			kongzhi_txt.setText(houseInfo.getControl());
		if (houseInfo.getBuilding() == null)
			return;
		setLouDong();
		// The building list is expected to hold at least one entry, because index 0 is read
		// directly here and on the following lines.
		setDanYuan(houseInfo.getBuilding().getList().get(0).getUnit());
		// mBid is assigned after this call, but both read the same build id, so the request and
		// the stored selection agree.
		loadHouse(houseInfo.getBuilding().getList().get(0).getBuildId(), 1);
		mBid = houseInfo.getBuilding().getList().get(0).getBuildId();
		mUnit = 1;
		louName = houseInfo.getBuilding().getList().get(0).getBuildName();
		danName = "1单元";
		loudong_name.setText(louName + "-" + danName);
	}

	/**
	 * Lays the buildings out as a single row: the width is (item + spacing) × count and the column
	 * count equals count, with NO_STRETCH keeping every column at itemLength. For example, if item
	 * is 240 px and spacing is 45 px, 5 buildings give a width of 285 × 5 = 1425 px.
	 */
	private void setLouDong() {
		louDong_Adapter = new LouDongGridAdapter(context, houseInfo.getBuilding().getList());
		int itemLength = (int) getResources().getDimension(R.dimen.dimen_80_dip);
		int paddingLength = (int) getResources().getDimension(R.dimen.dimen_15_dip);
		// getCount() sets both the width and the number of columns, so it should match the size of
		// the list given to the adapter, or columns end up empty or items wrap.
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((itemLength + paddingLength)
				* houseInfo.getBuilding().getCount(), LinearLayout.LayoutParams.WRAP_CONTENT);
		loudong_grid.setLayoutParams(params);
		loudong_grid.setColumnWidth(itemLength);
		loudong_grid.setSelector(R.drawable.transparent_drawable);
		loudong_grid.setHorizontalSpacing(paddingLength);
		loudong_grid.setStretchMode(GridView.NO_STRETCH);
		loudong_grid.setNumColumns(houseInfo.getBuilding().getCount());
		loudong_grid.setAdapter(louDong_Adapter);
	}

	/**
	 * Builds the unit row the same way as setLouDong, but from a unit count alone; the adapter
	 * gets a null list and only the count. A new adapter is made on every call, so the checked
	 * unit starts over each time a building is picked.
	 */
	private void setDanYuan(int count) {
		danyuan_adapter = new DanYuanGridAdapter(context, null, count);
		int itemLength = (int) getResources().getDimension(R.dimen.dimen_80_dip);
		int paddingLength = (int) getResources().getDimension(R.dimen.dimen_15_dip);
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((itemLength + paddingLength)
				* count, LinearLayout.LayoutParams.WRAP_CONTENT);
		danyuan_grid.setLayoutParams(params);
		danyuan_grid.setColumnWidth(itemLength);
		danyuan_grid.setSelector(R.drawable.transparent_drawable);
		danyuan_grid.setHorizontalSpacing(paddingLength);
		danyuan_grid.setStretchMode(GridView.NO_STRETCH);
		danyuan_grid.setNumColumns(count);
		danyuan_grid.setAdapter(danyuan_adapter);
	}

	/**
	 * Posts uid, bid and the one-based unit (plus status 1 in preview) to GET_ROOMS; the reply
	 * returns as what 2 for doSuccessLoadHouse.
	 */
	private void loadHouse(String bid, int unit) {
		showProgressDialog();
		Map<String, String> params = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		jsonObject.put("bid", bid);
		jsonObject.put("unit", unit);
		if (isPreview)
			jsonObject.put("status", 1);
		params.put("data", jsonObject.toString());
		okHttp.doPost(Protocol.GET_ROOMS, params, new OkHttpManager.MyCallBack() {

			@Override
			public void onSuccess(String value) {
				Message msg = new Message();
				msg.what = 2;
				Bundle data = new Bundle();
				data.putString("data", value);
				msg.setData(data);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String code, String message) {
				Message msg = new Message();
				msg.what = -1;
				Bundle data = new Bundle();
				data.putString("message", message);
				data.putString("code", code);
				msg.setData(data);
				baseHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * Fills the unit summary, the room list and the policy line from the rooms reply.
	 */
	private void doSuccessLoadHouse(String value) {
		fangyuanInfo = JSON.parseObject(value, AllHouseGetInfo.class);
		// Both count labels get the same "可售" value; when statistics are missing, every label
		// shows 0 so figures from a previously selected unit do not stay on screen.
		if (fangyuanInfo.getStatistics() != null) {
			ks_num.setText("可售 " + fangyuanInfo.getStatistics().getSale());
			ks_num2.setText("可售 " + fangyuanInfo.getStatistics().getSale());
			dg_num.setText("订购 " + fangyuanInfo.getStatistics().getHouse());
			qy_num.setText("签约 " + fangyuanInfo.getStatistics().getSign());
			gd_num.setText("归档 " + fangyuanInfo.getStatistics().getFile());
			kz_num.setText("控制 " + fangyuanInfo.getStatistics().getControl());

		} else {
			ks_num.setText("可售 0");
			ks_num2.setText("可售 0");
			dg_num.setText("订购 0");
			qy_num.setText("签约 0");
			gd_num.setText("归档 0");
			kz_num.setText("控制 0");
		}
		// Preview mode swaps the full unit area for the preview one after each rooms reply;
		// nothing here swaps it back.
		if(isPreview){
			danyuan_all.setVisibility(View.GONE);
			danyuan_preview.setVisibility(View.VISIBLE);
		}
		// A null room list shows no_data_view instead of the list; a non-null list gets a new
		// adapter that is told whether preview is on.
		if (fangyuanInfo.getList() != null) {
			fangyuan_list.setVisibility(View.VISIBLE);
			no_data_view.setVisibility(View.GONE);
			AllFangYuanAdapter fangYuanAdapter = new AllFangYuanAdapter(context, fangyuanInfo.getList(), isPreview);
			fangyuan_list.setAdapter(fangYuanAdapter);
		} else {
			fangyuan_list.setVisibility(View.GONE);
			no_data_view.setVisibility(View.VISIBLE);
		}
		// Without a policy, the title and time from the previous reply stay visible.
		if (fangyuanInfo.getPolicy() != null) {
			policy_txt.setText(fangyuanInfo.getPolicy().getTitle());
			policy_time.setText(fangyuanInfo.getPolicy().getAdd_time());
		}
	}

	/**
	 * Links the share SDK's lifecycle to the two share reports: onStart sends the start record,
	 * and every outcome closes it through shareRecord.finish.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		/**
		 * @descrption 分享开始的回调
		 */
		@Override
		public void onStart(SHARE_MEDIA platform) {
			// Platform to channel: QZONE 1, QQ 2, WEIXIN_CIRCLE 3, WEIXIN 4; any other platform is
			// sent as 0.
			int channel = 0;
			if (platform == SHARE_MEDIA.QZONE) {
				channel = 1;
			} else if (platform == SHARE_MEDIA.QQ) {
				channel = 2;
			} else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
				channel = 3;
			} else if (platform == SHARE_MEDIA.WEIXIN) {
				channel = 4;
			}
			loadOne(channel);
		}

		/**
		 * @descrption 分享的结果
		 */
		@Override
		public void onResult(SHARE_MEDIA platform) {
			// 1 marks a completed share; onError and onCancel both pass 0.
			shareRecord.finish(1);
		}

		/**
		 * @descrption 分享失败的回调
		 */
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			shareRecord.finish(0);
		}

		/**
		 * @descrption 分享取消的回调
		 */
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			shareRecord.finish(0);
		}
	};

	
	/**
	 * Registers the start of a share. The id from the reply goes to shareRecord so the result
	 * report can refer to it.
	 */
	private void loadOne(int channel) {
		// The number is taken before the request is sent, so the reply can be tied to this share
		// through started(shareNumber, id).
		final int shareNumber = shareRecord.start();
		Map<String, String> params = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		String uid = SharedPreferencesUtil.getSetting(context, "user_id");
		jsonObject.put("uid", uid);
		// The "id" field is filled with the user id, the same value as "uid".
		jsonObject.put("id", uid);
		jsonObject.put("channel", "yfh_shop");
		jsonObject.put("shareChannel", channel);
		params.put("data", jsonObject.toString());
		okHttp.doPost(Protocol.SHARE_ONE, params, new OkHttpManager.MyCallBack() {

			@Override
			public void onSuccess(String value) {
				try {
					org.json.JSONObject jsonObject = new org.json.JSONObject(value);
					// If the reply has no "id" or is not JSON, the exception is only printed and
					// started is never called for this share number.
					shareRecord.started(shareNumber, jsonObject.getString("id"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String code, String message) {
			}
		});
	}

	/**
	 * Reports the share outcome: 1 for a completed share, 0 for an error or a cancel. If the
	 * current share's SHARE_ONE reply has not been parsed yet, the outcome is held and sent once
	 * it arrives.
	 */
	private void loadTwo(String shareID, int result) {
		// A single request to SHARE_TWO; both callbacks are empty, so the reply and any failure
		// are ignored.
		Map<String, String> params = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		jsonObject.put("id", shareID);
		jsonObject.put("sharestatus", result);
		params.put("data", jsonObject.toString());
		okHttp.doPost(Protocol.SHARE_TWO, params, new OkHttpManager.MyCallBack() {

			@Override
			public void onSuccess(String value) {
			}

			@Override
			public void onFailure(String code, String message) {
			}
		});
	}

	@Override
	protected void addListeners() {
		topbar_left_bt.setOnClickListener(backClickListener);
		loudong_grid.setOnItemClickListener(louDongitemClickListener);
		danyuan_grid.setOnItemClickListener(danYuanitemClickListener);
		bottom_call.setOnClickListener(phoneClickListener);
		bottom_yuyue.setOnClickListener(yuyueClickListener);
		bottom_micro.setOnClickListener(microClickListener);
		share_iv.setOnClickListener(shareClickListener);
	}

	/**
	 * Picking a building marks it checked, rebuilds the unit row from that building's unit count,
	 * resets the selection to unit 1 and loads its rooms. For example, tapping position 2 selects
	 * list entry 2 with the label "<buildName>-1单元".
	 */
	private AdapterView.OnItemClickListener louDongitemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			louDong_Adapter.setChecked(position);
			louDong_Adapter.notifyDataSetChanged();
			setDanYuan(houseInfo.getBuilding().getList().get(position).getUnit());
			mBid = houseInfo.getBuilding().getList().get(position).getBuildId();
			mUnit = 1;
			louName = houseInfo.getBuilding().getList().get(position).getBuildName();
			danName = "1单元";
			loadHouse(mBid, mUnit);
			loudong_name.setText(louName + "-" + danName);
		}
	};

	/**
	 * Keeps the current building and loads only the tapped unit.
	 */
	private AdapterView.OnItemClickListener danYuanitemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			danyuan_adapter.setChecked(position);
			danyuan_adapter.notifyDataSetChanged();
			// Position 0 becomes unit 1 and the label "1单元", position 2 becomes unit 3 and "3单元".
			mUnit = position + 1;
			danName = mUnit + "单元";
			loadHouse(mBid, mUnit);
			loudong_name.setText(louName + "-" + danName);
		}
	};

	private android.view.View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			back();
		}
	};

	/**
	 * In the preview card, the call and appointment buttons both open a PreviewAlertDialog with an
	 * empty string instead of acting; NoDoubleClickListener filters repeated taps.
	 */
	private android.view.View.OnClickListener phoneClickListener = new NoDoubleClickListener() {
		@Override
		public void onNoDoubleClick(View v) {
			new PreviewAlertDialog(AllHouseActivity.this, "").show();
		}
	};

	private android.view.View.OnClickListener yuyueClickListener = new NoDoubleClickListener() {
		@Override
		public void onNoDoubleClick(View v) {
			new PreviewAlertDialog(AllHouseActivity.this, "").show();
		}
	};

	/**
	 * The micro-shop button leaves the screen through back(), the same as the top-bar back button.
	 */
	private android.view.View.OnClickListener microClickListener = new NoDoubleClickListener() {
		@Override
		public void onNoDoubleClick(View v) {
			back();
		}
	};

	/**
	 * The share icon has two roles: in preview it shares the page set by the ALL_HOUSE reply, and
	 * otherwise it opens the sales policy screen.
	 */
	private android.view.View.OnClickListener shareClickListener = new NoDoubleClickListener() {
		@Override
		public void onNoDoubleClick(View v) {
			if (isPreview) {
				// Sharing needs both the loaded summary and its share block; if either is missing,
				// the tap does nothing.
				if (houseInfo != null) {
					if (houseInfo.getShare() != null) {
						UMWeb web = new UMWeb(houseInfo.getShare().getShareurl());
						web.setTitle(houseInfo.getShare().getSharetitle());// 标题
						web.setThumb(new UMImage(context, houseInfo.getShare().getShareimg()));// 缩略图
						web.setDescription(houseInfo.getShare().getSharecontent());// 描述
						// The web link, title, thumbnail and description come from the share
						// block, and umShareListener receives the SDK callbacks that send the
						// share reports.
						share(AllHouseActivity.this, umShareListener, houseInfo.getShare().getSharecontent(),
								houseInfo.getShare().getShareimg(), web);
					}
				}
			} else {
				// 去优惠策略的页面
				startActivityLeft(new Intent(context, SalePolicyActivity.class));
			}
		}
	};
}
