package com.obnotor.erp.util;

import android.view.View;

/**
 * Where to show a pop-up next to its anchor.
 */
public class PopupWindowUtil {

    /**
     * The pop-up's position on screen: left-aligned with the anchor, below it when the content
     * fits under it, otherwise above it.
     */
    public static int[] calculatePopWindowPos(View anchor, View content) {
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = content.getMeasuredHeight();
        boolean below = anchorLocation[1] + anchor.getHeight() + height <= screenHeight;
        return new int[]{anchorLocation[0], below ? anchorLocation[1] + anchor.getHeight() : anchorLocation[1] - height};
    }
}
