/*
 * Shows one coupon's detail page and lets the user share it. initData reads the coupon id from the
 * launching intent, and loadDiscountDetail posts that id with the stored user id. The reply is
 * moved to the UI thread, where doSuccessLoadDetail parses it into detailInfo and fills the views
 * that initViews looked up. detailInfo is the shared state: it stays null until a reply parses,
 * and shareS does nothing until then. Either share control opens a share dialog. Its four
 * callbacks send the coupon to WeChat friends as a mini-program card, or to Moments, QQ and Qzone
 * as a web link.
 */
package com.obnotor.erp.ui.marketing;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.CouponDetailInfo;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.news.ShareNew2Dialog;
import com.obnotor.erp.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class CouponDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read once in initData from the "couponId" intent extra and sent as "id" in the detail
     * request.
     */
    private String couponId;

    private ImageView image_pic;
    private TextView xiaoqu_name;
    private TextView area_name;
    private TextView jiage_m2;
    private TextView tv_adr;//地址

    private TextView tv_coupon_price;
    private TextView tv_allprice;
    private TextView tv_endTime;
    private TextView tv_coupon_type;
    private TextView tv_payment;
    private TextView tv_downNum;//优惠券下载数量

    private TextView tv_name;

    private LinearLayout youhui_txt;// 优惠说明文字信息

    /**
     * Parsed reply. It is null until a reply parses, and shareS and its dialog callbacks read
     * every share field from it.
     */
    private CouponDetailInfo detailInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar becomes translucent so content draws under it. The view_status spacer is
        // then given the status bar's height, so the page's top content starts below the bar
        // instead of being covered by it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int height = StatusBarUtils.getHeight(this);
        View view_status = findViewById(R.id.view_status);
        ViewGroup.LayoutParams params = view_status.getLayoutParams();
        params.height = height;
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setTextDark(this, false);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_marketing_coupon_detail2;
    }

    @Override
    protected void initData() {
        super.initData();
        // The inherited context field is set to the application context. It is used for the
        // preference read in the request and for the failure toast, so neither holds on to this
        // activity.
        context = getApplicationContext();

        couponId = getIntent().getStringExtra("couponId");
        loadDiscountDetail();
    }

    private void doSuccessLoadDetail(String data) {
        // Runs on the UI thread, posted from loadDiscountDetail's callback. When parsing yields
        // null, the views keep their layout defaults and sharing stays off.
        detailInfo = JSON.parseObject(data, CouponDetailInfo.class);
        // An answer that comes after the screen closed is dropped: Glide refuses a destroyed
        // activity.
        if (detailInfo == null || isDestroyed()) {
            return;
        }

        Glide.with(this).load(detailInfo.getLogo()).into(image_pic);//获取设置过来的图片
        xiaoqu_name.setText(detailInfo.getName());
        area_name.setText(detailInfo.getRegionName());
        jiage_m2.setText(detailInfo.getPrice());
        tv_adr.setText(detailInfo.getAddress());

        tv_coupon_price.setText(detailInfo.getCouponIntro());
        // The end time follows a fixed prefix; an endTime of "3天" shows as "距离优惠结束还有3天".
        tv_endTime.setText("距离优惠结束还有" + detailInfo.getEndTime());
        tv_downNum.setText(detailInfo.getDownNum() + "人已领取优惠");

        tv_coupon_type.setText(detailInfo.getCoupon_type());
        // The payment gets a suffix, so "9.9" shows as "9.9元购".
        tv_payment.setText(detailInfo.getPayment() + "元购");

        // Each description string becomes its own black 14sp row, appended to youhui_txt in list
        // order. A null or empty list adds nothing. Rows are only added, never replaced, and the
        // container starts empty only because initViews cleared it.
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
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Views are looked up once and kept in fields, because doSuccessLoadDetail writes to them
        // later.
        image_pic = (ImageView) findViewById(R.id.image_pic);//获取设置的图片
        xiaoqu_name = (TextView) findViewById(R.id.xiaoqu_name);
        area_name = (TextView) findViewById(R.id.area_name);
        jiage_m2 = (TextView) findViewById(R.id.jiage_m2);
        tv_adr = (TextView) findViewById(R.id.tv_adr);

        tv_coupon_price = (TextView) findViewById(R.id.tv_coupon_price);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_allprice = (TextView) findViewById(R.id.tv_allprice);

        tv_coupon_type = (TextView) findViewById(R.id.tv_coupon_type);
        tv_payment = (TextView) findViewById(R.id.tv_payment);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        tv_downNum = (TextView) findViewById(R.id.tv_downNum);

        youhui_txt = (LinearLayout) findViewById(R.id.youhui_txt);
        // Removes whatever rows the layout put in the container, so only the reply's description
        // lines appear there.
        youhui_txt.removeAllViews();

        // The text control and the icon both lead to shareS through onClick.
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.share_iv).setOnClickListener(this);

        // 返回
        findViewById(R.id.topbar_left_bt).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. share_iv falls through to tv_share, so both run shareS, and
        // unknown ids are ignored.
        switch (v.getId()) {
            case R.id.topbar_left_bt:
                finish();
                break;
            case R.id.share_iv:
            case R.id.tv_share:
                shareS();
                break;
            default:
                break;
        }
    }

    public void shareS() {
        // 详情尚未加载成功时无可分享内容
        if (detailInfo == null) {
            return;
        }
        // The thumbnail is the coupon logo URL when that is non-empty, otherwise the bundled
        // app_logo2 drawable. The same image is used for every platform.
        String logoUrl = detailInfo.getLogo();
        UMImage image;// 分享图标
        if (StringUtils.isNotEmpty(logoUrl)) {
            image = new UMImage(this, logoUrl);
        } else {
            image = new UMImage(this, R.drawable.app_logo2);
        }

        // A web link card built from the reply's share URL, title and content. Moments, QQ and
        // Qzone share it, while WeChat friends get the mini-program card built in shareWX.
        final UMWeb web = new UMWeb(
                detailInfo.getShareUrl());
        web.setTitle(detailInfo.getShareTitle());
        web.setThumb(image);
        web.setDescription(detailInfo.getShareContent());

        String userId = SharedPreferencesUtil.getSetting(CouponDetailActivity.this, "user_id");//当前分享置业顾问的ID
        String cityCode = SharedPreferencesUtil.getSetting(CouponDetailActivity.this, "city_code");//当前城市编码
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
                // The path carries the city code, the sharing user's id and the coupon id as query
                // values. City 3201, user 42 and coupon 7 give
                // "pages_adviser/list/coupon?city=3201&adminId=42&id=7&type=置业".
                umin.setPath("pages_adviser/list/coupon?city=" + cityCode1 + "&adminId=" + userId1 + "&id="
                        + detailInfo.getId() + "&type=" + "置业");  //小程序页面路径
                umin.setUserName("YOUR_MINIPROGRAM_ORIGINAL_ID");  //小程序原始ID
                SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
                // With setCallback(null), the share result is not reported back to this screen.
                new ShareAction(CouponDetailActivity.this).withMedia(umin).setPlatform(platform).setCallback(null).share();
            }

            @Override
            public void sharePYQ() {
                //微信朋友圈
                new ShareAction(CouponDetailActivity.this).withText(detailInfo.getShareContent())
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(finalImage).withMedia(web)
                        .setCallback(null).share();
            }

            @Override
            public void shareQQ() {
                new ShareAction(CouponDetailActivity.this).withText(detailInfo.getShareContent()).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(finalImage).withMedia(web).setCallback(null).share();
            }

            @Override
            public void shareQzone() {
                new ShareAction(CouponDetailActivity.this).withText(detailInfo.getShareContent()).setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(finalImage).withMedia(web).setCallback(null).share();
            }
        });
        dialog.show(getFragmentManager(), "shareNewDialog");
    }


    private void loadDiscountDetail() {
        // The progress dialog shown here is dismissed on both the success path and the failure
        // path below.
        showProgressDialog();
        // The request has one form field, "data", holding JSON text with uid and id. User 42 and
        // coupon 7 post data={"uid":"42","id":"7"}.
        Map<String, String> mPostMap = new HashMap<>();
        JSONObject json = new JSONObject();
        json.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        json.put("id", couponId);

        mPostMap.put("data", json.toString());
        okHttp.doPost(Protocol.DISCOUNT_DETAIL, mPostMap, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(final String data) {
                // The result is moved onto the UI thread before any dialog or view is touched,
                // because Android allows that only from the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        doSuccessLoadDetail(data);
                    }
                });
            }

            @Override
            public void onFailure(String errorCode, final String errorMsg) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        // Failure only shows the server's message as a toast. The views are left
                        // as they were, and detailInfo keeps its previous value.
                        CommonUtil.sendToast(context, errorMsg);
                    }
                });
            }
        });
    }
}
