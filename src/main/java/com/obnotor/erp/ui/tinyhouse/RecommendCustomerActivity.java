/*
 * Shows a recommended-customer summary: initData reads the user id from preferences, posts it to
 * fetch the summary figures, and loads a trend page into a WebView. The network callback passes a
 * successful response to the handler as message 1, which dismisses the progress dialog and fills
 * the text fields and growth images. A failure goes to the inherited baseHandler as message -1
 * instead. The radio group reloads the trend page with daytype "1", "2" or "3", and two views open
 * the list and detail screens. initViews must run before initData and addListeners, because both
 * use the views it looks up.
 */
package com.obnotor.erp.ui.tinyhouse;

import android.content.Context;
import android.content.Intent;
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
import com.obnotor.erp.bean.RecommendCustomerInfo;
import com.obnotor.erp.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class RecommendCustomerActivity extends BaseActivity {

    private Context context;
    private LinearLayout topbar_left_bt;
    private TextView recommend_list;

    private String uid;
    private LinearLayout recommend_detail;
    private TextView this_week;
    private TextView last_week;
    private TextView this_month;
    private TextView jidu_txt;
    private TextView week_grow;
    private ImageView week_reverse;
    private TextView month_week;
    private ImageView month_reverse;
    private WebView qushi_web;
    private RadioButton radio_zhou;
    private RadioGroup radio_group;


    /**
     * Built by the no-argument constructor during field initialisation, so it is tied to the
     * looper of the thread creating the activity, and handleMessage runs where views may be
     * changed. Every message it gets dismisses the dialog shown by loadDetail, but only what == 1
     * is acted on, using the string that onSuccess put under "data".
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Bundle bundle = msg.getData();
            String data = bundle.getString("data");
            switch (msg.what) {
                case 1:
                    doSuccessLoadDetail(data);
                    break;
            }

        }
    };

    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        recommend_list = (TextView) findViewById(R.id.recommend_list);
        recommend_detail = (LinearLayout) findViewById(R.id.recommend_detail);
        this_week = (TextView) findViewById(R.id.this_week);
        last_week = (TextView) findViewById(R.id.last_week);
        this_month = (TextView) findViewById(R.id.this_month);
        jidu_txt = (TextView) findViewById(R.id.jidu_txt);
        week_grow = (TextView) findViewById(R.id.week_grow);
        week_reverse = (ImageView) findViewById(R.id.week_reverse);
        month_week = (TextView) findViewById(R.id.month_week);
        month_reverse = (ImageView) findViewById(R.id.month_reverse);
        qushi_web = (WebView) findViewById(R.id.qushi_web);
        radio_zhou = (RadioButton) findViewById(R.id.radio_zhou);
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
    }

    @Override
    protected void initData() {
        context = getApplicationContext();
        // Preselects the button matching the daytype "1" trend that this method loads at its end,
        // so the checked button and the page agree on first show.
        radio_zhou.setChecked(true);

        // Cached in a field because each radio change reuses it in loadQuSHi; loadDetail reads the
        // preference again instead of using this field.
        uid = SharedPreferencesUtil.getSetting(context, "user_id");
        loadDetail();

        SetWebView(qushi_web);
        loadQuSHi(Protocol.RECOMMEND_QUSHI, "1", uid);
    }

    /**
     * Builds a signed GET URL from the request method, the stored city code, daytype and uid, and
     * loads it straight into the trend WebView. Nothing is returned, and each call replaces the
     * page currently shown.
     */
    private void loadQuSHi(String method, String daytype, String uid) {
        String city = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code");
        // An empty or missing city setting falls back to a fixed code, so the URL and the sign
        // never carry an empty city.
        if (StringUtils.isEmpty(city)) {
            city = "0518";
        }
        // The sign is the MD5 of method, then city, then a fixed suffix, joined with no
        // separators. It must use the same method and city values that go into the URL, so
        // changing either one here also means changing it in the query below.
        String md5Str = Md5Encoder.md5(method + city + "YOUR_SIGN_SECRET");
        String url = "https://api.erp.example/?macheId=" + Protocol.macheID + "&city=" + city + "&method=" + method + "&sign=" + md5Str + "&daytype=" + daytype + "&uid=" + uid;
        System.out.println("url>" + url);
        qushi_web.loadUrl(url);
    }

    /**
     * Prepares the WebView before the first loadUrl. The background colour 0 makes it transparent,
     * zoom is off, the wide viewport with overview mode fits the page to the view's width, and
     * JavaScript is enabled for the loaded page.
     */
    private void SetWebView(WebView web) {
        web.setBackgroundColor(0);
        WebSettings settings = web.getSettings();
        settings.setSupportZoom(false);//设置是否支持缩放
        settings.setBlockNetworkImage(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setJavaScriptEnabled(true);
        web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    }

    /**
     * Shows the progress dialog, then posts {"uid": ...} as the single form field "data". The
     * dialog is only dismissed when a message reaches this activity's handler.
     */
    private void loadDetail() {
        showProgressDialog();
        Map<String, String> parms = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        parms.put("data", object.toString());

        okHttp.doPost(Protocol.TUIJIAN_CUSTOMER, parms, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(String data) {
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                message.setData(bundle);
                // Views are only updated on the handler's thread. The callback does no parsing and
                // forwards the string unchanged.
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(String code, String message) {
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                bundle.putString("code", code);
                msg.setData(bundle);
                // Failures go to the inherited baseHandler rather than the local one, with the
                // server's message and code in the bundle.
                baseHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Parses the response into RecommendCustomerInfo and copies each non-empty figure into its
     * TextView. An empty or absent value leaves whatever text the view already shows.
     */
    private void doSuccessLoadDetail(String data) {
        RecommendCustomerInfo info = JSON.parseObject(data, RecommendCustomerInfo.class);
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
        // A null growth object leaves both week_grow and week_reverse unchanged. For example,
        // growth "12.5" with reverse "-1" shows "12.5%" with xiajiantou.
        if (info.getWeekgrowth() != null) {
            week_grow.setText(info.getWeekgrowth().getGrowth() + "%");
            // Only "-1" selects xiajiantou; "1" and any other value both select shangjiantou.
            if (info.getWeekgrowth().getReverse().equals("1")) {
                week_reverse.setBackgroundResource(R.drawable.shangjiantou);
            } else if (info.getWeekgrowth().getReverse().equals("-1")) {
                week_reverse.setBackgroundResource(R.drawable.xiajiantou);
            } else {
                week_reverse.setBackgroundResource(R.drawable.shangjiantou);
            }
        }

        if (info.getMonthgrowth() != null) {
            // The month growth figure is written to month_week, and its image goes to
            // month_reverse, using the same rule as the weekly block.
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
        recommend_list.setOnClickListener(recommendListClickListener);
        recommend_detail.setOnClickListener(recommendDetailClickListener);
        radio_group.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tiny_recommend_customer;
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    private View.OnClickListener recommendListClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Opens the full recommended-customer list; recommendDetailClickListener below opens
            // the paged detail screen the same way.
            startActivityLeft(new Intent(context, RecommendCustomerListActivity.class));
        }
    };

    private View.OnClickListener recommendDetailClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            startActivityLeft(new Intent(context, RecommendCustomerDetailActivity.class));
        }
    };

    /**
     * Each known button id maps to one daytype for the same trend method: radio_zhou to "1",
     * radio_yue to "2", radio_jidu to "3". Any other id leaves the page as it is.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.radio_zhou:
                    loadQuSHi(Protocol.RECOMMEND_QUSHI, "1", uid);
                    break;
                case R.id.radio_yue:
                    loadQuSHi(Protocol.RECOMMEND_QUSHI, "2", uid);
                    break;
                case R.id.radio_jidu:
                    loadQuSHi(Protocol.RECOMMEND_QUSHI, "3", uid);
                    break;
            }
        }
    };
}
