/*
 * Displays one purchase plan fetched by the intent's "id" and offers four share actions for it.
 * getPlanBookDetail posts the id, parses the reply into detailBean on the UI thread, and
 * showDetail fills the views, with addLoanView adding loan rows or blank placeholders. The share
 * button opens SharePlanBookDialog and renders line_share_view to a fixed JPEG until a compressed
 * copy exists; the WEIXIN_CIRCLE option compresses that file with Luban, caches the path in
 * urlPath and shares it through Umeng, while saving writes a separate timestamped copy to the
 * gallery off the main thread and reports via mHandler. Umeng callbacks drive two logging posts,
 * linked through shareRecord.
 */
package com.obnotor.erp.ui.jhbook;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.obnotor.erp.AppContext;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.api.ShareRecord;
import com.obnotor.erp.bean.PersonInfoBean;
import com.obnotor.erp.bean.PlanBookDetailBean;
import com.obnotor.erp.bean.PlanBookLoanBean;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.news.SharePlanBookDialog;
import com.obnotor.erp.ui.property.IntroductionDetailActivity;
import com.obnotor.erp.util.StatusBarUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 置业方案分享
 */
public class PlanBookShareActivity extends BaseActivity implements View.OnClickListener {


    private ImageView image_loupan, image_huxing;
    private LinearLayout line_loan, line_zanwei, line_share_view;
    private TextView floors_name, roomUnit, roomType, jianzhuArea,// 单位、户型、面积
            roomStw, roomPrice, roomRealPrice,// 朝向、单价(优惠前)、单价(优惠后)
            roomAllPrice, roomLastPrice, firstMoney,// 总价、尾款、首付
            tax_RateMoney, tax_RateYhMoney, tax_RepairMoney, tax_BookMoney;//契税、优惠契税、维修基金、印花税
    //置业顾问名字、电话、宣言、二维码
    private TextView tv_username, tv_mobile, tv_xuanyan;
    private ImageView xcxCode;
    /**
     * Null until the detail request succeeds and parses; showDetail, the share dialog branch and
     * the house detail link all check it, so without it the screen stays at its layout defaults
     * and those actions do nothing.
     */
    private PlanBookDetailBean detailBean;
    /**
     * Plan id taken from the intent extra "id" and sent as "id" in the detail request.
     */
    private String id;

    /**
     * Created without a Looper argument while the activity is constructed on the main thread, so
     * messages sent from the save worker thread are handled there and may show toasts; only
     * SAVE_SUCCESS and SAVE_FAILURE produce one, and SAVE_BEGIN falls to default.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SAVE_SUCCESS:
                    CommonUtil.sendToast(getApplicationContext(), "图片保存成功,请到相册查看");
                    break;
                case SAVE_FAILURE:
                    CommonUtil.sendToast(getApplicationContext(), "图片保存失败,请稍后再试");
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Message codes for mHandler: saveImageToPhotos sends SAVE_FAILURE on any caught failure and
     * SAVE_SUCCESS when every step completes, and shareSave sends SAVE_BEGIN before starting it.
     */
    private static final int SAVE_SUCCESS = 0;
    private static final int SAVE_FAILURE = 1;
    private static final int SAVE_BEGIN = 2;
    private TextView tv_link;


    @Override
    protected int getContentLayoutId() {
        return R.layout.act_share_planbook;
    }

