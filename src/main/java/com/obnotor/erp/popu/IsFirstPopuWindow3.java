package com.obnotor.erp.popu;

import android.content.Context;

import com.obnotor.erp.R;

/**
 * The guide shown on the first visit to the forum; a tap closes it.
 */
public class IsFirstPopuWindow3 extends IsFirstPopuWindow {

    public IsFirstPopuWindow3(Context context) {
        super(context, R.layout.popu_first_bbs);
    }
}
