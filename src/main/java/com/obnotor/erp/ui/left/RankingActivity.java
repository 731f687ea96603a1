/*
 * Shows a ranking: a three-place podium with photo, name and count, a ListView for the remaining
 * entries, and a month picker. Each load posts uid, type and an optional timestamp as one JSON
 * string under "data" through the shared okHttp manager. A success reaches the handler as what 1,
 * and doLoadDetail rebuilds the podium, list and months from the parsed RankingInfo; a failure
 * goes to the base class's baseHandler as what -1. Switching type clears the month and reloads,
 * while picking a month sets the timestamp and reloads with the same type.
 */
package com.obnotor.erp.ui.left;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.RankingAdapter;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.RankingInfo;
import com.obnotor.erp.dialog.shouTimeDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 排行榜
 *
 */
public class RankingActivity extends BaseActivity {
	private ImageView back_img;
	private CircleImageView one_photo;// 第一名头像
	private CircleImageView two_photo;// 第二名头像
	private CircleImageView three_photo;// 第三名头像
	private TextView one_name;// 第一名名字
	private TextView two_name;// 第二名名字
	private TextView three_name;// 第三名名字
	private TextView one_count;// 第一名分数
	private TextView two_count;// 第二名分数
	private TextView three_count;// 第三名分数
	private ListView ran_list;// 排名表
	private TextView youlan_tv; // 有览
	private TextView yuyue_tv;// 预约
	/**
	 * Two pairs of backgrounds: youlandrawable with yuyuedrawable mark type 1 as selected, and
	 * youlandrawable1 with yuyuedrawable2 mark type 2.
	 */
	private Drawable youlandrawable;
	private Drawable youlandrawable1;
	private Drawable yuyuedrawable;
	private Drawable yuyuedrawable2;
	private Resources resources;
	private TextView month_tv;
	private Context context;
	/**
	 * Month strings from the last response; they fill the picker and double as the timestamp sent
	 * back.
	 */
	private List<String> month;
	/**
	 * Rebuilt on each load that returns months; it stays null until then, so tapping the month
	 * label does nothing before the first such load.
	 */
	private shouTimeDialog intentionDialog;
	private RankingAdapter rankingAdapter;
	private RankingInfo rankingInfo;
	private List<RankingInfo.top_2> topList;
	private List<RankingInfo.list> ranList;
	private String Type; // 1-有览 2-预约
	/**
	 * When null or empty, no timestamp goes into the request.
	 */
	private String timestamp;
	/**
	 * Index of the month shown after a load; it is set by the picker and reset to 0 when the type
	 * changes.
	 */
	private int selectInt = 0;
	private RelativeLayout top;

