package com.obnotor.erp.util;

import android.app.Activity;
import android.view.View;

/**
 * The status bar over a screen.
 */
public class StatusBarUtils {

    /** Dark status-bar text (for a light top bar) or light text (for a dark one). */
    public static void setTextDark(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
