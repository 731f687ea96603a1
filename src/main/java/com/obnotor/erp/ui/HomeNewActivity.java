/*
 * Drives the home screen of the sales-adviser app: a scrolling page with a four-column shortcut
 * grid, headline messages, project, shop and performance figures, posters, event and coupon cards,
 * plus a sliding left menu. onCreate wires the views and then fires three POST requests through
 * okHttp, and each success callback hops to the main thread before filling views. defaultindex
 * loads a HomeBean into homeBean, and initShowData rebuilds every section from it. The grid layout
 * is merged from the server defaults and the user's menu saved in shared preferences, and
 * MenuActivity's result re-reads it. Taps become Intents, WeChat mini-program launches,
 * JPush-driven detail screens or a camera scan, and a double back press within two seconds exits
 * the app.
 */
package com.obnotor.erp.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.obnotor.erp.AppContext;
import com.obnotor.erp.AppManager;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.newk.HomeMenuAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.LogUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.EventBusBean;
import com.obnotor.erp.bean.HomeBean;
import com.obnotor.erp.bean.HomeCouponBean;
import com.obnotor.erp.bean.HomeHuodongBean;
import com.obnotor.erp.bean.HomeImgSquareBean;
import com.obnotor.erp.bean.HomeMyNewsBean;
import com.obnotor.erp.bean.HomeYXInfo;
import com.obnotor.erp.bean.LastMsgBean;
import com.obnotor.erp.bean.PersonInfoBean;
import com.obnotor.erp.bean.ShowMsgBean;
import com.obnotor.erp.bean.ShuoShuoBean;
import com.obnotor.erp.dialog.ConfirmDialog;
import com.obnotor.erp.dialog.MessageDialog;
import com.obnotor.erp.dialog.RegisterShowDialog;
import com.obnotor.erp.dialog.XieYiDialog;
import com.obnotor.erp.slidemenu.SlidingMenu;
import com.obnotor.erp.slidemenu.app.SlidingActivity;
import com.obnotor.erp.ui.cloud.AddCustomerActivity;
import com.obnotor.erp.ui.cloud.CustomerDetailActivity;
import com.obnotor.erp.ui.cloud.IntentionCustomerActivity;
import com.obnotor.erp.ui.cloud.JiaoJinActivity;
import com.obnotor.erp.ui.cloud.KeHuChiActivity;
import com.obnotor.erp.ui.cloud.MoreIntentionActivity;
import com.obnotor.erp.ui.cloud.NewFollowActivity;
import com.obnotor.erp.ui.cloud.OrderActivity;
import com.obnotor.erp.ui.cloud.OrderCustomerActivity;
import com.obnotor.erp.ui.cloud.OrderDetailActivity;
import com.obnotor.erp.ui.goufang.GouFangHomeActivity;
import com.obnotor.erp.ui.jhbook.JiHuaBookListActivity;
import com.obnotor.erp.ui.left.MessageActivity;
import com.obnotor.erp.ui.left.MessageHomeActivity;
import com.obnotor.erp.ui.left.MicroshopStatisticsActivity;
import com.obnotor.erp.ui.left.MipcaActivityCapture;
import com.obnotor.erp.ui.left.MoreNewsActivity;
import com.obnotor.erp.ui.left.QrCodeActivity;
import com.obnotor.erp.ui.login.LoginActivity;
import com.obnotor.erp.ui.loupan.AllHouseActivity;
import com.obnotor.erp.ui.marketing.CouponDetailActivity;
import com.obnotor.erp.ui.marketing.CouponListActivity;
import com.obnotor.erp.ui.marketing.HuoDongListActivity;
import com.obnotor.erp.ui.marketing.MarketingActivity;
import com.obnotor.erp.ui.message.MessageDetailActivity;
import com.obnotor.erp.ui.newactivity.ChatActivity;
import com.obnotor.erp.ui.newactivity.LouPanDongTaiActivity;
import com.obnotor.erp.ui.newactivity.MenuActivity;
import com.obnotor.erp.ui.newactivity.NewCustomerActivity;
import com.obnotor.erp.ui.newactivity.PaiHangBangActivity;
import com.obnotor.erp.ui.news.NewsActivity;
import com.obnotor.erp.ui.news.NewsDetailActivity;
import com.obnotor.erp.ui.news.TuiJianNewActivity;
import com.obnotor.erp.ui.performance.PerformanceActivity;
import com.obnotor.erp.ui.property.CalculatedActivity;
import com.obnotor.erp.ui.property.NewPropertyDetailActivity;
import com.obnotor.erp.ui.shuju.ShuJuPaiHangActivity;
import com.obnotor.erp.ui.shuju.ShuJuShowActivity;
import com.obnotor.erp.ui.shuju.ShuJuTongJiActivity;
import com.obnotor.erp.ui.user.MineActivity;
import com.obnotor.erp.ui.user.MyInfoActivity;
import com.obnotor.erp.ui.user.MyTeamActivity;
import com.obnotor.erp.ui.left.SetNumActivity;
import com.obnotor.erp.util.StatusBarUtils;
import com.obnotor.erp.widget.CircleImageView;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshScrollView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 置业顾问首页
 */
public class HomeNewActivity extends SlidingActivity implements OnClickListener {
    /**
     * Holds this activity itself; it is used as the Context for Intents, dialogs and preference
     * reads, including inside anonymous listeners where plain this would mean the listener.
     */
    private Context context;
    private SlidingMenu menu;
    /**
     * Views inside the sliding left-menu layout; initSlideMenu looks them up and fills them from
     * preferences, and tablePlanEventBus refills them when the profile changes.
     */
    private TextView left_name, left_role, left_pohone, left_version, exit_login;
    ViewFlipper vf;
    private CircleImageView left_head;
    private RelativeLayout left_person, rel_zhiding;
    /**
     * Shop counters, filled as text from homeBean.getMynetShop() in initShowData; nothing clears
     * them when that block is missing from a later response.
     */
    private TextView scanNum, telNum, shareNum, twNum, ssNum;
    /**
     * Performance counters in the ll_yeji block, filled from homeBean.getMyYeji(), which
     * initShowData hides when that object is null.
     */
    private TextView sn_scanNum, sn_telNum, sn_shareNum, sn_chartNum;
    private LinearLayout ll_recommandNews;

    /**
     * Universal Image Loader singleton shared by the left-menu avatar, the project logo and the
     * news thumbnail; its disk and memory caches are cleared per URL before the avatar is
     * reloaded.
     */
    private ImageLoader imageLoader;
    /**
     * Built in onCreate before initSlideMenu runs, because initSlideMenu already passes these
     * options to displayImage for the avatar.
     */
    private DisplayImageOptions imageOptions;

    private RecyclerView recyclerView;
    private HomeMenuAdapter menuAdapter;

    private PullToRefreshScrollView scrollView;

    private LinearLayout dongtai_layout, zixun_layout;
    private TextView dongtai_title, dongtai_name, dongtai_time, zixun_title;
    private View message_yuan;
    private TextView zixun_name, zixun_time, left_xuanyan;
    private TextView tv_news_title;
    private LinearLayout left_micro, left_more, left_ygw, left_wfc;
    private RelativeLayout ll_coupon;
    private ImageView image_floor, image_coupon, left_message;
    private TextView catname, tv_new_title, newsTime;
    private ImageView image_news_pic;
    /**
     * Backing list handed to HomeMenuAdapter by reference; every rebuild clears and refills this
     * same list and then calls notifyDataSetChanged, so replacing the field with a new list would
     * leave the adapter showing the old one.
     */
    private List<HomeImgSquareBean> meunList;
    /**
     * Optional Serializable extra; when the launching Intent carries it, onCreate shows a
     * RegisterShowDialog built from it.
     */
    private ShowMsgBean showMsgBean;

    private LinearLayout ll_title_1, layout_title;
    private TextView view_status, view_status2, tv_title;
    private ImageView grzx_img, sys_img, img_hand;
    private ImageView saomiao;

    private LinearLayout ll_home_shuos;
    private LinearLayout ll_my_floor, ll_my_news;
    private TextView tv_floorName, tv_fangNum, tv_orderNum;
    private TextView tv_borker_name, tv_borker_job, tv_borker_phone;

    /**
     * Created in initData during onCreate and used later by the scan buttons to request the CAMERA
     * permission.
     */
    public RxPermissions rxPermissions;
    /**
     * Public static copy of homeBean.getShareXcxUrl(); it stays the empty string until the first
     * successful home load and is forwarded to MyCardActivity as an extra.
     */
    public static String shareXcxUrl = "";

