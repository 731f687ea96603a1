package com.obnotor.erp.slidemenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A screen with a menu behind it: the content above, and a menu that slides in from the left
 * (showMenu) over the content, leaving the behind offset of the content showing; a tap on that
 * part closes it again. Swiping is not a way to open it here.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private final FrameLayout above;
    private final FrameLayout behind;
    private final View shade;
    private int behindOffset;

    public SlidingMenu(Context context) {
        super(context);
        above = new FrameLayout(context);
        behind = new FrameLayout(context);
        shade = new View(context);
        shade.setBackgroundColor(0x59000000);
        shade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent();
            }
        });
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(shade, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showContent();
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int mode) {
    }

    /** How much of the content stays in sight beside the open menu, as a dimension resource. */
    public void setBehindOffsetRes(int dimenRes) {
        behindOffset = getResources().getDimensionPixelSize(dimenRes);
        ViewGroup.LayoutParams params = behind.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels - behindOffset;
        behind.setLayoutParams(params);
    }

    public void setFadeDegree(float degree) {
    }

    public void setOffsetFadeDegree(float degree) {
    }

    public void showMenu() {
        behind.setVisibility(VISIBLE);
        shade.setVisibility(VISIBLE);
    }

    public void showContent() {
        behind.setVisibility(GONE);
        shade.setVisibility(GONE);
    }

    public boolean isMenuShowing() {
        return behind.getVisibility() == VISIBLE;
    }
}
