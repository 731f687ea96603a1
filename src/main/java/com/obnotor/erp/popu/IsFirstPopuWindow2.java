package com.obnotor.erp.popu;

import android.content.Context;

import com.obnotor.erp.R;

/**
 * The second page of the home screen's first-visit guide; a tap closes it.
 */
public class IsFirstPopuWindow2 extends IsFirstPopuWindow {

    public IsFirstPopuWindow2(Context context) {
        super(context, R.layout.popu_first_home2);
    }
}
