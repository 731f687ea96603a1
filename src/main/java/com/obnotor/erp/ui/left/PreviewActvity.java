/*
 * Shows a preview of the signed-in user's micro page. It fetches preview data for the stored user
 * id and fills an agent card, a property summary, a house grid and two news lists. Taps then open
 * detail screens with an "isPreview" flag. The network result comes back as a Message to handler,
 * which parses it into previewInfo; every click handler reads that shared field and does nothing,
 * or less, while it is still null. Sharing is recorded in two requests: loadOne when a share
 * starts and loadTwo when its outcome is known, linked through shareRecord.
 */
package com.obnotor.erp.ui.left;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.PreviewHouseAdapter;
import com.obnotor.erp.adapter.PreviewLouPanAdapter;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.api.ShareRecord;
import com.obnotor.erp.bean.PreviewInfo;
import com.obnotor.erp.dialog.PreviewAlertDialog;
import com.obnotor.erp.dialog.PreviewQrDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.loupan.AllHouseActivity;
import com.obnotor.erp.ui.news.NewsActivity;
import com.obnotor.erp.ui.news.NewsDetailActivity;
import com.obnotor.erp.ui.property.IntroductionDetailActivity;
import com.obnotor.erp.ui.property.NewPropertyDetailActivity;
import com.obnotor.erp.widget.MyGridView;
import com.obnotor.erp.widget.MyListView;
import com.obnotor.erp.widget.NoDoubleClickListener;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;

/**
 * 微页预览
 */
public class PreviewActvity extends BaseActivity {

