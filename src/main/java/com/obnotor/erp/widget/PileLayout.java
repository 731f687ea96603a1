package com.obnotor.erp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A row of small pictures (followers' heads) laid over one another, each covering a third of the
 * one before.
 */
public class PileLayout extends LinearLayout {

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        LayoutParams pile = params instanceof LayoutParams ? (LayoutParams) params : new LayoutParams(params);
        if (getChildCount() > 0 && pile.width > 0) {
            pile.leftMargin = -pile.width / 3;
        }
        super.addView(child, index, pile);
    }
}
