/*
 * Second step of a plan-booking flow: it shows the chosen house, splits the total price into a
 * down payment and a loan, and asks the server for the monthly payment of a commercial loan and a
 * provident-fund loan. initData reads the intent extras, fills the house and amount views,
 * attaches loan-amount watchers, builds the repayment-method picker and requests the site config.
 * The config reply supplies the term and rate tables, and then the term picker is built. The
 * pickers are shared between both loans, and the isShangYe flag decides which loan a selection
 * writes into. Each change goes through jisuanYueGong, which posts only once a rate has been
 * chosen; the Next button forwards every value to step 3.
 */
package com.obnotor.erp.ui.jhbook;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.BookQuanBean;
import com.obnotor.erp.bean.EventBusBean;
import com.obnotor.erp.bean.PlanBookBean;
import com.obnotor.erp.bean.SiteConfigTypeBean;
import com.obnotor.erp.bean.SiteRateBean;
import com.obnotor.erp.bean.SiteRateYearBean;
import com.obnotor.erp.bean.SiteShangYeBean;
import com.obnotor.erp.bean.TypeBean;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.util.StaticMethod;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are wired in initViews, but initData also looks up the house and amount views itself.
 * initData calls step2, which uses the step-indicator views, so initViews has to have run first.
 */
public class JiHuaBookStep2Activity extends BaseActivity implements View.OnClickListener {
    private View line_1;
    private View line_2;
    private LinearLayout line_visiable;
    private ImageView img_step2_1;
    private ImageView img_step2_2;
    private ImageView img_step3_1;
    private ImageView img_step3_2;
    private TextView tv_step2;
    private TextView tv_step3;
    private TextView tv_open;
    private TextView tv_dkfs;
    private TextView tv_dkfs_gjj;
    private TextView tv_niaxian;
    private TextView tv_niaxian_gjj;
    private TextView tv_lilv;
    private TextView tv_lilv_gjj;
    private TextView tv_yuegong;
    private TextView tv_yuegong_gjj;

    private TextView tv_loupan_name;
    private TextView tv_louceng;
    private TextView house_mianji;
    private TextView tv_danjia;
    private TextView houseStw;
    private TextView tv_zongjia;

    private EditText edit_shoufu;
    private EditText edit_daizong;
    private EditText edit_daizong_gjj;

    //贷款方式: 1等额本息, 2等额本金
    private int type_shang = 1;
    /**
     * The two method codes are changed only by the method picker. It maps wheel index 0 to 1 and
     * index 1 to 2, and writes into whichever loan isShangYe names at that moment.
     */
    private int type_gong = 1;

    /**
     * Both terms stay at 360 months until the term picker writes years id times 12 into one of
     * them; for example, an id of 20 gives 240.
     */
    private int totalMonths_shang = 360;
    private int totalMonths_gong = 360;

    /**
     * "0" means no rate picked yet. jisuanYueGong sends nothing for a loan while its rate is still
     * "0", and otherwise holds the raw rate name from the config, not the percent text shown.
     */
    private String loanLv_shang = "0";
    private String loanLv_gong = "0";


    //贷款方式
    private OptionsPickerView<Object> mFangShiPickerView;
    /**
     * Wheel texts for the method picker, in index order; the selection handler relies on index 0
     * meaning code 1 and index 1 meaning code 2.
     */
    private List<Object> mFangShiList = new ArrayList<>();
    //贷款利率
    private OptionsPickerView<Object> mLilvPickerView;
    /**
     * Rate-year names, one entry per rateyear item, parallel by index to mLilvList2.
     */
    private List<Object> mLilvList1 = new ArrayList<>();
    /**
     * Second wheel of the rate picker; inner list i holds the percent strings for rateyear item i,
     * with at most one entry each, and is empty when no matching rate or rate table exists.
     */
    private List<List<Object>> mLilvList2 = new ArrayList<>();
    //年限
    private OptionsPickerView<Object> mMonthPickerView;
    /**
     * Term names copied from the config years list, in the same order, so a wheel index maps
     * straight back into years.
     */
    private List<Object> mMonthList = new ArrayList<>();

    /**
     * Shared target switch for the method and term pickers and for jisuanYueGong; onClick and both
     * amount watchers overwrite it, so the last field touched decides which loan a picker
     * selection changes.
     */
    private boolean isShangYe = true;//是否是商业贷款

