/*
 * Wraps the buildings in a LouDongListAdapter and keeps that adapter, so the screen can move the
 * check later with setCheck. The private constructor receives the adapter once, so the list and
 * the field share it.
 */
package com.obnotor.erp.popu;

import android.content.Context;
import android.widget.AdapterView;

import com.obnotor.erp.adapter.LouDongListAdapter;
import com.obnotor.erp.bean.PerformanceInfo;

import java.util.List;

/**
 * The buildings to filter the performance by; the chosen one is drawn checked.
 */
public class LouDongWindow extends ListPopuWindow {
    private final LouDongListAdapter adapter;

    public LouDongWindow(Context context, List<PerformanceInfo.BuildingsBean> items, AdapterView.OnItemClickListener listener) {
        this(context, new LouDongListAdapter(context, items), listener);
    }

    private LouDongWindow(Context context, LouDongListAdapter adapter, AdapterView.OnItemClickListener listener) {
        super(context, adapter, listener);
        this.adapter = adapter;
    }

    /**
     * Refreshes the list right after marking, or the old check would stay drawn until the rows
     * were rebuilt.
     */
    public void setCheck(int position) {
        adapter.setCheck(position);
        adapter.notifyDataSetChanged();
    }
}
