/*
 * Shows a coupon's detail page, optionally as an adviser preview with a filled-in contact bar, and
 * lets the user share it. initData reads the coupon id and the preview flag from the intent, fills
 * the preview bar when asked, and then calls loadDiscountDetail. A successful reply travels as a
 * Message to the handler field. The handler runs on the main thread, dismisses the progress dialog
 * and calls doSuccessLoadDetail, while failures go to the inherited baseHandler instead.
 * doSuccessLoadDetail fills the views and only then attaches the share listener, so sharing
 * becomes possible only after a reply parses. addListeners wires the back button and the three
 * bottom-bar buttons.
 */
package com.obnotor.erp.ui.marketing;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.obnotor.erp.AppManager;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.CouponDetailInfo;
import com.obnotor.erp.dialog.PreviewAlertDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.news.ShareNew2Dialog;
import com.obnotor.erp.ui.property.NewPropertyDetailActivity;
import com.obnotor.erp.util.DisplayUtil;
import com.obnotor.erp.widget.CircleImageView;
import com.obnotor.erp.widget.NoDoubleClickListener;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class CouponDetailActivityTMP extends BaseActivity {
    private String couponId;

    private LinearLayout topbar_left_bt;// 返回


    private LinearLayout youhui_txt;// 优惠说明文字信息
    private TextView tv_couponIntro;//优惠简介
    private TextView tv_endTime;
    private TextView tv_downNum;//优惠券下载数量

    private TextView tv_name;

    private TextView tv_allprice;

    private TextView tv_coupon_type;
    private TextView tv_payment;

    private LinearLayout bottom_layout;
    private CircleImageView bottom_head;
    private TextView bottom_role; //置业顾问角色
    private TextView bottom_name; //置业顾问名字
    private TextView bottom_work; //置业顾问工作地点
    private TextView tell_phone;//案场电话

    private TextView top_title;

    private LinearLayout bottom_call;        //电话
    private LinearLayout bottom_yuyue;       //预约到访
    private LinearLayout bottom_micro;       //微客


    private CouponDetailInfo detailInfo;

    /**
     * Set from the "isPreview" intent extra and false when the extra is absent. Only true switches
     * on the preview title and the bottom contact bar.
     */
    private boolean isPreview;//是否是置业顾问预览界面
    /**
     * workplace and avatar are read from intent extras only in preview mode; otherwise they stay
     * null.
     */
    private String workplace;
    private String avatar;

    /**
     * The application context, assigned in initData. It is used for preference reads, the dp
     * conversion and the screen width.
     */
    private Context context;

    /**
     * Built with the no-argument Handler constructor while the activity is constructed on the main
     * thread, so handleMessage may touch views. Every message dismisses a showing progress dialog.
     * Only what == 1 carries a reply, read from the "data" key and passed to doSuccessLoadDetail.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Bundle bundle = msg.getData();
            final String data = bundle.getString("data");
            switch (msg.what) {
                case 1:
                    doSuccessLoadDetail(data);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        // All fixed views are looked up here and held in fields. initData, setPreview,
        // doSuccessLoadDetail and addListeners use them later.
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);

        youhui_txt = (LinearLayout) findViewById(R.id.youhui_txt);
        tv_couponIntro = (TextView) findViewById(R.id.tv_couponIntro);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        tv_downNum = (TextView) findViewById(R.id.tv_downNum);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_allprice = (TextView) findViewById(R.id.tv_allprice);

        tv_coupon_type = (TextView) findViewById(R.id.tv_coupon_type);
        tv_payment = (TextView) findViewById(R.id.tv_payment);

        tell_phone = (TextView) findViewById(R.id.tell_phone);

        bottom_layout = findViewById(R.id.bottom_layout);
        bottom_head = findViewById(R.id.bottom_head);
        bottom_name = findViewById(R.id.bottom_name);
        bottom_role = findViewById(R.id.bottom_role);
        bottom_work = findViewById(R.id.bottom_work);
        bottom_call = findViewById(R.id.bottom_call);
        bottom_yuyue = findViewById(R.id.bottom_yuyue);
        bottom_micro = findViewById(R.id.bottom_micro);

        top_title = findViewById(R.id.top_title);
    }

    @Override
    protected void initData() {
        context = getApplicationContext();

        couponId = getIntent().getStringExtra("couponId");
        // Defaults to false, so an intent without the flag shows the plain detail page.
        isPreview = getIntent().getBooleanExtra("isPreview", false);
        if (isPreview) {
            top_title.setText("优惠券详情-预览");
            // The preview bar is filled from the intent and preferences before the request starts;
            // it does not depend on the reply.
            setPreview();
        }

        loadDiscountDetail();
    }

    /**
     * Fills the bottom contact bar from data already at hand. Avatar and workplace come from
     * intent extras, and name and role come from the "real_name" and "role_name" settings. Each
     * value is applied only when non-empty, so a missing one leaves the layout's default text or
     * image.
     */
    private void setPreview() {
        workplace = getIntent().getStringExtra("workplace");
        avatar = getIntent().getStringExtra("avatar");

        if (StringUtils.isNotEmpty(avatar)) {
            // imageLoader and imageOptions are inherited fields; the avatar goes into bottom_head.
            imageLoader.displayImage(avatar, bottom_head, imageOptions);
        }

        String name = SharedPreferencesUtil.getSetting(getApplicationContext(), "real_name");
        if (StringUtils.isNotEmpty(name)) {
            bottom_name.setText(name);
        }

        String role = SharedPreferencesUtil.getSetting(getApplicationContext(), "role_name");
        if (StringUtils.isNotEmpty(role)) {
            bottom_role.setText(role);
        }

        if (StringUtils.isNotEmpty(workplace)) {
            bottom_work.setText(workplace);
        }

        // This is the only place the bar is made visible, so outside preview mode it keeps the
        // layout's own visibility.
        bottom_layout.setVisibility(View.VISIBLE);
    }

    private void loadDiscountDetail() {
        showProgressDialog();
        Map<String, String> mPostMap = new HashMap<>();
        JSONObject json = new JSONObject();
        // The request has one form field, "data", holding JSON with uid and id. User 42 and coupon
        // 7 post data={"uid":"42","id":"7"}.
        json.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        json.put("id", couponId);

        mPostMap.put("data", json.toString());
        okHttp.doPost(Protocol.DISCOUNT_DETAIL, mPostMap, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(final String data) {
                // Success is wrapped as a what = 1 message with the body under "data" and sent to
                // handler, which moves it to the main thread.
                Message msg = new Message();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String errorCode, final String errorMsg) {
                // Failure goes to baseHandler as what = -1 with "message" and "code" keys. The
                // local handler never sees it, so failure handling is left to the inherited
                // handler.
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", errorMsg);
                bundle.putString("code", errorCode);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Parses the reply and fills the page. The views tied only to the reply are found here, each
     * time a reply is applied, rather than in initViews.
     */
    private void doSuccessLoadDetail(String data) {
        detailInfo = JSON.parseObject(data, CouponDetailInfo.class);
        // An answer that comes after the screen closed is dropped: Glide refuses a destroyed
        // activity.
        if (detailInfo == null || isDestroyed()) {
            return;
        }
        TextView tv_name2, tv_coupon_price, tv_loupan_qu;
        ImageView image_loupan;
        tv_name2 = (TextView) findViewById(R.id.tv_name2);
        tv_coupon_price = (TextView) findViewById(R.id.tv_coupon_price);
        image_loupan = (ImageView) findViewById(R.id.image_loupan);
        tv_loupan_qu = (TextView) findViewById(R.id.tv_loupan_qu);

        // The image height is set to the screen width less 20 dp before the image loads. A 1080 px
        // wide screen at density 3 gives 1080 − 60 = 1020 px. Only the height is changed.
        ViewGroup.LayoutParams layoutParams = image_loupan.getLayoutParams();
        int padding = dip2px(context, 20);
        int screenWidth = DisplayUtil.getScreenWidth(context) - padding;
        layoutParams.height = screenWidth;

        tv_name2.setText(detailInfo.getName());
        // tv_coupon_price always receives couponIntro. tv_couponIntro below receives the same
        // text, but only when it is non-empty.
        tv_coupon_price.setText(detailInfo.getCouponIntro());
        Glide.with(this).load(detailInfo.getLogo()).into(image_loupan);
        tv_loupan_qu.setText(detailInfo.getRegionName());
        tv_allprice.setText(detailInfo.getPrice());

        // The guarded fields from here on are only overwritten with non-empty values. An empty
        // couponIntro, endTime, name or telephone leaves the text the layout or an earlier reply
        // set.
        if (StringUtils.isNotEmpty(detailInfo.getCouponIntro())) {
            tv_couponIntro.setText(detailInfo.getCouponIntro());
        }
        if (StringUtils.isNotEmpty(detailInfo.getEndTime())) {
            tv_endTime.setText(detailInfo.getEndTime());
        }
        // The download count gets a label prefix; 15 shows as "已下载：15".
        tv_downNum.setText("已下载：" + detailInfo.getDownNum());
        if (StringUtils.isNotEmpty(detailInfo.getName())) {
            tv_name.setText(detailInfo.getName());
        }

        tv_coupon_type.setText(detailInfo.getCoupon_type());
        tv_payment.setText(detailInfo.getPayment() + "元购");

        // Each description string becomes a black 14sp row, appended in list order. youhui_txt is
        // not cleared here or in initViews, so these rows follow whatever the container already
        // holds.
        if ((detailInfo.getDescription() != null)
                && (detailInfo.getDescription().size() > 0)) {
            for (int i = 0; i < detailInfo.getDescription().size(); i++) {
                TextView youhui_text = new TextView(this);
                youhui_text.setLayoutParams(new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
                String text = detailInfo.getDescription().get(i);
                youhui_text.setText(text);
                youhui_text.setTextColor(Color.BLACK);
                youhui_text.setTextSize(14);
                youhui_text.setLineSpacing(10f, 1f);
                youhui_txt.addView(youhui_text);

            }
        }

        if (StringUtils.isNotEmpty(detailInfo.getTelphone())) {
            tell_phone.setText(detailInfo.getTelphone());
        }

        // The share listener is attached only after a reply parses, so the icon does nothing
        // before then. It reads detailInfo at click time, so it always shares the latest parsed
        // reply.
        findViewById(R.id.share_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The thumbnail is the logo URL when that is non-empty, otherwise the bundled
                // app_logo2 drawable.
                String logoUrl = detailInfo.getLogo();
                UMImage image;// 分享图标
                if (StringUtils.isNotEmpty(logoUrl)) {
                    image = new UMImage(CouponDetailActivityTMP.this, logoUrl);
                } else {
                    image = new UMImage(CouponDetailActivityTMP.this, R.drawable.app_logo2);
                }

                // Moments, QQ and Qzone share this web card; WeChat friends get the mini-program
                // card instead.
                final UMWeb web = new UMWeb(
                        detailInfo.getShareUrl());
                web.setTitle(detailInfo.getShareTitle());
                web.setThumb(image);
                web.setDescription(detailInfo.getShareContent());

                String userId = SharedPreferencesUtil.getSetting(CouponDetailActivityTMP.this, "user_id");//当前分享置业顾问的ID
                String cityCode = SharedPreferencesUtil.getSetting(CouponDetailActivityTMP.this, "city_code");//当前城市编码
                // Final copies so the anonymous dialog listener can capture them.
                final String userId1 = userId;
                final String cityCode1 = cityCode;

                final UMImage finalImage = image;
                ShareNew2Dialog dialog = ShareNew2Dialog.newInstance();
                dialog.setListener(new ShareNew2Dialog.ShareNewDialogListener() {
                    @Override
                    public void shareWX() {
                        //微信好友分享
                        UMMin umin = new UMMin(detailInfo.getShareUrl());
                        umin.setThumb(finalImage);
                        umin.setTitle(detailInfo.getShareTitle());
                        umin.setDescription(detailInfo.getShareContent());
                        // City 3201, user 42 and coupon 7 give
                        // "pages_adviser/list/coupon?city=3201&adminId=42&id=7&type=置业".
                        umin.setPath("pages_adviser/list/coupon?city=" + cityCode1 + "&adminId=" + userId1 + "&id="
                                + detailInfo.getId() + "&type=" + "置业");  //小程序页面路径
                        umin.setUserName("YOUR_MINIPROGRAM_ORIGINAL_ID");  //小程序原始ID
                        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
                        // With setCallback(null), no share result comes back to this screen.
                        new ShareAction(CouponDetailActivityTMP.this).withMedia(umin).setPlatform(platform).setCallback(null).share();
                    }

                    @Override
                    public void sharePYQ() {
                        //微信朋友圈
                        new ShareAction(CouponDetailActivityTMP.this).withText(detailInfo.getShareContent())
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(finalImage).withMedia(web)
                                .setCallback(null).share();
                    }

                    @Override
                    public void shareQQ() {
                        new ShareAction(CouponDetailActivityTMP.this).withText(detailInfo.getShareContent()).setPlatform(SHARE_MEDIA.QQ)
                                .withMedia(finalImage).withMedia(web).setCallback(null).share();
                    }

                    @Override
                    public void shareQzone() {
                        new ShareAction(CouponDetailActivityTMP.this).withText(detailInfo.getShareContent()).setPlatform(SHARE_MEDIA.QZONE)
                                .withMedia(finalImage).withMedia(web).setCallback(null).share();
                    }
                });
                dialog.show(getFragmentManager(), "shareNewDialog");
            }
        });
    }

    /**
     * 返回
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Leaves through the inherited back().
            back();
        }
    };

    /**
     * 拨打电话
     */
    private View.OnClickListener phoneClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // No call is placed from this screen. The button only opens a PreviewAlertDialog with
            // an empty message.
            new PreviewAlertDialog(CouponDetailActivityTMP.this, "").show();
        }
    };

    /**
     * 预约到访
     */
    private View.OnClickListener yuyueClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // As with the call button, no booking happens here; only a PreviewAlertDialog with an
            // empty message opens.
            new PreviewAlertDialog(CouponDetailActivityTMP.this, "").show();
        }
    };

    /**
     * 点击微客按钮
     */
    private View.OnClickListener microClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Asks AppManager to finish NewPropertyDetailActivity, then leaves this screen with
            // back().
            AppManager.getAppManager().finishActivity(NewPropertyDetailActivity.class);
            back();
        }
    };

    /**
     * Wires the fixed buttons found in initViews. The share icon is wired separately in
     * doSuccessLoadDetail, once a reply has parsed.
     */
    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
        bottom_call.setOnClickListener(phoneClickListener);
        bottom_yuyue.setOnClickListener(yuyueClickListener);
        bottom_micro.setOnClickListener(microClickListener);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_marketing_coupon_detail;
    }
}
