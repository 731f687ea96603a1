/*
 * Shows a work report made of three chart pages in WebViews and a strip of dates, switched between
 * day, week and month views, and lets the user share an image of it. Every chart URL comes from
 * loadQuSHi, using a time in seconds, a view code (distinction) and, only when Iszhouyue is true,
 * a current-or-previous period code (genre). loadTimelist posts the time and passes the reply
 * through handler to doTimelist and setDes, which rebuild the date grid. Each tab, period, date or
 * grid click restyles the tabs and reloads all three charts. The share icon is hidden on those
 * clicks and reappears once all three pages report finished. Sharing reports its start and outcome
 * to the server through loadOne, shareRecord and loadTwo.
 */
package com.obnotor.erp.ui.left;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.obnotor.erp.AppContext;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.TimeDesAdapter;
import com.obnotor.erp.api.Md5Encoder;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.api.ShareRecord;
import com.obnotor.erp.bean.WorkTimeInfo;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.CustomDatePicker;
import com.obnotor.erp.widget.DateFormatUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;

/**
 * 工作报表
 */
public class WorkReportActivity extends BaseActivity {

    private TextView day_jie, month_jie, week_jie;
    private LinearLayout topbar_left_bt;
    private TextView no_des;
    private WebView xinzeng_web, weidian_web, kehu_web;
    private GridView des_grid;
    /**
     * Starts as the construction time in milliseconds; initData strips the last three digits so it
     * holds seconds. The tab and period listeners send this field, while date-picker and grid
     * picks send their own time without changing it.
     */
    private String select_timestamp = String.valueOf(System.currentTimeMillis());
    private WorkTimeInfo workTimeInfo;
    /**
     * Date strings shown in the grid; setDes hands this same list to the adapter, and
     * selectDateClickListener reads it by the clicked position, so the two stay in step.
     */
    private List<String> list;
    private TimeDesAdapter desAdapter;
    private ImageView select_time, share_img;
    private CustomDatePicker mDatePicker;
    private Context context;
    /**
     * daydrawable is the selected day tab and daydrawable1 the unselected one; monthdrawable2 is
     * the selected month tab and monthdrawable the unselected one, as the three tab listeners
     * apply them.
     */
    private Drawable daydrawable1, monthdrawable2, daydrawable, monthdrawable;
    private String uid;
    private LinearLayout level_lay;
    private TextView percentage_txt;
    private TextView lift_txt, right_txt;
    private View lift_veiw, right_view;
    private LinearLayout xiejie_lay, des_ly;
    /**
     * Null until the week or month tab sets it to "1"; lift and right switch it between "2" and
     * "1". loadQuSHi only appends it when Iszhouyue is true.
     */
    private String genre;
    /**
     * Set to "1" by the day tab, "2" by the month tab and "3" by the week tab, and passed to every
     * chart URL.
     */
    private String distinction;
    /**
     * True after the week or month tab, making loadQuSHi add genre; the day tab, date picker and
     * grid clicks set it back to false but leave distinction unchanged.
     */
    private boolean Iszhouyue = false;
    private LinearLayout all_ly;
    private ScrollView scrollview;
    /**
     * Its report callback forwards an id and status to loadTwo; when report runs is up to
     * ShareRecord, driven by the start, started and finish calls in loadOne and umShareListener.
     */
    private final ShareRecord shareRecord = new ShareRecord(this) {
        @Override
        protected void report(String id, int status) {
            loadTwo(id, status);
        }
    };
    /**
     * One flag per chart WebView, cleared when its page starts and set when it finishes; the share
     * icon shows only while all three are true.
     */
    private boolean IsxinzengComplete = false;
    private boolean IsweidianComplete = false;
    private boolean IskehuComplete = false;
    private Resources resources, res;
    /**
     * Header image stacked above the screenshot by addBitmap; decoded once in initData and reused
     * on every share.
     */
    private Bitmap bitmapStart;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_work_report;
    }

    /**
     * initData and addListeners dereference these fields, so this binding must come first.
     */
    @Override
    protected void initViews() {
        day_jie = (TextView) findViewById(R.id.day_jie);
        month_jie = (TextView) findViewById(R.id.month_jie);
        week_jie = (TextView) findViewById(R.id.week_jie);
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        no_des = (TextView) findViewById(R.id.no_des);
        xinzeng_web = (WebView) findViewById(R.id.xinzeng_web);
        weidian_web = (WebView) findViewById(R.id.weidian_web);
        kehu_web = (WebView) findViewById(R.id.kehu_web);
        des_grid = (GridView) findViewById(R.id.date_grid);
        select_time = (ImageView) findViewById(R.id.select_time);
        level_lay = (LinearLayout) findViewById(R.id.level_lay);
        percentage_txt = (TextView) findViewById(R.id.percentage_txt);
        lift_txt = (TextView) findViewById(R.id.lift_txt);
        lift_veiw = findViewById(R.id.lift_veiw);
        right_txt = (TextView) findViewById(R.id.right_txt);
        right_view = findViewById(R.id.right_view);
        xiejie_lay = (LinearLayout) findViewById(R.id.xiejie_lay);
        des_ly = (LinearLayout) findViewById(R.id.des_ly);
        share_img = (ImageView) findViewById(R.id.share_img);
        all_ly = (LinearLayout) findViewById(R.id.all_ly);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
    }

    @Override
    protected void initData() {
        // The application context, used for preference reads and the grid adapter.
        context = getApplicationContext();
        resources = getBaseContext().getResources();
        daydrawable1 = resources.getDrawable(R.drawable.textview_bg1);
        monthdrawable2 = resources.getDrawable(R.drawable.textview_bg22);
        daydrawable = resources.getDrawable(R.drawable.textview_bg11);
        monthdrawable = resources.getDrawable(R.drawable.textview_bg2);
        list = new ArrayList<String>();
        select_timestamp = select_timestamp.substring(0, select_timestamp.length() - 3);
        // Posted to the view's queue so getMeasuredWidth returns the laid-out width rather than 0.
        level_lay.post(new Runnable() {
            @Override
            public void run() {
                int width = level_lay.getMeasuredWidth(); // 控件宽度
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) percentage_txt.getLayoutParams();
                // Integer arithmetic runs left to right, so a width of 1080 gives 1080/100=10,
                // 10*25=250, 250/2=125 pixels; any width under 100 gives 0. It is posted so
                // the width is read after level_lay has been measured.
                lp.width = width / 100 * 25 / 2; // 控制text控件宽度
                percentage_txt.setLayoutParams(lp);
            }
        });
        res = getResources();
        bitmapStart = BitmapFactory.decodeResource(res, R.drawable.icon_sharestart);
        // Cached once here for loadQuSHi, whereas loadTimelist, loadOne and loadTwo read user_id
        // from preferences on each call.
        uid = SharedPreferencesUtil.getSetting(context, "user_id");
        // Day view is the starting mode; Iszhouyue is still false, so the still-null genre is left
        // out of the first URLs.
        distinction = "1";
        initDatePicker();
        SetWebView(xinzeng_web);
        SetWebView(weidian_web);
        SetWebView(kehu_web);
        xinzeng_web.loadUrl(loadQuSHi(Protocol.ERP_INCREASED, select_timestamp, distinction, genre));
        weidian_web.loadUrl(loadQuSHi(Protocol.ERP_SMALLSHOP, select_timestamp, distinction, genre));
        kehu_web.loadUrl(loadQuSHi(Protocol.ERP_CUSTOMERPOOL, select_timestamp, distinction, genre));
        // This shows the progress dialog; within this class only the page-finished callbacks
        // dismiss it.
        loadTimelist(select_timestamp);

        xinzeng_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                IsxinzengComplete = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.getSettings().setBlockNetworkImage(false);
                IsxinzengComplete = true;
                // The icon and dialog wait for all three charts. Each flag is cleared when its
                // page starts loading, so a reload waits again for all three pages.
                if (IsxinzengComplete && IsweidianComplete && IskehuComplete) {
                    share_img.setVisibility(View.VISIBLE);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
        // Same start and finish handling as xinzeng_web, for the second chart.
        weidian_web.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                IsweidianComplete = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.getSettings().setBlockNetworkImage(false);
                IsweidianComplete = true;
                if (IsweidianComplete && IsxinzengComplete && IskehuComplete) {
                    share_img.setVisibility(View.VISIBLE);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
        // Same start and finish handling as xinzeng_web, for the third chart.
        kehu_web.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                IskehuComplete = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.getSettings().setBlockNetworkImage(false);
                IskehuComplete = true;
                if (IskehuComplete && IsxinzengComplete && IsweidianComplete) {
                    share_img.setVisibility(View.VISIBLE);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 记得释放资源
        mDatePicker.onDestroy();
    }

    /**
     * 加载时间列表
     *
     * @param time
     */
    private void loadTimelist(String time) {
        // Every reload of the date list shows the dialog again, which stays up until all three
        // charts finish.
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        // The body is one form field "data" holding JSON with uid and the time string in seconds.
        jsonObject.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        jsonObject.put("time", time);
        params.put("data", jsonObject.toString());
        okHttp.doPost(Protocol.ERP_CARTOGRAMTIME, params, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(String data) {
                // Sent as message 1 with the body under "data", so handler runs doTimelist on the
                // thread the activity was created on.
                Message msg = new Message();
                msg.what = 1;
                Bundle b = new Bundle();
                b.putString("data", data);
                msg.setData(b);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String code, String error) {
                // Failures go to the inherited baseHandler as message -1 carrying the error text
                // and code.
                Message msg = new Message();
                msg.what = -1;
                Bundle b = new Bundle();
                b.putString("message", error);
                b.putString("code", code);
                msg.setData(b);
                baseHandler.sendMessage(msg);
            }
        });
    }

    private void doTimelist(String data) {
        // A null or empty list leaves the previous dates and grid as they were; only a non-empty
        // list replaces them.
        workTimeInfo = JSON.parseObject(data, WorkTimeInfo.class);
        if (workTimeInfo.getList() != null && workTimeInfo.getList().size() > 0) {
            list.clear();
            list.addAll(workTimeInfo.getList());
            setDes(list);
        }
    }

    /**
     * Only message 1 is handled; any other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            String data = b.getString("data");
            switch (msg.what) {
                case 1:
                    doTimelist(data);
                    break;
            }
        }
    };

    /**
     * 设置TextView
     *
     * @param data
     */
    private void setDes(List<String> data) {
        // Sizes the grid to one row: width is count times (item width plus spacing). With 7 dates,
        // 43 and 15 resolving to 43 and 15 pixels, gridWidth is 7 * 58 = 406 pixels, including one
        // trailing spacing.
        desAdapter = new TimeDesAdapter(context, data);
        // 列间距
        int horizontalSpacing = (int) getResources().getDimension(R.dimen.dimen_15_dip);
        // item宽度
        int imgWidth = (int) getResources().getDimension(R.dimen.dimen_43_dip);

        // 计算控件宽度
        int gridWidth = data.size() * (imgWidth + horizontalSpacing);
        // 动态设置gridView的长宽
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        des_grid.setLayoutParams(params);
        des_grid.setColumnWidth(imgWidth);
        // 去除GridView默认背景selector
        des_grid.setSelector(R.drawable.transparent_drawable);
        des_grid.setHorizontalSpacing(horizontalSpacing);
        des_grid.setStretchMode(GridView.NO_STRETCH);
        // One column per date keeps all dates on a single row at the width set above.
        des_grid.setNumColumns(data.size());
        des_grid.setAdapter(desAdapter);
        desAdapter.notifyDataSetChanged();
    }

    @Override
    protected void addListeners() {
        day_jie.setOnClickListener(dayClickListener);
        month_jie.setOnClickListener(monthClickListener);
        week_jie.setOnClickListener(meekClickListner);
        topbar_left_bt.setOnClickListener(backClickListener);
        select_time.setOnClickListener(shouDateDialogClickListener);
        des_grid.setOnItemClickListener(selectDateClickListener);
        lift_txt.setOnClickListener(liftClickListener);
        right_txt.setOnClickListener(rightClickListener);
        share_img.setOnClickListener(shareClickListener);
    }

    /**
     * 按日显示的监听
     */
    private View.OnClickListener dayClickListener = new View.OnClickListener() {

        // Selects the day tab, shows the date strip instead of the period toggle, reloads the date
        // list and resets to view "1". distinction and Iszhouyue must be set before the loadQuSHi
        // calls, which read them.
        @Override
        public void onClick(View arg0) {
            share_img.setVisibility(View.GONE);
            day_jie.setBackgroundDrawable(daydrawable);
            month_jie.setBackgroundDrawable(monthdrawable);
            day_jie.setTextColor(getResources().getColor(R.color.blue));
            month_jie.setTextColor(getResources().getColor(R.color.white));
            week_jie.setBackgroundResource(R.color.blue);
            week_jie.setTextColor(getResources().getColor(R.color.white));
            des_ly.setVisibility(View.VISIBLE);
            xiejie_lay.setVisibility(View.GONE);
            loadTimelist(select_timestamp);
            distinction = "1";
            Iszhouyue = false;
            xinzeng_web.loadUrl(loadQuSHi(Protocol.ERP_INCREASED, select_timestamp, distinction, genre));
            weidian_web.loadUrl(loadQuSHi(Protocol.ERP_SMALLSHOP, select_timestamp, distinction, genre));
            kehu_web.loadUrl(loadQuSHi(Protocol.ERP_CUSTOMERPOOL, select_timestamp, distinction, genre));
        }
    };

    /**
     * 按月显示的监听
     */
    private View.OnClickListener monthClickListener = new View.OnClickListener() {

        // Selects the month tab, shows the period toggle reset to this month, and reloads the
        // charts with view "2" and genre "1". The date list is not reloaded here.
        @Override
        public void onClick(View arg0) {
            share_img.setVisibility(View.GONE);
            day_jie.setBackgroundDrawable(daydrawable1);
            month_jie.setBackgroundDrawable(monthdrawable2);
            day_jie.setTextColor(getResources().getColor(R.color.white));
            month_jie.setTextColor(getResources().getColor(R.color.blue));
            week_jie.setBackgroundResource(R.color.blue);
            week_jie.setTextColor(getResources().getColor(R.color.white));
            lift_txt.setText("上月");
            lift_txt.setTextColor(getResources().getColor(R.color.black));
            lift_veiw.setVisibility(View.GONE);
            right_txt.setText("本月");
            right_txt.setTextColor(getResources().getColor(R.color.blue));
            right_view.setVisibility(View.VISIBLE);
            des_ly.setVisibility(View.GONE);
            xiejie_lay.setVisibility(View.VISIBLE);
            distinction = "2";
            genre = "1";
            Iszhouyue = true;
            xinzeng_web.loadUrl(loadQuSHi(Protocol.ERP_INCREASED, select_timestamp, distinction, genre));
            weidian_web.loadUrl(loadQuSHi(Protocol.ERP_SMALLSHOP, select_timestamp, distinction, genre));
            kehu_web.loadUrl(loadQuSHi(Protocol.ERP_CUSTOMERPOOL, select_timestamp, distinction, genre));
        }
    };

    /**
     * 按周显示的监听
     */
    private View.OnClickListener meekClickListner = new View.OnClickListener() {

        // Same as the month tab but for weeks, with view "3"; both day and month tabs show as
        // unselected.
        @Override
        public void onClick(View arg0) {
            share_img.setVisibility(View.GONE);
            day_jie.setBackgroundDrawable(daydrawable1);
            month_jie.setBackgroundDrawable(monthdrawable);
            month_jie.setTextColor(getResources().getColor(R.color.white));
            day_jie.setTextColor(getResources().getColor(R.color.white));
            week_jie.setBackgroundResource(R.color.white);
            week_jie.setTextColor(getResources().getColor(R.color.blue));
            lift_txt.setText("上周");
            lift_txt.setTextColor(getResources().getColor(R.color.black));
            lift_veiw.setVisibility(View.GONE);
            right_txt.setText("本周");
            right_txt.setTextColor(getResources().getColor(R.color.blue));
            right_view.setVisibility(View.VISIBLE);
            des_ly.setVisibility(View.GONE);
            xiejie_lay.setVisibility(View.VISIBLE);
            distinction = "3";
            genre = "1";
            Iszhouyue = true;
            xinzeng_web.loadUrl(loadQuSHi(Protocol.ERP_INCREASED, select_timestamp, distinction, genre));
            weidian_web.loadUrl(loadQuSHi(Protocol.ERP_SMALLSHOP, select_timestamp, distinction, genre));
            kehu_web.loadUrl(loadQuSHi(Protocol.ERP_CUSTOMERPOOL, select_timestamp, distinction, genre));
        }
    };

    /**
     * 设置WebView
     *
     * @param wb
     */
    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    private void SetWebView(WebView wb) {
        // A colour of 0 is fully transparent, so the layout behind shows through the chart.
        wb.setBackgroundColor(0);
        WebSettings mWebSettings = wb.getSettings();
        mWebSettings.setSupportZoom(false);// 不支持缩放
        // Each page-finished callback sets this back to false.
        mWebSettings.setBlockNetworkImage(true);// 把图片加载放在最后来加载渲染
        mWebSettings.setUseWideViewPort(true);// 自适应手机屏幕的大小
        mWebSettings.setBuiltInZoomControls(false);// 不能缩放
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);// 远
        // 设置布局方式
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setJavaScriptEnabled(true);
        wb.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
    }

    /**
     * 趋势图页面的链接
     */
    private String loadQuSHi(String daima, String timestamp, String distinction, String genre) {
        String city = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code");
        if (StringUtils.isEmpty(city)) {
            city = "0518";
        }
        String signPrivate = Md5Encoder.md5(daima + city + "SIGN_SALT_PLACEHOLDER");
        String macheId = Protocol.macheID;
        String url;
        if (Iszhouyue) {
            url =
                    "https://api.erp-service.example/?macheId=" + macheId + "&city=" + city + "&method=" + daima + "&sign=" + signPrivate
                            + "&uid=" + uid
                            + "&time=" + timestamp + "&distinction=" + distinction + "&genre=" + genre;
        } else {
            url =
                    "https://api.erp-service.example/?macheId=" + macheId + "&city=" + city + "&method=" + daima + "&sign=" + signPrivate
                            + "&uid=" + uid
                            + "&time=" + timestamp + "&distinction=" + distinction;
        }
        System.out.println("url>" + url);
        return url;
    }

    /**
     * Limits the picker to dates from a fixed start up to now, and puts today's date in no_des,
     * which the picker later opens on.
     */
    private void initDatePicker() {

        // 起始日期
        String mBeginTime = "2009-05-01";
        long timeBegin = DateFormatUtils.str2Long(mBeginTime, false);
        long timeEnd = System.currentTimeMillis();
        no_des.setText(DateFormatUtils.long2Str(timeEnd, false));
        // 日期格式用：DateFormatUtils.long2Str(currentTime, false)
        mDatePicker =
                new CustomDatePicker(this, new CustomDatePicker.Callback() {
                    @Override
                    public void onTimeSelected(long timestamp) {
                        share_img.setVisibility(View.GONE);
                        // The picker returns milliseconds; dropping three digits gives the seconds
                        // form the requests use. Iszhouyue is cleared, so genre is dropped while
                        // the current distinction is still sent.
                        loadTimelist(String.valueOf(timestamp).substring(0, String.valueOf(timestamp).length() - 3));
                        Iszhouyue = false;
                        xinzeng_web.loadUrl(loadQuSHi(Protocol.ERP_INCREASED, String.valueOf(timestamp).substring(0,
                                String.valueOf
                                        (timestamp).length() - 3), distinction, genre));
                        weidian_web.loadUrl(loadQuSHi(Protocol.ERP_SMALLSHOP, String.valueOf(timestamp).substring(0,
                                String.valueOf
                                        (timestamp).length() - 3), distinction, genre));
                        kehu_web.loadUrl(loadQuSHi(Protocol.ERP_CUSTOMERPOOL, String.valueOf(timestamp).substring(0,
                                String.valueOf
                                        (timestamp).length() - 3), distinction, genre));
                        // Keeps no_des in step so the next opening of the picker starts on the
                        // chosen date.
                        no_des.setText(DateFormatUtils.long2Str(timestamp, false));
                    }
                }, timeBegin, timeEnd);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }

    /**
     * 显示日期选择框
     */
    private View.OnClickListener shouDateDialogClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            mDatePicker.show(no_des.getText().toString());
        }
    };

    /**
     * 日期点击监听
     */
    private AdapterView.OnItemClickListener selectDateClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            share_img.setVisibility(View.GONE);
            // The grid entry itself is sent as the time, both to reload the date list and in the
            // three chart URLs.
            String beginTime = list.get(position);
            loadTimelist(beginTime);
            Iszhouyue = false;
            xinzeng_web.loadUrl(loadQuSHi(Protocol.ERP_INCREASED, beginTime, distinction, genre));
            weidian_web.loadUrl(loadQuSHi(Protocol.ERP_SMALLSHOP, beginTime, distinction, genre));
            kehu_web.loadUrl(loadQuSHi(Protocol.ERP_CUSTOMERPOOL, beginTime, distinction, genre));
        }
    };

    /**
     * 上个周月
     */
    private View.OnClickListener liftClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Marks the previous period as chosen and reloads with genre "2"; Iszhouyue is not
            // changed, so genre reaches the URL only if a week or month tab set it.
            share_img.setVisibility(View.GONE);
            right_txt.setTextColor(getResources().getColor(R.color.black));
            right_view.setVisibility(View.GONE);

            lift_txt.setTextColor(getResources().getColor(R.color.blue));
            lift_veiw.setVisibility(View.VISIBLE);
            // 2是上个周月 1是本周月
            genre = "2";
            xinzeng_web.loadUrl(loadQuSHi(Protocol.ERP_INCREASED, select_timestamp, distinction, genre));
            weidian_web.loadUrl(loadQuSHi(Protocol.ERP_SMALLSHOP, select_timestamp, distinction, genre));
            kehu_web.loadUrl(loadQuSHi(Protocol.ERP_CUSTOMERPOOL, select_timestamp, distinction, genre));
        }

    };

    private View.OnClickListener shareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Bitmap bit1 = viewBitmap(all_ly);
            if (bit1 != null) {
                // The shared image is bitmapStart stacked above a capture of the full scroll view
                // content.
                UMImage image =
                        new UMImage(WorkReportActivity.this, addBitmap(bitmapStart, getBitmapByView
                                (scrollview)));
                // Opens the share panel with four targets; progress and outcome arrive in
                // umShareListener.
                new ShareAction(WorkReportActivity.this)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA
                                .QQ, SHARE_MEDIA.QZONE)
                        .withMedia(image)
                        .setCallback(umShareListener).open();
            }
        }
    };

    /**
     * 本周月
     */
    private View.OnClickListener rightClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Marks the current period as chosen and reloads with genre "1", with the same
            // Iszhouyue rule as the previous-period listener.
            share_img.setVisibility(View.GONE);
            right_txt.setTextColor(getResources().getColor(R.color.blue));
            right_view.setVisibility(View.VISIBLE);

            lift_txt.setTextColor(getResources().getColor(R.color.black));
            lift_veiw.setVisibility(View.GONE);
            genre = "1";
            xinzeng_web.loadUrl(loadQuSHi(Protocol.ERP_INCREASED, select_timestamp, distinction, genre));
            weidian_web.loadUrl(loadQuSHi(Protocol.ERP_SMALLSHOP, select_timestamp, distinction, genre));
            kehu_web.loadUrl(loadQuSHi(Protocol.ERP_CUSTOMERPOOL, select_timestamp, distinction, genre));
        }
    };

    /**
     * onStart maps the target to a channel code (QZone 1, QQ 2, WeChat Moments 3, WeChat 4,
     * anything else 0) and calls loadOne. Success ends the record with 1, while error and cancel
     * end it with 0.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            int shareChannel = 0;
            if (share_media == SHARE_MEDIA.QZONE) {
                shareChannel = 1;
            } else if (share_media == SHARE_MEDIA.QQ) {
                shareChannel = 2;
            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                shareChannel = 3;
            } else if (share_media == SHARE_MEDIA.WEIXIN) {
                shareChannel = 4;
            }
            loadOne(shareChannel);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            shareRecord.finish(1);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            shareRecord.finish(0);
            System.out.println("trouble>" + throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            shareRecord.finish(0);
        }
    };

    /**
     * 分享第一个接口
     */
    private void loadOne(int shareChannel) {
        // The number from start is captured so the asynchronous reply can be tied to this share
        // through started(shareNumber, id).
        final int shareNumber = shareRecord.start();
        Map<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        String userId = SharedPreferencesUtil.getSetting(context, "user_id");
        jsonObject.put("uid", userId);
        jsonObject.put("id", userId);
        // uid and id both carry the user id; channel is a fixed string and shareChannel the code
        // chosen in onStart.
        jsonObject.put("channel", "yfh_qrcode");
        jsonObject.put("shareChannel", shareChannel);

        params.put("data", jsonObject.toString());
        okHttp.doPost(Protocol.SHARE_ONE, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(data);
                    // A reply without "id" throws, which is caught here and leaves the id unset.
                    shareRecord.started(shareNumber, jsonObject.getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String code, String error) {

            }
        });
    }

    /**
     * 分享第二个接口
     */
    private void loadTwo(String shareID, int status) {
        // Posts the share id and status (1 success, 0 failure or cancel, as umShareListener passes
        // them); the reply and any failure are ignored.
        Map<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        // shareID is the one stored from this share's loadOne reply.
        jsonObject.put("id", shareID);
        jsonObject.put("sharestatus", status);
        params.put("data", jsonObject.toString());
        okHttp.doPost(Protocol.SHARE_TWO, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure(String code, String error) {
            }
        });
    }

    /**
     * Draws the view's background, or white if it has none, then the view itself, onto a bitmap of
     * the view's current size. Bitmap.createBitmap throws if that width or height is 0, so the
     * view must already be laid out.
     */
    private Bitmap viewBitmap(View addViewContent) {

        if (addViewContent == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(addViewContent.getWidth(), addViewContent.getHeight(),

                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = addViewContent.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        addViewContent.draw(canvas);
        return bitmap;
    }

    /**
     * Sums the child heights so the bitmap covers the whole scrolled content, not only the visible
     * part; for example a 1080-wide view with a 3000-tall child gives a 1080x3000 bitmap. Each
     * child keeps the white_boarder background set here after the call.
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundResource(R.drawable.white_boarder);
        }
        // Width comes from the scroll view itself, so content wider than it is cut off.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        scrollView.draw(new Canvas(bitmap));

        FileOutputStream fos = null;
        try {
            // A PNG copy is also written to the app's cache directory. If the file cannot be
            // opened or written, the bitmap is still returned.
            fos = new FileOutputStream(AppContext.getInstance().getCacheDir() + "/" + "screen_test.png");
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        if (fos != null) {
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
            }
        }
        return bitmap;
    }

    private Bitmap addBitmap(Bitmap first, Bitmap second) {
        // Stacks first above second: width is second's, height is the sum. A 1080x200 header over
        // a 1080x3000 capture gives 1080x3200, and any part of first wider than second is cut off.
        Bitmap result = Bitmap.createBitmap(second.getWidth(), first.getHeight() + second.getHeight(), Bitmap.Config
                .ARGB_8888);

        Canvas c = new Canvas(result);
        c.drawBitmap(first, 0, 0, null);
        // second starts at first's height, so the two images touch without overlap.
        c.drawBitmap(second, 0, first.getHeight(), null);

        return result;
    }
}
