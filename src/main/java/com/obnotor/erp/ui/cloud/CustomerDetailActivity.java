/*
 * Shows one customer's record and the actions allowed on it. Each request goes out through okHttp,
 * and its success callback wraps the response in a Message whose what code picks a branch in
 * handler, so parsing and view changes run on the thread that built the activity. initData sets
 * which buttons and sections show from intent extras and the stored role, and doSuccessLoadDetail
 * adjusts them again on every response. A tab row, mirrored by a pinned copy, follows the scroll
 * position, and the caller gets result code 1 when isRefresh is set or a child screen returns 1 or
 * 3.
 */
package com.obnotor.erp.ui.cloud;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tbruyelle.rxpermissions2.Permission;
import com.obnotor.erp.AppContext;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.AddHouseFangYuanAdapter;
import com.obnotor.erp.adapter.CustomerDesAdapter;
import com.obnotor.erp.adapter.CustomerDetailCloudAdapter;
import com.obnotor.erp.adapter.CustomerDetailHouseAdapter;
import com.obnotor.erp.adapter.CustomerDetailTalkAdapter;
import com.obnotor.erp.adapter.newk.CustomerDetailXCLogAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.CustomerDetailInfo;
import com.obnotor.erp.bean.FangYuanInfo;
import com.obnotor.erp.bean.FyBean;
import com.obnotor.erp.bean.XcxLogBean;
import com.obnotor.erp.dialog.AddFangYuanDialog;
import com.obnotor.erp.dialog.QiangKeDialog;
import com.obnotor.erp.dialog.QiangKeFailedDialog;
import com.obnotor.erp.dialog.TuiKuanDialog;
import com.obnotor.erp.popu.AddRenGouPopuWindow;
import com.obnotor.erp.popu.GouTongPopuWindow;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.newactivity.ChatActivity;
import com.obnotor.erp.ui.performance.DanYuanInfo;
import com.obnotor.erp.ui.performance.FangHaoInfo;
import com.obnotor.erp.ui.performance.LouDongInfo;
import com.obnotor.erp.widget.CircleImageView;
import com.obnotor.erp.widget.MyGridView;
import com.obnotor.erp.widget.MyListView;
import com.obnotor.erp.widget.listener.OrderDeleteListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * okHttp, baseHandler, progressDialog, imageLoader, imageOptions and rxPermissions are used here
 * without being declared in this class, so they are inherited from BaseActivity. initData reads
 * views that initViews assigns, so initViews has to run first; otherwise the visibility calls in
 * initData would hit null fields.
 */
