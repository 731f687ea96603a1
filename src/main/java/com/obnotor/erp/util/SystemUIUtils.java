package com.obnotor.erp.util;

import android.view.View;

/**
 * System bars for full-screen windows.
 */
public class SystemUIUtils {

    /** Hides the status and navigation bars; they come back only while the user swipes them in. */
    public static void setStickFullScreen(View view) {
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
