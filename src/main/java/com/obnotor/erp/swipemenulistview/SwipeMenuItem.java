/*
 * Holds the look of one swipe-menu button in plain fields; RowLayout in SwipeMenuListView reads
 * them when it builds a row's buttons, and fields never set stay null or 0.
 */
package com.obnotor.erp.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: its background, title, title size and colour, and width.
 */
public class SwipeMenuItem {
    private Drawable background;
    private String title;
    /**
     * Given to TextView.setTextSize, which reads it as scaled pixels.
     */
    private int titleSize;
    /**
     * A colour value, not a resource id, since it goes straight to setTextColor.
     */
    private int titleColor;
    /**
     * Button width in pixels; a row's menu width is the sum over its buttons.
     */
    private int width;

    public SwipeMenuItem(Context context) {
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
