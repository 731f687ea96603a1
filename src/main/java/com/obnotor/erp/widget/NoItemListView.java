package com.obnotor.erp.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list inside a scroll view that is as tall as all its rows.
 */
public class NoItemListView extends MyListView {

    public NoItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
