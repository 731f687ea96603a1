/*
 * Shows a customer dashboard. It has week and month counts with growth arrows, a list of
 * customers, and WebView pages for a trend chart and source charts. Intent extras isTeam, teamUid,
 * teamName and isXx are read once in initData and pick the endpoints, and whether requests carry
 * the team uid with isPerson=1. loadDetail posts JSON through okHttp, and a success is passed to
 * handler as what=1 so doSuccessLoadDetail updates views on the handler's thread. customerInfo
 * holds the last parsed response and is shared by the list adapter and the item click listeners.
 * loadQuSHi and returnUrl build WebView URLs signed the same way, from the method name, city and a
 * fixed suffix.
 */
package com.obnotor.erp.ui.cloud;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.AppContext;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.NewYiXiangAdapter;
import com.obnotor.erp.adapter.XxNewYiXiangAdapter;
import com.obnotor.erp.api.Md5Encoder;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.IntentionDealCustomerInfo;
import com.obnotor.erp.dialog.QiangKeFailedDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.util.StatusBarUtils;
import com.obnotor.erp.widget.MyListView;
import com.obnotor.erp.widget.listener.IntentionCustomerGuWenListener;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 意向客户
 */

public class IntentionCustomerActivity extends BaseActivity {

    /**
     * Application context set in initData; used for preferences, adapters and the Intents that
     * open child screens.
     */
    private Context context;
    private LinearLayout topbar_left_bt, intention_detail;
    private TextView this_week, last_week, this_month, last_month, week_grow, month_week, top_title;
    private ImageView week_reverse, month_reverse, add_customer, more_img;
    private RadioGroup radio_group;
    private RadioButton radio_zhou;
    private WebView qushi_web, laiyuan_web, laiyuan_web2, laiyuan_web3, laiyuan_web4, laiyuan_web5;
    private LinearLayout laiyuan_layout, more_xinzeng, more_laiyuan, see_more;
    private MyListView yixiang_list;
    /**
     * isShow tracks whether the extra source panel is expanded; isFirstLoad gates loading the four
     * extra source pages on expansion.
     */
    private boolean isShow = false, isFirstLoad = true;
    private TextView more_txt;
    private LinearLayout more_yixiang;
    private ImageView more_kehuchi;
    private View no_jiaojin;
    /**
     * Last response parsed by doSuccessLoadDetail; item clicks index into its lists by row
     * position, so it must match the adapter currently set.
     */
    private IntentionDealCustomerInfo customerInfo;
    private String uid;
    private ImageView team_txt;
    /**
     * Read from the launching Intent; teamUid is forwarded to child screens only when non-empty.
     */
    private String teamUid, teamName;
    /**
     * isTeam switches requests to teamUid with isPerson=1; isXx switches every endpoint and list
     * type to the Xx variants.
     */
    private boolean isTeam = false, isXx = false;    //是否是新销客户
    /**
     * Trend method name fixed once in initData from isXx and reused by every period change in
     * checkedChangeListener.
     */
    private String QuShiPro;

    /**
     * Binds every view field; initData and addListeners dereference these fields, so this must
     * have run before them.
     */
    @Override
    protected void initViews() {

        StatusBarUtils.setTextDark(this, false);
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        intention_detail = (LinearLayout) findViewById(R.id.intention_detail);
        this_week = (TextView) findViewById(R.id.this_week);
        last_week = (TextView) findViewById(R.id.last_week);
        this_month = (TextView) findViewById(R.id.this_month);
        last_month = (TextView) findViewById(R.id.last_month);
        week_grow = (TextView) findViewById(R.id.week_grow);
        week_reverse = (ImageView) findViewById(R.id.week_reverse);
        month_week = (TextView) findViewById(R.id.month_week);
        month_reverse = (ImageView) findViewById(R.id.month_reverse);
        radio_zhou = (RadioButton) findViewById(R.id.radio_zhou);
        qushi_web = (WebView) findViewById(R.id.qushi_web);
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        laiyuan_web = (WebView) findViewById(R.id.laiyuan_web);
        laiyuan_web2 = (WebView) findViewById(R.id.laiyuan_web2);
        laiyuan_web3 = (WebView) findViewById(R.id.laiyuan_web3);
        laiyuan_web4 = (WebView) findViewById(R.id.laiyuan_web4);
        laiyuan_web5 = (WebView) findViewById(R.id.laiyuan_web5);
        laiyuan_layout = (LinearLayout) findViewById(R.id.laiyuan_layout);
        add_customer = (ImageView) findViewById(R.id.add_customer);
        yixiang_list = (MyListView) findViewById(R.id.yixiang_list);
        more_xinzeng = (LinearLayout) findViewById(R.id.more_xinzeng);
        more_laiyuan = (LinearLayout) findViewById(R.id.more_laiyuan);
        see_more = (LinearLayout) findViewById(R.id.see_more);
        more_txt = (TextView) findViewById(R.id.more_txt);
        more_img = (ImageView) findViewById(R.id.more_img);
        more_yixiang = (LinearLayout) findViewById(R.id.more_yixiang);
        more_kehuchi = (ImageView) findViewById(R.id.more_kehuchi);
        team_txt = (ImageView) findViewById(R.id.team_txt);
        top_title = (TextView) findViewById(R.id.top_title);
        no_jiaojin = findViewById(R.id.no_jiaojin);
    }

