/*
 * Shows a form for publishing a project update for a listing, or for viewing and editing one in
 * edit mode, with a project-type picker and a description field. initData reads the launch extras
 * and the project-type list from AppContext, and in edit mode loadDetail fetches the record and
 * doSuccessLoadDetail fills the form. Choosing a popup item sets type_id. The publish button
 * validates, then calls updateDetail or publishDetail. Successes post numbered Messages to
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
import com.obnotor.erp.bean.EditProjectInfo;
import com.obnotor.erp.bean.SystemXmlx;
import com.obnotor.erp.popu.ProjectDynamicTypePopuWindow;
import com.obnotor.erp.ui.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 发布楼盘项目动态页面
 */
public class PublishProjectDynamicActivity extends BaseActivity {

	private Context context;
	private boolean isBianji;
	/**
	 * With this false the submit button is hidden, so no request other than the detail load can be
	 * sent.
	 */
	private boolean isCanReset = false;// 是否显示提交按钮
	private AppContext appContext;
	private LinearLayout topbar_left_bt;
	private TextView wuye_type;
	private EditText edit_content;
	private Button btn_publish;
	/**
	 * Sent as "jd_type" in both requests; it is set either from the loaded detail or from the
	 * picked popup item.
	 */
	private String type_id;// 发布时，项目类型Id
	/**
	 * Holds the "jd_id" extra, sent back as "id" on update; it is null outside edit mode.
	 */
	private String jd_id;// 编辑时，Id
	private ProjectDynamicTypePopuWindow popu;
	/**
	 * Project types shared through AppContext; the popup and its item listener both index into
	 * this same list.
	 */
	private List<SystemXmlx> xmlxList;
	private TextView top_title;
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs before the switch, so every message closes the dialog.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			Bundle b = msg.getData();
			String data = b.getString("data");
			switch (msg.what) {
			// 1 is the detail response, 2 an accepted update, 3 an accepted publish; each result
			// case sets result code 1 before back().
			case 1:
				doSuccessLoadDetail(data);
				break;
			case 2:
				CommonUtil.sendToast(context, "修改成功");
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
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_loupan_publish_project;
	}

	@Override
	protected void initData() {
		context = getApplicationContext();
		appContext = AppContext.getInstance();
		// xmlxList keeps its null default when AppContext has no project types.
		if (appContext.getXmlx_info() != null) {
			xmlxList = appContext.getXmlx_info();
		}
		isBianji = getIntent().getBooleanExtra("isBianji", false);
		isCanReset = getIntent().getBooleanExtra("isCanReset", false);
		if (isCanReset) {
			btn_publish.setVisibility(View.VISIBLE);
		} else {
			btn_publish.setVisibility(View.GONE);
		}
		// Edit mode retitles the screen, relabels the button and starts the detail request at
		// once.
		if (isBianji) {
			jd_id = getIntent().getStringExtra("jd_id");
			top_title.setText("项目动态详情");
			btn_publish.setText("确  定");
			loadDetail(jd_id);// 加载动态详情
		}

	}

	/**
	 * 加载动态信息详情
	 * 
	 */
	private void loadDetail(String string) {
		// Every request nests its parameters as a JSON string under the form key "data", e.g.
		// data={"uid":"<stored user_id>","id":"<jd_id>"}.
		showProgressDialog();
		Map<String, String> queryString = new HashMap<String, String>();
		JSONObject json2 = new JSONObject();
		json2.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		json2.put("id", string);
		queryString.put("data", json2.toString());
		okHttp.doPost(Protocol.LOUPAN_PROJECT_DETAIL, queryString,
				new OkHttpManager.MyCallBack() {

					@Override
					public void onSuccess(String t) {
						// The success body travels under "data" with what=1 to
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
						// Errors go to baseHandler as what=-1 with "message" and "code", bypassing
						// this class's handler.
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
	 * 加载详情成功
	 */
	private void doSuccessLoadDetail(String data) {
		EditProjectInfo detailInfo = JSON.parseObject(data,
				EditProjectInfo.class);
		// Each field is copied only when non-empty; type_id in particular keeps its previous value
		// if the response has no type.
		if (StringUtils.isNotEmpty(detailInfo.getJd_typename())) {
			wuye_type.setText(detailInfo.getJd_typename());
		}
		if (StringUtils.isNotEmpty(detailInfo.getJd_introduction())) {
			edit_content.setText(detailInfo.getJd_introduction());
		}
		if (StringUtils.isNotEmpty(detailInfo.getJd_type())) {
			type_id = detailInfo.getJd_type();
		}
	}

	/**
	 * 更新动态详情
	 * 
	 * @param jg_id2
	 * @param type_id2
	 * @param string
	 */
	private void updateDetail(String jg_id2, String type_id2, String string) {
		// Sends the record id, type and description; success returns through handler as what=2.
		showProgressDialog();
		Map<String, String> queryString = new HashMap<String, String>();
		JSONObject json2 = new JSONObject();
		json2.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		json2.put("id", jg_id2);
		json2.put("jd_type", type_id2);
		json2.put("jd_introduction", string);
		queryString.put("data", json2.toString());
		okHttp.doPost(Protocol.LOUPAN_PROJECT_UPDATE, queryString,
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
	 * @param type_id2
	 * @param string
	 */
	private void publishDetail(String type_id2, String string) {
		// Same payload as updateDetail minus "id"; success returns as what=3.
		showProgressDialog();
		Map<String, String> queryString = new HashMap<String, String>();
		JSONObject json2 = new JSONObject();
		json2.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		json2.put("jd_type", type_id2);
		json2.put("jd_introduction", string);
		queryString.put("data", json2.toString());
		okHttp.doPost(Protocol.LOUPAN_PROJECT_PUBLISH, queryString,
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

	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			back();
		}
	};

	private View.OnClickListener wuyeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The popup is rebuilt from xmlxList on each click and shown 10 pixels below the label
			// at the label's width.
			popu = new ProjectDynamicTypePopuWindow(context, xmlxList,
					popuItemClickListener);
			popu.setWidth(wuye_type.getWidth());
			popu.showAsDropDown(wuye_type, 0, 10);

		}
	};

	private AdapterView.OnItemClickListener popuItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// position indexes xmlxList, so the popup must show items in list order. An empty name
			// or key leaves the label or type_id unchanged.
			if (StringUtils.isNotEmpty(xmlxList.get(position).getName())) {
				wuye_type.setText(xmlxList.get(position).getName());
			}
			if (StringUtils.isNotEmpty(xmlxList.get(position).getKey())) {
				type_id = xmlxList.get(position).getKey();// 保存项目类型Id
			}
			popu.dismiss();

		}
	};
	/**
	 * 发布点击事件
	 */
	private View.OnClickListener publishClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the label and description are checked; the label's text stands in for a chosen
			// type, and type_id itself is not tested.
			String wuyeType = wuye_type.getText().toString();
			String content = edit_content.getText().toString();
			if (StringUtils.isNotEmpty(wuyeType)) {
				if (StringUtils.isNotEmpty(content)) {
					if (isBianji) {// 编辑项目动态
						updateDetail(jd_id, type_id, content);
					} else {// 发布项目动态
						publishDetail(type_id, content);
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
		// Binds the click handlers once the views exist; the popup gets its item listener when it
		// is built.
		topbar_left_bt.setOnClickListener(backClickListener);
		wuye_type.setOnClickListener(wuyeClickListener);
		btn_publish.setOnClickListener(publishClickListener);
	}

}