public class CustomerDetailActivity extends BaseActivity {
    private ScrollView mScrollView;
    private LinearLayout inside_line;
    private RelativeLayout outside_line;
    private LinearLayout line_gt;
    private LinearLayout line_log;
    private LinearLayout line_xh;
    private LinearLayout line_yx;
    private LinearLayout line_ydt;
    /**
     * Section containers in tab order: index 0 to 4 hold line_gt, line_yx, line_log, line_xh and
     * line_ydt. tipsOnClick and the scroll listener both turn a tab into an index into this list
     * and back, so changing the order of the add calls in initViews would make tabs jump to and
     * highlight the wrong sections.
     */
    private ArrayList<LinearLayout> mAimingPointList;
    private TextView tv_gt;
    private TextView tv_yx;
    private TextView tv_ll;
    private TextView tv_xh;
    private TextView tv_ydt;
    private View view_gt;
    private View view_yx;
    private View view_ll;
    private View view_xh;
    private View view_ydt;
    private TextView tv_gt2;
    private TextView tv_yx2;
    private TextView tv_ll2;
    private TextView tv_xh2;
    private TextView tv_ydt2;
    private View view_gt2;
    private View view_yx2;
    private View view_ll2;
    private View view_xh2;
    private View view_ydt2;
    /**
     * One listener serves both tab rows; a tab and its twin in the second row fall into the same
     * case, so both rows always highlight the same pair. After highlighting, it scrolls so the
     * section's top lands touch_dis pixels below the visible top. For example, with line_yx at 900
     * px and touch_dis 100 px the view scrolls to 800; the scroll listener then checks 800 + 100
     * >= 900 and keeps the same tab highlighted instead of the one above.
     */
    View.OnClickListener tipsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the same 50 passed to dip2px as the scroll listener; if the two offsets
            // differed, a tab tap could land just short of the threshold and the scroll listener
            // would highlight the previous section.
            int touch_dis = dip2px(CustomerDetailActivity.this, 50);
            switch (v.getId()) {
                case R.id.tv_gt:
                case R.id.tv_gt2:
                    initTopTips(tv_gt, view_gt, tv_gt2, view_gt2);
                    mScrollView.smoothScrollTo(0, mAimingPointList.get(0).getTop() - touch_dis);
                    break;
                case R.id.tv_yx:
                case R.id.tv_yx2:
                    initTopTips(tv_yx, view_yx, tv_yx2, view_yx2);
                    mScrollView.smoothScrollTo(0, mAimingPointList.get(1).getTop() - touch_dis);
                    break;
                case R.id.tv_ll:
                case R.id.tv_ll2:
                    initTopTips(tv_ll, view_ll, tv_ll2, view_ll2);
                    mScrollView.smoothScrollTo(0, mAimingPointList.get(2).getTop() - touch_dis);
                    break;
                case R.id.tv_xh:
                case R.id.tv_xh2:
                    initTopTips(tv_xh, view_xh, tv_xh2, view_xh2);
                    mScrollView.smoothScrollTo(0, mAimingPointList.get(3).getTop() - touch_dis);

                    break;
                case R.id.tv_ydt:
                case R.id.tv_ydt2:
                    initTopTips(tv_ydt, view_ydt, tv_ydt2, view_ydt2);
                    mScrollView.smoothScrollTo(0, mAimingPointList.get(4).getTop() - touch_dis);
                    break;
            }
        }
    };
    private CircleImageView head_img;
    private TextView head_phone;
    private TextView head_type;
    private TextView customer_name;
    private TextView customer_nike;
    private MyListView talk_list;
    private MyListView log_list;
    private MyListView cloud_list;
    private RelativeLayout more_goutong_layout;
    private ImageView show_more_goutong;
    private MyGridView house_gridview;
    private TextView like_hx;
    private TextView like_area;
    private TextView like_price;
    private TextView like_louceng;
    private TextView like_type;
    private TextView like_bankuai;
    private RelativeLayout add_house;
    private RelativeLayout customer_like;
    private Button add_rengou;
    private LinearLayout topbar_left_bt;
    private Context context;
    private AppContext appContext;
    private CustomerDetailTalkAdapter talkadapter;
    /**
     * Stays null until the FANGYUAN_LIST response is parsed; addHouseClickListener ignores taps
     * while it is null, so the add dialog cannot open before the building data arrives.
     */
    private List<LouDongInfo> loudongList;
    private AddHouseFangYuanAdapter adapter;
    private LinearLayout intention_layout;
    /**
     * Read from the intent; in the adviser branch of initData it shows intention_layout and hides
     * add_rengou, and topClickListener turns it into the isDelete extra for the information
     * screen.
     */
    private boolean isIntention;
    private CustomerDetailInfo detailInfo;
    private TextView no_des;
    /**
     * True while the talk list is collapsed, so the next tap on more_goutong_layout expands it;
     * moreTalkClickListener flips it on every tap.
     */
    private boolean CanMoreGouTong = true;
    /**
     * Starts at 0 and is only changed by moreTalkClickListener; setTalkList passes the current
     * value to each new adapter, so a reload keeps whatever count the toggle last chose.
     */
    private int talkCount;
    /**
     * Customer id sent to loadDetail, CustomerLikeActivity, rengouCustomer and doQiangKe. After a
     * successful grab, case 8 of handler overwrites it with the returned cid, so later reloads
     * fetch the grabbed record.
     */
    private String clientid;
    private LinearLayout head_zhiyeguwen;
    private LinearLayout top;
    private TextView zhiye_txt;
    private RelativeLayout add_goutong;
    private Button add_dinggou;
    private Button jiaojin_btn;
    private Button add_huoke;
    private LinearLayout bottom_layout;
    /**
     * Set true by a non-empty teamUid, by a non-empty role other than the two adviser values, or
     * by isFromIntentionAdd. While true, topClickListener opens nothing, and setHouseList passes
     * the flag to the house adapter.
     */
    private boolean isZongJian = false;
    private AddRenGouPopuWindow rengou_popu;
    /**
     * Taken from the "type" extra and sent as "type" in every loadDetail request; the value 1
     * hides the four add controls in initData, and the cancel path of doSuccessQiangKe resets it
     * to 0 before reloading.
     */
    private int type = 0;
    private LinearLayout bb_layout;
    private LinearLayout dk_layout;
    private LinearLayout rg_layout;
    private LinearLayout qy_layout;
    private LinearLayout jy_layout;
    private boolean isRecommend = false;
    /**
     * Set by case 7, by result code 2 and by the cancel path after a grab; backClickListener and
     * onKeyDown read it to decide whether the caller gets result code 1.
     */
    private boolean isRefresh = false;
    private View bb_view2;
    private View dk_view1;
    private View dk_view2;
    private View jy_view1;
    private View qy_view1;
    private View qy_view2;
    private View rg_view1;
    private View rg_view2;
    private GouTongPopuWindow gouTongPopuWindow;
    private View no_talk;
    private String orderid;
    private boolean isOrder;
    private LinearLayout qianyue_layout;
    private LinearLayout dinggou_layout;
    private LinearLayout jiaojin_layout;
    private LinearLayout guidang_layout;
    private HorizontalScrollView horizontal_ScrollView;
    private View no_log;
    private View no_fangyuan;
    private View no_cloud;
    private ImageView jy_img;
    private TextView jy_txt;
    private ImageView qy_img;
    private TextView qy_txt;
    private ImageView rg_img;
    private TextView rg_txt;
    private ImageView dk_img;
    private TextView dk_txt;
    private ImageView bb_img;
    private TextView bb_txt;
    private TextView qy_year;
    private TextView qy_month;
    private TextView rg_year;
    private TextView rg_month;
    private TextView dk_year;
    private TextView dk_month;
    private TextView bb_year;
    private TextView bb_month;
    private TextView jy_year;
    private TextView jy_month;
    private TextView jj_time;
    private TextView jj_price;
    private TextView dg_time;
    private TextView dg_price;
    private TextView dg_content;
    private TextView qy_time;
    private TextView qy_price;
    private TextView qy_content;
    private TextView gd_time;
    private TextView gd_price;
    private TextView gd_content;
    private TextView dinggou_daishen;
    private TextView jj_content;
    private TextView qy_mph;
    private TextView dg_mph;
    private boolean isFromIntention;
    private boolean isKeHuChi;
    private boolean isList;
    /**
     * Comes from the "fuid" extra and is replaced by the grabbed cid in case 8; topClickListener
     * sends it as "clientid" whenever isOrder is false.
     */
    private String fuid;
    private GridView des_grid;
    private String teamUid;
    private CustomerDetailXCLogAdapter xcLogAdapter;
    private String hx_id;
    private String fy_id;
    private FangYuanInfo fy_info;
    private List<FyBean> list_fy;
    private boolean isXx = false;
    private boolean isFromIntentionAdd;

    /**
     * Resets all five tabs in both rows to black text with a transparent indicator, then
     * highlights only the pair passed in. Resetting first is what lets each call clear the
     * previous selection without tracking it, and passing a tab together with its twin keeps the
     * in-content row and the pinned row identical.
     */
    private void initTopTips(TextView textView_gone, View view_gone, TextView textView_gone_2, View view_gone_2) {
        tv_gt.setTextColor(getResources().getColor(R.color.black));
        tv_yx.setTextColor(getResources().getColor(R.color.black));
        tv_ll.setTextColor(getResources().getColor(R.color.black));
        tv_xh.setTextColor(getResources().getColor(R.color.black));
        tv_ydt.setTextColor(getResources().getColor(R.color.black));

        view_gt.setBackgroundColor(getResources().getColor(R.color.transparent));
        view_yx.setBackgroundColor(getResources().getColor(R.color.transparent));
        view_ll.setBackgroundColor(getResources().getColor(R.color.transparent));
        view_xh.setBackgroundColor(getResources().getColor(R.color.transparent));
        view_ydt.setBackgroundColor(getResources().getColor(R.color.transparent));

        tv_gt2.setTextColor(getResources().getColor(R.color.black));
        tv_yx2.setTextColor(getResources().getColor(R.color.black));
        tv_ll2.setTextColor(getResources().getColor(R.color.black));
        tv_xh2.setTextColor(getResources().getColor(R.color.black));
        tv_ydt2.setTextColor(getResources().getColor(R.color.black));

        view_gt2.setBackgroundColor(getResources().getColor(R.color.transparent));
        view_yx2.setBackgroundColor(getResources().getColor(R.color.transparent));
        view_ll2.setBackgroundColor(getResources().getColor(R.color.transparent));
        view_xh2.setBackgroundColor(getResources().getColor(R.color.transparent));
        view_ydt2.setBackgroundColor(getResources().getColor(R.color.transparent));

        textView_gone.setTextColor(getResources().getColor(R.color.blue));
        view_gone.setBackground(getResources().getDrawable(R.drawable.border_blue_corners_2dp));//设置选中背景
        textView_gone_2.setTextColor(getResources().getColor(R.color.blue));
        view_gone_2.setBackground(getResources().getDrawable(R.drawable.border_blue_corners_2dp));//设置选中背景
    }

    /**
     * View.setOnScrollChangeListener exists only from API level 23; the annotation silences lint's
     * API-level check for the call in this method.
     */
    @SuppressLint("NewApi")
    @Override
    protected void initViews() {
        // 拨打电话
        findViewById(R.id.tv_call).setOnClickListener(callClickListener);
        // 跳转沟通
        findViewById(R.id.tv_chat).setOnClickListener(chatClickListener);

        mAimingPointList = new ArrayList<>();
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        inside_line = (LinearLayout) findViewById(R.id.inside_line);
        outside_line = (RelativeLayout) findViewById(R.id.outside_line);
        mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int scrollDis = mScrollView.getScrollY();

                int inside_top = inside_line.getTop();
                // inside_line is the tab row inside the scrolled content and outside_line its
                // pinned copy; the switch happens exactly when the scroll offset reaches
                // inside_line's top. With inside_line at 400 px, an offset of 399 keeps the copy
                // gone and 400 shows it.
                if (scrollDis >= inside_top) {
                    // 说明 inside布局已经滚出了屏幕的
                    // 让 outside 布局显示出来
                    outside_line.setVisibility(View.VISIBLE);
                } else {
                    // 说明 inside布局位于屏幕范围内 让 outside 布局消失
                    outside_line.setVisibility(View.GONE);
                }

                // Checked before the loop because the last section may be too short for its top
                // ever to reach the touch line; once the viewport's bottom reaches line_ydt's
                // bottom the last tab is forced. With a 1600 px viewport and line_ydt ending at
                // 5000 px, any offset of 3400 or more selects it and skips the loop.
                int h = mScrollView.getHeight();
                if (scrollDis + h >= line_ydt.getBottom()) {
                    initTopTips(tv_ydt, view_ydt, tv_ydt2, view_ydt2);
                    return;
                }

                // Walks the sections from last to first and stops at the first whose top is at or
                // above scrollY plus touch_dis, which is the lowest section that has reached the
                // touch line. With tops 0, 600, 1200, 1800, 2400, an offset of 1150 and touch_dis
                // 100 give 1250, so index 2 wins. If even line_gt's top is below that line,
                // nothing matches and the current highlight stays.
                for (int i = 0; i < mAimingPointList.size(); i++) {
                    int inside_bottom = mAimingPointList.get(mAimingPointList.size() - i - 1).getTop();
                    int touch_dis = dip2px(CustomerDetailActivity.this, 50);
                    if (scrollDis + touch_dis >= inside_bottom) {
                        // Turns the list index back into a tab pair; index 2 is line_log but
                        // selects the tv_ll pair, matching the case tipsOnClick uses for that
                        // pair.
                        switch (mAimingPointList.size() - i - 1) {
                            case 0:
                                initTopTips(tv_gt, view_gt, tv_gt2, view_gt2);
                                break;
                            case 1:
                                initTopTips(tv_yx, view_yx, tv_yx2, view_yx2);
                                break;
                            case 2:
                                initTopTips(tv_ll, view_ll, tv_ll2, view_ll2);
                                break;
                            case 3:
                                initTopTips(tv_xh, view_xh, tv_xh2, view_xh2);
                                break;
                            case 4:
                                initTopTips(tv_ydt, view_ydt, tv_ydt2, view_ydt2);
                                break;
                        }
                        //跳出循环
                        break;
                    }
                }
            }
        });

        line_gt = (LinearLayout) findViewById(R.id.line_gt);
        line_yx = (LinearLayout) findViewById(R.id.line_yx);
        line_xh = (LinearLayout) findViewById(R.id.line_xh);
        line_log = (LinearLayout) findViewById(R.id.line_log);
        line_ydt = (LinearLayout) findViewById(R.id.line_ydt);
        // The order of these five adds defines the indices used by tipsOnClick and the scroll
        // listener.
        mAimingPointList.add(line_gt);
        mAimingPointList.add(line_yx);
        mAimingPointList.add(line_log);
        mAimingPointList.add(line_xh);
        mAimingPointList.add(line_ydt);
        tv_gt = (TextView) findViewById(R.id.tv_gt);
        view_gt = findViewById(R.id.view_gt);

        tv_gt.setOnClickListener(tipsOnClick);
        tv_yx = (TextView) findViewById(R.id.tv_yx);
        view_yx = findViewById(R.id.view_yx);
        tv_yx.setOnClickListener(tipsOnClick);
        tv_ll = (TextView) findViewById(R.id.tv_ll);
        view_ll = findViewById(R.id.view_ll);
        tv_ll.setOnClickListener(tipsOnClick);
        tv_xh = (TextView) findViewById(R.id.tv_xh);
        view_xh = findViewById(R.id.view_xh);
        tv_xh.setOnClickListener(tipsOnClick);
        tv_ydt = (TextView) findViewById(R.id.tv_ydt);
        view_ydt = findViewById(R.id.view_ydt);
        tv_ydt.setOnClickListener(tipsOnClick);
        tv_gt2 = (TextView) findViewById(R.id.tv_gt2);
        view_gt2 = findViewById(R.id.view_gt2);
        tv_gt2.setOnClickListener(tipsOnClick);
        tv_yx2 = (TextView) findViewById(R.id.tv_yx2);
        view_yx2 = findViewById(R.id.view_yx2);
        tv_yx2.setOnClickListener(tipsOnClick);
        tv_ll2 = (TextView) findViewById(R.id.tv_ll2);
        view_ll2 = findViewById(R.id.view_ll2);
        tv_ll2.setOnClickListener(tipsOnClick);
        tv_xh2 = (TextView) findViewById(R.id.tv_xh2);
        view_xh2 = findViewById(R.id.view_xh2);
        tv_xh2.setOnClickListener(tipsOnClick);
        tv_ydt2 = (TextView) findViewById(R.id.tv_ydt2);
        view_ydt2 = findViewById(R.id.view_ydt2);
        tv_ydt2.setOnClickListener(tipsOnClick);

        // Five timeline stages in order bb, dk, rg, qy, jy, each with an image, a label and year
        // and month texts. view1 and view2 are the connectors before and after a stage, so bb has
        // only a trailing one and jy only a leading one; doSuccessLoadDetail colors each connector
        // from the status of the stage it leads into.
        bb_img = (ImageView) findViewById(R.id.bb_img);
        bb_view2 = findViewById(R.id.bb_view2);
        bb_txt = (TextView) findViewById(R.id.bb_txt);
        bb_year = (TextView) findViewById(R.id.bb_year);
        bb_month = (TextView) findViewById(R.id.bb_month);
        bb_layout = (LinearLayout) findViewById(R.id.bb_layout);
        dk_layout = (LinearLayout) findViewById(R.id.dk_layout);
        rg_layout = (LinearLayout) findViewById(R.id.rg_layout);
        qy_layout = (LinearLayout) findViewById(R.id.qy_layout);
        jy_layout = (LinearLayout) findViewById(R.id.jy_layout);
        jy_view1 = findViewById(R.id.jy_view1);

        jy_img = (ImageView) findViewById(R.id.jy_img);
        jy_txt = (TextView) findViewById(R.id.jy_txt);
        jy_year = (TextView) findViewById(R.id.jy_year);
        jy_month = (TextView) findViewById(R.id.jy_month);
        qy_view1 = findViewById(R.id.qy_view1);
        qy_view2 = findViewById(R.id.qy_view2);
        qy_img = (ImageView) findViewById(R.id.qy_img);
        qy_txt = (TextView) findViewById(R.id.qy_txt);
        qy_year = (TextView) findViewById(R.id.qy_year);
        qy_month = (TextView) findViewById(R.id.qy_month);
        rg_view1 = findViewById(R.id.rg_view1);
        rg_view2 = findViewById(R.id.rg_view2);
        rg_img = (ImageView) findViewById(R.id.rg_img);
        rg_txt = (TextView) findViewById(R.id.rg_txt);
        rg_year = (TextView) findViewById(R.id.rg_year);
        rg_month = (TextView) findViewById(R.id.rg_month);
        dk_view1 = findViewById(R.id.dk_view1);
        dk_view2 = findViewById(R.id.dk_view2);
        dk_img = (ImageView) findViewById(R.id.dk_img);
        dk_txt = (TextView) findViewById(R.id.dk_txt);
        dk_year = (TextView) findViewById(R.id.dk_year);
        dk_month = (TextView) findViewById(R.id.dk_month);

        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        head_img = (CircleImageView) findViewById(R.id.head_img);
        head_phone = (TextView) findViewById(R.id.head_phone);
        head_type = (TextView) findViewById(R.id.head_type);
        customer_name = (TextView) findViewById(R.id.customer_name);
        customer_nike = (TextView) findViewById(R.id.customer_nike);
        talk_list = (MyListView) findViewById(R.id.talk_list);
        log_list = (MyListView) findViewById(R.id.log_list);
        more_goutong_layout = (RelativeLayout) findViewById(R.id.more_goutong_layout);
        show_more_goutong = (ImageView) findViewById(R.id.show_more_goutong);
        house_gridview = (MyGridView) findViewById(R.id.house_gridview);
        like_hx = (TextView) findViewById(R.id.like_hx);
        like_area = (TextView) findViewById(R.id.like_area);
        like_price = (TextView) findViewById(R.id.like_price);
        like_louceng = (TextView) findViewById(R.id.like_louceng);
        like_type = (TextView) findViewById(R.id.like_type);
        like_bankuai = (TextView) findViewById(R.id.like_bankuai);
        cloud_list = (MyListView) findViewById(R.id.cloud_list);
        add_house = (RelativeLayout) findViewById(R.id.add_house);
        customer_like = (RelativeLayout) findViewById(R.id.customer_like);
        add_rengou = (Button) findViewById(R.id.add_rengou);
        no_talk = findViewById(R.id.no_talk);
        no_log = findViewById(R.id.no_log);
        no_fangyuan = findViewById(R.id.no_fangyuan);
        no_cloud = findViewById(R.id.no_cloud);

        head_zhiyeguwen = (LinearLayout) findViewById(R.id.head_zhiyeguwen);
        top = (LinearLayout) findViewById(R.id.top);
        zhiye_txt = (TextView) findViewById(R.id.zhiye_txt);
        add_goutong = (RelativeLayout) findViewById(R.id.add_goutong);
        intention_layout = (LinearLayout) findViewById(R.id.intention_layout);
        add_dinggou = (Button) findViewById(R.id.add_dinggou);
        jiaojin_btn = (Button) findViewById(R.id.jiaojin_btn);
        add_huoke = (Button) findViewById(R.id.add_huoke);
        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);

        // These four order sections are made visible only by initData when isOrder is set;
        // doSuccessLoadDetail can only hide them.
        jiaojin_layout = (LinearLayout) findViewById(R.id.jiaojin_layout);
        dinggou_layout = (LinearLayout) findViewById(R.id.dinggou_layout);
        dinggou_daishen = (TextView) findViewById(R.id.dinggou_daishen);
        qianyue_layout = (LinearLayout) findViewById(R.id.qianyue_layout);
        jj_time = (TextView) findViewById(R.id.jj_time);
        jj_price = (TextView) findViewById(R.id.jj_price);
        jj_content = (TextView) findViewById(R.id.jj_content);
        dg_time = (TextView) findViewById(R.id.dg_time);
        dg_price = (TextView) findViewById(R.id.dg_price);
        dg_content = (TextView) findViewById(R.id.dg_content);
        dg_mph = (TextView) findViewById(R.id.dg_mph);
        qy_time = (TextView) findViewById(R.id.qy_time);
        qy_price = (TextView) findViewById(R.id.qy_price);
        qy_content = (TextView) findViewById(R.id.qy_content);
        qy_mph = (TextView) findViewById(R.id.qy_mph);

        guidang_layout = (LinearLayout) findViewById(R.id.guidang_layout);
        gd_time = (TextView) findViewById(R.id.gd_time);
        gd_price = (TextView) findViewById(R.id.gd_price);
        gd_content = (TextView) findViewById(R.id.gd_content);

        des_grid = (GridView) findViewById(R.id.des_grid);
        no_des = (TextView) findViewById(R.id.no_des);
        horizontal_ScrollView = (HorizontalScrollView) findViewById(R.id.horizontal_ScrollView);


    }

    @Override
    protected void initData() {
        // The application context is used for adapters, toasts and intents; Intent(Context, Class)
        // only uses it to name the target component, while startActivityLeft is called on the
        // activity itself.
        context = getApplicationContext();
        appContext = AppContext.getInstance();
        teamUid = getIntent().getStringExtra("teamUid");
        isRecommend = getIntent().getBooleanExtra("isRecommend", false);
        clientid = getIntent().getStringExtra("clientid");
        isIntention = getIntent().getBooleanExtra("isIntention", false);
        isKeHuChi = getIntent().getBooleanExtra("isKeHuChi", false);
        isList = getIntent().getBooleanExtra("isList", false);
        isFromIntention = getIntent().getBooleanExtra("isFromIntention", false);
        fuid = getIntent().getStringExtra("fuid");
        orderid = getIntent().getStringExtra("orderid");
        isOrder = getIntent().getBooleanExtra("isOrder", false);
        boolean isDingDan = getIntent().getBooleanExtra("isDingDan", false);
        isXx = getIntent().getBooleanExtra("isXx", false);
        isFromIntentionAdd = getIntent().getBooleanExtra("isFromIntentionAdd", false);


        // isDingDan is kept only as a local, so its effect is this one hide; later blocks in this
        // method may still change bottom_layout, but none of them shows it again.
        if (isDingDan) {
            bottom_layout.setVisibility(View.GONE);
        }
        if (isFromIntention) {
            add_rengou.setVisibility(View.GONE);
        }
        // A non-empty teamUid takes precedence over the stored role: the role is not read at all,
        // the add controls are hidden and isZongJian is set, which also stops topClickListener
        // from opening the edit screen.
        if (StringUtils.isNotEmpty(teamUid)) {
            add_rengou.setVisibility(View.GONE);
            add_goutong.setVisibility(View.GONE);
            add_house.setVisibility(View.GONE);
            customer_like.setVisibility(View.GONE);
            add_rengou.setVisibility(View.GONE);
            isZongJian = true;
            bottom_layout.setVisibility(View.GONE);
        } else {
            // When the stored role is empty or missing neither branch runs, and the controls keep
            // their layout defaults. Any non-empty role other than the two compared values goes to
            // the first branch.
            String role = SharedPreferencesUtil.getSetting(context, "role");
            if (StringUtils.isNotEmpty(role)) {
                if (!role.equals("GuWen") && !role.equals("XingXiao")) {
                    isZongJian = true;
                    add_goutong.setVisibility(View.GONE);
                    add_house.setVisibility(View.GONE);
                    customer_like.setVisibility(View.GONE);
                    add_rengou.setVisibility(View.GONE);
                    head_zhiyeguwen.setVisibility(View.VISIBLE);
                    top.setClickable(false);
                    bottom_layout.setVisibility(View.GONE);
                } else {
                    // Inside the adviser branch later checks override earlier ones: even when
                    // isRecommend is false and add_rengou was just shown, isIntention or isKeHuChi
                    // hide it again.
                    if (isRecommend) {
                        add_rengou.setVisibility(View.GONE);
                    } else {
                        add_rengou.setVisibility(View.VISIBLE);
                    }
                    add_house.setVisibility(View.VISIBLE);
                    customer_like.setVisibility(View.VISIBLE);
                    head_zhiyeguwen.setVisibility(View.GONE);
                    if (isIntention) {
                        intention_layout.setVisibility(View.VISIBLE);
                        add_rengou.setVisibility(View.GONE);
                    }
                    if (isKeHuChi) {
                        add_rengou.setVisibility(View.GONE);
                        add_huoke.setVisibility(View.VISIBLE);
                        head_zhiyeguwen.setVisibility(View.VISIBLE);
                    }
                    if(isXx){
                        bottom_layout.setVisibility(View.GONE);
                    }
                }
            }
            // Evaluated whenever teamUid is empty, whatever the role; this is the only place the
            // four order sections become visible.
            if (isOrder) {
                bottom_layout.setVisibility(View.GONE);
                jiaojin_layout.setVisibility(View.VISIBLE);
                dinggou_layout.setVisibility(View.VISIBLE);
                qianyue_layout.setVisibility(View.VISIBLE);
                guidang_layout.setVisibility(View.VISIBLE);
            }
        }
        // Runs after the role checks, so type 1 hides the four add controls in every branch.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            add_goutong.setVisibility(View.GONE);
            add_house.setVisibility(View.GONE);
            customer_like.setVisibility(View.GONE);
            add_rengou.setVisibility(View.GONE);
        }
        if (appContext.getFangYuanInfo() != null)
            fy_info = appContext.getFangYuanInfo();
        if (appContext.getFyBean() != null)
            list_fy = appContext.getFyBean();

        // Placed last so it overrides every earlier visibility decision; doSuccessLoadDetail also
        // skips its is_click toggle when this flag is set, which keeps add_goutong visible after
        // the response arrives.
        if (isFromIntentionAdd) {
            add_rengou.setVisibility(View.GONE);
            add_goutong.setVisibility(View.VISIBLE);
            add_house.setVisibility(View.GONE);
            customer_like.setVisibility(View.GONE);
            add_rengou.setVisibility(View.GONE);
            isZongJian = true;
            bottom_layout.setVisibility(View.GONE);
            intention_layout.setVisibility(View.VISIBLE);
        }
        // Both requests are in flight together and their responses may reach handler in either
        // order. loadDetail shows the progress dialog, and handler dismisses it on any message, so
        // if the house list (what 1) arrives first the dialog closes before the detail is
        // displayed.
        loadDetail(clientid);
        //联网获取房源列表数据
        loadFangYuanList();
    }

    /**
     * Sends the user id, taken from the "user_id" setting, as a JSON string under the "data"
     * parameter, the same envelope every request here uses. No progress dialog is shown for this
     * request.
     */
    private void loadFangYuanList() {
        Map<String, String> params = new HashMap<String, String>();
        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        obj.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        params.put("data", obj.toString());
        // Failures go to baseHandler with what -1 and the message and code in the bundle; handler
        // never sees them, so loudongList stays null after a failed load.
        okHttp.doPost(Protocol.FANGYUAN_LIST, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message msg = new Message();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String errCode, String message) {
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                bundle.putString("code", errCode);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取房源列表数据的json解析
     */
    private void doSuccessLoadFangYuan(String data) {
        // Builds loudongList from a three-level structure: the keys of floorsUnit become
        // LouDongInfo keys, the keys inside each of those become DanYuanInfo keys, and each inner
        // array element becomes one FangHaoInfo. For example
        // {"1":{"2":[{"name":"101","houseid":7}]}} gives one LouDongInfo "1" holding one
        // DanYuanInfo "2" holding one FangHaoInfo with name "101" and houseid "7".
        try {
            JSONObject objectJson = new JSONObject(data);
            // getString throws JSONException when floorsUnit is absent or null, which jumps to the
            // catch and leaves loudongList as it was before this call.
            String floorsUnit = objectJson.getString("floorsUnit");
            if (StringUtils.isNotEmpty(floorsUnit)) {
                // The list is replaced before any nested parsing, so an exception partway through
                // leaves loudongList holding only the buildings parsed so far.
                loudongList = new ArrayList<LouDongInfo>();
                JSONObject o = new JSONObject(floorsUnit);
                Iterator iterator = o.keys();
                while (iterator.hasNext()) {
                    List<DanYuanInfo> infoList = new ArrayList<>();
                    String key = iterator.next().toString();
                    LouDongInfo info = new LouDongInfo();
                    info.setKey(key);
                    // getString returns the value's text whether the server stored it as a string
                    // or as a nested object, which is why the value is parsed again; an empty
                    // value leaves the building with no units.
                    String value = o.getString(key);
                    if (StringUtils.isNotEmpty(value)) {
                        JSONObject oValue = new JSONObject(value);
                        Iterator iteratorValue = oValue.keys();
                        while (iteratorValue.hasNext()) {
                            List<FangHaoInfo> fList = new ArrayList<>();
                            String keyValue = iteratorValue.next().toString();
                            DanYuanInfo danYuanInfo = new DanYuanInfo();
                            danYuanInfo.setKey(keyValue);
                            // getJSONArray throws if a unit's value is not an array, ending the
                            // whole parse in the catch below.
                            JSONArray oValueValue = oValue.getJSONArray(keyValue);
                            for (int i = 0; i < oValueValue.length(); i++) {
                                JSONObject obj = oValueValue.getJSONObject(i);
                                FangHaoInfo fangHaoInfo = new FangHaoInfo();
                                Iterator iteratorValueValue = obj.keys();
                                while (iteratorValueValue.hasNext()) {
                                    String s = iteratorValueValue.next().toString();
                                    // Only the "name" and "houseid" keys are copied; appending ""
                                    // turns any JSON value into text, so the number 7 becomes "7".
                                    // Other keys are ignored, and an element lacking one of the
                                    // two keys leaves that field unset.
                                    if (s.equals("name")) {
                                        fangHaoInfo.setName(obj.get(s) + "");
                                    }
                                    if (s.equals("houseid")) {
                                        fangHaoInfo.setHouseid(obj.get(s) + "");
                                    }
                                }
                                fList.add(fangHaoInfo);
                            }
                            danYuanInfo.setContent(fList);
                            infoList.add(danYuanInfo);
                        }
                    }
                    info.setContent(infoList);
                    loudongList.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("e>" + e.toString());
        }

    }

    /**
     * 联网获取客户详情
     */
    private void loadDetail(String clientid) {
        // showflag comes from the intent with default 1 and is sent on every reload. orderid is
        // added only for order views, and isXx switches the endpoint to XX_CUSTOMER_DETAIL.
        int showflag = getIntent().getIntExtra("showflag", 1);
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        obj.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        obj.put("clientid", clientid);
        obj.put("showflag", showflag);
        obj.put("type", type);
        if (isOrder) {
            obj.put("orderid", orderid);
        }
        String url = Protocol.CUSTOMER_DETAIL;
        if (isXx)
            url = Protocol.XX_CUSTOMER_DETAIL;
        params.put("data", obj.toString());
        // Success hands the raw body to handler as what 2; failures go to baseHandler with what
        // -1.
        okHttp.doPost(url, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Log.e("ttt", data);
                Message msg = new Message();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String errCode, String message) {
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                bundle.putString("code", errCode);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 客户详情解析
     */
    private void doSuccessLoadDetail(String data) {
        // Replaces detailInfo, which every click listener reads, so listeners always act on the
        // latest response. The block below runs only when isFromIntentionAdd is false, because
        // initData already fixed those controls for that case.
        detailInfo = JSON.parseObject(data, CustomerDetailInfo.class);
        if (!isFromIntentionAdd) {
            // The test is on the last character, so "1" and "11" both show the three add controls.
            // topClickListener only rejects values ending in "0", so a value such as "2" hides the
            // controls here but still allows the edit screen.
            if (detailInfo.getIs_click().endsWith("1")) {
                add_goutong.setVisibility(View.VISIBLE);
                add_house.setVisibility(View.VISIBLE);
                customer_like.setVisibility(View.VISIBLE);
            } else {
                add_goutong.setVisibility(View.GONE);
                add_house.setVisibility(View.GONE);
                customer_like.setVisibility(View.GONE);
            }
        }

        // Header fields are written only when non-empty, so a reload that returns an empty value
        // keeps the previous text or the layout default. head_type is the exception: it is hidden
        // when empty.
        if (StringUtils.isNotEmpty(detailInfo.getInfo().getAvatar())) {
            imageLoader.displayImage(detailInfo.getInfo().getAvatar(), head_img, imageOptions);
        }
        if (StringUtils.isNotEmpty(detailInfo.getInfo().getMobile())) {
            head_phone.setText(detailInfo.getInfo().getMobile());
        }
        if (StringUtils.isNotEmpty(detailInfo.getInfo().getType())) {
            head_type.setVisibility(View.VISIBLE);
            head_type.setText(detailInfo.getInfo().getType());
        } else {
            head_type.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(detailInfo.getInfo().getAmdinname())) {
            zhiye_txt.setText(detailInfo.getInfo().getAmdinname());
        } else {
            zhiye_txt.setText("--");
        }
        if (StringUtils.isNotEmpty(detailInfo.getInfo().getCname())) {
            customer_name.setText(detailInfo.getInfo().getCname());
        }
        if (StringUtils.isNotEmpty(detailInfo.getInfo().getRealClientName())) {
            customer_nike.setText(detailInfo.getInfo().getRealClientName());
        }
        // Only null counts as missing; an empty list still gets an adapter and keeps its
        // placeholder hidden.
        if (detailInfo.getComentList() != null) {
            no_talk.setVisibility(View.GONE);
            setTalkList(detailInfo.getComentList());
        } else {
            no_talk.setVisibility(View.VISIBLE);
            talk_list.setVisibility(View.GONE);
        }
        if (detailInfo.getXcxLogs() != null) {
            log_list.setVisibility(View.VISIBLE);
            no_log.setVisibility(View.GONE);
            setXCXList(detailInfo.getXcxLogs());
        } else {
            no_log.setVisibility(View.VISIBLE);
            log_list.setVisibility(View.GONE);
        }
        if (detailInfo.getHouselist() != null) {
            no_fangyuan.setVisibility(View.GONE);
            house_gridview.setVisibility(View.VISIBLE);
            setHouseList(detailInfo.getHouselist());
        } else {
            no_fangyuan.setVisibility(View.VISIBLE);
            house_gridview.setVisibility(View.GONE);
        }
        // Preference fields follow the same non-empty rule, and when customerlike is null none of
        // the six texts is touched.
        if (detailInfo.getCustomerlike() != null) {
            if (StringUtils.isNotEmpty(detailInfo.getCustomerlike().getHx())) {
                like_hx.setText(detailInfo.getCustomerlike().getHx());
            }
            if (StringUtils.isNotEmpty(detailInfo.getCustomerlike().getArea())) {
                like_area.setText(detailInfo.getCustomerlike().getArea());
            }
            if (StringUtils.isNotEmpty(detailInfo.getCustomerlike().getAllprice())) {
                like_price.setText(detailInfo.getCustomerlike().getAllprice());
            }
            if (StringUtils.isNotEmpty(detailInfo.getCustomerlike().getLouceng())) {
                like_louceng.setText(detailInfo.getCustomerlike().getLouceng());
            }
            if (StringUtils.isNotEmpty(detailInfo.getCustomerlike().getHousetype())) {
                like_type.setText(detailInfo.getCustomerlike().getHousetype());
            }
            if (StringUtils.isNotEmpty(detailInfo.getCustomerlike().getBlockname())) {
                like_bankuai.setText(detailInfo.getCustomerlike().getBlockname());
            }
        }
        if (detailInfo.getCloudItem() != null) {
            no_cloud.setVisibility(View.GONE);
            cloud_list.setVisibility(View.VISIBLE);
            setCloudList(detailInfo.getCloudItem());
        } else {
            no_cloud.setVisibility(View.VISIBLE);
            cloud_list.setVisibility(View.GONE);
        }
        // A missing entry hides its section, and nothing here shows it again, so a section hidden
        // on one reload stays hidden on later ones even if the entry reappears.
        if (detailInfo.getOrder() != null) {
            if (detailInfo.getOrder().getJj() != null) {
                jj_time.setText(detailInfo.getOrder().getJj().getAdd_time());
                jj_price.setText(detailInfo.getOrder().getJj().getPrice());
                jj_content.setText("备注：" + detailInfo.getOrder().getJj().getContent());
            } else {
                jiaojin_layout.setVisibility(View.GONE);
            }
            if (detailInfo.getOrder().getDg() != null) {
                dg_time.setText(detailInfo.getOrder().getDg().getAdd_time());
                dg_price.setText(detailInfo.getOrder().getDg().getPrice());
                dg_content.setText("备注：" + detailInfo.getOrder().getDg().getContent());
                dg_mph.setText(detailInfo.getOrder().getDg().getMph());
                // The pending tag is shown while the order is "待审" and hidden again on a later
                // reload whose order is no longer "待审".
                if ("待审".equals(detailInfo.getOrder().getDg().getStatus())) {
                    dinggou_daishen.setVisibility(View.VISIBLE);
                } else {
                    dinggou_daishen.setVisibility(View.GONE);
                }
            } else {
                dinggou_layout.setVisibility(View.GONE);
            }
            if (detailInfo.getOrder().getQy() != null) {
                qy_time.setText(detailInfo.getOrder().getQy().getAdd_time());
                qy_price.setText("首付" + detailInfo.getOrder().getQy().getPrice());
                qy_content.setText("备注：" + detailInfo.getOrder().getQy().getContent());
                qy_mph.setText("贷款" + detailInfo.getOrder().getQy().getLoan());
            } else {
                qianyue_layout.setVisibility(View.GONE);
            }
            if (detailInfo.getOrder().getGd() != null) {
                gd_time.setText(detailInfo.getOrder().getGd().getAdd_time());
                gd_price.setText("全款" + detailInfo.getOrder().getGd().getPrice());
                gd_content.setText("备注：" + detailInfo.getOrder().getGd().getContent());
            } else {
                guidang_layout.setVisibility(View.GONE);
            }
        } else {
            jiaojin_layout.setVisibility(View.GONE);
            dinggou_layout.setVisibility(View.GONE);
            qianyue_layout.setVisibility(View.GONE);
            guidang_layout.setVisibility(View.GONE);
        }
        // image_edit_des is wired only once a detail has loaded, so tapping it earlier does
        // nothing; it shares topClickListener with the header row.
        findViewById(R.id.image_edit_des).setOnClickListener(topClickListener);

        // Each stage is grey with hidden dates when its status is 0 and blue with year and time
        // filled in for any other status; a null stage is left exactly as it was, whether from the
        // layout or an earlier response.
        if (detailInfo.getIntention() != null) {
            if (detailInfo.getIntention().getStatus() == 0) {
                bb_img.setBackgroundResource(R.drawable.time_line_normal);
                bb_txt.setTextColor(getResources().getColor(R.color.gray_txt));
                bb_year.setVisibility(View.GONE);
                bb_month.setVisibility(View.GONE);
            } else {
                bb_img.setBackgroundResource(R.drawable.time_line_do);
                bb_txt.setTextColor(getResources().getColor(R.color.blue));
                bb_year.setText(detailInfo.getIntention().getYear());
                bb_month.setText(detailInfo.getIntention().getTimes());
                bb_year.setVisibility(View.VISIBLE);
                bb_month.setVisibility(View.VISIBLE);
            }

        }
        // This stage also colors bb_view2 and dk_view1, the connector leading into it. With the
        // first stage done and this one at 0, the first marker is blue but the line after it stays
        // grey.
        if (detailInfo.getGold() != null) {
            if (detailInfo.getGold().getStatus() == 0) {
                dk_img.setBackgroundResource(R.drawable.time_line_normal);
                bb_view2.setBackgroundColor(Color.parseColor("#D9D9D9"));
                dk_view1.setBackgroundColor(Color.parseColor("#D9D9D9"));
                dk_txt.setTextColor(getResources().getColor(R.color.gray_txt));
                dk_year.setVisibility(View.GONE);
                dk_month.setVisibility(View.GONE);

            } else {
                dk_img.setBackgroundResource(R.drawable.time_line_do);
                bb_view2.setBackgroundColor(getResources().getColor(R.color.blue));
                dk_view1.setBackgroundColor(getResources().getColor(R.color.blue));
                dk_txt.setTextColor(getResources().getColor(R.color.blue));
                dk_year.setText(detailInfo.getGold().getYear());
                dk_month.setText(detailInfo.getGold().getTimes());
                dk_year.setVisibility(View.VISIBLE);
                dk_month.setVisibility(View.VISIBLE);
            }
        }
        if (detailInfo.getHouse() != null) {
            if (detailInfo.getHouse().getStatus() == 0) {
                rg_img.setBackgroundResource(R.drawable.time_line_normal);
                dk_view2.setBackgroundColor(Color.parseColor("#D9D9D9"));
                rg_view1.setBackgroundColor(Color.parseColor("#D9D9D9"));
                rg_txt.setTextColor(getResources().getColor(R.color.gray_txt));
                rg_year.setVisibility(View.GONE);
                rg_month.setVisibility(View.GONE);

            } else {
                rg_img.setBackgroundResource(R.drawable.time_line_do);
                dk_view2.setBackgroundColor(getResources().getColor(R.color.blue));
                rg_view1.setBackgroundColor(getResources().getColor(R.color.blue));
                rg_txt.setTextColor(getResources().getColor(R.color.blue));
                rg_year.setText(detailInfo.getHouse().getYear());
                rg_month.setText(detailInfo.getHouse().getTimes());
                rg_year.setVisibility(View.VISIBLE);
                rg_month.setVisibility(View.VISIBLE);

            }
        }
        if (detailInfo.getSign() != null) {
            if (detailInfo.getSign().getStatus() == 0) {
                qy_img.setBackgroundResource(R.drawable.time_line_normal);
                rg_view2.setBackgroundColor(Color.parseColor("#D9D9D9"));
                qy_view1.setBackgroundColor(Color.parseColor("#D9D9D9"));
                qy_txt.setTextColor(getResources().getColor(R.color.gray_txt));
                qy_year.setVisibility(View.GONE);
                qy_month.setVisibility(View.GONE);

            } else {
                qy_img.setBackgroundResource(R.drawable.time_line_do);
                rg_view2.setBackgroundColor(getResources().getColor(R.color.blue));
                qy_view1.setBackgroundColor(getResources().getColor(R.color.blue));
                qy_txt.setTextColor(getResources().getColor(R.color.blue));
                qy_year.setText(detailInfo.getSign().getYear());
                qy_month.setText(detailInfo.getSign().getTimes());
                qy_year.setVisibility(View.VISIBLE);
                qy_month.setVisibility(View.VISIBLE);
            }

        }
        if (detailInfo.getFile() != null) {
            if (detailInfo.getFile().getStatus() == 0) {

                jy_img.setBackgroundResource(R.drawable.time_line_normal);
                qy_view2.setBackgroundColor(Color.parseColor("#D9D9D9"));
                jy_view1.setBackgroundColor(Color.parseColor("#D9D9D9"));
                jy_txt.setTextColor(getResources().getColor(R.color.gray_txt));
                jy_year.setVisibility(View.GONE);
                jy_month.setVisibility(View.GONE);
            } else {
                jy_img.setBackgroundResource(R.drawable.time_line_do);
                qy_view2.setBackgroundColor(getResources().getColor(R.color.blue));
                jy_view1.setBackgroundColor(getResources().getColor(R.color.blue));
                jy_txt.setTextColor(getResources().getColor(R.color.blue));
                jy_year.setText(detailInfo.getFile().getYear());
                jy_month.setText(detailInfo.getFile().getTimes());
                jy_year.setVisibility(View.VISIBLE);
                jy_month.setVisibility(View.VISIBLE);

            }
        }
        // Any isMyUser value other than "0" takes the second branch. In both branches only a gold
        // status of exactly 1 acts: it hides bottom_layout when the value is "0" and
        // intention_layout otherwise.
        if (detailInfo.getIsMyUser().equals("0")) {
            if (detailInfo.getGold() != null) {
                if (detailInfo.getGold().getStatus() == 1) {
                    bottom_layout.setVisibility(View.GONE);
                }
            }
        } else {
            if (detailInfo.getGold() != null) {
                if (detailInfo.getGold().getStatus() == 1) {
                    intention_layout.setVisibility(View.GONE);
                }
            }
        }

        // Must stay last because it reads visibilities set by initData and by the branches above;
        // when both bottom actions are hidden the empty bar is hidden too.
        if (add_rengou.getVisibility() == View.GONE && intention_layout.getVisibility() == View.GONE) {
            bottom_layout.setVisibility(View.GONE);
        }

    }

    //设置描述列表
    private void setDes(List<String> data) {
        CustomerDesAdapter adapter = new CustomerDesAdapter(context, data);
        int randomItemPaddingLRPX = (int) getResources().getDimension(R.dimen.dimen_15_dip);
        int randomItemWH = (int) getResources().getDimension(R.dimen.dimen_80_dip);
        int allWidth = data.size() * (randomItemWH + randomItemPaddingLRPX);
        //设置GridView的总宽度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        des_grid.setLayoutParams(params);
        des_grid.setColumnWidth(randomItemWH);
        des_grid.setSelector(R.drawable.transparent_drawable);
        des_grid.setHorizontalSpacing(randomItemPaddingLRPX);
        des_grid.setStretchMode(GridView.NO_STRETCH);
        des_grid.setNumColumns(data.size());
        des_grid.setAdapter(adapter);
    }

    private void setXCXList(List<XcxLogBean> xcxLogs) {

        CustomerDetailXCLogAdapter xcLogAdapter = new CustomerDetailXCLogAdapter(context, xcxLogs);
        log_list.setAdapter(xcLogAdapter);
    }


    /**
     * The adapter receives talkCount as set by the toggle, 0 before the first tap.
     */
    private void setTalkList(List<CustomerDetailInfo.CustomerDetailComentListBean> comentList) {
        talkadapter = new CustomerDetailTalkAdapter(context, comentList, talkCount);
        talk_list.setAdapter(talkadapter);

    }

    /**
     * Each reload builds a new adapter and reattaches deleteListener, so house deletions always go
     * through deleteIntention.
     */
    private void setHouseList(List<CustomerDetailInfo.CustomerDetailHouseListBean> houseList) {
        CustomerDetailHouseAdapter houseadpater = new CustomerDetailHouseAdapter(context, houseList, isZongJian);
        houseadpater.setDeleteListener(deleteListener);
        house_gridview.setAdapter(houseadpater);
    }

    /**
     * Empty ids are dropped, so no request is sent for them.
     */
    private OrderDeleteListener deleteListener = new OrderDeleteListener() {
        @Override
        public void delete(String HuseId) {
            if (StringUtils.isNotEmpty(HuseId)) {
                deleteIntention(HuseId);
            }
        }
    };


    /**
     * Sends the house id as "delid"; success arrives as what 3, which shows a toast and reloads
     * the detail so the grid drops the deleted entry.
     */
    private void deleteIntention(String HuseId) {
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        obj.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        obj.put("delid", HuseId);
        params.put("data", obj.toString());
        okHttp.doPost(Protocol.DELETE_INTENTION, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message msg = new Message();
                msg.what = 3;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String errCode, String message) {
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                bundle.putString("code", errCode);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 设置云列表
     */
    private void setCloudList(List<CustomerDetailInfo.CustomerDetailCloudItemBean> data) {
        CustomerDetailCloudAdapter adapter = new CustomerDetailCloudAdapter(context, data);
        cloud_list.setAdapter(adapter);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that runs this initializer, the
     * one building the activity, so every branch below may touch views. The progress dialog is
     * dismissed on every message, including codes whose requests never showed it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Bundle bundle = msg.getData();
            // Success messages carry only "data" and the what 9 failure carries only "message", so
            // the other value is null in each case.
            String data = bundle.getString("data");
            String message = bundle.getString("message");
            switch (msg.what) {
                case 1:
                    doSuccessLoadFangYuan(data);
                    break;
                case 2:
                    doSuccessLoadDetail(data);
                    break;
                case 3:
                    CommonUtil.sendToast(context, "删除成功");
                    loadDetail(clientid);
                    break;
                case 4:
                    CommonUtil.sendToast(context, "添加房源成功");
                    loadDetail(clientid);
                    break;
                case 5:
                    CommonUtil.sendToast(context, "认购客户成功!");
                    break;
                case 6:
                    CommonUtil.sendToast(context, "添加沟通内容成功");
                    loadDetail(clientid);
                    break;
                case 7:
                    CommonUtil.sendToast(context, "添加成功");
                    isRefresh = true;
                    break;
                case 8:
                    // Both fuid and clientid take the returned cid before the success dialog, so
                    // its cancel path reloads the grabbed record. A JSONException skips the dialog
                    // and leaves both ids unchanged.
                    try {
                        JSONObject obj = new JSONObject(data);
                        fuid = obj.getString("cid");
                        clientid = obj.getString("cid");
                        doSuccessQiangKe();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // The server's failure text is shown in a dialog whose callbacks do nothing here,
                // so closing it leaves the screen unchanged.
                case 9:
                    new QiangKeFailedDialog(CustomerDetailActivity.this, message, new QiangKeFailedDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
                    break;
            }
        }
    };
    //认购弹窗按钮的监听
    private View.OnClickListener rengouClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Amount is checked before remark, so with both fields empty only the amount toast
            // appears; the popup closes only when both are filled, and only then is the request
            // sent.
            switch (v.getId()) {
                case R.id.cancel_btn:
                    rengou_popu.dismiss();
                    break;

                case R.id.post_btn:
                    EditText put_money = (EditText) rengou_popu.getContentView().findViewById(R.id.edit_money);
                    EditText beizhu = (EditText) rengou_popu.getContentView().findViewById(R.id.edit_content);
                    String money = put_money.getText().toString();
                    String remark = beizhu.getText().toString();

                    if (StringUtils.isNotEmpty(money)) {
                        if (StringUtils.isNotEmpty(remark)) {
                            rengou_popu.dismiss();
                            rengouCustomer(clientid, remark, money);
                        } else {
                            CommonUtil.sendToast(context, "请输入备注内容");
                        }

                    } else {
                        CommonUtil.sendToast(context, "请输入金额");
                    }
                    break;
            }
        }
    };

    private View.OnClickListener topClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Opens the information screen only after a detail has loaded, when isZongJian is
            // false and is_click does not end in "0". Order views send clientid, all others send
            // fuid. Request code 2 goes with result code 2, which onActivityResult turns into a
            // reload.
            if (detailInfo != null && !isZongJian && !detailInfo.getIs_click().endsWith("0")) {
                Intent intent = new Intent(context, CustomerInformationActivity.class);
                if (isIntention) {
                    intent.putExtra("isDelete", true);
                }
                if (isOrder) {
                    intent.putExtra("clientid", clientid);
                } else {
                    intent.putExtra("clientid", fuid);

                }
                intent.putExtra("isXx", isXx);
                startActivityLeft(intent, 2);
            }
        }
    };

    /**
     * Writes the alpha to the window of the activity passed in and adds FLAG_DIM_BEHIND each call
     * without clearing it; calling it with 1f, as the popup dismiss listener does, makes the
     * window fully opaque again.
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Result 1 is set only when something changed; without it the caller receives the
            // default result.
            if (isRefresh) {
                setResult(1);
            }
            back();
        }
    };
    private View.OnClickListener moreTalkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Guards against taps before a detail loads or when it has no comments. Expanding sets
            // the count to the full list size, collapsing sets it to 3: with 8 comments the taps
            // alternate between 8 and 3, rebuilding the adapter each time and flipping the arrow
            // image.
            if (detailInfo == null || detailInfo.getComentList() == null) {
                return;
            }
            if (CanMoreGouTong) {
                talkCount = detailInfo.getComentList().size();
                talkadapter = new CustomerDetailTalkAdapter(context, detailInfo.getComentList(), talkCount);
                talk_list.setAdapter(talkadapter);
                CanMoreGouTong = false;
                show_more_goutong.setImageResource(R.drawable.tipup);
            } else {
                talkCount = 3;
                talkadapter = new CustomerDetailTalkAdapter(context, detailInfo.getComentList(), talkCount);
                talk_list.setAdapter(talkadapter);
                CanMoreGouTong = true;
                show_more_goutong.setImageResource(R.drawable.tipdown);
            }
        }
    };

    private View.OnClickListener addHouseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog can only open once the house list has been parsed. Its confirm callback
            // receives name, source and mobile but sends those values from detailInfo instead;
            // only houseId is taken from the dialog.
            if (loudongList != null) {
                AddFangYuanDialog addFangYuanDialog = new AddFangYuanDialog(CustomerDetailActivity.this, "", new AddFangYuanDialog.OnClickListener() {
                    @Override
                    public void onConfirm(String houseId, String cname, String fromtype, String mobile) {
                        addFangYuan(detailInfo.getInfo().getMobile(), detailInfo.getInfo().getCname(), detailInfo.getInfo().getFromtype(), houseId);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, loudongList);
                addFangYuanDialog.show();
            }
        }
    };
    private View.OnClickListener customerLikeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Request code 2, so a child returning result 2 reloads this detail.
            Intent intent = new Intent(context, CustomerLikeActivity.class);
            intent.putExtra("clientid", clientid);
            intent.putExtra("isXx", isXx);
            startActivityLeft(intent, 2);
        }
    };
    private View.OnClickListener addRenGouClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new popup is built on every tap and stored in rengou_popu, so rengouClickListener
            // always reads the fields of the popup currently open.
            rengou_popu = new AddRenGouPopuWindow(CustomerDetailActivity.this, rengouClickListener);
            int w = getPingMuWidth();
            //设置PopupWindow的宽度
            rengou_popu.setWidth(w * 2 / 3);
            rengou_popu.showAtLocation(add_rengou, Gravity.CENTER, 0, 0);
            rengou_popu.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    backgroundAlpha(CustomerDetailActivity.this, 1f);
                }
            });
        }
    };

    /**
     * Posts to the same add-client endpoint as addCustomer, but with a house id instead of
     * communication text. No progress dialog is shown; success arrives as what 4 and reloads the
     * detail.
     */
    private void addFangYuan(String mobile, String cname, String fromtype, String houseId) {

        Map<String, String> params = new HashMap<String, String>();
        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        obj.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        obj.put("mobile", mobile);
        obj.put("clientname", cname);
        obj.put("fromtype", fromtype);
        obj.put("houseid", houseId);
        String url = Protocol.ADD_CUSTOMER;
        if (isXx)
            url = Protocol.XX_ADD_CLIENT;
        params.put("data", obj.toString());
        okHttp.doPost(url, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message msg = new Message();
                msg.what = 4;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String errCode, String message) {
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                bundle.putString("code", errCode);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is ignored; only the result code matters. 2 marks the screen changed
        // and reloads, while 1 and 3 both pass result 1 up and close, so a child screen can close
        // this one as well.
        if (resultCode == 2) {
            isRefresh = true;
            loadDetail(clientid);
        } else if (resultCode == 1) {
            setResult(1);
            back();
        } else if (resultCode == 3) {
            setResult(1);
            back();
        }
    }

    //添加认购
    private void rengouCustomer(String clientid, String remark, String money) {
        Map<String, String> params = new HashMap<String, String>();
        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        obj.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        obj.put("cid", clientid);
        obj.put("commcontent", remark);
        obj.put("money", money);
        params.put("data", obj.toString());
        okHttp.doPost(Protocol.CUSTOMER_RENGOU, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message msg = new Message();
                msg.what = 5;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                msg.setData(bundle);
                handler.sendMessage(msg);

            }

            @Override
            public void onFailure(String errCode, String message) {
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                bundle.putString("code", errCode);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }

    //添加客户
    private void addCustomer(String mobile, String cname, String fromtype, String commentcont) {
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        obj.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        obj.put("mobile", mobile);
        obj.put("clientname", cname);
        obj.put("fromtype", fromtype);
        obj.put("commcontent", commentcont);
        String url = Protocol.ADD_CUSTOMER;
        if (isXx)
            url = Protocol.XX_ADD_CLIENT;
        params.put("data", obj.toString());
        okHttp.doPost(url, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message msg = new Message();
                msg.what = 6;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String errCode, String message) {
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                bundle.putString("code", errCode);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }

    //添加订购
    private void addDingGou(String fuid, String name, String phone, String jiaojin, String recommended_mobile, String remark, String houseId) {
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        obj.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        obj.put("houseid", houseId);
        obj.put("fuid", fuid);
        obj.put("name", name);
        obj.put("mobile_phone", phone);
        obj.put("advance_charge", jiaojin);
        obj.put("recommended_mobile", recommended_mobile);
        obj.put("remarks", remark);
        obj.put("net_from", "app");
        params.put("data", obj.toString());
        okHttp.doPost(Protocol.INTENTION_ADD_ORDER, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message msg = new Message();
                msg.what = 7;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String errCode, String message) {
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                bundle.putString("code", errCode);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }

    private View.OnClickListener gouyongItemCLickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel_btn:
                    gouTongPopuWindow.dismiss();
                    break;

                case R.id.post_btn:
                    // Empty content keeps the popup open with a toast; otherwise the popup closes
                    // and the content is sent with the customer's cname.
                    EditText gouTongContent = (EditText) gouTongPopuWindow.getContentView().findViewById(R.id.edit_content);
                    String canshu = gouTongContent.getText().toString();
                    if (StringUtils.isNotEmpty(canshu)) {
                        gouTongPopuWindow.dismiss();
                        addCustomer(detailInfo.getInfo().getMobile(), detailInfo.getInfo().getCname(), detailInfo.getInfo().getFromtype(), canshu);
                    } else {
                        CommonUtil.sendToast(context, "请输入沟通内容");
                    }
                    break;

            }
        }
    };
    private View.OnClickListener zhiyeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Wired to add_goutong. Unlike the popup path it sends getRealClientName as the client
            // name, and empty content produces only a toast.
            TuiKuanDialog dialog = new TuiKuanDialog(CustomerDetailActivity.this, "沟通记录", new TuiKuanDialog.OnClickListener() {
                @Override
                public void onConfirm(String content) {
                    if (StringUtils.isNotEmpty(content)) {
                        addCustomer(detailInfo.getInfo().getMobile(), detailInfo.getInfo().getRealClientName(), detailInfo.getInfo().getFromtype(), content);
                    } else {
                        CommonUtil.sendToast(context, "请输入沟通内容");
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show();
        }
    };
    /**
     * 添加订购
     */
    private View.OnClickListener addDingGouClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (detailInfo != null) {
                // Opens the same screen as jiaojinClickListener but adds type 2. Request code 3
                // goes with result 3, which closes this screen with result 1.
                Intent intent = new Intent(context, AddJiaoJinCustomerActivity.class);
                intent.putExtra("name", detailInfo.getInfo().getCname());
                intent.putExtra("mobile", detailInfo.getInfo().getMobile());
                intent.putExtra("isDetail", true);
                intent.putExtra("type", 2);
                startActivityLeft(intent, 3);
            }

        }
    };
    /**
     * 添加交金
     */
    private View.OnClickListener jiaojinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (detailInfo != null) {
                // Same extras as addDingGouClickListener without "type", so the child screen falls
                // back to its own default type.
                Intent intent = new Intent(context, AddJiaoJinCustomerActivity.class);
                intent.putExtra("name", detailInfo.getInfo().getCname());
                intent.putExtra("mobile", detailInfo.getInfo().getMobile());
                intent.putExtra("isDetail", true);

                startActivityLeft(intent, 3);
            }
        }
    };
    /**
     * 根据客户id抢客
     */
    private View.OnClickListener huokeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Grabs by clientid; the response replaces clientid and fuid in case 8.
            doQiangKe(clientid);
        }
    };

    /**
     * 跳转沟通
     */
    View.OnClickListener chatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends the peer id as stored in the detail, even when it is null or empty.
            if (detailInfo == null) {
                return;
            }
            String peerid = detailInfo.getInfo().getPeerid();
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("peerid", peerid);
            startActivity(intent);
        }
    };

    /**
     * 拨打电话
     */
    private View.OnClickListener callClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Nothing happens until a detail with a non-empty real number has loaded. requestEach
            // emits one Permission per requested name, here just READ_PHONE_STATE.
            if (detailInfo != null && StringUtils.isNotEmpty(detailInfo.getInfo().getReal_mobile())) {
                rxPermissions.requestEach("android.permission.READ_PHONE_STATE").subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                            // The permission is checked again right before dialing; if it is not
                            // granted, the tap ends without any feedback.
                            if (ActivityCompat.checkSelfPermission(CustomerDetailActivity.this,
                                    "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still places the call, so no call permission is needed.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + detailInfo.getInfo().getReal_mobile()));
                            startActivity(intent);
                        } else {
                            boolean shouldShowRationale = permission.shouldShowRequestPermissionRationale;
                        }
                    }
                });
            }
        }
    };

    /**
     * 抢客
     */
    private void doQiangKe(String yuid) {
        // Unlike the other requests, failure goes to handler as what 9 instead of baseHandler, so
        // the server's message appears in a dedicated dialog.
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        obj.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        obj.put("yuid", yuid);
        params.put("data", obj.toString());
        okHttp.doPost(Protocol.QIANG_KE, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message msg = new Message();
                msg.what = 8;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String errCode, String message) {
                Message msg = new Message();
                msg.what = 9;
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                bundle.putString("code", errCode);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 抢客成功回调
     */
    private void doSuccessQiangKe() {
        // Confirm leaves the screen: with isList it opens KeHuChiActivity with isRefresh (and
        // teamUid when set) and then closes, otherwise it closes with result 1. Cancel stays and
        // switches the screen to owner mode.
        new QiangKeDialog(this, "恭喜您，抢客成功！", new QiangKeDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                //跳一个界面返回的处理
                if (isList) {
                    Intent intent = new Intent(context, KeHuChiActivity.class);
                    if (StringUtils.isNotEmpty(teamUid)) {
                        intent.putExtra("teamUid", teamUid);
                    }
                    intent.putExtra("isRefresh", true);
                    startActivityLeft(intent);
                    back();
                } else {
                    //不用跳界面
                    setResult(1);
                    back();

                }
            }

            @Override
            public void onCancel() {
                //点击取消,重新加载客户详情
                add_huoke.setVisibility(View.GONE);
                isKeHuChi = false;
                isRefresh = true;
                add_goutong.setVisibility(View.VISIBLE);
                add_house.setVisibility(View.VISIBLE);
                customer_like.setVisibility(View.VISIBLE);

                head_zhiyeguwen.setVisibility(View.GONE);
                bottom_layout.setVisibility(View.GONE);
                type = 0;
                loadDetail(clientid);
            }
        }).show();
    }

    @Override
    protected void addListeners() {
        // tv_call and tv_chat are wired in initViews and image_edit_des only after a detail loads;
        // the header row shares topClickListener with it.
        topbar_left_bt.setOnClickListener(backClickListener);
        more_goutong_layout.setOnClickListener(moreTalkClickListener);
        add_house.setOnClickListener(addHouseClickListener);
        customer_like.setOnClickListener(customerLikeClickListener);
        add_rengou.setOnClickListener(addRenGouClickListener);
        top.setOnClickListener(topClickListener);
        add_goutong.setOnClickListener(zhiyeClickListener);
        add_dinggou.setOnClickListener(addDingGouClickListener);
        jiaojin_btn.setOnClickListener(jiaojinClickListener);
        add_huoke.setOnClickListener(huokeClickListener);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Calls back() itself instead of the superclass handler, and returns false for every key
        // without calling super, including the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isRefresh) {
                setResult(1);
            }
            back();
        }
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        // The layout must contain every id looked up in initViews and doSuccessLoadDetail, because
        // each lookup is cast and used without a null check.
        return R.layout.activity_cloud_customer_detail;
    }
}
