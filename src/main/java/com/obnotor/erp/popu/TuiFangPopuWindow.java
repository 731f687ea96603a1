package com.obnotor.erp.popu;

import android.content.Context;
import android.view.View;

import com.obnotor.erp.R;

/**
 * Asks the reason for checking a customer out of a house (edit_content) before posting it.
 */
public class TuiFangPopuWindow extends ButtonsPopuWindow {

    public TuiFangPopuWindow(Context context, View.OnClickListener listener) {
        super(context, R.layout.popu_tuifang, listener, R.id.cancel_btn, R.id.post_btn);
    }
}
