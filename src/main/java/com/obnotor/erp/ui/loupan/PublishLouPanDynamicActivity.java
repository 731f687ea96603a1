/*
 * Shows a form for publishing a property-price update for a listing, or for viewing and editing an
 * existing one when started in edit mode. initData reads the launch extras, and in edit mode
 * loadDetail posts the record id and fills the form through doSuccessLoadDetail. Picking from the
 * property-type popup stores wylxId. The publish button validates the three inputs, then calls
 * updateDetail or publishDetail. Each request's success callback posts a numbered Message to
 * handler, which dismisses the progress dialog and dispatches on msg.what, while failures go to
 * the inherited baseHandler.
 */
package com.obnotor.erp.ui.loupan;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.AppContext;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.EditDynamicInfo;
import com.obnotor.erp.bean.SystemConfigInfo;
import com.obnotor.erp.popu.DynamicTypePopuWindow;
import com.obnotor.erp.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 发布楼盘价格动态页面
 */
public class PublishLouPanDynamicActivity extends BaseActivity {

	/**
	 * Application context, used for toasts, for reading the stored user_id and for building the
	 * popup.
	 */
	private Context context;
	/**
	 * Edit mode, taken from the "isBianji" extra: the form loads the record named by jg_id and the
	 * button sends an update instead of a new publish.
	 */
	private boolean isBianji;
	private boolean isCanReset = false;// 是否显示提交按钮
	private AppContext appContext;
	private SystemConfigInfo configInfo;
	private LinearLayout topbar_left_bt;
	private TextView wuye_type;
	private EditText edit_content;
	private EditText edit_price;
	private Button btn_publish;
	private String wylxId;// 发布时，物业类型Id
	/**
	 * Holds the "jg_id" extra and is sent back as "id" by updateDetail; it stays null when not in
	 * edit mode.
	 */
	private String jg_id;// 编辑时，Id
	private DynamicTypePopuWindow popu;
	private TextView top_title;

	/**
	 * Callbacks run off the activity's flow and post here, so their view updates run on the thread
	 * that created the activity.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is dismissed for every message, including a what value that no case
			// matches.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			Bundle b = msg.getData();
			String data = b.getString("data");
			switch (msg.what) {
			// The what codes pair with the callbacks below: 1 is the detail response from
			// loadDetail, 2 an accepted update, 3 an accepted publish.
			case 1:
				doSuccessLoadDetail(data);
				break;
			case 2:
				CommonUtil.sendToast(context, "修改成功");
				// Result code 1 is set before back() is called, both after an update and after a
				// new publish.
				setResult(1);
				back();
				break;
			case 3:
				CommonUtil.sendToast(context, "发布成功");
				setResult(1);
				back();
				break;
			}
		}
	};

	@Override
	protected void initViews() {
		topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
		wuye_type = (TextView) findViewById(R.id.wuye_type);
		top_title = (TextView) findViewById(R.id.top_title);
		btn_publish = (Button) findViewById(R.id.btn_publish);
		edit_content = (EditText) findViewById(R.id.edit_content);
		edit_price = (EditText) findViewById(R.id.edit_price);

	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_loupan_publish_dynamic;
	}

	@Override
	protected void initData() {
		context = getApplicationContext();
		appContext = AppContext.getInstance();
		// configInfo stays null when AppContext holds no config, and the property-type picker,
		// which reads from it, then does not open.
		if (appContext.getConfigInfo() != null) {
			configInfo = appContext.getConfigInfo();
		}
		// Both flags default to false, so with no extras the activity is in publish mode with the
		// button hidden.
		isBianji = getIntent().getBooleanExtra("isBianji", false);
		isCanReset = getIntent().getBooleanExtra("isCanReset", false);
		// When the button is hidden, neither publishDetail nor updateDetail can be reached from
		// this screen.
		if (isCanReset) {
			btn_publish.setVisibility(View.VISIBLE);
		} else {
			btn_publish.setVisibility(View.GONE);
		}
		// Relies on initViews having already bound top_title and btn_publish, since they are
		// written here.
		if (isBianji) {
			jg_id = getIntent().getStringExtra("jg_id");
			top_title.setText("价格动态详情");
			btn_publish.setText("确  定");
			loadDetail(jg_id);// 加载动态详情
		}

	}

	/**
	 * 加载动态信息详情
	 * 
	 * @param string
	 */
	private void loadDetail(String string) {
		// The dialog shown here is dismissed by handler on success.
		showProgressDialog();
		Map<String, String> queryString = new HashMap<String, String>();
		JSONObject json2 = new JSONObject();
		json2.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		json2.put("id", string);
		// All parameters travel as one JSON string under the form key "data", e.g.
		// data={"uid":"<stored user_id>","id":"<jg_id>"}.
		queryString.put("data", json2.toString());
		okHttp.doPost(Protocol.LOUPAN_PRICE_DETAIL, queryString,
				new OkHttpManager.MyCallBack() {

					@Override
					public void onSuccess(String t) {
						// The raw response body is passed under "data" with what=1 for
						// doSuccessLoadDetail.
						Message msg = new Message();
						msg.what = 1;
						Bundle b = new Bundle();
						b.putString("data", t);
						msg.setData(b);
						handler.sendMessage(msg);
					}

					@Override
					public void onFailure(String err, String msg) {
						Message smg = new Message();
						// Failures go to the inherited baseHandler with what=-1 and the "message"
						// and "code" keys, not to this class's handler.
						smg.what = -1;
						Bundle b = new Bundle();
						b.putString("message", msg);
						b.putString("code", err);
						smg.setData(b);
						baseHandler.sendMessage(smg);
					}
				});
	}

