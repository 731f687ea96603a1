package com.obnotor.erp.popu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obnotor.erp.R;

/**
 * Asks the agent to confirm a review decision; the screen gives the question.
 */
public class ShenHePopuWindow extends ButtonsPopuWindow {

    public ShenHePopuWindow(Context context, View.OnClickListener listener, String text) {
        super(context, R.layout.popu_shenhe, listener, R.id.cancel_btn, R.id.post_btn);
        ((TextView) getContentView().findViewById(R.id.tvTitle)).setText(text);
    }
}