    /** 接口回调 */
    private Handler handler = new Handler() {
        // Dismisses the progress dialog for every message it receives, then parses only what == 1.
        // The payload is the raw JSON response text stored under "data".
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissing before the what check closes the dialog even when a message carries
            // another code.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Bundle bundle = msg.getData();
            String date = bundle.getString("data");
            // Only loadDetail's success path posts code 1 here; its failure path posts -1 to
            // baseHandler instead.
            if (msg.what == 1) {
                doSuccessLoadDetail(date);
            }
        }
    };

    /** 上下文对象 */
    private Context context;

    /**
     * Stays null until doSuccessLoadDetail parses a response, and is replaced on each parse;
     * listeners test it before reading it.
     */
    private PreviewInfo previewInfo;

    /** 分享记录的id */
    private final ShareRecord shareRecord = new ShareRecord(this) {
        @Override
        protected void report(String id, int status) {
            loadTwo(id, status);
        }
    };

    // ======================================控件================================================

    private LinearLayout topbar_left_bt;

    private ImageView head_img;

    private TextView user_name, user_phone, work_place;

    private ImageView floor_pic;

    private TextView floor_title, floor_price, floor_shi, floor_address, floor_content;

    private LinearLayout floor_layout;

    private MyGridView house_gird;

    private MyListView loupan_list, loushi_list;

    private ImageView xf_mobile, xf_erweima;

    private LinearLayout more_keshou;

    private RelativeLayout share;

    private LinearLayout more_loupan, more_loushi;

    private LinearLayout keshou_layout;

    /**
     * The widgets looked up in initViews must exist in this layout, or findViewById returns null
     * and later calls on those fields fail.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_left_preview;
    }

    /**
     * addListeners and doSuccessLoadDetail call methods on these fields, so they throw
     * NullPointerException if they run before this method has set them.
     */
    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        head_img = (ImageView) findViewById(R.id.head_img);

        user_name = (TextView) findViewById(R.id.user_name);
        user_phone = (TextView) findViewById(R.id.user_phone);
        work_place = (TextView) findViewById(R.id.work_place);
        floor_pic = (ImageView) findViewById(R.id.floor_pic);
        floor_title = (TextView) findViewById(R.id.floor_title);
        floor_price = (TextView) findViewById(R.id.floor_price);
        floor_shi = (TextView) findViewById(R.id.floor_shi);
        floor_address = (TextView) findViewById(R.id.floor_address);
        floor_content = (TextView) findViewById(R.id.floor_content);
        floor_layout = (LinearLayout) findViewById(R.id.floor_layout);
        house_gird = (MyGridView) findViewById(R.id.house_gird);
        loupan_list = (MyListView) findViewById(R.id.loupan_list);
        loushi_list = (MyListView) findViewById(R.id.loushi_list);
        xf_mobile = (ImageView) findViewById(R.id.xf_mobile);
        xf_erweima = (ImageView) findViewById(R.id.xf_erweima);
        more_keshou = (LinearLayout) findViewById(R.id.more_keshou);

        share = (RelativeLayout) findViewById(R.id.share);

        more_loupan = (LinearLayout) findViewById(R.id.more_loupan);
        more_loushi = (LinearLayout) findViewById(R.id.more_loushi);
        keshou_layout = (LinearLayout) findViewById(R.id.keshou_layout);
    }

    @Override
    protected void initData() {
        // Stored before loadDetail runs because loadDetail reads the user id through it. The
        // application context is also passed to the adapters and used for every Intent built here.
        context = this.getApplicationContext();
        // Starts the only fetch of preview data; nothing on screen is filled until its response
        // reaches handler.
        loadDetail();
    }

    // 加载详情
    private void loadDetail() {
        // 显示进度条
        showProgressDialog();
        // The request body is a single form field "data" whose value is a JSON string such as
        // {"uid":"<stored user_id>"}.
        Map<String, String> map = new HashMap<String, String>();
        JSONObject obj = new JSONObject();
        obj.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));

        map.put("data", obj.toString());

        // Both outcomes become Messages, so the view updates happen in handleMessage on the
        // handler's thread rather than inside the callback.
        okHttp.doPost(Protocol.MICRO_PREVIEW, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String str) {
                Message msg = new Message();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", str);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // 发送失败的通知
                Message msg = new Message();
                // Code -1 with "message" and "code" goes to baseHandler from BaseActivity, not to
                // this class's handler.
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", errorMsg);
                bundle.putString("code", errorCode);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }

    // 加载详情成功后抽取数据的方法
    private void doSuccessLoadDetail(String str) {
        // Overwrites any earlier preview data; every later click reads this parsed object.
        previewInfo = JSON.parseObject(str, PreviewInfo.class);
        // Each text or image is set only when the value is non-empty, so missing fields leave the
        // layout's defaults in place.
        if (previewInfo.getUserinfo() != null) {
            if (StringUtils.isNotEmpty(previewInfo.getUserinfo().getAvatar())) {
                imageLoader.displayImage(previewInfo.getUserinfo().getAvatar(), head_img);
            }
            if (StringUtils.isNotEmpty(previewInfo.getUserinfo().getUname())) {
                user_name.setText(previewInfo.getUserinfo().getUname());
            }
            if (StringUtils.isNotEmpty(previewInfo.getUserinfo().getMobile())) {
                user_phone.setText(previewInfo.getUserinfo().getMobile());
            }
            if (StringUtils.isNotEmpty(previewInfo.getUserinfo().getWorkplace())) {
                work_place.setText(previewInfo.getUserinfo().getWorkplace());
            }
        }
        if (previewInfo.getFloors() != null) {
            if (StringUtils.isNotEmpty(previewInfo.getFloors().getLogo())) {
                // The property logo is loaded with imageOptions, while the avatar above uses the
                // loader's default options.
                imageLoader.displayImage(previewInfo.getFloors().getLogo(), floor_pic, imageOptions);
            }
            if (StringUtils.isNotEmpty(previewInfo.getFloors().getFloorname())) {
                floor_title.setText(previewInfo.getFloors().getFloorname());
            }
            if (StringUtils.isNotEmpty(previewInfo.getFloors().getPrice())) {
                floor_price.setText(previewInfo.getFloors().getPrice());
            }
            if (StringUtils.isNotEmpty(previewInfo.getFloors().getShi())) {
                // For example, shi "A" with a null area range gives "A | ", because defaultString
                // turns null into an empty string.
                floor_shi.setText(previewInfo.getFloors().getShi() + " | " + StringUtils.defaultString(previewInfo.getFloors().getAreaRange()));
            }
            if (StringUtils.isNotEmpty(previewInfo.getFloors().getRegionName())) {
                // Same pattern: region "R" with a null plate name shows "R " with a trailing
                // space.
                floor_address
                        .setText(previewInfo.getFloors().getRegionName() + " " + StringUtils.defaultString(previewInfo.getFloors().getPlateName()));
            }
            if (StringUtils.isNotEmpty(previewInfo.getFloors().getDes())) {
                floor_content.setText(previewInfo.getFloors().getDes());
            }
        }

        // A non-null house list shows the section even when the list is empty; only a null list
        // hides it.
        if (previewInfo.getHouse() != null) {
            keshou_layout.setVisibility(View.VISIBLE);
            final PreviewHouseAdapter houseAdapter = new PreviewHouseAdapter(context, previewInfo.getHouse());
            house_gird.setAdapter(houseAdapter);
        } else {
            keshou_layout.setVisibility(View.GONE);
        }

        // Each news list gets an adapter only when its data is non-null; otherwise it keeps
        // whatever adapter it already had.
        if (previewInfo.getNews() != null) {
            if (previewInfo.getNews().getBuildingNews() != null) {
                PreviewLouPanAdapter louPanadapter = new PreviewLouPanAdapter(context,
                        previewInfo.getNews().getBuildingNews());
                loupan_list.setAdapter(louPanadapter);
            }
            if (previewInfo.getNews().getMarketingNews() != null) {
                PreviewLouPanAdapter louPanadapter = new PreviewLouPanAdapter(context,
                        previewInfo.getNews().getMarketingNews());
                loushi_list.setAdapter(louPanadapter);
            }
        }
    }

    /**
     * Every listener here reads previewInfo at click time, not when it is attached, so they can be
     * registered before the data arrives.
     */
    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);

        xf_mobile.setOnClickListener(phoneClickListener);
        xf_erweima.setOnClickListener(wxClickListener);
        share.setOnClickListener(shareClickListener);

        more_keshou.setOnClickListener(moreKeShouClickListener);

        house_gird.setOnItemClickListener(houseItemClickListener);

        floor_layout.setOnClickListener(floorClickListener);

        loupan_list.setOnItemClickListener(loupanItemClickListener);

        loushi_list.setOnItemClickListener(loushiItemClickListener);

        more_loupan.setOnClickListener(moreLouPanClickListener);

        more_loushi.setOnClickListener(moreLouShiClickListener);
    }

    // 回退
    private View.OnClickListener backClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            back();
        }
    };

    // 拨打电话
    private View.OnClickListener phoneClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Always shows a notice that the user cannot call their own number; no call is placed.
            PreviewAlertDialog previewDialog = new PreviewAlertDialog(PreviewActvity.this, "您不能拨打自己的手机号");
            previewDialog.show();
        }
    };

    // 查看微信二维码
    private View.OnClickListener wxClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Before data has loaded, or without agent info, the tap is ignored.
            if(previewInfo != null && previewInfo.getUserinfo() != null){
                String avatar = previewInfo.getUserinfo().getAvatar();
                String uname = previewInfo.getUserinfo().getUname();
                String wxQr = previewInfo.getUserinfo().getWxqrcode();
                // The dialog gets an empty string as its second argument, along with the avatar,
                // name and WeChat QR value.
                PreviewQrDialog previewDialog = new PreviewQrDialog(PreviewActvity.this, "", avatar, uname, wxQr);
                previewDialog.show();
            }
        }
    };

    // 分享
    private View.OnClickListener shareClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Without a share block in the response, tapping share does nothing.
            if(previewInfo != null){
                if(previewInfo.getShare() != null){
                    UMWeb web = new UMWeb(previewInfo.getShare().getShareurl());
                    web.setTitle(previewInfo.getShare().getSharetitle());
                    web.setDescription(previewInfo.getShare().getSharecontent());
                    // The share content string is used both as the share text and as the web page
                    // description set above.
                    share(PreviewActvity.this, umShareListener, previewInfo.getShare().getSharecontent(), "", web);
                }
            }
        }
    };

    // 分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
            // Platforms other than the four checked keep channel 0; for example, QQ gives 2 and
            // WeChat friends gives 4.
            int shareChannel = 0;
            if (media == SHARE_MEDIA.QZONE) { // QQ空间
                shareChannel = 1;
            } else if (media == SHARE_MEDIA.QQ) {
                shareChannel = 2; // QQ
            } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) { // 微信朋友圈
                shareChannel = 3;
            } else if (media == SHARE_MEDIA.WEIXIN) { // 微信好友
                shareChannel = 4;
            }
            // loadOne's response gives the record id, which loadTwo later sends back as "id", so
            // the result report refers to the record created when sharing started.
            loadOne(shareChannel);
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            // Status 1 marks success; error and cancel both report 0.
            shareRecord.finish(1);
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
            shareRecord.finish(0);
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            shareRecord.finish(0);
        }
    };

    // 加载分享1
    private void loadOne(int shareChannel) {
        // The number from start is handed back to started together with the server id, which ties
        // that id to this particular share attempt.
        final int shareNumber = shareRecord.start();
        Map<String, String> map = new HashMap<String, String>();
        JSONObject obj = new JSONObject();
        String mid = SharedPreferencesUtil.getSetting(context, "user_id");
        obj.put("uid", mid);
        // Both "uid" and "id" carry the stored user id in this request.
        obj.put("id", mid);
        obj.put("channel", "yfh_shop");
        obj.put("shareChannel", shareChannel);

        map.put("data", obj.toString());

        okHttp.doPost(Protocol.SHARE_ONE, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String str) {
                try {
                    org.json.JSONObject object = new org.json.JSONObject(str);
                    // getString throws JSONException when "id" is absent, which is caught and only
                    // printed, so started is not called for that attempt.
                    shareRecord.started(shareNumber, object.getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request is ignored, so started is never called for this attempt.
            @Override
            public void onFailure(String code, String message) {
            }
        });
    }

    // 加载分享2
    private void loadTwo(String shareID, int shareStatus) {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject obj = new JSONObject();
        // "sharestatus" is the 1 or 0 that the share listener passed to finish.
        obj.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        obj.put("id", shareID);
        obj.put("sharestatus", shareStatus);

        map.put("data", obj.toString());

        // The response and any failure are both ignored.
        okHttp.doPost(Protocol.SHARE_TWO, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String str) {
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
    }

    // 可售-更多
    private View.OnClickListener moreKeShouClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // The preview flag is always sent; property name, workplace and avatar are added only
            // when present.
            Intent intent = new Intent(context, AllHouseActivity.class);
            intent.putExtra("isPreview", true);
            if (previewInfo != null) {
                if (previewInfo.getFloors() != null) {
                    intent.putExtra("floorName", previewInfo.getFloors().getFloorname());
                }
                if (previewInfo.getUserinfo() != null) {
                    intent.putExtra("workplace", previewInfo.getUserinfo().getWorkplace());
                    intent.putExtra("avatar", previewInfo.getUserinfo().getAvatar());
                }
            }
            startActivityLeft(intent);
        }
    };

    // 房源跳转
    private AdapterView.OnItemClickListener houseItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (previewInfo != null && previewInfo.getHouse() != null) {
                Intent intent = new Intent(context, IntroductionDetailActivity.class);
                // The position indexes the same house list given to PreviewHouseAdapter, so grid
                // positions match list entries.
                intent.putExtra("id", previewInfo.getHouse().get(position).getId());
                intent.putExtra("isPreview", true);
                // For example, an item whose mph is "101" produces the title "101-预览".
                intent.putExtra("title", previewInfo.getHouse().get(position).getMph() + "-预览");
                if (previewInfo.getUserinfo() != null) {
                    intent.putExtra("workplace", previewInfo.getUserinfo().getWorkplace());
                    intent.putExtra("avatar", previewInfo.getUserinfo().getAvatar());
                }
                startActivityLeft(intent);
            }
        }
    };

    // 楼盘信息详情 数据
    private View.OnClickListener floorClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // No property id is passed; the detail screen gets only the preview flag and the
            // agent's workplace and avatar.
            Intent intent = new Intent(context, NewPropertyDetailActivity.class);
            intent.putExtra("isPreview", true);
            if (previewInfo != null && previewInfo.getUserinfo() != null) {
                intent.putExtra("workplace", previewInfo.getUserinfo().getWorkplace());
                intent.putExtra("avatar", previewInfo.getUserinfo().getAvatar());
            }
            startActivityLeft(intent);
        }
    };

    // 楼盘项目跳转 详情
    private AdapterView.OnItemClickListener loupanItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (previewInfo != null && previewInfo.getNews().getBuildingNews() != null) {
                Intent intent = new Intent(context, NewsDetailActivity.class);
                // The position indexes the buildingNews list that backs loupan_list's adapter.
                intent.putExtra("newsId", previewInfo.getNews().getBuildingNews().get(position).getId());
                intent.putExtra("isPreview", true);
                intent.putExtra("title", "楼盘资讯-预览");
                if (previewInfo.getUserinfo() != null) {
                    intent.putExtra("workplace", previewInfo.getUserinfo().getWorkplace());
                    intent.putExtra("avatar", previewInfo.getUserinfo().getAvatar());
                }
                startActivityLeft(intent);
            }
        }
    };

    // 楼市项目跳转 详情
    private AdapterView.OnItemClickListener loushiItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (previewInfo != null && previewInfo.getNews().getMarketingNews() != null) {
                Intent intent = new Intent(context, NewsDetailActivity.class);
                // The position indexes the marketingNews list that backs loushi_list's adapter.
                intent.putExtra("newsId", previewInfo.getNews().getMarketingNews().get(position).getId());
                intent.putExtra("isPreview", true);
                intent.putExtra("title", "楼市资讯-预览");
                if (previewInfo.getUserinfo() != null) {
                    intent.putExtra("workplace", previewInfo.getUserinfo().getWorkplace());
                    intent.putExtra("avatar", previewInfo.getUserinfo().getAvatar());
                }
                startActivityLeft(intent);
            }
        }
    };

    // 楼盘资讯更多
    private View.OnClickListener moreLouPanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (previewInfo != null){
                Intent intent = new Intent(context, NewsActivity.class);
                // The building-news "more" entry opens the news list with navid 4.
                intent.putExtra("navid", 4);
                startActivityLeft(intent);
            }
        }
    };

    // 楼市资讯更多
    private View.OnClickListener moreLouShiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (previewInfo != null){
                Intent intent = new Intent(context, NewsActivity.class);
                // The market-news "more" entry opens the news list with navid 3.
                intent.putExtra("navid", 3);
                startActivityLeft(intent);
            }
        }
    };
}