	/**
	 * 加载详情成功
	 */
	private void doSuccessLoadDetail(String data) {
		// An empty field in the response leaves the matching view as it was, so the form keeps its
		// layout defaults for that field.
		EditDynamicInfo detailInfo = JSON.parseObject(data,
				EditDynamicInfo.class);
		if (StringUtils.isNotEmpty(detailInfo.getWylxname())) {
			wuye_type.setText(detailInfo.getWylxname());
		}
		if (StringUtils.isNotEmpty(detailInfo.getJg_introduction())) {
			edit_content.setText(detailInfo.getJg_introduction());
		}
		if (StringUtils.isNotEmpty(detailInfo.getAve_price())) {
			edit_price.setText(detailInfo.getAve_price());
		}
		// Unlike the view fields, this is assigned without an emptiness check, so it may be null
		// or empty when the response lacks it.
		wylxId = detailInfo.getWylx_id();// 返回时，若未改变物业类型，直接保存该id

	}

	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			back();
		}
	};

	/**
	 * 更新动态详情
	 * 
	 * @param jg_id2
	 * @param wylxId2
	 * @param string
	 * @param string2
	 */
	private void updateDetail(String jg_id2, String wylxId2, String string,
			String string2) {
		// Sends the record id with every editable field; the price goes as the raw text typed,
		// unparsed. Success arrives in handler as what=2.
		showProgressDialog();
		Map<String, String> queryString = new HashMap<String, String>();
		JSONObject json2 = new JSONObject();
		json2.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		json2.put("id", jg_id2);
		json2.put("wylx_id", wylxId2);
		json2.put("jg_introduction", string);
		json2.put("ave_price", string2);
		queryString.put("data", json2.toString());
		okHttp.doPost(Protocol.LOUPAN_PRICE_UPDATE, queryString,
				new OkHttpManager.MyCallBack() {

					@Override
					public void onSuccess(String t) {
						Message msg = new Message();
						msg.what = 2;
						Bundle b = new Bundle();
						b.putString("data", t);
						msg.setData(b);
						handler.sendMessage(msg);
					}

					@Override
					public void onFailure(String err, String msg) {
						Message smg = new Message();
						smg.what = -1;
						Bundle b = new Bundle();
						b.putString("message", msg);
						b.putString("code", err);
						smg.setData(b);
						baseHandler.sendMessage(smg);
					}
				});
	}

	/**
	 * 发布动态详情
	 * 
	 * @param wylxId
	 * @param string
	 * @param string2
	 */
	private void publishDetail(String wylxId, String string, String string2) {
		// Builds the same payload as updateDetail but without "id"; success arrives in handler as
		// what=3.
		showProgressDialog();
		Map<String, String> queryString = new HashMap<String, String>();
		JSONObject json2 = new JSONObject();
		json2.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		json2.put("wylx_id", wylxId);
		json2.put("jg_introduction", string);
		json2.put("ave_price", string2);
		queryString.put("data", json2.toString());
		okHttp.doPost(Protocol.LOUPAN_PRICE_PUBLISH, queryString,
				new OkHttpManager.MyCallBack() {

					@Override
					public void onSuccess(String t) {
						Message msg = new Message();
						msg.what = 3;
						Bundle b = new Bundle();
						b.putString("data", t);
						msg.setData(b);
						handler.sendMessage(msg);
					}

					@Override
					public void onFailure(String err, String msg) {
						Message smg = new Message();
						smg.what = -1;
						Bundle b = new Bundle();
						b.putString("message", msg);
						b.putString("code", err);
						smg.setData(b);
						baseHandler.sendMessage(smg);
					}
				});
	}

	private View.OnClickListener wuyeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// configInfo is only set in initData, so without a config this click does nothing.
			if (configInfo == null) {
				return;
			}
			popu = new DynamicTypePopuWindow(context, configInfo.getWylx(),
					popuItemClickListener);
			// The popup matches the label's width and drops 20 pixels below it; a new popup is
			// built on every click.
			popu.setWidth(wuye_type.getWidth());
			popu.showAsDropDown(wuye_type, 0, 20);

		}
	};

	private AdapterView.OnItemClickListener popuItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// position indexes configInfo.getWylx() directly, so the popup must list items in that
			// order. The label changes only for a non-empty name, but the id is always taken.
			if (StringUtils.isNotEmpty(configInfo.getWylx().get(position)
					.getName())) {
				wuye_type.setText(configInfo.getWylx().get(position).getName());
			}
			wylxId = configInfo.getWylx().get(position).getId();// 保存物业类型Id
			popu.dismiss();

		}
	};
	/**
	 * 发布点击事件
	 */
	private View.OnClickListener publishClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Checks run in order (type label, description, price), and only the first empty one
			// is reported. The type check reads the label text, not wylxId.
			String wuyeType = wuye_type.getText().toString();
			String content = edit_content.getText().toString();
			String price = edit_price.getText().toString();
			if (StringUtils.isNotEmpty(wuyeType)) {
				if (StringUtils.isNotEmpty(content)) {
					if (StringUtils.isNotEmpty(price)) {
						// In edit mode jg_id comes from the launch extra, and wylxId comes from
						// the loaded detail unless the user picked another type.
						if (isBianji) {// 编辑楼盘动态
							updateDetail(jg_id, wylxId, content, price);
						} else {// 发布楼盘动态
							publishDetail(wylxId, content, price);
						}
					} else {
						CommonUtil.sendToast(context, "请输入价格");
					}
				} else {
					CommonUtil.sendToast(context, "请输入内容描述");
				}
			} else {
				CommonUtil.sendToast(context, "请选择物业类型");
			}

		}
	};

	@Override
	protected void addListeners() {
		// Wires the three click handlers; the popup's item listener is passed in when the popup is
		// built.
		topbar_left_bt.setOnClickListener(backClickListener);
		wuye_type.setOnClickListener(wuyeClickListener);
		btn_publish.setOnClickListener(publishClickListener);
	}

}
