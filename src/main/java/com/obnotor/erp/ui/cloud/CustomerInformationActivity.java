/*
 * Shows and edits one customer's record, chosen by the "clientid" intent extra. initData posts a
 * load request, and the reply reaches the main-thread handler, which parses it into detail_info
 * and fills the text fields, the gender radios and four grids of choices. The save button checks
 * the email format, then posts the form and the selected grid ids back to the same endpoint. The
 * delete icon, shown only when "isDelete" is set, asks for confirmation and then posts a delete. A
 * pop-up of five wheels picks the appointment time, and its day wheel is refilled to match the
 * chosen year and month.
 */
package com.obnotor.erp.ui.cloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.CustomerInformationMuDiAdapter;
import com.obnotor.erp.adapter.CustomerInformationXinXiAdapter;
import com.obnotor.erp.adapter.CustomerInformationXingAdapter;
import com.obnotor.erp.adapter.CustomerInformationXingGeAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.CustomerInformationWorth;
import com.obnotor.erp.bean.CustomerInformationXinXi;
import com.obnotor.erp.bean.CustomerInformationXingGe;
import com.obnotor.erp.bean.NewCustomerInfomationInfo;
import com.obnotor.erp.dialog.DeleteCustomerDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.MyGridView;
import com.obnotor.erp.widget.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;

/**
 * 客户资料
 */
public class CustomerInformationActivity extends BaseActivity {
	private ImageView topbar_left_bt;
	private MyGridView xingge_grid;
	private MyGridView xingbiao_grid;
	/**
	 * Built from the reply's "character" object, one item per key, sorted by numeric key.
	 */
	private List<CustomerInformationXingGe> list_xingge;
	/**
	 * Built from the reply's "standWay" object, one item per key, sorted by numeric key.
	 */
	private List<CustomerInformationXinXi> list_xinxi;
	private List<CustomerInformationWorth> list_worth;
	private EditText name_edit,phone_edit,age_edit,email_edit,
	qq_edit;
	private RadioButton gender_nan,gender_nv;
	/**
	 * Worth id taken from the loaded record; it is sent as clientworthId on save and compared in
	 * isChanged.
	 */
	private String myWorth;
	private Button ok_bt;
	private Context context;
	/**
	 * Customer id from the intent; it is sent as clientid on load and save, and as cid on delete.
	 */
	private String clientid;
	/**
	 * Parsed load reply; it stays null until the first load succeeds.
	 */
	private NewCustomerInfomationInfo detail_info;
	private CustomerInformationXingGeAdapter xingge_adapter;
	private CustomerInformationXinXiAdapter xinxi_adapter;
	private CustomerInformationMuDiAdapter mudi_adapter;
	/**
	 * Shows the stored booktime, and later the picked time as "yyyy-MM-dd HH:mm", which is the
	 * pattern saveReset parses.
	 */
	private TextView time_txt;

	private WheelView wv_year;

	private WheelView wv_month;

	private WheelView wv_day;

	private WheelView wv_hour;

	private WheelView wv_minute;
	private RadioGroup gender_group;
	/**
	 * Gender id sent as sexId. The radio listener sets "1" or "2"; "0" stays until a radio is
	 * checked.
	 */
	private String SexId = "0";
	private RadioGroup worth_group;
	private MyGridView mudi_grid;
	private MyGridView xinxi_grid;
	private ImageView img_delete;
	/**
	 * Read from the intent; when true, the delete icon is made visible.
	 */
	private boolean isDelete;
	/**
	 * Picks the endpoint for both load and save: XX_CUSTOMER_INFORMATION when true,
	 * PERSON_CUSTOMER otherwise.
	 */
	private boolean isXx = false;

