package com.obnotor.erp.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obnotor.erp.AppManager;
import com.obnotor.erp.R;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;

/**
 * Base of the app's screens: sets the screen's layout, then runs initViews, initData and
 * addListeners in that order. Gives each screen its back-end client (okHttp), a progress dialog,
 * runtime permissions (rxPermissions), the image loader and baseHandler, which takes failed
 * requests (what -1 with "message" and "code"), closes the progress dialog and shows the message.
 */
public abstract class BaseActivity extends Activity {

    protected Context context;
    protected OkHttpManager okHttp;
    protected ProgressDialog progressDialog;
    protected ImageLoader imageLoader;
    protected DisplayImageOptions imageOptions;
    protected RxPermissions rxPermissions;

    protected Handler baseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == -1) {
                dissmissProgressDialogUsed();
                CommonUtil.sendToast(context, msg.getData().getString("message"));
            }
        }
    };

    protected View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        okHttp = new OkHttpManager(this);
        rxPermissions = new RxPermissions(this);
        AppManager.getAppManager().addActivity(this);
        imageLoader = ImageLoader.getInstance();
        imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.logo_default)
                .showImageOnFail(R.drawable.logo_default).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCanceledOnTouchOutside(false);
        setContentView(getContentLayoutId());
        ButterKnife.bind(this);
        initViews();
        initData();
        addListeners();
    }

    @Override
    protected void onDestroy() {
        dissmissProgressDialogUsed();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /** The screen's layout. */
    protected abstract int getContentLayoutId();

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void addListeners() {
    }

    public void showProgressDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dissmissProgressDialogUsed() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Opens the next screen, sliding it in from the right. */
    public void startActivityLeft(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public void startActivityLeft(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /** Leaves the screen, sliding it out to the right. */
    public void back() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /** Dark status-bar text over the screen's light top bar. */
    public void setTopBarTextColor() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Opens the share board for a web page (WeChat friends and moments, QQ, Qzone), with the text
     * and, when given, the picture's address as its thumbnail.
     */
    public void share(Activity activity, UMShareListener listener, String text, String imageUrl, UMWeb web) {
        if (imageUrl != null && imageUrl.length() > 0) {
            web.setThumb(new UMImage(activity, imageUrl));
        }
        new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE).withText(text).withMedia(web).setCallback(listener).open();
    }

    /**
     * Shows the picture at the address with rounded corners (radius and margin in pixels), or the
     * given drawable while it loads and when it cannot be had.
     */
    public void setRoundedImage(String url, int cornerRadius, int margin, int defaultResId, ImageView view) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId).cacheInMemory(true)
                .cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(cornerRadius, margin)).build();
        imageLoader.displayImage(url, view, options);
    }

    /**
     * The text with its half-width characters turned full-width (a space to U+3000, other ASCII
     * marks to their full-width forms), so that Chinese text lines up.
     */
    public String ToSBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > ' ' && c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /** Turns an arrow from start to end degrees about its centre in 200 ms, and leaves it there. */
    public void rotateAnim(ImageView iv, float start, float end) {
        Animation rotate = new RotateAnimation(start, end, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(200);
        rotate.setFillAfter(true);
        iv.startAnimation(rotate);
    }

    /** Raises the soft keyboard, for a pop-up whose text field should be typed into at once. */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /** Converts density-independent pixels to pixels, rounding to the nearest. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int dp2px(int dp) {
        return dip2px(this, dp);
    }

    /** Makes a list inside a scrolling page as tall as all its rows, so that none is cut off. */
    public void setListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = View.MeasureSpec.makeMeasureSpec(getPingMuWidth(), View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight() + listView.getDividerHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
    }

    /** The screen's width in pixels. */
    public int getPingMuWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /** Screens have no swipe-to-close gesture here, so there is nothing to switch. */
    public void setSwipeBackEnable(boolean enable) {
    }
}
