/*
 * Builds a shareable business card from values stored through SharedPreferencesUtil and from a
 * code image requested from the server. initData fills in the texts and head image, then calls
 * defaultindex, whose response loads one image into a small view and a large view. Saving renders
 * rel_pian or img_xcxCode to a bitmap on the UI thread and writes it to storage on a new thread,
 * reporting back only through mHandler. Sharing records the target in share_media and runs MyTask,
 * which renders rel_pian and hands it to ShareAction, with umShareListener reporting the outcome.
 */
package com.obnotor.erp.ui;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.obnotor.erp.AppContext;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.LogUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class MyCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Card container that is rendered to a bitmap for both saving and sharing.
     */
    private RelativeLayout rel_pian;
    private TextView tv_xuanyan,tv_borker_name,tv_borker_job,tv_borker_phone;
    private ImageView img_hand,erweima,img_xcxCode;
    /**
     * Copied to the clipboard by line_txt. It stays null when the extra is absent, which makes
     * that button do nothing.
     */
    private String shareXcxUrl;

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_share_card;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        tv_xuanyan = (TextView) findViewById(R.id.tv_xuanyan);
        img_hand= (ImageView) findViewById(R.id.img_hand);
        tv_borker_name= (TextView) findViewById(R.id.tv_borker_name);
        tv_borker_job= (TextView) findViewById(R.id.tv_borker_job);
        tv_borker_phone= (TextView) findViewById(R.id.tv_borker_phone);
        rel_pian= (RelativeLayout) findViewById(R.id.rel_pian);
        erweima= (ImageView) findViewById(R.id.erweima);
        img_xcxCode= (ImageView) findViewById(R.id.img_xcxCode);

        int rl_width = dip2px(this, 160);
        // Sets the width to 4/3 of 160 dp, but the division truncates first: with 160 dp at 320
        // pixels, 320/3 = 106 and 106*4 = 424.
        int viewWidth = rl_width/3*4;
        RelativeLayout rl_hand = (RelativeLayout) findViewById(R.id.rl_hand);
        ViewGroup.LayoutParams layoutParams = rl_hand.getLayoutParams();
        layoutParams.width = viewWidth;
        rl_hand.setLayoutParams(layoutParams);


        findViewById(R.id.share_wx).setOnClickListener(this);
        findViewById(R.id.share_pyq).setOnClickListener(this);
        findViewById(R.id.sava_image).setOnClickListener(this);
        findViewById(R.id.sava_imageQR).setOnClickListener(this);
        findViewById(R.id.line_txt).setOnClickListener(this);
        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // shareXcxUrl 小程序path

        shareXcxUrl=getIntent().getStringExtra("shareXcxUrl");

        // Each stored field below is applied only when it is non-empty, so otherwise the layout's
        // own text stays.
        String real_name = SharedPreferencesUtil.getSetting(getApplicationContext(), "real_name");
        if (StringUtils.isNotEmpty(real_name)) {
            tv_borker_name.setText(real_name);
        }

        // Both image caches are cleared for this address before loading, so the head image is
        // fetched anew instead of being served from memory or disk.
        head = SharedPreferencesUtil.getSetting(getApplicationContext(), "user_head");
        //清除缓存
        DiskCacheUtils.removeFromCache(head, imageLoader.getDiskCache());
        MemoryCacheUtils.removeFromCache(head, imageLoader.getMemoryCache());
        if (StringUtils.isNotEmpty(head)) {
            int dip2px = dip2px(MyCardActivity.this, 5);
            setRoundedImage(head,dip2px,5,R.drawable.pic,img_hand);
        }

        String storesname = SharedPreferencesUtil.getSetting(getApplicationContext(), "storesname");
        if (StringUtils.isNotEmpty(storesname)) {
            tv_borker_job.setText(storesname);
        }

        String real_namem =SharedPreferencesUtil.getSetting(getApplicationContext(), "mobile");
        if (StringUtils.isNotEmpty(real_namem)) {
            tv_borker_phone.setText(real_namem);
        }

        String work_place = SharedPreferencesUtil.getSetting(getApplicationContext(), "work_place");
        // Unlike the fields above, this one is set without an emptiness check, so a missing
        // setting replaces the layout text.
        tv_xuanyan.setText(work_place);
        defaultindex();
    }

    /**
     * Requests the code image for the current user. adminId, path and scene travel as one JSON
     * string in the "data" form field. With city code 0518 and user id 42, the scene is
     * "zz/0518/42".
     */
    private void defaultindex() {
        Map<String, String> map = new HashMap<>();
        JSONObject json = new JSONObject();
        String user_id = SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id");
        String cityCode =SharedPreferencesUtil.getSetting(AppContext.getInstance(),"city_code");
        // Falls back to a fixed code when no city code is stored.
        if(StringUtils.isEmpty(cityCode)) cityCode="0518";
        json.put("adminId", user_id);
        json.put("path","pages_adviser/index/index");
        json.put("scene","zz/"+cityCode+"/" + user_id);
        map.put("data", json.toString());
        okHttp.doPost(Protocol.ERP_GETCXCODE, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                LogUtil.log(data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject result = JSONObject.parseObject(data);
                        // The "xcxcode" value is passed straight to setRoundedImage as the image
                        // source for both views below.
                        String xcxcode= result.getString("xcxcode");
                        //dip2px 转像素
                        int erWeiMaSize = dip2px(getApplicationContext(),44);
                        // 44 dp is for the small erweima view and 250 dp for the large img_xcxCode
                        // view, which the sava_imageQR button captures.
                        int sizeHSM = dip2px(getApplicationContext(),250);

                        setRoundedImage(xcxcode,erWeiMaSize,15,R.drawable.pic,erweima);
                        setRoundedImage(xcxcode,sizeHSM,15,R.drawable.pic,img_xcxCode);
                    }
                });
            }

            // Failures are ignored: no message is shown, and both code views keep what they showed
            // before.
            @Override
            public void onFailure(String code, String errorMsg) {

            }
        });
    }

    /**
     * View to bitmap（view转换成Bitmap）
     *
     * @param view
     *            要转换的view
     */
    public Bitmap view2Bitmap(View view) {
        // Renders the view at its current laid-out size, so the view must already be measured,
        // since createBitmap throws when the width or height is zero.
        if (view == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        // Without a background the canvas is filled white first, so transparent areas come out
        // white in the saved JPEG, which has no alpha.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }



    /**
     * 保存bitmap到相册
     *
     * @param context
     * @param bitmap
     */
    private void saveImageToPhotos(Context context, Bitmap bitmap) {
        // Writes into a HouseApk folder in external storage, with a file name made from
        // System.currentTimeMillis() plus ".jpg". If the folder cannot be created, opening the
        // stream below fails and SAVE_FAILURE is sent.
        File appDir = new File(Environment.getExternalStorageDirectory(),
                "HouseApk");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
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
        // 把文件插入到系统图库
        try {
            // Registers the written file with the media store by its absolute path and JPEG MIME
            // type.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA,
                    file.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
            // SAVE_FAILURE is also sent here. The scan broadcast and SAVE_SUCCESS are then
            // skipped.
            mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
            return;
        }
        // 保存的时候把图片库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
        // Success is reported only after the file write, the media store insert and the scan
        // broadcast have all run.
        mHandler.obtainMessage(SAVE_SUCCESS).sendToTarget();
    }

    /**
     * Message codes for mHandler. SAVE_BEGIN is sent before each save but is handled as a no-op.
     */
    private static final int SAVE_BEGIN = 2;
    private static final int SAVE_SUCCESS = 0;
    private static final int SAVE_FAILURE = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SAVE_BEGIN:
                    break;
                case SAVE_SUCCESS:
                    CommonUtil.sendToast(getApplicationContext(), "图片保存成功,请到相册查看");
                    break;
                case SAVE_FAILURE:
                    CommonUtil.sendToast(getApplicationContext(), "图片保存失败,请稍后再试");
                    break;
            }
        }
    };

    /**
     * Reports the share outcome with a toast for success, error or cancel. onStart shows nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            boolean flag = platform == SHARE_MEDIA.QZONE || platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.WEIXIN_CIRCLE || platform == SHARE_MEDIA.WEIXIN;
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(MyCardActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MyCardActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            System.out.println("uemng error>>"+t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MyCardActivity.this, "分享已取消", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Target platform chosen by shareWXOpen and read later in MyTask.onPostExecute, so it must be
     * set before the task runs.
     */
    SHARE_MEDIA share_media;
    /**
     * Head image address read in initData and used for cache clearing and loading.
     */
    String head;

    /**
     * isFriend true selects SHARE_MEDIA.WEIXIN_CIRCLE and false selects SHARE_MEDIA.WEIXIN,
     * matching share_pyq and share_wx in onClick.
     */
    private void shareWXOpen(boolean isFriend) {
        if (!isFriend) {
            share_media = SHARE_MEDIA.WEIXIN;//分享给微信好友
        } else {
            share_media = SHARE_MEDIA.WEIXIN_CIRCLE;//分享给微信朋友圈
        }

        /*异步调用*/
        new MyTask().execute("");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_bt:
                back();
                break;
            case R.id.line_txt:
                // Copies only when shareXcxUrl is non-empty; otherwise the tap does nothing and
                // shows no toast.
                if(!TextUtils.isEmpty(shareXcxUrl)){
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("Label", shareXcxUrl);
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    CommonUtil.sendToast(MyCardActivity.this,"已复制到剪切板");
                }
                break;
            case R.id.sava_image:
                // Rendering runs on the UI thread and writing on a new thread. The outcome reaches
                // the user only through mHandler messages.
                final Bitmap cardBitmap = view2Bitmap(rel_pian);
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        mHandler.obtainMessage(SAVE_BEGIN).sendToTarget();
                        Bitmap bitmap = cardBitmap;
                        saveImageToPhotos(getApplicationContext(), bitmap);
                    }
                }).start();
                break;
            case R.id.sava_imageQR:
                // Follows the same flow as sava_image but captures only the large img_xcxCode
                // view.
                final Bitmap codeBitmap = view2Bitmap(img_xcxCode);
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        mHandler.obtainMessage(SAVE_BEGIN).sendToTarget();
                        Bitmap bitmap = codeBitmap;
                        saveImageToPhotos(getApplicationContext(), bitmap);
                    }
                }).start();
                break;
            case R.id.share_pyq:
                shareWXOpen(true);
                break;
            case R.id.share_wx:
                shareWXOpen(false);
                break;
        }
    }



    /**
     * Captures rel_pian in onPreExecute, which runs on the UI thread where views may be drawn, and
     * shares it in onPostExecute. doInBackground only passes the captured bitmap through.
     */
    public class MyTask extends AsyncTask<String, Integer, Bitmap> {

        private Bitmap captured;

        //onPreExecute方法用于在执行后台任务前做一些UI操作
        @Override
        protected void onPreExecute() {
            // The progress dialog stays up until onPostExecute dismisses it.
            showProgressDialog();
            captured = view2Bitmap(rel_pian);
        }

        //doInBackground方法内部执行后台任务,不可在此方法内修改UI
        @Override
        protected Bitmap doInBackground(String... params) {
            return captured;
        }

        //onProgressUpdate方法用于更新进度信息
        @Override
        protected void onProgressUpdate(Integer... progresses) {
            super.onProgressUpdate(progresses);
        }

        //onPostExecute方法用于在执行完后台任务后更新UI,显示结果
        @Override
        protected void onPostExecute(Bitmap result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // view2Bitmap returns null only for a null view, so this branch is reached only if
            // rel_pian was not found.
            if (result != null){
                UMImage umImage = new UMImage(MyCardActivity.this, result);
                // The same bitmap serves as both the shared image and its thumbnail.
                umImage.setThumb(new UMImage(MyCardActivity.this, result));
                new ShareAction(MyCardActivity.this).withMedia(umImage)
                        .setPlatform(share_media).setCallback(umShareListener).share();  //分享View视图
            }else {
                Toast.makeText(getApplicationContext(),"图片为null",Toast.LENGTH_SHORT).show();
            }
        }

        //onCancelled方法用于在取消执行中的任务时更改UI
        @Override
        protected void onCancelled() {
        }
    }

}
