/*
 * Inflates popu_sort_layout and fills its list_city ListView with a SortTypeAdapter over the sort
 * names, then shows the layout in a focusable popup. Unlike ListPopuWindow, the height is fixed by
 * a dimension resource and not by the rows.
 */
package com.obnotor.erp.popu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obnotor.erp.R;
import com.obnotor.erp.adapter.SortTypeAdapter;

import java.util.List;

/**
 * Drop-down list of sort orders. Taps go to itemsOnClick; isErshou is passed to SortTypeAdapter.
 */
public class SortPopuWindow extends PopupWindow {

    public SortPopuWindow(Context context, AdapterView.OnItemClickListener itemsOnClick, List<String> types, boolean isErshou) {
        super(context);
        View menuView = LayoutInflater.from(context).inflate(R.layout.popu_sort_layout, null);
        setContentView(menuView);
        ListView list = (ListView) menuView.findViewById(R.id.list_city);
        list.setAdapter(new SortTypeAdapter(context, types, isErshou));
        list.setOnItemClickListener(itemsOnClick);
        // getDimension returns the size already converted to pixels, as a float; the cast drops
        // the fraction.
        setHeight((int) context.getResources().getDimension(R.dimen.dimen_260_dip));
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }
}
