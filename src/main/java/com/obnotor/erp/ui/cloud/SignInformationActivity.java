/*
 * Collects the details needed to sign an order and posts them to the server as one JSON string in
 * a "data" form field. The details are the buyer's ID number, contract number, down payment, loan,
 * payment records, co-owner phone numbers, signing date and a set of ticked discount policies.
 * Intent extras seed the listing price, unit price, area and customer, and setInformation fills
 * the screen, proposing 30% of the price as the down payment and the rest as the loan. loadDetail
 * fetches the policy lists, which arrive through handler as message 2 and are stored by fillData.
 * The bottom sheet opened by shouPolicy lets the user tick either general or special policies, and
 * zhekouPrices turns the ticked set into a discount in yuan that refreshInformation and
 * shoufuWatcher subtract from the listing price. The OK button validates the form and calls
 * AddPost, whose success reaches handler as message 1 and shows a dialog that closes the screen
 * with result 1.
 */
package com.obnotor.erp.ui.cloud;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.OrderFuKuanAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.FavouredPolicy;
import com.obnotor.erp.bean.OrderDetailInfo;
import com.obnotor.erp.bean.OrderFuKuanInfo;
import com.obnotor.erp.dialog.AddFuKuanDialog;
import com.obnotor.erp.dialog.DoDialog;
import com.obnotor.erp.dialog.EditTextDialog;
import com.obnotor.erp.dialog.SignTimeDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.MyListView;
import com.obnotor.erp.widget.listener.FuKuanDeleteListener;
import com.obnotor.erp.widget.listener.SignDiscountListener;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignInformationActivity extends BaseActivity {
	private LinearLayout			topbar_left_bt;
	private TextView				fangyuan_name, guapai_price, guapai_danjia, chengjiao_price, customer_phone, customer_name, gongyou_txt, sign_time, policyCount, fangyuan_price;
	private View					fukuan_view;
	private Button					ok_bt;
	private EditText				edit_shoufu, edit_daikuan, edit_idcard, edit_wangqian, edit_remark;
	private ImageView				gongyou_add, fukuan_add;
	private MyListView				fukuan_list;
	private LinearLayout			sign_time_layout;
	private OrderFuKuanAdapter		adapter;
	private DoDialog				doDialog;
	private Context					context;
	/**
	 * OrderId, mph, GpPrice and GpDanJia come from Intent extras in initData, and SignTime stays
	 * null until the date dialog sets it. GpPrice must be a whole-number string, because
	 * refreshInformation, shoufuWatcher and zhekouPrices parse it with Integer.parseInt while
	 * setInformation uses Double.parseDouble.
	 */
	private String					OrderId, mph, GpPrice, SignTime, GpDanJia;
	/**
	 * Payment records shown by fukuan_list through adapter. getPay serializes them, and the OK
	 * button refuses to submit while the list is empty.
	 */
	private List<OrderFuKuanInfo>	list_info;
	/**
	 * Co-owner phone numbers in the order they were entered, serialized by getTogether.
	 */
	private List<String>			list_phone;
	private Double					DealPrice, DealDanPrice, mFinalPrice, Mprice;
	private List<OrderDetailInfo.SignDiscountBean>	signInfo;
	private AlertDialog				alertDialog;
    private AlertDialog.Builder		builder;
	/**
	 * Floor area from the intent, as a string. zhekouPrices multiplies each per-square-meter
	 * policy price by this value.
	 */
	private String					Area;

	//通用优惠专用
	private TextView tytv,tptv,pricetv,pricecount;
	/**
	 * pilicysLv is the list inside the bottom sheet, and its adapter is swapped between the
	 * general and special policy lists. youhuilist is on the main screen and shows only the ticked
	 * policies.
	 */
	private ListView pilicysLv, youhuilist;
	private Dialog bottomDialog;
	private pilicysAdapter pilicysAdapter;
	private unlikepolicysAdapter unlikepolicysAdapter;
	/**
	 * Every general policy received from the server. The selected list below holds references to
	 * the ticked items, so removing an item from it relies on the item being the same object.
	 */
	private List<FavouredPolicy.policy>policyInfo;
	private List<FavouredPolicy.policy>selecePolicyInfo;
	/**
	 * Special policies and their ticked subset. RefreshPolicySelete and RefreshUnlikepolicySelete
	 * each clear the other kind's selection, so ticking through the sheet leaves at most one kind
	 * selected.
	 */
	private List<FavouredPolicy.unlikepolicys>unlikepolicysInfo,seleceUnlikepolicysInfo;
	/**
	 * Active tab of the sheet: tongyongTag 1 means general policies (the default) and tepiTag 1
	 * means special ones. zhekouPrices, getPricePid and loadList all read these flags.
	 */
	private int tongyongTag=1,tepiTag=0;
	private ImageView cancle_img;
	private TextView surebtn;
	private youhuiApdpter youhuiApdpter;
	private tepiYouhuiApdpter tepiYouhuiApdpter;
	private String priceTotal;
	/**
	 * Stays null until fillData runs, and shouPolicy returns without opening the sheet before
	 * then.
	 */
	private FavouredPolicy favouredPolicy;
	private String unlikecount,policycount;
	private String userMobile,userName;
	private String real_price;
	/**
	 * Receives the row position from OrderFuKuanAdapter. Once the last record is removed it hides
	 * the header and the list, which addFuKuanClickListener shows again when a record is added.
	 */
	private FuKuanDeleteListener deleteListener = new FuKuanDeleteListener() {

		@Override
		public void delete(int position) {
			list_info.remove(position);
			adapter.notifyDataSetChanged();

			if (list_info.size() == 0) {
				fukuan_view.setVisibility(View.GONE);
				fukuan_list.setVisibility(View.GONE);
			}
		}
	};

	private SignDiscountListener signDiscountListener = new SignDiscountListener() {

		@Override
		public void Add(String price, String type) {
			if (type.equals("1")) {
				DealPrice = DealPrice - Double.parseDouble(price);
			} else if (type.equals("2")) {
				DealPrice = DealPrice - Double.parseDouble(price) * Double.parseDouble(Area);
			} else {
				DealPrice = DealPrice * (Double.parseDouble(price) / 10.0);
			}
			jiSuan();
		}

		@Override
		public void Remove(String price, String type) {
			if (type.equals("1")) {
				DealPrice = DealPrice + Double.parseDouble(price);
			} else if (type.equals("2")) {
				DealPrice = DealPrice + Double.parseDouble(price) * Double.parseDouble(Area);
			} else {
				DealPrice = DealPrice / (Double.parseDouble(price) / 10.0);
			}
			jiSuan();
		}
	};

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_cloud_sign_information;
	}

	@Override
	protected void initViews() {
		this.topbar_left_bt = (LinearLayout)findViewById(R.id.topbar_left_bt);
		this.fangyuan_name = (TextView)findViewById(R.id.fangyuan_name);
		this.guapai_price = (TextView)findViewById(R.id.guapai_price);
		this.guapai_danjia = (TextView)findViewById(R.id.guapai_danjia);
		this.ok_bt = (Button)findViewById(R.id.ok_bt);
		this.edit_shoufu = (EditText)findViewById(R.id.edit_shoufu);
		this.edit_daikuan = (EditText)findViewById(R.id.edit_daikuan);
		this.chengjiao_price = (TextView)findViewById(R.id.chengjiao_price);
		this.customer_phone = (TextView)findViewById(R.id.customer_phone);
		this.customer_name = (TextView)findViewById(R.id.customer_name);
		this.gongyou_add = (ImageView)findViewById(R.id.gongyou_add);
		this.gongyou_txt = (TextView)findViewById(R.id.gongyou_txt);
		this.sign_time_layout = (LinearLayout)findViewById(R.id.sign_time_layout);
		this.sign_time = (TextView)findViewById(R.id.sign_time);
		this.edit_idcard = (EditText)findViewById(R.id.edit_idcard);
		this.edit_wangqian = (EditText)findViewById(R.id.edit_wangqian);
		this.edit_remark = (EditText)findViewById(R.id.edit_remark);
		this.fukuan_add = (ImageView)findViewById(R.id.fukuan_add);
		this.fukuan_list = (MyListView)findViewById(R.id.fukuan_list);
		this.fukuan_view = findViewById(R.id.fukuan_view);
		this.policyCount=(TextView)findViewById(R.id.policy_count);
		this.fangyuan_price=(TextView)findViewById(R.id.fangyuan_price);
		this.youhuilist=(ListView)findViewById(R.id.youhui_list);
	}

	@Override
	protected void initData() {
		// The application context is used for toasts and for inflating list rows in every adapter
		// here.
		this.context = getApplicationContext();
		this.Mprice = 0.0;
		this.OrderId = getIntent().getStringExtra("OrderId");
		this.mph = getIntent().getStringExtra("mph");
		this.GpPrice = getIntent().getStringExtra("GpPrice");
		this.GpDanJia = getIntent().getStringExtra("GpDanJia");
		this.signInfo=(List<OrderDetailInfo.SignDiscountBean>)getIntent().getSerializableExtra("signInfo");
		this.userMobile=getIntent().getStringExtra("userMobile");
		this.userName=getIntent().getStringExtra("userName");
		this.Area=getIntent().getStringExtra("Area");
		
		// Runs before the lists and adapters below are created, so it may only touch views and the
		// intent fields.
		setInformation();
		this.list_phone = new ArrayList<>();
		// Both buttons set result 1 and leave. The dismiss listener added in addListeners does the
		// same, so the screen closes however the success dialog goes away.
		this.doDialog = new DoDialog(this, "提交成功", new DoDialog.OnClickListener() {

			@Override
			public void onConfirm() {
				setResult(1);
				back();
			}

			@Override
			public void onCancel() {
				setResult(1);
				back();
			}
		});
		this.list_info = new ArrayList<>();
		this.policyInfo=new ArrayList<>();
		this.selecePolicyInfo=new ArrayList<>();
		this.unlikepolicysInfo=new ArrayList<>();
		this.seleceUnlikepolicysInfo=new ArrayList<>();

		this.pilicysAdapter=new pilicysAdapter();
		this.unlikepolicysAdapter=new unlikepolicysAdapter();
		this.adapter = new OrderFuKuanAdapter(context, list_info);
		this.adapter.setDeleteListener(deleteListener);
		this.fukuan_list.setAdapter(adapter);

		// Runs last, so the policy lists that fillData appends to already exist when the reply
		// arrives.
		loadDetail();
	}
	/**
	 * Recomputes the figures from GpPrice minus the current policy discount, not from DealPrice.
	 * For example, GpPrice "1000000" with a 50000 discount shows 950000元, a down payment of 285000
	 * and a loan of 665000.
	 */
	private void refreshInformation(){
		
		this.chengjiao_price.setText((Integer.parseInt(GpPrice)-zhekouPrices())+"元");

		Double surShoufu = ((Double.parseDouble(String.valueOf(Integer.parseInt(GpPrice)-zhekouPrices()))) * 0.3);
		// DecimalFormat "0" rounds to a whole number using half-even rounding. For example, 333333
		// × 0.3 = 99999.9 is shown as "100000".
		DecimalFormat df0 = new DecimalFormat("0");
		String shoufu = df0.format(surShoufu);

		// Setting this text fires shoufuWatcher, which writes edit_daikuan from the rounded down
		// payment. The next steps then overwrite the loan with a value computed from the unrounded
		// down payment.
		this.edit_shoufu.setText(shoufu);

		//贷款金额：成交价-首付款
		Double surdaikuan = ((Double.parseDouble(String.valueOf(Integer.parseInt(GpPrice)-zhekouPrices()))) - surShoufu);
		DecimalFormat df1 = new DecimalFormat("0");
		String daikuan = df1.format(surdaikuan);

		this.edit_daikuan.setText(daikuan);

	}
	/**
	 * Fills each view only when its extra is non-empty. A non-empty GpPrice also seeds mFinalPrice
	 * and DealPrice, and for GpPrice "1000000" it proposes a down payment of 300000 and a loan of
	 * 700000.
	 */
	private void setInformation() {


		if (StringUtils.isNotEmpty(this.mph)) {
			this.fangyuan_name.setText(mph);
		}

		if (StringUtils.isNotEmpty(this.GpPrice)) {
			this.mFinalPrice = Double.parseDouble(GpPrice);
			this.DealPrice = Double.parseDouble(GpPrice);
			this.guapai_price.setText(GpPrice+"元");
			this.fangyuan_price.setText("￥"+GpPrice);
			this.chengjiao_price.setText(GpPrice+"元");

			Double surShoufu = (Double.parseDouble(GpPrice) * 0.3);
			DecimalFormat df0 = new DecimalFormat("0");

			String shoufu = df0.format(surShoufu);

			this.edit_shoufu.setText(shoufu);

			Double surdaikuan = (Double.parseDouble(GpPrice) - surShoufu);
			DecimalFormat df1 = new DecimalFormat("0");
			String daikuan = df1.format(surdaikuan);

			this.edit_daikuan.setText(daikuan);
		}

		if (StringUtils.isNotEmpty(this.GpDanJia)) {
			double danjia = Double.parseDouble(GpDanJia);
			this.DealDanPrice = Double.parseDouble(GpDanJia);
			
			// The unit price is shown rounded to whole yuan per square meter, so for example
			// 12345.6 becomes "12346元/㎡".
			DecimalFormat df0 = new DecimalFormat("0");
			String str2 = df0.format(danjia);

			this.guapai_danjia.setText(str2+"元/㎡");
		}
		if(StringUtils.isNotEmpty(userMobile)) {
			this.customer_phone.setText(userMobile);
		}

		if(StringUtils.isNotEmpty(userName)) {
			this.customer_name.setText(userName);
		}
	}

	private void jiSuan() {
		if (DealPrice <= 0) {
			this.chengjiao_price.setText("0万");
			this.mFinalPrice = 0.0;
			this.edit_shoufu.setText("");
			this.edit_daikuan.setText("");
		} else {
			DecimalFormat df0 = new DecimalFormat("0");
			String str = df0.format(DealPrice);
			this.chengjiao_price.setText(str+"元");

			String mMprice = df0.format(DealPrice/(Double.parseDouble(this.Area)));

			this.mFinalPrice = DealPrice;
			Double surShoufu = (mFinalPrice * 0.3);
			df0 = new DecimalFormat("0");
			String str1 = df0.format(surShoufu);
			this.edit_shoufu.setText(str1);

			Double surdaikuan = (mFinalPrice - surShoufu);
			df0 = new DecimalFormat("0");
			String str12 = df0.format(surdaikuan);
			this.edit_daikuan.setText(str12);
		}
	}

	/**
	 * Builds a JSON array of {"name":"","mobile":...} objects, one per co-owner number. With no
	 * numbers it returns "[]", which is not empty, so AddPost still sends the "together" key. It
	 * returns null only if a JSONException is thrown.
	 */
	private String getTogether() {
		JSONArray array;
		try {
			array = new JSONArray();
			for (int i = 0; i < list_phone.size(); i++) {
				JSONObject object = new JSONObject();
				object.put("name", "");
				object.put("mobile", list_phone.get(i));
				array.put(object);
			}
			System.out.println("array>" + array.toString());
			JSON.toJSON(array.toString());
			return array.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Parses SignTime as yyyy-MM-dd at midnight in the device's default time zone. It then drops
	 * the last three digits of the epoch milliseconds to produce seconds, so "1500000000000"
	 * becomes "1500000000". AddPost calls it only when SignTime is non-empty.
	 */
	private String getSignTime() {


		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
		long lcc = 0;
		try {
			if (SignTime.equals("")) {
				lcc = 0;
			}else {
				lcc = sdr.parse(SignTime).getTime();
			}

		} catch (ParseException e) {
		
			e.printStackTrace();
		}

		return (lcc + "").substring(0, (lcc + "").length() - 3);
	}

	/**
	 * Joins the IDs of the ticked policies on the active tab with commas; for example, IDs 3 and 7
	 * give "3,7". When nothing is ticked, or neither tab flag is 1, it returns an empty string.
	 */
	private String getPricePid(){
		StringBuffer sb=new StringBuffer();
		if(tongyongTag==1){//通用
			for(int i=0;i<selecePolicyInfo.size();i++){
				if(i>0){
					sb.append(",");
				}
				sb.append(selecePolicyInfo.get(i).getId());
			}

		}else if(tepiTag==1){//特批
			for(int i=0;i<seleceUnlikepolicysInfo.size();i++){
				if(i>0){
					sb.append(",");
				}
				sb.append(seleceUnlikepolicysInfo.get(i).getId());
			}
		}

		return sb.toString();
	}

	/**
	 * Builds a fastjson object with the stored user_id as "uid" plus the given fields, and adds
	 * the optional keys only when they have values. The object is sent as the single form field
	 * "data". Success goes to handler as message 1, which closes the progress dialog opened here,
	 * and failure goes to baseHandler as message -1 carrying the code and message.
	 */
	private void AddPost(String id, String id_card, String contract, String first_payment, String loan, String pay) {
		showProgressDialog();

		Map<String, String>map=new HashMap<>();
		com.alibaba.fastjson.JSONObject obj=new com.alibaba.fastjson.JSONObject();
		obj.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
		obj.put("id",id);
		obj.put("id_card",id_card);
		obj.put("contract",contract);
		obj.put("first_payment",first_payment);
		obj.put("loan",loan);
		obj.put("pay",pay);
		
		// getTogether is called a second time to supply the value, and it builds the same string
		// again.
		if (StringUtils.isNotEmpty(getTogether())) {
			obj.put("together", getTogether());
		}
		if(StringUtils.isNotEmpty(this.SignTime)) {
			obj.put("sign_time", getSignTime());
		}
		if(selecePolicyInfo!=null||selecePolicyInfo!=null){
			obj.put("pid", getPricePid());
		}
		if(StringUtils.isNotEmpty(this.edit_remark.getText().toString())) {
			obj.put("remarks",this.edit_remark.getText().toString());
		}
		// Strips the one-character unit from the shown deal price, so "950000元" becomes "950000".
		// This depends on every writer of chengjiao_price ending the text with a single unit
		// character.
		this.real_price=this.chengjiao_price.getText().toString().substring(0,this.chengjiao_price.getText().toString().length()-1);
		if(StringUtils.isNotEmpty(this.real_price)) {
			obj.put("real_price",real_price);
		}
		map.put("data",obj.toString());

		okHttp.doPost(Protocol.ORDER_POST_QIANYUE, map, new OkHttpManager.MyCallBack() {

			@Override
			public void onSuccess(String data) {
				Message message=new Message();
				message.what=1;
				Bundle bundle=new Bundle();
				bundle.putString("data",data);
				message.setData(bundle);
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(String code, String message) {
				Message message2=new Message();
				message2.what=-1;
				Bundle bundle=new Bundle();
				bundle.putString("message",message);
				bundle.putString("code",code);
				message2.setData(bundle);
				baseHandler.sendMessage(message2);
			}
		});
	}

	/**
	 * Turns each payment record into {"add_time": seconds string, "money": amount}. The date goes
	 * through getSignTime2 in the same yyyy-MM-dd format the add-payment dialog supplies.
	 */
	private String getPay() {
		JSONArray array;
		try {
			array = new JSONArray();
			for (int i = 0; i < list_info.size(); i++) {
				JSONObject object = new JSONObject();
				object.put("add_time", getSignTime2(list_info.get(i).getTime()));
				object.put("money", list_info.get(i).getMoney());
				array.put(object);
			}
			System.out.println("array>" + array.toString());
			return array.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Same conversion as getSignTime, but for a given date string instead of SignTime. An empty
	 * string takes the zero branch instead of being parsed.
	 */
	private String getSignTime2(String time) {
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
		long lcc = 0;
		try {
			if (time.equals("")) {
				lcc = 0;
			}else {
				lcc = sdr.parse(time).getTime();
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return (lcc + "").substring(0, (lcc + "").length() - 3);
	}

	@Override
	protected void addListeners() {
		this.topbar_left_bt.setOnClickListener(backClickListener);
		this.ok_bt.setOnClickListener(okClickListener);
		this.gongyou_add.setOnClickListener(addGongYouClickListener);
		this.gongyou_txt.setOnClickListener(addGongYouClickListener);
		this.sign_time_layout.setOnClickListener(tiemClickListener);
		this.doDialog.setOnDismissListener(dismissListener);
		this.edit_shoufu.addTextChangedListener(shoufuWatcher);
		this.fukuan_add.setOnClickListener(addFuKuanClickListener);
		this.policyCount.setOnClickListener(shouPolicyClickListener);
	}

	private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {

		@Override
		public void onDismiss(DialogInterface dialog) {
			setResult(1);
			back();
		}
	};

	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			back();
		}
	};

	/**
	 * Keeps the loan equal to the discounted price minus whatever is typed as the down payment.
	 * For example, GpPrice 1000000 with no discount and 250000 typed gives a loan of 750000.
	 * Clearing the field leaves the loan unchanged, and there is no lower bound, so a down payment
	 * above the price gives a negative loan.
	 */
	private TextWatcher shoufuWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			if (StringUtils.isNotEmpty(edit_shoufu.getText().toString())) {
				Double shoufu = Double.parseDouble(edit_shoufu.getText().toString());
				DecimalFormat format = new DecimalFormat("0");
				double finalPrc = Integer.parseInt(GpPrice);
				finalPrc=(finalPrc-zhekouPrices());

				String s1 = format.format(finalPrc - shoufu);
				edit_daikuan.setText(s1);
			}
		}
	};


	/**
	 * Each confirmed number is appended to list_phone without checking for duplicates. The first
	 * number replaces the placeholder text, and later numbers are joined with commas, for example
	 * "a,b".
	 */
	private View.OnClickListener addGongYouClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			EditTextDialog etd = new EditTextDialog(SignInformationActivity.this, "添加共有人", new EditTextDialog.OnClickListener() {

				@Override
				public void onConfirm(String text) {
					list_phone.add(text);

					String str = gongyou_txt.getText().toString();
					if (str.equals("填写共有人的手机号码  (选填)")) {
						gongyou_txt.setText(text);
					}else {
						gongyou_txt.setText(str+","+text);
					}
				}

				@Override
				public void onCancel() {
				}
			});
			etd.show();
		}
	};

	/**
	 * The chosen date string becomes SignTime, and the OK button will not submit until it is set.
	 */
	private View.OnClickListener tiemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			SignTimeDialog std = new SignTimeDialog(SignInformationActivity.this, "", new SignTimeDialog.OnClickListener() {

				@Override
				public void onConfirm(String text) {
					SignTime = text;
					sign_time.setText(SignTime);
				}
			});
			std.show();
		}
	};

	/**
	 * Checks run in a fixed order and stop at the first failure with a toast: payment records, ID
	 * number, contract number, down payment, loan, then signing date. Only emptiness is checked,
	 * not format or length. getPay is evaluated before AddPost starts.
	 */
	private View.OnClickListener okClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String idcard = edit_idcard.getText().toString();
			String wangqian = edit_wangqian.getText().toString();
			String shoufu = edit_shoufu.getText().toString();
			String daikuan = edit_daikuan.getText().toString();
			if(list_info==null||list_info.size()<=0)
			{
				CommonUtil.sendToast(context,"请输入付款记录");
				return;
			}
			if(!StringUtils.isNotEmpty(idcard))
			{
				CommonUtil.sendToast(context,"请输入18位身份证号");
				return;
			}
			if(!StringUtils.isNotEmpty(wangqian))
			{
				CommonUtil.sendToast(context,"请输入网签编号");
				return;
			}
			if(!StringUtils.isNotEmpty(shoufu))
			{
				CommonUtil.sendToast(context,"请输入首付款金额");
				return;
			}
			if(!StringUtils.isNotEmpty(daikuan))
			{
				CommonUtil.sendToast(context,"请输入贷款金额");
				return;
			}
			if(StringUtils.isNotEmpty(SignTime)) {
				AddPost(OrderId,idcard,wangqian,shoufu,daikuan,getPay());
			}else {
				CommonUtil.sendToast(context, "请选择签约时间");
			}
		}
	};

	/**
	 * Created with the activity, so network callbacks reach the views through its Looper. It
	 * dismisses the progress dialog for any message, which is harmless for message 2 because
	 * loadDetail never shows one. Message 1 shows the success dialog and message 2 passes the
	 * policy JSON to fillData.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			String data = msg.getData().getString("data");
			switch (msg.what) {
			case 1:
				doDialog.show();
				break;
			case 2:
				fillData(data);
				break;
			default:
				break;
			}
		}
	};


	/**
	 * The dialog returns an amount and a date string. The record is appended, and the header and
	 * list are made visible because deleteListener hides them when the list becomes empty.
	 */
	private View.OnClickListener addFuKuanClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			AddFuKuanDialog afkd = new AddFuKuanDialog(SignInformationActivity.this, "", new AddFuKuanDialog.OnClickListener() {

				@Override
				public void onConfirm(String text,String fukuan) {
					fukuan_view.setVisibility(View.VISIBLE);
					fukuan_list.setVisibility(View.VISIBLE);
					OrderFuKuanInfo info = new OrderFuKuanInfo();
					info.setMoney(text);
					info.setTime(fukuan);
					list_info.add(info);
					adapter.notifyDataSetChanged();
				}

				@Override
				public void onCancel() {
				}
			});
			afkd.show();
		}
	};
	private View.OnClickListener shouPolicyClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			shouPolicy();
		}
	};
	
	/**
	 * Clears every tick flag and both selected lists each time it opens, so the sheet always
	 * starts with nothing selected. The sheet spans the full screen width, is 464dp tall, and is
	 * anchored to the bottom.
	 */
	private void shouPolicy(){
		if(favouredPolicy==null){
			return;
		}
		deletePolicySelete();
		deleteUnlikepolicySelete();
		selecePolicyInfo.clear();
		seleceUnlikepolicysInfo.clear();

		this.bottomDialog = new Dialog(this, R.style.BottomDialog);
		View contentView = LayoutInflater.from(this).inflate(R.layout.policy_dialog, null);
		bottomDialog.setContentView(contentView);
		ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
		layoutParams.width = getResources().getDisplayMetrics().widthPixels;
		layoutParams.height = getPixelsFromDp(464);
		contentView.setLayoutParams(layoutParams);
		bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
		bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
		bottomDialog.setCanceledOnTouchOutside(true);
		
		this.pilicysLv=(ListView)contentView.findViewById(R.id.policy_list);
		this.pricetv = (TextView)contentView.findViewById(R.id.price_tv);
		this.pricecount = (TextView)contentView.findViewById(R.id.price_Count);

		this.tytv=(TextView)contentView.findViewById(R.id.ty_tv);
		// The tab labels show the counts reported by the server, not the sizes of the lists.
		tytv.setText("通用("+favouredPolicy.getPolicycount()+")");
		tytv.setOnClickListener(tvClickListener);

		this.tptv=(TextView)contentView.findViewById(R.id.tp_tv);
		tptv.setText("特批("+favouredPolicy.getUnlikecount()+")");
		tptv.setOnClickListener(tpClickListener);


		this.cancle_img=(ImageView)contentView.findViewById(R.id.cancle_img);
		cancle_img.setOnClickListener(cancleClickListener);



		this.surebtn=(TextView)contentView.findViewById(R.id.surebtn);
		surebtn.setOnClickListener(sureClickListener);


		pilicysLv.setAdapter(pilicysAdapter);
		pilicysLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The attached adapter decides which list a tap toggles. Ticking on one tab clears
				// the other tab's flags, and the Refresh method clears the other tab's selection.
				if(pilicysLv.getAdapter()==pilicysAdapter){
					deleteUnlikepolicySelete();
					RefreshPolicySelete(position);
				}else{
					deletePolicySelete();
					RefreshUnlikepolicySelete(position);
				}


			}
		});
		bottomDialog.show();
	}
	
	
	/**
	 * Converts dp to pixels as size × densityDpi / 160 using integer division. For example, 464dp
	 * at 480 dpi gives 1392 pixels.
	 */
	private int getPixelsFromDp(int size) {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return size * metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
	}
	
	
	
	
	/**
	 * Asks for the policy lists for the stored user_id. Success reaches handler as message 2, and
	 * failure is ignored, which leaves favouredPolicy null so the policy sheet never opens.
	 */
	private void loadDetail() {

		Map<String, String>map=new HashMap<>();
		com.alibaba.fastjson.JSONObject obj=new com.alibaba.fastjson.JSONObject();
		obj.put("uid",SharedPreferencesUtil.getSetting(context, "user_id"));
		map.put("data",obj.toString());
		okHttp.doPost(Protocol.SIGN_POLICYLIST, map, new OkHttpManager.MyCallBack() {

			@Override
			public void onSuccess(String data) {
				Message message=new Message();
				message.what=2;
				Bundle bundle=new Bundle();
				bundle.putString("data",data);
				message.setData(bundle);
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(String code, String message) {

			}
		});
	}
	
	
	
	
	/**
	 * Appends to the existing lists rather than replacing them. The counter shows the total of
	 * both lists, so 3 general and 2 special policies give "可用5条".
	 */
	private void fillData(String data) {
		favouredPolicy=JSON.parseObject(data, FavouredPolicy.class);

		if(favouredPolicy.getPolicys()!=null){
			policycount=favouredPolicy.getPolicycount();
			policyInfo.addAll(favouredPolicy.getPolicys());
		}
		if(favouredPolicy.getUnlikepolicys()!=null){
			unlikecount=favouredPolicy.getUnlikecount();
			unlikepolicysInfo.addAll(favouredPolicy.getUnlikepolicys());
		}

		policyCount.setText("可用"+youhuiCount()+"条");
		
	}
	
	/**
	 * Clears only the tick flags; selecePolicyInfo is left as it is.
	 */
	private void deletePolicySelete() {
		for (int i = 0; i < policyInfo.size(); i++) {
			if(policyInfo.get(i).getSelectState()==1){
				policyInfo.get(i).setSelectState(0);
			}
		}
	}
	
	
	/**
	 * Toggles one general policy and refreshes the total and the count in the sheet. The total
	 * comes from zhekouPrices, which reads tongyongTag, and that flag is 1 while this tab is
	 * active.
	 */
	private void RefreshPolicySelete(int position){
		seleceUnlikepolicysInfo.clear();
		if(policyInfo.get(position).getSelectState()==1){
			policyInfo.get(position).setSelectState(0);
			selecePolicyInfo.remove(policyInfo.get(position));
			pricetv.setText(""+zhekouPrices());
			pricecount.setText("已选择"+selecePolicyInfo.size());
		}else{
			policyInfo.get(position).setSelectState(1);
			selecePolicyInfo.add(policyInfo.get(position));
			pricetv.setText(""+zhekouPrices());
			pricecount.setText("已选择"+selecePolicyInfo.size());
		}
		
		pilicysAdapter.notifyDataSetChanged();
	}
	
	
/**
 * Clears only the tick flags of special policies; seleceUnlikepolicysInfo is left as it is.
 */
private void deleteUnlikepolicySelete() {
		
     for (int i = 0; i < unlikepolicysInfo.size(); i++) {
			
    	 if(unlikepolicysInfo.get(i).getSelectState()==1){
 			unlikepolicysInfo.get(i).setSelectState(0);
 		}
	}
}
	
	/**
	 * Returns the total discount in whole yuan for the tab chosen by tongyongTag: the general
	 * selection when the flag is 1, and the special selection otherwise. With nothing ticked it
	 * returns 0.
	 */
	private int zhekouPrices(){
		int price=0;
		if(tongyongTag==1){
			if(selecePolicyInfo!=null){
				for (int i = 0; i < selecePolicyInfo.size(); i++) {
					String pirce=selecePolicyInfo.get(i).getPrice();

					// Each selected policy adds, in whole yuan: price type "1" the price itself,
					// type "2" the price times Area, any other type (10 minus the price) times GpPrice
					// divided by 10, both rounded. For example, price "2" with Area "100" adds 200,
					// and price "9.5" with GpPrice "1000000" adds 50000. A price of type "1" must
					// be a whole number.
					price+=Integer.parseInt(selecePolicyInfo.get(i).getPrice_type().equals("1")?selecePolicyInfo.get(i).getPrice():selecePolicyInfo.get(i).getPrice_type().equals("2")?Math.round(Double.parseDouble(pirce)*Double.parseDouble(Area))+"":Math.round((10-Double.parseDouble(pirce))*Integer.parseInt(GpPrice)/10)+"");


				}
			}
			
		
		}else{
			if(seleceUnlikepolicysInfo!=null){
				for (int i = 0; i < seleceUnlikepolicysInfo.size(); i++) {
					String pirce=seleceUnlikepolicysInfo.get(i).getPrice();
					// Applies the same per-policy rule as the general branch, but to the ticked
					// special policies.
					price+=Integer.parseInt(seleceUnlikepolicysInfo.get(i).getPrice_type().equals("1")?seleceUnlikepolicysInfo.get(i).getPrice():seleceUnlikepolicysInfo.get(i).getPrice_type().equals("2")?Math.round(Double.parseDouble(pirce)*Double.parseDouble(Area))+"":Math.round((10-Double.parseDouble(pirce))*Integer.parseInt(GpPrice)/10)+"");
		
				}
			}
		}
		
		return price;
		
	}
	
	
	/**
	 * Toggles one special policy and clears the general selection first, so that only special
	 * policies count toward the discount.
	 */
	private void RefreshUnlikepolicySelete(int position){
		selecePolicyInfo.clear();

		if(unlikepolicysInfo.get(position).getSelectState()==1){
			unlikepolicysInfo.get(position).setSelectState(0);
			seleceUnlikepolicysInfo.remove(unlikepolicysInfo.get(position));
			pricetv.setText("0");
			pricecount.setText("已选择"+seleceUnlikepolicysInfo.size());
		}else{
			unlikepolicysInfo.get(position).setSelectState(1);
			seleceUnlikepolicysInfo.add(unlikepolicysInfo.get(position));
			pricetv.setText(""+zhekouPrices());
			pricecount.setText("已选择"+seleceUnlikepolicysInfo.size());
		}
		
		unlikepolicysAdapter.notifyDataSetChanged();
	}

	
	/**
	 * Shows the ticked policies on the main screen, recomputes the price figures, and then closes
	 * the sheet.
	 */
	private View.OnClickListener sureClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(seleceUnlikepolicysInfo!=null||selecePolicyInfo!=null){
				loadList();
				refreshInformation();
			}
			
			bottomDialog.dismiss();
		}
	};

	
	/**
	 * Creates fresh adapters each time and attaches the one for the active tab. This makes the
	 * main-screen list show the current selection of that tab.
	 */
	private void loadList(){
		this.youhuiApdpter=new youhuiApdpter();
		this.tepiYouhuiApdpter=new tepiYouhuiApdpter();
		
		if(tongyongTag==1){
			this.youhuilist.setAdapter(youhuiApdpter);
		}else{
			this.youhuilist.setAdapter(tepiYouhuiApdpter);
		}

	}
	
	/**
	 * 查询优惠条数
	 */
	private int youhuiCount(){

		return policyInfo.size()+unlikepolicysInfo.size();

	}
	
	private void addCulcalted(String finalPrc, String totalPol){
		
	}
	
	
	/**
	 * Switches to the general tab. The special tab's selections are kept, but zhekouPrices ignores
	 * them while this flag is set.
	 */
	private TextView.OnClickListener tvClickListener=new TextView.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			tongyongTag=1;
			tepiTag=0;
			tytv.setTextColor(getResources().getColor(R.color.blue));
			tptv.setTextColor(getResources().getColor(R.color.black));
			
			pilicysLv.setAdapter(pilicysAdapter);
			pilicysAdapter.notifyDataSetChanged();

		}
	};
	
	
	/**
	 * Switches to the special tab, which makes zhekouPrices and getPricePid read the special
	 * selection.
	 */
	private TextView.OnClickListener tpClickListener=new TextView.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			tongyongTag=0;
			tepiTag=1;
			tytv.setTextColor(getResources().getColor(R.color.black));
			tptv.setTextColor(getResources().getColor(R.color.blue));
			pilicysLv.setAdapter(unlikepolicysAdapter);
			unlikepolicysAdapter.notifyDataSetChanged();

		}
	};
	
	
	/**
	 * The selected lists are cleared here and the summary and price figures are rebuilt from
	 * them. Leftover selectState flags are reset the next time
	 * shouPolicy opens the sheet.
	 */
	private ImageView.OnClickListener cancleClickListener=new ImageView.OnClickListener() {

		@Override
		public void onClick(View v) {
			selecePolicyInfo.clear();
			seleceUnlikepolicysInfo.clear();
			loadList();
			refreshInformation();
			bottomDialog.dismiss();
			
		}
	};
	
	
	
	/**
	 * Rows for the general policies in the sheet. The tick icon follows selectState, and the
	 * discount suffix follows price_type: "1" is yuan off the total, "2" is yuan per square meter,
	 * and anything else is shown as 折.
	 */
	private class pilicysAdapter extends BaseAdapter{

	 
		@Override
		public int getCount() {
			return policyInfo.size();
		}

		@Override
		public Object getItem(int position) {
			return policyInfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows carry their ViewHoudler as the view tag, so findViewById runs only
			// when a row is first inflated.
			ViewHoudler holder=null;
			if(convertView==null){
				convertView=LayoutInflater.from(context).inflate(R.layout.dialog_listitme, null);
				holder=new ViewHoudler();
				holder.selectimg=(ImageView)convertView.findViewById(R.id.selectimg);
				holder.title=(TextView)convertView.findViewById(R.id.titles);
				holder.discount=(TextView)convertView.findViewById(R.id.discounts);
				holder.time=(TextView)convertView.findViewById(R.id.times);
				holder.youhuicontent=(TextView)convertView.findViewById(R.id.youhuicontent);
				convertView.setTag(holder);
			}else{
				holder=(ViewHoudler)convertView.getTag();
			}
			if( policyInfo.get(position).getSelectState()==1){
				holder.selectimg.setBackgroundResource(R.drawable.icon_select);
			}else{
				holder.selectimg.setBackgroundResource(R.drawable.icon_unchecked);
			}
			holder.title.setText(policyInfo.get(position).getTitle());
			if(policyInfo.get(position).getPrice_type().equals("1")){
				holder.discount.setText(policyInfo.get(position).getPrice()+"元");
				holder.youhuicontent.setText("总价优惠");
			}else if(policyInfo.get(position).getPrice_type().equals("2")){
				holder.discount.setText(policyInfo.get(position).getPrice()+"元/㎡");
				holder.youhuicontent.setText("单价优惠");
			}else{
				holder.discount.setText(policyInfo.get(position).getPrice()+"折");
				holder.youhuicontent.setText("折扣优惠");
			}

			holder.time.setText(policyInfo.get(position).getTimestr());

			return convertView;
		}
		
	}
	
	/**
	 * Rows for the special policies, using the same layout, icons and price_type labels as
	 * pilicysAdapter.
	 */
	private class unlikepolicysAdapter extends BaseAdapter{

		 
		@Override
		public int getCount() {
			return unlikepolicysInfo.size();
		}

		@Override
		public Object getItem(int position) {
			return unlikepolicysInfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoudler holder=null;
			if(convertView==null){
				convertView=LayoutInflater.from(context).inflate(R.layout.dialog_listitme, null);
				holder=new ViewHoudler();
				holder.selectimg=(ImageView)convertView.findViewById(R.id.selectimg);
				holder.title=(TextView)convertView.findViewById(R.id.titles);
				holder.discount=(TextView)convertView.findViewById(R.id.discounts);
				holder.time=(TextView)convertView.findViewById(R.id.times);
				holder.youhuicontent=(TextView)convertView.findViewById(R.id.youhuicontent);
				convertView.setTag(holder);
			}else{
				holder=(ViewHoudler)convertView.getTag();
			}
			if( unlikepolicysInfo.get(position).getSelectState()==1){
				holder.selectimg.setBackgroundResource(R.drawable.icon_select);
			}else{
				holder.selectimg.setBackgroundResource(R.drawable.icon_unchecked);
			}
			holder.title.setText(unlikepolicysInfo.get(position).getTitle());
			if(unlikepolicysInfo.get(position).getPrice_type().equals("1")){
				holder.discount.setText(unlikepolicysInfo.get(position).getPrice()+"元");
				holder.youhuicontent.setText("总价优惠");
			}else if(unlikepolicysInfo.get(position).getPrice_type().equals("2")){
				holder.discount.setText(unlikepolicysInfo.get(position).getPrice()+"元/㎡");
				holder.youhuicontent.setText("单价优惠");
			}else{
				holder.discount.setText(unlikepolicysInfo.get(position).getPrice()+"折");
				holder.youhuicontent.setText("折扣优惠");
			}
			holder.time.setText(unlikepolicysInfo.get(position).getTimestr());

			return convertView;
		}
		
	}
	/**
	 * Caches the views of one policy row and is stored as that row's tag.
	 */
	public static class ViewHoudler{

		private ImageView selectimg;
		private TextView title,discount,time,youhuicontent;
		
	}


	/**
	 * Main-screen list of the ticked general policies, showing each title with its raw price field
	 * between "-￥" and "元".
	 */
	private class youhuiApdpter extends BaseAdapter{


		@Override
		public int getCount() {
			return selecePolicyInfo.size();
		}

		@Override
		public Object getItem(int position) {
			return selecePolicyInfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHoudler1 holder=null;
			if(convertView==null){
				convertView=LayoutInflater.from(context).inflate(R.layout.youhui_list_layout, null);
				holder=new ViewHoudler1();

				holder.youhuitv=(TextView)convertView.findViewById(R.id.youhuitv);
				holder.zheketv=(TextView)convertView.findViewById(R.id.zhekoutv);
				convertView.setTag(holder);
			}else{
				holder=(ViewHoudler1)convertView.getTag();
			}

			holder.youhuitv.setText(selecePolicyInfo.get(position).getTitle());
			holder.zheketv.setText("-￥"+selecePolicyInfo.get(position).getPrice()+"元");
			return convertView;
		}

	}
	
	
	/**
	 * Main-screen list of the ticked special policies, using the same layout and text as
	 * youhuiApdpter.
	 */
	private class tepiYouhuiApdpter extends BaseAdapter{

		 
		@Override
		public int getCount() {
			return seleceUnlikepolicysInfo.size();
		}

		@Override
		public Object getItem(int position) {
			return seleceUnlikepolicysInfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHoudler1 holder=null;
			if(convertView==null){
				convertView=LayoutInflater.from(context).inflate(R.layout.youhui_list_layout, null);
				holder=new ViewHoudler1();

				holder.youhuitv=(TextView)convertView.findViewById(R.id.youhuitv);
				holder.zheketv=(TextView)convertView.findViewById(R.id.zhekoutv);
				convertView.setTag(holder);
			}else{
				holder=(ViewHoudler1)convertView.getTag();
			}

			holder.youhuitv.setText(seleceUnlikepolicysInfo.get(position).getTitle());
			holder.zheketv.setText("-￥"+seleceUnlikepolicysInfo.get(position).getPrice()+"元");
			return convertView;
		}
		
	}
	/**
	 * Caches the two text views of one main-screen discount row.
	 */
	public static class ViewHoudler1{

		private TextView youhuitv,zheketv;
		
	}


}
