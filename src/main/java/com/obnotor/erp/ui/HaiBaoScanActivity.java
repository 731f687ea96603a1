/*
 * Shows a poster preview built from a ShuoShuoBean passed in the launching Intent, captures the
 * composed poster layout as a JPEG on external storage, and shares that image or saves it to the
 * gallery. When a bean is present, initData loads the poster image and shop header. In share mode
 * it then shows the bean's own QR code; otherwise it fetches a mini-program code from the server
 * and logs the poster use. Either way, rel_content is captured to image_path after a 300 ms delay.
 * A share tap compresses image_path once with Luban, caches the result in urlPath and passes it to
 * shareConfirm. The share listener then records each attempt with SHARE_ONE and its outcome with
 * SHARE_TWO through shareRecord, and onDestroy deletes both cached files.
 */
package com.obnotor.erp.ui;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.api.ShareRecord;
import com.obnotor.erp.bean.ShuoShuoBean;
import com.obnotor.erp.dialog.ShareDialog;
import com.obnotor.erp.widget.CircleImageView;
import com.obnotor.erp.widget.ScaleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 海报预览
 */
public class HaiBaoScanActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_userShop;
    private ShuoShuoBean haibaoBean;
    private ScaleImageView image_view;//海报
    private CircleImageView image_logo;//小程序码
    private Context context;
    private RelativeLayout rel_content;
    private TextView tv_publishName, tv_title, tv_add_share, tv_ac_title, tv_share_tip;
    private CircleImageView image_hand;
    private LinearLayout share_wx, share_pyq, sava_imageQR;
    private String user_id,city_code;
    private boolean isShare;
    /**
     * Default path of the captured poster. saveImage2path sets it to the absolute path of the file
     * it writes, the same HouseApk/erpshare_pic.jpg location, and shareTuPian compresses whatever
     * file this names.
     */
    private String image_path = Environment.getExternalStorageDirectory() + "/HouseApk/erpshare_pic.jpg";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes used by the save flow: 0 means saved, 1 means a write or gallery
            // insert failed, and 2 means saving has started.
            switch (msg.what) {
                case 0:
                    CommonUtil.sendToast(getApplicationContext(), "图片保存成功,请到相册查看");
                    break;
                case 1:
                    CommonUtil.sendToast(getApplicationContext(), "图片保存失败,请稍后再试");
                    break;
                case 2:
                    CommonUtil.sendToast(getApplicationContext(), "开始保存图片");
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        // Binds the poster, header and share views and routes all five click targets to onClick.
        super.initViews();
        setTopBarTextColor();
        ll_userShop = (LinearLayout) findViewById(R.id.ll_userShop);
        image_hand = (CircleImageView) findViewById(R.id.image_hand);
        tv_publishName = (TextView) findViewById(R.id.tv_publishName);
        tv_title = (TextView) findViewById(R.id.tv_title);
        image_view = (ScaleImageView) findViewById(R.id.image_view);
        image_logo = (CircleImageView) findViewById(R.id.image_logo);
        rel_content = (RelativeLayout) findViewById(R.id.rel_content);

        tv_ac_title = (TextView) findViewById(R.id.tv_ac_title);
        tv_add_share = (TextView) findViewById(R.id.tv_add_share);
        tv_share_tip = (TextView) findViewById(R.id.tv_share_tip);

        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
        findViewById(R.id.tv_add_share).setOnClickListener(this);


        share_wx = (LinearLayout) findViewById(R.id.share_wx);
        share_pyq = (LinearLayout) findViewById(R.id.share_pyq);
        sava_imageQR = (LinearLayout) findViewById(R.id.sava_imageQR);

        share_wx.setOnClickListener(this);
        share_pyq.setOnClickListener(this);
        sava_imageQR.setOnClickListener(this);
    }

    /**
     * Path of the Luban-compressed copy. It stays empty until the first compression succeeds;
     * after that every share sends this same file without compressing again.
     */
    String urlPath = "";

    @Override
    protected void initData() {
        super.initData();
        context = this;
        user_id = SharedPreferencesUtil.getSetting(context, "user_id");
        city_code = SharedPreferencesUtil.getSetting(context, "city_code");
        // Picks the mode: true shows the bean's own QR code, false fetches a mini-program code and
        // reports poster use.
        isShare = getIntent().getBooleanExtra("isShare", false);
        haibaoBean = (ShuoShuoBean) getIntent().getSerializableExtra("haibaoBean");
        // Without a bean, no image, header or QR code is loaded, and no capture is scheduled.
        if (haibaoBean == null) {
            return;
        }

        // Loads the poster as a Bitmap and passes its natural width and height to setInitSize
        // before setting the bitmap on the ScaleImageView.
        Glide.with(HaiBaoScanActivity.this).asBitmap().load(haibaoBean.getImg_path()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                image_view.setInitSize(width, height);
                image_view.setImageBitmap(resource);
            }
        });

        // A non-empty title shows the shop row with avatar and publisher name. Otherwise the row
        // is GONE, while the title is only INVISIBLE and so keeps its space in the layout.
        if (!TextUtils.isEmpty(haibaoBean.getTitle())) {
            ll_userShop.setVisibility(View.VISIBLE);
            Glide.with(context).load(haibaoBean.getAvatar()).into(image_hand);
            tv_publishName.setText(haibaoBean.getUsername() + "的网店");
            tv_title.setText(haibaoBean.getTitle());
            tv_title.setVisibility(View.VISIBLE);
        } else {
            ll_userShop.setVisibility(View.GONE);
            tv_title.setVisibility(View.INVISIBLE);
        }

        if (isShare) {
            tv_ac_title.setText("分享");
            tv_add_share.setText("立即分享");
            tv_share_tip.setText("因为喜欢 所以分享");

            // Without a QR code URL in the bean, the code view is hidden, so the captured poster
            // has no code.
            if (!TextUtils.isEmpty(haibaoBean.getQrcode())) {
                Glide.with(context).load(haibaoBean.getQrcode()).into(image_logo);
            } else {
                image_logo.setVisibility(View.GONE);
            }


            // Nothing waits for the Glide loads. After 300 ms the capture holds whatever has been
            // drawn by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveImage2path(rel_content);
                }
            }, 300);

        } else {
            // Capture happens inside xcxpro_getcxcode once the code request returns. shareUpload
            // runs in parallel and only reports that this poster template was used.
            xcxpro_getcxcode();
            shareUpload();
        }

    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. The view's background is
     * drawn first, or white if it has none, so transparent areas come out white in the JPEG.
     * createBitmap throws if the view has not been laid out and has zero width or height. The
     * method also dismisses the progress dialog opened by xcxpro_getcxcode.
     */
    public Bitmap view2Bitmap2(View v) {
        if (v == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable drawable = v.getBackground();
        if (drawable != null) {
            drawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        v.draw(canvas);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        return bitmap;
    }

    /**
     * Captures through the view's drawing cache. createBitmap copies the cache, so the result
     * survives disabling the cache on the next line. Used by the save button and by MyTask.
     */
    private Bitmap view2Bitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        return bitmap;
    }

    /**
     * Deletes any earlier capture so the new one is written to a fresh file.
     */
    public void clearBitmap() {
        File file = new File(image_path);
        if(file.exists()){
            file.delete();
        }
    }

    /**
     * Deletes the old file, captures the view, creates the HouseApk directory if needed and writes
     * the image as a JPEG at quality 100. Write errors are only printed; the path is still stored
     * in image_path and returned.
     */
    private String saveImage2path(View view) {
        clearBitmap();
        Bitmap bitmap = view2Bitmap2(view);
        String filePath;
        File appDir = new File(Environment.getExternalStorageDirectory(), "HouseApk");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = "erpshare_pic.jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        filePath = file.getAbsolutePath();
        image_path = file.getAbsolutePath();
        return filePath;

    }

    /**
     * Requests a mini-program code. The data JSON carries adminId, a page path and a scene made
     * from city and user, so city_code 3301 and user_id 12 give scene "zz/3301/12". Success and
     * failure both dismiss the dialog on the UI thread and capture after 300 ms. On failure
     * image_logo keeps whatever it showed.
     */
    private void xcxpro_getcxcode() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        JSONObject data = new JSONObject();
        data.put("adminId", user_id);
        data.put("path", "pages_adviser/index/index");
        data.put("scene", "zz/" + city_code + "/" + user_id);
        map.put("data", data.toString());
        okHttp.doPost(Protocol.ERP_GETCXCODE, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("test_data", response);
                JSONObject jb = JSON.parseObject(response);
                // The xcxcode field of the reply is treated as an image URL and loaded into
                // image_logo below.
                final String xcxcode = jb.getString("xcxcode");
                Log.e("xcxcode", String.valueOf(xcxcode));

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Glide.with(context).load(xcxcode).into(image_logo);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                saveImage2path(rel_content);
                            }
                        }, 300);
                    }
                });
            }

            @Override
            public void onFailure(String response, String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                saveImage2path(rel_content);
                            }
                        }, 300);
                    }
                });
            }
        });
    }

    //下载图片到相册
    private void saveImageToPhotos(final Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "HouseApk");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Unlike the shared capture file, each save gets a file name from the current time in
        // milliseconds, so repeated saves never overwrite each other.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Writes the bitmap captured in onClick. An open or write failure sends code 1 and
            // stops before the gallery steps.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            mHandler.obtainMessage(1).sendToTarget();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            mHandler.obtainMessage(1).sendToTarget();
            return;
        }

        // 其次把文件插入到系统图库
        try {
            // Registers the file in MediaStore by its absolute path. Any exception here also sends
            // code 1 and skips the scan broadcast.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.obtainMessage(1).sendToTarget();
            return;
        }
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Asks the media scanner to index the new file, then sends code 0 for the success toast.
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        mHandler.obtainMessage(0).sendToTarget();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_bt://返回
                finish();
                break;
            case R.id.share_wx://微信分享
                // The tapped button is made unfocusable until shareConfirm restores it.
                // share_media is set before shareTuPian because shareConfirm reads that field.
                share_wx.setFocusable(false);
                share_media = SHARE_MEDIA.WEIXIN;
                shareTuPian();
                break;
            case R.id.share_pyq://朋友圈分享
                share_pyq.setFocusable(false);
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                shareTuPian();
                break;
            case R.id.sava_imageQR://保存图片
                // The view is captured here on the UI thread; only the code-2 toast and the file
                // writing move to the new thread.
                final Bitmap bitmap = view2Bitmap(rel_content);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.obtainMessage(2).sendToTarget();
                        saveImageToPhotos(getApplicationContext(), bitmap);
                    }
                }).start();
                break;
            case R.id.tv_add_share:

                // Captures again before the dialog opens so image_path holds the current layout.
                // If urlPath is already set, the dialog's share options still send the earlier
                // compressed copy.
                saveImage2path(rel_content);
                shareDialog = ShareDialog.newInstance();
                shareDialog.setListener(new ShareDialog.ShareDialogListener() {
                    @Override
                    public void shareWX() {
                        share_media = SHARE_MEDIA.WEIXIN;
                        shareTuPian();
                    }

                    @Override
                    public void sharePYQ() {
                        share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                        shareTuPian();
                    }

                    @Override
                    public void shareSave() {
                    }
                });
                shareDialog.show(getFragmentManager(), "shareDialog");
                break;
        }
    }

    private void shareTuPian() {

        // Reuses the compressed copy from an earlier share instead of compressing image_path
        // again.
        if(!TextUtils.isEmpty(urlPath)){
            shareConfirm(new File(urlPath));
            return;
        }

        // Compresses the capture into HouseApk. ignoreBy(100) is Luban's size threshold in KB,
        // below which a file is not compressed. The filter excludes empty paths and GIFs.
        // onSuccess caches the path and shares it; onError only logs, so no share starts.
        Luban.with(this)
                .load(image_path)
                .ignoreBy(100)
                .setTargetDir(Environment.getExternalStorageDirectory() + "/HouseApk")
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("压缩开始前调用", "压缩开始前调用");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("压缩成功后调用", file.getPath());
                        urlPath = file.getPath();
                        shareConfirm(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("当压缩过程出现问题时调用", e.getMessage());
                    }
                }).launch();
    }


    private void shareConfirm(File file) {

        // The full file is the shared image. It is also decoded here only to build a thumbnail; if
        // decoding returns null, both share buttons become focusable again and nothing is shared.
        UMImage thumb = new UMImage(this, file);

        Bitmap bitmapOriginal = BitmapFactory.decodeFile(file.getPath());
        if (bitmapOriginal == null) {
            share_wx.setFocusable(true);
            share_pyq.setFocusable(true);
            return;
        }

        // The thumbnail is always 200 by 200, whatever the aspect ratio. The decoded original is
        // recycled right after because only the scaled copy is kept.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmapOriginal, 200, 200 , true);
        bitmapOriginal.recycle();
        thumb.setThumb(new UMImage(this, thumbBitmap));
        thumb.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图
        // This assignment replaces the one above, so QUALITY is the style in effect.
        thumb.compressStyle = UMImage.CompressStyle.QUALITY;// 质量压缩，适合长图的分享
        thumb.compressFormat = Bitmap.CompressFormat.PNG;//用户分享透明背景的图片可以设置这种方式，但是qq分享不支持
        // Starts the share for the platform in share_media; umShareListener receives start,
        // result, error and cancel. The buttons are re-enabled as soon as share() is called, not
        // when the share ends.
        new ShareAction(HaiBaoScanActivity.this)
                .withMedia(thumb)
                .setPlatform(share_media)
                .setCallback(umShareListener).share();
        share_wx.setFocusable(true);
        share_pyq.setFocusable(true);
    }

    /**
     * Kept so onResult can dismiss the dialog after a successful share.
     */
    ShareDialog shareDialog;

    @Override
    protected void onDestroy() {
        // Deletes the compressed copy and the capture on a background thread, using whatever paths
        // urlPath and image_path hold at that moment.
        super.onDestroy();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(urlPath)){
                    File file=new File(urlPath);
                    if(file.exists()){
                        file.delete();
                    }
                }
                if(!TextUtils.isEmpty(image_path)){
                    File file=new File(image_path);
                    if(file.exists()){
                        file.delete();
                    }
                }
            }
        }).start();
    }

    //上传海报分享信息
    private void shareUpload() {
        // Reports the poster template id with the user id. The reply is only logged and failures
        // are ignored.
        Map<String, String> map = new HashMap<>();
        JSONObject data = new JSONObject();
        data.put("uid", user_id);//操作人员id
        data.put("id", haibaoBean.getId());//海报模版id
        map.put("data", data.toString());
        okHttp.doPost(Protocol.ERP_PLAYBILLUSEDETAIL, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("test_data", response);
            }

            @Override
            public void onFailure(String response, String errorMsg) {
            }
        });
    }

    /**
     * Platform for the next share. It is set by onClick or by the dialog callbacks before
     * shareTuPian runs.
     */
    SHARE_MEDIA share_media;
    /**
     * ShareRecord delivers an id and status through report, and this subclass forwards them to
     * loadTwo.
     */
    private final ShareRecord shareRecord = new ShareRecord(this) {
        @Override
        protected void report(String id, int status) {
            loadTwo(id, status);
        }
    };
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // Maps the platform to the server's channel code; any other platform sends 0. For
            // example, a WEIXIN_CIRCLE share calls loadOne(3).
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
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(HaiBaoScanActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            // Dismisses the dialog only if it exists and is showing, because shares from the two
            // buttons on the page open no dialog.
            if (shareDialog != null && shareDialog.getDialog() != null && shareDialog.getDialog().isShowing()) {
                shareDialog.dismiss();
            }
            // Reported under the id from this share's SHARE_ONE reply, once that has arrived.
            shareRecord.finish(1);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(HaiBaoScanActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            System.out.println("uemng error>>" + t.toString());
            // Errors and cancellations are both recorded with status 0, the same as a failed
            // share.
            shareRecord.finish(0);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(HaiBaoScanActivity.this, "分享已取消", Toast.LENGTH_SHORT).show();
            shareRecord.finish(0);
        }
    };

    /**
     * Takes a number from shareRecord.start() before posting. When the reply arrives, that number
     * and the reply's id go to started. If the reply cannot be parsed or the request fails,
     * started is never called for this attempt. The user id is sent as both uid and id.
     */
    private void loadOne(int shareChannel) {
        final int shareNumber = shareRecord.start();
        Map<String, String> map = new HashMap<>();
        JSONObject obj = new JSONObject();
        String uid = SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id");
        obj.put("uid", uid);//用户id
        obj.put("id", uid);
        obj.put("channel", "yfh_shop");//项目标识符
        obj.put("shareChannel", shareChannel);//1=QQ空间，2=QQ，3=朋友圈，4=微信
        map.put("data", obj.toString());
        okHttp.doPost(Protocol.SHARE_ONE, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    org.json.JSONObject jb = new org.json.JSONObject(response);
                    shareRecord.started(shareNumber, jb.getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response, String errorMsg) {

            }
        });
    }

    /**
     * Posts the final status for a share id from SHARE_ONE. Replies and failures are ignored.
     */
    private void loadTwo(String shareID, int shareStatus) {
        Map<String, String> map = new HashMap<>();
        JSONObject obj = new JSONObject();
        String uid = SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id");
        obj.put("uid", uid);//用户id
        obj.put("id", shareID);
        obj.put("sharestatus", shareStatus);//0=失败，1=成功
        map.put("data", obj.toString());
        okHttp.doPost(Protocol.SHARE_TWO, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFailure(String response, String errorMsg) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMShareAPI so the share library receives the outcome from the
        // platform app it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shares the capture directly as a bitmap, without writing it to a file. The view is captured
     * in onPreExecute on the UI thread, and doInBackground only returns that capture.
     * onPostExecute uses the same bitmap as image and thumbnail, or shows a toast if the capture
     * is null.
     */
    public class MyTask extends AsyncTask<String, Integer, Bitmap> {

        private Bitmap captured;

        @Override
        protected void onPreExecute() {
            showProgressDialog();
            captured = view2Bitmap(rel_content);
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            return captured;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (bitmap != null) {
                UMImage thumb = new UMImage(HaiBaoScanActivity.this, bitmap);
                thumb.setThumb(new UMImage(HaiBaoScanActivity.this, bitmap));
                thumb.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图
                thumb.compressStyle = UMImage.CompressStyle.QUALITY;// 质量压缩，适合长图的分享
                thumb.compressFormat = Bitmap.CompressFormat.PNG;//用户分享透明背景的图片可以设置这种方式，但是qq分享不支持
                new ShareAction(HaiBaoScanActivity.this)
                        .withMedia(thumb)
                        .setPlatform(share_media)
                        .setCallback(umShareListener).share();
            } else {
                Toast.makeText(getApplicationContext(), "图片为null", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    @Override
    protected int getContentLayoutId() {
        // Layout that supplies every view id bound in initViews.
        return R.layout.activity_scan_haibao;
    }
}
