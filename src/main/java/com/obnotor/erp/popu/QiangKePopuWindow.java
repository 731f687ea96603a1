package com.obnotor.erp.popu;

import android.content.Context;
import android.view.View;

import com.obnotor.erp.R;

/**
 * Tells the agent a customer was grabbed: go on grabbing, or look at the new customer.
 */
public class QiangKePopuWindow extends ButtonsPopuWindow {

    public QiangKePopuWindow(Context context, View.OnClickListener listener) {
        super(context, R.layout.popu_qiangke, listener, R.id.jixu_btn, R.id.chakan_btn);
    }
}
