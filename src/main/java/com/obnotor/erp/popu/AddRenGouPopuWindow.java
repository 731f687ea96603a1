package com.obnotor.erp.popu;

import android.content.Context;
import android.view.View;

import com.obnotor.erp.R;

/**
 * Asks for the deposit amount and a remark when a customer subscribes to a house.
 */
public class AddRenGouPopuWindow extends ButtonsPopuWindow {

    public AddRenGouPopuWindow(Context context, View.OnClickListener listener) {
        super(context, R.layout.popu_add_rengou, listener, R.id.cancel_btn, R.id.post_btn);
    }
}