    @Override
    protected void initViews() {
        super.initViews();
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setTextDark(this, false);
        line_share_view = (LinearLayout) findViewById(R.id.line_share_view);
        tv_link = (TextView) findViewById(R.id.tv_link);
        // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing is
        // switched back on in the next call; reversing the two calls would lose it.
        tv_link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_link.getPaint().setAntiAlias(true);
        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
        findViewById(R.id.image_share_pic).setOnClickListener(this);
        findViewById(R.id.house_detail).setOnClickListener(this);
        //顶部两张图片
        image_loupan = (ImageView) findViewById(R.id.image_loupan);
        image_huxing = (ImageView) findViewById(R.id.image_huxing);
        //项目信息
        floors_name = (TextView) findViewById(R.id.floors_name);
        roomUnit = (TextView) findViewById(R.id.roomUnit);
        roomType = (TextView) findViewById(R.id.roomType);
        jianzhuArea = (TextView) findViewById(R.id.jianzhuArea);
        roomStw = (TextView) findViewById(R.id.roomStw);
        roomPrice = (TextView) findViewById(R.id.roomPrice);
        roomRealPrice = (TextView) findViewById(R.id.roomRealPrice);
        roomAllPrice = (TextView) findViewById(R.id.roomAllPrice);
        roomLastPrice = (TextView) findViewById(R.id.roomLastPrice);
        firstMoney = (TextView) findViewById(R.id.firstMoney);

        line_zanwei = (LinearLayout) findViewById(R.id.line_zanwei);
        line_loan = (LinearLayout) findViewById(R.id.line_loan);
        // Emptied here so the loan area holds only the rows that addLoanView adds after the detail
        // arrives.
        line_loan.removeAllViews();

        // 税费：契税、优惠契税、维修基金、印花税
        tax_RateMoney = (TextView) findViewById(R.id.tax_RateMoney);
        tax_RateYhMoney = (TextView) findViewById(R.id.tax_RateYhMoney);
        tax_RepairMoney = (TextView) findViewById(R.id.tax_RepairMoney);
        tax_BookMoney = (TextView) findViewById(R.id.tax_BookMoney);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_xuanyan = (TextView) findViewById(R.id.tv_xuanyan);
        xcxCode = (ImageView) findViewById(R.id.xcxCode);
    }

    @Override
    protected void initData() {
        super.initData();
        id = getIntent().getStringExtra("id");
        // Without an id nothing is fetched and detailBean stays null.
        if (!TextUtils.isEmpty(id)) {
            getPlanBookDetail();
        }
    }

    /**
     * 刷新界面
     */
    private void showDetail() {
        //图片
        if (detailBean == null) return;
        // Both images show the gray color while loading and on error.
        RequestOptions options = new RequestOptions().placeholder(R.color.gray).error(R.color.gray);
        // The project image URL comes from the stored "floors_logo" setting, not from the plan
        // detail.
        String logoUrl = SharedPreferencesUtil.getSetting(context, "floors_logo");
        Glide.with(this).load(logoUrl).apply(options).into(image_loupan);
        Glide.with(this).load(detailBean.getRoomLogo()).apply(options).into(image_huxing);
        //项目信息
        floors_name.setText(detailBean.getFloors_name());// 楼盘
        roomUnit.setText(detailBean.getRoomUnit());// 栋
        roomType.setText(detailBean.getRoomType());// 户型
        jianzhuArea.setText(detailBean.getJianzhuArea());// 建筑面积
        roomStw.setText(detailBean.getRoomStw());// 朝向
        roomPrice.setText(detailBean.getRoomPrice());// 单价
        roomRealPrice.setText(detailBean.getRoomRealPrice());// 优惠后单价
        roomAllPrice.setText(detailBean.getRoomAllPrice());// 总价
        roomLastPrice.setText(detailBean.getRoomLastPrice());
        // Reset first because addLoanView overwrites it with each real loan's first payment, so
        // the value shown is that of the last loan added, or 0.00元 when there is none.
        firstMoney.setText("0.00元");//置业方案列表默认首付为0
        //贷款信息
        if (detailBean.getLoan() != null && detailBean.getLoan().size() > 0) {
            // Loan rows go to line_loan and placeholders to line_zanwei, always giving at least
            // two entries: one loan adds itself plus one placeholder, none adds two placeholders,
            // and three loans add three rows with no placeholder.
            if (detailBean.getLoan().size() == 1) {//一套
                addLoanView(detailBean.getLoan().get(0));
                addLoanView(null);
            } else {
                for (int i = 0; i < detailBean.getLoan().size(); i++) {
                    PlanBookLoanBean bean = detailBean.getLoan().get(i);
                    firstMoney.setText(bean.getFirstMoney());
                    addLoanView(bean);
                }
            }
        } else {//无贷款时放两个占位
            addLoanView(null);
            addLoanView(null);
        }

        //税费 契税、优惠契税、维修基金、印花税
        tax_RateMoney.setText(detailBean.getTax_RateMoney());
        tax_RateYhMoney.setText(detailBean.getTax_RateYhMoney());
        tax_RepairMoney.setText(detailBean.getTax_RepairMoney());
        tax_BookMoney.setText(detailBean.getTax_BookMoney());
        //顾问姓名、电话、宣言、二维码
        PersonInfoBean infoBean = AppContext.getInstance().getInfoBean();
        if (infoBean != null) {
            tv_username.setText(infoBean.getRealName());
            tv_mobile.setText(infoBean.getMobilePhone());
            tv_xuanyan.setText(infoBean.getStoredeclaration());
        }
        int size = dip2px(getApplicationContext(), 60);
        setRoundedImage(detailBean.getXcxCode(), size, 15, R.drawable.pic, xcxCode);
    }

