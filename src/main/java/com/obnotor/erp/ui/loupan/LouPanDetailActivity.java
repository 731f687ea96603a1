/*
 * Shows the detail of one property project: on start it posts the saved user id to the detail
 * endpoint, parses the reply into LouPanDetailInfo and fills in the header image, name, region,
 * the two counts and the sales phone. The network callback builds Messages and touches no views;
 * on success handler passes the raw reply to doSuccessLoadDetail, while failures are sent to
 * baseHandler. initData must set context before loadDetail reads the user id from settings, and
 * the views bound in initViews are the ones the handler later writes. The click listeners open the
 * price and project dynamic screens and the phone dialer.
 */
package com.obnotor.erp.ui.loupan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.LouPanDetailInfo;
import com.obnotor.erp.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class LouPanDetailActivity extends BaseActivity {
	
	private LinearLayout topbar_left_bt, price_dynamic, project_dynamic;
	private ImageView lp_image, call_phone;
	private TextView lp_name, lp_region, huxing_num, fangyuan_num, lp_phone;
	
	/**
	 * Application context, assigned in initData and used for the settings lookup and for building
	 * intents, so it is null until initData has run.
	 */
	private Context context;
	
	/**
	 * Sends one POST whose only form field, "data", holds a JSON object with just the user id. The
	 * progress dialog is shown first, and handler dismisses it when the success message arrives.
	 */
	private void loadDetail() {
		showProgressDialog();
		Map<String, String> params = new HashMap<String, String>();
		JSONObject j = new JSONObject();
		j.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		params.put("data", j.toString());
		okHttp.doPost(Protocol.LOUPAN_DETAIL, params, new OkHttpManager.MyCallBack() {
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
			public void onFailure(String errorCode, String message) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", message);
				bundle.putString("code", errorCode);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * Logo, name, region and phone are applied only when non-empty, so a missing value leaves the
	 * layout's own text or image in place. The two counts are written every time, each with a unit
	 * suffix appended.
	 */
	private void doSuccessLoadDetail(String result) {
		LouPanDetailInfo info = JSON.parseObject(result, LouPanDetailInfo.class);
		if (StringUtils.isNotEmpty(info.getLogo()))
			imageLoader.displayImage(info.getLogo(), lp_image, imageOptions);
		if (StringUtils.isNotEmpty(info.getFloorname()))
			lp_name.setText(info.getFloorname());
		if (StringUtils.isNotEmpty(info.getRegionName()))
			lp_region.setText("[" + info.getRegionName() + "]");
		huxing_num.setText(info.getHxnum() + "种");
		fangyuan_num.setText(info.getFynum() + "套");
		if (StringUtils.isNotEmpty(info.getSalesTel()))
			lp_phone.setText(info.getSalesTel());
	}
	
	
	/**
	 * Created during construction, so it binds to the activity's main looper and does its work
	 * there. It dismisses the progress dialog for any message but parses only what == 1, which is
	 * the only code loadDetail sends to it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
			String data = msg.getData().getString("data");
			if (msg.what == 1) {
				doSuccessLoadDetail(data);
			}
		}
	};
	

	@Override
	protected void initViews() {
		topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
		price_dynamic = (LinearLayout) findViewById(R.id.price_dynamic);
		project_dynamic = (LinearLayout) findViewById(R.id.project_dynamic);
		lp_image = (ImageView) findViewById(R.id.lp_image);
		lp_name = (TextView) findViewById(R.id.lp_name);
		lp_region = (TextView) findViewById(R.id.lp_region);
		huxing_num = (TextView) findViewById(R.id.huxing_num);
		fangyuan_num = (TextView) findViewById(R.id.fangyuan_num);
		lp_phone = (TextView) findViewById(R.id.lp_phone);
		call_phone = (ImageView) findViewById(R.id.call_phone);
	}

	@Override
	protected void initData() {
		context = getApplicationContext();
		loadDetail();
	}
	
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			back();
		}
	};
	
	private View.OnClickListener priceDynamicClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			startActivityLeft(new Intent(context, PriceDynamicActivity.class));
		}
	};
	
	private View.OnClickListener projectDynamicClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			startActivityLeft(new Intent(context, ProjectDynamicActivity.class));
		}
	};
	
	/**
	 * Reads the number back from lp_phone rather than from the parsed info, so it uses whatever
	 * text that view shows. Empty text does nothing. ACTION_DIAL only opens the dialer with the
	 * number filled in; it does not place the call.
	 */
	private View.OnClickListener callClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String phone = lp_phone.getText().toString();
			if (StringUtils.isNotEmpty(phone)) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				startActivity(intent); 
			}
		}
	};

	@Override
	protected void addListeners() {
		topbar_left_bt.setOnClickListener(backClickListener);
		price_dynamic.setOnClickListener(priceDynamicClickListener);
		project_dynamic.setOnClickListener(projectDynamicClickListener);
		call_phone.setOnClickListener(callClickListener);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_loupan_detail;
	}

}