    private PlanBookBean bookBean;
    private List<BookQuanBean> chooseQuan;
    /**
     * Unit price and total price from the intent; both default to 0 when the extra is absent, and
     * both are passed on unchanged to step 3.
     */
    private int original_price;
    private int original_totalprice;


    /**
     * Filled from the config reply; years, rateyear and rate drive the term and rate pickers and
     * stay null until that reply arrives.
     */
    private List<TypeBean> payway;
    private List<TypeBean> years;
    private List<TypeBean> rateyear;
    private List<SiteRateBean> rate;
    private List<SiteConfigTypeBean> baseratesd;
    private List<SiteConfigTypeBean> baserategjj;
    private List<SiteConfigTypeBean> rebate;

    private float monthMoney_shang = 0.0f;//商贷月供
    private float monthMoney_gong = 0.0f;//公贷月供
    /**
     * Per-loan request counters; each getLoanDetail call bumps one, and a reply is applied only if
     * its number still equals the counter, so a slower older reply never overwrites a newer
     * result.
     */
    private int loanRequest_shang = 0;
    private int loanRequest_gong = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy, so the screen receives events
        // for its whole life.
        EventBus.getDefault().register(this);//订阅
    }

    /**
     * 创建方案完成 eventbus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tablePlanEventBus(EventBusBean event) {
        // Closes this screen when a later step reports that the plan was created, so going back
        // does not land on this stale form.
        if (event.getKey().equals("create_plan_ok")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps EventBus from delivering to a finished
        // activity.
        EventBus.getDefault().unregister(this);//解除订阅
        super.onDestroy();
    }


    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        findViewById(R.id.topbar_left_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        line_1 = findViewById(R.id.line_1);
        line_2 = findViewById(R.id.line_2);
        img_step2_1 = (ImageView) findViewById(R.id.img_step2_1);
        img_step2_2 = (ImageView) findViewById(R.id.img_step2_2);
        img_step3_1 = (ImageView) findViewById(R.id.img_step3_1);
        img_step3_2 = (ImageView) findViewById(R.id.img_step3_2);
        tv_step2 = findViewById(R.id.tv_step2);
        tv_step3 = findViewById(R.id.tv_step3);
        tv_dkfs = (TextView) findViewById(R.id.tv_dkfs);
        tv_dkfs_gjj = (TextView) findViewById(R.id.tv_dkfs_gjj);
        tv_niaxian = (TextView) findViewById(R.id.tv_niaxian);
        tv_niaxian_gjj = (TextView) findViewById(R.id.tv_niaxian_gjj);
        tv_lilv = (TextView) findViewById(R.id.tv_lilv);
        tv_lilv_gjj = (TextView) findViewById(R.id.tv_lilv_gjj);
        tv_yuegong = (TextView) findViewById(R.id.tv_yuegong);
        tv_yuegong_gjj = (TextView) findViewById(R.id.tv_yuegong_gjj);


        findViewById(R.id.line_fangshi).setOnClickListener(this);
        findViewById(R.id.line_fangshi_gjj).setOnClickListener(this);
        findViewById(R.id.line_month).setOnClickListener(this);
        findViewById(R.id.line_month_gong).setOnClickListener(this);
        findViewById(R.id.line_lilv_shangye).setOnClickListener(this);
        findViewById(R.id.line_lilv_gjj).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // bookBean is read without a null check a few lines below, so the caller must always put
        // it in the intent.
        bookBean = (PlanBookBean) getIntent().getSerializableExtra("bookBean");
        chooseQuan = (List<BookQuanBean>) getIntent().getSerializableExtra("chooseQuan");
        original_price = getIntent().getIntExtra("original_price", 0);
        original_totalprice = getIntent().getIntExtra("original_totalprice", 0);


        // Marks step 2 as current in the indicator; needs the views assigned in initViews.
        step2();


        tv_loupan_name = findViewById(R.id.tv_loupan_name);
        tv_louceng = findViewById(R.id.tv_louceng);
        house_mianji = findViewById(R.id.house_mianji);
        tv_danjia = findViewById(R.id.tv_danjia);
        houseStw = findViewById(R.id.houseStw);
        tv_zongjia = findViewById(R.id.tv_zongjia);

        // The building name comes from saved settings rather than from the intent.
        String floors_name = SharedPreferencesUtil.getSetting(context, "floors_name");
        tv_loupan_name.setText(floors_name);
        tv_louceng.setText(bookBean.getRoomMph());
        house_mianji.setText(bookBean.getOriginal_house_mianji());
        tv_danjia.setText(original_price + "元/m²");
        houseStw.setText(bookBean.getHouseStw());
        tv_zongjia.setText(original_totalprice + "元");

        edit_shoufu = findViewById(R.id.edit_shoufu);
        edit_daizong = findViewById(R.id.edit_daizong);
        edit_daizong_gjj = findViewById(R.id.edit_daizong_gjj);
        //默认首付30%  贷款70%
        BigDecimal bd_total = new BigDecimal(original_totalprice);
        // Down payment defaults to 30% of the total, truncated by intValue. The loan is total
        // minus that integer, so the remainder goes to the loan: a total of 1000001 gives 300000
        // down and 700001 loaned, and both always sum to the total.
        BigDecimal bd_shoufu = bd_total.multiply(new BigDecimal("0.3"));
        int shoufu = bd_shoufu.intValue();
        edit_shoufu.setText(String.valueOf(shoufu));
        // The text is set before the watcher below is attached, so this initial fill does not
        // start a request.
        edit_daizong.setText(String.valueOf(bd_total.subtract(new BigDecimal(shoufu)).intValue()));

        // Only loan-amount edits trigger recalculation. The down-payment field has no watcher, so
        // editing it does not change either loan amount.
        edit_daizong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or space-only text is ignored. Any other edit retargets the shared pickers
                // to the commercial loan and recalculates; with no rate picked yet, nothing is
                // sent.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    isShangYe = true;
                    //计算商贷月供
                    jisuanYueGong(isShangYe);
                }
            }
        });
        edit_daizong_gjj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    // Same as the commercial watcher, but it switches the shared target to the
                    // provident-fund loan.
                    isShangYe = false;
                    jisuanYueGong(isShangYe);
                }
            }
        });
        // The method picker needs no server data, so it is built now; the term picker waits for
        // getConfig and the rate picker is built on each tap.
        initFangShiPickerView();
        getConfig();
    }

    private void step1() {
        // Indicator state with steps 2 and 3 both inactive: gray connectors and the second icon of
        // each step shown.
        line_1.setBackgroundColor(getResources().getColor(R.color.default_gray));
        line_2.setBackgroundColor(getResources().getColor(R.color.default_gray));
        img_step2_1.setVisibility(View.GONE);
        img_step2_2.setVisibility(View.VISIBLE);
        img_step3_1.setVisibility(View.GONE);
        img_step3_2.setVisibility(View.VISIBLE);
    }

    private void step2() {
        // Indicator state with step 2 current: first connector white, step 2 active icon and white
        // label, step 3 gray.
        line_1.setBackgroundColor(getResources().getColor(R.color.white));
        line_2.setBackgroundColor(getResources().getColor(R.color.default_gray));
        img_step2_1.setVisibility(View.VISIBLE);
        img_step2_2.setVisibility(View.GONE);
        img_step3_1.setVisibility(View.GONE);
        img_step3_2.setVisibility(View.VISIBLE);
        tv_step2.setTextColor(getResources().getColor(R.color.white));
        tv_step3.setTextColor(getResources().getColor(R.color.gray));
    }

    private void step3() {
        // Indicator state with step 3 current: both connectors white, both active icons shown,
        // step 3 label white.
        line_1.setBackgroundColor(getResources().getColor(R.color.white));
        line_2.setBackgroundColor(getResources().getColor(R.color.white));
        img_step2_1.setVisibility(View.VISIBLE);
        img_step2_2.setVisibility(View.GONE);
        img_step3_1.setVisibility(View.VISIBLE);
        img_step3_2.setVisibility(View.GONE);
        tv_step2.setTextColor(getResources().getColor(R.color.gray));
        tv_step3.setTextColor(getResources().getColor(R.color.white));
    }

    private void initFangShiPickerView() {
        // The list is cleared first so a rebuild does not duplicate entries; the order here fixes
        // the index-to-code mapping used in the handler.
        mFangShiList.clear();
        mFangShiList.add("等额本息");
        mFangShiList.add("等额本金");
        initFangShiOptionPicker();
    }

    private void initFangShiOptionPicker() {
        // One picker serves both loans; the handler reads isShangYe at selection time to decide
        // which label and code to update, then recalculates that loan.
        mFangShiPickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String content = (String) mFangShiList.get(options1);
                int type = 1;
                if (options1 == 1) {
                    type = 2;
                }
                if (isShangYe) {
                    tv_dkfs.setText(content);
                    type_shang = type;
                } else {
                    tv_dkfs_gjj.setText(content);
                    type_gong = type;
                }
                jisuanYueGong(isShangYe);
            }
        })
                .setDividerColor(getResources().getColor(R.color.pickerview_divider_color))
                .setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color))
                .setContentTextSize(18)
                .setLineSpacingMultiplier(2.0f)
                .setSelectOptions(0, 0)
                .setLayoutRes(R.layout.item_picker_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv_finish = v.findViewById(R.id.tv_finish);
                        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                        // Hides the second wheel so the shared layout shows a single column.
                        WheelView wheelView = v.findViewById(R.id.options2);
                        wheelView.setVisibility(View.GONE);
                        TextView tv_unit = v.findViewById(R.id.tv_unit);
                        tv_unit.setText("请选择");
                        // Finish and cancel both dismiss and then call returnData, so cancel also
                        // applies the current wheel position.
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mFangShiPickerView.dismiss();
                                mFangShiPickerView.returnData();
                            }
                        });

                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mFangShiPickerView.dismiss();
                                mFangShiPickerView.returnData();
                            }
                        });
                    }
                })
                .setDecorView((ViewGroup) findViewById(R.id.activity_rootview))
                .build();
        //在这里设置数据选择
        mFangShiPickerView.setPicker(mFangShiList);
    }

    //必须是获取到基本配置表rateyear rate
    private void initLilvData(boolean isShangYe) {
        // Takes the amount of the loan being edited; with no amount typed it shows a toast and
        // builds no picker.
        String daizong;
        if (isShangYe) {
            daizong = edit_daizong.getText().toString();
        } else {
            daizong = edit_daizong_gjj.getText().toString();
        }
        if (TextUtils.isEmpty(daizong)) {
            CommonUtil.sendToast(context, "请输入贷款金额");
            return;
        }
        mLilvList1.clear();
        mLilvList2.clear();
        // Without the config there are no rate years, so the tap silently does nothing; the lists
        // were already cleared above.
        if (null == rateyear) {
            return;
        }
        for (int i = 0; i < rateyear.size(); i++) {
            TypeBean item1 = rateyear.get(i);
            mLilvList1.add(item1.getName());
            List<Object> lilvList = new ArrayList<>();
            // For each rate year, finds the rate entry with the same id and uses its commercial
            // part for a commercial loan, otherwise its provident-fund part.
            for (int m = 0; m < rate.size(); m++) {
                SiteRateBean rateBean = rate.get(m);
                if (rateBean.getId() == item1.getId()) {
                    SiteShangYeBean shangYeBean = rateBean.getGongji();
                    if (isShangYe) {
                        shangYeBean = rateBean.getShangye();
                    }
                    if (shangYeBean.getRateyear() != null && shangYeBean.getRateyear().size() > 0) {
                        // Starts at the last index, so only the final rateyear entry becomes a
                        // wheel option.
                        for (int n = shangYeBean.getRateyear().size() - 1; n < shangYeBean.getRateyear().size(); n++) {
                            SiteRateYearBean yearBean = shangYeBean.getRateyear().get(n);
                            // The config value is a fraction shown as a percent: for example,
                            // 0.049 times 100 gives 4.90 at two decimals, whose float prints as
                            // "4.9%".
                            BigDecimal ratebig = new BigDecimal(yearBean.getName()).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
                            String str = ratebig.floatValue() + "%";
                            lilvList.add(str);
                        }
                    }
                    // Stops at the first matching id; later entries with the same id are never
                    // read.
                    break;
                }
            }
            // Added even when empty, so mLilvList2 always stays index-aligned with mLilvList1.
            mLilvList2.add(lilvList);
        }
        // The picker is rebuilt on every tap so it captures this loan type and the freshly built
        // lists.
        initLilvOptionPicker(isShangYe);
        mLilvPickerView.show();
    }


    /**
     * Guard for every recalculation path: posts only with a non-empty amount and a chosen rate.
     * Loan type 1 is commercial and 2 is provident fund, and each uses its own method, months and
     * rate fields.
     */
    private void jisuanYueGong(boolean isShangye) {
        if (isShangye) {
            String daizong = edit_daizong.getText().toString();
            if (!TextUtils.isEmpty(daizong) && !loanLv_shang.equals("0")) {
                getLoanDetail(1, type_shang, totalMonths_shang, daizong, loanLv_shang);
            }
        } else {
            String daizong = edit_daizong_gjj.getText().toString();
            if (!TextUtils.isEmpty(daizong) && !loanLv_gong.equals("0")) {
                getLoanDetail(2, type_gong, totalMonths_gong, daizong, loanLv_gong);
            }
        }

    }


    /**
     * isShangYe here is the parameter captured at build time, not the shared field, so the rate
     * picker always writes to the loan whose row was tapped.
     */
    private void initLilvOptionPicker(boolean isShangYe) {
        mLilvPickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The two texts are joined only for the label; the stored rate is looked up again
                // below from the config.
                String content1 = (String) mLilvList1.get(options1);
                String content2 = (String) mLilvList2.get(options1).get(options2);

                // Repeats the id lookup from initLilvData and takes the same last rateyear entry,
                // storing its raw name (for example 0.049), not the percent string.
                TypeBean item1 = rateyear.get(options1);
                for (int m = 0; m < rate.size(); m++) {
                    SiteRateBean rateBean = rate.get(m);
                    if (rateBean.getId() == item1.getId()) {
                        SiteShangYeBean shangYeBean = rateBean.getGongji();
                        if (isShangYe) {
                            shangYeBean = rateBean.getShangye();
                        }

                        if (shangYeBean.getRateyear() != null && shangYeBean.getRateyear().size() > 0) {
                            SiteRateYearBean yearBean = shangYeBean.getRateyear().get(shangYeBean.getRateyear().size() - 1);
                            Log.e("贷款利率", yearBean.getName() + "");
                            if (isShangYe) {
                                tv_lilv.setText(content1 + " " + content2);
                                loanLv_shang = yearBean.getName() + "";
                            } else {
                                tv_lilv_gjj.setText(content1 + " " + content2);
                                loanLv_gong = yearBean.getName() + "";
                            }
                            // Runs only when a rate entry was found; otherwise neither the label
                            // nor the stored rate changes.
                            jisuanYueGong(isShangYe);
                        }
                        break;
                    }
                }
            }
        }).setDividerColor(getResources().getColor(R.color.pickerview_divider_color)).setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color)).setContentTextSize(18).setLineSpacingMultiplier(2.0f).setSelectOptions(0, 0).setLayoutRes(R.layout.item_picker_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tv_finish = v.findViewById(R.id.tv_finish);
                TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                // Here the third wheel is hidden, leaving the year and rate columns.
                WheelView wheelView = v.findViewById(R.id.options3);
                wheelView.setVisibility(View.GONE);
                TextView tv_unit = v.findViewById(R.id.tv_unit);
                tv_unit.setText("请选择");
                tv_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLilvPickerView.dismiss();
                        mLilvPickerView.returnData();
                    }
                });

                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLilvPickerView.dismiss();
                        mLilvPickerView.returnData();
                    }
                });
            }
        }).setDecorView((ViewGroup) findViewById(R.id.activity_rootview)).build();
        //在这里设置数据选择
        mLilvPickerView.setPicker(mLilvList1, mLilvList2);
    }


    /**
     * Called only after the config reply; with years still null the picker is built empty.
     */
    private void initMonthPickerView() {
        mMonthList.clear();
        if (years != null) {
            for (int j = 0; j < years.size(); j++) {
                mMonthList.add(years.get(j).getName());

            }
        }
        initMonthOptionPicker();
    }

    private void initMonthOptionPicker() {
        mMonthPickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String content = (String) mMonthList.get(options1);
                if (isShangYe) {
                    tv_niaxian.setText(content);
                    // The year id, not the wheel index, gives the term: id 25 becomes 300 months,
                    // so the config ids must be year counts.
                    totalMonths_shang = years.get(options1).getId() * 12;
                } else {
                    tv_niaxian_gjj.setText(content);
                    totalMonths_gong = years.get(options1).getId() * 12;
                }
                // Recalculates whichever loan isShangYe named when the picker was opened.
                jisuanYueGong(isShangYe);
            }
        })
                .setDividerColor(getResources().getColor(R.color.pickerview_divider_color))
                .setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color))
                .setContentTextSize(18)
                .setLineSpacingMultiplier(2.0f)
                .setSelectOptions(0, 0)
                .setLayoutRes(R.layout.item_picker_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv_finish = v.findViewById(R.id.tv_finish);
                        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                        // Single-column layout, like the method picker; finish and cancel both
                        // apply the selection.
                        WheelView wheelView = v.findViewById(R.id.options2);
                        wheelView.setVisibility(View.GONE);
                        TextView tv_unit = v.findViewById(R.id.tv_unit);
                        tv_unit.setText("请选择");
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMonthPickerView.dismiss();
                                mMonthPickerView.returnData();
                            }
                        });

                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMonthPickerView.dismiss();
                                mMonthPickerView.returnData();
                            }
                        });
                    }
                })
                .setDecorView((ViewGroup) findViewById(R.id.activity_rootview))
                .build();
        //在这里设置数据选择
        mMonthPickerView.setPicker(mMonthList);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_jihua_book_step2;
    }

    @Override
    public void onClick(View v) {
        // The method and term rows set the shared isShangYe before showing the shared picker; the
        // rate rows pass the loan type directly instead.
        switch (v.getId()) {
            case R.id.line_fangshi:
                isShangYe = true;
                // Always built in initData, so no null check is needed here, unlike the term
                // picker.
                mFangShiPickerView.show();
                break;
            case R.id.line_fangshi_gjj:
                isShangYe = false;
                mFangShiPickerView.show();
                break;
            case R.id.line_lilv_shangye:
                initLilvData(true);
                break;
            case R.id.line_lilv_gjj:
                initLilvData(false);
                break;
            case R.id.line_month:
                isShangYe = true;
                // The term picker exists only after the config reply, so taps before that are
                // ignored.
                if (mMonthPickerView != null) {
                    mMonthPickerView.show();
                }
                break;
            case R.id.line_month_gong:
                isShangYe = false;
                if (mMonthPickerView != null) {
                    mMonthPickerView.show();
                }
                break;
            // Only the down payment is required; loan amounts may be empty strings, and monthly
            // payments stay 0 until an accepted reply.
            case R.id.tv_next:
                String firstMoney = edit_shoufu.getText().toString();
                String totalMoney_shang = edit_daizong.getText().toString();
                String totalMoney_gong = edit_daizong_gjj.getText().toString();
                if (TextUtils.isEmpty(firstMoney)) {
                    CommonUtil.sendToast(context, "请输入首付款金额");
                    return;
                }
                Intent intent = new Intent(context, JiHuaBookStep3Activity.class);
                intent.putExtra("firstMoney", firstMoney);
                intent.putExtra("totalMoney_shang", totalMoney_shang);
                intent.putExtra("totalMoney_gong", totalMoney_gong);
                intent.putExtra("type_shang", type_shang);
                intent.putExtra("type_gong", type_gong);
                intent.putExtra("totalMonths_shang", totalMonths_shang);
                intent.putExtra("totalMonths_gong", totalMonths_gong);
                intent.putExtra("loanLv_shang", loanLv_shang);
                intent.putExtra("loanLv_gong", loanLv_gong);
                // Monthly payments are floats from the last non-stale server reply, not recomputed
                // here.
                intent.putExtra("monthMoney_shang", monthMoney_shang);
                intent.putExtra("monthMoney_gong", monthMoney_gong);

                intent.putExtra("original_price", original_price);
                intent.putExtra("original_totalprice", original_totalprice);

                intent.putExtra("bookBean", bookBean);
                // The list is cast to Serializable for the extra; step 3 receives it with bookBean
                // and the prices unchanged.
                intent.putExtra("chooseQuan", (Serializable) chooseQuan);
                startActivityLeft(intent);
                break;
        }
    }

    /**
     * 配置接口
     */
    private void getConfig() {
        // The request body is a single "data" form field holding the JSON string with the saved
        // user id.
        Map<String, String> map = new HashMap<String, String>();
        JSONObject jobj = new JSONObject();
        jobj.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        map.put("data", jobj.toString());
        // The callback's thread is unknown here, so both branches switch to the UI thread before
        // touching fields or views.
        okHttp.doPost(Protocol.SITE_CONFIG, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every table is read from the "calculator" object of the reply; each is a
                        // JSON string deserialised with Gson into a typed list.
                        JSONObject calculator = JSONObject.parseObject(data).getJSONObject("calculator");
                        payway = new Gson().fromJson(calculator.getString("payway"), new TypeToken<List<TypeBean>>() {
                        }.getType());
                        years = new Gson().fromJson(calculator.getString("years"), new TypeToken<List<TypeBean>>() {
                        }.getType());
                        rateyear = new Gson().fromJson(calculator.getString("rateyear"), new TypeToken<List<TypeBean>>() {
                        }.getType());
                        rate = new Gson().fromJson(calculator.getString("rate"), new TypeToken<List<SiteRateBean>>() {
                        }.getType());
                        baseratesd = new Gson().fromJson(calculator.getString("baseratesd"), new TypeToken<List<SiteConfigTypeBean>>() {
                        }.getType());
                        baserategjj = new Gson().fromJson(calculator.getString("baserategjj"), new TypeToken<List<SiteConfigTypeBean>>() {
                        }.getType());
                        rebate = new Gson().fromJson(calculator.getString("rebate"), new TypeToken<List<SiteConfigTypeBean>>() {
                        }.getType());
                        // Builds the term picker only now, because its options come from years.
                        initMonthPickerView();
                    }
                });
            }

            @Override
            public void onFailure(String code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtil.sendToast(context, msg);
                    }
                });
            }
        });
    }

    /**
     * 月供计算接口
     */
    private void getLoanDetail(final int loanType, int type, int totalMonths, String totalMoney, String loanLv) {
        // The payload carries the loan type, method, months, amount as typed and the raw rate; the
        // server returns the monthly payment as emTotal.
        Map<String, String> map = new HashMap<String, String>();
        JSONObject jobj = new JSONObject();
        jobj.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        jobj.put("loanType", loanType);//贷款类型: 1商贷, 2公贷
        jobj.put("type", type);//贷款方式: 1等额本息, 2等额本金
        jobj.put("totalMonths", totalMonths);//贷款时间，单位 month
        jobj.put("totalMoney", totalMoney);//贷款金额 单位 元
        jobj.put("loanLv", loanLv); //贷款利率
        map.put("data", jobj.toString());
        // Increments the counter for this loan type before posting and captures the new value,
        // which the reply is checked against.
        final int request = loanType == 1 ? ++loanRequest_shang : ++loanRequest_gong;
        okHttp.doPost(Protocol.PLANBOOK_GETLOANDETAIL, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject object = JSONObject.parseObject(data);
                        Log.e("月供结果", data);
                        // The reply is parsed and logged before this check, but a reply older than
                        // the latest request for its loan type changes nothing.
                        if (request != (loanType == 1 ? loanRequest_shang : loanRequest_gong)) {
                            return;
                        }
                        // fastjson's getFloatValue yields 0 when emTotal is missing, so such a
                        // reply shows and stores 0.
                        float emTotal = object.getFloatValue("emTotal");
                        Log.e("月供结果", emTotal + (loanType == 1 ? "商贷" : "公积贷"));
                        if (loanType == 1) {
                            monthMoney_shang = emTotal;
                            tv_yuegong.setText(StaticMethod.formatNum(emTotal) + "元");
                        } else {
                            monthMoney_gong = emTotal;
                            tv_yuegong_gjj.setText(StaticMethod.formatNum(emTotal) + "元");
                        }
                    }
                });
            }

            @Override
            public void onFailure(final String code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed request leaves the previous monthly payment in place and only
                        // shows the server message.
                        CommonUtil.sendToast(context, msg);
                    }
                });
            }
        });
    }
}
