/*
 * Shows the third step of building a plan book: a fee page where three rates are picked from lists
 * sent by the server, turned into amounts and summed, plus a submit action that saves the whole
 * plan. On start it reads the house, coupon and loan values passed in the Intent, fetches the rate
 * lists with a step-1 request and preselects the first entry of each list. Submitting chains
 * requests: create the plan and keep its returned id, post up to two loan records, then send the
 * fees as step 2. Success of step 2 opens the share screen and closes this one. A progress dialog
 * covers that chain and is dismissed at its end or on any failure.
 */
package com.obnotor.erp.ui.jhbook;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.BookQuanBean;
import com.obnotor.erp.bean.EventBusBean;
import com.obnotor.erp.bean.PlanBookBean;
import com.obnotor.erp.bean.PlanBookTaxBean;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.util.PopupWindowUtil;
import com.obnotor.erp.util.StaticMethod;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener so that one onClick method serves the three fee rows and the
 * next button, all of which initViews registers with this activity.
 */
public class JiHuaBookStep3Activity extends BaseActivity implements View.OnClickListener {


    private LinearLayout line_qishui,line_weixiu,line_yinhua;
    /**
     * The text of tv_qishui, tv_weixiu and tv_yinhua is what step 2 submits as each rate, so the
     * displayed label with its "%" or "元/m²" suffix is sent, not the raw rate; tv_heji shows the
     * sum of all fees.
     */
    private TextView tv_qishui,tv_weixiu,tv_yinhua,tv_heji;
    /**
     * Current amount of each fee, replaced whenever its jisuan method runs; because they start at
     * zero, the total shows only the fixed 10 until a rate is applied.
     */
    private BigDecimal qishui = new BigDecimal(0),weixiujijin = new BigDecimal(0),yinhuashui = new BigDecimal(0);
    /**
     * Raw rate strings last applied, stored by the jisuan methods next to the amounts they
     * produce.
     */
    private String qishui_value = "",weixiujijin_value = "",yinhuashui_value = "";


    /**
     * Must arrive in the Intent: initTop and jisuanWeiXiu dereference it without a null check.
     */
    private PlanBookBean bookBean;
    /**
     * Int extras that default to 0 when absent; a zero total price makes both percentage fees come
     * out as 0.00.
     */
    private int original_price,original_totalprice;
    private List<BookQuanBean> chooseQuan;

    private TextView tv_loupan_name,tv_louceng,house_mianji,tv_danjia,houseStw,tv_zongjia;

    /**
     * Only the most recent picker is held; each showPopupWindow call replaces it, and item clicks
     * dismiss whichever one is current.
     */
    private PopupWindow mPopupWindow;

    /**
     * Stays null until the step-1 response is parsed; onClick ignores taps on the fee rows while
     * it is null.
     */
    private PlanBookTaxBean planBookTaxBean;

    private View line_1,line_2;
    private ImageView img_step2_1,img_step2_2,img_step3_1,img_step3_2;
    private TextView tv_step2,tv_step3;
    /**
     * Loan values from the previous step, filled by getUpPageParams; createPlanBook checks them to
     * decide which loan records, if any, to post.
     */
    private String firstMoney,totalMoney_shang,totalMoney_gong;
    private int type_shang,type_gong,totalMonths_shang,totalMonths_gong;
    private String loanLv_shang,loanLv_gong;
    private float monthMoney_shang,monthMoney_gong;

    /**
     * Empty until the createPlanBook response supplies the new plan's id, so the step-1 tax
     * request sends an empty id and the step-2 request sends the real one.
     */
    private String plan_id = "";

    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        // The back button only finishes the activity; nothing entered on this page is sent.
        findViewById(R.id.topbar_left_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.tv_next).setOnClickListener(this);

