/*
 * Shows browse statistics for one item: numeric totals and growth from a JSON request, plus two
 * server-rendered pages in WebViews for a trend chart and a distribution. initData checks the week
 * radio, posts the totals request, then configures each WebView before loading its signed URL.
 * Changing the radio choice reloads only the trend view with another daytype. Three search rows
 * open SearchActivity on an engine's results for the stored city name plus searchName, and the
 * detail link opens BrowseDetailActivity.
 */
package com.obnotor.erp.ui.cloud;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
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
import com.obnotor.erp.api.Md5Encoder;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.BrowseNumInfo;
import com.obnotor.erp.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class BrowseNumActivity extends BaseActivity {
    private Context context;
    private LinearLayout topbar_left_bt;
    private LinearLayout search_baidu;
    private LinearLayout search_360;
    private LinearLayout search_sougou;
    private TextView browse_detail;
    private TextView this_week;
    private TextView last_week;
    private TextView this_month;
    private TextView jidu_txt;
    private TextView week_grow;
    private ImageView week_reverse;
    private TextView month_week;
    private ImageView month_reverse;
    private RadioButton radio_zhou;
    private WebView qushi_web;
    private RadioGroup radio_group;
    private WebView fenbu_web;

    /**
     * Item name from the launching intent, used as the search keyword and passed on as the name
     * extra.
     */
    private String searchName;
    /**
     * Read once in initData and reused by both WebView URLs and by every radio change.
     */
    private String uid;

    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        search_baidu = (LinearLayout) findViewById(R.id.search_baidu);
        search_360 = (LinearLayout) findViewById(R.id.search_360);
        search_sougou = (LinearLayout) findViewById(R.id.search_sougou);
        browse_detail = (TextView) findViewById(R.id.browse_detail);
        this_week = (TextView) findViewById(R.id.this_week);
        last_week = (TextView) findViewById(R.id.last_week);
        this_month = (TextView) findViewById(R.id.this_month);
        jidu_txt = (TextView) findViewById(R.id.jidu_txt);
        week_grow = (TextView) findViewById(R.id.week_grow);
        week_reverse = (ImageView) findViewById(R.id.week_reverse);
        month_week = (TextView) findViewById(R.id.month_week);
        month_reverse = (ImageView) findViewById(R.id.month_reverse);
        radio_zhou = (RadioButton) findViewById(R.id.radio_zhou);
        qushi_web = (WebView) findViewById(R.id.qushi_web);
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        fenbu_web = (WebView) findViewById(R.id.fenbu_web);
    }

    @Override
    protected void initData() {
        context = getApplicationContext();
        searchName = getIntent().getStringExtra("searchName");
        // Checking the week option matches the daytype 1 used for the first trend load below.
        radio_zhou.setChecked(true);
        uid = SharedPreferencesUtil.getSetting(context, "user_id");
        loadDetail();
        // Settings are applied before loadUrl so the first page already renders with them.
        SetWebView(qushi_web);
        loadQuSHi(Protocol.BROWSE_QUSHI, "1", uid);
        SetWebView(fenbu_web);
        fenbu_web.loadUrl(returnUrl(Protocol.BROWSE_FENBU, uid));
    }

    /**
     * Builds the distribution page URL from the city code in preferences and a sign that is the
     * MD5 of method name, city code and the fixed key in that order; uid is appended afterwards
     * and is not part of the signed text.
     */
    private String returnUrl(String methodName, String uid) {
        String city_code = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code");
        // isEmpty covers both a missing and an empty stored code, and either one falls back to
        // 0518.
        if (StringUtils.isEmpty(city_code)) {
            city_code = "0518";
        }
        String key = "YOUR_SIGN_KEY";
        // The parts are joined with no separators, so method M and city 0518 give M0518 followed
        // by the key.
        String strCode = methodName + city_code + key;
        String mdString = Md5Encoder.md5(strCode);
        String returnUrl = "https://api.cloud-erp.example/?macheId="
                + Protocol.macheID + "&city=" + city_code + "&method=" + methodName + "&sign=" + mdString + "&uid=" + uid;
        System.out.println("url>>" + returnUrl);
        return returnUrl;
    }

    /**
     * Same signing as returnUrl, with daytype added outside the signed text; the URL is loaded
     * straight into qushi_web rather than returned.
     */
    private void loadQuSHi(String methodName, String daytype, String uid) {
        String city_code = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code");
        if (StringUtils.isEmpty(city_code)) {
            city_code = "0518";
        }
        String key = "YOUR_SIGN_KEY";
        String strCode = methodName + city_code + key;
        String mdString = Md5Encoder.md5(strCode);
        String returnUrl = "https://api.cloud-erp.example/?macheId="
                + Protocol.macheID + "&city=" + city_code + "&method=" + methodName + "&sign=" + mdString
                + "&daytype=" + daytype + "&uid=" + uid;
        System.out.println("url>" + returnUrl);
        qushi_web.loadUrl(returnUrl);
    }

    /**
     * Shared WebView setup: transparent background, no network images, the page fitted to the view
     * width through wide viewport and overview mode, zoom off, and JavaScript enabled.
     */
    private void SetWebView(WebView web) {
        web.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = web.getSettings();
        settings.setSupportZoom(false);
        settings.setBlockNetworkImage(true);//设置图片
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);//设置视图缩放密度
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setJavaScriptEnabled(true);
        web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
    }

    /**
     * Bound to the creating thread's looper like the other screens' handlers; it closes any
     * progress dialog and passes only code 1 replies to doSuccessLoad.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Bundle bundle = msg.getData();
            String data = bundle.getString("data");
            if (msg.what == 1) {
                doSuccessLoad(data);
            }
        }

        ;
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    private View.OnClickListener searchBaiduClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //百度 https://www.baidu.com/s?wd=北京大学
            String city_name = SharedPreferencesUtil.getSetting(context, "city_name");
            // The keyword is the stored city name, a space, then searchName, URL-encoded and
            // appended to each engine's query string.
            String searchKey = Uri.encode(city_name + " " + searchName);
            String urlString = "https://www.baidu.com/s?wd=" + searchKey;
            // Results open inside SearchActivity, with the URL and searchName passed as extras.
            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra("url", urlString);
            intent.putExtra("name", searchName);
            startActivityLeft(intent);
        }
    };
    private View.OnClickListener search360ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //360 https://www.so.com/s?ie=utf-8&shb=1&src=360sou_newhome&q=关键词
            String city_name = SharedPreferencesUtil.getSetting(context, "city_name");
            // Same keyword as the Baidu row; only the engine's query prefix differs.
            String searchKey = Uri.encode(city_name + " " + searchName);
            String urlString = "https://www.so.com/s?ie=utf-8&shb=1&src=360sou_newhome&q=" + searchKey;
            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra("url", urlString);
            intent.putExtra("name", searchName);
            startActivityLeft(intent);
        }
    };
    private View.OnClickListener searchSouGouClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //搜狗 https://www.sogou.com/web?query=关键词
            String city_name = SharedPreferencesUtil.getSetting(context, "city_name");
            String searchKey = Uri.encode(city_name + " " + searchName);
            String urlString = "https://www.sogou.com/web?query=" + searchKey;
            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra("url", urlString);
            intent.putExtra("name", searchName);
            startActivityLeft(intent);
        }
    };
    /**
     * No extras are passed; the detail screen reads the user id from preferences itself.
     */
    private View.OnClickListener browseDetailCLickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, BrowseDetailActivity.class);
            startActivityLeft(intent);
        }
    };
    /**
     * Each change reloads only the trend view; the totals and the distribution page stay as first
     * loaded.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // radio_zhou maps to daytype 1, radio_yue to 2 and radio_jidu to 3; any other id is
            // ignored.
            switch (checkedId) {
                case R.id.radio_zhou:
                    loadQuSHi(Protocol.BROWSE_QUSHI, "1", uid);
                    break;
                case R.id.radio_yue:
                    loadQuSHi(Protocol.BROWSE_QUSHI, "2", uid);
                    break;
                case R.id.radio_jidu:
                    loadQuSHi(Protocol.BROWSE_QUSHI, "3", uid);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posts only the uid; unlike the list screen it shows no progress dialog, though the handler
     * still closes one if it is showing.
     */
    private void loadDetail() {
        Map<String, String> params = new HashMap<String, String>();
        JSONObject object = new JSONObject();
        object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        params.put("data", object.toString());
        // Success goes to the local handler with code 1; failure goes to baseHandler with code -1
        // plus the code and message strings.
        okHttp.doPost(Protocol.BROWSE_NUM, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String result) {
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", result);
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(String code, String msg) {
                Message message = new Message();
                message.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", msg);
                bundle.putString("code", code);
                message.setData(bundle);
                baseHandler.sendMessage(message);
            }
        });

    }

    private void doSuccessLoad(String data) {
        // Each total is set only when it is non-empty, so missing fields keep whatever text the
        // layout gave the view.
        BrowseNumInfo info = JSON.parseObject(data, BrowseNumInfo.class);
        if (StringUtils.isNotEmpty(info.getThisweek())) {
            this_week.setText(info.getThisweek());
        }
        if (StringUtils.isNotEmpty(info.getLastweek())) {
            last_week.setText(info.getLastweek());
        }
        if (StringUtils.isNotEmpty(info.getThismonth())) {
            this_month.setText(info.getThismonth());
        }
        if (StringUtils.isNotEmpty(info.getJizeng())) {
            jidu_txt.setText(info.getJizeng());
        }
        // A null growth object leaves its text and arrow unchanged; otherwise the growth gets a
        // percent sign, e.g. 12.5 shows as 12.5%.
        if (info.getWeekgrowth() != null) {
            week_grow.setText(info.getWeekgrowth().getGrowth() + "%");
            // Only a reverse value of -1 picks xiajiantou; 1 and any other value pick
            // shangjiantou.
            if (info.getWeekgrowth().getReverse().equals("1")) {
                week_reverse.setBackgroundResource(R.drawable.shangjiantou);
            } else if (info.getWeekgrowth().getReverse().equals("-1")) {
                week_reverse.setBackgroundResource(R.drawable.xiajiantou);
            } else {
                week_reverse.setBackgroundResource(R.drawable.shangjiantou);
            }
        }
        if (info.getMonthgrowth() != null) {
            // Month growth is written to month_week, and its arrow follows the same rule as the
            // weekly one.
            month_week.setText(info.getMonthgrowth().getGrowth() + "%");
            if (info.getMonthgrowth().getReverse().equals("1")) {
                month_reverse.setBackgroundResource(R.drawable.shangjiantou);
            } else if (info.getMonthgrowth().getReverse().equals("-1")) {
                month_reverse.setBackgroundResource(R.drawable.xiajiantou);
            } else {
                month_reverse.setBackgroundResource(R.drawable.shangjiantou);
            }
        }
    }

    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
        search_baidu.setOnClickListener(searchBaiduClickListener);
        search_360.setOnClickListener(search360ClickListener);
        search_sougou.setOnClickListener(searchSouGouClickListener);
        browse_detail.setOnClickListener(browseDetailCLickListener);
        radio_group.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cloud_browse;
    }

}
