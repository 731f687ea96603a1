/*
 * Shows a new-customer summary: on start it posts the stored user id to fetch this and last week's
 * and month's counts, growth rates and a client list, and a WebView shows a trend page whose
 * period follows a radio group. Pull-down repeats only the detail request, and each period change
 * rebuilds and signs the trend URL. uid and QuShiPro are set in initData, and customers holds the
 * last non-empty client list, which the item-click listener indexes. initData uses views found in
 * initViews, so initViews must run first. Buttons close the screen or open the more-details and
 * full-list screens.
 */
package com.obnotor.erp.ui.newactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.AppContext;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.newk.NewCustomerAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.Md5Encoder;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.NewCustomerClientBean;
import com.obnotor.erp.bean.NewCustomerHomeBean;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.cloud.CustomerDetailActivity;
import com.obnotor.erp.ui.cloud.IntentionCustomerActivity;
import com.obnotor.erp.widget.MyListView;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 新增
 */

public class NewCustomerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned this activity in both initViews and initData, and used for intents, preferences,
     * adapters and toasts.
     */
    private Context context;
    private MyListView yixiang_list;
    private View no_jiaojin;

    /**
     * Assigned Protocol.SAAS_CLIENTTREND in initData and used both as the method parameter of
     * every trend URL and as the first part of its signed string.
     */
    private String QuShiPro;//统计获取的的协议
    /**
     * User id read from preferences in initData. It is sent in the detail request body and
     * appended to the trend URL, and it is null until initData runs.
     */
    private String uid;

    private PullToRefreshScrollView scrollView;
    private RadioButton radio_zhou;
    private RadioGroup radio_group;
    private TextView this_week, last_week, this_month, last_month, week_grow, month_week;
    private ImageView week_reverse, month_reverse;
    /**
     * Parsed detail response, replaced on every successful load.
     */
    private NewCustomerHomeBean homeBean;
    private WebView qushi_web;

    /**
     * The scroll view is set to PULL_FROM_START, so only the pull-down callback does work: it
     * reloads counts and clients but not the trend chart.
     */
    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            Log.e("onPullDownToRefresh", "onPullDownToRefresh");
            loadDetail();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            Log.e("onPullUpToRefresh", "onPullUpToRefresh");
        }
    };

    /**
     * Maps the checked period button to a daytype: radio_zhou gives "1", radio_yue "2" and
     * radio_jidu "3". Any other id loads nothing, and each change reloads the WebView with a newly
     * signed URL.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i) {
                case R.id.radio_zhou:
                    loadQuSHi(QuShiPro, "1");
                    break;
                case R.id.radio_yue:
                    loadQuSHi(QuShiPro, "2");
                    break;
                case R.id.radio_jidu:
                    loadQuSHi(QuShiPro, "3");
                    break;
            }
        }
    };

    /**
     * Client list from the most recent non-empty detail response. The list view's item position
     * indexes it directly, so it must match the list the adapter shows.
     */
    private List<NewCustomerClientBean> customers;

    /**
     * A client with flag 3 opens the customer detail screen, with its client uid passed as both
     * clientid and fuid. Any other flag opens AIHuoKeActivity carrying the whole bean. showflag is
     * always 1 from this screen.
     */
    private AdapterView.OnItemClickListener yixiangItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            NewCustomerClientBean bean = customers.get(i);
            Intent intent = null;
            if (bean.getClientFlag() == 3) {
                intent = new Intent(context, CustomerDetailActivity.class);
                intent.putExtra("clientid", bean.getClientUid());
                intent.putExtra("fuid", bean.getClientUid());
                intent.putExtra("isXx", false);
                intent.putExtra("isIntention", true);
            } else {
                intent = new Intent(context, AIHuoKeActivity.class);
                intent.putExtra("clientBean", bean);
            }
            intent.putExtra("showflag", 1);
            NewCustomerActivity.this.startActivityLeft(intent, 1);
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_new_customer;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        context = this;
        // The intention-customer shortcut is visible only when the stored role_type equals
        // erp_adviser. Otherwise it is GONE, so its click listener cannot fire.
        ImageView imageView = (ImageView) findViewById(R.id.image_yixiang);
        String role_type = SharedPreferencesUtil.getSetting(context, "role_type");
        if (!TextUtils.isEmpty(role_type) && role_type.equals("erp_adviser")) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IntentionCustomerActivity.class);
                NewCustomerActivity.this.startActivityLeft(intent);
            }
        });
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(refreshListener);
        yixiang_list = (MyListView) findViewById(R.id.yixiang_list);
        yixiang_list.setOnItemClickListener(yixiangItemClickListener);
        no_jiaojin = findViewById(R.id.no_jiaojin);
        this_week = (TextView) findViewById(R.id.this_week);
        last_week = (TextView) findViewById(R.id.last_week);
        this_month = (TextView) findViewById(R.id.this_month);
        last_month = (TextView) findViewById(R.id.last_month);
        week_grow = (TextView) findViewById(R.id.week_grow);
        week_reverse = (ImageView) findViewById(R.id.week_reverse);
        month_week = (TextView) findViewById(R.id.month_week);
        month_reverse = (ImageView) findViewById(R.id.month_reverse);

        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        radio_zhou = (RadioButton) findViewById(R.id.radio_zhou);
        qushi_web = (WebView) findViewById(R.id.qushi_web);
        radio_group.setOnCheckedChangeListener(checkedChangeListener);
        // WebView settings are applied here, in initViews, so they are in place before initData
        // triggers any trend load.
        SetWebView(qushi_web);
        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
        findViewById(R.id.more_xinzeng).setOnClickListener(this);
        findViewById(R.id.more_yixiang).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        context = this;
        // QuShiPro and uid are assigned before the period button is checked, because the
        // checked-change listener reads both to build the trend URL.
        QuShiPro = Protocol.SAAS_CLIENTTREND;
        uid = SharedPreferencesUtil.getSetting(context, "user_id");
        radio_zhou.setChecked(true);
        loadDetail();
    }

    /**
     * Parses the response into NewCustomerHomeBean and fills the summary views. A null parse
     * result returns early and leaves whatever was shown before.
     */
    private void doSuccessLoadDetail(String value){
        homeBean = JSON.parseObject(value, NewCustomerHomeBean.class);
        if (homeBean == null) return;
        // Appending "" turns each count into a String, so setText displays the number rather than
        // treating it as a resource id.
        this_week.setText(homeBean.getThisWeekNum() + "");
        last_week.setText(homeBean.getUpWeekNum() + "");
        this_month.setText(homeBean.getThisMonthNum() + "");
        last_month.setText(homeBean.getUpMonthNum() + "");
        week_grow.setText(homeBean.getThisWeekLv());
        // Flag 1 selects the up arrow with red text. Any other value, for example 0 or 2, selects
        // the down arrow with green text. The month block below follows the same rule with
        // getMonthFlag.
        if (homeBean.getWeekFlag() == 1) {
            week_reverse.setBackgroundResource(R.drawable.shangjiantou);
            week_grow.setTextColor(getResources().getColor(R.color.red));
        } else {
            week_reverse.setBackgroundResource(R.drawable.xiajiantou);
            week_grow.setTextColor(Color.parseColor("#009944"));
        }
        month_week.setText(homeBean.getThisMonthLv());
        if (homeBean.getMonthFlag() == 1) {
            month_reverse.setBackgroundResource(R.drawable.shangjiantou);
            month_week.setTextColor(getResources().getColor(R.color.red));
        } else {
            month_reverse.setBackgroundResource(R.drawable.xiajiantou);
            month_week.setTextColor(Color.parseColor("#009944"));
        }

        // A null or empty client list hides the list and shows the no_jiaojin placeholder.
        // Otherwise customers is updated and a new adapter is built over the list on each load.
        if (homeBean.getClientList() == null || homeBean.getClientList().size() <= 0) {
            yixiang_list.setVisibility(View.GONE);
            no_jiaojin.setVisibility(View.VISIBLE);
        } else {
            customers = homeBean.getClientList();
            yixiang_list.setVisibility(View.VISIBLE);
            no_jiaojin.setVisibility(View.GONE);
            NewCustomerAdapter adapter = new NewCustomerAdapter(context, homeBean.getClientList());
            yixiang_list.setAdapter(adapter);
        }
    }

    /**
     * Builds the trend page URL. The city code comes from preferences and falls back to a fixed
     * code when empty. sign is the MD5 of method + city code + a fixed suffix, so changing the
     * method or the city changes the signature; daytype and uid are appended but are not part of
     * the signed string.
     */
    private void loadQuSHi(String all, String daytype) {
        String city_code = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code");
        if (StringUtils.isEmpty(city_code)) {
            city_code = "0518";
        }
        String sign = Md5Encoder.md5(all + city_code + "YOUR_SIGN_SALT");
        String url = "https://api.erp-trend.example/?macheId=" + Protocol.macheID + "&city=" + city_code + "&method=" + all + "&sign=" + sign + "&daytype=" + daytype + "&uid=" + uid;
        System.out.println("url>" + url);
        qushi_web.loadUrl(url);
    }

    /**
     * 设置webView
     *
     * @param webView
     */
    private void SetWebView(WebView webView) {
        // Background colour 0 makes the WebView fully transparent. The settings disable zoom, fit
        // the page to the screen width and enable JavaScript so the trend page can render.
        webView.setBackgroundColor(0);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setBlockNetworkImage(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);//设置缩放级别，默认为中等。  设置为FAR是为了不让它 自己主动放大  屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//排版适应屏幕
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    }

    /**
     * Posts {"uid": uid} as JSON in the data form field. Both callbacks hop onto the UI thread
     * before touching views, and both end the pull-to-refresh animation whether or not the request
     * succeeded.
     */
    private void loadDetail() {
        Map<String, String> param = new HashMap<>();
        JSONObject jo = new JSONObject();
        jo.put("uid", uid);
        param.put("data", jo.toString());
        okHttp.doPost(Protocol.SAAS_XCXCLIENTLOG, param, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("ttt", data);
                        scrollView.onRefreshComplete();
                        doSuccessLoadDetail(data);
                    }
                });
            }

            @Override
            public void onFailure(String errorNo, final String strMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.onRefreshComplete();
                        // On failure the server message is shown as a toast and the previously
                        // displayed data stays as it was.
                        CommonUtil.sendToast(context, strMsg);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The back button finishes the activity, more_xinzeng opens NewCustomerMActivity and
        // more_yixiang opens NewCustomerListActivity.
        switch (view.getId()) {
            case R.id.topbar_left_bt:
                NewCustomerActivity.this.finish();
                break;
            case R.id.more_xinzeng:
                startActivityLeft(new Intent(context, NewCustomerMActivity.class));
                break;
            case R.id.more_yixiang:
                startActivityLeft(new Intent(context, NewCustomerListActivity.class));
                break;
        }
    }
}