        line_qishui = (LinearLayout) findViewById(R.id.line_qishui);
        line_qishui.setOnClickListener(this);
        line_weixiu = (LinearLayout) findViewById(R.id.line_weixiu);
        line_weixiu.setOnClickListener(this);
        line_yinhua = (LinearLayout) findViewById(R.id.line_yinhua);
        line_yinhua.setOnClickListener(this);
        tv_qishui = (TextView) findViewById(R.id.tv_qishui);
        tv_weixiu = (TextView) findViewById(R.id.tv_weixiu);
        tv_yinhua = (TextView) findViewById(R.id.tv_yinhua);
        tv_heji = (TextView) findViewById(R.id.tv_heji);

        // Runs after the fee views are bound, so the step indicator is styled once the layout is
        // ready.
        step3();
    }


    /**
     * Marks step 3 as current in the progress indicator: both connector lines turn white, the
     * first image of steps 2 and 3 is shown and the second hidden, step 2's label turns gray and
     * step 3's turns white.
     */
    private void step3(){
        line_1 = findViewById(R.id.line_1);
        line_2 = findViewById(R.id.line_2);
        img_step2_1 = (ImageView) findViewById(R.id.img_step2_1);
        img_step2_2 = (ImageView) findViewById(R.id.img_step2_2);
        img_step3_1 = (ImageView) findViewById(R.id.img_step3_1);
        img_step3_2 = (ImageView) findViewById(R.id.img_step3_2);
        tv_step2 = (TextView) findViewById(R.id.tv_step2);
        tv_step3 = (TextView) findViewById(R.id.tv_step3);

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
    protected void initData() {
        super.initData();

        // bookBean and chooseQuan are read before getOrInsertTax starts, because the step-1
        // response handler calls jisuanWeiXiu, which reads the area from bookBean.
        bookBean = (PlanBookBean) getIntent().getSerializableExtra("bookBean");
        chooseQuan = (List<BookQuanBean>) getIntent().getSerializableExtra("chooseQuan");
        original_price = getIntent().getIntExtra("original_price",0);
        original_totalprice = getIntent().getIntExtra("original_totalprice",0);

        // Loan values are read here, ahead of any submit, so createPlanBook can test them once the
        // plan is created.
        getUpPageParams();

        // Asynchronous; until its response arrives the fee rows cannot open a picker.
        getOrInsertTax();

        initTop();
    }

    private void initTop(){
        tv_loupan_name = (TextView) findViewById(R.id.tv_loupan_name);
        tv_louceng = (TextView) findViewById(R.id.tv_louceng);
        house_mianji = (TextView) findViewById(R.id.house_mianji);
        tv_danjia = (TextView) findViewById(R.id.tv_danjia);
        houseStw = (TextView) findViewById(R.id.houseStw);
        tv_zongjia = (TextView) findViewById(R.id.tv_zongjia);

        // The project name comes from shared preferences, not from the Intent.
        String floors_name = SharedPreferencesUtil.getSetting(context,"floors_name");
        tv_loupan_name.setText(floors_name);
        tv_louceng.setText(bookBean.getRoomMph());
        house_mianji.setText(bookBean.getOriginal_house_mianji());
        // The unit price and total shown are the int extras with unit suffixes, not the price
        // fields of bookBean, which createPlanBook sends separately as roomPrice and roomAllPrice.
        tv_danjia.setText(original_price+"元/m²");
        houseStw.setText(bookBean.getHouseStw());
        tv_zongjia.setText(original_totalprice+"元");
    }

    /**
     * Builds a fresh picker for the given type and shows it at the anchor row: type 1 lists
     * getRateLv, type 2 getRepairLv and type 3 getRateYhLv.
     */
    private void showPopupWindow(View v, int type){
        View contentView = getPopupWindowContentView(type);
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A ColorDrawable made with no color is transparent, so only the inflated content is
        // visible.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // 计算PopupWindow显示的坐标
        final int[] location = PopupWindowUtil.calculatePopWindowPos(v, contentView);
        Log.e("showPopupWindow",""+location[0]);
        int[] location1 = new int[2];
        v.getLocationInWindow(location1);
        //显示PopupWindow
        mPopupWindow.showAtLocation(v, Gravity.START | Gravity.TOP, location1[0], location[1]);
    }




    /**
     * Inflates a new content view on every call and adds one item per list entry; an empty list
     * gives an empty popup.
     */
    private View getPopupWindowContentView(int type){
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_content_layout, null);
        LinearLayout line_content = (LinearLayout) contentView.findViewById(R.id.line_content);
        line_content.removeAllViews();
        switch (type){
            case 1:
                // Each entry is cast to String and parsed as a BigDecimal, so a non-string entry
                // throws ClassCastException and a non-numeric one throws NumberFormatException.
                for (int i=0;i<planBookTaxBean.getRateLv().size();i++){
                    View view = getLayoutInflater().inflate(R.layout.item_plan_book_type,null);
                    TextView menu_item = (TextView) view.findViewById(R.id.menu_item);
                    String value = (String) planBookTaxBean.getRateLv().get(i);
                    // Shows the fraction as a percentage: "0.015" × 100 = 1.50 at scale 2, which
                    // formatNum then formats before "%" is appended.
                    BigDecimal v1 = new BigDecimal(value).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    menu_item.setText(StaticMethod.formatNum(v1.floatValue())+"%");
                    // A tap closes the popup, copies the item's label into the row and
                    // recalculates that fee from the raw value captured for this item, not from
                    // the label.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPopupWindow!=null){
                                mPopupWindow.dismiss();
                            }
                            tv_qishui.setText(menu_item.getText().toString());
                            jisuanQishui(value);
                        }
                    });
                    line_content.addView(view);
                }
                break;
            case 2:
                for (int i=0;i<planBookTaxBean.getRepairLv().size();i++){
                    View view = getLayoutInflater().inflate(R.layout.item_plan_book_type,null);
                    TextView menu_item = (TextView) view.findViewById(R.id.menu_item);
                    String value = (String) planBookTaxBean.getRepairLv().get(i);
                    // Repair values are shown unscaled with a per-area suffix, since jisuanWeiXiu
                    // multiplies them by the area rather than by the price.
                    menu_item.setText(value+"元/m²");
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPopupWindow!=null){
                                mPopupWindow.dismiss();
                            }
                            tv_weixiu.setText(menu_item.getText().toString());
                            jisuanWeiXiu(value);
                        }
                    });
                    line_content.addView(view);
                }
                break;
            case 3:
                // Same handling as type 1, applied to the getRateYhLv list and jisuanYinHua.
                for (int i=0;i<planBookTaxBean.getRateYhLv().size();i++){
                    View view = getLayoutInflater().inflate(R.layout.item_plan_book_type,null);
                    TextView menu_item = (TextView) view.findViewById(R.id.menu_item);
                    String value = (String) planBookTaxBean.getRateYhLv().get(i);
                    BigDecimal v1 = new BigDecimal(value).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    menu_item.setText(StaticMethod.formatNum(v1.floatValue())+"%");
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPopupWindow!=null){
                                mPopupWindow.dismiss();
                            }
                            tv_yinhua.setText(menu_item.getText().toString());
                            jisuanYinHua(value);
                        }
                    });
                    line_content.addView(view);
                }
                break;
        }
        return contentView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.line_qishui:
                // Taps that come before the step-1 response, or when the response lacked this
                // list, do nothing.
                if (planBookTaxBean==null){
                    return;
                }
                if (planBookTaxBean.getRateLv()==null){
                    return;
                }
                showPopupWindow(line_qishui,1);
                break;
            case R.id.line_weixiu:
                if (planBookTaxBean==null){
                    return;
                }
                if (planBookTaxBean.getRepairLv()==null){
                    return;
                }
                showPopupWindow(line_weixiu,2);
                break;
            case R.id.line_yinhua:
                if (planBookTaxBean==null){
                    return;
                }
                if (planBookTaxBean.getRateYhLv()==null){
                    return;
                }
                showPopupWindow(line_yinhua,3);
                break;
            case R.id.tv_next:
                // The next button has no guard, so it can submit before any rate has been applied;
                // the fees are then sent as zero.
                createPlanBook();
                break;
        }
    }



    /**
     * Multiplies the total price by the rate, e.g. 1,000,000 × "0.015" = 15000.00, shows it,
     * stores it, then refreshes the grand total.
     */
    private void jisuanQishui(String str){
        qishui_value = str;

        BigDecimal v1 = new BigDecimal(original_totalprice).multiply(new BigDecimal(str)).setScale(2, BigDecimal.ROUND_HALF_UP);
        ((TextView)findViewById(R.id.tv_qishui_price)).setText(StaticMethod.formatNum(v1.floatValue())+"元");
        qishui = v1;
        // The grand total is the three current fee amounts plus a fixed 10, e.g. 15000 + 5370 +
        // 1000 + 10 = 21380.00.
        tv_heji.setText(StaticMethod.formatNum(qishui.add(weixiujijin).add(yinhuashui).add(new BigDecimal(10)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue())+"元");
    }

    /**
     * Multiplies the area string from bookBean by the per-area value, e.g. "89.5" × "60" =
     * 5370.00; an area that is not numeric throws NumberFormatException.
     */
    private void jisuanWeiXiu(String str){
        weixiujijin_value = str;

        BigDecimal v1 = new BigDecimal(bookBean.getOriginal_house_mianji()).multiply(new BigDecimal(str)).setScale(2, BigDecimal.ROUND_HALF_UP);
        ((TextView)findViewById(R.id.tv_weixiu_price)).setText(StaticMethod.formatNum(v1.floatValue())+"元");

        weixiujijin = v1;
        // All three jisuan methods recompute the same sum, so the total always reflects the latest
        // amount of each fee whatever order they are picked in.
        tv_heji.setText(StaticMethod.formatNum(qishui.add(weixiujijin).add(yinhuashui).add(new BigDecimal(10)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue())+"元");
    }

    /**
     * Same as jisuanQishui with its own fee, e.g. 1,000,000 × "0.001" = 1000.00.
     */
    private void jisuanYinHua(String str){
        yinhuashui_value = str;

        BigDecimal v1 = new BigDecimal(original_totalprice).multiply(new BigDecimal(str)).setScale(2, BigDecimal.ROUND_HALF_UP);
        ((TextView)findViewById(R.id.tv_yinhua_price)).setText(StaticMethod.formatNum(v1.floatValue())+"元");

        yinhuashui = v1;
        tv_heji.setText(StaticMethod.formatNum(qishui.add(weixiujijin).add(yinhuashui).add(new BigDecimal(10)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue())+"元");
    }

    /**
     * Step 1 with every fee field empty only fetches the rate lists.
     */
    private void getOrInsertTax(){
        getOrInsertTax(1,"","","","","","","","");
    }

    /**
     * Posts the fee data as a JSON string under the key "data". Step 1 loads the rate lists into
     * planBookTaxBean; any other step saves the fees and completes the submit chain.
     */
    private void getOrInsertTax(final int step,String rateLv,String rateMoney,String repairLv,String repairMoney,
                                String rateYhLv,String rateYhMoney,String bookMoney,String allMoney){

        Map params = new HashMap();
        JSONObject obj = new JSONObject();

        String userId = SharedPreferencesUtil.getSetting(context,"user_id");

        obj.put("uid",userId);
        // Empty for step 1; set from the create response by the time step 2 is sent.
        obj.put("id",plan_id);
        obj.put("step",step);
        obj.put("rateLv",rateLv);
        obj.put("rateMoney",rateMoney);
        obj.put("repairLv",repairLv);
        obj.put("repairMoney",repairMoney);
        obj.put("rateYhLv",rateYhLv);
        obj.put("rateYhMoney",rateYhMoney);
        obj.put("bookMoney",bookMoney);
        obj.put("allMoney",allMoney);

        params.put("data", obj.toString());

        okHttp.doPost(Protocol.PLANBOOK_GETORINSERTTAX, params, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(final String data) {
                JiHuaBookStep3Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject.parseObject(data);
                        Log.e("getOrInsertTax",data);
                        // For step 1, each list that is present and non-empty has its first entry
                        // preselected, setting the label and amount exactly as a picker tap would.
                        if (step==1){
                            planBookTaxBean = new Gson().fromJson(data,PlanBookTaxBean.class);
                            if (planBookTaxBean!=null){
                                if (planBookTaxBean.getRateLv()!=null){
                                    if (planBookTaxBean.getRateLv().size()>0){
                                        String str = (String) planBookTaxBean.getRateLv().get(0);

                                        BigDecimal v1 = new BigDecimal(str).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
                                        tv_qishui.setText(StaticMethod.formatNum(v1.floatValue())+"%");
                                        jisuanQishui(str);
                                    }

                                }
                                if (planBookTaxBean.getRepairLv()!=null){
                                    if (planBookTaxBean.getRepairLv().size()>0){
                                        String str = (String) planBookTaxBean.getRepairLv().get(0);
                                        tv_weixiu.setText(str+"元/m²");
                                        jisuanWeiXiu(str);
                                    }

                                }
                                if (planBookTaxBean.getRateYhLv()!=null){
                                    if (planBookTaxBean.getRateYhLv().size()>0){
                                        String str = (String) planBookTaxBean.getRateYhLv().get(0);

                                        BigDecimal v1 = new BigDecimal(str).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
                                        tv_yinhua.setText(StaticMethod.formatNum(v1.floatValue())+"%");
                                        jisuanYinHua(str);
                                    }

                                }
                            }
                        }else{
                            // Any other step ends the chain: the dialog opened by createPlanBook
                            // is closed, two events are posted, the share screen is opened with
                            // plan_id and this activity finishes.
                            dissmissProgressDialogUsed();
                            //通知创建成功
                            EventBus.getDefault().post(new EventBusBean("create_plan_ok"));
                            EventBus.getDefault().post(new EventBusBean("plan_list_ok"));
                            CommonUtil.sendToast(context,"生成成功");
                            Intent intent = new Intent(context, PlanBookShareActivity.class);
                            intent.putExtra("id",plan_id);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String code, final String msg) {
                JiHuaBookStep3Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Step 1 opens no dialog, so only later steps dismiss one; the server
                        // message is shown as a toast either way.
                        if (step!=1){
                            dissmissProgressDialogUsed();
                        }
                        CommonUtil.sendToast(context,msg);
                    }
                });
            }
        });
    }

    /**
     * Opens the progress dialog that stays up until the step-2 tax request succeeds or any request
     * in the chain fails.
     */
    private void createPlanBook(){
        showProgressDialog();
        Map params = new HashMap();
        JSONObject obj = new JSONObject();

        String userId = SharedPreferencesUtil.getSetting(context,"user_id");
        String floors_id = SharedPreferencesUtil.getSetting(context,"floors_id");
        String floors_name = SharedPreferencesUtil.getSetting(context,"floors_name");
        obj.put("uid",userId);
        obj.put("floors_id",floors_id);
        obj.put("floors_name",floors_name);//选择的楼盘名称
        obj.put("roomUnit",bookBean.getRoomMph());//选择的层级
        obj.put("roomStw",bookBean.getHouseStw());//选择的户型
        obj.put("jianzhuArea",bookBean.getOriginal_house_mianji());//选择的建筑面积
        obj.put("roomUseArea",bookBean.getShiyongmianji());//选择的实用面积
        obj.put("roomPrice",bookBean.getOriginal_price());//选择的单价
        obj.put("roomZx",bookBean.getHouseZx());//选择的装修标准
        // roomRealPrice and roomLastPrice carry the int extras, with the total sent as a string.
        obj.put("roomRealPrice",original_price);//实际的单价
        obj.put("roomAllPrice",bookBean.getOriginal_totalprice());//总价
        obj.put("roomLastPrice",""+original_totalprice);//实际总价
        obj.put("roomToward",bookBean.getHouseToward());//朝向
        obj.put("roomType",bookBean.getHouseWylx());//房源类型
        obj.put("roomId",bookBean.getRoomId());//房源id
        // Joins the chosen coupon ids with commas, e.g. ids "3" and "7" give "3,7"; a null or
        // empty list sends "".
        String policyIds = "";
        if (chooseQuan!=null){
            for (int i=0;i<chooseQuan.size();i++){
                if (TextUtils.isEmpty(policyIds)){
                    policyIds = chooseQuan.get(i).getId();
                }else{
                    policyIds = policyIds+","+chooseQuan.get(i).getId();
                }
            }
        }
        obj.put("policyIds",policyIds);

        params.put("data", obj.toString());

        okHttp.doPost(Protocol.PLANBOOK_INSERTPLANBOOK, params, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(final String data) {
                JiHuaBookStep3Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject obj = JSONObject.parseObject(data);
                        Log.e("createPlanBook",data);
                        // plan_id is stored first because every later request in the chain sends
                        // it.
                        plan_id = obj.getString("id");

                        // A loan counts as ready only if its amount and rate are non-empty, its
                        // months and monthly payment are above zero and its rate is longer than
                        // one character, e.g. "4.9" passes and "5" does not; the same test applies
                        // to the second loan.
                        boolean loan_ready_shang = false;
                        if (!TextUtils.isEmpty(totalMoney_shang) && totalMonths_shang>0 && !TextUtils.isEmpty(loanLv_shang)
                                && loanLv_shang.length()>1 && monthMoney_shang>0){
                            loan_ready_shang = true;
                        }
                        boolean loan_ready_gong = false;
                        if (!TextUtils.isEmpty(totalMoney_gong) && totalMonths_gong>0 && !TextUtils.isEmpty(loanLv_gong)
                                && loanLv_gong.length()>1 && monthMoney_gong>0){
                            loan_ready_gong = true;
                        }


                        // With both loans ready, the first is posted with canNext true and its
                        // success posts the second; with one ready, only that one is posted; with
                        // neither, the chain goes straight to step 2.
                        if (loan_ready_shang && loan_ready_gong){
                            insertLoanDetail_shang(plan_id,true);
                        }else{
                            if (loan_ready_shang){
                                insertLoanDetail_shang(plan_id,false);
                            }else if (loan_ready_gong){
                                insertLoanDetail_gong(plan_id);
                            }else{
                                // The step-2 fields are the row labels, the formatted amounts, a
                                // bookMoney of "10" and an allMoney equal to the sum shown in
                                // tv_heji.
                                getOrInsertTax(2,tv_qishui.getText().toString(),
                                        StaticMethod.formatNum(qishui.floatValue()),
                                        tv_weixiu.getText().toString(),
                                        StaticMethod.formatNum(weixiujijin.floatValue()),
                                        tv_yinhua.getText().toString(),
                                        StaticMethod.formatNum(yinhuashui.floatValue()),
                                        "10",
                                        ""+StaticMethod.formatNum(qishui.add(weixiujijin).add(yinhuashui).add(new BigDecimal(10)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()));

                            }
                        }

                    }
                });
            }

            @Override
            public void onFailure(String code, final String msg) {
                JiHuaBookStep3Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed create ends the chain here: no loan or fee request is sent.
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(context,msg);
                    }
                });
            }
        });
    }

    /**
     * Missing string extras become null and missing numbers become 0, which fail the readiness
     * checks in createPlanBook, so no loan record is posted for them.
     */
    private void getUpPageParams(){
        firstMoney = getIntent().getStringExtra("firstMoney");
        totalMoney_shang = getIntent().getStringExtra("totalMoney_shang");
        totalMoney_gong  = getIntent().getStringExtra("totalMoney_gong");
        type_shang = getIntent().getIntExtra("type_shang",0);
        type_gong = getIntent().getIntExtra("type_gong",0);
        totalMonths_shang = getIntent().getIntExtra("totalMonths_shang",0);
        totalMonths_gong = getIntent().getIntExtra("totalMonths_gong",0);
        loanLv_shang = getIntent().getStringExtra("loanLv_shang");
        loanLv_gong = getIntent().getStringExtra("loanLv_gong");
        monthMoney_shang = getIntent().getFloatExtra("monthMoney_shang",0f);
        monthMoney_gong = getIntent().getFloatExtra("monthMoney_gong",0f);
    }

    /**
     * Posts the loan with loanType 1; canNext decides whether the second loan follows or the chain
     * moves on to step 2.
     */
    private void insertLoanDetail_shang(final String id, final boolean canNext){
        Map params = new HashMap();
        JSONObject obj = new JSONObject();

        String userId = SharedPreferencesUtil.getSetting(context,"user_id");

        obj.put("uid",userId);
        obj.put("id",id);
        obj.put("firstMoney",firstMoney);
        // loanType 1 marks this record and loanType 2 marks the one from insertLoanDetail_gong,
        // both sent to the same endpoint.
        obj.put("loanType",1);
        obj.put("type",type_shang);
        obj.put("totalMonths",totalMonths_shang);
        obj.put("totalMoney",totalMoney_shang);
        obj.put("loanLv",loanLv_shang);
        obj.put("monthMoney",monthMoney_shang);

        params.put("data", obj.toString());

        okHttp.doPost(Protocol.PLANBOOK_INSERTLOANDETAIL, params, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(final String data) {
                JiHuaBookStep3Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("insertLoanDetail_shang",data);


                        // With canNext true the second loan is posted next, and step 2 then runs
                        // from its success handler rather than from here.
                        if (canNext){
                            insertLoanDetail_gong(id);
                        }else{
                            getOrInsertTax(2,tv_qishui.getText().toString(),
                                    StaticMethod.formatNum(qishui.floatValue()),
                                    tv_weixiu.getText().toString(),
                                    StaticMethod.formatNum(weixiujijin.floatValue()),
                                    tv_yinhua.getText().toString(),
                                    StaticMethod.formatNum(yinhuashui.floatValue()),
                                    "10",
                                    ""+StaticMethod.formatNum(qishui.add(weixiujijin).add(yinhuashui).add(new BigDecimal(10)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()));
                        }
                    }
                });
            }

            @Override
            public void onFailure(String code, final String msg) {
                JiHuaBookStep3Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure stops the chain before step 2, but the plan created by
                        // createPlanBook is not removed.
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(context,msg);
                    }
                });
            }
        });
    }

    /**
     * Posts the loan with loanType 2; it is always the last loan request, so its success moves on
     * to step 2.
     */
    private void insertLoanDetail_gong(final String id){
        Map params = new HashMap();
        JSONObject obj = new JSONObject();

        String userId = SharedPreferencesUtil.getSetting(context,"user_id");

        obj.put("uid",userId);
        obj.put("id",id);
        obj.put("firstMoney",firstMoney);
        obj.put("loanType",2);
        obj.put("type",type_gong);
        obj.put("totalMonths",totalMonths_gong);
        obj.put("totalMoney",totalMoney_gong);
        obj.put("loanLv",loanLv_gong);
        obj.put("monthMoney",monthMoney_gong);

        params.put("data", obj.toString());

        okHttp.doPost(Protocol.PLANBOOK_INSERTLOANDETAIL, params, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(final String data) {
                JiHuaBookStep3Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("insertLoanDetail_gong",data);

                        // Sends the same step-2 fee values as the other branches, read from the
                        // current labels and amounts.
                        getOrInsertTax(2,tv_qishui.getText().toString(),
                                StaticMethod.formatNum(qishui.floatValue()),
                                tv_weixiu.getText().toString(),
                                StaticMethod.formatNum(weixiujijin.floatValue()),
                                tv_yinhua.getText().toString(),
                                StaticMethod.formatNum(yinhuashui.floatValue()),
                                "10",
                                ""+StaticMethod.formatNum(qishui.add(weixiujijin).add(yinhuashui).add(new BigDecimal(10)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()));
                    }
                });
            }

            @Override
            public void onFailure(String code, final String msg) {
                JiHuaBookStep3Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(context,msg);
                    }
                });
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        // Layout that supplies every view id this activity looks up.
        return R.layout.act_jihua_book_step3;
    }
}
