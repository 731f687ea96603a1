package com.obnotor.erp.popu;

import android.content.Context;
import android.view.View;

import com.obnotor.erp.R;

/**
 * Asks the agent to confirm deleting a customer.
 */
public class DeletePopuWindow extends ButtonsPopuWindow {

    public DeletePopuWindow(Context context, View.OnClickListener listener) {
        super(context, R.layout.popu_delete, listener, R.id.cancel_btn, R.id.post_btn);
    }
}
