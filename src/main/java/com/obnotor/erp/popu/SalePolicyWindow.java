/*
 * Keeps the SalePolicyListAdapter it builds over the state strings, so setCheck can change which
 * state is highlighted while the window exists.
 */
package com.obnotor.erp.popu;

import android.content.Context;
import android.widget.AdapterView;

import com.obnotor.erp.adapter.SalePolicyListAdapter;

import java.util.List;

/**
 * The states to filter the sales policies by; the chosen state is drawn highlighted.
 */
public class SalePolicyWindow extends ListPopuWindow {
    private final SalePolicyListAdapter adapter;

    public SalePolicyWindow(Context context, List<String> states, AdapterView.OnItemClickListener listener) {
        this(context, new SalePolicyListAdapter(context, states), listener);
    }

    private SalePolicyWindow(Context context, SalePolicyListAdapter adapter, AdapterView.OnItemClickListener listener) {
        super(context, adapter, listener);
        this.adapter = adapter;
    }

    /**
     * Marks position in the adapter, then redraws the rows so the highlight moves now.
     */
    public void setCheck(int position) {
        adapter.setCheck(position);
        adapter.notifyDataSetChanged();
    }
}
