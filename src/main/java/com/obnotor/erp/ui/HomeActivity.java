/*
 * Builds the home screen: a sliding left menu with the signed-in user's profile, and a scrolling
 * dashboard whose blocks are shown or hidden by the stored role type. onCreate sets up the views,
 * then initData starts four POST requests. Every request callback, success or failure, posts a
 * Message to the shared handler, whose what code (1, 2, 3, 4 or -1) sends the payload to a parser
 * on the main thread. Parsed results land in homeInfo and homeYXInfo for the click listeners to
 * read later, while configuration and property lists go to the AppContext singleton. The activity
 * also tags the device for JPush, opens the screen a push notification targets, and exits only on
 * a second back press within two seconds.
 */
package com.obnotor.erp.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.obnotor.erp.AppContext;
import com.obnotor.erp.AppManager;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.HomeMessageAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.Md5Encoder;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.FangYuanInfo;
import com.obnotor.erp.bean.FangYuanList;
import com.obnotor.erp.bean.FyBean;
import com.obnotor.erp.bean.HomeInfo;
import com.obnotor.erp.bean.HomeYXInfo;
import com.obnotor.erp.bean.SystemConfigInfo;
import com.obnotor.erp.bean.SystemXmlx;
import com.obnotor.erp.dialog.MessageDialog;
import com.obnotor.erp.popu.IsFirstPopuWindow;
import com.obnotor.erp.popu.IsFirstPopuWindow2;
import com.obnotor.erp.slidemenu.SlidingMenu;
import com.obnotor.erp.slidemenu.app.SlidingActivity;
import com.obnotor.erp.ui.bbs.CommunityBbsActivity;
import com.obnotor.erp.ui.cloud.AddCustomerActivity;
import com.obnotor.erp.ui.cloud.AddJiaoJinCustomerActivity;
import com.obnotor.erp.ui.cloud.BrowseNumActivity;
import com.obnotor.erp.ui.cloud.CustomerDetailActivity;
import com.obnotor.erp.ui.cloud.IntentionCustomerActivity;
import com.obnotor.erp.ui.cloud.JiaoJinActivity;
import com.obnotor.erp.ui.cloud.KeHuChiActivity;
import com.obnotor.erp.ui.cloud.OrderActivity;
import com.obnotor.erp.ui.cloud.OrderCustomerActivity;
import com.obnotor.erp.ui.cloud.OrderDetailActivity;
import com.obnotor.erp.ui.left.MessageActivity;
import com.obnotor.erp.ui.left.MessageHomeActivity;
import com.obnotor.erp.ui.left.MicroshopStatisticsActivity;
import com.obnotor.erp.ui.left.MipcaActivityCapture;
import com.obnotor.erp.ui.left.MoreNewsActivity;
import com.obnotor.erp.ui.user.MyInfoActivity;
import com.obnotor.erp.ui.left.QrCodeActivity;
import com.obnotor.erp.ui.left.WorkDetailsActivity;
import com.obnotor.erp.ui.left.WorkReportActivity;
import com.obnotor.erp.ui.login.LoginActivity;
import com.obnotor.erp.ui.loupan.AllHouseActivity;
import com.obnotor.erp.ui.loupan.LouPanDetailActivity;
import com.obnotor.erp.ui.marketing.CouponDetailActivity;
import com.obnotor.erp.ui.marketing.MarketingActivity;
import com.obnotor.erp.ui.news.NewsDetailActivity;
import com.obnotor.erp.ui.performance.PerformanceActivity;
import com.obnotor.erp.ui.property.NewPropertyDetailActivity;
import com.obnotor.erp.ui.tinyhouse.MessageInteractionActivity;
import com.obnotor.erp.ui.tinyhouse.NewFollowActivity;
import com.obnotor.erp.ui.tinyhouse.RecommendCustomerActivity;
import com.obnotor.erp.widget.CircleImageView;
import com.obnotor.erp.widget.NoDoubleClickListener;
import com.obnotor.erp.widget.NoItemListView;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshScrollView;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends SlidingActivity {

    // ------------------jpush-------------
    public static boolean isForeground = false;

    /**
     * Broadcast action that MessageReceiver filters on. Of the three key constants below, this
     * class reads only KEY_MESSAGE and KEY_EXTRAS from the received intent.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.broker.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE               = "title";
    public static final String KEY_MESSAGE             = "message";
    public static final String KEY_EXTRAS              = "extras";

    /**
     * Singleton that receives what the handler and doSuccessLoadFangYuan parse: the config info,
     * the xmlx key/name list, the FangYuanInfo and the FyBean list.
     */
    private AppContext  appContext;
    // ------------------------jpush----------
    private CircleImageView left_head;
    private TextView        left_name;
    private TextView        left_role;
    private TextView        left_pohone;
    private TextView        left_version;
    private RelativeLayout  left_person;
    private TextView        exit_login;
    /**
     * One loader and one option set serve every image on this screen: the menu head, the project
     * logo, and the activity and coupon pictures.
     */
    private ImageLoader     imageLoader;
    private DisplayImageOptions imageOptions;
    /**
     * The left menu from SlidingActivity, configured in initSlideMenu and opened by the grzx
     * icon's listener.
     */
    private SlidingMenu menu;
    private OkHttpManager  okHttp;
    private MessageDialog  messageDialog;
    private ImageView      left_message;
    private TextView       left_xuanyan;
    private View           message_yuan;
    private TextView       dongtai_title, dongtai_name, dongtai_time;
    private TextView       zixun_title, zixun_name, zixun_time;
    private LinearLayout   left_micro, left_more, dongtai_layout,zixun_layout,left_ygw,left_wfc;
    /**
     * Created and registered in initData, unregistered in onDestroy. It stays null if initData
     * never ran, which is why onDestroy checks it.
     */
    private MessageReceiver mMessageReceiver;
    private ImageView huibao_img;
    //top
    private LinearLayout layout_title;
    private LinearLayout new_message;
    private ImageView saomiao,grzx_img,grwd_img,ygw_img,khc_img,sys_img;
    private View weifang_view, xingxiao_view, kehuhui_view, jixiao_view, order_yuan,new_message_yuan;
    private LinearLayout weifang_layout, xingxiao_layout, kehuhui_layout, jixiao_layout;
    private PullToRefreshScrollView scrollView;
    /**
     * First home block (HOME_LOAD, handler code 4). It stays null until the first successful
     * response, so browseClickListener and the forum listeners check it before use.
     */
    private HomeInfo homeInfo;
    /**
     * Second home block (HOME_LOAD2, handler code 1). It is replaced on every successful load, and
     * several listeners dereference it directly, so they expect one load to have finished.
     */
    private HomeYXInfo homeYXInfo;
    private Context context;
    /**
     * Taken from the launch intent's "floors_id" extra and sent as "id" in both home requests, on
     * first load and on every refresh. It is null when the extra is absent.
     */
    private String  floors_id;
    private NoItemListView new_message_list;
    /**
     * Backing list of the home message adapter. initView creates it once, and doSuccessLoadDetail2
     * clears and refills it on each load.
     */
    private List<HomeYXInfo.MessageBean.ListBean> ll;
    private TextView keshou_num, yishou_num;
    private RelativeLayout translate_back;
    private FloatingActionButton action_yixiang, action_jiaojin, action_dinggou;
    private ImageView        top_image, add_customer, coupon_img, huodong_img;
    private TextView to_bbs,yingxiao_txt;
    private View yingxiao_view;
    private LinearLayout marketing_activity;
    private RelativeLayout bbs1, bbs2, bbs3,xx_intention_customer,xx_deal_layout,xx_guanzhu_layout,guanzhu_layout;
    private RelativeLayout jixiao_dingdan, jixiao_yeji, jixiao_jiaojin;
    private RelativeLayout browse_layout, intention_customer, deal_layout, new_follow, message_interaction, recommend_customer;
    private LinearLayout   toloupan_layout;
    private LinearLayout   coupon_detail;
    private TextView       floor_name, floor_price, num_browse, num_customer, num_success, num_guanzhu, num_hudong, num_tuijian, huodong_all, huodong_week, huodong_title, num_xinzhuti, num_huifu, num_zongtie;
    private TextView       xx_num_customer,xx_num_success,xx_num_xinzeng,num_xinzeng;
    private TextView       coupon_name, coupon_allprice, coupon_payment, coupon_type, coupon_all, coupon_week;
    private TextView       num_dingdan, num_jiaojin, num_yeji;
    private TextView       more_fangyuan, floor_dt, floor_time, floor_num;
    private View deal_yuan;
    /**
     * Read in initData from the "isFirstHome" preferences, defaulting to true, and set to false
     * once the first guide popup is dismissed.
     */
    private boolean isFirstInHome;
    public RxPermissions rxPermissions;

    /**
     * Order matters: window flags go on before setContentView, initView must find the dashboard
     * views before initData toggles them by role, and addListeners needs every view. Handler
     * messages are queued on the main thread, so none of the network results is processed before
     * onCreate returns.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // From Android N the decor view tints a translucent status bar. The reflection sets its
        // private tint field to transparent. Any failure, such as a missing field on some device,
        // is swallowed, and the default tint stays.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            Class decorViewClazz = null;
            try {
                decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                field.setAccessible(true);
                field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
            } catch (Exception e) {}
        }

        setContentView(R.layout.activity_main);
        // Registering with AppManager lets finishAllActivity, called from the 404 branch of the
        // handler, and AppExit close this activity along with the others.
        AppManager.getAppManager().addActivity(this);
        imageLoader = ImageLoader.getInstance();
        // Empty or failed image URIs fall back to the default logo, and results are cached in
        // memory and on disk. RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, so a
        // 200x200 image takes 80,000 bytes rather than 160,000.
        imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.logo_default)
                .showImageOnFail(R.drawable.logo_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // initSlideMenu must run first because it attaches the behind view that the left-menu
        // lookups need. addListeners comes last, after initData has toggled visibility by role.
        initSlideMenu();
        initView();
        initData();
        addListeners();


    }

    //----------slide menu------------
    private void initSlideMenu(){
        // The behind layout has to be set before any left-menu view is looked up below.
        setBehindContentView(R.layout.leftmenu);
        menu = getSlidingMenu();
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

        // The menu leaves an offset strip of the page visible when open, and both fade degrees of
        // 0.35 dim the content and the menu as it slides.
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.setOffsetFadeDegree(0.35f);

        left_name = (TextView) menu.findViewById(R.id.left_name);
        left_head = (CircleImageView) menu.findViewById(R.id.left_head);

        left_role = (TextView) findViewById(R.id.left_role);
        left_pohone = (TextView) findViewById(R.id.left_pohone);
        left_version = (TextView) findViewById(R.id.left_version);
        left_person = (RelativeLayout) findViewById(R.id.left_person);
        exit_login = (TextView) findViewById(R.id.exit_login);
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

        // Each stored profile value fills its label only when non-empty. Otherwise the layout's
        // own text stays.
        String name = SharedPreferencesUtil.getSetting(getApplicationContext(), "real_name");
        if (StringUtils.isNotEmpty(name)) {
            left_name.setText(name);
        }
        String url_head = SharedPreferencesUtil.getSetting(getApplicationContext(), "user_head");
        //-------clean head cache-------
        DiskCacheUtils.removeFromCache(url_head, imageLoader.getDiskCache());
        MemoryCacheUtils.removeFromCache(url_head, imageLoader.getMemoryCache());
        //-----加载图片
        if (StringUtils.isNotEmpty(url_head)) {
            imageLoader.displayImage(url_head, left_head, imageOptions);
        }

        String role = SharedPreferencesUtil.getSetting(getApplicationContext(), "role_name");
        if (StringUtils.isNotEmpty(role)) {
            left_role.setText(role);
        }

        String pohone = SharedPreferencesUtil.getSetting(getApplicationContext(), "mobile");
        if (StringUtils.isNotEmpty(pohone)) {
            left_pohone.setText(pohone);
        }
        // The label shows whatever CommonUtil.getVersionCode returns, prefixed with a version
        // caption.
        left_version.setText("版本：" + CommonUtil.getVersionCode(getApplicationContext()));
    }

    //---------------------------

    private void initView() {
        new_message_list = (NoItemListView) findViewById(R.id.new_message_list);
        new_message_yuan = findViewById(R.id.new_message_yuan);
        xx_guanzhu_layout = (RelativeLayout) findViewById(R.id.xx_guanzhu_layout);
        xx_deal_layout = (RelativeLayout) findViewById(R.id.xx_deal_layout);
        xx_intention_customer = (RelativeLayout) findViewById(R.id.xx_intention_customer);
        guanzhu_layout = (RelativeLayout) findViewById(R.id.guanzhu_layout);
        xx_num_customer = (TextView) findViewById(R.id.xx_num_customer);
        xx_num_success  = (TextView) findViewById(R.id.xx_num_success);
        xx_num_xinzeng = (TextView) findViewById(R.id.xx_num_xinzeng);
        num_xinzeng = (TextView) findViewById(R.id.num_xinzeng);

        kehuhui_layout = (LinearLayout) findViewById(R.id.kehuhui_layout);
        kehuhui_view = findViewById(R.id.kehuhui_view);

        xingxiao_layout = (LinearLayout) findViewById(R.id.xingxiao_layout);
        xingxiao_view = findViewById(R.id.xingxiao_view);

        jixiao_layout = (LinearLayout) findViewById(R.id.jixiao_layout);
        jixiao_view = findViewById(R.id.jixiao_view);

        order_yuan = findViewById(R.id.order_yuan);

        toloupan_layout = (LinearLayout) findViewById(R.id.toloupan_layout);
        browse_layout = (RelativeLayout) findViewById(R.id.browse_layout);
        intention_customer = (RelativeLayout) findViewById(R.id.intention_customer);
        deal_layout = (RelativeLayout) findViewById(R.id.deal_layout);
        new_follow = (RelativeLayout) findViewById(R.id.new_follow);
        message_interaction = (RelativeLayout) findViewById(R.id.message_interaction);
        recommend_customer = (RelativeLayout) findViewById(R.id.recommend_customer);
        coupon_detail = (LinearLayout) findViewById(R.id.coupon_detail);
        marketing_activity = (LinearLayout) findViewById(R.id.marketing_activity);
        top_image = (ImageView) findViewById(R.id.top_image);
        floor_name = (TextView) findViewById(R.id.floor_name);
        floor_price = (TextView) findViewById(R.id.floor_price);
        num_browse = (TextView) findViewById(R.id.num_browse);
        num_customer = (TextView) findViewById(R.id.num_customer);
        num_success = (TextView) findViewById(R.id.num_success);
        num_guanzhu = (TextView) findViewById(R.id.num_guanzhu);
        num_hudong = (TextView) findViewById(R.id.num_hudong);
        num_tuijian = (TextView) findViewById(R.id.num_tuijian);

        huodong_img = (ImageView) findViewById(R.id.huodong_img);
        huodong_week = (TextView) findViewById(R.id.huodong_week);
        huodong_all = (TextView) findViewById(R.id.huodong_all);
        huodong_title = (TextView) findViewById(R.id.huodong_title);

        coupon_img = (ImageView) findViewById(R.id.coupon_img);
        coupon_allprice = (TextView) findViewById(R.id.coupon_allprice);
        coupon_name = (TextView) findViewById(R.id.coupon_name);
        coupon_payment = (TextView) findViewById(R.id.coupon_payment);
        coupon_type = (TextView) findViewById(R.id.coupon_type);
        coupon_week = (TextView) findViewById(R.id.coupon_week);
        coupon_all = (TextView) findViewById(R.id.coupon_all);

        num_xinzhuti = (TextView) findViewById(R.id.num_xinzhuti);
        num_huifu = (TextView) findViewById(R.id.num_huifu);
        num_zongtie = (TextView) findViewById(R.id.num_zongtie);

        add_customer = (ImageView) findViewById(R.id.add_customer);
        yingxiao_txt = (TextView) findViewById(R.id.yingxiao_txt);
        yingxiao_view = findViewById(R.id.yingxiao_view);
        to_bbs = (TextView) findViewById(R.id.to_bbs);
        bbs1 = (RelativeLayout) findViewById(R.id.bbs1);
        bbs2 = (RelativeLayout) findViewById(R.id.bbs2);
        bbs3 = (RelativeLayout) findViewById(R.id.bbs3);
        deal_yuan = findViewById(R.id.deal_yuan);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
        jixiao_dingdan = (RelativeLayout) findViewById(R.id.jixiao_dingdan);
        jixiao_yeji = (RelativeLayout) findViewById(R.id.jixiao_yeji);
        jixiao_jiaojin = (RelativeLayout) findViewById(R.id.jixiao_jiaojin);
        num_dingdan = (TextView) findViewById(R.id.num_dingdan);
        num_yeji = (TextView) findViewById(R.id.num_yeji);
        num_jiaojin = (TextView) findViewById(R.id.num_jiaojin);

        weifang_layout = (LinearLayout) findViewById(R.id.weifang_layout);
        weifang_view = findViewById(R.id.weifang_view);
        action_yixiang = (FloatingActionButton) findViewById(R.id.action_yixiang);
        action_jiaojin = (FloatingActionButton) findViewById(R.id.action_jiaojin);
        action_dinggou = (FloatingActionButton) findViewById(R.id.action_dinggou);
        translate_back = (RelativeLayout) findViewById(R.id.translate_back);

        more_fangyuan = (TextView) findViewById(R.id.more_fangyuan);
        floor_num = (TextView) findViewById(R.id.floor_num);
        floor_dt = (TextView) findViewById(R.id.floor_dt);
        floor_time = (TextView) findViewById(R.id.floor_time);
        keshou_num = (TextView) findViewById(R.id.keshou_num);
        yishou_num = (TextView) findViewById(R.id.yishou_num);

        saomiao = (ImageView) findViewById(R.id.saomiao);
        new_message = (LinearLayout) findViewById(R.id.new_message);
        //top
        layout_title = (LinearLayout) findViewById(R.id.title_layout);
        // The title bar and its six icons start fully transparent and disabled. The scroll
        // listener in addListeners raises their alpha and enables them. mutate() gives each view
        // its own drawable state, so changing the alpha doesn't touch other views sharing the same
        // background resource.
        layout_title.getBackground().mutate().setAlpha(0);
        grzx_img = (ImageView) findViewById(R.id.grzx_img);
        grzx_img.getBackground().mutate().setAlpha(0);
        grzx_img.setEnabled(false);
        grwd_img = (ImageView) findViewById(R.id.grwd_img);
        grwd_img.getBackground().mutate().setAlpha(0);
        grwd_img.setEnabled(false);
        ygw_img = (ImageView) findViewById(R.id.ygw_img);
        ygw_img.getBackground().mutate().setAlpha(0);
        ygw_img.setEnabled(false);
        khc_img = (ImageView) findViewById(R.id.khc_img);
        khc_img.getBackground().mutate().setAlpha(0);
        khc_img.setEnabled(false);
        sys_img = (ImageView) findViewById(R.id.sys_img);
        sys_img.getBackground().mutate().setAlpha(0);
        sys_img.setEnabled(false);
        huibao_img = (ImageView) findViewById(R.id.huibao_img);
        huibao_img.getBackground().mutate().setAlpha(0);
        huibao_img.setEnabled(false);
        // Created before any load can finish, because doSuccessLoadDetail2 clears and refills this
        // list without creating it.
        ll = new ArrayList<>();
    }

    protected void initData() {
        // The application context is stored before the loads below, because each request reads
        // user_id through it and several listeners build intents with it.
        context = getApplicationContext();
        appContext = AppContext.getInstance();

        // Bound to this activity. The scan listener uses it later to ask for the camera
        // permission.
        rxPermissions = new RxPermissions(this);

        //-------------jpush-------------
        registerMessageReceiver();  // used for receive msg

        //---------end jpush---
        okHttp = new OkHttpManager(this);
        // One dialog instance is reused for every non-404 failure. It starts with an empty
        // message, and the handler sets the text before showing it.
        messageDialog = new MessageDialog(this, "");
        // This preference file holds only the first-visit flag. Once the first guide popup is
        // dismissed, doSuccessLoadDetail writes false to it.
        SharedPreferences sharedPreferences = context.getSharedPreferences("isFirstHome", MODE_PRIVATE);
        isFirstInHome = sharedPreferences.getBoolean("isFirstInHome", true);
        String role_Type;
        floors_id = getIntent().getStringExtra("floors_id");
        role_Type = SharedPreferencesUtil.getSetting(context, "role_type");
        SharedPreferencesUtil.getSetting(context, "role_name");
        System.out.println("role name:" + role_Type);
        // Role checks run only when a role type is stored. With none, every block keeps the
        // visibility its layout declares. The checks are independent. For example, erp_chief shows
        // performance, customer, marketing and micro-house blocks but hides add_customer, while
        // erp_adviser shows performance, customer and add_customer but hides marketing and
        // micro-house.
        if (StringUtils.isNotEmpty(role_Type)) {
            if (role_Type.equals("erp_adviser")
                    || role_Type.equals("erp_anchang")
                    || role_Type.equals("erp_chief")
                    || role_Type.equals("erp_leader")
                    || role_Type.equals("erp_manager")
                    ) {

                jixiao_view.setVisibility(View.VISIBLE);
                jixiao_layout.setVisibility(View.VISIBLE);

                kehuhui_layout.setVisibility(View.VISIBLE);
                kehuhui_view.setVisibility(View.VISIBLE);
            } else {
                jixiao_view.setVisibility(View.GONE);
                jixiao_layout.setVisibility(View.GONE);

                kehuhui_layout.setVisibility(View.GONE);
                kehuhui_view.setVisibility(View.GONE);
            }
            // Marketing block: visible for erp_fzr, erp_xingxm and the three shared senior roles
            // (chief, leader, manager). Hidden for every other non-empty role.
            if (role_Type.equals("erp_fzr")
                    || role_Type.equals("erp_xingxm")
                    || role_Type.equals("erp_chief")
                    || role_Type.equals("erp_leader")
                    || role_Type.equals("erp_manager")
                    ) {
                xingxiao_layout.setVisibility(View.VISIBLE);
                xingxiao_view.setVisibility(View.VISIBLE);
            } else {
                xingxiao_layout.setVisibility(View.GONE);
                xingxiao_view.setVisibility(View.GONE);
            }

            // Micro-house block: visible for erp_xingcm and the three shared senior roles only.
            if (role_Type.equals("erp_xingcm")
                    || role_Type.equals("erp_chief")
                    || role_Type.equals("erp_leader")
                    || role_Type.equals("erp_manager")
                    ) {
                weifang_layout.setVisibility(View.VISIBLE);
                weifang_view.setVisibility(View.VISIBLE);
            } else {
                weifang_layout.setVisibility(View.GONE);
                weifang_view.setVisibility(View.GONE);
            }

            // The add-customer icon is visible only for erp_adviser and erp_fzr, with no senior
            // roles included.
            if (role_Type.equals("erp_adviser")
                    || role_Type.equals("erp_fzr")) {
                add_customer.setVisibility(View.VISIBLE);
            } else {
                add_customer.setVisibility(View.GONE);
            }
        }
        // All four requests run in parallel, and their replies can arrive in any order. Each reply
        // is routed by its handler code, so nothing here depends on which finishes first.
        loadDetail(floors_id);
        loadDetail2(floors_id);
        loadConfig();
        loadFangYuanList();
        //--------------jpush set tag
        Set<String> set = new HashSet<String>();
        String userId = SharedPreferencesUtil.getSetting(context, "user_id");
        if (StringUtils.isNotEmpty(userId)) {
            set.add(userId);
        } else {
            set.add("0");
        }
        String city_code = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code");
        if (StringUtils.isNotEmpty(city_code)) {
            set.add(city_code);
        } else {
            set.add("0");
        }
        set.add("erp");
        System.out.println("set>>" + set.toString());
        // Tags are set on every onCreate, so they follow whichever user and city are stored at
        // that time.
        JPushInterface.setTags(this, 110, set);
        //------- jpush end

        boolean isHave = getIntent().getBooleanExtra("isHave", false);
        // "isHave" marks a launch from a JPush notification. Its extras then carry the alert text
        // and a JSON payload that doGetMessage routes on.
        if (isHave) {
            doGetMessage();
        }


    }

    //handler jpush message
    private void doGetMessage() {
        // The new Bundle is replaced straight away by the intent's extras, which must be non-null
        // here because the caller saw "isHave" set.
        Bundle bundle = new Bundle();
        bundle = getIntent().getExtras();
        String message = bundle.getString(JPushInterface.EXTRA_ALERT);
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        System.out.println("getIntent>>>" + extra + ">>message>>" + message);
        try {
            // type, status and id are required keys. If any is missing, getString throws
            // JSONException, the catch below logs it, and neither navigation nor readMessage
            // happens.
            JSONObject jb = new JSONObject(extra);
            String type = jb.getString("type");
            String status = jb.getString("status");
            String id = jb.getString("id");
            // The three report types open the report detail, passing the type as "hour" along with
            // the report id.
            if (type.equals("report_day") || type.equals("report_week") || type.equals("report_month")) { //工作汇报
                Intent intent = new Intent(context, WorkDetailsActivity.class);
                intent.putExtra("hour", type);
                intent.putExtra("id", id);
                startActivity(intent);
            } else if (type.equals("ordernotice") || type.equals("orderallow")) { //订单
                Intent intent = new Intent(context, OrderDetailActivity.class);
                String order_status = jb.getString("order_status");
                // The order status travels as an int. The id extra comes from "order_id", not the
                // top-level "id".
                intent.putExtra("status", Integer.parseInt(order_status));//订单状态
                intent.putExtra("id", jb.getString("order_id") + "");//订单ID
                // isZiJin is set only for statuses 8 and 9: true when payment_userid is "0", false
                // otherwise. For example, status "8" with payment_userid "0" opens the detail with
                // isZiJin true. Other statuses send no isZiJin extra.
                if (order_status.equals("8") || order_status.equals("9")) {
                    if (jb.getString("payment_userid").equals("0")) {
                        intent.putExtra("isZiJin", true);
                    } else {
                        intent.putExtra("isZiJin", false);
                    }
                }
                // Statuses 6, 7, 15, 17, 18 and 19 add isWuXiao=true. Every other status omits the
                // extra rather than sending false.
                if (order_status.equals("6") || order_status.equals("7") || order_status.equals("15")
                        || order_status.equals("17") || order_status.equals("18") || order_status.equals("19")) {
                    intent.putExtra("isWuXiao", true);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

            } else if (type.equals("newclient") && status.equals("1")) {
                String fuid = jb.getString("uid");
                Intent intent = new Intent(context, CustomerDetailActivity.class);
                intent.putExtra("clientid", fuid);
                intent.putExtra("fuid", fuid);
                intent.putExtra("isIntention", true);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else if (type.equals("clientpool") && status.equals("1")) { //客户池
                startActivity(new Intent(context, KeHuChiActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                startActivityForResult(new Intent(context, MessageActivity.class), 2);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }

            //阅读jpush消息，状态
            readMessage(id);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("e>>" + e);
        }
    }

    /**
     * Posts a single "data" form field holding JSON with uid and the message id. A success reply
     * is ignored. A failure goes through handler code -1, so a 404 logs the user out like any
     * other request.
     */
    private void readMessage(String messageID) {
        Map<String, String> map = new HashMap<>();
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        object.put("id", messageID);
        map.put("data", object.toString());
        okHttp.doPost(Protocol.READ_MESSAGE, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {


            }

            @Override
            public void onFailure(String code, String msg) {

                Message message = new Message();
                message.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", msg);
                bundle.putString("code", code);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Same request shape as the others: a "data" field with JSON {uid, id}. Success posts code 4,
     * which doSuccessLoadDetail handles, and failure posts code -1 with the server's code and
     * message.
     */
    private void loadDetail(String id) {
        Map<String, String> map = new HashMap<>();
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        object.put("id", id);
        map.put("data", object.toString());
        okHttp.doPost(Protocol.HOME_LOAD, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message message = new Message();
                message.what = 4;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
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
                handler.sendMessage(message);
            }
        });
    }


    /**
     * Runs on the main thread via handler code 4, on first load and after every pull-down refresh
     * or result code 2.
     */
    private void doSuccessLoadDetail(String data) {
        homeInfo = JSON.parseObject(data, HomeInfo.class);
        // Ends the pull-to-refresh spinner. This runs only on success; a failed load ends it in
        // the -1 branch instead.
        scrollView.onRefreshComplete();
        // Text fields are replaced only when the new value is non-empty, so an empty field in a
        // later response keeps the earlier text on screen.
        if (StringUtils.isNotEmpty(homeInfo.getSalenum())) {
            keshou_num.setText("可售：" + homeInfo.getSalenum());
        }
        if (StringUtils.isNotEmpty(homeInfo.getSoldnum())) {
            yishou_num.setText("已售：" + homeInfo.getSoldnum());
        }
        // The unread dot shows only for message_status 1. Any other value makes it INVISIBLE,
        // which keeps its layout space.
        if (homeInfo.getMessage_status() == 1) {
            message_yuan.setVisibility(View.VISIBLE);
        } else {
            message_yuan.setVisibility(View.INVISIBLE);
        }

        if (StringUtils.isNotEmpty(homeInfo.getLogo())) {
            imageLoader.displayImage(homeInfo.getLogo(), top_image, imageOptions);
        }
        if (StringUtils.isNotEmpty(homeInfo.getFloorname())) {
            floor_name.setText(homeInfo.getFloorname());
            // The project name also labels the coupon card, which sits in the block parsed from
            // the second response.
            coupon_name.setText(homeInfo.getFloorname());
        }
        if (StringUtils.isNotEmpty(homeInfo.getRangePrice())) {
            floor_price.setText(homeInfo.getRangePrice());
        }
        // getLpdt() is dereferenced without a null check, so this response is expected to always
        // include the lpdt object.
        if (StringUtils.isNotEmpty(homeInfo.getLpdt().getJd_introduction())) {
            floor_dt.setText(homeInfo.getLpdt().getJd_introduction());
        }
        if (StringUtils.isNotEmpty(homeInfo.getLpdt().getAdd_time())) {
            floor_time.setText(homeInfo.getLpdt().getAdd_time());
        }
        if (StringUtils.isNotEmpty(homeInfo.getHousenum())) {
            floor_num.setText(homeInfo.getHousenum());
        }
        // The browse count fills both num_browse and num_xinzeng. The new and deal counts fill
        // their own labels. Numbers are turned to text by appending "".
        if (homeInfo.getYpt() != null) {
            num_browse.setText(homeInfo.getYpt().getBrowsenum() + "");
            num_xinzeng.setText(homeInfo.getYpt().getBrowsenum()+"");
            num_customer.setText(homeInfo.getYpt().getNewnum() + "");
            num_success.setText(homeInfo.getYpt().getDealnum() + "");
        }
        if (homeInfo.getWfc() != null) {
            num_guanzhu.setText(homeInfo.getWfc().getNewfollow() + "");
            num_hudong.setText(homeInfo.getWfc().getXiaoxi() + "");
            num_tuijian.setText(homeInfo.getWfc().getTuijian() + "");
        }
        if (homeInfo.getAll_jx() != null) {
            num_dingdan.setText(homeInfo.getAll_jx().getRg() + "");
            num_yeji.setText(homeInfo.getAll_jx().getQy() + "");
            num_jiaojin.setText(homeInfo.getAll_jx().getGd() + "");
        }

        // Marketing counts are set without an emptiness check, unlike the fields above, so an
        // empty value clears the label.
        if (homeInfo.getMarketing()!=null){
            xx_num_customer.setText(homeInfo.getMarketing().getNewclients());
            xx_num_success.setText(homeInfo.getMarketing().getOrderclients());
            xx_num_xinzeng.setText(homeInfo.getMarketing().getFollowclient());
        }
        //----------判断是否第一次进入-------
        if (isFirstInHome) {
            IsFirstPopuWindow popuWindow = new IsFirstPopuWindow(context);
            popuWindow.showAtLocation(top_image, Gravity.CENTER, 0, 0);
            popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // commit() writes synchronously before the second popup appears. The field is
                    // also cleared so that later refreshes in this session skip the guide.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("isFirstHome", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("isFirstInHome", false);
                    editor.commit();
                    isFirstInHome = false;
                    IsFirstPopuWindow2 popuWindow2 = new IsFirstPopuWindow2(context);
                    popuWindow2.showAtLocation(top_image, Gravity.CENTER, 0, 0);

                }
            });
        }
    }

    /**
     * Second home block: same request shape as loadDetail but a different endpoint, with success
     * routed through handler code 1.
     */
    private void loadDetail2(String id) {
        Map<String, String> map = new HashMap<>();
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        object.put("id", id);
        map.put("data", object.toString());
        okHttp.doPost(Protocol.HOME_LOAD2, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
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
                handler.sendMessage(message);
            }
        });
    }


    /**
     * Runs via handler code 1. Unlike doSuccessLoadDetail, it doesn't end the refresh spinner.
     */
    private void doSuccessLoadDetail2(String data) {
        homeYXInfo = JSON.parseObject(data, HomeYXInfo.class);

        // A missing activity hides the activity card. Nothing in this class makes the card visible
        // again, even if a later response includes the activity.
        if (homeYXInfo.getHuodong() != null) {

            if (StringUtils.isNotEmpty(homeYXInfo.getHuodong().getHuodongtitle())) {
                huodong_title.setText(homeYXInfo.getHuodong().getHuodongtitle());
            }
            if (StringUtils.isNotEmpty(homeYXInfo.getHuodong().getLogo())) {
                imageLoader.displayImage(homeYXInfo.getHuodong().getLogo(), huodong_img, imageOptions);
            }
            if (StringUtils.isNotEmpty(homeYXInfo.getHuodong().getHuodongPerson())) {
                huodong_all.setText(homeYXInfo.getHuodong().getHuodongPerson());
            }
            if (StringUtils.isNotEmpty(homeYXInfo.getHuodong().getWeeknum())) {
                huodong_week.setText(homeYXInfo.getHuodong().getWeeknum());
            }
        } else {
            marketing_activity.setVisibility(View.GONE);
        }
        // Same rule for the coupon card: hidden when the response has no coupon.
        if (homeYXInfo.getCoupon() != null) {

            if (StringUtils.isNotEmpty(homeYXInfo.getCoupon().getCouponImg())) {
                imageLoader.displayImage(homeYXInfo.getCoupon().getCouponImg(), coupon_img, imageOptions);
            }
            if (StringUtils.isNotEmpty(homeYXInfo.getCoupon().getAllprice())) {
                coupon_allprice.setText(homeYXInfo.getCoupon().getAllprice());
            }
            if (StringUtils.isNotEmpty(homeYXInfo.getCoupon().getPayment())) {
                coupon_payment.setText(homeYXInfo.getCoupon().getPayment() + "元购");
            }
            if (StringUtils.isNotEmpty(homeYXInfo.getCoupon().getCoupon_type())) {
                coupon_type.setText(homeYXInfo.getCoupon().getCoupon_type());
            }

            // The coupon color is applied only when it is exactly 7 characters, the "#RRGGBB" form
            // that Color.parseColor accepts, such as "#FF6600". An eight-digit "#AARRGGBB" value
            // has 9 characters and is skipped, leaving the layout colors.
            if (!homeYXInfo.getCoupon().getCoupon_color().equals("")
                    && homeYXInfo.getCoupon().getCoupon_color().length() == 7) {
                coupon_allprice.setTextColor(Color.parseColor(homeYXInfo.getCoupon().getCoupon_color()));
                coupon_name.setTextColor(Color.parseColor(homeYXInfo.getCoupon().getCoupon_color()));
                coupon_payment.setTextColor(Color.parseColor(homeYXInfo.getCoupon().getCoupon_color()));
                coupon_type.setTextColor(Color.parseColor(homeYXInfo.getCoupon().getCoupon_color()));
            }

            if (StringUtils.isNotEmpty(homeYXInfo.getCoupon().getWeeknum())) {
                coupon_week.setText(homeYXInfo.getCoupon().getWeeknum());
            }
            if (StringUtils.isNotEmpty(homeYXInfo.getCoupon().getCouponPerson())) {
                coupon_all.setText(homeYXInfo.getCoupon().getCouponPerson());
            }
        } else {
            coupon_detail.setVisibility(View.GONE);
        }
        // The marketing section header and its divider are hidden only when both the activity and
        // the coupon are absent.
        if (homeYXInfo.getHuodong() == null && homeYXInfo.getCoupon() == null) {
            yingxiao_txt.setVisibility(View.GONE);
            yingxiao_view.setVisibility(View.GONE);
        }


        // getBbs() is dereferenced directly, so every response is expected to carry the forum
        // block.
        if (StringUtils.isNotEmpty(homeYXInfo.getBbs().getNewtheme())) {
            num_xinzhuti.setText(homeYXInfo.getBbs().getNewtheme());
        }
        if (StringUtils.isNotEmpty(homeYXInfo.getBbs().getNewReply())) {
            num_huifu.setText(homeYXInfo.getBbs().getNewReply());
        }
        if (StringUtils.isNotEmpty(homeYXInfo.getBbs().getBest())) {
            num_zongtie.setText(homeYXInfo.getBbs().getBest());
        }
        // The workplace text is shown in the left menu and saved under "work_place" in settings.
        if (StringUtils.isNotEmpty(homeYXInfo.getWorkplace())) {
            left_xuanyan.setText(homeYXInfo.getWorkplace());
            SharedPreferencesUtil.setSetting(getApplicationContext(), "work_place", homeYXInfo.getWorkplace());
        }

        // Only the first item of each news list is shown, and the two left-menu news listeners
        // open those same first items. Each list therefore needs at least one entry whenever news
        // is present.
        if (homeYXInfo.getNews() != null) {
            dongtai_title.setText(homeYXInfo.getNews().getBuildingNews().get(0).getTitle());
            dongtai_name.setText(homeYXInfo.getNews().getBuildingNews().get(0).getCatname());
            dongtai_time.setText(homeYXInfo.getNews().getBuildingNews().get(0).getInputtime());

            zixun_title.setText(homeYXInfo.getNews().getMarketingNews().get(0).getTitle());
            zixun_name.setText(homeYXInfo.getNews().getMarketingNews().get(0).getCatname());
            zixun_time.setText(homeYXInfo.getNews().getMarketingNews().get(0).getInputtime());
        }


        // needReadCount is compared as a string, so only exactly "0" hides the dot.
        // newMessageClickListener makes the same check before marking everything read.
        if (homeYXInfo.getMessage() != null) {
            new_message.setVisibility(View.VISIBLE);
            if (homeYXInfo.getMessage().getNeedReadCount().equals("0")) {
                new_message_yuan.setVisibility(View.INVISIBLE);
            } else {
                new_message_yuan.setVisibility(View.VISIBLE);
            }

            if (homeYXInfo.getMessage().getList() != null) {
                // The list is cleared before refilling, and a new adapter is built on every load
                // instead of notifying the old one.
                ll.clear();
                ll.addAll(homeYXInfo.getMessage().getList());
                // drop the second entry when more than one message came back
                if (homeYXInfo.getMessage().getList().size() > 1) {
                    ll.remove(1);
                }
                HomeMessageAdapter messageAdapter = new HomeMessageAdapter(context, ll);
                new_message_list.setAdapter(messageAdapter);
            }
        } else {
            new_message.setVisibility(View.GONE);
        }
    }

    //------------hander----------
    private Handler handler = new Handler() {
        // Created as a field initializer, so the handler binds to the main thread's Looper.
        // Callbacks from any thread post here, and every view update happens on the UI thread.
        // Each case reads only the bundle keys its sender put: "data" for success, "message" and
        // "code" for failure.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String data = bundle.getString("data");
            String message = bundle.getString("message");
            String code = bundle.getString("code");
            // Codes: 1 is the second home block, 2 is config, 3 is the property list, 4 is the
            // first home block, and -1 is any failure. An unknown code is ignored.
            switch (msg.what) {
                case 1:
                    doSuccessLoadDetail2(data);
                    break;
                case 2:
                    try {

                        // Config is stored in AppContext before the xmlx parsing, so it is kept
                        // even if the xmlx step throws below.
                        SystemConfigInfo sci = JSON.parseObject(data, SystemConfigInfo.class);
                        appContext.setConfigInfo(sci);

                        //xmlx
                        JSONObject object = new JSONObject(data);
                        String xmlx = object.getString("xmlx");
                        JSONObject object1 = new JSONObject(xmlx);

                        // Each key/value pair of the "xmlx" object becomes one SystemXmlx. For
                        // example, {"xmlx":{"1":"A","2":"B"}} gives two entries, (1, A) and (2,
                        // B). The whole list replaces the one in AppContext.
                        List<SystemXmlx> list = new ArrayList<>();
                        Iterator<String> iterator = object1.keys();
                        while (iterator.hasNext()) {

                            String key = iterator.next().toString();
                            String value = (String) object1.get(key);

                            SystemXmlx systemXmlx = new SystemXmlx();
                            systemXmlx.setKey(key);
                            systemXmlx.setName(value);
                            list.add(systemXmlx);
                        }
                        appContext.setXmlx_info(list);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 3:
                    doSuccessLoadFangYuan(data);
                    break;
                case 4:
                    doSuccessLoadDetail(data);
                    break;
                // Every failure ends the refresh spinner, so a failed pull-down doesn't leave it
                // spinning.
                case -1:
                    scrollView.onRefreshComplete();
                    try {
                        // Server code "404" logs out: toast, close every registered activity, drop
                        // user_id, open login. A null code throws here and is swallowed by the
                        // catch below.
                        if (code.equals("404")) {
                            CommonUtil.sendToast(getApplicationContext(), message);
                            AppManager.getAppManager().finishAllActivity();
                            SharedPreferencesUtil.removeSetting(getApplicationContext(), "user_id");
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        } else {
                            // The dialog opens only if it isn't already showing. When several
                            // parallel requests fail at once, the user sees only the first
                            // message.
                            if (!messageDialog.isShowing()) {
                                messageDialog.setMsg(message);
                                messageDialog.show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;
            }

        }
    };

    /**
     * The branch is chosen by resultCode, not requestCode. Any screen returning 1 refreshes the
     * head, any returning 2 reloads the first home block (not the second), and 3 updates the
     * workplace label.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1) {
            String url_head = SharedPreferencesUtil.getSetting(getApplicationContext(), "user_head");
            DiskCacheUtils.removeFromCache(url_head, imageLoader.getDiskCache());
            MemoryCacheUtils.removeFromCache(url_head, imageLoader.getMemoryCache());
            if (StringUtils.isNotEmpty(url_head)) {
                imageLoader.displayImage(url_head, left_head, imageOptions);
            }
        } else if (resultCode == 2) {
            System.out.println("here>>");
            loadDetail(floors_id);
        } else if (resultCode == 3) {
            // For result code 3, data must be non-null and carry "resetZy". An empty value leaves
            // the label unchanged.
            String workplace = data.getStringExtra("resetZy");
            if (StringUtils.isNotEmpty(workplace)) {
                left_xuanyan.setText(workplace);
            }
        }

    }


    /**
     * Posts only the uid. Success goes through handler code 2, which stores the config and xmlx
     * list in AppContext.
     */
    private void loadConfig() {
        Map<String, String> map = new HashMap<>();
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        map.put("data", object.toString());
        okHttp.doPost(Protocol.ERP_CONFIG, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message message = new Message();
                message.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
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
                handler.sendMessage(message);
            }
        });
    }

    //----------------load fangyuan

    private void loadFangYuanList() {
        // Posts only the uid. Success goes through handler code 3, parsed by
        // doSuccessLoadFangYuan.
        Map<String, String> map = new HashMap<>();
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        map.put("data", object.toString());
        okHttp.doPost(Protocol.FANGYUAN_LIST, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message message = new Message();
                message.what = 3;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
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
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Stores the whole response twice in AppContext: once as FangYuanInfo, and once as FyBean
     * groups rebuilt by hand from the "fangyuan" object.
     */
    private void doSuccessLoadFangYuan(String data) {
        FangYuanInfo fangYuanInfo;
        fangYuanInfo = JSON.parseObject(data, FangYuanInfo.class);
        appContext.setFangYuanInfo(fangYuanInfo);
        JSONObject object = null;
        try {
            object = new JSONObject(data);
            // A missing "fangyuan" key throws JSONException, caught below. FangYuanInfo is then
            // already stored, but the FyBean list keeps its previous value. An empty string skips
            // the rebuild the same way.
            String fangyuan = object.getString("fangyuan");
            if (StringUtils.isNotEmpty(fangyuan)) {
                List<FyBean> list_fy = new ArrayList<>();
                FyBean fyBean;
                JSONObject object1 = new JSONObject(fangyuan);
                Iterator<String> iterator = object1.keys();
                while (iterator.hasNext()) {
                    // Each key of "fangyuan" maps to an array and becomes one FyBean. For example,
                    // {"a":[{"id":1,"name":"x","other":2}]} gives one FyBean with key "a" and
                    // content [FangYuanList(id "1", name "x")].
                    List<FangYuanList> yuan_content = new ArrayList<>();
                    String key = iterator.next().toString();
                    JSONArray jsonArray = object1.getJSONArray(key);
                    fyBean = new FyBean();
                    fyBean.setKey(key);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject ob = jsonArray.getJSONObject(i);
                        FangYuanList fangYuanList = new FangYuanList();
                        Iterator<String> iterator1 = ob.keys();
                        while (iterator1.hasNext()) {
                            String key_s = iterator1.next().toString();
                            // Only "id" and "name" are copied, and each is turned to text by
                            // appending "". So a numeric 12 becomes "12", and any other field is
                            // dropped.
                            if (key_s.equals("id")) {
                                fangYuanList.setId(ob.get(key_s) + "");
                            }
                            if (key_s.equals("name")) {
                                fangYuanList.setName(ob.get(key_s) + "");
                            }
                        }
                        yuan_content.add(fangYuanList);
                    }
                    fyBean.setContent(yuan_content);
                    list_fy.add(fyBean);
                }
                // The new list replaces the old one wholesale, so groups missing from this
                // response disappear.
                appContext.setFyBean(list_fy);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks every message as read on the server. Both outcomes are only printed, so a failure here
     * neither shows a dialog nor logs out.
     */
    private void readAllMessage() {
        Map<String, String> map = new HashMap<>();
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        map.put("data", object.toString());
        okHttp.doPost(Protocol.READ_ALL_MESSAGE, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                System.out.println("data:" + data);

            }

            @Override
            public void onFailure(String code, String msg) {
                System.out.println("code:" + code + ">msg:" + msg);
            }
        });
    }


    /************************listener**************************/

    protected void addListeners() {
        // Several views share a listener: add_customer and action_yixiang both add a customer,
        // saomiao and sys_img both scan, left_ygw and ygw_img both open QR type 1, and to_bbs and
        // bbs1 both open forum type 1.
        toloupan_layout.setOnClickListener(topLouPanClickListener);
        browse_layout.setOnClickListener(browseClickListener);
        intention_customer.setOnClickListener(intentionCustomerClickListener);
        xx_intention_customer.setOnClickListener(intentionCustomerClickListener2);
        deal_layout.setOnClickListener(DealCustomerClickListener);
        xx_deal_layout.setOnClickListener(DealCustomerClickListener2);
        new_follow.setOnClickListener(newFollowClickListener);
        message_interaction.setOnClickListener(messageInteractionClickListener);
        recommend_customer.setOnClickListener(recommendCustomerClickListener);
        coupon_detail.setOnClickListener(couponDetailClickListener);
        marketing_activity.setOnClickListener(marketingActivityClickListener);
        add_customer.setOnClickListener(addCustomerClickListener);
        action_yixiang.setOnClickListener(addCustomerClickListener);
        left_person.setOnClickListener(personClickListener);
        exit_login.setOnClickListener(exitLoginClickListener);
        to_bbs.setOnClickListener(toBBsCLickListener1);
        bbs1.setOnClickListener(toBBsCLickListener1);
        bbs2.setOnClickListener(toBBsCLickListener2);
        bbs3.setOnClickListener(toBBsCLickListener3);
        top_image.setOnClickListener(topImageClickListener);
        scrollView.setOnRefreshListener(onRefreshListener2);
        jixiao_dingdan.setOnClickListener(orderClickListener);
        jixiao_yeji.setOnClickListener(jixiaoMianJiClickListener);
        jixiao_jiaojin.setOnClickListener(jixiaoMoneyClickListener);
        action_jiaojin.setOnClickListener(addJiaojinClickListener);
        action_dinggou.setOnClickListener(addDingGouClickListener);
        translate_back.setOnClickListener(translateClickListener);
        more_fangyuan.setOnClickListener(allHouseClickListener);
        left_message.setOnClickListener(messageClickListener);
        guanzhu_layout.setOnClickListener(customernewFollowClickListener);
        xx_guanzhu_layout.setOnClickListener(customernewFollowClickListener2);
        left_micro.setOnClickListener(leftMicroClickListener);
        left_more.setOnClickListener(moreNewsClickListener);
        dongtai_layout.setOnClickListener(leftDongtaiClickListener);
        zixun_layout.setOnClickListener(leftZiXunClickListener );

        saomiao.setOnClickListener(saomiaoClickListener);
        sys_img.setOnClickListener(saomiaoClickListener);
        huibao_img.setOnClickListener(huibaoClickListener);
        new_message.setOnClickListener(newMessageClickListener);
        left_ygw.setOnClickListener(ygwClickListener);
        left_wfc.setOnClickListener(wfcClickListener);
        grzx_img.setOnClickListener(grzxClickListener);
        grwd_img.setOnClickListener(grvdClickListener);
        ygw_img.setOnClickListener(ygwClickListener);
        khc_img.setOnClickListener(khcClickListener);

        // fade the title bar and its icons in as the page scrolls, fully opaque from 255 on
        scrollView.setOnScrollChanged(new PullToRefreshScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t) {
                // Scroll offset maps straight to alpha. At t=100 every background is at 100/255,
                // and at t=400 alpha is clamped to 255. A negative t, as during an overscroll,
                // leaves the alpha where it was.
                if (t >= 0 && t < 255) {
                    layout_title.getBackground().mutate().setAlpha(t);
                    grzx_img.getBackground().mutate().setAlpha(t);
                    grwd_img.getBackground().mutate().setAlpha(t);
                    ygw_img.getBackground().mutate().setAlpha(t);
                    khc_img.getBackground().mutate().setAlpha(t);
                    sys_img.getBackground().mutate().setAlpha(t);
                    huibao_img.getBackground().mutate().setAlpha(t);
                } else if(t>=255){
                    layout_title.getBackground().mutate().setAlpha(255);
                    grzx_img.getBackground().mutate().setAlpha(255);
                    grwd_img.getBackground().mutate().setAlpha(255);
                    ygw_img.getBackground().mutate().setAlpha(255);
                    khc_img.getBackground().mutate().setAlpha(255);
                    sys_img.getBackground().mutate().setAlpha(255);
                    huibao_img.getBackground().mutate().setAlpha(255);
                }
                // The icons are enabled on the first scroll past the top. Nothing here disables
                // them again, so they stay tappable after scrolling back to 0, even though they
                // are then transparent.
                if (t>0){
                    grzx_img.setEnabled(true);
                    grwd_img.setEnabled(true);
                    ygw_img.setEnabled(true);
                    khc_img.setEnabled(true);
                    sys_img.setEnabled(true);
                    huibao_img.setEnabled(true);
                }
            }
        });
    }

    /**
     * Opens the report list screen. The icon that carries this listener stays disabled until the
     * first scroll.
     */
    private View.OnClickListener huibaoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, WorkReportActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };


    /**
     * Tapping the new-message row first clears the dot locally and marks all messages read, when
     * homeYXInfo says some are unread. It then opens the message home with startActivity, so no
     * result comes back here.
     */
    private View.OnClickListener newMessageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (homeYXInfo != null) {
                // When homeYXInfo is set, getMessage() is dereferenced without a check. This
                // relies on the row being tappable only while the message block is present,
                // because doSuccessLoadDetail2 hides the row otherwise.
                if (!homeYXInfo.getMessage().getNeedReadCount().equals("0")) {
                    new_message_yuan.setVisibility(View.INVISIBLE);
                    readAllMessage();
                }
            }
            startActivity(new Intent(context, MessageHomeActivity.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    private View.OnClickListener ygwClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The "type" extra picks which QR code QrCodeActivity shows: 1 here, 2 in
            // wfcClickListener.
            Intent intent = new Intent(context, QrCodeActivity.class);
            intent.putExtra("type",1);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    private View.OnClickListener wfcClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, QrCodeActivity.class);
            intent.putExtra("type",2);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    private View.OnClickListener saomiaoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The scanner opens only after the camera permission is granted. Both denial branches,
            // with or without "ask never again", do nothing, so a tap after denial has no visible
            // effect.
            rxPermissions.requestEach(Manifest.permission.CAMERA)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {
                                // `permission.name` is granted !
                                startActivity(new Intent(context, MipcaActivityCapture.class));
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // Denied permission without ask never again
                            } else {
                                // Denied permission with ask never again
                            }
                        }
                    });

        }
    };
    /**
     * Opens the first building news item, the same one doSuccessLoadDetail2 put in the left menu.
     * homeYXInfo and its news must already be loaded.
     */
    private View.OnClickListener leftDongtaiClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            Intent intent1 = new Intent(context, NewsDetailActivity.class);
            intent1.putExtra("newsId", homeYXInfo.getNews().getBuildingNews().get(0).getId());
            startActivity(intent1);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    /**
     * Same as above for the first marketing news item.
     */
    private View.OnClickListener leftZiXunClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            Intent intent1 = new Intent(context, NewsDetailActivity.class);
            intent1.putExtra("newsId", homeYXInfo.getNews().getMarketingNews().get(0).getId());
            startActivity(intent1);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    private View.OnClickListener moreNewsClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            startActivity(new Intent(context, MoreNewsActivity.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };

    private View.OnClickListener leftMicroClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {

            startActivity(new Intent(context, MicroshopStatisticsActivity.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    /**
     * Opens the cloud package's NewFollowActivity, which has the same simple name as the tinyhouse
     * one imported above. Hence the fully qualified name.
     */
    private View.OnClickListener customernewFollowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(context, com.obnotor.erp.ui.cloud.NewFollowActivity.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    /**
     * Same screen as above, with isXx=true, as in the other "2" listeners bound to the xx_ views.
     */
    private View.OnClickListener customernewFollowClickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, com.obnotor.erp.ui.cloud.NewFollowActivity.class);
            intent.putExtra("isXx",true);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };

    /**
     * The top-bar profile icon opens the sliding menu rather than a new screen.
     */
    private View.OnClickListener grzxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            menu.showMenu();
        }
    };

    private View.OnClickListener grvdClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(context, MicroshopStatisticsActivity.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    private View.OnClickListener khcClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(context, KeHuChiActivity.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    private View.OnClickListener allHouseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(context, AllHouseActivity.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    /**
     * Opened with request code 2. If the message home returns result code 2, onActivityResult
     * reloads the first home block, which carries the unread-dot status.
     */
    private View.OnClickListener messageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivityForResult(new Intent(context, MessageHomeActivity.class), 2);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };

    /**
     * Shows the backdrop while the floating action menu is expanded and hides it on collapse.
     */
    FloatingActionsMenu.OnFloatingActionsMenuUpdateListener updateListener = new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
        @Override
        public void onMenuExpanded() {
            translate_back.setVisibility(View.VISIBLE);
        }

        @Override
        public void onMenuCollapsed() {
            translate_back.setVisibility(View.GONE);
        }
    };

    /**
     * The listener does nothing, but setOnClickListener makes the backdrop clickable, so taps on
     * it are consumed instead of reaching the dashboard underneath.
     */
    private View.OnClickListener translateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };
    /**
     * Only the two role names checked here open the project detail. Any other role, or no stored
     * role, makes the tap do nothing.
     */
    private View.OnClickListener topLouPanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String role_name = SharedPreferencesUtil.getSetting(context, "role_name");
            if (StringUtils.isNotEmpty(role_name)) {
                if (role_name.equals("策划经理")||role_name.equals("营销总监")) {
                    startActivity(new Intent(HomeActivity.this, LouPanDetailActivity.class));
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    return;
                }
            }

        }
    };
    /**
     * Adds the project name from homeInfo once the first home block has loaded.
     */
    private View.OnClickListener browseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(HomeActivity.this, BrowseNumActivity.class);
            if (homeInfo != null && StringUtils.isNotEmpty(homeInfo.getFloorname())) {
                intent.putExtra("searchName", homeInfo.getFloorname());
            }
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    /**
     * Request code 2, so a result code 2 from the customer list reloads the first home block's
     * counts.
     */
    private View.OnClickListener intentionCustomerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivityForResult(new Intent(HomeActivity.this, IntentionCustomerActivity.class), 2);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    private View.OnClickListener intentionCustomerClickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
           // Same screen with isXx=true, for the marketing block's copy of the entry.
           Intent intent = new Intent(HomeActivity.this, IntentionCustomerActivity.class);
           intent.putExtra("isXx",true);
            startActivityForResult(intent, 2);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    private View.OnClickListener DealCustomerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(HomeActivity.this, OrderCustomerActivity.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    private View.OnClickListener DealCustomerClickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(HomeActivity.this, OrderCustomerActivity.class);
            intent.putExtra("isXx",true);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    private View.OnClickListener newFollowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(HomeActivity.this, NewFollowActivity.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    private View.OnClickListener messageInteractionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(HomeActivity.this, MessageInteractionActivity.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        }
    };
    private View.OnClickListener recommendCustomerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(HomeActivity.this, RecommendCustomerActivity.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        }
    };
    /**
     * Reads the coupon from homeYXInfo. The card is hidden when a loaded block has no coupon, and
     * the id is added only when non-empty.
     */
    private View.OnClickListener couponDetailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(HomeActivity.this, CouponDetailActivity.class);
            if (StringUtils.isNotEmpty(homeYXInfo.getCoupon().getCouponId())) {
                intent.putExtra("couponId", homeYXInfo.getCoupon().getCouponId());
            }
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    /**
     * Same pattern for the activity card: huodongId is added only when non-empty.
     */
    private View.OnClickListener marketingActivityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(HomeActivity.this, MarketingActivity.class);
            if (StringUtils.isNotEmpty(homeYXInfo.getHuodong().getHuodongId())) {
                intent.putExtra("huodongId", homeYXInfo.getHuodong().getHuodongId());
            }
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    /**
     * Request code 1 is used here, but onActivityResult switches on the result code. The head is
     * refreshed when the profile screen returns 1.
     */
    private View.OnClickListener personClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            startActivityForResult(new Intent(HomeActivity.this, MyInfoActivity.class), 1);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    /**
     * Logout clears user_id and the two safe_ settings, then finishes only this activity. The 404
     * path in the handler instead closes every registered activity.
     */
    private View.OnClickListener exitLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SharedPreferencesUtil.removeSetting(context, "user_id");
            SharedPreferencesUtil.removeSetting(context, "safe_test");
            SharedPreferencesUtil.removeSetting(context, "safe_pwd");
            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            finish();
        }
    };
    /**
     * The three forum entries differ only in the "type" extra, 1, 2 or 3. The forum id and project
     * name are added together, and only when the second block has loaded and the forum id is
     * non-empty.
     */
    private View.OnClickListener toBBsCLickListener1 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, CommunityBbsActivity.class);
            if (homeYXInfo != null && StringUtils.isNotEmpty(homeYXInfo.getBbs().getId())) {
                intent.putExtra("bbs_fid", homeYXInfo.getBbs().getId());
                // bbs_fname is null when the first home block hasn't loaded yet, even though the
                // forum id is present.
                intent.putExtra("bbs_fname",homeInfo != null ? homeInfo.getFloorname() : null);
            }
            intent.putExtra("type", 1);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    private View.OnClickListener toBBsCLickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, CommunityBbsActivity.class);
            if (homeYXInfo != null && StringUtils.isNotEmpty(homeYXInfo.getBbs().getId())) {
                intent.putExtra("bbs_fid", homeYXInfo.getBbs().getId());
                intent.putExtra("bbs_fname",homeInfo != null ? homeInfo.getFloorname() : null);
            }
            intent.putExtra("type", 2);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };

    private View.OnClickListener toBBsCLickListener3 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, CommunityBbsActivity.class);
            if (homeYXInfo != null && StringUtils.isNotEmpty(homeYXInfo.getBbs().getId())) {
                intent.putExtra("bbs_fid", homeYXInfo.getBbs().getId());
                intent.putExtra("bbs_fname",homeInfo != null ? homeInfo.getFloorname() : null);
            }
            intent.putExtra("type", 3);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    private View.OnClickListener topImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(HomeActivity.this, NewPropertyDetailActivity.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };

    /**
     * Pull-down reloads both home blocks but not the config or property list. The spinner stops on
     * the first-block success or on any failure. Pull-up does nothing.
     */
    PullToRefreshBase.OnRefreshListener2 onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            loadDetail(floors_id);
            loadDetail2(floors_id);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        }
    };

    private View.OnClickListener jixiaoMianJiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(HomeActivity.this, PerformanceActivity.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    private View.OnClickListener jixiaoMoneyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(HomeActivity.this, JiaoJinActivity.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    /**
     * Request code 2: a result code 2 from the order list reloads the first home block's counts.
     */
    private View.OnClickListener orderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivityForResult(new Intent(context, OrderActivity.class), 2);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    /**
     * Shared by the add-customer icon and the floating yixiang button. Request code 2 lets a
     * result code 2 reload the counts.
     */
    private View.OnClickListener addCustomerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(HomeActivity.this, AddCustomerActivity.class);
            startActivityForResult(intent, 2);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    private View.OnClickListener addJiaojinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(HomeActivity.this, AddJiaoJinCustomerActivity.class);
            startActivityForResult(intent, 2);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    /**
     * Same screen as addJiaojinClickListener, told apart by the "type" extra 2.
     */
    private View.OnClickListener addDingGouClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(HomeActivity.this, AddJiaoJinCustomerActivity.class);
            intent.putExtra("type", 2);
            startActivityForResult(intent, 2);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    //------------------exit app--------
    private static Boolean isExit   = false;
    /**
     * Both flags are static, so they are shared by every instance of this activity. isExit is true
     * during the two-second window after the first back press. hasTask becomes true once the
     * current task has run and must be replaced.
     */
    private static Boolean hasTask  = false;

    /**
     * One timer per activity. onDestroy cancels it, which also drops any pending reset.
     */
    Timer tExit = new Timer();
    /**
     * The first task of this activity; onKeyDown replaces it once it has run.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            isExit = false;
            hasTask = true;
        }
    };

    /**
     * Back once shows a toast and arms the exit. Back again within 2 seconds exits the app. For
     * example, presses at 0 s and 1.5 s exit. Presses at 0 s and 3 s show the toast twice, because
     * the task reset isExit at 2 s.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isExit == false) {
                isExit = true; // 准备退出
                CommonUtil.sendToast(this, "再按一次后退键退出应用程序");
                // A TimerTask instance can be scheduled only once; scheduling it again throws
                // IllegalStateException. hasTask becomes true when the task has run, and a fresh
                // task is then created for the next schedule.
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
                // The task runs 2000 ms later and resets isExit. Both back branches return true,
                // so back never finishes this activity the default way.
                tExit.schedule(task, 2000);
                return true;
            } else {
                isExit = false;
                AppManager.getAppManager().AppExit(this);
                return true;
            }

        }
        // Every key other than a back press goes through the normal handling.
        return super.onKeyDown(keyCode, event);

    }


    /**
     * Builds a GET URL from sign, method, optional macheId and city. HashMap iteration order is
     * unspecified, so the parameters can come out in any order. The counter inserts "&" before
     * every pair but the first, e.g. "method=a&city=b&sign=c".
     */
    public String getAbsoluteUrl(String action) {
        StringBuffer sb = new StringBuffer();
        Map<String, String> maps = new HashMap<String, String>();
        String city_code = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code");

        // An empty stored city code falls back to "0518", and that value is used both in the sign
        // input and as the city parameter.
        if (StringUtils.isEmpty(city_code)) {
            city_code = "0518";
        }
        // The sign is the MD5 of the action, the city code and a constant suffix joined in that
        // order. Changing the order or the city fallback changes every signature.
        maps.put("sign", Md5Encoder.md5(action + city_code + "SIGN_SALT_PLACEHOLDER"));
        maps.put("method", action);

        // macheId is added only when the static Protocol.macheID is non-empty. Otherwise the URL
        // has three parameters.
        String macheId = Protocol.macheID;
        if (StringUtils.isNotEmpty(macheId)) {
            maps.put("macheId", macheId);
        }

        maps.put("city", city_code);
        int i = 0;
        for (String key : maps.keySet()) {
            sb.append((i == 0 ? "" : "&"))
                    .append(key + "=" + maps.get(key));
            i++;
        }
        return "https://api.erp.example/?" + sb.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //---------jpush
    public void registerMessageReceiver() {
        // Registered at SYSTEM_HIGH_PRIORITY for the single action constant. It lives only while
        // this activity does, since onDestroy unregisters it.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Inner class, so each instance is tied to the activity that registered it.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("1>>" + intent.getAction());
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                // The message extra is always included in the text, printed as "null" when absent.
                // The extras line is added only when non-empty.
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                if (StringUtils.isNotEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
                setCostomMsg(showMsg.toString());
            }
        }
    }

    /**
     * The composed text is only printed to standard output. Nothing on screen changes.
     */
    private void setCostomMsg(String msg) {
        System.out.println(">" + msg);
    }
    //------------end---------

    @Override
    protected void onDestroy() {
        // The receiver is unregistered only if initData registered it. The share API is released
        // and the exit timer is cancelled.
        super.onDestroy();
        if (mMessageReceiver != null) {
            unregisterReceiver(mMessageReceiver);
        }
        UMShareAPI.get(this).release();
        tExit.cancel();
    }
}
