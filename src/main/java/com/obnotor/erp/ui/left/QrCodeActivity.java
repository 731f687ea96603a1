/*
 * Shows a QR code image for the current user and lets the user save it to the gallery or share it.
 * initData picks one of two modes from the intent's type extra, then loadDetail posts the user id
 * to the server. The response reaches handler on the main thread and is parsed into qrInfo, which
 * drives the image, the titles and both button listeners. Saving downloads the image on a new
 * thread and reports progress as toasts through mHandler. Sharing opens a panel whose callbacks
 * record the share in two server calls: loadOne when it starts and loadTwo with the outcome,
 * coordinated through shareRecord.
 */
package com.obnotor.erp.ui.left;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.api.QrInfo;
import com.obnotor.erp.api.ShareRecord;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.NoDoubleClickListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;

/**
 * 二维码
 */
public class QrCodeActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.floor_name)
    TextView floorName;
    @Bind(R.id.erweima)
    ImageView erweima;
    @Bind(R.id.save)
    Button save;
    @Bind(R.id.share)
    Button share;

    /**
     * Found by id in initViews rather than bound by ButterKnife, so it stays null until initViews
     * runs.
     */
    private LinearLayout topbar_left_bt;

    /**
     * Application context, set in initData and used for preferences, toasts and saving from the
     * background thread, so none of those may run before initData.
     */
    private Context context;
    /**
     * Read once in initData with a default of 1. Any value other than 1 takes the second mode in
     * every branch below.
     */
    private int type;//1为易官网
    /**
     * Stays null until a detail response is parsed, and the save and share listeners do nothing
     * while it is null.
     */
    private QrInfo qrInfo;

    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
    }

    @Override
    protected void initData() {
        context = getApplicationContext();

        // A missing extra yields 1, so the first mode is the default. Values such as 2 or 0 both
        // set the second title and make floorName visible.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            topTitle.setText("易官网");
            floorName.setVisibility(View.GONE);
        } else {
            topTitle.setText("微房产");
            floorName.setVisibility(View.VISIBLE);
        }

        // Runs after type is set because the response handling reads type to choose the image URL
        // and the head title.
        loadDetail();
    }

    /**
     * Shows the progress dialog and posts a form field named data that holds the JSON {"uid": user
     * id}. The callbacks touch no views: on success they send handler a message with what 1 and
     * the raw body under "data"; on failure they send baseHandler a message with what -1 and the
     * code and message strings.
     */
    private void loadDetail() {
        showProgressDialog();

        Map<String, String> map = new HashMap<>();
        JSONObject param = new JSONObject();
        param.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        map.put("data", param.toString());
        okHttp.doPost(Protocol.ERWEIMA, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String response) {
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", response);
                message.setData(bundle);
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
                baseHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Created as an activity field, so it runs on the main looper and can update views. It
     * dismisses the progress dialog for every message, but only what 1 leads to parsing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Read before the what check, so for a message without this key it is null and goes
            // unused.
            String response = msg.getData().getString("data");
            if (msg.what == 1) {
                doSuccessLoadDetail(response);
            }
        }
    };

    /**
     * Parses the body into qrInfo, then fills the views. A non-empty floor name sets floorName
     * and, in mode 1, the head title; mode 2 uses a fixed head title, and an empty name leaves
     * both texts as laid out. The image URL comes from getOffical in mode 1 and from getService
     * otherwise, and imageLoader loads it into erweima; an empty URL leaves erweima unchanged.
     */
    private void doSuccessLoadDetail(String response) {
        qrInfo = JSON.parseObject(response, QrInfo.class);
        if (StringUtils.isNotEmpty(qrInfo.getFloorsName())) {
            floorName.setText(qrInfo.getFloorsName());
            if (type == 1) {
                headTitle.setText(qrInfo.getFloorsName());
            } else {
                headTitle.setText("微信服务号");
            }
        }

        if (type == 1) {
            if (StringUtils.isNotEmpty(qrInfo.getOffical())) {
                imageLoader.displayImage(qrInfo.getOffical(), erweima, imageOptions);
            }
        } else {
            if (StringUtils.isNotEmpty(qrInfo.getService())) {
                imageLoader.displayImage(qrInfo.getService(), erweima, imageOptions);
            }
        }
    }

    /**
     * what codes for mHandler. A save posts SAVE_BEGIN first, and every return path of
     * saveImageToPhotos posts one of SAVE_SUCCESS or SAVE_FAILURE.
     */
    private static final int SAVE_SUCCESS = 0;
    private static final int SAVE_FAILURE = 1;
    private static final int SAVE_BEGIN = 2;

    /**
     * 保存图片到手机相册
     */
    private void saveImageToPhotos(Context context, Bitmap bmp) {
        // A failed download arrives here as null and is reported without touching storage.
        if (bmp == null) {
            mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
            return;
        }
        // 首先保存图片  
        File appDir = new File(Environment.getExternalStorageDirectory(), "HouseApk");
        // mkdir creates only the last path level. If the folder still cannot be made, the
        // FileOutputStream below throws FileNotFoundException and the failure is posted.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Names the file after the current time in milliseconds, so a time of 1234567 gives
        // 1234567.jpg. Saves made at different milliseconds therefore get separate files.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. The bitmap is written fully before flush
            // and close.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
            return;
        }

        // Adds a MediaStore row that points at the written path. Any exception here is reported as
        // a failure, although the file already exists on disk.
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
            return;
        }
        // 最后通知图库更新  
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);

        intent.setData(uri);
        context.sendBroadcast(intent);
        // Success is posted only after the file has been written and registered and the scan
        // broadcast has been sent.
        mHandler.obtainMessage(SAVE_SUCCESS).sendToTarget();
    }

    /**
     * 获取网络图片
     */
    public static final Bitmap returnBitMap(String url) {
        // Opens an HTTP connection and decodes the body into a Bitmap, blocking until it is done,
        // which is why the save listener calls it from a worker thread. It returns null for a
        // malformed URL, an I/O error or a body that BitmapFactory cannot decode, and the errors
        // are only logged.
        URL myFileUrl;
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            myFileUrl = new URL(url);
            conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            try {
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                // The inner finally closes the stream even if decoding throws. The outer finally
                // disconnects on every path once a connection object exists.
                is.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Also created on the main thread, so toasts requested from the save thread appear on the UI
     * thread in the order they were posted, with the begin toast first. Unknown codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SAVE_SUCCESS:
                    CommonUtil.sendToast(context, "图片保存成功,请到相册查看");
                    break;
                case SAVE_FAILURE:
                    CommonUtil.sendToast(context, "图片保存失败,请稍后再试");
                    break;
                case SAVE_BEGIN:
                    CommonUtil.sendToast(context, "开始保存图片");
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnClickListener backClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            back();
        }
    };

    /**
     * Does nothing until qrInfo is loaded, or when the URL for the current mode is empty.
     * Otherwise it starts a thread that posts SAVE_BEGIN, downloads the same URL shown in erweima
     * and saves the result, which keeps the network and file work off the main thread.
     */
    private View.OnClickListener saveClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (qrInfo != null) {
                if (type == 1) {
                    if (StringUtils.isNotEmpty(qrInfo.getOffical())) {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                mHandler.obtainMessage(SAVE_BEGIN).sendToTarget();
                                Bitmap bmp = returnBitMap(qrInfo.getOffical());
                                saveImageToPhotos(context, bmp);
                            }
                        }).start();
                    }
                } else {
                    if (StringUtils.isNotEmpty(qrInfo.getService())) {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                mHandler.obtainMessage(SAVE_BEGIN).sendToTarget();
                                Bitmap bmp = returnBitMap(qrInfo.getService());
                                saveImageToPhotos(context, bmp);
                            }
                        }).start();
                    }
                }
            }
        }
    };

    /**
     * Constructed with this activity. The share flow below calls start, started and finish on it.
     * report receives a share id and a status and passes them unchanged to loadTwo.
     */
    private final ShareRecord shareRecord = new ShareRecord(this) {
        @Override
        protected void report(String id, int status) {
            loadTwo(id, status);
        }
    };
    /**
     * Uses getOfficalShare in mode 1 and getServiceShare otherwise, and opens no panel if that
     * object is null. The panel offers four SHARE_MEDIA targets, shows the image from getShareimg
     * and sends all callbacks to umShareListener.
     */
    private View.OnClickListener shareClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (qrInfo != null) {
                if (type == 1) {
                    if (qrInfo.getOfficalShare() != null) {
                        UMImage image = new UMImage(QrCodeActivity.this, qrInfo.getOfficalShare().getShareimg());
                        new ShareAction(QrCodeActivity.this)
                                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                .withMedia(image)
                                .setCallback(umShareListener)
                                .open();
                    }
                } else {
                    if (qrInfo.getServiceShare() != null) {
                        UMImage image = new UMImage(QrCodeActivity.this, qrInfo.getServiceShare().getShareimg());
                        new ShareAction(QrCodeActivity.this)
                                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                .withMedia(image)
                                .setCallback(umShareListener)
                                .open();
                    }
                }
            }
        }
    };

    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Maps the chosen platform to a numeric channel: QZONE 1, QQ 2, WEIXIN_CIRCLE 3,
            // WEIXIN 4, anything else 0. For example, picking WEIXIN_CIRCLE sends 3 to loadOne.
            int share_channel = platform == SHARE_MEDIA.QZONE ?
                    1 : platform == SHARE_MEDIA.QQ ?
                    2 : platform == SHARE_MEDIA.WEIXIN_CIRCLE ?
                    3 : platform == SHARE_MEDIA.WEIXIN ? 4 : 0;
            loadOne(share_channel);
        }

        /**
         * @descrption 分享完成的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Status 1 marks a completed share, while onError and onCancel pass 0.
            shareRecord.finish(1);
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            shareRecord.finish(0);
            System.out.println("trouble>" + t.toString());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            shareRecord.finish(0);
        }
    };

    /**
     * Records the start of a share. Both "uid" and "id" carry the user id, and the "id" in the
     * response is the shareID of the later loadTwo call.
     */
    private void loadOne(int share_channel) {
        // start is called before the request, so the number it returns can be handed back together
        // with the server id to started once the response arrives.
        final int shareNumber = shareRecord.start();
        Map<String, String> map = new HashMap<>();
        JSONObject param = new JSONObject();
        String user_id = SharedPreferencesUtil.getSetting(context, "user_id");
        param.put("uid", user_id);
        param.put("id", user_id);
        // A fixed channel tag for shares made from this screen. shareChannel carries the platform
        // number computed in onStart.
        param.put("channel", "yfh_qrcode");
        param.put("shareChannel", share_channel);
        map.put("data", param.toString());
        okHttp.doPost(Protocol.SHARE_ONE, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The request is built with fastjson, but the response is read with org.json.
                    // A body that is not JSON or has no "id" throws JSONException, which is only
                    // logged, so started is not called.
                    org.json.JSONObject object = new org.json.JSONObject(response);
                    shareRecord.started(shareNumber, object.getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failure is ignored, and shareRecord.started is not called for this share.
            @Override
            public void onFailure(String code, String message) {

            }
        });
    }

    /**
     * Reports the share outcome under shareID, the id from this share's loadOne response.
     */
    private void loadTwo(String shareID, int share_status) {
        // sharestatus carries the status that report received. Both callbacks are empty, so the
        // outcome is never checked and the call is not retried.
        Map<String, String> map = new HashMap<>();
        JSONObject param = new JSONObject();
        param.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        param.put("id", shareID);
        param.put("sharestatus", share_status);
        map.put("data", param.toString());
        okHttp.doPost(Protocol.SHARE_TWO, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFailure(String code, String message) {

            }
        });
    }

    @Override
    protected void addListeners() {
        // topbar_left_bt must be set by initViews and save and share must be bound by ButterKnife
        // before this runs, or the calls hit a null receiver.
        topbar_left_bt.setOnClickListener(backClickListener);
        save.setOnClickListener(saveClickListener);
        share.setOnClickListener(shareClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @Bind fields through QrCodeActivity$$ViewBinder. Fields such as topTitle stay
        // null until this line runs.
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentLayoutId() {
        // This layout must contain every id bound through ButterKnife as well as topbar_left_bt.
        return R.layout.activity_left_qrcode;
    }
}