	/**
	 * 处理接口返回
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			String data = msg.getData().getString("data");
			if (msg.what == 1) {
				doLoadDetail(data);
			}
		}
	};

	@Override
	protected void initViews() {
		one_photo = (CircleImageView) findViewById(R.id.one_photo);
		two_photo = (CircleImageView) findViewById(R.id.two_photo);
		three_photo = (CircleImageView) findViewById(R.id.three_photo);
		one_name = (TextView) findViewById(R.id.one_name);
		two_name = (TextView) findViewById(R.id.two_name);
		three_name = (TextView) findViewById(R.id.three_name);
		one_count = (TextView) findViewById(R.id.one_count);
		two_count = (TextView) findViewById(R.id.two_count);
		three_count = (TextView) findViewById(R.id.three_count);
		ran_list = (ListView) findViewById(R.id.ran_list);
		youlan_tv = (TextView) findViewById(R.id.youlan_tv);
		yuyue_tv = (TextView) findViewById(R.id.yuyue_tv);
		back_img = (ImageView) findViewById(R.id.back_img);
		month_tv = (TextView) findViewById(R.id.month_tv);
		top = (RelativeLayout) findViewById(R.id.top);
	}

	@Override
	protected void initData() {
		context = getApplicationContext();
		resources = getBaseContext().getResources();
		youlandrawable1 = resources.getDrawable(R.drawable.textview_bg1);
		yuyuedrawable2 = resources.getDrawable(R.drawable.textview_bg22);
		youlandrawable = resources.getDrawable(R.drawable.textview_bg11);
		yuyuedrawable = resources.getDrawable(R.drawable.textview_bg2);
		// The screen starts on type 1 with no timestamp.
		Type = "1";
		topList = new ArrayList();
		ranList = new ArrayList();
		month = new ArrayList();
		// ranList is only cleared and refilled, never reassigned, and notifyDataSetChanged follows
		// each refill in doLoadDetail.
		rankingAdapter = new RankingAdapter(ranList, context);
		ran_list.setAdapter(rankingAdapter);
		loadDetail();
	}

	/**
	 * 获取详情
	 */
	private void loadDetail() {
		showProgressDialog();
		Map<String, String> params = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		jsonObject.put("type", Type);
		// For example, after picking a month, the month string itself is sent as the timestamp.
		if (StringUtils.isNotEmpty(timestamp))
			jsonObject.put("timestamp", timestamp);
		params.put("data", jsonObject.toString());
		okHttp.doPost(Protocol.SAAS_SHOPPHP, params, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String data) {
				Message msg = new Message();
				msg.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String error_code, String error_msg) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", error_msg);
				bundle.putString("code", error_code);
				msg.setData(bundle);
				// The failure is handed to BaseActivity's handler, so this class's handler does
				// not run for it.
				baseHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * 处理获取详情的数据
	 * 
	 * @param data
	 */
	private void doLoadDetail(String data) {
		// Every piece of the screen is rebuilt from this object, so a reload with an empty ranking
		// leaves the podium and list empty.
		rankingInfo = JSON.parseObject(data, RankingInfo.class);
		if (month != null)
			month.clear();
		// The podium is cleared first, so places the new ranking does not fill show nothing.
		for (TextView text : new TextView[]{one_name, one_count, two_name, two_count, three_name, three_count}) text.setText("");
		// A null URI resets each photo through imageLoader with the same options.
		for (CircleImageView photo : new CircleImageView[]{one_photo, two_photo, three_photo}) imageLoader.displayImage(null, photo, imageOptions);
		// The top list may hold fewer than three entries, and the size checks guard places two and
		// three. For example, with two entries the first two places are filled and the third stays
		// cleared.
		if (rankingInfo.getTop() != null && rankingInfo.getTop().size() > 0) {
			if (topList != null)
				topList.clear();
			topList.addAll(rankingInfo.getTop());
			// A blank photo, name or count leaves that slot as it was just cleared.
			if (StringUtils.isNotEmpty(topList.get(0).getPhoto())) {
				imageLoader.displayImage(topList.get(0).getPhoto(), one_photo, imageOptions);
			}
			if (StringUtils.isNotEmpty(topList.get(0).getName())) {
				one_name.setText(topList.get(0).getName());
			}
			if (StringUtils.isNotEmpty(topList.get(0).getCount())) {
				one_count.setText(topList.get(0).getCount());
			}
			if (topList.size() > 1 && StringUtils.isNotEmpty(topList.get(1).getPhoto())) {
				imageLoader.displayImage(topList.get(1).getPhoto(), two_photo, imageOptions);
			}
			if (topList.size() > 1 && StringUtils.isNotEmpty(topList.get(1).getName())) {
				two_name.setText(topList.get(1).getName());
			}
			if (topList.size() > 1 && StringUtils.isNotEmpty(topList.get(1).getCount())) {
				two_count.setText(topList.get(1).getCount());
			}
			if (topList.size() > 2 && StringUtils.isNotEmpty(topList.get(2).getPhoto())) {
				imageLoader.displayImage(topList.get(2).getPhoto(), three_photo, imageOptions);
			}
			if (topList.size() > 2 && StringUtils.isNotEmpty(topList.get(2).getName())) {
				three_name.setText(topList.get(2).getName());
			}
			if (topList.size() > 2 && StringUtils.isNotEmpty(topList.get(2).getCount())) {
				three_count.setText(topList.get(2).getCount());
			}
		}
		// Rows are replaced on every load, even when the new list is missing or empty.
		if (ranList != null)
			ranList.clear();
		if (rankingInfo.getList() != null && rankingInfo.getList().size() > 0) {
			ranList.addAll(rankingInfo.getList());
		}
		// The picker is rebuilt with the new months, at a third of the top bar's width. month_tv
		// shows the entry at selectInt; for example, after picking position 2, the reload shows
		// month 2 again.
		if (rankingInfo.getMonth() != null && rankingInfo.getMonth().size() > 0) {
			month.addAll(rankingInfo.getMonth());
			intentionDialog = new shouTimeDialog(RankingActivity.this, "", zhiyeItemCLickListener, month, top.getWidth() / 3);
			month_tv.setText(month.get(selectInt));
		}
		rankingAdapter.notifyDataSetChanged();
	}

	/**
	 * Records the chosen month text as the timestamp and its position, closes the picker, and
	 * reloads with the current type.
	 */
	private AdapterView.OnItemClickListener zhiyeItemCLickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			month_tv.setText(month.get(position));
			timestamp = month.get(position);
			selectInt = position;
			intentionDialog.dismiss();
			loadDetail();
		}
	};

	/**
	 * 有览排名
	 */
	private View.OnClickListener youlanClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Clearing selectInt and timestamp makes the reload ask for the default month and show
			// the first month returned.
			selectInt = 0;
			timestamp = null;
			youlan_tv.setBackgroundDrawable(youlandrawable);
			yuyue_tv.setBackgroundDrawable(yuyuedrawable);
			youlan_tv.setTextColor(getResources().getColor(R.color.blue));
			yuyue_tv.setTextColor(getResources().getColor(R.color.white));
			Type = "1";
			loadDetail();
		}
	};

	/**
	 * 预约排名
	 */
	private View.OnClickListener yuyueClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			selectInt = 0;
			timestamp = null;
			youlan_tv.setBackgroundDrawable(youlandrawable1);
			yuyue_tv.setBackgroundDrawable(yuyuedrawable2);
			yuyue_tv.setTextColor(getResources().getColor(R.color.blue));
			youlan_tv.setTextColor(getResources().getColor(R.color.white));
			Type = "2";
			loadDetail();
		}
	};
	/**
	 * Only opens the picker once a load has created it.
	 */
	private View.OnClickListener selectTimeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (intentionDialog != null)
				intentionDialog.show();
		}
	};

	@Override
	protected void addListeners() {
		youlan_tv.setOnClickListener(youlanClickListener);
		yuyue_tv.setOnClickListener(yuyueClickListener);
		back_img.setOnClickListener(backClickListener);
		month_tv.setOnClickListener(selectTimeClickListener);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_ranking;
	}
}
