/*
 * Collects a price offer for one house and posts it to Protocol.ADD_POLICY: a house picked by
 * building, unit and room, a start and end date, a price in one of three forms, and a mobile
 * number. On start the screen posts the user id to Protocol.FANGYUAN_LIST. The reply reaches
 * handler and is parsed into loudongList, which the house picker needs before it will open. Dates
 * come from a wheel popup as yyyy-MM-dd text and become second timestamps at submit time. One text
 * watcher keeps submit disabled until all five fields hold text, the radio group sets priceType
 * and the unit label, and network failures go to baseHandler while successes go to handler.
 */
package com.obnotor.erp.ui.loupan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.dialog.AddFangYuanDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.performance.DanYuanInfo;
import com.obnotor.erp.ui.performance.FangHaoInfo;
import com.obnotor.erp.ui.performance.LouDongInfo;
import com.obnotor.erp.widget.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 类描述：特批申请
 */
public class ApplyApprovedActivity extends BaseActivity {

    @Bind(R.id.topbar_left_bt)
    LinearLayout topbar_left_bt;
    @Bind(R.id.top_title)
    TextView topTitle;
    private TextView select_fangyuan, start_time, end_time, priceunit_tv;
    private RadioButton zongjia_rb, danjia_rb, zhekourb;
    private EditText price_et, mobile_et;
    private RadioGroup price_rg;
    private Button submit_bt;
    private WheelView wv_year, wv_month, wv_day, wv_hour, wv_minute;
    /**
     * Copied from the form at submit time, except priceType, which the radio listener keeps
     * current, and houseid, which the house picker sets.
     */
    private String uid, mobile, price, priceType, type, startTime, endTime, houseid, is_web;
    /**
     * Building to unit to house tree filled by doSuccessLoadFangYuan; it stays null until a reply
     * with a non-empty floorsUnit arrives, and the house picker checks for that.
     */
    private List<LouDongInfo> loudongList;
    /**
     * Holds the application context, set in initViews, and is used for toasts and preference
     * reads.
     */
    private Context context;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_apply_approved;
    }

    @Override
    protected void initViews() {
        context = getApplicationContext();
        select_fangyuan = (TextView) findViewById(R.id.select_fangyuan);
        start_time = (TextView) findViewById(R.id.start_time);
        end_time = (TextView) findViewById(R.id.end_time);
        zongjia_rb = (RadioButton) findViewById(R.id.zongjia_rb);
        danjia_rb = (RadioButton) findViewById(R.id.danjia_rb);
        zhekourb = (RadioButton) findViewById(R.id.zhekou_rb);
        price_et = (EditText) findViewById(R.id.price_et);
        priceunit_tv = (TextView) findViewById(R.id.priceunit_tv);
        price_rg = (RadioGroup) findViewById(R.id.price_rg);
        mobile_et = (EditText) findViewById(R.id.mobile_et);
        submit_bt = (Button) findViewById(R.id.submit_bt);
        // Starts at "1", the value the listener assigns in its zongjia_rb branch, so a form sent
        // without touching the radio group carries price type 1.
        priceType = "1";
        Log.i("jbp", "select_fangyuan = " + select_fangyuan.getText());

    }

    @Override
    protected void initData() {
        // Submit starts grey and disabled; only submitWatcher turns it on, once all five fields
        // hold text.
        submit_bt.setBackgroundColor(Color.parseColor("#909090"));
        submit_bt.setEnabled(false);
        loadFangYuanList();
    }

    @Override
    protected void addListeners() {
        topTitle.setText("特批申请");
        select_fangyuan.setOnClickListener(selectFangyuanClickListener);//选择房源title变成可点击
        start_time.setOnClickListener(starttimeClickListener);//点击开始时间弹出框
        end_time.setOnClickListener(endtimeClickListener);
        price_rg.setOnCheckedChangeListener(new GenderOnCheckedChangeListener());//优惠价格选择类
        submit_bt.setOnClickListener(submitClickListener);
        topbar_left_bt.setOnClickListener(returnClickListener);//返回
        // One watcher on all five fields: it enables the button when every field is filled and
        // disables it again when any field is empty.
        select_fangyuan.addTextChangedListener(submitWatcher);
        start_time.addTextChangedListener(submitWatcher);
        end_time.addTextChangedListener(submitWatcher);
        price_et.addTextChangedListener(submitWatcher);
        mobile_et.addTextChangedListener(submitWatcher);
    }

    /**
     * Only onTextChanged does work. It re-checks all five fields on every edit, not just the one
     * that changed, so the fields can be filled in any order. Text set from code, such as a picked
     * date or the cleared price, runs it as well.
     */
    private final TextWatcher submitWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (StringUtils.isNotEmpty(select_fangyuan.getText().toString()) && StringUtils.isNotEmpty(start_time.getText().toString())
                    && StringUtils.isNotEmpty(end_time.getText().toString()) && StringUtils.isNotEmpty(mobile_et.getText().toString()) && StringUtils.isNotEmpty(price_et.getText().toString())) {
                submit_bt.setBackgroundColor(Color.parseColor("#0D76EC"));
                submit_bt.setEnabled(true);

            } else {
                submit_bt.setBackgroundColor(Color.parseColor("#909090"));
                submit_bt.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Sends the stored user id as a JSON string in the single form field "data". On success the
     * raw body goes to handler as what 1; on failure the message and code go to baseHandler as
     * what -1.
     */
    private void loadFangYuanList() {
        Map<String, String> maps = new HashMap<String, String>();
        JSONObject json = new JSONObject();
        json.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        maps.put("data", json.toString());
        okHttp.doPost(Protocol.FANGYUAN_LIST, maps, new OkHttpManager.MyCallBack() {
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
            public void onFailure(String code, String msg) {
                Message msgg = new Message();
                msgg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", msg);
                bundle.putString("code", code);
                msgg.setData(bundle);
                baseHandler.sendMessage(msgg);
            }
        });
    }

    /**
     * Created as an activity field, so its messages are handled on the main thread. It first
     * closes progressDialog if it is showing. Then what 1 parses the house list and what 2 shows
     * the submitted toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Only the what 1 and what 2 messages put "data" into the bundle; for other codes this
            // is null and unused.
            String data = msg.getData().getString("data");
            switch (msg.what) {
                case -1:
                    CommonUtil.sendToast(context, "提交失败，请填写正确的信息");
                    break;
                case 1:
                    doSuccessLoadFangYuan(data);
                    break;
                case 2:
                    CommonUtil.sendToast(context, "提交成功");

                    break;
            }
        }
    };

    /**
     * Expects floorsUnit to be a JSON object keyed by building, each value an object keyed by
     * unit, each unit an array of house objects with name and houseid. These become LouDongInfo,
     * DanYuanInfo and FangHaoInfo lists. For example {"A":{"1":[{"name":"101","houseid":7}]}}
     * gives building "A" with unit "1" holding house "101", whose houseid is the string "7".
     */
    private void doSuccessLoadFangYuan(String data) {
        org.json.JSONObject jsonObject = null;
        try {
            jsonObject = new org.json.JSONObject(data);
            String floorsUnit = jsonObject.getString("floorsUnit");

            if (StringUtils.isNotEmpty(floorsUnit)) {
                // The list is replaced only when floorsUnit has text; an empty value leaves any
                // earlier list untouched.
                loudongList = new ArrayList<>();
                org.json.JSONObject object_floor = new org.json.JSONObject(floorsUnit);

                for (Iterator iterator_floors = object_floor.keys(); iterator_floors.hasNext(); ) {
                    String key_floor = iterator_floors.next().toString();//楼栋名
                    List<DanYuanInfo> danYuanInfoList = new ArrayList<DanYuanInfo>();
                    LouDongInfo louDongInfo = new LouDongInfo();
                    louDongInfo.setKey(key_floor);
                    String floor_json = object_floor.getString(key_floor);

                    if (StringUtils.isNotEmpty(floor_json)) {
                        org.json.JSONObject object_units = new org.json.JSONObject(floor_json);
                        for (Iterator iterator_units = object_units.keys(); iterator_units.hasNext(); ) {

                            String key_unit = iterator_units.next().toString();//单元号
                            List<FangHaoInfo> fangHaoInfoList = new ArrayList<FangHaoInfo>();
                            DanYuanInfo danYuanInfo = new DanYuanInfo();
                            danYuanInfo.setKey(key_unit);
                            JSONArray array_house = object_units.getJSONArray(key_unit);

                            for (int i = 0; i < array_house.length(); i++) {

                                org.json.JSONObject json_object = array_house.getJSONObject(i);
                                FangHaoInfo fangHaoInfo = new FangHaoInfo();
                                // Each key is compared by name and any key other than name and
                                // houseid is ignored. A house object lacking one of them never has
                                // that setter called.
                                for (Iterator iterator_house = json_object.keys(); iterator_house.hasNext(); ) {//获取某房号字段名
                                    String key_house = iterator_house.next().toString();//字段名
                                    if (key_house.equals("name")) {
                                        // Appending "" turns the JSON value, number or string,
                                        // into its text form.
                                        fangHaoInfo.setName(json_object.get(key_house) + "");
                                    }
                                    if (key_house.equals("houseid")) {
                                        fangHaoInfo.setHouseid(json_object.get(key_house) + "");
                                    }
                                }
                                fangHaoInfoList.add(fangHaoInfo);
                            }
                            danYuanInfo.setContent(fangHaoInfoList);
                            danYuanInfoList.add(danYuanInfo);
                        }
                    }
                    louDongInfo.setContent(danYuanInfoList);
                    loudongList.add(louDongInfo);
                }
            }
        } catch (JSONException e) {
            // A JSONException stops parsing where it occurs. Entries already added stay in
            // loudongList, which is non-null once floorsUnit was read, and a missing floorsUnit
            // leaves the list as it was.
            e.printStackTrace();
            System.out.println("e>" + e.toString());
        }
    }

    /**
     * 选择房源对话框
     */
    private View.OnClickListener selectFangyuanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picker opens only once the house list has loaded; until then a click requests it again.
            if (loudongList != null) {
                // The dialog gets the whole tree. On confirm the field shows building-unit-house,
                // such as "A-1-101", which also runs submitWatcher, and houseid keeps the id that
                // submit later sends.
                new AddFangYuanDialog(ApplyApprovedActivity.this, "",
                        new AddFangYuanDialog.OnClickListener() {
                            @Override
                            public void onConfirm(String house_id, String building, String unit, String fangHao) {//house_id房源ID，building楼号,unit单元，fangHao房号
                                select_fangyuan.setText(building + "-" + unit + "-" + fangHao);
                                houseid = house_id;
                            }

                            @Override
                            public void onCancel() {

                            }
                        }, loudongList).show();
            } else {
                loadFangYuanList();
            }
        }
    };

    /**
     * 选择开始时间
     */
    private View.OnClickListener starttimeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // popTimeInit builds a new popup on every click, and the same helper serves both date
            // fields; only the TextView passed in receives the chosen date.
            PopupWindow pop_time = popTimeInit(start_time);

            if (pop_time.isShowing()) {
                pop_time.dismiss();
            } else {
                pop_time.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        }
    };
    /**
     * 选择结束时间
     */
    private View.OnClickListener endtimeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PopupWindow pop_time = popTimeInit(end_time);

            if (pop_time.isShowing()) {
                pop_time.dismiss();
            } else {
                pop_time.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        }
    };
    /**
     * 提交
     */
    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the length is checked: fewer than 11 characters shows a toast and nothing is
            // sent, while 11 or more passes whatever was typed.
            if (mobile_et.getText().length() < 11) {
                CommonUtil.sendToast(context, "请输入正确的手机号码");
            } else {
                uid = SharedPreferencesUtil.getSetting(context, "user_id");
                mobile = mobile_et.getText().toString();
                price = price_et.getText().toString();
                // Both dates are turned from the popup's yyyy-MM-dd text into seconds by
                // timeStamp.
                startTime = timeStamp(start_time);
                endTime = timeStamp(end_time);
                // type and is_web are fixed at "2" for every request from this screen.
                type = "2";
                is_web = "2";
                // submitInfo only starts the request and finish() runs at once. The reply
                // therefore arrives after the screen has closed, and its toast uses the
                // application context.
                submitInfo(uid, mobile, price, priceType, type, startTime, endTime, houseid, is_web);
                finish();
                Log.i("jbp", "uid = " + uid + " mobile = " + mobile + "price =" + price + "priceType =" + priceType + "type =" + type + "startTime =" + startTime + "endTime =" + endTime + "houseid =" + houseid);
            }
        }
    };

    private View.OnClickListener returnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    /**
     * 日期选择弹出框
     *
     * @param tv 要设置时间的TextView
     * @return 日期选择弹窗
     */
    public PopupWindow popTimeInit(final TextView tv) {
        // 获取popupWindow依赖的view
        View popTime = LayoutInflater.from(this).inflate(R.layout.datatime_item, null);
        final String[] year;
        // The year wheel holds 30 entries counting up from the current year, so the match for this
        // year is index 0.
        int y = Calendar.getInstance().get(Calendar.YEAR);
        year = new String[30];
        year[0] = y + "";
        for (int i = 1; i < year.length; i++) {
            y++;
            year[i] = y + "";
        }
        int selectY = 0;
        String selectYearText = Calendar.getInstance().get(Calendar.YEAR) + "";
        for (int i = 0; i < year.length; i++) {
            if (selectYearText.equals(year[i])) {
                selectY = i;
            }
        }
        final String[] month;
        month = new String[12];
        // Months are two-digit strings where index i gives i+1, so index 8 is "09" and index 9 is
        // "10". Days use the same padding, so the joined text fits the yyyy-MM-dd pattern that
        // timeStamp parses.
        for (int i = 0; i < month.length; i++) {
            if (i < 9) {
                month[i] = "0" + (i + 1);
            } else {
                month[i] = (i + 1) + "";
            }

        }
        int selectM;
        // Calendar.MONTH counts from 0, hence the +1. The padded text is then found in the list,
        // so selectM equals the current month minus one.
        int M = Calendar.getInstance().get(Calendar.MONTH) + 1;
        String selectMonthText;
        if (M < 10) {
            selectMonthText = "0" + M;
        } else {
            selectMonthText = M + "";
        }
        selectM = 0;
        for (int i = 0; i < month.length; i++) {
            if (selectMonthText.equals(month[i])) {
                selectM = i;
            }
        }
        final String[] day;
        // The initial list has the real length of the current month. Changing the month rebuilds it
        // with the real length.
        day = new String[calDayByYearAndMonth(year[selectY], month[selectM])];
        for (int i = 0; i < day.length; i++) {
            if (i < 9) {
                day[i] = "0" + (i + 1);
            } else {
                day[i] = (i + 1) + "";
            }
        }
        int selectD;
        int D = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        String selectDayText;
        if (D < 10) {
            selectDayText = "0" + D;
        } else {
            selectDayText = D + "";
        }
        // The current day is always in the list, so the selection lands on it.
        selectD = 0;
        for (int i = 0; i < day.length; i++) {
            if (selectDayText.equals(day[i])) {
                selectD = i;
            }

        }

        // The wheel fields belong to the activity and are overwritten on each popTimeInit call.
        // The month listener and OK button read them through these fields, so they act on the
        // wheels of the most recently built popup.
        wv_year = (WheelView) popTime.findViewById(R.id.wv_year);
        Display display = getWindowManager().getDefaultDisplay();
        // Splits the screen into five equal slots after taking 20dp away five times. On a
        // 1080-pixel screen where 20dp is 60 pixels, (1080 - 300) / 5 = 156, so the year wheel
        // gets 196 pixels and the month and day wheels 146.
        int item_Width = (display.getWidth() - 5 * dip2px(ApplyApprovedActivity.this, 20)) / 5;
        LinearLayout.LayoutParams item_layoutParams = new LinearLayout.LayoutParams(item_Width + 40, LinearLayout.LayoutParams.WRAP_CONTENT);
        wv_year.setLayoutParams(item_layoutParams);
        wv_year.setOffset(1);
        wv_year.setSeletion(selectY);
        wv_year.setItems(Arrays.asList(year));
        // The popup is three quarters of the screen width. It is built not focusable, and
        // setFocusable(true) below changes that.
        final PopupWindow pop_time = new PopupWindow(popTime, display.getWidth() * 3 / 4, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        // A background drawable must be set for setOutsideTouchable to let a touch outside the
        // popup close it.
        pop_time.setBackgroundDrawable(new BitmapDrawable());
        pop_time.setOutsideTouchable(true);
        pop_time.setFocusable(true);
        wv_month = (WheelView) popTime.findViewById(R.id.wv_month);
        LinearLayout.LayoutParams item_layoutParams2 = new LinearLayout.LayoutParams(item_Width - 10, LinearLayout.LayoutParams.WRAP_CONTENT);
        wv_month.setLayoutParams(item_layoutParams2);
        wv_month.setOffset(1);
        wv_month.setSeletion(selectM);
        wv_month.setItems(Arrays.asList(month));
        // Only the month wheel has a listener, so changing the year alone leaves the day list as
        // it was.
        wv_month.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                String selectText = item;
                String year = wv_year.getSeletedItem();
                // The day count comes from calDayByYearAndMonth with the chosen year and
                // the chosen month. For "02" in a leap year this is 29.
                int day_num = calDayByYearAndMonth(year, selectText);
                String[] days_item = new String[day_num];
                for (int i = 0; i < days_item.length; i++) {
                    if (i < 9) {
                        days_item[i] = "0" + (i + 1);
                    } else {
                        days_item[i] = (i + 1) + "";
                    }
                }
                // The old day item views are removed and the wheel is scrolled to the top before
                // the new list is set. wv_day is read when this fires, not when the listener is
                // built, so assigning it further down is enough.
                wv_day.views.removeAllViews();
                wv_day.setOffset(1);
                wv_day.scrollTo(0, 0);
                wv_day.setItems(Arrays.asList(days_item));
                return;
            }
        });
        wv_day = (WheelView) popTime.findViewById(R.id.wv_day);
        wv_day.setLayoutParams(new LinearLayout.LayoutParams(item_Width - 10, LinearLayout.LayoutParams.WRAP_CONTENT));
        wv_day.setOffset(1);
        wv_day.setSeletion(selectD);
        wv_day.setItems(Arrays.asList(day));
        Button ok_bt = (Button) popTime.findViewById(R.id.btn_OK);//确定按钮
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the three selected texts with dashes, such as the selected year followed
                // by "-03-07". Setting it on tv also runs submitWatcher.
                String year_text = wv_year.getSeletedItem();
                String month_text = wv_month.getSeletedItem();
                String day_text = wv_day.getSeletedItem();

                String result_text = year_text + "-" + month_text + "-" + day_text;
                tv.setText(result_text);
                pop_time.dismiss();
            }
        });
        // One params object sizes all three unit labels: 20dp wide and two pixels shorter than a
        // year-wheel row, taken from wv_year.itemHeight.
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(dip2px(ApplyApprovedActivity.this, 20), wv_year.itemHeight - 2);
        TextView year_tv = (TextView) popTime.findViewById(R.id.tv_year);
        TextView month_tv = (TextView) popTime.findViewById(R.id.tv_month);
        TextView day_tv = (TextView) popTime.findViewById(R.id.tv_day);
        year_tv.setLayoutParams(textLayoutParams);
        month_tv.setLayoutParams(textLayoutParams);
        day_tv.setLayoutParams(textLayoutParams);

        return pop_time;
    }

    /**
     * @param year   当前年份
     * @param months 年份选定月份
     * @return 根据年份和月份计算天数
     */
    public int calDayByYearAndMonth(String year, String months) {
        // Parses "year/month" with the pattern yyyy/MM to get the first day of that month, then
        // asks the calendar for its largest day, so "04" gives 30. If parsing fails the calendar
        // still holds the current time, and the current month's length comes back.
        String dateString = year + "/" + months;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
        Date date;
        Calendar calendar = Calendar.getInstance();
        try {
            date = sdf.parse(dateString);
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 提交特批申请
     *
     * @param uid        用户ID
     * @param mobile     联系人手机号
     * @param price      价格
     * @param price_type 价格类型
     * @param type       类型
     * @param start_time 开始时间
     * @param end_time   结束时间
     * @param house_id   房源ID
     * @param is_web     is_web字段
     */
    private void submitInfo(String uid, String mobile, String price, String price_type, String type, String start_time, String end_time, String house_id, String is_web) {

        // Uses the same envelope as loadFangYuanList: all nine values go into one JSON object sent
        // as the form field "data". Success reaches handler as what 2 with the body, and failure
        // reaches baseHandler as what -1 with message and code.
        Map<String, String> maps = new HashMap<String, String>();
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("mobile", mobile);
        data.put("price", price);
        data.put("price_type", price_type);
        data.put("type", type);
        data.put("start_time", start_time);
        data.put("end_time", end_time);
        data.put("house_id", house_id);
        data.put("is_web", is_web);
        maps.put("data", data.toString());
        String url = Protocol.ADD_POLICY;
        okHttp.doPost(url, maps, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message msg = new Message();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                Message msgg = new Message();
                msgg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", msg);
                bundle.putString("code", code);
                msgg.setData(bundle);
                baseHandler.sendMessage(msgg);
            }
        });

    }

    /**
     * @param text 显示日期的TextView
     * @return 时间戳（秒）
     */
    private String timeStamp(TextView text) {
        // Parses the popup's yyyy-MM-dd text as midnight in the device's default time zone.
        // getTime is in milliseconds, and dropping its last three characters gives seconds, so
        // "1700000000000" becomes "1700000000". Empty text returns "" without parsing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = "";
        if (!text.getText().toString().equals("")) {
            try {
                Date date = sdf.parse(text.getText().toString());
                time = date.getTime() + "";
            } catch (ParseException e) {
                e.printStackTrace();
            }
            time = time.substring(0, time.length() - 3);
            return time;
        }
        return "";
    }

    /**
     * Each branch colours its own button blue and the other two grey, then sets the hint, the unit
     * text and priceType. zongjia_rb gives "1" with 元 and danjia_rb gives "2" with 元/m². Any other
     * id, zhekourb included, gives "3" with 折.
     */
    private class GenderOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (zongjia_rb.getId() == checkedId) {
                zongjia_rb.setTextColor(getResources().getColor(R.color.blue));
                danjia_rb.setTextColor(getResources().getColor(R.color.radio_button_default));
                zhekourb.setTextColor(getResources().getColor(R.color.radio_button_default));
                // Clearing the price on every switch runs submitWatcher, so submit turns grey
                // until a value for the new price type is typed.
                price_et.setText("");
                price_et.setHint("填写总价优惠价格 例：20000");
                priceunit_tv.setText("元");
                priceType = "1";
            } else if (danjia_rb.getId() == checkedId) {

                danjia_rb.setTextColor(getResources().getColor(R.color.blue));
                zongjia_rb.setTextColor(getResources().getColor(R.color.radio_button_default));
                zhekourb.setTextColor(getResources().getColor(R.color.radio_button_default));
                price_et.setText("");
                price_et.setHint("请填写单价优惠 例：1000");
                priceunit_tv.setText("元/m²");
                priceType = "2";
            } else {
                zhekourb.setTextColor(getResources().getColor(R.color.blue));
                zongjia_rb.setTextColor(getResources().getColor(R.color.radio_button_default));
                danjia_rb.setTextColor(getResources().getColor(R.color.radio_button_default));
                price_et.setText("");
                price_et.setHint("请填写折扣优惠 例：8");
                priceunit_tv.setText("折");
                priceType = "3";
            }
        }

    }

}
