package com.obnotor.erp.popu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A small pop-up of a layout whose buttons all report to one click listener; the screen decides
 * what each button does and when the pop-up closes.
 */
public class ButtonsPopuWindow extends PopupWindow {

    public ButtonsPopuWindow(Context context, int layout, View.OnClickListener listener, int... buttons) {
        super(context);
        View view = LayoutInflater.from(context).inflate(layout, null);
        setContentView(view);
        for (int button : buttons) {
            view.findViewById(button).setOnClickListener(listener);
        }
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }
}
