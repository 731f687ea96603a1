/*
 * Routes the adviser list through a ZhiYeListAdapter shared between the drop-down list and the
 * adapter field, so setCheck changes what the shown list draws.
 */
package com.obnotor.erp.popu;

import android.content.Context;
import android.widget.AdapterView;

import com.obnotor.erp.adapter.ZhiYeListAdapter;
import com.obnotor.erp.bean.PerformanceInfo;

import java.util.List;

/**
 * The advisers to filter the performance by; the chosen one is drawn selected.
 */
public class ZhiYeWindow extends ListPopuWindow {
    private final ZhiYeListAdapter adapter;

    public ZhiYeWindow(Context context, List<PerformanceInfo.EditorBean> items, AdapterView.OnItemClickListener listener) {
        this(context, new ZhiYeListAdapter(context, items), listener);
    }

    private ZhiYeWindow(Context context, ZhiYeListAdapter adapter, AdapterView.OnItemClickListener listener) {
        super(context, adapter, listener);
        this.adapter = adapter;
    }

    /**
     * Selects the row at position, then redraws the rows so the selection shows at once.
     */
    public void setCheck(int position) {
        adapter.setCheck(position);
        adapter.notifyDataSetChanged();
    }
}
