package com.obnotor.erp.util;

import android.content.Context;

/**
 * Screen measures for laying out pictures by the screen's width.
 */
public class DisplayUtil {

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
