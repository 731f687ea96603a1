/*
 * Shows one message's detail fetched from the server and lets the user share or save a picture of
 * its content area. initData reads the "id" extra and calls loadDetail, whose callback fills the
 * title, time, phrase, avatar and a two-column grid on the UI thread. Sharing and saving both draw
 * the onely layout into a bitmap with view2Bitmap. Sharing does this in MyTask.onPreExecute and
 * hands the bitmap to the share SDK for the platform stored in share_media. Saving draws on the UI
 * thread, then writes the JPEG on a worker thread that reports back through mHandler.
 */
package com.obnotor.erp.ui.message;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {


    private String hour;
    private String id;

    /**
     * Message codes that the save thread posts to mHandler; SAVE_BEGIN is posted when the thread
     * starts.
     */
    private static final int SAVE_SUCCESS = 0;
    private static final int SAVE_FAILURE = 1;
    private static final int SAVE_BEGIN = 2;

    private TextView top_title;
    private TextView title_tv;
    private TextView time_tv;
    private TextView context_tv;
    private CircleImageView head_img;
    private RecyclerView recyclerView;
    private MessageDetailItemAdapter adapter;
    private LinearLayout onely;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SAVE_SUCCESS:
                    CommonUtil.sendToast(getApplicationContext(),"图片保存成功,请到相册查看");
                    break;
                case SAVE_FAILURE:
                    CommonUtil.sendToast(getApplicationContext(),"图片保存失败,请稍后再试");
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        findViewById(R.id.topbar_left_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        top_title = findViewById(R.id.tv_title);
        title_tv = findViewById(R.id.title_tv);
        time_tv = findViewById(R.id.time_tv);
        context_tv = findViewById(R.id.context_tv);
        head_img = findViewById(R.id.head_img);
        recyclerView = findViewById(R.id.recyclerView);
        // Two items per row for the detail list that loadDetail sets.
        recyclerView.setLayoutManager(new GridLayoutManager(context,2));
        onely = findViewById(R.id.onely);
        // Both share buttons and the save button are dispatched by onClick below.
        findViewById(R.id.share_wx).setOnClickListener(this);
        findViewById(R.id.share_pyq).setOnClickListener(this);
        findViewById(R.id.sava_image).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        hour = getIntent().getStringExtra("hour");
        id = getIntent().getStringExtra("id");
        // This call must come after id is read, because the request body includes it.
        loadDetail();
    }

    /**
     * Sends one POST to Protocol.ERP_CHECKDAY whose only form field "data" holds a JSON string
     * with uid, taken from saved settings, and the message id. The progress dialog shown here is
     * dismissed in the success path.
     */
    private void loadDetail(){
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        JSONObject data = new JSONObject();
        String uid = SharedPreferencesUtil.getSetting(context, "user_id");
        SharedPreferencesUtil.getSetting(context, "floors_id");
        data.put("uid", uid);
        data.put("id", id);

        map.put("data", data.toString());
        okHttp.doPost(Protocol.ERP_CHECKDAY, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                // The views are updated only inside runOnUiThread, so the callback thread never
                // touches them directly.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        // Fastjson maps the response into MessageDetailBean, which is kept in
                        // workDetailInfo.
                        workDetailInfo = JSONObject.parseObject(data,MessageDetailBean.class);
                        top_title.setText(workDetailInfo.getPageTitle());
                        title_tv.setText(workDetailInfo.getPageTitle());
                        // The phrase is wrapped in curly quotation marks, so a phrase abc shows as
                        // “abc”.
                        context_tv.setText("“"+workDetailInfo.getPhrase()+"”");
                        time_tv.setText(workDetailInfo.getPageTime());
                        imageLoader.displayImage(workDetailInfo.getAvatar(),head_img,imageOptions);
                        // An adapter is set only when the list has at least one item; a null or
                        // empty list leaves the grid without a new adapter.
                        if (workDetailInfo.getList()!=null&&workDetailInfo.getList().size()>0){
                            adapter = new MessageDetailItemAdapter(workDetailInfo.getList());
                            recyclerView.setAdapter(adapter);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String code, String msg) {
                // Errors go to baseHandler as what -1, with the server's message and code in a
                // Bundle under the keys message and code.
                Message message=new Message();
                message.what=-1;
                Bundle bundle = new Bundle();
                bundle.putString("message", msg);
                bundle.putString("code", code);
                message.setData(bundle);
                baseHandler.sendMessage(message);
            }
        });
    }

    /**
     * Null until loadDetail succeeds, and then set on the UI thread.
     */
    private MessageDetailBean workDetailInfo;

    /**
     * Chooses SHARE_MEDIA.WEIXIN when circle is false and WEIXIN_CIRCLE when it is true. The
     * choice is stored in share_media before MyTask starts, because onPostExecute reads it from
     * there.
     */
    private void shareWXOpen(boolean circle) {
        if (!circle){
            share_media = SHARE_MEDIA.WEIXIN;
        }else{
            share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
        }
        new MyTask().execute("");
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap of its current size: first its background drawable,
     * or plain white when it has none, then the view itself on top. A null view returns null. The
     * view must already be laid out, because Bitmap.createBitmap rejects a width or height of 0.
     */
    public Bitmap view2Bitmap(View viewTemp) {
        Bitmap bitmap = null;
        if (viewTemp == null) {
            return null;
        }
        int w = viewTemp.getWidth();
        int h = viewTemp.getHeight();
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = viewTemp.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        viewTemp.draw(canvas);
        return bitmap;
    }


    /**
     * Share SDK callbacks; success, error and cancel each show their own short toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if (share_media == SHARE_MEDIA.QZONE || share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.WEIXIN_CIRCLE || share_media == SHARE_MEDIA.WEIXIN) {

            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(MessageDetailActivity.this.context, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(MessageDetailActivity.this.context, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(MessageDetailActivity.this.context, "分享已取消", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Target platform for the next share; shareWXOpen sets it and MyTask.onPostExecute reads it.
     */
    SHARE_MEDIA share_media;


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.share_wx:
                shareWXOpen(false);
                break;
            case R.id.share_pyq:
                shareWXOpen(true);
                break;
            case R.id.sava_image:
                // Capture runs here on the UI thread; file writing runs on a new thread. The
                // result is reported back through mHandler.
                final Bitmap bitmap = view2Bitmap(onely);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted before writing; the user sees only the toast for the final
                        // result.
                        mHandler.obtainMessage(SAVE_BEGIN).sendToTarget();
                        saveImageToPhotos(getApplicationContext(),bitmap);
                    }
                }).start();
                break;
        }
    }

    /**
     * 保存图片到相册
     * @param  activity 上下文对象
     * @param bitmap 要保存的图片
     */
    private void saveImageToPhotos(Context activity, Bitmap bitmap) {
        // Files go into a HouseApk folder at the root of external storage, which is created when
        // it is absent.
        File dir = new File(Environment.getExternalStorageDirectory(), "HouseApk");
        if (!dir.exists()) {
            dir.mkdir();
        }

        // The name is the current time in milliseconds, so a time of 1000 ms gives 1000.jpg.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(dir, fileName);
        //保存图片
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 is the highest JPEG setting. The inner finally closes the stream
                // even if compress or flush throws, and the outer catches turn open or write
                // failures into SAVE_FAILURE.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
            return;
        }
        try {
            // Registers the saved file in MediaStore by its absolute path and JPEG MIME type so
            // gallery apps can list it. Any exception here also posts SAVE_FAILURE and skips the
            // scan broadcast.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }catch (Exception e){
            e.printStackTrace();
            mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
            return;
        }
        //通知系统扫描该文件
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan request carries a file Uri built from the saved file.
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        activity.sendBroadcast(intent);
        // Success is posted only after the write, the MediaStore insert and the broadcast have all
        // been done.
        mHandler.obtainMessage(SAVE_SUCCESS).sendToTarget();
    }



    /**
     * Captures onely on the main thread in onPreExecute, then starts the share. onPreExecute shows
     * the progress dialog and onPostExecute dismisses it.
     */
    public class MyTask extends AsyncTask<String, Integer, Bitmap> {

        private Bitmap captured;

        @Override
        protected void onPreExecute() {
            showProgressDialog();
            captured = view2Bitmap(onely);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // No work is done off the UI thread; the bitmap from onPreExecute is passed straight
            // to onPostExecute.
            return captured;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Dismisses the dialog opened in onPreExecute before the share starts.
            if (progressDialog.isShowing()) progressDialog.dismiss();
            if (result!=null){
                // The same bitmap serves as both the shared image and its thumbnail.
                UMImage image = new UMImage(MessageDetailActivity.this, result);
                image.setThumb(new UMImage(MessageDetailActivity.this, result));
                new ShareAction(MessageDetailActivity.this).withMedia(image)
                        .setPlatform(share_media)
                        .setCallback(umShareListener)
                        .share();
            }else{
                // Reached when view2Bitmap returned null, which happens only for a null view.
                Toast.makeText(getApplicationContext(), "图片为null", Toast.LENGTH_SHORT).show();
            }
        }
    }




    /**
     * The layout must contain every id looked up in initViews, including onely, the area captured
     * for sharing and saving.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.act_detail_message;
    }
}
