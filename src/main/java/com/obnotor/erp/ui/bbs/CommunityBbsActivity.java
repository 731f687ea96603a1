/*
 * Shows one forum board, chosen by the bbs_fid extra, as three tabs: latest posts, latest replies
 * and essence posts. Each tab has its own list, adapter, page counter, keyword and load flag. Each
 * load method posts a JSON "data" payload with a different type value to the same list endpoint.
 * Results come back as Messages: what 1 to 3 go to the matching success method through handler,
 * and failures go to baseHandler. The field which records the selected tab, and search, the Enter
 * key and pull refresh all act on that tab. A separate vest request fills VestDialog; choosing a
 * vest stores bbs_uid and bbs_username, and later list requests send bbs_uid as userid.
 */
package com.obnotor.erp.ui.bbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.AppConfig;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.CommunityBbsAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.BbsInfo;
import com.obnotor.erp.bean.BbsListResult;
import com.obnotor.erp.bean.HouseBean;
import com.obnotor.erp.bean.HouseListBean;
import com.obnotor.erp.bean.ShenFenInfo;
import com.obnotor.erp.dialog.VestDialog;
import com.obnotor.erp.popu.IsFirstPopuWindow3;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.login.LoginActivity;
import com.obnotor.erp.widget.MyListView;
import com.obnotor.erp.widget.listener.StartActivityListener;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 论坛小区页面
 */