    /**
     * Pull-to-refresh handler for the main scroll view: pulling down reloads the whole home
     * payload through defaultindex, while pulling up only logs, since the page has no further
     * pages to fetch.
     */
    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            Log.e("onPullDownToRefresh", "onPullDownToRefresh");
            // defaultindex calls scrollView.onRefreshComplete on both success and failure, so the
            // pull indicator always stops once the request finishes.
            defaultindex();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            Log.e("onPullUpToRefresh", "onPullUpToRefresh");
        }


    };

    /**
     * Latest home payload; it is null until the first successful defaultindex call and is replaced
     * by each later one, so initShowData and the floor click handler check it before use.
     */
    private HomeBean homeBean;

    /**
     * Shared Gson used to read and write the menu lists kept in preferences under home_menu and
     * home_more.
     */
    private Gson gson = new Gson();

    /**
     * Created in onCreate before initData, because initData immediately issues the first three
     * requests through it.
     */
    private OkHttpManager okHttp;
    /**
     * Single dialog reused by readMessage failures; it is checked with isShowing before each show
     * so repeated failures do not stack dialogs.
     */
    private MessageDialog messageDialog;

    /**
     * Order matters here: the layout must be set before any findViewById, the image options must
     * exist before initSlideMenu loads the avatar, initView needs the status-bar height for its
     * spacer views, and initData must run last because it posts requests whose callbacks touch the
     * views wired before it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The transparent status bar lets the header draw beneath it; initView then pads the two
        // v_status views to the status-bar height so content does not sit under the system icons.
        // Dark icons suit the light page top.
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setTextDark(this, true);

        setContentView(R.layout.activity_home_new);
        context = this;
        okHttp = new OkHttpManager(this);
        // Created once with an empty message; readMessage sets the real text just before showing
        // it.
        messageDialog = new MessageDialog(this, "");

        // Registered with AppManager, whose AppExit and finishAllActivity are called later in this
        // class to close the app or end the session.
        AppManager.getAppManager().addActivity(this);

        imageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
        // pixel instead of four for ARGB_8888 and drops alpha, halving bitmap memory; logo_default
        // covers both empty and failed URIs.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.logo_default)
                // 图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.logo_default)
                // 不是图片时的显示的图片
                .cacheInMemory(true)
                // 默认缓存在内存里面
                .cacheOnDisk(true)
                // 默认缓存在SD卡上
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The left menu is built first, so loadDetail2's callback can later write into
        // left_xuanyan and the dongtai and zixun views it looks up.
        initSlideMenu();
        initView(getStatusBarHeight(this));
        initData();

        // Until the user has accepted the agreement dialog once, the preference is false and the
        // dialog appears on every launch; confirming stores true and cancelling exits the whole
        // app.
        boolean xieyi = SharedPreferencesUtil
                .getSettingBoolean(getApplicationContext(), "xieyi");
        if (!xieyi) {
            showXieyiDialog();
        }

        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // An Intent without this extra yields null and no dialog is shown.
        showMsgBean = (ShowMsgBean) getIntent().getSerializableExtra(
                "showMsgBean");

        if (showMsgBean != null) {
            RegisterShowDialog newInstance = RegisterShowDialog
                    .newInstance(showMsgBean);
            newInstance.show(getFragmentManager(), "registerShowDialog");
        }

    }

    /**
     * Receives EventBusBean posts on the main thread, so it may touch views directly. The key
     * myinfo refreshes the left-menu name, avatar, role and phone from preferences, skipping empty
     * values so old text stays; the key logout finishes this screen. Other keys are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tablePlanEventBus(EventBusBean eventMsg) {
        if (eventMsg.getKey().equals("myinfo")) {
            String real_name = SharedPreferencesUtil.getSetting(
                    getApplicationContext(), "real_name");
            if (StringUtils.isNotEmpty(real_name)) {
                left_name.setText(real_name);
            }
            String user_head = SharedPreferencesUtil.getSetting(
                    getApplicationContext(), "user_head");
            // The avatar URL can stay the same after the user uploads a new picture, so both cache
            // entries for it are dropped first; otherwise displayImage would show the stale cached
            // bitmap.
            DiskCacheUtils.removeFromCache(user_head, imageLoader.getDiskCache());
            MemoryCacheUtils.removeFromCache(user_head,
                    imageLoader.getMemoryCache());
            if (StringUtils.isNotEmpty(user_head)) {
                imageLoader.displayImage(user_head, left_head, imageOptions);
            }

            String role_name = SharedPreferencesUtil.getSetting(
                    getApplicationContext(), "role_name");
            if (StringUtils.isNotEmpty(role_name)) {
                left_role.setText(role_name);
            }

            String mobile = SharedPreferencesUtil.getSetting(
                    getApplicationContext(), "mobile");
            if (StringUtils.isNotEmpty(mobile)) {
                left_pohone.setText(mobile);
            }
        } else if (eventMsg.getKey().equals("logout")) {
            // Only this activity is finished here; the login screen is left to whoever posted the
            // event.
            finish();
        }
    }

    /**
     * Unregisters from EventBus so posts no longer reach a destroyed activity, and cancels the
     * exit Timer, which discards any pending back-press reset task and ends the Timer's background
     * thread.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        tExit.cancel();
        super.onDestroy();
    }

    /**
     * Shows the agreement dialog as non-cancelable, so it cannot be dismissed by back or outside
     * taps; only its two buttons close it. Confirm stores xieyi=true so onCreate skips the dialog
     * from then on; cancel calls AppManager.AppExit.
     */
    private void showXieyiDialog() {
        XieYiDialog newInstance = XieYiDialog.newInstance();
        newInstance.setCancelable(false);
        newInstance.setListener(
                new XieYiDialog.ConfirmXieYiDialogListener() {

                    @Override
                    public void confirmXieYiDialogConfirm() {
                        SharedPreferencesUtil.setSetting(
                                getApplicationContext(), "xieyi", true);
                    }

                    @Override
                    public void confirmXieYiDialogCancel() {
                        AppManager.getAppManager().AppExit(
                                getApplicationContext());
                    }
                });

        newInstance.show(getFragmentManager(), "xieYiDialog");
    }

    /**
     * Runs each time the screen returns to the foreground, so edits made in profile screens show
     * in the header card right away; each field reads from preferences and keeps its old text when
     * the stored value is empty. storesname is written there by loadUser.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        String real_name = SharedPreferencesUtil.getSetting(
                getApplicationContext(), "real_name");
        if (StringUtils.isNotEmpty(real_name)) {
            tv_borker_name.setText(real_name);
        }

        String user_head = SharedPreferencesUtil.getSetting(
                getApplicationContext(), "user_head");
        // Same cache eviction as in the left menu, so an avatar replaced under an unchanged URL is
        // fetched again instead of served from cache.
        DiskCacheUtils.removeFromCache(user_head, imageLoader.getDiskCache());
        MemoryCacheUtils.removeFromCache(user_head,
                imageLoader.getMemoryCache());
        if (StringUtils.isNotEmpty(user_head)) {
            // Loads the avatar into img_hand with rounded corners, passing 5 dp converted by
            // dip2px and R.drawable.pic as the fallback image.
            setRoundedImage(user_head, dip2px(this, 5), 5,
                    R.drawable.pic, img_hand);
        }

        String storesname = SharedPreferencesUtil.getSetting(
                getApplicationContext(), "storesname");
        if (StringUtils.isNotEmpty(storesname)) {
            tv_borker_job.setText(storesname);
        }

        String mobile = SharedPreferencesUtil.getSetting(
                getApplicationContext(), "mobile");
        if (StringUtils.isNotEmpty(mobile)) {
            tv_borker_phone.setText(mobile);
        }
    }

    /**
     * Pairs with MobclickAgent.onResume so the analytics SDK can time the page visit.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Looks up and wires the home-page views and sets up the collapsing header: the title bar
     * starts hidden and fully transparent, and the scroll listener fades it in over the first 255
     * pixels of scroll.
     */
    @SuppressLint("NewApi")
    private void initView(int statusBarHeight) {

        vf = (ViewFlipper) findViewById(R.id.marquee_view);
        ll_recommandNews = (LinearLayout) findViewById(R.id.ll_recommandNews);
        ll_coupon = (RelativeLayout) findViewById(R.id.ll_coupon);
        image_coupon = (ImageView) findViewById(R.id.image_coupon);
        image_news_pic = (ImageView) findViewById(R.id.image_news_pic);
        tv_new_title = (TextView) findViewById(R.id.tv_new_title);
        catname = (TextView) findViewById(R.id.catname);
        newsTime = (TextView) findViewById(R.id.newsTime);
        sn_scanNum = (TextView) findViewById(R.id.sn_scanNum);
        sn_telNum = (TextView) findViewById(R.id.sn_telNum);
        sn_shareNum = (TextView) findViewById(R.id.sn_shareNum);
        sn_chartNum = (TextView) findViewById(R.id.sn_chartNum);
        scanNum = (TextView) findViewById(R.id.scanNum);
        telNum = (TextView) findViewById(R.id.telNum);
        shareNum = (TextView) findViewById(R.id.shareNum);
        twNum = (TextView) findViewById(R.id.twNum);
        ssNum = (TextView) findViewById(R.id.ssNum);
        ll_my_floor = (LinearLayout) findViewById(R.id.ll_my_floor);
        tv_floorName = (TextView) findViewById(R.id.tv_floorName);
        tv_fangNum = (TextView) findViewById(R.id.tv_fangNum);
        tv_orderNum = (TextView) findViewById(R.id.tv_orderNum);
        image_floor = (ImageView) findViewById(R.id.image_floor);
        // The project logo shares the onClick case of line_floor, so both open the project page in
        // the mini program.
        image_floor.setOnClickListener(this);


        ll_my_news = (LinearLayout) findViewById(R.id.ll_my_news);
        tv_news_title = (TextView) findViewById(R.id.tv_news_title);


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Four columns per row, so for example nine shortcut items lay out as three rows of four,
        // four and one.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(manager);
        meunList = new ArrayList<>();

        // The adapter keeps this list reference; later updates must mutate meunList in place
        // rather than assign a new list.
        menuAdapter = new HomeMenuAdapter(meunList);
        recyclerView.setAdapter(menuAdapter);

        img_hand = (ImageView) findViewById(R.id.img_hand);
        tv_borker_name = (TextView) findViewById(R.id.tv_borker_name);
        tv_borker_job = (TextView) findViewById(R.id.tv_borker_job);
        tv_borker_phone = (TextView) findViewById(R.id.tv_borker_phone);
        findViewById(R.id.ll_myinfo).setOnClickListener(this);
        // The avatar frame is sized to four thirds of 160 dp: if dip2px returns 480 on a 3x
        // screen, handThird is 160 and the frame width becomes 640 pixels. Integer division drops
        // any remainder first, so 481 also yields 640.
        int handThird = dip2px(this, 160) / 3;
        RelativeLayout rl_hand = (RelativeLayout) findViewById(R.id.rl_hand);
        ViewGroup.LayoutParams layoutParams = rl_hand.getLayoutParams();
        layoutParams.width = handThird * 4;
        rl_hand.setLayoutParams(layoutParams);
        rel_zhiding = (RelativeLayout) findViewById(R.id.rel_zhiding);
        rel_zhiding.setOnClickListener(this);

        layout_title = (LinearLayout) findViewById(R.id.title_layout);
        ll_title_1 = (LinearLayout) findViewById(R.id.ll_title_1);
        view_status = (TextView) findViewById(R.id.v_status);

        view_status2 = (TextView) findViewById(R.id.v_status2);
        // Both spacer views take the measured status-bar height, so the header and the floating
        // title bar each start below the system bar; the height is 0 when the dimension resource
        // is not found.
        view_status.getLayoutParams().height = statusBarHeight;
        view_status2.getLayoutParams().height = statusBarHeight;

        grzx_img = (ImageView) findViewById(R.id.grzx_img);
        sys_img = (ImageView) findViewById(R.id.sys_img);
        tv_title = (TextView) findViewById(R.id.tv_title);
        saomiao = (ImageView) findViewById(R.id.saomiao);
        // 标题栏按钮在页面滚动前不可点
        grzx_img.setEnabled(false);
        sys_img.setEnabled(false);
        //扫描
        findViewById(R.id.ll_saomiao).setOnClickListener(this);
        findViewById(R.id.ll_home_me).setOnClickListener(this);
        findViewById(R.id.rl_shopScan).setOnClickListener(this);
        findViewById(R.id.ll_shuoshuo_add).setOnClickListener(this);
        findViewById(R.id.ll_shuoshuo_more).setOnClickListener(this);
        findViewById(R.id.msg_layout).setOnClickListener(this);
        findViewById(R.id.rel_mineinfo).setOnClickListener(this);

        sys_img.setOnClickListener(this);
        grzx_img.setOnClickListener(this);
        // At scroll position 0 the floating title and the back-to-top button are hidden; the
        // scroll listener shows them as soon as scrollY becomes non-zero.
        layout_title.setVisibility(View.GONE);
        rel_zhiding.setVisibility(View.GONE);
        // 最初背景是透明
        layout_title.getBackground().mutate().setAlpha(0);

        grzx_img.getBackground().mutate().setAlpha(0);
        sys_img.getBackground().mutate().setAlpha(0);
        // White with alpha 0, so the title text is invisible until the scroll listener raises the
        // alpha.
        tv_title.setTextColor(Color.argb(0, 255, 255, 255));
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
        scrollView.setOnRefreshListener(refreshListener);
        // Fires on every scroll change and drives three effects: visibility and status-bar icon
        // color, title-bar fade, and enabling of the title buttons.
        scrollView.setScrollChangeListener(new PullToRefreshScrollView.ScrollChangeListener() {

            @Override
            public void setOnScrollChangeListener(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At the very top the page header is visible, so the floating bar and back-to-top
                // button hide and status-bar icons go dark; any other offset shows the bar and
                // switches to light icons over it.
                if (scrollY == 0) {
                    StatusBarUtils.setTextDark(HomeNewActivity.this, true);
                    layout_title.setVisibility(View.GONE);
                    StatusBarUtils.setTextDark(context, true);
                    rel_zhiding.setVisibility(View.GONE);
                } else {
                    StatusBarUtils.setTextDark(HomeNewActivity.this, false);
                    layout_title.setVisibility(View.VISIBLE);
                    StatusBarUtils.setTextDark(context, false);
                    rel_zhiding.setVisibility(View.VISIBLE);
                }

                // The scroll offset doubles as the alpha value: at scrollY 100 backgrounds get
                // alpha 100 of 255 and the title color is argb(100,255,255,255); from 255 onward
                // everything is fully opaque. Negative offsets match neither branch and leave the
                // alpha unchanged.
                if (scrollY >= 0 && scrollY < 255) {
                    // 开头加上.mutate()方法也行（重点）
                    layout_title.getBackground().mutate().setAlpha(scrollY);
                    grzx_img.getBackground().mutate().setAlpha(scrollY);
                    sys_img.getBackground().mutate().setAlpha(scrollY);
                    tv_title.setTextColor(Color.argb(scrollY, 255, 255, 255));
                } else if (scrollY >= 255) {
                    layout_title.getBackground().mutate().setAlpha(255);
                    grzx_img.getBackground().mutate().setAlpha(255);
                    sys_img.getBackground().mutate().setAlpha(255);
                    tv_title.setTextColor(Color.argb(255, 255, 255, 255));
                }

                // Enables the title buttons only after some scrolling, when the bar has begun to
                // fade in and can be tapped.
                if (scrollY > 0) {
                    grzx_img.setEnabled(true);
                    sys_img.setEnabled(true);

                }

            }
        });


    }

    /**
     * Looks up the platform dimension named status_bar_height; getIdentifier returns 0 when no
     * such resource exists, and the method then returns 0 so the spacers collapse.
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Opens the WeChat mini-program adviser index page, passing the stored city code and the user
     * id as query parameters; unlike sendXCX it adds no project id or type.
     */
    private void intentWQXCX() {
        String userId = SharedPreferencesUtil.getSetting(
                getApplicationContext(), "user_id");
        //用户市的code
        String lssode = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code");
        // 1.初始化
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // 2.发起请求
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINIPROGRAM_ID"; // 填小程序原始id
        req.path = "pages_adviser/index/index"
                + "?city=" + lssode + "&adminId=" + userId;
        // In the WeChat SDK, type 0 selects the release build of the mini program.
        req.miniprogramType = 0;
        api.sendReq(req);
    }

    /**
     * Installs the grid click handler, starts the three initial requests, sets push tags and, when
     * launched from a notification, routes to the message's target screen.
     */
    private void initData() {
        // Created here, during onCreate, so later click handlers can request permissions through
        // it.
        rxPermissions = new RxPermissions(this);
        findViewById(R.id.rl_myPian).setOnClickListener(this);
        menuAdapter
                .setListener(new HomeMenuAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClicks(HomeImgSquareBean imgSquareBean) {

                        // Items the server marks with open == 0 only show a coming-soon toast and
                        // never navigate.
                        if (imgSquareBean.getOpen() == 0) {
                            CommonUtil.sendToast(getApplicationContext(),
                                    "敬请期待！");
                            return;
                        }

                        Intent intent = null;
                        // Read once per tap; the calculator and school-lookup cases build their
                        // web URLs from it.
                        String lcity = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code");
                        // Routing is by the item's display name, so server labels must match these
                        // strings exactly; a name with no case does nothing. Several labels share
                        // one case, for example 更多 and 更多... both open MenuActivity.
                        switch (imgSquareBean.getName()) {
                            case "置业计划书":
                                intent = new Intent(context, JiHuaBookListActivity.class);
                                startActivity(intent);
                                break;
                            case "楼盘活动":
                                intent = new Intent(context, HuoDongListActivity.class);
                                startActivity(intent);
                                break;
                            case "优惠券":
                                intent = new Intent(context, CouponListActivity.class);
                                startActivity(intent);
                                break;
                            case "更多":
                            case "更多...":
                                intent = new Intent(context, MenuActivity.class);
                                // Request code 100 lets onActivityResult rebuild the grid from
                                // preferences after the user edits the menu.
                                startActivityForResult(intent, 100);
                                break;
                            case "我的团队":
                                //我的团队
                                intent = new Intent(context, MyTeamActivity.class);
                                startActivity(intent);
                                break;
                            case "消息通知":
                                //消息通知
                                intent = new Intent(context, MessageHomeActivity.class);
                                startActivity(intent);
                                break;
                            case "个人中心":
                                //个人中心
                                intent = new Intent(context, MineActivity.class);
                                startActivity(intent);
                                break;
                            case "数据统计":
                                //数据统计
                                intent = new Intent(context,
                                        ShuJuTongJiActivity.class);
                                startActivity(intent);
                                break;
                            case "业绩榜":
                            case "业绩排行":
                                //数据排行 业绩统计
                                intent = new Intent(context,
                                        ShuJuPaiHangActivity.class);
                                // Both ranking entries open ShuJuPaiHangActivity and differ only
                                // by the action extra: 业绩统计 for sales ranking, 过程数据 for the
                                // private-domain ranking below.
                                intent.putExtra("action", "业绩统计");
                                startActivity(intent);
                                break;
                            case "私域榜":
                            case "私域排行":
                                //私域排行
                                intent = new Intent(context,
                                        ShuJuPaiHangActivity.class);
                                intent.putExtra("action", "过程数据");
                                startActivity(intent);
                                break;
                            case "网店排行":
                            case "排行榜":
                                intent = new Intent(context, PaiHangBangActivity.class);
                                startActivityLeft(intent);
                                break;
                            case "数字工具":
                                //数字工具
                                intent = new Intent(context,
                                        MicroshopStatisticsActivity.class);
                                startActivity(intent);
                                break;
                            case "最新客户":
                            case "最新关注":
                                //最新客户
                                intent = new Intent(context, NewCustomerActivity.class);
                                startActivity(intent);
                                break;
                            case "我的推荐":
                                intent = new Intent(context, TuiJianNewActivity.class);
                                startActivity(intent);
                                break;
                            case "我的说说":
                                //我的说说
                                intent = new Intent(context, ShuoshuoActivity.class);
                                // Request code 101 makes onActivityResult call defaultindex again,
                                // so edits to posts show on the home page after returning.
                                startActivityForResult(intent, 101);
                                break;
                            case "分享海报":
                                //海报
                                intent = new Intent(context, PlaybillHomeActivity.class);
                                // PlaybillHomeActivity serves three entries: isHaibao=true for
                                // sharing posters, mType 0 for project posters and mType 2 for the
                                // square.
                                intent.putExtra("isHaibao", true);
                                startActivity(intent);
                                break;
                            case "我的业绩":
                                //我的业绩
                                intent = new Intent(context, ShuJuShowActivity.class);
                                intent.putExtra("action", "业绩统计");
                                startActivity(intent);
                                break;
                            case "楼盘海报":
                                //楼盘海报
                                intent = new Intent(context, PlaybillHomeActivity.class);
                                intent.putExtra("mType", 0);
                                startActivity(intent);
                                break;
                            case "广场":
                                //广场海报
                                intent = new Intent(context, PlaybillHomeActivity.class);
                                intent.putExtra("mType", 2);
                                startActivity(intent);
                                break;
                            case "网店预览":
                                //网店预览
                                sendXCX("pages_adviser/index/index");
                                break;
                            case "共享资讯":
                                //共享资讯
                                intent = new Intent(context, NewsActivity.class);
                                startActivityLeft(intent);
                                break;
                            case "网店二维码":
                            case "楼盘二维码":
                                //二维码
                                intent = new Intent(context, QrCodeActivity.class);
                                // Both QR-code labels open the same screen with type 1; the
                                // left-menu button left_wfc uses type 2.
                                intent.putExtra("type", 1);
                                startActivityLeft(intent);
                                break;
                            case "网店数据":
                                //网店数据
                                intent = new Intent(context, MicroshopStatisticsActivity.class);
                                startActivityLeft(intent);
                                break;
                            case "公众号吸粉":
                            case "微信客户":
                                //公众号吸粉
                                intent = new Intent(context, NewFollowActivity.class);
                                // Passes status 2 here; the 微信关注 case opens the same screen
                                // without a status extra.
                                intent.putExtra("status", 2);
                                startActivityLeft(intent);
                                break;
                            case "楼盘":
                                //推荐楼盘
                                intent = new Intent(context, NewPropertyDetailActivity.class);
                                intent.putExtra("isPreview", true);
                                startActivityLeft(intent);
                                break;
                            case "全部房源":
                            case "房源":
                            case "网上售楼处":
                                //房源管理
                                intent = new Intent(context, AllHouseActivity.class);
                                startActivityLeft(intent);
                                break;
                            case "数字楼书":
                                //数字楼盘
                                sendXCX("pages_adviser/list/loushu");
                                break;
                            case "楼盘相册":
                                //楼盘相册
                                sendXCX("pages_adviser/louimg/louimgList");
                                break;
                            case "房贷计算器":
                                //房贷计算器
                                intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra("title", "房贷计算器");
                                // The stored city code becomes the first label of the host name,
                                // so the page served depends on the user's city.
                                intent.putExtra("url", "http://" + lcity + ".house.example/h5calculator/debx.html");
                                startActivity(intent);
                                break;
                            case "楼市地图":
                                //楼市地图
                                sendXCX("pagesApp/map/map");
                                break;
                            case "易房.com":
                                sendXCX("pages/tabbar/home");
                                break;
                            case "可售房源":
                                intent = new Intent(context, AllHouseActivity.class);
                                intent.putExtra("isPreview", true);
                                startActivityLeft(intent);
                                break;
                            case "学区查询":
                                //学区查询
                                intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra("title", "学区查询");
                                intent.putExtra("url", "http://" + lcity + ".house.example/h5house/school.html");
                                startActivity(intent);
                                break;
                            case "楼盘资讯":
                                //楼盘资讯
                                intent = new Intent(context, NewsActivity.class);
                                intent.putExtra("navid", 2);
                                startActivityLeft(intent);
                                break;
                            case "购房手册":
                                // Uses its own local Intent rather than the shared variable; the
                                // effect is the same plain startActivity.
                                Intent intent1 = new Intent(context, GouFangHomeActivity.class);
                                startActivity(intent1);
                                break;
                            case "楼盘动态":
                                intent = new Intent(context, LouPanDongTaiActivity.class);
                                startActivityLeft(intent);
                                break;
                            case "意向客户":
                                intent = new Intent(context, IntentionCustomerActivity.class);
                                startActivityLeft(intent);
                                break;
                            case "无效客户":
                                intent = new Intent(context, KeHuChiActivity.class);
                                intent.putExtra("isWuXiao", true);
                                startActivityLeft(intent);
                                break;
                            case "订单客户":
                                intent = new Intent(context, OrderCustomerActivity.class);
                                startActivityLeft(intent);
                                break;
                            case "客户池":
                                intent = new Intent(context, KeHuChiActivity.class);
                                startActivityLeft(intent);
                                break;
                            case "添加客户":
                                intent = new Intent(context, AddCustomerActivity.class);
                                startActivityLeft(intent);
                                break;
                            case "微信关注":
                                intent = new Intent(context, NewFollowActivity.class);
                                startActivityLeft(intent);
                                break;
                            case "分销报备":
                            case "报备客户":
                                intent = new Intent(context, MoreIntentionActivity.class);
                                // sale=3 selects the report-customer view of MoreIntentionActivity
                                // for both labels.
                                intent.putExtra("sale", 3);
                                startActivityLeft(intent);
                                break;
                            case "房贷计算":
                                intent = new Intent(context, CalculatedActivity.class);
                                startActivityLeft(intent);
                                break;
                            case "我的订单":
                            case "交金订单":
                                intent = new Intent(context, OrderActivity.class);
                                startActivityLeft(intent);
                                break;
                            case "订购订单":
                                intent = new Intent(context, OrderActivity.class);
                                // OrderActivity's type extra picks the order stage: 2 for ordered,
                                // 3 for signed, 4 for archived; without type, as in 我的订单, the
                                // screen uses its default, and isWuXiao shows invalid orders.
                                intent.putExtra("type", 2);
                                startActivityLeft(intent);
                                break;
                            case "签约订单":
                                intent = new Intent(context, OrderActivity.class);
                                intent.putExtra("type", 3);
                                startActivityLeft(intent);
                                break;
                            case "归档订单":
                                intent = new Intent(context, OrderActivity.class);
                                intent.putExtra("type", 4);
                                startActivityLeft(intent);
                                break;
                            case "无效订单":
                                intent = new Intent(context, OrderActivity.class);
                                intent.putExtra("isWuXiao", true);
                                startActivityLeft(intent);
                                break;
                            case "待审核订单":
                            case "订单审核":
                                intent = new Intent(context, MessageActivity.class);
                                // The order-review entries reuse the generic message list,
                                // filtered by type ordernotice with a fixed title.
                                intent.putExtra("type", "ordernotice");
                                intent.putExtra("title", "订单审核通知");
                                startActivityLeft(intent);
                                break;
                            case "订购":
                                intent = new Intent(context, PerformanceActivity.class);
                                // PerformanceActivity takes type 1, 2 or 3 for ordered, signed and
                                // archived figures; 交金 opens its own screen.
                                intent.putExtra("type", 1);
                                startActivityLeft(intent);
                                break;
                            case "签约":
                                intent = new Intent(context, PerformanceActivity.class);
                                intent.putExtra("type", 2);
                                startActivityLeft(intent);
                                break;
                            case "归档":
                                intent = new Intent(context, PerformanceActivity.class);
                                intent.putExtra("type", 3);
                                startActivityLeft(intent);
                                break;
                            case "交金":
                                intent = new Intent(context, JiaoJinActivity.class);
                                startActivityLeft(intent);
                                break;
                            case "个人设置":
                                intent = new Intent(context, MyInfoActivity.class);
                                startActivityLeft(intent);
                                break;
                            case "微信设置":
                                intent = new Intent(context, SetNumActivity.class);
                                startActivityLeft(intent);
                                break;

                        }

                    }
                });

        // The three requests run independently and their callbacks may arrive in any order; each
        // one fills only its own views.
        defaultindex();
        loadDetail2();
        loadUser();
        // A Set removes duplicate tags: with no user id and no city code stored, both fallbacks
        // add 0 and the final set is just {0, erp}; with id 12 and city sz it is {12, sz, erp}.
        Set<String> tags = new HashSet<>();
        String user_id = SharedPreferencesUtil.getSetting(context, "user_id");
        if (StringUtils.isNotEmpty(user_id)) {
            tags.add(user_id);
        } else {
            tags.add("0");
        }
        String lcity = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code");
        if (StringUtils.isNotEmpty(lcity)) {
            tags.add(lcity);
        } else {
            tags.add("0");
        }
        tags.add("erp");
        System.out.println("set>>" + tags.toString());
        // Tags are replaced on the JPush server; 110 is the sequence number that identifies this
        // call in JPush's result callback.
        JPushInterface.setTags(this, 110, tags);
        // The isHave flag marks a launch from a push notification, whose JPush extras doGetMessage
        // then reads.
        if (getIntent().getBooleanExtra("isHave", false)) {
            doGetMessage();
        }
    }

    //进入网店小程序
    private void sendXCX(String url) {
        // Builds the mini-program path from a page path plus city, user id, stored project id and
        // type=置业. For page pages_adviser/list/loushu with city sz, user 12 and project 5 the path
        // is pages_adviser/list/loushu?city=sz&adminId=12&id=5&type=置业; values are concatenated
        // without URL encoding.
        String lcity = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code");
        String userId = SharedPreferencesUtil.getSetting(
                getApplicationContext(), "user_id");
        String floors_id = SharedPreferencesUtil.getSetting(context, "floors_id");
        // 1.初始化
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // 2.发起请求
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINIPROGRAM_ID"; // 填小程序原始id
        req.path = url + "?city=" + lcity + "&adminId=" + userId +
                "&id=" + floors_id + "&type=置业";
        req.miniprogramType = 0;
        api.sendReq(req);
    }

    /**
     * Fetches the broker's profile by adminId. On success the parsed bean goes to AppContext and
     * storesname is cached in preferences, so onResume can show it on later visits; failures are
     * ignored and the header keeps its previous text.
     */
    private void loadUser() {
        Map<String, String> param = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        String userId = SharedPreferencesUtil.getSetting(
                getApplicationContext(), "user_id");
        jsonObject.put("adminId", userId);
        param.put("data", jsonObject.toString());
        okHttp.doPost(Protocol.XCXPRO_BROKERINFO, param, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(final String data) {
                Log.e("data", data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Gson returns null for empty input, hence the check before the bean is
                        // stored or displayed.
                        PersonInfoBean bean = new Gson().fromJson(data, PersonInfoBean.class);
                        if (bean != null) {
                            AppContext.getInstance().setInfoBean(bean);
                            SharedPreferencesUtil.setSetting(getApplicationContext(),
                                    "storesname", bean.getStoresname());
                            String storesname = bean.getStoresname();
                            tv_borker_job.setText(storesname);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }

    /**
     * Routes a tapped JPush notification: the JSON in the EXTRA string picks the destination by
     * its type and status fields, and when an id is present the message is marked read on the
     * server afterwards.
     */
    private void doGetMessage() {
        Bundle bundle = new Bundle();
        bundle = getIntent().getExtras();
        // JPush puts the alert text and the custom JSON payload under these two keys; only the
        // EXTRA payload drives routing, and the alert is only printed.
        String message = bundle.getString("cn.jpush.android.ALERT");
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        System.out.println("getIntent>>>" + extra + ">>message>>" + message);
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(extra);
            // optString returns an empty string for absent keys, so the equals checks below never
            // see null; an unknown or empty type falls to the final else branch.
            String type = jsonObject
                    .optString("type");
            String status = jsonObject.optString("status");
            String message_id = jsonObject.optString("id");
            // Twelve report types open the report detail: day, week and month, each in a plain
            // form and with cg, cf and cc prefixes. The type itself is passed as the hour extra.
            if (type.equals("report_day")
                    || type.equals("report_week")
                    || type.equals("report_month")
                    || (type.equals("report_cg_day") || type.equals("report_cf_day")
                    || type.equals("report_cc_day")) || (type.equals("report_cg_week")
                    || type.equals("report_cf_week") || type.equals("report_cc_week"))
                    || (type.equals("report_cg_month") || type.equals("report_cf_month")
                    || type.equals("report_cc_month"))) {
                Intent intent = new Intent(context,
                        MessageDetailActivity.class);
                intent.putExtra("hour", type);
                intent.putExtra("id", message_id);
                startActivity(intent);
            } else if (type.equals("ordernotice")
                    || type.equals("orderallow")) {
                Intent intent = new Intent(context,
                        OrderDetailActivity.class);
                // getString throws JSONException when order_status or order_id is missing; the
                // catch below then skips both navigation and readMessage.
                String order_status = jsonObject.getString("order_status");
                intent.putExtra("status", Integer.parseInt(order_status));
                intent.putExtra("id", jsonObject.getString("order_id"));
                // Only statuses 8 and 9 carry the isZiJin flag: true when payment_userid is 0,
                // false otherwise. For other statuses the extra is absent.
                if (order_status.equals("8") || order_status.equals("9")) {
                    if (jsonObject.getString("payment_userid").equals("0")) {
                        intent.putExtra("isZiJin", true);
                    } else {
                        intent.putExtra("isZiJin", false);
                    }
                }
                // Statuses 6, 7, 15, 17, 18 and 19 mark the order as invalid for the detail
                // screen; for example status 7 gets isWuXiao=true while status 8 does not.
                if (order_status.equals("6") || order_status.equals("7") ||
                        order_status.equals("15") || order_status.equals("17") ||
                        order_status.equals("18") || order_status.equals("19")) {
                    intent.putExtra("isWuXiao", true);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            } else if (type.equals("newclient")
                    && status.equals("1")) {
                String uid = jsonObject.getString("uid");
                Intent intent = new Intent(context,
                        CustomerDetailActivity.class);
                intent.putExtra("clientid", uid);
                intent.putExtra("fuid", uid);
                intent.putExtra("isIntention", true);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            } else if (type.equals("clientpool")
                    && status.equals("1")) {
                Intent intent = new Intent(context,
                        KeHuChiActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            } else {
                // Every other type opens the message list with request code 2, which
                // onActivityResult does not handle, so returning from it triggers no reload.
                Intent intent_main = new Intent(context,
                        MessageActivity.class);
                startActivityForResult(intent_main, 2);
                overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            }

            // Reached only when parsing and routing did not throw; messages without an id are not
            // marked read.
            if (!TextUtils.isEmpty(message_id)) {
                readMessage(message_id);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("e>>" + e);
        }
    }

    /**
     * Marks one message read for the current user. Success is ignored. A 404 code means the
     * session is no longer valid: it toasts the message, finishes every tracked activity, drops
     * user_id and opens login; other codes show the shared dialog.
     */
    private void readMessage(String message_id) {
        Map<String, String> param = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        String userId = SharedPreferencesUtil.getSetting(context,
                "user_id");
        jsonObject.put("uid", userId);
        jsonObject.put("id", message_id);
        param.put("data", jsonObject.toString());
        okHttp.doPost(Protocol.READ_MESSAGE, param, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailure(final String code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (code.equals("404")) {
                                CommonUtil.sendToast(getApplicationContext(),
                                        msg);
                                AppManager.getAppManager().finishAllActivity();
                                SharedPreferencesUtil.removeSetting(
                                        getApplicationContext(), "user_id");
                                startActivity(new Intent(
                                        getApplicationContext(),
                                        LoginActivity.class));
                            } else {
                                // Skips showing when the dialog is already up, so only the first
                                // failure message is visible.
                                if (!messageDialog.isShowing()) {
                                    messageDialog.setMsg(msg);
                                    messageDialog.show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Only RESULT_OK results matter: code 100 rebuilds the grid from the menu MenuActivity saved
     * in preferences, and code 101 reloads the whole page after posts changed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                //更多菜单返回
                String menu = SharedPreferencesUtil.getSetting(getApplicationContext(), "home_menu");
                if (!TextUtils.isEmpty(menu)) {
                    List<HomeImgSquareBean> menus = gson.fromJson(menu, new
                            TypeToken<List<HomeImgSquareBean>>() {
                            }.getType());
                    String home_more = SharedPreferencesUtil.getSetting(getApplicationContext(), "home_more");
                    HomeImgSquareBean more = gson.fromJson(home_more, HomeImgSquareBean.class);
                    meunList.clear();
                    meunList.addAll(menus);
                    if (more != null) {
                        meunList.add(more);
                    }
                    menuAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 101){
                defaultindex();
            }
        }
    }

    /**
     * Rebuilds every home section from homeBean; it returns early while homeBean is null. It is
     * called after each successful defaultindex, so each block either refreshes or hides, and view
     * lists are emptied before refilling.
     */
    private void initShowData() {

        if (homeBean == null) {
            return;
        }
        //分享小程序码的链接
        shareXcxUrl = homeBean.getShareXcxUrl();

        ImageView va_chat = (ImageView) findViewById(R.id.image_chat);
        TextView tv_imMsg = (TextView) findViewById(R.id.tv_imMsg);
        String imMsg = homeBean.getImMsg();
        // The chat badge shows only for a non-empty count other than 0; for example 3 shows it and
        // 0 hides it.
        if (!TextUtils.isEmpty(imMsg) && !imMsg.equals("0")) {
            tv_imMsg.setVisibility(View.VISIBLE);
        } else {
            tv_imMsg.setVisibility(View.GONE);
        }
        va_chat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeNewActivity.this, ChatActivity.class));

            }
        });

        //加载首页菜单配置样式
        List<HomeImgSquareBean> show_menu = null;
        // One-time reset: when the shouye flag is absent, the stored menu and more item are wiped
        // so the server's default menu is used, and the flag is set to 1 so later loads keep the
        // user's layout.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getSetting(getApplicationContext(), "shouye"))) {
            SharedPreferencesUtil.setSetting(getApplicationContext(), "home_more", "");
            SharedPreferencesUtil.setSetting(getApplicationContext(), "home_menu", "");
            SharedPreferencesUtil.setSetting(getApplicationContext(), "home_menu_other", "");
            SharedPreferencesUtil.setSetting(getApplicationContext(), "shouye", "1");
        }

        String home_more = SharedPreferencesUtil.getSetting(getApplicationContext(), "home_more");
        HomeImgSquareBean moreBean = null;
        // With no stored more item, the first default entry whose name contains 更多 is taken out of
        // the server list and saved; otherwise the saved item is used and the server list stays
        // unchanged.
        if (TextUtils.isEmpty(home_more)) {
            List<HomeImgSquareBean> defaultMenu = homeBean.getDefaultMenu();
            for (HomeImgSquareBean bean : defaultMenu) {
                if (bean.getName().contains("更多")) {
                    moreBean = bean;
                    break;
                }
            }
            if (moreBean != null) {
                // Removing it from the default list also means the home_menu saved below never
                // contains the more item, which is always appended separately at the end.
                homeBean.getDefaultMenu().remove(moreBean);
                SharedPreferencesUtil.setSetting(getApplicationContext(), "home_more", gson.toJson(moreBean));
            }
        } else {
            moreBean = gson.fromJson(home_more, HomeImgSquareBean.class);
        }

        String home_menu = SharedPreferencesUtil.getSetting(getApplicationContext(), "home_menu");
        // First run stores the server default menu as the user's menu; afterwards the stored list
        // wins and server default changes no longer affect the grid.
        if (TextUtils.isEmpty(home_menu)) {
            show_menu = new ArrayList<HomeImgSquareBean>();
            List<HomeImgSquareBean> defaultMenu = homeBean.getDefaultMenu();
            show_menu.addAll(defaultMenu);

            SharedPreferencesUtil.setSetting(getApplicationContext(), "home_menu", gson.toJson(defaultMenu));
        } else {
            List<HomeImgSquareBean> menuDatas = gson.fromJson(home_menu, new
                    TypeToken<List<HomeImgSquareBean>>() {
                    }.getType());
            show_menu = new ArrayList<HomeImgSquareBean>();
            show_menu.addAll(menuDatas);
        }

        // Drops the first entry containing 更多 and then appends moreBean, so the more button always
        // sits in the last cell. The break right after remove avoids the
        // ConcurrentModificationException that continuing a for-each over a modified list would
        // throw.
        meunList.clear();
        meunList.addAll(show_menu);
        for (HomeImgSquareBean bean : meunList) {
            if (bean.getName().contains("更多")) {
                meunList.remove(bean);
                break;
            }
        }
        if (moreBean != null) {
            meunList.add(moreBean);
        }

        menuAdapter.notifyDataSetChanged();
        // Removes the first 更多 entry from the full shortcut list, breaking immediately for the
        // same iteration reason.
        for (HomeImgSquareBean bean : homeBean.getImgSquare()) {
            if (bean.getName().contains("更多")) {
                homeBean.getImgSquare().remove(bean);
                break;
            }
        }

        List<HomeImgSquareBean> imgSquare = homeBean.getImgSquare();

        // A second pass removes one more entry, but only one with id 1 whose name still contains
        // 更多.
        for (HomeImgSquareBean bean : imgSquare) {
            if (bean.getId() == 1 && bean.getName().contains("更多")) {
                imgSquare.remove(bean);
                break;
            }
        }
        // The remaining shortcuts are saved as home_menu_other, the pool of items not shown by
        // default.
        SharedPreferencesUtil.setSetting(getApplicationContext(), "home_menu_other", gson.toJson(imgSquare));

        // The headline flipper shows only when the latest-message list has entries; removeAllViews
        // first keeps refreshes from piling up duplicate rows.
        if (homeBean.getMessageLatest() != null && homeBean.getMessageLatest().getList() != null && homeBean.getMessageLatest()
                .getList().size() > 0) {
            ll_my_news.setVisibility(View.VISIBLE);
            vf.removeAllViews();
            for (final LastMsgBean msgBean : homeBean.getMessageLatest().getList()) {
                View view = View.inflate(this, R.layout.noticelayout, null);
                TextView tv_news_title = (TextView) view.findViewById(R.id.tv_news_title);
                tv_news_title.setText(msgBean.getContent());
                tv_news_title.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        String type = msgBean.getType();
                        // Concatenation turns the status into text so it compares with 1 like in
                        // doGetMessage.
                        String status = "" + msgBean.getStatus();
                        String message_id = msgBean.getId();
                        // Here only the three plain report types open the report detail; the cg,
                        // cf and cc variants that doGetMessage routes to detail fall to the final
                        // branch instead.
                        if (type.equals("report_day") || type.equals("report_week")
                                || type.equals("report_month")) {
                            Intent intent = new Intent(context,
                                    MessageDetailActivity.class);
                            intent.putExtra("hour", type);
                            intent.putExtra("id", message_id);
                            startActivity(intent);
                        } else if (type.equals("ordernotice")
                                || type.equals("orderallow")) {
                            Intent intent = new Intent(context,
                                    OrderDetailActivity.class);
                            String order_status = msgBean.getOrder_status();
                            // Same order routing as in doGetMessage, but the fields come from the
                            // bean instead of JSON.
                            intent.putExtra("status", Integer.parseInt(order_status));
                            intent.putExtra("id", msgBean.getOrder_id());
                            if (order_status.equals("8") || order_status.equals("9")) {
                                if (msgBean.getPayment_userid().equals("0")) {
                                    intent.putExtra("isZiJin", true);
                                } else {
                                    intent.putExtra("isZiJin", false);
                                }
                            }
                            if (order_status.equals("6") || order_status.equals("7") ||
                                    order_status.equals("15") || order_status.equals("17") ||
                                    order_status.equals("18") || order_status.equals("19")) {
                                intent.putExtra("isWuXiao", true);
                            }
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in,
                                    R.anim.push_left_out);
                        } else if (type.equals("newclient") && status.equals("1")) {
                            String uid = msgBean.getUid();
                            Intent intent = new Intent(context,
                                    CustomerDetailActivity.class);
                            intent.putExtra("clientid", uid);
                            intent.putExtra("fuid", uid);
                            intent.putExtra("isIntention", true);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in,
                                    R.anim.push_left_out);
                        } else if (type.equals("clientpool") && status.equals("1")) {
                            Intent intent = new Intent(context,
                                    KeHuChiActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in,
                                    R.anim.push_left_out);
                        } else {
                            // Unmatched types open MessageHomeActivity here, while doGetMessage
                            // opens MessageActivity for the same case.
                            Intent intent = new Intent(context,
                                    MessageHomeActivity.class);
                            startActivityForResult(intent, 2);
                            overridePendingTransition(R.anim.push_left_in,
                                    R.anim.push_left_out);
                        }
                    }
                });
                vf.addView(view);
            }
        } else {
            ll_my_news.setVisibility(View.GONE);
        }
        // Besides showing the project card, this caches the project name and logo in preferences;
        // a missing project hides the card.
        if (homeBean.getFloorsInfo() != null) {
            ll_my_floor.setVisibility(View.VISIBLE);
            tv_floorName.setText(homeBean.getFloorsInfo().getName());
            imageLoader.displayImage(homeBean.getFloorsInfo().getLogo(), image_floor, imageOptions);
            // Counts are shown inside fixed labels, for example 可售房源：12套 for 12 units available.
            tv_fangNum.setText("可售房源：" + homeBean.getFloorsInfo().getFangNum() + "套");
            tv_orderNum.setText("本月签约：" + homeBean.getFloorsInfo().getOrderNum() + "套");
            SharedPreferencesUtil.setSetting(context, "floors_name", homeBean.getFloorsInfo().getName());
            SharedPreferencesUtil.setSetting(context, "floors_logo", homeBean.getFloorsInfo().getLogo());
        } else {
            ll_my_floor.setVisibility(View.GONE);
        }
        // No else branch: when the shop block is missing the counters keep their earlier values.
        if (homeBean.getMynetShop() != null) {
            scanNum.setText(homeBean.getMynetShop().getScanNum());
            telNum.setText(homeBean.getMynetShop().getTelNum());
            shareNum.setText(homeBean.getMynetShop().getShareNum());
            twNum.setText(homeBean.getMynetShop().getTwNum());
            ssNum.setText(homeBean.getMynetShop().getSsNum());
        }

        if (homeBean.getMyYeji() != null) {
            findViewById(R.id.ll_yeji).setVisibility(View.VISIBLE);
            sn_scanNum.setText(homeBean.getMyYeji().getYixiang());
            sn_telNum.setText(homeBean.getMyYeji().getCusNum());

            sn_shareNum.setText(homeBean.getMyYeji().getOrderNum());
            sn_chartNum.setText(homeBean.getMyYeji().getQyNum());
        } else {
            findViewById(R.id.ll_yeji).setVisibility(View.GONE);
        }

        // Only the first recommended news item is shown; its id goes to the detail screen as a
        // string.
        if (homeBean.getMyNews() != null && homeBean.getMyNews().size() > 0) {
            ll_recommandNews.setVisibility(View.VISIBLE);
            final HomeMyNewsBean news = homeBean.getMyNews().get(0);
            tv_new_title.setText(news.getTitle());
            newsTime.setText(news.getInputtime());

            imageLoader.displayImage(news.getThumb(), image_news_pic,
                    imageOptions);
            findViewById(R.id.ll_recommandNews_item)
                    .setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context,
                                    NewsDetailActivity.class);
                            intent.putExtra("newsId", news.getId() + "");
                            startActivityLeft(intent);
                        }
                    });
        } else {

            ll_recommandNews.setVisibility(View.GONE);
        }

        // Glide options for posters and the coupon image: logo_default while loading and on error.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.logo_default)
                .error(R.drawable.logo_default);


        // Each poster becomes one inflated item_shuoshuo row; when the list is null or empty the
        // container is not touched and earlier rows remain.
        if (homeBean.getPlaybill() != null && homeBean.getPlaybill().size() > 0) {
            ll_home_shuos = (LinearLayout) findViewById(R.id.ll_home_shuos);
            ll_home_shuos.removeAllViews();
            for (final ShuoShuoBean shuoShuoBean : homeBean.getPlaybill()) {
                View view = getLayoutInflater().inflate(R.layout.item_shuoshuo, null);
                ImageView img_path = (ImageView) view.findViewById(R.id.img_path);
                LinearLayout line_delete = (LinearLayout) view.findViewById(R.id.line_delete);
                LinearLayout line_share_ = (LinearLayout) view.findViewById(R.id.line_share_);
                TextView addtime = (TextView) view.findViewById(R.id.addtime);
                TextView title = (TextView) view.findViewById(R.id.title);
                TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
                addtime.setText(shuoShuoBean.getTimestate());
                if (!TextUtils.isEmpty(shuoShuoBean.getTitle())) {
                    title.setVisibility(View.VISIBLE);
                    title.setText(shuoShuoBean.getTitle());
                } else {
                    title.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(shuoShuoBean.getImg_path())) {
                    img_path.setVisibility(View.VISIBLE);
                    tv_hint.setVisibility(View.VISIBLE);
                    line_share_.setVisibility(View.VISIBLE);
                    // 图片高度小于200dp时按 高度/200dp 的比例缩放
                    int scale_high = dip2px(context, 200);
                    if (shuoShuoBean.getHeight() < scale_high) {
                        int width = shuoShuoBean.getWidth();
                        float height = shuoShuoBean.getHeight();
                        float scale = height / scale_high;
                        shuoShuoBean.setHeightImage((int) (height * scale));
                        shuoShuoBean.setWidthImage((int) (width * scale));
                        ViewGroup.LayoutParams params = img_path.getLayoutParams();
                        params.height = shuoShuoBean.getHeightImage();
                        params.width = shuoShuoBean.getWidthImage();
                        img_path.setLayoutParams(params);
                    }

                    // Glide is bound to this activity, so loads stop when it is destroyed.
                    Glide.with(this).load(shuoShuoBean.getImg_path()).apply(options).into(img_path);
                } else {
                    img_path.setVisibility(View.GONE);
                    tv_hint.setVisibility(View.GONE);
                    line_share_.setVisibility(View.GONE);
                }
                // The share button and the image both open the poster viewer with the bean passed
                // as the haibaoBean extra.
                line_share_.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityLeft(new Intent(getApplicationContext(), HaiBaoScanActivity.class)
                                .putExtra("haibaoBean", shuoShuoBean));
                    }
                });
                img_path.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityLeft(new Intent(getApplicationContext(), HaiBaoScanActivity.class)
                                .putExtra("haibaoBean", shuoShuoBean));
                    }
                });
                // Delete goes through a confirmation dialog before any request is sent.
                line_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shuoshuoDel(shuoShuoBean);
                    }
                });

                ll_home_shuos.addView(view);
            }

        }

        // The event and coupon cards are filled next, from the same homeBean.
        showHuoDong();

        if (homeBean.getCoupon() != null) {
            // Here ll_coupon is hidden in both branches; its image, texts and click handler are
            // still set up.
            ll_coupon.setVisibility(View.GONE);
            Glide.with(this).load(homeBean.getCoupon().getCouponImg()).apply(options).into(image_coupon);
            ll_coupon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,
                            CouponDetailActivity.class);
                    intent.putExtra("couponId", homeBean.getCoupon().getCouponId());
                    startActivityLeft(intent);
                }
            });

            TextView tv_name = (TextView) findViewById(R.id.tv_name);
            TextView tv_allprice = (TextView) findViewById(R.id.tv_allprice);
            TextView tv_coupon_type = (TextView) findViewById(R.id.tv_coupon_type);
            TextView tv_payment = (TextView) findViewById(R.id.tv_payment);
            tv_name.setText(homeBean.getCoupon().getCouponTitle());
            tv_allprice.setText(homeBean.getCoupon().getAllprice());
            tv_coupon_type.setText(homeBean.getCoupon().getCoupon_type());
            tv_payment.setText(homeBean.getCoupon().getPayment() + "元购");
            HomeCouponBean bean = homeBean.getCoupon();
            // The color must be a seven-character #RRGGBB string such as #FF6600, the form
            // Color.parseColor accepts; other lengths keep the layout's default colors.
            if (!bean.getCoupon_color().equals("") && bean.getCoupon_color().length() == 7) {
                tv_name.setTextColor(Color.parseColor(bean.getCoupon_color()));
                tv_allprice.setTextColor(Color.parseColor(bean.getCoupon_color()));
                tv_coupon_type.setTextColor(Color.parseColor(bean.getCoupon_color()));
                tv_payment.setTextColor(Color.parseColor(bean.getCoupon_color()));
            }
        } else {
            ll_coupon.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the event card and the coupon card, hiding each one whose data is null; the cards open
     * the event screen with its id and the coupon detail with its id.
     */
    private void showHuoDong() {
        RelativeLayout rel_home_huodong = (RelativeLayout) findViewById(R.id.rel_home_huodong);
        if (homeBean.getHuodong() != null) {
            rel_home_huodong.setVisibility(View.VISIBLE);
            TextView home_huodong_name = (TextView) findViewById(R.id.home_huodong_name);
            TextView home_huodong_time = (TextView) findViewById(R.id.home_huodong_time);
            TextView home_huodong_address = (TextView) findViewById(R.id.home_huodong_address);
            final HomeHuodongBean huohong = homeBean.getHuodong();
            home_huodong_name.setText(huohong.getTitle());
            home_huodong_time.setText("时间：" + huohong.getAct_time());
            home_huodong_address.setText("地址：" + huohong.getAddress());
            rel_home_huodong.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MarketingActivity.class);
                    intent.putExtra("huodongId", huohong.getHuodongId());
                    startActivity(intent);
                }
            });
        } else {
            rel_home_huodong.setVisibility(View.GONE);
        }
        RelativeLayout rel_home_quan = (RelativeLayout) findViewById(R.id.rel_home_quan);
        if (homeBean.getCoupon() != null) {
            rel_home_quan.setVisibility(View.VISIBLE);
            TextView home_quan_name = (TextView) findViewById(R.id.home_quan_name);
            TextView home_quan_time = (TextView) findViewById(R.id.home_quan_time);
            TextView home_quan_des = (TextView) findViewById(R.id.home_quan_des);
            final HomeCouponBean quan = homeBean.getCoupon();
            home_quan_name.setText(quan.getCouponTitle());
            home_quan_time.setText(quan.getPayment() + "元购");
            home_quan_des.setText(quan.getCoupon_type());
            rel_home_quan.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CouponDetailActivity.class);
                    // The coupon id is read from homeBean when tapped, so after a refresh the card
                    // opens the latest coupon.
                    intent.putExtra("couponId", homeBean.getCoupon().getCouponId());
                    startActivityLeft(intent);
                }
            });
        } else {
            rel_home_quan.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation first; only the confirm button sends the delete request, and cancel
     * does nothing.
     */
    public void shuoshuoDel(final ShuoShuoBean bean) {
        ConfirmDialog newInstance = ConfirmDialog.newInstance("提示",
                "确定要删除吗？");
        newInstance.setListener(new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void confirmDialogConfirm() {
                shuoshuoDelNet(bean);
            }

            @Override
            public void confirmDialogCancel() {

            }
        });

        newInstance.show(getFragmentManager(), "confirmDialog");
    }

    /**
     * Posts the poster id with the user id. Success toasts and reloads the home page so the
     * deleted row disappears; failure is silent and the row stays.
     */
    private void shuoshuoDelNet(final ShuoShuoBean bean) {
        Map<String, String> param = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        String userId = SharedPreferencesUtil.getSetting(
                getApplicationContext(), "user_id");
        jsonObject.put("uid", userId);
        jsonObject.put("id", bean.getId());
        param.put("data", jsonObject.toString());
        okHttp.doPost(Protocol.ERP_DELPLAYBILL, param, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("getShuoList", data);
                        CommonUtil.sendToast(AppContext.getInstance(), "删除成功！");
                        defaultindex();
                    }
                });
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    /**
     * Set only by the more-articles click, from the floors_id preference.
     */
    private String floors_id;

    /**
     * Loads the left-menu content: the workplace text, also saved as work_place, and the first
     * building and marketing news item, each hidden when its list is empty. Failures are ignored.
     */
    private void loadDetail2() {
        // This local value comes from the launching Intent's floors_id extra, not from the field
        // or preferences.
        String floors_id = getIntent().getStringExtra("floors_id");

        Map<String, String> param = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        jsonObject.put("id", floors_id);
        param.put("data", jsonObject.toString());
        okHttp.doPost(Protocol.HOME_LOAD2, param, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsed with fastjson, unlike the other responses, which use Gson.
                        final HomeYXInfo info = JSON.parseObject(data, HomeYXInfo.class);
                        left_xuanyan.setText(info.getWorkplace());
                        SharedPreferencesUtil.setSetting(getApplicationContext(), "work_place", info.getWorkplace());
                        if (info.getNews() != null) {
                            if (info.getNews().getBuildingNews() != null
                                    && info.getNews().getBuildingNews().size() > 0) {
                                dongtai_title.setText(info.getNews().getBuildingNews().get(0)
                                        .getTitle());
                                dongtai_name.setText(info.getNews().getBuildingNews().get(0)
                                        .getCatname());
                                dongtai_time.setText(info.getNews().getBuildingNews().get(0)
                                        .getInputtime());
                                dongtai_layout.setVisibility(View.VISIBLE);
                                dongtai_layout.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(context,
                                                NewsDetailActivity.class);
                                        intent.putExtra("newsId", info.getNews()
                                                .getBuildingNews().get(0).getId());
                                        startActivityLeft(intent);
                                    }
                                });
                            } else {
                                dongtai_layout.setVisibility(View.GONE);
                            }

                            if (info.getNews().getMarketingNews() != null
                                    && info.getNews().getMarketingNews().size() > 0) {
                                zixun_title.setText(info.getNews().getMarketingNews().get(0)
                                        .getTitle());
                                zixun_name.setText(info.getNews().getMarketingNews().get(0)
                                        .getCatname());
                                zixun_time.setText(info.getNews().getMarketingNews().get(0)
                                        .getInputtime());
                                zixun_layout.setVisibility(View.VISIBLE);
                                zixun_layout.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(context,
                                                NewsDetailActivity.class);
                                        intent.putExtra("newsId", info.getNews()
                                                .getMarketingNews().get(0).getId());
                                        startActivityLeft(intent);
                                    }
                                });
                            } else {
                                zixun_layout.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    /**
     * Configures the left-side sliding menu and fills it from preferences; the avatar load here
     * needs imageLoader and imageOptions, which onCreate sets first.
     */
    private void initSlideMenu() {

        setBehindContentView(R.layout.leftmenu);
        menu = getSlidingMenu();
        menu.setMode(SlidingMenu.LEFT);
        // Swipe-to-open on the main content is turned off; the menu's behind offset comes from the
        // slidingmenu_offset dimension.
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.setOffsetFadeDegree(0.35f);

        //侧滑框里面控件
        left_name = (TextView) menu.findViewById(R.id.left_name);

        left_head = (CircleImageView) menu
                .findViewById(R.id.left_head);
        left_role = (TextView) findViewById(R.id.left_role);
        left_pohone = (TextView) findViewById(R.id.left_pohone);
        left_version = (TextView) findViewById(R.id.left_version);
        left_person = (RelativeLayout) findViewById(R.id.left_person);
        exit_login = (TextView) findViewById(R.id.exit_login);
        exit_login.setOnClickListener(this);
        left_message = (ImageView) findViewById(R.id.left_message);
        message_yuan = findViewById(R.id.message_yuan);

        left_xuanyan = (TextView) findViewById(R.id.left_xuanyan);
        dongtai_title = (TextView) findViewById(R.id.dongtai_title);
        dongtai_name = (TextView) findViewById(R.id.dongtai_name);
        dongtai_time = (TextView) findViewById(R.id.dongtai_time);
        zixun_title = (TextView) findViewById(R.id.zixun_title);
        zixun_name = (TextView) findViewById(R.id.zixun_name);
        zixun_time = (TextView) findViewById(R.id.zixun_time);

        left_micro = (LinearLayout) findViewById(R.id.left_micro);
        left_more = (LinearLayout) findViewById(R.id.left_more);
        dongtai_layout = (LinearLayout) findViewById(R.id.dongtai_layout);
        zixun_layout = (LinearLayout) findViewById(R.id.zixun_layout);

        left_ygw = (LinearLayout) findViewById(R.id.left_ygw);
        left_wfc = (LinearLayout) findViewById(R.id.left_wfc);

        String real_name = SharedPreferencesUtil.getSetting(
                getApplicationContext(), "real_name");
        if (StringUtils.isNotEmpty(real_name)) {
            left_name.setText(real_name);
        }
        String user_head = SharedPreferencesUtil.getSetting(
                getApplicationContext(), "user_head");
        // Evicts the cached avatar before loading it, so a replaced picture under the same URL is
        // fetched anew.
        DiskCacheUtils.removeFromCache(user_head, imageLoader.getDiskCache());
        MemoryCacheUtils.removeFromCache(user_head,
                imageLoader.getMemoryCache());
        if (StringUtils.isNotEmpty(user_head)) {
            imageLoader.displayImage(user_head, left_head, imageOptions);
        }

        String role_name = SharedPreferencesUtil.getSetting(
                getApplicationContext(), "role_name");
        if (StringUtils.isNotEmpty(role_name)) {
            left_role.setText(role_name);
        }

        String mobile = SharedPreferencesUtil.getSetting(
                getApplicationContext(), "mobile");
        if (StringUtils.isNotEmpty(mobile)) {
            left_pohone.setText(mobile);
        }

        // Shows the value CommonUtil.getVersionCode returns, prefixed by 版本：.
        left_version
                .setText("版本：" + CommonUtil.getVersionCode(getApplicationContext()));

        // Runs last because it needs the left-menu views looked up above.
        setLisener();
    }

    /**
     * Posts the user id to the home endpoint. Success parses a fresh HomeBean into homeBean and
     * calls initShowData; both success and failure stop the pull-to-refresh indicator. Called at
     * start, on pull-down, after a deletion and after posts change.
     */
    private void defaultindex() {
        Map<String, String> param = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        String uid = SharedPreferencesUtil.getSetting(
                getApplicationContext(), "user_id");
        jsonObject.put("uid", uid);
        param.put("data", jsonObject.toString());
        okHttp.doPost(Protocol.ERP_DEFAULTINDEX, param, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(final String data) {
                LogUtil.log(data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.onRefreshComplete();
                        homeBean = new Gson().fromJson(data, HomeBean.class);
                        initShowData();
                    }
                });
            }

            @Override
            public void onFailure(String code, String msg) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.onRefreshComplete();
                    }
                });
            }
        });
    }

    /**
     * Attaches this activity as click handler to the left-menu and home-section views; all clicks
     * then go through onClick.
     */
    private void setLisener() {
        left_micro.setOnClickListener(this);
        left_ygw.setOnClickListener(this);
        left_wfc.setOnClickListener(this);
        left_more.setOnClickListener(this);

        findViewById(R.id.line_floor).setOnClickListener(this);
        findViewById(R.id.tv_net_floor).setOnClickListener(this);
        findViewById(R.id.ll_wenzhang_more).setOnClickListener(this);
        findViewById(R.id.line_yejishuju).setOnClickListener(this);

        findViewById(R.id.ll_yeji).setOnClickListener(this);
        findViewById(R.id.ll_net_shop).setOnClickListener(this);
        findViewById(R.id.ll_keshou).setOnClickListener(this);
        findViewById(R.id.ll_qy).setOnClickListener(this);
        findViewById(R.id.ll_msg).setOnClickListener(this);

    }

    /**
     * Most cases only build an Intent and let the final check launch it with startActivityLeft;
     * cases that start something themselves, scroll or log out leave intent null so nothing extra
     * is launched.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // The shop block opens the statistics screen at step 1 with action 网店指标.
            case R.id.ll_net_shop:
                intent = new Intent(context, ShuJuShowActivity.class);
                intent.putExtra("step", 1);
                intent.putExtra("action", "网店指标");
                break;
            case R.id.ll_yeji:
                // Both the performance and signing blocks open the same screen without extras.
                intent = new Intent(context, PerformanceActivity.class);
                break;
            case R.id.ll_qy:
                intent = new Intent(context, PerformanceActivity.class);
                break;
            case R.id.ll_keshou:
                intent = new Intent(context, AllHouseActivity.class);
                intent.putExtra("isPreview", true);
                break;
            case R.id.ll_msg:
                intent = new Intent(context, MessageHomeActivity.class);
                break;
            case R.id.rl_myPian:
                //我的名片
                intent = new Intent(context, MyCardActivity.class);
                // Empty until the first successful home load fills the static field.
                intent.putExtra("shareXcxUrl", shareXcxUrl);
                break;
            case R.id.rel_zhiding:
                // Back-to-top button; scrolling to 0 also hides the floating bar through the
                // scroll listener.
                scrollView.smoothScrollTo(0, 0);
                break;
            // Logout drops only user_id, safe_test and safe_pwd, opens login and finishes this
            // screen; other stored settings such as the menu layout stay.
            case R.id.exit_login:
                SharedPreferencesUtil.removeSetting(context, "user_id");
                SharedPreferencesUtil.removeSetting(context,
                        "safe_test");
                SharedPreferencesUtil.removeSetting(context,
                        "safe_pwd");
                startActivity(new Intent(HomeNewActivity.this,
                        LoginActivity.class));
                overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
                finish();
                break;
            case R.id.left_ygw:
                intent = new Intent(context, QrCodeActivity.class);
                intent.putExtra("type", 1);
                break;
            case R.id.left_wfc:
                intent = new Intent(context, QrCodeActivity.class);
                intent.putExtra("type", 2);
                break;
            // Launches directly, so intent stays null and the final launch is skipped.
            case R.id.left_micro:
                //网店数据
                startActivityLeft(new Intent(context, MicroshopStatisticsActivity.class));
                break;
            case R.id.ll_wenzhang_more:
                //共享资讯
                intent = new Intent(context, NewsActivity.class);
                intent.putExtra("navid", 4);
                // Passes the stored project id so the news list can filter by it, with navid 4.
                floors_id = SharedPreferencesUtil.getSetting(context,
                        "floors_id");
                intent.putExtra("floors_id", floors_id);
                break;
            case R.id.tv_net_floor:
                //全部房源
                intent = new Intent(context, AllHouseActivity.class);
                break;
            case R.id.line_floor:
            // Without a loaded homeBean or project info the tap does nothing. Otherwise it opens
            // the project page in the mini program: the server's jumpLsUrl when non-empty, else
            // pages_adviser/list/louDetail, with city, user, type=置业 and project id appended.
            case R.id.image_floor:
                //跳置业顾问
                if (homeBean != null && homeBean.getFloorsInfo() != null) {
                    String jumpLsUrl = homeBean.getFloorsInfo().getJumpLsUrl();
                    String userId = SharedPreferencesUtil.getSetting(
                            getApplicationContext(), "user_id");
                    String lssode = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code");
                    String floors_id = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "floors_id");

                    // 1.初始化
                    IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                    // 2.发起请求
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "YOUR_MINIPROGRAM_ID"; // 填小程序原始id
                    if (!TextUtils.isEmpty(jumpLsUrl)) {
                        req.path = jumpLsUrl + "?city=" + lssode + "&adminId=" + userId
                                + "&type=置业" +
                                "&id=" + floors_id;
                    } else {
                        req.path = "pages_adviser/list/louDetail" + "?city=" + lssode
                                + "&adminId=" + userId + "&type=置业" +
                                "&id=" + floors_id;
                    }
                    req.miniprogramType = 0;
                    // 可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                }
                break;
            case R.id.left_more:
                intent = new Intent(context, MoreNewsActivity.class);
                break;
            case R.id.line_yejishuju:
                //业绩数据
                intent = new Intent(context, ShuJuShowActivity.class);
                intent.putExtra("action", "业绩统计");
                break;
            // Five different views all lead to MineActivity.
            case R.id.ll_home_me:
            case R.id.grzx_img:
            case R.id.rel_mineinfo:
            case R.id.ll_myinfo:
            case R.id.msg_layout:
                //个人中心
                intent = new Intent(context, MineActivity.class);
                break;
            case R.id.sys_img:
            case R.id.ll_saomiao:
                //扫一扫
                rxPermissions.requestEach(android.Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            //成功
                            startActivity(new Intent(context,
                                    MipcaActivityCapture.class));
                            overridePendingTransition(R.anim.push_left_in,
                                    R.anim.push_left_out);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            //拒绝（下次不提示）
                        } else {
                            //拒绝
                        }
                    }
                });

                break;
            case R.id.ll_shuoshuo_more:
                startActivityLeft(new Intent(context, ShuoshuoActivity.class));
                break;
            case R.id.ll_shuoshuo_add:
                //添加说说
                startActivityLeft(new Intent(context, AddShuoShuoActivity.class), 101);
                break;
            case R.id.rl_shopScan:
                intentWQXCX();
                break;

            default:
                break;
        }
        // Single launch point for the Intents built above.
        if (intent != null) {
            startActivityLeft(intent);
        }

    }


    /**
     * Static, so the flag is shared by every instance of this activity and lasts as long as the
     * process; true means a first back press happened within the last two seconds.
     */
    private static Boolean isExit = false;

    /**
     * True once the scheduled reset task has run, which tells onKeyDown to create a new TimerTask
     * before scheduling again.
     */
    private static Boolean hasTask = false;
    /**
     * One Timer per activity instance; onDestroy cancels it.
     */
    Timer tExit = new Timer();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            isExit = false;
            hasTask = true;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN back presses are handled; every other key or action goes to the
        // superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (isExit == false) {
                    isExit = true;
                    CommonUtil.sendToast(this,
                            "再按一次后退键退出应用程序");
                    // A TimerTask can be scheduled only once, and schedule() throws
                    // IllegalStateException for a task already scheduled. hasTask becomes true
                    // when the task runs, and a fresh task is then created for the next schedule.
                    if (hasTask) {
                        task = new TimerTask() {
                            @Override
                            public void run() {
                                isExit = false;
                                hasTask = true;
                            }
                        };
                        hasTask = false;
                    }
                    // Schedules the reset two seconds ahead; returning true consumes the key so
                    // the activity is not closed.
                    tExit.schedule(task, 2000);
                    return true;
                } else {
                    isExit = false;
                    // Lets the analytics SDK save its data before AppManager.AppExit ends the app.
                    MobclickAgent.onKillProcess(this);
                    AppManager.getAppManager().AppExit(this);
                    return true;
                }
            }
            // Non-back keys get the default handling.
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

}