	@Override
	protected void initViews() {
		setTopBarTextColor();
		topbar_left_bt = (ImageView) findViewById(R.id.topbar_left_bt);
		xingge_grid = (MyGridView) findViewById(R.id.xingge_grid);
		xinxi_grid = (MyGridView) findViewById(R.id.xinxi_grid);
		mudi_grid = (MyGridView) findViewById(R.id.mudi_grid);
		xingbiao_grid = (MyGridView) findViewById(R.id.xingbiao_grid);
		name_edit = (EditText) findViewById(R.id.name_edit);
		phone_edit = (EditText) findViewById(R.id.phone_edit);
		age_edit = (EditText) findViewById(R.id.age_edit);
		qq_edit = (EditText) findViewById(R.id.qq_edit);
		email_edit = (EditText) findViewById(R.id.email_edit);
		gender_nan = (RadioButton) findViewById(R.id.gender_nan);
		gender_nv = (RadioButton) findViewById(R.id.gender_nv);
		worth_group = (RadioGroup) findViewById(R.id.worth_group);
		ok_bt = (Button) findViewById(R.id.ok_bt);
		time_txt = (TextView) findViewById(R.id.time_txt);
		gender_group = (RadioGroup) findViewById(R.id.gender_group);
		img_delete = (ImageView) findViewById(R.id.img_delete);
	}