    /**
     * 添加一套贷款方案
     */
    private void addLoanView(PlanBookLoanBean bean) {
        // Inflated without a parent, so the root's own layout parameters are not applied before it
        // is added to one of the two containers.
        View view = getLayoutInflater().inflate(R.layout.layout_daikuan_item, null);
        TextView tvLoanType = (TextView) view.findViewById(R.id.tv_loanType);
        TextView tvTotalMoney = (TextView) view.findViewById(R.id.totalMoney);
        TextView tvType = (TextView) view.findViewById(R.id.type);
        TextView tvMonthMoney = (TextView) view.findViewById(R.id.monthMoney);
        LinearLayout line_item_1 = (LinearLayout) view.findViewById(R.id.line_item_1);
        // A null bean yields a placeholder: the inner row is made INVISIBLE rather than GONE, so
        // it still occupies its space in line_zanwei.
        if (bean == null) {
            line_item_1.setVisibility(View.INVISIBLE);
            line_zanwei.addView(view);
        } else {
            firstMoney.setText(bean.getFirstMoney());
            // 贷款方式，贷款总额、年份、组合
            tvLoanType.setText(bean.getLoanType());
            tvTotalMoney.setText(bean.getTotalMoney());
            tvMonthMoney.setText("月供：" + bean.getMonthMoney());
            // The loan type, term and rate share one TextView, separated by two spaces each.
            tvType.setText(bean.getType() + "  " + bean.getTotalMonths() + "  " + bean.getLoanLv());
            line_loan.addView(view);
        }
    }

