/*
 * Runs the first step of creating a plan book. On start it loads a three-level building, unit and
 * room tree from the server and turns it into a linked picker. Confirming a room fetches that
 * room's details into bookBean and shows its prices. Coupons returned from ChooseBookQuanActivity
 * are then applied in order to a fresh copy of those prices. The coupon and next buttons need a
 * room to be chosen first; next hands the computed prices, the room bean and the coupon list to
 * JiHuaBookStep2Activity.
 */
package com.obnotor.erp.ui.jhbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.BookQuanBean;
import com.obnotor.erp.bean.EventBusBean;
import com.obnotor.erp.bean.PlanBookBean;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.performance.DanYuanInfo;
import com.obnotor.erp.ui.performance.FangHaoInfo;
import com.obnotor.erp.ui.performance.LouDongInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class CreateJiHuaBookActivity extends BaseActivity implements View.OnClickListener {
    private OptionsPickerView<Object> mPickerView;

    private TextView tv_open;
    private LinearLayout line_visiable;
    private TextView tv_lastTotal;
    private TextView tv_zongdanjia;
    private LinearLayout line_quans;
    /**
     * Chosen coupons in the order they are applied; this same list is sent to the coupon chooser,
     * replaced from its result, and passed on to step two.
     */
    private List<BookQuanBean> chooseQuan = new ArrayList<>();
    private List<Object> mPiList = new ArrayList<>();

    private RelativeLayout activity_rootview;
    /**
     * Parsed room tree whose order matches list_1, list_2 and list_3, so the picker's selected
     * indexes can be used directly to find the chosen building, unit and room here.
     */
    private List<LouDongInfo> loudongList;
    /**
     * Picker columns: list_1 holds building keys, list_2 holds the unit keys of each building, and
     * list_3 holds the room names of each unit of each building.
     */
    private List<Object> list_1 = new ArrayList<>();
    private List<List<Object>> list_2 = new ArrayList<>();
    private List<List<List<Object>>> list_3 = new ArrayList<>();
    private TextView fanghao;
    /**
     * Room confirmed in the picker; its houseid is what the room-details request sends.
     */
    private FangHaoInfo chooseHXBean;
    private TextView tv_loupan_name;

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_create_jihuabook;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are only received while this
        // screen exists.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tablePlanEventBus(EventBusBean eventBusBean) {
        // Any event whose key is "create_plan_ok" closes this screen; every other key is ignored.
        if (eventBusBean.getKey().equals("create_plan_ok")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        tv_lastTotal = findViewById(R.id.tv_lastTotal);
        tv_zongdanjia = findViewById(R.id.tv_zongdanjia);
        line_quans = findViewById(R.id.line_quans);
        // Empties the coupon container so only rows added by showQuanView appear in it.
        line_quans.removeAllViews();
        tv_loupan_name = findViewById(R.id.tv_loupan_name);

        activity_rootview = findViewById(R.id.activity_rootview);
        findViewById(R.id.topbar_left_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        line_1 = findViewById(R.id.line_1);
        line_2 = findViewById(R.id.line_2);
        img_step2_1 = findViewById(R.id.img_step2_1);
        img_step2_2 = findViewById(R.id.img_step2_2);
        img_step3_1 = findViewById(R.id.img_step3_1);
        img_step3_2 = findViewById(R.id.img_step3_2);

        tv_step2 = findViewById(R.id.tv_step2);
        tv_step3 = findViewById(R.id.tv_step3);
        tv_open = findViewById(R.id.tv_open);
        fanghao = findViewById(R.id.fanghao);
        tv_open.setOnClickListener(this);
        findViewById(R.id.line_choose_quan).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);

        findViewById(R.id.choose_house).setOnClickListener(this);
        line_visiable = findViewById(R.id.line_visiable);
    }

    @Override
    protected void initData() {
        super.initData();
        SharedPreferencesUtil.getSetting(context, "floors_id");
        String floors_name = SharedPreferencesUtil.getSetting(context, "floors_name");
        tv_loupan_name.setText(floors_name);
        // Starts with the step indicator in its first-step state. initPickerView then starts the
        // network load, and the picker only exists once that load succeeds.
        step1();
        initPickerView();
    }

    private TextView houseStw, house_mianji, unitPrice, house_totalprice, houseZx, houseToward, houseWylx, shiyongmianji;
    /**
     * Room details from the last successful details request; it stays null until then, and the
     * coupon and next buttons check it before doing anything.
     */
    private PlanBookBean bookBean;

    private void showFangYuanDetail() {
        houseStw = findViewById(R.id.houseStw);
        house_mianji = findViewById(R.id.house_mianji);
        unitPrice = findViewById(R.id.unitPrice);
        house_totalprice = findViewById(R.id.house_totalprice);
        houseZx = findViewById(R.id.houseZx);
        houseToward = findViewById(R.id.houseToward);
        houseWylx = findViewById(R.id.houseWylx);
        shiyongmianji = findViewById(R.id.shiyongmianji);

        // Looks the detail views up and fills them on every call, so picking a different room
        // overwrites the previous room's values.
        houseStw.setText(bookBean.getHouseStw());
        house_mianji.setText(bookBean.getHouse_mianji());
        unitPrice.setText(bookBean.getUnitPrice());
        house_totalprice.setText(bookBean.getHouse_totalprice());
        houseZx.setText(bookBean.getHouseZx());
        houseToward.setText(bookBean.getHouseToward());
        houseWylx.setText(bookBean.getHouseWylx());
        shiyongmianji.setText(bookBean.getShiyongmianji());

        // Shows the room's undiscounted total and unit price first; showQuanView below replaces
        // them with the discounted figures.
        tv_lastTotal.setText(bookBean.getOriginal_totalprice() + "元");
        tv_zongdanjia.setText(bookBean.getOriginal_price() + "元/m²");

        // Each of these price fields must be a decimal string, because new BigDecimal(String)
        // throws NumberFormatException for anything else.
        original_price = new BigDecimal(bookBean.getOriginal_price());
        original_house_mianji = new BigDecimal(bookBean.getOriginal_house_mianji());
        original_totalprice = new BigDecimal(bookBean.getOriginal_totalprice());
        // Coupons that are still chosen are applied again to the new house's prices.
        showQuanView();
    }

    /**
     * First-step state: both connector lines are gray, and steps two and three show their inactive
     * images.
     */
    private void step1() {
        line_1.setBackgroundColor(getResources().getColor(R.color.default_gray));
        line_2.setBackgroundColor(getResources().getColor(R.color.default_gray));
        img_step2_1.setVisibility(View.GONE);
        img_step2_2.setVisibility(View.VISIBLE);
        img_step3_1.setVisibility(View.GONE);
        img_step3_2.setVisibility(View.VISIBLE);
    }

    /**
     * Second-step state: the first connector turns white, step two shows its active image, and
     * step two's label is highlighted.
     */
    private void step2() {
        line_1.setBackgroundColor(getResources().getColor(R.color.white));
        line_2.setBackgroundColor(getResources().getColor(R.color.default_gray));
        img_step2_1.setVisibility(View.VISIBLE);
        img_step2_2.setVisibility(View.GONE);
        img_step3_1.setVisibility(View.GONE);
        img_step3_2.setVisibility(View.VISIBLE);

        tv_step2.setTextColor(getResources().getColor(R.color.white));
        tv_step3.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * Third-step state: both connectors turn white, both steps show their active images, and only
     * step three's label is highlighted.
     */
    private void step3() {
        line_1.setBackgroundColor(getResources().getColor(R.color.white));
        line_2.setBackgroundColor(getResources().getColor(R.color.white));
        img_step2_1.setVisibility(View.VISIBLE);
        img_step2_2.setVisibility(View.GONE);
        img_step3_1.setVisibility(View.VISIBLE);
        img_step3_2.setVisibility(View.GONE);
        tv_step2.setTextColor(getResources().getColor(R.color.gray));
        tv_step3.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the coupon chooser launched from line_choose_quan, so other
        // results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            List<BookQuanBean> quanList = (List<BookQuanBean>) data.getSerializableExtra("chooseQuan");
            // With no list in the result the previous coupons are kept, but the prices are still
            // recomputed below.
            if (quanList != null) {
                chooseQuan.clear();
                chooseQuan.addAll(quanList);
            }
            showQuanView();
        }
    }

    /**
     * Rebuilds the coupon rows and recomputes the final prices from scratch each time, so applying
     * the same coupons again never compounds the discount.
     */
    private void showQuanView() {
        line_quans.removeAllViews();
        // Starts again from the room's original unit price, area and total, then lets each coupon
        // change them in list order.
        original_price = new BigDecimal(bookBean.getOriginal_price());
        original_house_mianji = new BigDecimal(bookBean.getOriginal_house_mianji());
        original_totalprice = new BigDecimal(bookBean.getOriginal_totalprice());

        BigDecimal original_price_zhekou = new BigDecimal(0);
        BigDecimal original_price_youhui = new BigDecimal(0);
        BigDecimal original_price_money = new BigDecimal(0);
        // Coupons are applied cumulatively, so each one acts on the prices left by the ones before
        // it; a type 3 coupon after a type 1 coupon scales the already reduced total.
        for (int i = 0; i < chooseQuan.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_book_cp, null);
            TextView tv_title2 = view.findViewById(R.id.tv_title2);
            TextView endTime = view.findViewById(R.id.endTime);
            TextView price_type = view.findViewById(R.id.price_type);
            BookQuanBean bookQuanBean = chooseQuan.get(i);
            String title = bookQuanBean.getTitle();
            // Titles longer than 18 characters are cut to their first 15 plus "...". A
            // 20-character title shows as 18 characters, and titles of 16 to 18 characters are
            // shown whole.
            if (bookQuanBean.getTitle().length() > 18) {
                title = title.substring(0, 15) + "...";
            }
            tv_title2.setText(title);
            price_type.setText(bookQuanBean.getPrice_type());
            endTime.setText("(有效期" + bookQuanBean.getEndTime() + ")");
            line_quans.addView(view);

            // Type 1 takes a fixed amount off the total and derives the unit price from it.
            // Example: total 1000000, area 100, coupon 20000 gives total 980000 and unit price
            // 9800.00, rounded half-up to two places. Coupons of any type other than 1 to 3 are
            // only listed and do not change the prices.
            if (bookQuanBean.getOriginal_type().equals("1")) {
                BigDecimal nowPrice = new BigDecimal(bookQuanBean.getOriginal_price());
                original_totalprice = original_totalprice.subtract(nowPrice);
                //计算总单价
                original_price = original_totalprice.divide(original_house_mianji, 2, BigDecimal.ROUND_HALF_UP);
            } else if (bookQuanBean.getOriginal_type().equals("2")) {
                BigDecimal nowPrice = new BigDecimal(bookQuanBean.getOriginal_price());
                // Type 2 takes a fixed amount off the unit price and derives the total from it.
                // Example: unit price 10000 minus 200 gives 9800, and area 100 times 9800 gives a
                // total of 980000.
                original_price = original_price.subtract(nowPrice);
                //计算总总价
                original_totalprice = original_house_mianji.multiply(original_price);
            } else if (bookQuanBean.getOriginal_type().equals("3")) {
                //计算总总价
                BigDecimal nowPrice = new BigDecimal(bookQuanBean.getOriginal_price()).multiply
                        (new BigDecimal(0.1)).multiply(original_totalprice);
                // Type 3 scales the total by the coupon value times 0.1. A value of 9 on a total
                // of 1000000 gives about 900000, and the unit price is then recomputed from the
                // area.
                original_totalprice = nowPrice;
                //计算总单价
                original_price = original_totalprice.divide(original_house_mianji, 2, BigDecimal.ROUND_HALF_UP);
            }
        }
        // intValue drops the fraction, so a unit price of 9876.54 is shown as 9876 and step two
        // receives the same whole numbers.
        tv_lastTotal.setText(original_totalprice.intValue() + "元");
        tv_zongdanjia.setText(original_price.intValue() + "元/m²");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_house:
                //房源
                if (mPickerView != null) {
                    mPickerView.show();
                }
                break;
            case R.id.line_choose_quan:
                // Coupons need bookBean, because showQuanView reads the room's original prices
                // when the chooser returns.
                if (bookBean == null) {
                    CommonUtil.sendToast(context, "请选择房源");
                } else {
                    // The current coupons are sent so the chooser can start from them, and request
                    // code 100 routes its result to onActivityResult.
                    startActivityLeft(new Intent(context, ChooseBookQuanActivity.class).putExtra("chooseQuan",
                            (Serializable) chooseQuan), 100);
                }
                break;

            case R.id.tv_open:
                // Toggles the extra detail rows and swaps the button text between "展开更多" and "收起"
                // to match.
                if (line_visiable.getVisibility() == View.VISIBLE) {
                    tv_open.setText("展开更多");
                    line_visiable.setVisibility(View.GONE);
                } else {
                    tv_open.setText("收起");
                    line_visiable.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_next:
                if (bookBean == null) {
                    CommonUtil.sendToast(context, "请选择房源");
                } else {
                    // Step two receives the unit price and total as whole numbers (truncated as
                    // shown on screen), the area as a double, plus the room bean and coupons.
                    startActivityLeft(new Intent(context, JiHuaBookStep2Activity.class).putExtra
                            ("original_price", original_price.intValue()).putExtra
                            ("original_house_mianji", original_house_mianji.doubleValue()).putExtra
                            ("original_totalprice", original_totalprice.intValue()).putExtra("bookBean", bookBean)
                            .putExtra("chooseQuan", (Serializable) chooseQuan));
                }
            default:
                break;
        }
    }

    /**
     * 根据多级分类返回的数据构建选择器数据
     */
    private void initPickerView() {
        // These lists are cleared before the load starts; doSuccessLoadFangYuan later replaces
        // them with new lists anyway.
        list_1.clear();
        list_2.clear();
        list_3.clear();
        loadFangYuanList();
    }

    private void initOptionPicker() {
        // The listener runs when returnData is called from the finish button, and gets the index
        // chosen in each of the three columns.
        mPickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The indexes are valid for loudongList because list_1 to list_3 were built from
                // it in the same order.
                LouDongInfo louDongInfo = loudongList.get(options1);
                String louDong = louDongInfo.getKey();
                DanYuanInfo danYuanInfo = (DanYuanInfo) louDongInfo.getContent().get(options2);
                String danyuan = danYuanInfo.getKey();
                chooseHXBean = (FangHaoInfo) danYuanInfo.getContent().get(options3);
                String fanghao = chooseHXBean.getName();
                // Shows the choice as building-unit-room, for example "1-2-301", and then asks the
                // server for that room's details.
                CreateJiHuaBookActivity.this.fanghao.setText(louDong + "-" + danyuan + "-" + fanghao);
                getPlanbookRoomInfo(chooseHXBean.getHouseid());
            }
        }).setDividerColor(getResources().getColor(R.color.pickerview_divider_color)).setTextColorCenter
                (getResources().getColor(R.color.pickerview_center_text_color)).setContentTextSize(18)
                .setLineSpacingMultiplier(2).setSelectOptions(0, 0).setLayoutRes(R.layout.item_picker_options, new
                CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tv_unit = (TextView) v.findViewById(R.id.tv_unit);
                        tv_unit.setText("请选择");
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPickerView.dismiss();
                                // Only finishing applies the highlighted house and starts a
                                // details request; cancel just closes the picker.
                                mPickerView.returnData();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPickerView.dismiss();
                            }
                        });
                    }
                }).setDecorView((ViewGroup) findViewById(R.id.activity_rootview)).build();
        // Connects the three columns. Changing a building selects from list_2 and list_3 at that
        // building's index, and changing a unit selects from list_3 at that unit's index.
        mPickerView.setPicker(list_1, list_2, list_3);
    }

    private View line_1, line_2;
    private ImageView img_step2_1, img_step2_2, img_step3_1, img_step3_2;
    private TextView tv_step2, tv_step3;
    /**
     * These are rebuilt from bookBean by showFangYuanDetail and showQuanView, and read when the
     * next button is tapped.
     */
    BigDecimal original_price;//最终总单价
    BigDecimal original_house_mianji;//面积
    BigDecimal original_totalprice;//最终总总价

    /**
     * 获取户型详情
     */
    private void getPlanbookRoomInfo(String houseId) {
        // The server expects one form field, "data", holding a JSON string with the user id and
        // the house id.
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        jsonObject.put("houseid", houseId);

        map.put("data", jsonObject.toString());

        // Callbacks may arrive off the main thread, so both branches switch to the UI thread
        // before touching views or fields.
        okHttp.doPost(Protocol.PLANBOOK_ROOMINFO, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("getPlanbookRoomInfo", data);
                        // The whole response body is mapped onto PlanBookBean. A null result
                        // leaves the screen as it was, while a non-null one refreshes details,
                        // prices and coupons.
                        bookBean = new Gson().fromJson(data, PlanBookBean.class);
                        if (bookBean != null) showFangYuanDetail();
                    }
                });
            }

            @Override
            public void onFailure(String errorMsg, final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the toast shows the callback's data string, not errorMsg.
                        CommonUtil.sendToast(context, data);
                    }
                });
            }
        });
    }

    /**
     * 从服务端获取楼栋、栋、房号列表
     */
    private void loadFangYuanList() {
        // Sends only the user id, in the same "data" field format as the details request.
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));

        map.put("data", jsonObject.toString());

        okHttp.doPost(Protocol.FANGYUAN_LIST, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing and picker construction happen on the UI thread, because they
                        // finish by building a view.
                        doSuccessLoadFangYuan(data);
                    }
                });
            }

            @Override
            public void onFailure(String errorMsg, final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtil.sendToast(context, data);
                    }
                });
            }
        });
    }


    private void doSuccessLoadFangYuan(String data) {
        try {
            // Expected shape: a "floorsUnit" value whose keys are buildings, each mapping unit
            // keys to an array of room objects with "name" and "houseid". A missing "floorsUnit"
            // throws JSONException, so the picker is never built.
            String floorsUnit = new org.json.JSONObject(data).getString("floorsUnit");
            loudongList = new ArrayList<>();
            // An empty floorsUnit leaves loudongList empty, and the picker is built with no
            // options.
            if (StringUtils.isNotEmpty(floorsUnit)) {
                org.json.JSONObject jsonObject = new org.json.JSONObject(floorsUnit);
                //获取楼栋
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    List<DanYuanInfo> dList = new ArrayList<>();
                    String key = iterator.next().toString();
                    LouDongInfo info = new LouDongInfo();
                    info.setKey(key);

                    //获取楼栋内部内容
                    String dong = jsonObject.getString(key);
                    // A building with an empty value is still added, with an empty unit list.
                    if (StringUtils.isNotEmpty(dong)) {
                        //获取栋
                        org.json.JSONObject dongObject = new org.json.JSONObject(dong);
                        Iterator<String> diterator = dongObject.keys();
                        while (diterator.hasNext()) {
                            //获取栋号
                            List<FangHaoInfo> fList = new ArrayList<>();
                            String dkey = diterator.next().toString();
                            DanYuanInfo dinfo = new DanYuanInfo();
                            dinfo.setKey(dkey);

                            //获取栋内部内容
                            JSONArray contentArray = dongObject.getJSONArray(dkey);
                            for (int i = 0; i < contentArray.length(); i++) {
                                //获取房号
                                org.json.JSONObject fObject = contentArray.getJSONObject(i);
                                FangHaoInfo fbean = new FangHaoInfo();
                                Iterator<String> fIterator = fObject.keys();
                                // Only the "name" and "houseid" keys are read. Their values are
                                // turned into strings by concatenation, so a numeric houseid 12
                                // becomes "12", and any other keys are ignored.
                                while (fIterator.hasNext()) {
                                    String fkey = fIterator.next().toString();
                                    if (fkey.equals("name")) fbean.setName(fObject.get(fkey) + "");
                                    if (fkey.equals("houseid")) fbean.setHouseid(fObject.get(fkey) + "");
                                }
                                fList.add(fbean);
                            }
                            dinfo.setContent(fList);
                            dList.add(dinfo);
                        }
                    }
                    info.setContent(dList);
                    loudongList.add(info);
                }
            }

            //data 转成PickerView需要的结构 start
            list_1 = new ArrayList<>();
            list_2 = new ArrayList<>();
            list_3 = new ArrayList<>();

            for (int i = 0; i < loudongList.size(); i++) {
                LouDongInfo louDongInfo = loudongList.get(i);
                list_1.add(louDongInfo.getKey());

                List<Object> dList = new ArrayList<>();
                List<List<Object>> fList = new ArrayList<>();
                for (int j = 0; j < louDongInfo.getContent().size(); j++) {
                    DanYuanInfo danYuanInfo = (DanYuanInfo) louDongInfo.getContent().get(j);
                    dList.add(danYuanInfo.getKey());

                    List<Object> fList2 = new ArrayList<>();
                    for (int k = 0; k < danYuanInfo.getContent().size(); k++) {
                        FangHaoInfo fangHaoInfo = (FangHaoInfo) danYuanInfo.getContent().get(k);
                        fList2.add(fangHaoInfo.getName());
                    }
                    fList.add(fList2);
                }
                list_2.add(dList);
                list_3.add(fList);
            }
            //data 转成PickerView需要的结构 end

            initOptionPicker();
        } catch (JSONException e) {
            // Parse errors are only logged; loudongList may be left partly filled, and the picker
            // stays unbuilt, so choosing a house does nothing.
            e.printStackTrace();
            System.out.println("e>" + e.toString());
        }
    }

}
