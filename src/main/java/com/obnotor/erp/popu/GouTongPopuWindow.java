package com.obnotor.erp.popu;

import android.content.Context;
import android.view.View;

import com.obnotor.erp.R;

/**
 * The communication-log pop-up of a customer detail screen: the agent writes what was said
 * (edit_content) and posts it.
 */
public class GouTongPopuWindow extends ButtonsPopuWindow {

    public GouTongPopuWindow(Context context, View.OnClickListener listener) {
        super(context, R.layout.popu_goutong, listener, R.id.cancel_btn, R.id.post_btn);
    }
}
