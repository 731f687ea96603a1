package com.obnotor.erp.popu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obnotor.erp.R;

/**
 * The guide shown on the first visit to the home screen; a tap closes it.
 */
public class IsFirstPopuWindow extends PopupWindow {

    public IsFirstPopuWindow(Context context) {
        this(context, R.layout.popu_first_home);
    }

    /** A first-visit guide of the given layout. */
    protected IsFirstPopuWindow(Context context, int layout) {
        super(context);
        View view = LayoutInflater.from(context).inflate(layout, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }
}