	@Override
	protected void initData() {
		// The application context is kept for toasts, adapters and preferences, while the pop-up
		// and the dialog use the activity itself.
		this.context = getApplicationContext();
		clientid = getIntent().getStringExtra("clientid");
		isDelete = getIntent().getBooleanExtra("isDelete", false);
		// Falls back to the field's own value, false, when the extra is missing.
		isXx = getIntent().getBooleanExtra("isXx",isXx);
		if(isDelete){
			img_delete.setVisibility(View.VISIBLE);
		}
		// The phone number is shown but cannot be edited by the user, so save sends back the value
		// loaded into it.
		phone_edit.setEnabled(false);
		loadList();
	}
	/**
	 * Posts uid and clientid as one JSON string under the form key "data" to the endpoint chosen
	 * by isXx. A reply is forwarded to handler as message 1, and a failure goes to baseHandler.
	 */
	private void loadList() {
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		JSONObject data = new JSONObject();
		// uid is read from the "user_id" preference on each request.
		data.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		data.put("clientid", clientid);
		String url = null;
		if(isXx){
			url = Protocol.XX_CUSTOMER_INFORMATION;
		}else{
			url = Protocol.PERSON_CUSTOMER;
		}
		map.put("data", data.toString());
		okHttp.doPost(url, map, new OkHttpManager.MyCallBack() {

			@Override
			public void onSuccess(String json) {
				// The reply text travels in the message bundle under "data".
				Message msg = new Message();
				msg.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("data", json);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String e, String code) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", code);
				bundle.putString("code", e);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}

		});

	}
	/**
	 * Main-thread dispatcher for the replies. It first hides the progress dialog; then 1 fills the
	 * form, 2 reports a save and closes with result 2, and 3 reports a delete and closes with
	 * result 1.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressDialog!=null&&progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Only message 1 uses the reply text; 2 and 3 ignore it.
			String json = msg.getData().getString("data");
			switch (msg.what) {
			case 1:// 列表
				doSucessLoad(json);
				break;
			case 2:
				CommonUtil.sendToast(context, "客户资料修改完成");
				// Dismisses the dialog again after the check above, then sets result 2 so the
				// caller can tell a save from a delete.
				progressDialog.dismiss();
				setResult(2);
				back();
				break;
			case 3:
				CommonUtil.sendToast(context, "删除成功");
				setResult(1);
				back();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Shows the text as a toast and hides the progress dialog.
	 */
	private void doFailedLoad(String msg) {
		CommonUtil.sendToast(context, msg);
		progressDialog.dismiss();
	}

	/**
	 * Returns whether any field differs from detail_info. A text field with a stored value must
	 * equal it; without one, it must stay empty, and the time label must stay "预约时间". Any
	 * exception, such as a null detail_info or adapter, yields false.
	 */
	private boolean isChanged() {
		try {
			boolean b = false;
			if (StringUtils.isNotEmpty(detail_info.getRealname())) {
				if (!name_edit.getText().toString()
						.equals(detail_info.getRealname())) {
					b = true;
				}
			} else {
				if (!name_edit.getText().toString().equals("")) {
					b = true;
				}
			}
			if (StringUtils.isNotEmpty(detail_info.getBooktime())) {
				if (!time_txt.getText().toString()
						.equals(detail_info.getBooktime())) {
					b = true;
				}
			} else {
				if (!time_txt.getText().toString().equals("预约时间")) {
					b = true;
				}
			}
			if (StringUtils.isNotEmpty(detail_info.getMobilephone())) {
				if (!phone_edit.getText().toString()
						.equals(detail_info.getMobilephone())) {
					b = true;
				}
			} else {
				if (!phone_edit.getText().toString().equals("")) {
					b = true;
				}
			}
			if (StringUtils.isNotEmpty(detail_info.getYear())) {
				if (!age_edit.getText().toString().equals(detail_info.getYear())) {
					b = true;
				}
			} else {
				if (!age_edit.getText().toString().equals("")) {
					b = true;
				}
			}
			// Gender is compared only once SexId is non-empty.
			if (StringUtils.isNotEmpty(SexId)) {
				if (!SexId.equals(detail_info.getSexId())) {
					b = true;
				}
			}
			// Selected ids are joined with commas in the map's iteration order (keys 3 and 7 give
			// "3,7") and compared as text. The same ids in another order therefore count as a
			// change, and nothing is compared when no id is selected.
			if (xingge_adapter.getProvideIdMap().size() > 0) {
				StringBuffer fromtype = new StringBuffer();
				Map<String, String> map = xingge_adapter.getProvideIdMap();
				Iterator<String> it = map.keySet().iterator();
				int index = 0;
				while (it.hasNext()) {
					String s = it.next();
					if (index != map.size() - 1) {
						s += ",";
					}
					fromtype.append(s);
					index++;
				}
				if (!fromtype.toString().equals(detail_info.getCharacterId())) {
					b = true;
				}
			}

			if (xinxi_adapter.getProvideIdMap().size() > 0) {
				StringBuffer fromtype = new StringBuffer();
				Map<String, String> map = xinxi_adapter.getProvideIdMap();
				Iterator<String> it = map.keySet().iterator();
				int index = 0;
				while (it.hasNext()) {
					String s = it.next();
					if (index != map.size() - 1) {
						s += ",";
					}
					fromtype.append(s);
					index++;
				}
				if (!fromtype.toString().equals(detail_info.getStandWayId())) {
					b = true;
				}
			}

			if (mudi_adapter.getProvideIdMap().size() > 0) {
				StringBuffer fromtype = new StringBuffer();
				Map<String, String> map = mudi_adapter.getProvideIdMap();
				Iterator<String> it = map.keySet().iterator();
				int index = 0;
				while (it.hasNext()) {
					String s = it.next();
					if (index != map.size() - 1) {
						s += ",";
					}
					fromtype.append(s);
					index++;
				}
				if (!fromtype.toString().equals(detail_info.getReasonsId())) {
					b = true;
				}
			}

			// Email, QQ and worth are compared directly, so a null stored email or QQ counts as
			// changed against any text.
			if (!email_edit.getText().toString().equals(detail_info.getEmail())) {
				b = true;
			}
			if (!qq_edit.getText().toString().equals(detail_info.getQqNum())) {
				b = true;
			}
			if (!myWorth.equals(detail_info.getClientworthId())) {
				b = true;
			}
			return b;
		} catch (Exception e) {
			System.out.println("e>>" + e);
			return false;
		}
	}

	/**
	 * Fills the form from a load reply. setXingGe and setXinxi must run first, because they create
	 * the adapters that the setChecked calls below use.
	 */
	private void doSucessLoad(String json) {
		detail_info = JSON.parseObject(json, NewCustomerInfomationInfo.class);
		myWorth = detail_info.getClientworthId();
		setXingGe(json);
		setXinxi(json);
		// The purpose grid gets an adapter only when the reply has reasons; otherwise mudi_adapter
		// stays null.
		if (detail_info.getReasons() != null) {
			mudi_adapter = new CustomerInformationMuDiAdapter(context,
					detail_info.getReasons());
			mudi_grid.setAdapter(mudi_adapter);
		}
		xingAdapter = new CustomerInformationXingAdapter(context,
				detail_info.getFollow());
		xingbiao_grid.setAdapter(xingAdapter);

		if (StringUtils.isNotEmpty(detail_info.getBooktime())) {
			time_txt.setText(detail_info.getBooktime());
		}
		if (StringUtils.isNotEmpty(detail_info.getRealname())) {
			name_edit.setText(detail_info.getRealname());
		}
		if (StringUtils.isNotEmpty(detail_info.getMobilephone())) {
			phone_edit.setText(detail_info.getMobilephone());
		}
		if (StringUtils.isNotEmpty(detail_info.getYear())) {
			age_edit.setText(detail_info.getYear());
		}
		if (StringUtils.isNotEmpty(detail_info.getEmail())) {
			email_edit.setText(detail_info.getEmail());
		}
		if (StringUtils.isNotEmpty(detail_info.getQqNum())) {
			qq_edit.setText(detail_info.getQqNum());
		}
		// Only "1" and "2" check a radio; any other value leaves both unchecked.
		if (StringUtils.isNotEmpty(detail_info.getSexId())) {
			if (detail_info.getSexId().equals("1")) {
				gender_nan.setChecked(true);
			} else if (detail_info.getSexId().equals("2")) {
				gender_nv.setChecked(true);
			}
		}
		// A stored "0" means nothing was chosen. Otherwise "3,7" splits into "3" and "7", and
		// those items are ticked.
		if (StringUtils.isNotEmpty(detail_info.getCharacterId())
				&& !detail_info.getCharacterId().equals("0")) {
			String[] s = detail_info.getCharacterId().split(",");
			xingge_adapter.setChecked(s);
			xingge_adapter.notifyDataSetChanged();
		}
		if (StringUtils.isNotEmpty(detail_info.getStandWayId())
				&& !detail_info.getStandWayId().equals("0")) {
			String[] s = detail_info.getStandWayId().split(",");
			xinxi_adapter.setChecked(s);
			xinxi_adapter.notifyDataSetChanged();
		}
		if (StringUtils.isNotEmpty(detail_info.getReasonsId())
				&& !detail_info.getReasonsId().equals("0")) {
			String[] s = detail_info.getReasonsId().split(",");
			mudi_adapter.setChecked(s);
			mudi_adapter.notifyDataSetChanged();
		}
		progressDialog.dismiss();
	}

	/**
	 * Reads the "standWay" member as text, parses that text again as a JSON object, and turns each
	 * key and value into one item. Keys are sorted by number, so "10" and "2" become "2", "10"
	 * instead of text order. On a JSON error the grid gets no adapter.
	 */
	private void setXinxi(String json) {
		try {
			org.json.JSONObject content = new org.json.JSONObject(json);
			String charactorListStr = content.getString("standWay");
			list_xinxi = new ArrayList<CustomerInformationXinXi>();
			org.json.JSONObject jsonSubObj = new org.json.JSONObject(
					charactorListStr);
			Iterator<?> keys = jsonSubObj.keys();
			while (keys.hasNext()) {
				String key = keys.next().toString();
				CustomerInformationXinXi xingGe = new CustomerInformationXinXi();
				xingGe.setKey(key);
				xingGe.setContent(jsonSubObj.getString(key));
				list_xinxi.add(xingGe);
			}
			Comparator comp = new SortComparator2();
			Collections.sort(list_xinxi, comp);
			xinxi_adapter = new CustomerInformationXinXiAdapter(context,
					list_xinxi);
			xinxi_grid.setAdapter(xinxi_adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Orders personality items by their key parsed as an int, so keys must be numeric strings or
	 * parseInt throws.
	 */
	public


	class SortComparator implements Comparator {
		public int compare(Object arg0, Object arg1) {
			CustomerInformationXingGe e0 = (CustomerInformationXingGe) arg0;
			CustomerInformationXingGe e1 = (CustomerInformationXingGe) arg1;
			return Integer.parseInt(e0.key)-Integer.parseInt(e1.key);
		}
    }
	/**
	 * Uses the same numeric key order as SortComparator, for the info items.
	 */
	public


	class SortComparator2 implements Comparator {
		public int compare(Object arg0, Object arg1) {
			CustomerInformationXinXi e0 = (CustomerInformationXinXi) arg0;
			CustomerInformationXinXi e1 = (CustomerInformationXinXi) arg1;
			return Integer.parseInt(e0.key)-Integer.parseInt(e1.key);
		}
    }

	/**
	 * Follow-up adapter, set by doSucessLoad. saveReset returns at once while it is null, so
	 * saving before a load does nothing.
	 */
	CustomerInformationXingAdapter xingAdapter;
	/**
	 * Same parse as setXinxi, but for the "character" member, and it builds the personality grid.
	 */
	private void setXingGe(String json) {
		try {
			org.json.JSONObject content = new org.json.JSONObject(json);
			String charactorListStr = content.getString("character");
			list_xingge = new ArrayList<CustomerInformationXingGe>();
			org.json.JSONObject jsonSubObj = new org.json.JSONObject(
					charactorListStr);
			Iterator<?> keys = jsonSubObj.keys();
			while (keys.hasNext()) {
				String key = keys.next().toString();
				CustomerInformationXingGe xingGe = new CustomerInformationXingGe();
				xingGe.setKey(key);
				xingGe.setContent(jsonSubObj.getString(key));
				list_xingge.add(xingGe);
			}
			Comparator comp = new SortComparator();
			Collections.sort(list_xingge, comp);
			xingge_adapter = new CustomerInformationXingGeAdapter(context,
					list_xingge);
			xingge_grid.setAdapter(xingge_adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches the whole string: a local part of letters, digits, '_', '-' and '.', then '@', then
	 * either dotted name labels or a bracketed three-octet prefix, and a final part of 2 to 4
	 * letters or 1 to 3 digits with an optional ']'. A final label of five letters fails.
	 */
	public boolean isEmail(String email) {
		String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(email);
		return m.matches();
	}


	private View.OnClickListener okClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// An empty email skips the check; a non-empty one must pass isEmail, or nothing is
			// sent and only a toast appears.
			if (StringUtils.isNotEmpty(email_edit.getText().toString())) {
				if (!isEmail(email_edit.getText().toString())) {
					CommonUtil.sendToast(context, "邮箱格式错误");
				} else {
					saveReset();
				}
			} else {
				saveReset();
			}

		}
	};

	/**
	 * Posts the edited record to the endpoint chosen by isXx, marked with onSubmit "Yes", which
	 * the load request does not carry. Grid id lists are sent only when something is selected, so
	 * an empty selection leaves the key out. On success, message 2 closes the screen.
	 */
	private void saveReset() {
		if (xingAdapter == null) {
			return;
		}
		String follow = xingAdapter.getFollow();
		
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		JSONObject data = new JSONObject();
		String uid = SharedPreferencesUtil.getSetting(context, "user_id");
		data.put("follow", follow);
		data.put("uid", uid);
		data.put("clientid", clientid);
		data.put("onSubmit", "Yes");
		data.put("sexId", SexId);
		// Keys are joined with commas, so {3, 7} becomes "3,7"; the StringBuffer itself is put
		// into the JSON object.
		if (xingge_adapter.getProvideIdMap().size() > 0) {
			StringBuffer fromtype = new StringBuffer();
			Map<String, String> ii = xingge_adapter.getProvideIdMap();
			Iterator<String> iter = ii.keySet().iterator();
			int index = 0;
			while (iter.hasNext()) {
				String key = iter.next();
				if (index != ii.size() - 1) {
					key = key + ",";
				}
				fromtype.append(key);
				index++;
			}
			data.put("characterId", fromtype);
		}
		if (xinxi_adapter.getProvideIdMap().size() > 0) {
			StringBuffer fromtype = new StringBuffer();
			Map<String, String> ii = xinxi_adapter.getProvideIdMap();
			Iterator<String> iter = ii.keySet().iterator();
			int index = 0;
			while (iter.hasNext()) {
				String key = iter.next();
				if (index != ii.size() - 1) {
					key = key + ",";
				}
				fromtype.append(key);
				index++;
			}
			data.put("standWayId", fromtype);
		}
		// The purpose grid may have no adapter, so it is checked for null first.
		if (mudi_adapter != null && mudi_adapter.getProvideIdMap().size() > 0) {
			StringBuffer fromtype = new StringBuffer();
			Map<String, String> ii = mudi_adapter.getProvideIdMap();
			Iterator<String> iter = ii.keySet().iterator();
			int index = 0;
			while (iter.hasNext()) {
				String key = iter.next();
				if (index != ii.size() - 1) {
					key = key + ",";
				}
				fromtype.append(key);
				index++;
			}
			data.put("reasonsId", fromtype);
		}
		data.put("clientworthId", myWorth);
		data.put("realname", name_edit.getText().toString());
		data.put("mobilephone", phone_edit.getText().toString());
		data.put("email", email_edit.getText().toString());
		data.put("qqNum", qq_edit.getText().toString());
		data.put("year", age_edit.getText().toString());
		// booktime is sent only when the label text differs from "预约".
		if (!time_txt.getText().toString().equals("预约")) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");// 格式化时间
			long millionSeconds = 0;
			try {
				if (!time_txt.getText().toString().equals("")) {
					// The label is parsed with the same pattern the picker writes. The last three
					// digits of the millisecond count are then cut to give seconds: 1700000000000
					// becomes "1700000000". A parse failure leaves booktime out.
					millionSeconds = simpleDateFormat.parse(
							time_txt.getText().toString()).getTime();
				}
				String time = millionSeconds + "";
				time = time.substring(0, time.length() - 3);
				data.put("booktime", time);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		String url = null;
		if(isXx){
			url  = Protocol.XX_CUSTOMER_INFORMATION;
		}else{
			url  = Protocol.PERSON_CUSTOMER;
		}
		map.put("data", data.toString());
		okHttp.doPost(url, map, new OkHttpManager.MyCallBack() {

			@Override
			public void onSuccess(String json) {
				Message msg = new Message();
				msg.what = 2;
				Bundle b = new Bundle();
				b.putString("data", json);
				msg.setData(b);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String e, String code) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", code);
				bundle.putString("code", e);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);

			}
		});
	}

	
	private View.OnClickListener selectTimeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each click builds a new window that is not yet showing, so the show branch is the
			// one taken.
			PopupWindow pw = popTimeInit(time_txt);
			if (pw.isShowing()) {
				pw.dismiss();
			} else {
				pw.showAtLocation(v, Gravity.CENTER, 0, 0);
			}
		}
	};

	/**
	 * Builds, but does not show, a time picker whose five wheels start at the current year, month,
	 * day, hour and minute. The year wheel lists the current year and the next 29. The month and
	 * year listeners keep the day wheel's length in step, and OK writes the choice into the given
	 * label and closes the window.
	 */
	public PopupWindow popTimeInit(final TextView time_txt) {
		// 加载popupWindow的布局文件
		final View contentView = LayoutInflater.from(this).inflate(
				R.layout.date_item, null);
		
		int now_year = Calendar.getInstance().get(Calendar.YEAR);
		String[] years = new String[30];
		years[0] = now_year + "";
		for (int i = 1; i < years.length; i++) {
			now_year++;
			years[i] = now_year + "";
		}
		// years[0] is the current year, so this search ends with leftIndex 0.
		String year = Calendar.getInstance().get(Calendar.YEAR) + "";
		int leftIndex = 0;
		for (int i = 0; i < years.length; i++) {
			if (year.equals(years[i])) {
				leftIndex = i;
			}
		}
		// --获取月份
		String[] months = new String[12];
		// Month labels are zero-padded, "01" to "12", so they match monthStr below and parse with
		// "MM".
		for (int i = 0; i < months.length; i++) {
			if (i < 9)
				months[i] = "0" + (i + 1);
			else
				months[i] = (i + 1) + "";
		}
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		String monthStr = month + "";
		if (month < 10) {
			monthStr = "0" + month;
		}
		int month_index = 0;
		for (int i = 0; i < months.length; i++) {
			if (monthStr.equals(months[i])) {
				month_index = i;
			}
		}
		// ---获取日期
		String[] days = new String[calDayByYearAndMonth(year, monthStr)];
		// The day wheel starts with the current month's real length. The month and year listeners
		// below replace it with the selected month's real length.
		for (int i = 0; i < days.length; i++) {
			// i < 9 pads the first nine days: i = 8 gives "09" and i = 9 gives "10".
			if (i < 9)
				days[i] = "0" + (i + 1);
			else
				days[i] = (i + 1) + "";
		}
		String day = Calendar.getInstance().get(Calendar.DATE) + "";
		if (day.length() < 2) {
			day = "0" + day;
		}
		int day_index = 0;
		for (int i = 0; i < days.length; i++) {
			if (day.equals(days[i])) {
				day_index = i;
			}
		}
		// ---获取时间
		String[] hour = new String[24];
		// Hours and minutes start at 0, so the label is the index itself and i < 10 pads it: "00"
		// to "23", and "00" to "59".
		for (int i = 0; i < hour.length; i++) {
			if (i < 10)
				hour[i] = "0" + i;
			else
				hour[i] = i + "";
		}
		String hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + "";
		if (hours.length() < 2) {
			hours = "0" + hours;
		}
		int hour_index = 0;
		for (int i = 0; i < hour.length; i++) {
			if (hours.equals(hour[i])) {
				hour_index = i;
			}
		}
		// -----获取分钟
		String[] minute = new String[60];
		for (int i = 0; i < minute.length; i++) {
			if (i < 10)
				minute[i] = "0" + i;
			else
				minute[i] = i + "";
		}
		String minutes = Calendar.getInstance().get(Calendar.MINUTE) + "";
		if (minutes.length() < 2) {
			minutes = "0" + minutes;
		}
		int minute_index = 0;
		for (int i = 0; i < minute.length; i++) {
			if (minutes.equals(minute[i])) {
				minute_index = i;
			}
		}

		wv_year = (WheelView) contentView.findViewById(R.id.wv_year);
		Display display = getWindowManager().getDefaultDisplay();
		// Each of the five columns gets an equal share after five label widths of 20 dp are
		// reserved. For example, a 1080 px screen with 60 px labels gives 156, so the year wheel
		// is 196 and the others 146.
		int width = (display.getWidth() - dip2px(this, 20) * 5) / 5;
		wv_year.setLayoutParams(new LinearLayout.LayoutParams(width + 40,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		wv_year.setOffset(1);
		wv_year.setSeletion(leftIndex);
		wv_year.setItems(Arrays.asList(years));
		wv_year.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				// Changing the year recomputes the day count with the month currently shown, so
				// February follows leap years.
				refreshDays(item, wv_month.getSeletedItem() + "");
			}
		});

		int w = display.getWidth();
		// The window is three quarters of the screen wide.
		final PopupWindow pop_time = new PopupWindow(contentView, w * 3 / 4,
				LinearLayout.LayoutParams.WRAP_CONTENT, false);
		// A background drawable, together with outside-touchable and focusable, lets a touch
		// outside the window or the back key dismiss it.
		pop_time.setBackgroundDrawable(new BitmapDrawable());
		pop_time.setOutsideTouchable(true);
		pop_time.setFocusable(true);

		wv_month = (WheelView) contentView.findViewById(R.id.wv_month);
		wv_month.setLayoutParams(new LinearLayout.LayoutParams(width - 10,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		wv_month.setOffset(1);
		wv_month.setSeletion(month_index);
		wv_month.setItems(Arrays.asList(months));
		wv_month
				.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
					@Override
					public void onSelected(int selectedIndex, String item) {
						// The day count uses the year wheel's selection. For example, "02"
						// gives 29 in a leap year and 28 otherwise.
						refreshDays(wv_year.getSeletedItem() + "", item);
					}
				});

		wv_day = (WheelView) contentView.findViewById(R.id.wv_day);
		wv_day.setLayoutParams(new LinearLayout.LayoutParams(width - 10,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		wv_day.setOffset(1);
		wv_day.setSeletion(day_index);
		wv_day.setItems(Arrays.asList(days));

		wv_hour = (WheelView) contentView.findViewById(R.id.wv_hour);
		wv_hour.setLayoutParams(new LinearLayout.LayoutParams(width - 10,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		wv_hour.setOffset(1);
		wv_hour.setSeletion(hour_index);
		wv_hour.setItems(Arrays.asList(hour));

		wv_minute = (WheelView) contentView.findViewById(R.id.wv_minute);
		wv_minute.setLayoutParams(new LinearLayout.LayoutParams(width - 10,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		wv_minute.setOffset(1);
		wv_minute.setSeletion(minute_index);
		wv_minute.setItems(Arrays.asList(minute));

		// 设置控件监听，让popupWindow消失
		Button btn_OK = (Button) contentView.findViewById(R.id.btn_OK);
		btn_OK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The wheel labels are already zero-padded, so the text matches the "yyyy-MM-dd
				// HH:mm" pattern that saveReset parses.
				String s  =  wv_year.getSeletedItem() + "-" + wv_month.getSeletedItem() + "-"
				+ wv_day.getSeletedItem() + " "
				+ wv_hour.getSeletedItem() + ":"
				+ wv_minute.getSeletedItem() ;
				time_txt.setText(s);
				pop_time.dismiss();
			}
		});

		// Unit labels are 20 dp wide and two pixels shorter than a wheel row.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(dip2px(this, 20),
				wv_year.itemHeight-2);
		TextView tv_year = (TextView) contentView.findViewById(R.id.tv_year);
		TextView tv_month = (TextView) contentView.findViewById(R.id.tv_month);
		TextView tv_day = (TextView) contentView.findViewById(R.id.tv_day);
		TextView tv_hour = (TextView) contentView.findViewById(R.id.tv_hour);
		TextView tv_minute = (TextView) contentView
				.findViewById(R.id.tv_minute);
		tv_year.setLayoutParams(ll);
		tv_month.setLayoutParams(ll);
		tv_day.setLayoutParams(ll);
		tv_hour.setLayoutParams(ll);
		tv_minute.setLayoutParams(ll);
		return pop_time;
	}
	/**
	 * Refills the day wheel with "01" up to the month's last day. Old day views are cleared and the
	 * wheel is scrolled to the top, so items from the previous month do not linger.
	 */
	private void refreshDays(String year, String month) {
		// For example, month "04" gives 30 items, "01" to "30".
		String[] days = new String[calDayByYearAndMonth(year, month)];
		for (int i = 0; i < days.length; i++) {
			if (i < 9)
				days[i] = "0" + (i + 1);
			else
				days[i] = (i + 1) + "";
		}
		wv_day.views.removeAllViews();
		wv_day.setOffset(1);
		wv_day.scrollTo(0, 0);
		wv_day.setItems(Arrays.asList(days));
	}

	/**
	 * Parses "year/month" as the first of that month and returns that month's length, such as 30
	 * for "04" and 29 for a leap-year "02". If parsing fails, the calendar keeps the current time,
	 * so the current month's length is returned.
	 */
	public int calDayByYearAndMonth(String year, String month) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM");
		Calendar a = Calendar.getInstance();
		try {
			a.setTime(format.parse(year + "/" + month));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return a.getActualMaximum(Calendar.DATE);
	}
	/**
	 * Any checked id other than the male button maps to "2".
	 */
	private RadioGroup.OnCheckedChangeListener genderCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == gender_nan.getId()) {
				SexId = "1";
			} else {
				SexId = "2";
			}
		}
	};
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			back();
		}
	};

	/**
	 * Confirming the dialog deletes the customer; cancelling does nothing.
	 */
	private View.OnClickListener deleteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			new DeleteCustomerDialog(CustomerInformationActivity.this,"您确定删除该客户？\n删除后您可以在无效客户中查看。", new DeleteCustomerDialog.OnClickListener() {
				@Override
				public void onConfirm() {
					deleteCustomer(clientid);
				}

				@Override
				public void onCancel() {}
			}).show();
		}
	};

	/**
	 * Posts uid and the id under "cid" to DELETE_CUSTOMER. Success sends message 3, which closes
	 * the screen with result 1; failure goes to baseHandler.
	 */
	private void deleteCustomer(String cid){
		showProgressDialog();

		Map<String, String> map = new HashMap<String, String>();
		JSONObject data = new JSONObject();
		data.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		data.put("cid", cid);
		map.put("data", data.toString());
		okHttp.doPost(Protocol.DELETE_CUSTOMER, map, new OkHttpManager.MyCallBack() {
			@Override
			public void onSuccess(String json) {
				Message msg = new Message();
				msg.what = 3;
				Bundle bundle = new Bundle();
				bundle.putString("data", json);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String e, String code) {
				Message msg = new Message();
				msg.what = -1;
				Bundle bundle = new Bundle();
				bundle.putString("message", code);
				bundle.putString("code", e);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * Wires the back, save, time, gender and delete handlers; save and time rely on fields set by
	 * initViews and by the load.
	 */
	@Override
	protected void addListeners() {
		topbar_left_bt.setOnClickListener(backClickListener);
		ok_bt.setOnClickListener(okClickListener);
		time_txt.setOnClickListener(selectTimeClickListener);
		gender_group.setOnCheckedChangeListener(genderCheckedChangeListener);
		img_delete.setOnClickListener(deleteClickListener);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_cloud_customer_information;
	}
}
