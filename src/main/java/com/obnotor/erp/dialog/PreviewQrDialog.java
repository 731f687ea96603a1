/*
 * Shows a centered dialog with an avatar, a name and a QR image, fetching both images by URL
 * through the shared Universal Image Loader instance. Every constructor funnels into the
 * six-argument one, which stores the values and builds the whole view at once, so the dialog is
 * ready before show(). With autoDismiss false, dismiss() does nothing and the dialog stays up.
 */
package com.obnotor.erp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.StringRes;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnotor.erp.R;
import com.obnotor.erp.widget.CircleImageView;

import org.apache.commons.lang.StringUtils;

/**
 * @ 描述:预览二维码
 */

public class PreviewQrDialog extends Dialog {
    private Context context;
    private ImageView erweima;
    public DisplayImageOptions imageOptions;
    public ImageLoader imageLoader;
    private TextView tvTitle, name;
    private CircleImageView head_img;
    private boolean mAutoDismiss;
    private String mTitle, mHead, mName, mQrcode;
    /**
     * Resolves the string resource, then chains on with autoDismiss left at true.
     */
    public PreviewQrDialog(Context context,  @StringRes int titleId,
                            String head, String name, String qrcode) {
        this(context, context.getString(titleId), head, name, qrcode);
    }

    public PreviewQrDialog(Context context, String title,
                           String head, String name, String qrcode) {
        this(context, title,head, name, qrcode, true);
    }

    public PreviewQrDialog(Context context, String title,
                           String head, String name, String qrcode,
                            boolean autoDismiss) {
        super(context, R.style.MyDialogStyle1);
        this.context = context;
        this.mHead = head;
        this.mName = name;
        this.mQrcode = qrcode;
        this.mTitle = title;
        this.mAutoDismiss = autoDismiss;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_preview_qr);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.danru_anim_style);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        // Integer arithmetic: a 1080-pixel wide display gives 1080 * 4 / 5 = 864 pixels.
        lp.width = (int) (d.getWidth() * 4 / 5); // 宽度设置为屏幕的4/5
        dialogWindow.setAttributes(lp);
        // getInstance() returns the process-wide loader, which must have been set up with init
        // elsewhere before displayImage is called.
        imageLoader = ImageLoader.getInstance();
        // An empty URI or a failed load shows the default head icon, and RGB_565 stores two bytes
        // per pixel. The QR image uses the same options, so a failed QR load also shows that icon.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_head_man)
                .showImageOnFail(R.drawable.icon_head_man)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        head_img = (CircleImageView) findViewById(R.id.head_img);
        name = (TextView) findViewById(R.id.name);
        erweima = (ImageView) findViewById(R.id.erweima);
        // An empty or null value skips the call and leaves the layout's default image or text in
        // place.
        if (StringUtils.isNotEmpty(mHead)) {
            imageLoader.displayImage(mHead, head_img, imageOptions);
        }
        if (StringUtils.isNotEmpty(mName)) {
            name.setText(mName);
        }

        if (StringUtils.isNotEmpty(mQrcode)){
            imageLoader.displayImage(mQrcode, erweima, imageOptions);
        }
    }

    /**
     * Overrides Dialog.dismiss, so with autoDismiss false every call to dismiss(), including the
     * caller's, leaves the dialog open.
     */
    public void dismiss() {
        if (mAutoDismiss) {
            super.dismiss();
        }
    }
}