    @Override
    protected void initData() {

        // Extras are read before any loading, because isXx and isTeam decide the URLs and request
        // body built below.
        context = getApplicationContext();
        isTeam = getIntent().getBooleanExtra("isTeam", false);
        teamUid = getIntent().getStringExtra("teamUid");
        teamName = getIntent().getStringExtra("teamName");
        isXx = getIntent().getBooleanExtra("isXx", false);
        // In Xx mode only one source page is loaded, so the see-more toggle that reveals the other
        // four is hidden.
        if (isXx) {
            QuShiPro = Protocol.XX_QUSHI;
            see_more.setVisibility(View.GONE);
        } else {
            QuShiPro = Protocol.INTENTION_DEAL_CUSTOMER_QUSHI;
            see_more.setVisibility(View.VISIBLE);
        }
        // Preselects the week option to match the initial trend load below, which uses daytype
        // "1".
        radio_zhou.setChecked(true);
        // uid must be set before loadQuSHi and loadLaiYuan, which embed it in their URLs when not
        // in team mode.
        uid = SharedPreferencesUtil.getSetting(context, "user_id");
        // Also repeated in onResume so the counts and list refresh after returning from a child
        // screen.
        loadDetail();
        //初始化意向客户走势图
        SetWebView(qushi_web);
        loadQuSHi(QuShiPro, "1", "1");
        String role = SharedPreferencesUtil.getSetting(context, "role");
        // Team view: title uses teamName, and both the add-customer and team entry icons are
        // hidden.
        if (isTeam) {
            top_title.setText(teamName + "的意向客户");
            add_customer.setVisibility(View.GONE);
            team_txt.setVisibility(View.GONE);
        } else {
            top_title.setText("新增意向客户");
            // If no role is stored, neither icon's visibility is changed and the layout's default
            // stays.
            if (StringUtils.isNotEmpty(role)) {
                // GuWen and XingXiao roles may add customers; any other role gets the team entry
                // instead.
                if (role.equals("GuWen") || role.equals("XingXiao")) {
                    add_customer.setVisibility(View.VISIBLE);
                    team_txt.setVisibility(View.GONE);
                } else {
                    add_customer.setVisibility(View.GONE);
                    team_txt.setVisibility(View.VISIBLE);
                }
            }
        }
        loadLaiYuan();
    }

    /**
     * 客户来源
     */
    private void loadLaiYuan() {
        // Xx mode sets up and loads only the first page with type 1; otherwise all five are
        // configured now, but only the first loads, and the rest wait for the see-more toggle.
        if (isXx) {
            //初始化用户来源
            SetWebView(laiyuan_web);
            laiyuan_web.loadUrl(returnUrl(Protocol.XX_LAIYUAN, 1));
        } else {
            //初始化用户来源
            SetWebView(laiyuan_web);
            SetWebView(laiyuan_web2);
            SetWebView(laiyuan_web3);
            SetWebView(laiyuan_web4);
            SetWebView(laiyuan_web5);
            laiyuan_web.loadUrl(returnUrl(Protocol.INTENTION_CUSTOMER_LAIYUAN, 1));
        }
    }

