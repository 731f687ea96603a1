/*
 * Builds one WuYeListAdapter over the property kinds, hands it to the drop-down list and keeps it
 * in a field; both must be the same object for setCheck to reach the shown list, which is why the
 * public constructor goes through the private one.
 */
package com.obnotor.erp.popu;

import android.content.Context;
import android.widget.AdapterView;

import com.obnotor.erp.adapter.WuYeListAdapter;
import com.obnotor.erp.bean.PerformanceInfo;

import java.util.List;

/**
 * The property kinds to filter the performance by; the chosen one is drawn highlighted.
 */
public class WuYeWindow extends ListPopuWindow {
    private final WuYeListAdapter adapter;

    public WuYeWindow(Context context, List<PerformanceInfo.PropertyBean> items, AdapterView.OnItemClickListener listener) {
        this(context, new WuYeListAdapter(context, items), listener);
    }

    private WuYeWindow(Context context, WuYeListAdapter adapter, AdapterView.OnItemClickListener listener) {
        super(context, adapter, listener);
        this.adapter = adapter;
    }

    /**
     * notifyDataSetChanged makes the visible rows show the new highlight.
     */
    public void setCheck(int position) {
        adapter.setCheck(position);
        adapter.notifyDataSetChanged();
    }
}