    /**
     * View转为Bitmap
     */
    public Bitmap view2Bitmap(View view) {
        if (view == null)
            return null;
        // Precondition: the view must already be laid out, since Bitmap.createBitmap rejects a
        // width or height of zero.
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The background is painted first, or plain white when there is none, so pixels the view
        // leaves transparent come out white rather than black once the bitmap is saved as JPEG,
        // which has no alpha channel.
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            int color = Color.WHITE;
            canvas.drawColor(color);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 把图片保存到指定的文件夹和相册中并显示
     */
    private void saveImageToPhotos(Context context, Bitmap bmp) {
        // 首先保存图片，创建一个新的文件夹
        File appDir = new File(Environment.getExternalStorageDirectory(), "HouseApk");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // 文件名为时间
        String fileName = System.currentTimeMillis() + ".jpg";
        // The millisecond timestamp gives each save its own file, unlike saveImage2path, which
        // always overwrites erpshare_pic.jpg.
        File file = new File(appDir, fileName);
        // 保存
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Written at JPEG quality 100; the finally block closes the stream again, which covers
            // a compress or flush that throws before this close is reached.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Returning after the failure message skips the gallery insert and scan for a file
            // that was not written.
            mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 其次把文件插入到系统图库
        try {
            ContentValues values = new ContentValues();
            // The gallery row points at the file through its path in the DATA column; any
            // exception from the insert is reported as failure and skips the scan broadcast.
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
        // Success is reported only after the write, the insert and the scan broadcast have all
        // completed.
        mHandler.obtainMessage(SAVE_SUCCESS).sendToTarget();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_bt:
                finish();
                break;
            case R.id.image_share_pic:
                // The dialog needs the share block of the detail; without it nothing opens, but
                // the snapshot below is still rendered.
                if (detailBean != null && detailBean.getShare() != null) {
                    shareNewDialog = SharePlanBookDialog.newInstance();
                    shareNewDialog.setListener(new SharePlanBookDialog.ShareNewDialogListener() {
                        @Override
                        public void shareWX() {
                            share_media = SHARE_MEDIA.WEIXIN;
                            UMImage imageurl = new UMImage(PlanBookShareActivity.this, detailBean.getShare().getShareImg());
                            // shareUrl is used both as the constructor URL and as the page path,
                            // with the share image URL as thumbnail and the title repeated as
                            // description.
                            UMMin umMin = new UMMin(detailBean.getShare().getShareUrl());
                            umMin.setThumb(imageurl);
                            umMin.setTitle(detailBean.getShare().getShareTitle());
                            umMin.setDescription(detailBean.getShare().getShareTitle());
                            umMin.setPath(detailBean.getShare().getShareUrl());
                            umMin.setUserName("YOUR_MINIPROGRAM_USERNAME");
                            SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
                            new ShareAction(PlanBookShareActivity.this)
                                    .withMedia(umMin)
                                    .setPlatform(platform)
                                    .setCallback(umShareListener)
                                    .share();
                        }

                        @Override
                        public void sharePYQ() {
                            // share_media must be set before shareTuPian, because shareConfirm
                            // reads it as the target platform.
                            share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                            shareTuPian();
                        }

                        @Override
                        public void shareSave() {
                            // Rendering runs here; file writing runs on a new thread. The result
                            // is reported back through mHandler.
                            final Bitmap bitmap = view2Bitmap(line_share_view);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    mHandler.obtainMessage(SAVE_BEGIN).sendToTarget();
                                    saveImageToPhotos(getApplicationContext(), bitmap);
                                }
                            }).start();
                        }

                        @Override
                        public void shareTxt() {
                            // With an empty share URL this option does nothing and shows no toast.
                            if (!TextUtils.isEmpty(detailBean.getShare().getShareUrl())) {
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setPrimaryClip(ClipData.newPlainText("Label", detailBean.getShare().getShareUrl()));
                                CommonUtil.sendToast(context, "已复制到剪切板");
                            }
                        }
                    });
                    shareNewDialog.show(getFragmentManager(), "shareNewDialog");
                }
                // Runs whether or not the dialog opened. The snapshot is written synchronously
                // during this click, before the user can pick an option in the dialog; once
                // urlPath holds a compressed copy, later clicks neither re-render nor refresh it.
                if (TextUtils.isEmpty(urlPath)) {
                    saveImage2path(line_share_view);
                }
                break;
            case R.id.house_detail:
                if (detailBean != null) {
                    Intent intent = new Intent(context, IntroductionDetailActivity.class);
                    // The detail page receives the room id, not the plan id.
                    intent.putExtra("id", detailBean.getRoomId());
                    startActivityLeft(intent);
                }
                break;

        }
    }

    /**
     * Shares a local image file to share_media with a thumbnail scaled from a full decode of the
     * same file; width and height are both forced to 200, so a 400x200 image becomes a stretched
     * 200x200 square.
     */
    private void shareConfirm(File image_path) {
        UMImage image = new UMImage(PlanBookShareActivity.this, image_path);
        Bitmap bmp = BitmapFactory.decodeFile(image_path.getPath());
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, 200, 200, true);
        bmp.recycle();
        UMImage thumb_image = new UMImage(PlanBookShareActivity.this, thumb);
        image.setThumb(thumb_image);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        image.compressStyle = UMImage.CompressStyle.QUALITY;
        image.compressFormat = Bitmap.CompressFormat.PNG;
        new ShareAction(PlanBookShareActivity.this)
                .withMedia(image)
                .setPlatform(share_media)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Chooses the image in order: the cached compressed file in urlPath, else a failure toast when
     * the snapshot file is missing (for example after saveImage2path deleted it on a write error),
     * else the snapshot after Luban compression.
     */
    private void shareTuPian() {
        if (!TextUtils.isEmpty(urlPath)) {
            shareConfirm(new File(urlPath));
        } else if (!new File(image_path).exists()) {
            CommonUtil.sendToast(context, "图片保存失败,请稍后再试");
        } else {
            Luban.with(this)
                    .load(image_path)
                    .ignoreBy(100)
                    .setTargetDir(Environment.getExternalStorageDirectory() + "/HouseApk")
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Only non-empty paths not ending in .gif, in any letter case, are
                            // compressed; "a.GIF" is lowercased to "a.gif" and excluded.
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    }).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                    Log.e("压缩开始前调用", "压缩开始前调用");
                }

                @Override
                public void onSuccess(File file) {
                    Log.e("压缩成功后调用", file.getPath());
                    // Caching the path makes later WEIXIN_CIRCLE shares skip compression and also
                    // stops onClick from rendering a new snapshot.
                    urlPath = file.getPath();
                    shareConfirm(file);
                }

                @Override
                public void onError(Throwable e) {
                    // A compression error is only logged: no share starts and the user sees no
                    // message.
                    Log.e("当压缩过程出现问题时调用", e.getMessage());
                }
            }).launch();
        }

    }

    /**
     * Path of the Luban output; empty means no compressed copy yet, and once set it is reused for
     * the rest of this activity's life.
     */
    String urlPath = "";
    /**
     * Target platform read by shareConfirm; set by sharePYQ just before shareTuPian.
     */
    SHARE_MEDIA share_media;
    /**
     * Kept so onResult can dismiss the dialog after a successful share.
     */
    SharePlanBookDialog shareNewDialog;

    /**
     * Deletes the snapshot at image_path if present, so a render that fails to write cannot leave
     * an older image behind to be shared.
     */
    public void clearBitmap() {
        File file = null;
        file = new File(image_path);
        if (file.exists()) file.delete();
    }

    /**
     * Fixed location of the rendered share snapshot; saveImage2path overwrites it and reassigns
     * the same absolute path each time.
     */
    private String image_path = Environment.getExternalStorageDirectory() + "/HouseApk/erpshare_pic.jpg";

    /**
     * Renders view into image_path after deleting the old file; on a write error the new file is
     * deleted too, so callers detect failure by checking that the file exists, because the
     * returned path is the same either way.
     */
    private String saveImage2path(View view) {
        clearBitmap();
        Bitmap bmp = view2Bitmap2(view);
        File appDir = new File(Environment.getExternalStorageDirectory(), "HouseApk");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = "erpshare_pic.jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file.delete();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        image_path = file.getAbsolutePath();
        return file.getAbsolutePath();
    }

    /**
     * Same rendering as view2Bitmap, but it also dismisses the progress dialog if that dialog is
     * showing.
     */
    public Bitmap view2Bitmap2(View view) {
        if (view == null)
            return null;
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            int color = Color.WHITE;
            canvas.drawColor(color);
        }
        view.draw(canvas); // 将 view 画到画布上
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        return bitmap;
    }

    /**
     * Umeng callbacks for every share started here: onStart opens the log record, and the other
     * three close it with 1 for success or 0 for error and cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
            int channel = 0;//1=QQ空间/2=QQ好友/3=朋友圈，4=微信好友
            // Any other platform leaves channel at 0; a WEIXIN_CIRCLE share, for example, sends
            // shareChannel 3.
            if (platform == SHARE_MEDIA.QZONE) {
                channel = 1;
            } else if (platform == SHARE_MEDIA.QQ) {
                channel = 2;
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                channel = 3;
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                channel = 4;
            }
            loadOne(channel);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(PlanBookShareActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            // getDialog is checked because a DialogFragment that was dismissed or never shown may
            // have no dialog.
            if (shareNewDialog != null && shareNewDialog.getDialog() != null && shareNewDialog.getDialog().isShowing()) {
                shareNewDialog.dismiss();
            }
            shareRecord.finish(1);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(PlanBookShareActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            System.out.println("uemng error>>" + t.toString());
            shareRecord.finish(0);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(PlanBookShareActivity.this, "分享已取消", Toast.LENGTH_SHORT).show();
            shareRecord.finish(0);
        }
    };

    /**
     * report is overridden to forward an id and status to loadTwo. Declared after umShareListener,
     * which reads this field only inside its callbacks, so the field order causes no null access.
     */
    private final ShareRecord shareRecord = new ShareRecord(this) {
        @Override
        protected void report(String id, int status) {
            loadTwo(id, status);
        }
    };

    /**
     * First logging request: start() hands out a number for this share, kept final for the
     * callback, and the server's "id" from the reply is tied to it through started. The user id
     * fills both uid and id, alongside a fixed channel tag and the numeric platform code.
     */
    private void loadOne(int channel) {
        final int shareNumber = shareRecord.start();
        Map<String, String> map = new HashMap<>();
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        String user_id = SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id");
        object.put("uid", user_id);
        object.put("id", user_id);
        object.put("channel", "yfh_fyshop");
        object.put("shareChannel", channel);//1=QQ空间/2=QQ好友/3=朋友圈，4=微信好友
        map.put("data", object.toString());
        okHttp.doPost(Protocol.SHARE_ONE, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    shareRecord.started(shareNumber, jsonObject.getString("id"));
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String code, final String msg) {

            }
        });
    }

    /**
     * Sends the status under shareID, the id from this share's loadOne reply.
     */
    private void loadTwo(String shareID, int shareStatus) {
        Map<String, String> map = new HashMap<>();
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));
        object.put("id", shareID);
        object.put("sharestatus", shareStatus);//分享结果状态:1=成功 0=失败
        map.put("data", object.toString());

        // Neither callback does anything, so a failed status report is neither retried nor shown.
        okHttp.doPost(Protocol.SHARE_TWO, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onFailure(String code, String msg) {
            }

            @Override
            public void onSuccess(String data) {

            }
        });

    }

    //获取置业方案详情
    private void getPlanBookDetail() {
        // The progress dialog opened here is closed on both reply paths; view2Bitmap2 also closes
        // it if it is still open when a snapshot is rendered.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        // 登录用户ID
        obj.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        obj.put("id", id);// 当前置业方案内容ID
        map.put("data", obj.toString());
        okHttp.doPost(Protocol.PLANBOOK_GETPLANBOOKDETAIL, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                // runOnUiThread keeps view and dialog updates on the main thread whatever thread
                // the callback arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        Log.e("tttt", data);
                        // Gson returns null for an empty reply, which showDetail treats as nothing
                        // to show; malformed JSON throws here instead.
                        detailBean = new Gson().fromJson(data, PlanBookDetailBean.class);
                        showDetail();
                    }
                });
            }

            @Override
            public void onFailure(String s, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        // The server message is shown as is, and detailBean keeps its previous
                        // value, null on the first load.
                        CommonUtil.sendToast(context, msg);
                    }
                });
            }
        });
    }
}