public class CommunityBbsActivity extends BaseActivity {
	/**
	 * These lists are assigned only in initData. Afterwards they are changed in place with clear
	 * and addAll, followed by notifyDataSetChanged on the matching adapter.
	 */
	private List<BbsInfo> latestPostsList, latestReplayList, essenceStickersList;// 最新发帖,最新回复列表,精华帖
	private CommunityBbsAdapter latestPostsAdapter, latestReplayAdapter, essenceStickersAdapter;// 最新发帖,最新回复列表,精华帖
	/**
	 * Every successful list load, on any tab, appends the response's channel and community entries
	 * here.
	 */
	private List<HouseBean> channelList;
	private List<HouseListBean> communityList;
	/**
	 * Load modes per tab. 1 is a first load: it shows the progress dialog and resets paging inside
	 * the load method. 2 is a refresh: the caller resets paging and the result replaces the list.
	 * 3 fetches the next page: the result is appended and the last keyword is kept.
	 */
	private int loadLatestPostsFlag, loadLatestReplayFlag, loadEssenceStickersFlag;
	private Context context;
	private LinearLayout topbar_left_bt;
	private ImageView fatie_btn, searchRl;
	private String fid, fname;
	private PullToRefreshScrollView pull_refresh_scrollview;
	private MyListView latestPostsLv, latestReplayLv, essenceStickersLv;
	private View noDataView;
	/**
	 * pageSize is shared by all tabs and reset to 10 by each init method. Each cut counter is the
	 * 1-based page to request next and is sent as offset. Each total is recomputed after every
	 * non-empty response. totalCount is overwritten by each success method.
	 */
	private int totalCount, pageSize, cutLatestPostsPage, totalLatestPostsPage, cutLatestReplayPage, totalLatestReplayPage,
			cutEssenceStickersPage, totalEssenceStickersPage;
	private EditText keyEt;
	/**
	 * Each tab keeps its own keyword, so pull-up paging repeats that tab's last search even though
	 * the search box is cleared after every search.
	 */
	private String latestPostsKeywords = "", latestReplayKeywords = "", essenceStickersKeywords = "";
	private ImageView choose_shenfen;// 选择马甲
	private TextView num_txt;
	/**
	 * Read from the isFirstBbs preferences with a default of true. It is set to false once the
	 * first-visit popup is dismissed.
	 */
	private boolean isFirstInBbs;// 是否第一次进入bbs
	private boolean setBbs;// 是否设置bbs账号
	private boolean isMyCommunity;// 是否我的小区进入
	/**
	 * Defaults to 1. A value of 2 or 3 switches to that tab after the first posts load and is then
	 * reset.
	 */
	private int type;// 判断从哪里进入
	private VestDialog vestDialog;
	private ShenFenInfo shenFenInfo;
	private TextView top1, top2, top3;
	private LinearLayout top1_layout, top2_layout, top3_layout;
	private View view1, view2, view3;
	/**
	 * 1 is latest posts, 2 is latest replies, 3 is essence. It starts at 1 because initData shows
	 * the posts list and loads it first.
	 */
	private int which = 1;

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_bbs_community_list;
	}

	@Override
	protected void initViews() {
		topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
		latestPostsLv = (MyListView) findViewById(R.id.latest_posts_lv);
		latestReplayLv = (MyListView) findViewById(R.id.latest_replay_lv);
		essenceStickersLv = (MyListView) findViewById(R.id.essence_stickers_lv);
		noDataView = findViewById(R.id.no_data_view);
		pull_refresh_scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		searchRl = (ImageView) findViewById(R.id.search_rl);
		keyEt = (EditText) findViewById(R.id.key_et);
		fatie_btn = (ImageView) findViewById(R.id.fatie_btn);
		choose_shenfen = (ImageView) findViewById(R.id.choose_shenfen);
		// 帖子分类
		top1_layout = (LinearLayout) findViewById(R.id.top1_layout);
		top2_layout = (LinearLayout) findViewById(R.id.top2_layout);
		top3_layout = (LinearLayout) findViewById(R.id.top3_layout);
		top1 = (TextView) findViewById(R.id.top1);
		top2 = (TextView) findViewById(R.id.top2);
		top3 = (TextView) findViewById(R.id.top3);
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		view3 = findViewById(R.id.view3);
		num_txt = (TextView) findViewById(R.id.num_txt);
	}

	/** 初始化全部list的隐藏 */
	private void initListView() {
		// Hides all three lists so the caller can then make exactly one visible.
		latestPostsLv.setVisibility(View.GONE);
		latestReplayLv.setVisibility(View.GONE);
		essenceStickersLv.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		// The application context is used for the adapters, preferences, toasts and the intents
		// passed to startActivityLeft.
		context = getApplicationContext();
		// The preference is missing on first install, so the default true makes the first
		// successful posts load show the introduction popup.
		SharedPreferences preferences = context.getSharedPreferences("isFirstBbs", MODE_PRIVATE);
		isFirstInBbs = preferences.getBoolean("isFirstInBbs", true);
		// 获取传递过来的小区id和name
		fid = this.getIntent().getStringExtra("bbs_fid");
		fname = this.getIntent().getStringExtra("bbs_fname");
		setBbs = getIntent().getBooleanExtra("set_bbs", false);
		type = getIntent().getIntExtra("type", 1);
		// 获取论坛频道类型和我的小区列表
		channelList = new ArrayList<HouseBean>();
		communityList = new ArrayList<HouseListBean>();
		latestPostsList = new ArrayList<BbsInfo>();
		latestPostsAdapter = new CommunityBbsAdapter(latestPostsList, context);
		latestPostsAdapter.setActivityListener(activityListener);
		latestPostsLv.setAdapter(latestPostsAdapter);
		latestReplayList = new ArrayList<BbsInfo>();
		latestReplayAdapter = new CommunityBbsAdapter(latestReplayList, context);
		latestReplayAdapter.setActivityListener(activityListener);
		latestReplayLv.setAdapter(latestReplayAdapter);
		essenceStickersList = new ArrayList<BbsInfo>();
		essenceStickersAdapter = new CommunityBbsAdapter(essenceStickersList, context);
		essenceStickersAdapter.setActivityListener(activityListener);
		essenceStickersLv.setAdapter(essenceStickersAdapter);
		// Only the posts list is shown at start. Flag 1 makes loadLatestPosts show the dialog and
		// reset paging to page 1. The vest request is sent right after, and the two responses may
		// arrive in either order; both are handled on handler.
		initListView();
		latestPostsLv.setVisibility(View.VISIBLE);
		loadLatestPostsFlag = 1;
		loadLatestPosts();
		loadShenFen();
	}

	/** 精华帖加载数据失败 */
	private void doFailedLoadEssenceStickers(String result) {
		// Toasts the error text, ends any pull refresh and swaps the essence list for the empty
		// view.
		CommonUtil.sendToast(context, result);
		progressDialog.dismiss();
		pull_refresh_scrollview.onRefreshComplete();
		essenceStickersLv.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);
	}

	/** 精华帖加载数据成功 */
	private void doSucessLoadEssenceStickers(String result) {
		// The header uses the essence-specific counters count3 and todayCount3, while paging below
		// uses the overall count.
		BbsListResult info = JSON.parseObject(result, BbsListResult.class);
		String html = "当前共有<font color='#0D76EC'>" + info.getCount3() + "</font>帖，当日新增<font color='#0D76EC'>" + info.getTodayCount3()
				+ "</font>帖";
		num_txt.setText(Html.fromHtml(html));
		totalCount = info.getCount();
		if (info.getNavchannel() != null) {
			channelList.addAll(info.getNavchannel());
		}
		if (info.getMorechannel() != null) {
			channelList.addAll(info.getMorechannel());
		}
		if (info.getCommunity() != null) {
			communityList.addAll(info.getCommunity());
		}
		// Only a response with at least one row changes the list contents and advances the page
		// counter.
		if (info.getList() != null && info.getList().size() > 0) {
			essenceStickersLv.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
			// Flags 1 and 2 replace the rows and flag 3 appends them. These three are the only
			// values the listeners assign.
			switch (loadEssenceStickersFlag) {
			case 1:
			case 2:
				essenceStickersList.clear();
				essenceStickersList.addAll(info.getList());
				break;
			case 3:
				essenceStickersList.addAll(info.getList());
				break;
			}
			essenceStickersAdapter.notifyDataSetChanged();
			pull_refresh_scrollview.onRefreshComplete();
			int counts = Integer.valueOf(info.getCount());
			// The counter advances only on a non-empty response. An empty page therefore leaves it
			// unchanged, and the next pull-up asks for the same page again.
			cutEssenceStickersPage++;
			// Page total is the ceiling of count over pageSize: 23 posts at 10 per page give 3
			// pages, 20 give 2. The counter was advanced just above, so once it passes the total
			// only pull-down stays enabled.
			totalEssenceStickersPage = counts % pageSize == 0 ? counts / pageSize : counts / pageSize + 1;
			if (cutEssenceStickersPage > totalEssenceStickersPage) {
				pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
			}
		} else {
			// When an appended page comes back empty, rows from earlier pages stay visible; the
			// empty view appears only if nothing was loaded at all.
			if (essenceStickersList.size() > 0) {
				essenceStickersLv.setVisibility(View.VISIBLE);
				noDataView.setVisibility(View.GONE);
				pull_refresh_scrollview.onRefreshComplete();
			} else {
				essenceStickersLv.setVisibility(View.GONE);
				noDataView.setVisibility(View.VISIBLE);
				pull_refresh_scrollview.onRefreshComplete();
			}
		}
		progressDialog.dismiss();
	}

	/** 精华帖子初始化 默认数据 */
	private void initEssenceStickersDefaultData() {
		// Resets paging to page 1 with an unknown total. pageSize is shared with the other tabs
		// and is set back to 10 here as well.
		cutEssenceStickersPage = 1;
		totalEssenceStickersPage = 0;
		pageSize = 10;
	}

	/** 选择马甲 */
	private void chooseVest(int position) {
		// position indexes shenFenInfo.getData(), the same list handed to VestDialog. Each setting
		// is written only when its value is non-empty, so a blank field keeps the previously
		// stored uid or name. Later list requests read bbs_uid as userid.
		if (StringUtils.isNotEmpty(shenFenInfo.getData().get(position).getBbsuid()))
			SharedPreferencesUtil.setSetting(context, "bbs_uid", shenFenInfo.getData().get(position).getBbsuid());// 论坛id
		if (StringUtils.isNotEmpty(shenFenInfo.getData().get(position).getVest()))
			SharedPreferencesUtil.setSetting(context, "bbs_username", shenFenInfo.getData().get(position).getVest());// 用户名
		vestDialog.dismiss();
		CommonUtil.sendToast(context, "切换马甲成功");
	}

	/** 加载精华帖子 */
	private void loadEssenceStickers() {
		// Only flag 1 shows the dialog and resets paging here. Flag 2 callers reset paging
		// themselves before calling, and flag 3 keeps the counter so the next page is fetched.
		if (loadEssenceStickersFlag == 1) {
			showProgressDialog();
			initEssenceStickersDefaultData();
		}
		Map<String, String> map = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		// userid is left out of the payload entirely when no forum uid has been stored.
		String id = SharedPreferencesUtil.getSetting(context, "bbs_uid");
		if (StringUtils.isNotEmpty(id))
			jsonObject.put("userid", id);
		// pagesize is sent as a string and offset as the page number, so the second page of 10
		// sends offset 2, not a row offset of 10.
		jsonObject.put("pagesize", pageSize + "");
		jsonObject.put("offset", cutEssenceStickersPage);
		// The tab is selected by type: 3 is essence, 2 is latest posts and 1 is latest replies,
		// all on the same NAV_BBS_LIST endpoint.
		jsonObject.put("type", "3");
		jsonObject.put("channel", "1");
		// The keyword is read here, while the request is built, so callers may clear the box right
		// after this method returns. Later pages of the same tab reuse the keyword of its last
		// first-page request.
		if (loadEssenceStickersFlag != 3)
			essenceStickersKeywords = keyEt.getText().toString();
		jsonObject.put("keywords", essenceStickersKeywords);
		jsonObject.put("fid", fid);
		// The whole JSON object is serialized into a single form field named "data".
		map.put("data", jsonObject.toString());
		// Success goes to this class's handler with what 1 and the raw body under "data". Failure
		// goes to baseHandler with what -1 plus the code and message.
		okHttp.doPost(Protocol.NAV_BBS_LIST, map, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String result) {
				Message msg = new Message();
				msg.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("data", result);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String errNo, String strMsg) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", strMsg);
				bundle.putString("code", errNo);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}
		});
	}

	/** 最新发帖加载数据成功 */
	private void doSucessLoadLatestPosts(String result) {
		// The posts tab's header shows the overall count and todayCount, the same count that
		// drives paging.
		BbsListResult info = JSON.parseObject(result, BbsListResult.class);
		totalCount = info.getCount();
		String html = "当前共有<font color='#0D76EC'>" + info.getCount() + "</font>帖，当日新增<font color='#0D76EC'>" + info.getTodayCount()
				+ "</font>帖";
		num_txt.setText(Html.fromHtml(html));
		if (info.getNavchannel() != null) {
			channelList.addAll(info.getNavchannel());
		}
		if (info.getMorechannel() != null) {
			channelList.addAll(info.getMorechannel());
		}
		if (info.getCommunity() != null) {
			communityList.addAll(info.getCommunity());
		}
		// Flags 1 and 2 replace the rows, flag 3 appends them, and the counter advances only here.
		if (info.getList() != null && info.getList().size() > 0) {
			latestPostsLv.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
			switch (loadLatestPostsFlag) {
			case 1:
			case 2:
				latestPostsList.clear();
				latestPostsList.addAll(info.getList());
				break;
			case 3:
				latestPostsList.addAll(info.getList());
				break;
			}
			latestPostsAdapter.notifyDataSetChanged();
			pull_refresh_scrollview.onRefreshComplete();
			int counts = Integer.valueOf(info.getCount());
			cutLatestPostsPage++;
			// Same ceiling as the other tabs. With 23 posts at 10 per page the total is 3; after
			// the first page the counter is 2, so pull-up stays enabled until it passes 3.
			totalLatestPostsPage = counts % pageSize == 0 ? counts / pageSize : counts / pageSize + 1;
			if (cutLatestPostsPage > totalLatestPostsPage) {
				pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
			}
		} else {
			// An empty response hides the posts list and shows the empty view, even if rows from
			// earlier pages are already loaded.
			latestPostsLv.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
			pull_refresh_scrollview.onRefreshComplete();
		}
		progressDialog.dismiss();
		// The first-visit popup is shown centred, using the back button only as its anchor view.
		// Its dismiss listener saves false both in preferences and in memory, so it is shown only
		// until it is first dismissed.
		if (isFirstInBbs) {
			IsFirstPopuWindow3 popuWindow3 = new IsFirstPopuWindow3(context);
			popuWindow3.showAtLocation(topbar_left_bt, Gravity.CENTER, 0, 0);
			popuWindow3.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					SharedPreferences preferences = context.getSharedPreferences("isFirstBbs", MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("isFirstInBbs", false);
					editor.commit();
					isFirstInBbs = false;
				}
			});

		}
		System.out.println("type>" + type);
		// An entry type of 2 or 3 opens that tab after the first successful posts load, and type
		// then returns to 1. The tab listeners do nothing when the target tab is already
		// selected.
		if (type == 2) {
			top2_layout.performClick();
		} else if (type == 3) {
			top3_layout.performClick();
		}
		// Resetting type keeps later posts reloads, such as pull-down or a return from posting,
		// from switching tabs again.
		type = 1;
	}

	/** 最新帖子初始化 默认数据 */
	private void initLatestPostsDefaultData() {
		cutLatestPostsPage = 1;
		totalLatestPostsPage = 0;
		pageSize = 10;
	}

	/** 加载最新发帖数据 */
	private void loadLatestPosts() {
		// Same flag handling as the other tabs: only flag 1 shows the dialog and resets paging
		// here.
		if (loadLatestPostsFlag == 1) {
			showProgressDialog();
			initLatestPostsDefaultData();
		}
		Map<String, String> map = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("pagesize", pageSize + "");
		jsonObject.put("offset", cutLatestPostsPage);
		jsonObject.put("type", "2");
		jsonObject.put("fid", fid);
		// Flag 3 keeps the stored keyword; any other flag takes the current text of the search
		// box.
		if (loadLatestPostsFlag != 3)
			latestPostsKeywords = keyEt.getText().toString();
		jsonObject.put("keywords", latestPostsKeywords);
		String id = SharedPreferencesUtil.getSetting(context, "bbs_uid");
		if (StringUtils.isNotEmpty(id))
			jsonObject.put("userid", id);
		jsonObject.put("channel", "1");
		map.put("data", jsonObject.toString());
		okHttp.doPost(Protocol.NAV_BBS_LIST, map, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String result) {
				Message msg = new Message();
				msg.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("data", result);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String errNo, String strMsg) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", strMsg);
				bundle.putString("code", errNo);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}
		});
	}

	/** 最新回复加载数据成功 */
	private void doSucessLoadLatestReplay(String result) {
		// The replies tab's header uses count2 and todayCount2, while paging uses the overall
		// count.
		BbsListResult info = JSON.parseObject(result, BbsListResult.class);
		String html = "当前共有<font color='#0D76EC'>" + info.getCount2() + "</font>帖，当日新增<font color='#0D76EC'>" + info.getTodayCount2()
				+ "</font>帖";
		num_txt.setText(Html.fromHtml(html));
		totalCount = info.getCount();
		if (info.getNavchannel() != null) {
			channelList.addAll(info.getNavchannel());
		}
		if (info.getMorechannel() != null) {
			channelList.addAll(info.getMorechannel());
		}
		if (info.getCommunity() != null) {
			communityList.addAll(info.getCommunity());
		}
		if (info.getList() != null && info.getList().size() > 0) {
			latestReplayLv.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
			switch (loadLatestReplayFlag) {
			case 1:
			case 2:
				latestReplayList.clear();
				latestReplayList.addAll(info.getList());
				break;
			case 3:
				latestReplayList.addAll(info.getList());
				break;
			}
			latestReplayAdapter.notifyDataSetChanged();
			pull_refresh_scrollview.onRefreshComplete();
			// Same ceiling as the other tabs; for example, 10 replies at 10 per page give 1 page,
			// so after one load the counter is 2 and only pull-down stays enabled.
			int counts = Integer.valueOf(info.getCount());
			cutLatestReplayPage++;
			totalLatestReplayPage = counts % pageSize == 0 ? counts / pageSize : counts / pageSize + 1;
			if (cutLatestReplayPage > totalLatestReplayPage) {
				pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
			}
		} else {
			// Like the posts tab, an empty response hides the list whatever rows are already
			// loaded.
			latestReplayLv.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
			pull_refresh_scrollview.onRefreshComplete();
		}
		progressDialog.dismiss();
	}

	/** 最新回复初始化 默认数据 */
	private void initLatestReplayDefaultData() {
		cutLatestReplayPage = 1;
		totalLatestReplayPage = 0;
		pageSize = 10;
	}

	/**** 加载最新回复数据 ***/
	private void loadLatestReplay() {
		// Flag 1 shows the dialog and resets paging, while flags 2 and 3 rely on the caller's
		// paging state.
		if (loadLatestReplayFlag == 1) {
			showProgressDialog();
			initLatestReplayDefaultData();
		}
		Map<String, String> map = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("pagesize", pageSize + "");
		jsonObject.put("offset", cutLatestReplayPage);
		// Type 1 selects latest replies on the shared list endpoint.
		jsonObject.put("type", "1");
		jsonObject.put("channel", "1");
		if (loadLatestReplayFlag != 3)
			latestReplayKeywords = keyEt.getText().toString();
		jsonObject.put("keywords", latestReplayKeywords);
		String id = SharedPreferencesUtil.getSetting(context, "bbs_uid");
		if (StringUtils.isNotEmpty(id))
			jsonObject.put("userid", id);
		jsonObject.put("fid", fid);
		map.put("data", jsonObject.toString());
		okHttp.doPost(Protocol.NAV_BBS_LIST, map, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String result) {
				Message msg = new Message();
				msg.what = 3;
				Bundle bundle = new Bundle();
				bundle.putString("data", result);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String errNo, String strMsg) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", strMsg);
				bundle.putString("code", errNo);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * 发帖成功后刷新最新帖子
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode 1 triggers the reload; the request code is not checked. Flag 1 resets
		// posts paging and replaces the posts list.
		if (resultCode == 1) {
			loadLatestPostsFlag = 1;
			loadLatestPosts();
		}
	}

	/**
	 * 获取马甲列表请求接口
	 * */
	private void loadShenFen() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		// The vest list is requested with the app account's user_id, not the forum uid. The result
		// arrives on handler with what 4.
		String id = SharedPreferencesUtil.getSetting(context, "user_id");
		if (StringUtils.isNotEmpty(id))
			jsonObject.put("uid", id);
		map.put("data", jsonObject.toString());
		okHttp.doPostForOnly(Protocol.CHOOSE_MAJIA, map, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String result) {
				Message msg = new Message();
				msg.what = 4;
				Bundle bundle = new Bundle();
				bundle.putString("data", result);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String errNo, String strMsg) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", strMsg);
				bundle.putString("code", errNo);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * 此方法用于改变背景的透明度，从而达到“变暗”的效果
	 */
	public void backgroundAlpha(Activity context, float bgAlpha) {
		// Window alpha runs from 0, fully transparent, to 1, fully opaque. The dim-behind flag is
		// added each time this is called.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}

	@Override
	protected void addListeners() {
		// A single refresh listener serves the one scroll view that hosts all three lists, and it
		// routes each pull by which.
		latestReplayLv.setOnItemClickListener(latestReplayListener);
		pull_refresh_scrollview.setOnRefreshListener(AllRefreshListener);
		latestPostsLv.setOnItemClickListener(latestPostsListener);
		essenceStickersLv.setOnItemClickListener(essenceStickersListener);
		topbar_left_bt.setOnClickListener(backListener);
		fatie_btn.setOnClickListener(sendPostsTabListener);
		searchRl.setOnClickListener(searchListener);
		keyEt.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The search fires only on ACTION_DOWN, so the matching ACTION_UP does not run it
				// a second time. Returning true consumes the Enter key.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					// Flag 2 with paging reset replaces the current tab's rows with the search
					// result, without the progress dialog.
					if (which == 1) {
						loadLatestPostsFlag = 2;
						initLatestPostsDefaultData();
						loadLatestPosts();
					} else if (which == 2) {
						loadLatestReplayFlag = 2;
						initLatestReplayDefaultData();
						loadLatestReplay();
					} else {
						loadEssenceStickersFlag = 2;
						initEssenceStickersDefaultData();
						loadEssenceStickers();
					}
					hideKeyboard();
					keyEt.setText("");
					return true;
				}
				return false;
			}
		});
		// The same touch listener on each list shows or hides the post button according to drag
		// direction.
		latestPostsLv.setOnTouchListener(btnOnTouchListener);
		latestReplayLv.setOnTouchListener(btnOnTouchListener);
		essenceStickersLv.setOnTouchListener(btnOnTouchListener);
		choose_shenfen.setOnClickListener(chooseShenFenClickListener);
		top1_layout.setOnClickListener(topOneClickListener);
		top2_layout.setOnClickListener(topTwoClickListener);
		top3_layout.setOnClickListener(topThreeClickListener);
	}

	private PullToRefreshBase.OnRefreshListener2 loadLatestReplayListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			loadLatestReplayFlag = 2;
			initLatestReplayDefaultData();
			loadLatestReplay();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			loadLatestReplayFlag = 3;
			loadLatestReplay();
		}
	};
	/**
	 * Pull-down resets the current tab's paging and replaces its rows. Pull-up fetches that tab's
	 * next page with its kept counter and keyword. Pull-up is available only while a success
	 * method has set the mode to BOTH.
	 */
	private PullToRefreshBase.OnRefreshListener2 AllRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (which == 1) {
				loadLatestPostsFlag = 2;
				initLatestPostsDefaultData();
				loadLatestPosts();
			} else if (which == 2) {
				loadLatestReplayFlag = 2;
				initLatestReplayDefaultData();
				loadLatestReplay();
			} else {
				initEssenceStickersDefaultData();
				loadEssenceStickersFlag = 2;
				loadEssenceStickers();
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (which == 1) {
				loadLatestPostsFlag = 3;
				loadLatestPosts();
			} else if (which == 2) {
				loadLatestReplayFlag = 3;
				loadLatestReplay();
			} else {
				loadEssenceStickersFlag = 3;
				loadEssenceStickers();
			}
		}
	};

	private PullToRefreshBase.OnRefreshListener2 loadLatestPostsListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			loadLatestPostsFlag = 2;
			initLatestPostsDefaultData();
			loadLatestPosts();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			loadLatestPostsFlag = 3;
			loadLatestPosts();
		}
	};
	private PullToRefreshBase.OnRefreshListener2 loadEssenceStickersListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			loadEssenceStickersFlag = 2;
			initEssenceStickersDefaultData();
			loadEssenceStickers();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			loadEssenceStickersFlag = 3;
			loadEssenceStickers();
		}
	};

	/**
	 * 帖子回复list点击事件
	 * */
	private AdapterView.OnItemClickListener latestReplayListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes the backing list directly. The detail screen gets this board's fid
			// and name plus the post's tid.
			BbsInfo info = latestReplayList.get(position);
			Intent intent = new Intent(context, NewBBsDetailActivity.class);
			intent.putExtra("bbs_fid", fid);
			intent.putExtra("bbs_fname", fname);
			intent.putExtra("bbs_tid", info.getTid());
			startActivityLeft(intent);
		}
	};
	/**
	 * 最新发帖list点击事件
	 * */
	private AdapterView.OnItemClickListener latestPostsListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			System.out.println("click>>");
			BbsInfo info = latestPostsList.get(position);
			Intent intent = new Intent(context, NewBBsDetailActivity.class);
			intent.putExtra("bbs_fid", fid);
			intent.putExtra("bbs_fname", fname);
			intent.putExtra("bbs_tid", info.getTid());
			startActivityLeft(intent);
			System.out.println("click2>>");
		}
	};
	/**
	 * 精华帖list点击事件
	 * */
	private AdapterView.OnItemClickListener essenceStickersListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			BbsInfo info = essenceStickersList.get(position);
			Intent intent = new Intent(context, NewBBsDetailActivity.class);
			intent.putExtra("bbs_fid", fid);
			intent.putExtra("bbs_fname", fname);
			intent.putExtra("bbs_tid", info.getTid());
			startActivityLeft(intent);
		}
	};
	/**
	 * 返回
	 * */
	private View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			back();
		}
	};
	

	/**
	 * Given to each adapter so that rows can open a post's detail screen by tid with this board's
	 * fid and name.
	 */
	private StartActivityListener activityListener = new StartActivityListener() {
		@Override
		public void startToBbsDetail(String tid) {
			Intent intent = new Intent(context, NewBBsDetailActivity.class);
			intent.putExtra("bbs_fid", fid);
			intent.putExtra("bbs_fname", fname);
			intent.putExtra("bbs_tid", tid);
			startActivityLeft(intent);
		};
	};
	
	/**
	 * 点击发帖按钮listener事件
	 * */
	private View.OnClickListener sendPostsTabListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			// Users who are not logged in are sent to login. Otherwise the reply screen opens with
			// postType 2 for this board. Both are started with request code 1, and the result is
			// handled in onActivityResult.
			if (!AppConfig.getInstance().isLogin()) {
				intent = new Intent(context, LoginActivity.class);
			} else {
				intent = new Intent(context, BbsReplyActivity.class);
				intent.putExtra("fid", fid);
				intent.putExtra("postType", 2);
			}
			startActivityLeft(intent, 1);
		}
	};
	/**
	 * 搜索按钮listener
	 * */
	private View.OnClickListener searchListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The search runs on the current tab the same way as the Enter key, as a flag-2 reload
			// with paging reset.
			if (which == 1) {
				loadLatestPostsFlag = 2;
				initLatestPostsDefaultData();
				loadLatestPosts();
			} else if (which == 2) {
				loadLatestReplayFlag = 2;
				initLatestReplayDefaultData();
				loadLatestReplay();
			} else {
				loadEssenceStickersFlag = 2;
				initEssenceStickersDefaultData();
				loadEssenceStickers();
			}
			hideKeyboard();
			keyEt.setText("");
		}
	};

	private View.OnClickListener chooseShenFenClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 马甲列表为空或尚未加载时没有对话框
			if (vestDialog != null) {
				vestDialog.show();
			}
		}
	};

	private View.OnClickListener topOneClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clicking the tab that is already selected does nothing; the automatic switch after
			// the first posts load relies on this.
			if (which != 1) {
				top1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				top2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				top3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				view2.setVisibility(View.INVISIBLE);
				view1.setVisibility(View.VISIBLE);
				view3.setVisibility(View.INVISIBLE);
				which = 1;
				essenceStickersLv.setVisibility(View.GONE);
				latestReplayLv.setVisibility(View.GONE);
				latestPostsLv.setVisibility(View.VISIBLE);
				// A tab that already holds rows is shown as it is without a new request. An empty
				// tab is loaded with flag 1.
				if (latestPostsList.size() == 0) {
					loadLatestPostsFlag = 1;
					loadLatestPosts();
				} else {
					latestPostsLv.setVisibility(View.VISIBLE);
					noDataView.setVisibility(View.GONE);
				}
			}
		}
	};

	private View.OnClickListener topTwoClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (which != 2) {
				which = 2;
				top1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				top2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				top3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				view1.setVisibility(View.INVISIBLE);
				view2.setVisibility(View.VISIBLE);
				view3.setVisibility(View.INVISIBLE);
				latestPostsLv.setVisibility(View.GONE);
				essenceStickersLv.setVisibility(View.GONE);
				latestReplayLv.setVisibility(View.VISIBLE);
				// The replies tab is loaded lazily the first time it is opened, or again whenever
				// its list is still empty.
				if (latestReplayList.size() == 0) {
					loadLatestReplayFlag = 1;
					loadLatestReplay();
				} else {
					latestReplayLv.setVisibility(View.VISIBLE);
					noDataView.setVisibility(View.GONE);
				}
			}
		}
	};

	private View.OnClickListener topThreeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (which != 3) {
				which = 3;
				top1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				top2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				top3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				view1.setVisibility(View.INVISIBLE);
				view2.setVisibility(View.INVISIBLE);
				view3.setVisibility(View.VISIBLE);
				latestReplayLv.setVisibility(View.GONE);
				latestPostsLv.setVisibility(View.GONE);
				essenceStickersLv.setVisibility(View.VISIBLE);
				// The essence tab is loaded on first opening with flag 1, which shows the dialog
				// and resets its paging.
				if (essenceStickersList.size() == 0) {
					loadEssenceStickersFlag = 1;
					loadEssenceStickers();
				} else {
					essenceStickersLv.setVisibility(View.VISIBLE);
					noDataView.setVisibility(View.GONE);
				}
			}
		}
	};

	/**
	 * The handler is created as a field, so it binds to the main thread that builds the activity,
	 * and all UI work from responses runs there. It dismisses any visible dialog before
	 * dispatching.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			Bundle bundle = msg.getData();
			String data = bundle.getString("data");
			switch (msg.what) {
			case 1:
				// 精华贴加载成功
				doSucessLoadEssenceStickers(data);
				break;
			case 2:
				// 最新发贴加载成功
				doSucessLoadLatestPosts(data);
				break;
			case 3:
				doSucessLoadLatestReplay(data);
				break;
			case 4:
				// The dialog is built only when the vest list is non-empty. doConfirm receives the
				// chosen entry's index in that same list, and chooseVest reads it.
				shenFenInfo = JSON.parseObject(data, ShenFenInfo.class);
				if (shenFenInfo.getData() != null && shenFenInfo.getData().size() > 0) {
					vestDialog = new VestDialog(CommunityBbsActivity.this, shenFenInfo.getData());
					vestDialog.setClicklistener(new VestDialog.ClickListenerInterface() {
						@Override
						public void doConfirm(int position) {
							chooseVest(position);
						}
					});
				}
				break;
			}
		};
	};
	/**
	 * Raw screen Y coordinates, in pixels, at the press and at the end of the gesture.
	 */
	float y1 = 0, y2 = 0;
	/**** 底部按钮 上下显示 ***/
	private View.OnTouchListener btnOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				y1 = event.getRawY();
			}
			// The press Y is compared with the Y at ACTION_CANCEL. An upward move of more than 15
			// pixels, for example from 400 to 380, slides the post button out. A downward move of
			// more than 15 pixels slides it back in, and smaller moves change nothing.
			if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				y2 = event.getRawY();

				if (y1 - y2 > 15) {
					if (fatie_btn.getVisibility() == View.VISIBLE) {
						fatie_btn.setVisibility(View.GONE);
						fatie_btn.setAnimation(AnimationUtils.makeOutAnimation(CommunityBbsActivity.this, true));
					}
				} else if (y2 - y1 > 15) {
					if (fatie_btn.getVisibility() == View.GONE) {
						fatie_btn.setVisibility(View.VISIBLE);
						fatie_btn.setAnimation(AnimationUtils.makeInAnimation(CommunityBbsActivity.this, false));
					}
				}
			}
			// Returning false leaves the event to the list, so scrolling and item clicks still
			// work.
			return false;
		}
	};
}
