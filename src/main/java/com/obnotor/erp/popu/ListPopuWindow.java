/*
 * Builds a bare ListView in code, gives it the caller's adapter and item listener, and makes it
 * the content of a full-width, focusable popup on a white background; each drop-down subclass here
 * goes through this constructor.
 */
package com.obnotor.erp.popu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A drop-down list of choices; the screen hears which one is picked and closes it.
 */
public class ListPopuWindow extends PopupWindow {

    public ListPopuWindow(Context context, ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        super(context);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(listener);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height follows the rows, so a short list makes a short window.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }
}