    /**
     * 设置WebView的属性
     */
    private void SetWebView(WebView web) {
        // Background 0 is fully transparent, so the page is drawn over the layout's own
        // background.
        web.setBackgroundColor(0);
        WebSettings setting = web.getSettings();
        setting.setSupportZoom(false);
        // Network images are blocked; pages render without remote images.
        setting.setBlockNetworkImage(true);
        setting.setUseWideViewPort(true);
        setting.setBuiltInZoomControls(false);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Scripts must run in the loaded pages; every chart WebView gets these same settings.
        setting.setJavaScriptEnabled(true);
        web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDetail();
    }

    /**
     * Request body is a single "data" form field holding JSON, e.g. {"uid":"42","type":"1"} for a
     * user, or {"uid":teamUid,"isPerson":1,"type":"1"} in team view.
     */
    private void loadDetail() {
        Map<String, String> params = new HashMap<String, String>();
        JSONObject json = new JSONObject();
        // Re-reads user_id from preferences instead of using the uid field.
        String id = SharedPreferencesUtil.getSetting(context, "user_id");
        if (isTeam) {
            json.put("uid", teamUid);
            json.put("isPerson", 1);
        } else {
            json.put("uid", id);
        }
        json.put("type", "1");
        String url = Protocol.INTENTION_DEAL_CUSTOMER;
        if (isXx) {
            url = Protocol.XX_CUSTOMER;
        }
        params.put("data", json.toString());
        // Success and failure go to different handlers: success goes to this class's handler as
        // what=1 with the body under "data"; failure goes to baseHandler as what=-1 with "code"
        // and "message".
        okHttp.doPost(url, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String response) {
                // Posting a Message moves the UI update onto the thread that created handler,
                // where views may be touched.
                Message msg = new Message();
                msg.what = 1;
                Bundle b = new Bundle();
                b.putString("data", response);
                msg.setData(b);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String code, String message) {
                Message msg = new Message();
                msg.what = -1;
                Bundle b = new Bundle();
                b.putString("message", message);
                b.putString("code", code);
                msg.setData(b);
                baseHandler.sendMessage(msg);
            }
        });

    }

    /**
     * Parses with fastjson; each count field that is null or empty leaves the TextView showing its
     * previous text.
     */
    private void doSuccessLoadDetail(String result) {
        customerInfo = JSON.parseObject(result, IntentionDealCustomerInfo.class);
        if (StringUtils.isNotEmpty(customerInfo.getThisweek()))
            this_week.setText(customerInfo.getThisweek());
        if (StringUtils.isNotEmpty(customerInfo.getLastweek()))
            last_week.setText(customerInfo.getLastweek());
        if (StringUtils.isNotEmpty(customerInfo.getThismonth()))
            this_month.setText(customerInfo.getThismonth());
        if (StringUtils.isNotEmpty(customerInfo.getLastmonth()))
            last_month.setText(customerInfo.getLastmonth());
        // reverse "1" gives an up arrow in red, "-1" a down arrow in green #009944, and any other
        // value falls back to up/red; e.g. growth "12.5" with reverse "-1" shows "12.5%" in green
        // with a down arrow.
        if (customerInfo.getWeekgrowth() != null) {
            week_grow.setText(customerInfo.getWeekgrowth().getGrowth() + "%");
            if (customerInfo.getWeekgrowth().getReverse().equals("1")) {
                week_reverse.setBackgroundResource(R.drawable.shangjiantou);
                week_grow.setTextColor(getResources().getColor(R.color.red));
            } else if (customerInfo.getWeekgrowth().getReverse().equals("-1")) {
                week_reverse.setBackgroundResource(R.drawable.xiajiantou);
                week_grow.setTextColor(Color.parseColor("#009944"));
            } else {
                week_reverse.setBackgroundResource(R.drawable.shangjiantou);
                week_grow.setTextColor(getResources().getColor(R.color.red));
            }
        }

        // Same arrow and colour rules as the week growth, applied to the month row.
        if (customerInfo.getMonthgrowth() != null) {
            month_week.setText(customerInfo.getMonthgrowth().getGrowth() + "%");
            if (customerInfo.getMonthgrowth().getReverse().equals("1")) {
                month_reverse.setBackgroundResource(R.drawable.shangjiantou);
                month_week.setTextColor(getResources().getColor(R.color.red));
            } else if (customerInfo.getMonthgrowth().getReverse().equals("-1")) {
                month_reverse.setBackgroundResource(R.drawable.xiajiantou);
                month_week.setTextColor(Color.parseColor("#009944"));
            } else {
                month_reverse.setBackgroundResource(R.drawable.shangjiantou);
                month_week.setTextColor(getResources().getColor(R.color.red));
            }
        }
        // Xx mode reads getNewClients().getList(); if getNewClients() is null, the list and
        // placeholder are left as they were.
        if (isXx) {
            if (customerInfo.getNewClients() != null) {
                String role = SharedPreferencesUtil.getSetting(context, "role");
                // isRole is true only for GuWen or XingXiao, the same roles that see the
                // add-customer icon; the adapter receives it as a flag.
                boolean isRole = false;
                if (StringUtils.isNotEmpty(role)) {
                    if (role.equals("GuWen") || role.equals("XingXiao")) {
                        isRole = true;
                    }
                }
                if (customerInfo.getNewClients().getList() != null) {
                    yixiang_list.setVisibility(View.VISIBLE);
                    no_jiaojin.setVisibility(View.GONE);
                    XxNewYiXiangAdapter adapter = new XxNewYiXiangAdapter(context, customerInfo.getNewClients().getList(), isRole);
                    // Row actions in the adapter report back through guWenListener, which opens
                    // the dialer.
                    adapter.setGuWenListener(guWenListener);
                    yixiang_list.setAdapter(adapter);
                } else {
                    yixiang_list.setVisibility(View.GONE);
                    no_jiaojin.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Normal mode uses getInten(); a null list hides the ListView and shows the no_jiaojin
            // placeholder instead.
            if (customerInfo.getInten() != null) {
                String role = SharedPreferencesUtil.getSetting(context, "role");
                boolean isRole = false;
                if (StringUtils.isNotEmpty(role)) {
                    if (role.equals("GuWen") || role.equals("XingXiao")) {
                        isRole = true;
                    }
                }
                yixiang_list.setVisibility(View.VISIBLE);
                no_jiaojin.setVisibility(View.GONE);
                NewYiXiangAdapter adapter = new NewYiXiangAdapter(context, customerInfo.getInten(), isRole);
                adapter.setGuWenListener(guWenListener);
                yixiang_list.setAdapter(adapter);
            } else {
                yixiang_list.setVisibility(View.GONE);
                no_jiaojin.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 趋势图
     */
    private void loadQuSHi(String url, String type, String eum) {
        // Falls back to "0518" when no city_code is stored; the same city goes into both the sign
        // and the query.
        String city = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code");
        if (StringUtils.isEmpty(city)) {
            city = "0518";
        }
        // sign is the MD5 of method + city + fixed suffix, so changing either the method or the
        // city changes the sign.
        String str = url + city + "YOUR_SIGN_SALT";
        String md5 = Md5Encoder.md5(str);
        String GOURL = "";
        String carID = Protocol.macheID;
        // Team view sends teamUid with isPerson=1, matching loadDetail's team request; otherwise
        // the logged-in uid.
        if (isTeam) {
            GOURL = "https://api.example/?macheId=" + carID + "&city=" + city + "&method=" + url + "&sign=" + md5 + "&daytype=" + type + "&type=" + eum + "&uid=" + teamUid + "&isPerson=1";
        } else {
            GOURL = "https://api.example/?macheId=" + carID + "&city=" + city + "&method=" + url + "&sign=" + md5 + "&daytype=" + type + "&type=" + eum + "&uid=" + uid;
        }
        System.out.println("url>" + GOURL);
        // Always loads into qushi_web, replacing the current chart on each period change.
        qushi_web.loadUrl(GOURL);
    }

    /**
     * 获得url地址
     */
    private String returnUrl(String url, int type) {
        String GOURL = "";
        String city = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code");
        if (StringUtils.isEmpty(city)) {
            city = "0518";
        }
        String str = url + city + "YOUR_SIGN_SALT";
        String md5 = Md5Encoder.md5(str);
        String carID = Protocol.macheID;
        if (isTeam) {
            GOURL = "https://api.example/?macheId=" + carID + "&city=" + city + "&method=" + url + "&sign=" + md5 + "&uid=" + teamUid + "&type=" + type + "&isPerson=1";
        } else {
            GOURL = "https://api.example/?macheId=" + carID + "&city=" + city + "&method=" + url + "&sign=" + md5 + "&uid=" + uid + "&type=" + type;
        }
        System.out.println("url>>" + GOURL);
        return GOURL;
    }

    /**
     * Passes straight to super; results from the screens started with request codes 1 and 2 get no
     * handling here, and the refresh comes from onResume.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Attaches a listener to each bound view; yixiang_list rows use yixiangItemClickListener.
     */
    @Override
    protected void addListeners() {

        topbar_left_bt.setOnClickListener(backClickListener);

        intention_detail.setOnClickListener(intentionDetailClickListener);

        radio_group.setOnCheckedChangeListener(checkedChangeListener);

        add_customer.setOnClickListener(addCustomerClickListener);

        more_xinzeng.setOnClickListener(moreXinzengClickListener);

        see_more.setOnClickListener(laiyuanSeeMoreClickListener);

        more_yixiang.setOnClickListener(moreYiXiangClickListener);

        more_kehuchi.setOnClickListener(moreKeHuChiClickListener);

        team_txt.setOnClickListener(teamClickListener);

        yixiang_list.setOnItemClickListener(yixiangItemClickListener);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cloud_intention_customer;
    }

    /**
     * Handler created during activity construction, so it runs on the main thread; every message
     * first dismisses the base class progressDialog if it is showing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            Bundle b = msg.getData();
            // "data" is only set for what=1 and is null for other messages; only case 1 reads it.
            String data = b.getString("data");
            switch (msg.what) {
                case 1:         //表示加载数据成功
                    doSuccessLoadDetail(data);
                    break;
                // what=3 shows a QiangKeFailedDialog; confirming reloads the detail, and
                // cancelling does nothing.
                case 3:         //表示抢客失败
                    QiangKeFailedDialog dialog = new QiangKeFailedDialog(IntentionCustomerActivity.this, "", new QiangKeFailedDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            //重新加载数据
                            loadDetail();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                    break;
            }
        }
    };

    /**
     * The back key sets result code 2 before leaving, the same as the top-bar back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(2);
                back();
                break;
        }
        return false;
    }

    /**
     * Opens the dialer with the number prefilled via ACTION_DIAL, which does not place the call
     * itself; empty or null numbers are ignored.
     */
    private IntentionCustomerGuWenListener guWenListener = new IntentionCustomerGuWenListener() {
        @Override
        public void callPhone(String phone) {
            System.out.println("call >>" + phone);
            if (StringUtils.isNotEmpty(phone)) {
                Intent phoneIntent = new Intent("android.intent.action.DIAL");
                phoneIntent.setData(Uri.parse("tel:" + phone));
                startActivity(phoneIntent);
            }
        }
    };


    /**
     * Result code 2 tells the caller this screen was left via back.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setResult(2);
            back();
        }
    };

    // 新增意向客户明细
    private View.OnClickListener intentionDetailClickListener = new View.OnClickListener() {
        // Passes isXx so the detail screen uses the matching endpoints, and teamUid only when set.
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, IntentionCustomerDetailActivity.class);
            if (StringUtils.isNotEmpty(teamUid)) {
                intent.putExtra("teamUid", teamUid);
            }
            intent.putExtra("isXx", isXx);
            startActivityLeft(intent);
        }
    };

    /**
     * Each option reloads the trend chart with its daytype: radio_zhou "1", radio_yue "2",
     * radio_jidu "3"; the second argument stays "1".
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.radio_zhou:
                    loadQuSHi(QuShiPro, "1", "1");
                    break;
                case R.id.radio_yue:
                    loadQuSHi(QuShiPro, "2", "1");
                    break;
                case R.id.radio_jidu:
                    loadQuSHi(QuShiPro, "3", "1");
                    break;
            }
        }
    };

    private boolean fis = true;

    // 新增客户
    private View.OnClickListener addCustomerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, AddCustomerActivity.class);
            intent.putExtra("isIntention", true);
            startActivityLeft(intent, 2);
        }
    };

    // 查看更多新增
    private View.OnClickListener moreXinzengClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, MoreXinZengActivity.class);
            if (StringUtils.isNotEmpty(teamUid)) {
                intent.putExtra("teamUid", teamUid);
            }
            intent.putExtra("isXx", isXx);
            startActivityLeft(intent);
        }
    };

    // 客户来源查看更多
    private View.OnClickListener laiyuanSeeMoreClickListener = new View.OnClickListener() {
        // Toggles the extra source panel, swapping the label and arrow icon. On expansion while
        // isFirstLoad is set, it loads the four extra pages with types 2, 5, 3 and 4 into web2 to
        // web5 in that order.
        @Override
        public void onClick(View v) {
            if (isShow) {
                more_laiyuan.setVisibility(View.GONE);
                isShow = false;
                more_txt.setText("查看更多");
                more_img.setBackgroundResource(R.drawable.tipdown);
            } else {
                more_laiyuan.setVisibility(View.VISIBLE);
                isShow = true;
                if (isFirstLoad) {
                    laiyuan_web2.loadUrl(returnUrl(Protocol.INTENTION_CUSTOMER_LAIYUAN, 2));
                    laiyuan_web3.loadUrl(returnUrl(Protocol.INTENTION_CUSTOMER_LAIYUAN, 5));
                    laiyuan_web4.loadUrl(returnUrl(Protocol.INTENTION_CUSTOMER_LAIYUAN, 3));
                    laiyuan_web5.loadUrl(returnUrl(Protocol.INTENTION_CUSTOMER_LAIYUAN, 4));
                }
                more_txt.setText("收起更多");
                more_img.setBackgroundResource(R.drawable.tipup);
            }
        }
    };

    // 新增意向客户查看更多
    private View.OnClickListener moreYiXiangClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, MoreIntentionActivity.class);
            if (StringUtils.isNotEmpty(teamUid)) {
                intent.putExtra("teamUid", teamUid);
            }
            intent.putExtra("isXx", isXx);
            startActivityLeft(intent);
        }
    };

    // 客户池查看更多
    private View.OnClickListener moreKeHuChiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Started with request code 1; unlike the other child screens, no isXx is passed.
            Intent intent = new Intent(context, KeHuChiActivity.class);
            if (StringUtils.isNotEmpty(teamUid)) {
                intent.putExtra("teamUid", teamUid);
            }
            startActivityLeft(intent, 1);
        }
    };

    // 团队客户查看
    private View.OnClickListener teamClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only isXx is forwarded; the team screen gets no teamUid.
            Intent intent = new Intent(context, IntentionTeamActivity.class);
            intent.putExtra("isXx", isXx);
            startActivityLeft(intent);
        }
    };

    // 新增意向客户跳转
    private AdapterView.OnItemClickListener yixiangItemClickListener = new AdapterView.OnItemClickListener() {
        // position indexes the same list the adapter was built from, so it depends on customerInfo
        // not having changed since. Xx rows send getId() as both clientid and fuid, and normal
        // rows send getFuId() as both.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(context, CustomerDetailActivity.class);
            if (isXx) {
                intent.putExtra("clientid", customerInfo.getNewClients().getList().get(position).getId());   //销售新客户id
                intent.putExtra("fuid", customerInfo.getNewClients().getList().get(position).getId());
                intent.putExtra("isXx", isXx);      //表示是新销客户
            } else {
                intent.putExtra("clientid", customerInfo.getInten().get(position).getFuId());
                intent.putExtra("fuid", customerInfo.getInten().get(position).getFuId());
            }
            intent.putExtra("isIntention", true);
            if (StringUtils.isNotEmpty(teamUid)) {
                intent.putExtra("teamUid", teamUid);
            }
            // Marks the detail screen as opened from this list, with showflag 1 and isIntention
            // true, and request code 1.
            intent.putExtra("showflag", 1);
            startActivityLeft(intent, 1);
        }
    };

    // 客户池跳转
    private AdapterView.OnItemClickListener kehuchiItemClickListener = new AdapterView.OnItemClickListener() {
        // Xx rows read the new-clients list. Otherwise rows index getClient(), with getUid() as
        // clientid and getFuId() as fuid, and the extras mark a customer-pool list entry with type
        // 1.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(context, CustomerDetailActivity.class);
            if (isXx) {
                intent.putExtra("clientid", customerInfo.getNewClients().getList().get(position).getId());
                intent.putExtra("fuid", customerInfo.getNewClients().getList().get(position).getId());
                intent.putExtra("isXx", isXx);
            } else {
                intent.putExtra("clientid", customerInfo.getClient().get(position).getUid());
                intent.putExtra("fuid", customerInfo.getClient().get(position).getFuId());
            }
            intent.putExtra("isKeHuChi", true);
            intent.putExtra("isList", true);
            intent.putExtra("type", 1);
            if (StringUtils.isNotEmpty(teamUid)) {
                intent.putExtra("teamUid", teamUid);
            }
            startActivityLeft(intent, 1);
        }
    };
}
