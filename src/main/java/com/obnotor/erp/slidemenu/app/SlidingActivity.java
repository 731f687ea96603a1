package com.obnotor.erp.slidemenu.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import com.obnotor.erp.R;
import com.obnotor.erp.slidemenu.SlidingMenu;

/**
 * A screen whose content has a menu behind it (the home screens): setContentView fills the
 * content, setBehindContentView the menu; back closes an open menu first.
 */
public class SlidingActivity extends Activity {
    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        super.setContentView(slidingMenu);
    }

    @Override
    public void setContentView(int layoutResID) {
        slidingMenu.setContent(LayoutInflater.from(this).inflate(layoutResID, slidingMenu, false));
    }

    public void setBehindContentView(int layoutResID) {
        slidingMenu.setMenu(LayoutInflater.from(this).inflate(layoutResID, slidingMenu, false));
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    @Override
    public void onBackPressed() {
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
        } else {
            super.onBackPressed();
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

    /** Converts density-independent pixels to pixels, rounding to the nearest. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Shows the image at url with rounded corners, the default image while loading or failing. */
    public void setRoundedImage(String url, int cornerRadius, int margin, int defaultResId, ImageView view) {
        ImageLoader.getInstance().displayImage(url, view, new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId)
                .cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(cornerRadius, margin)).build());
    }
}
