package com.obnotor.erp.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click per second, so a quick double tap does not open
 * a screen or post a form twice.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final long MIN_DELAY = 1000;
    private long lastClickTime = -MIN_DELAY;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_DELAY) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View view);
}
