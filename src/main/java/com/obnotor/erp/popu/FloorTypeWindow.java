/*
 * Builds a FloorTypeAdapter over the categories and keeps it, so setCheck can move the highlight
 * later; the private constructor lets the one adapter be both shown by the list and stored.
 */
package com.obnotor.erp.popu;

import android.content.Context;
import android.widget.AdapterView;

import com.obnotor.erp.adapter.FloorTypeAdapter;
import com.obnotor.erp.api.MoreNewsInfo;

import java.util.List;

/**
 * The category drop-down of the project news list; the chosen category is drawn highlighted.
 */
public class FloorTypeWindow extends ListPopuWindow {
    private final FloorTypeAdapter adapter;

    public FloorTypeWindow(Context context, AdapterView.OnItemClickListener listener, List<MoreNewsInfo.CateBean> cates) {
        this(context, listener, new FloorTypeAdapter(context, cates));
    }

    private FloorTypeWindow(Context context, AdapterView.OnItemClickListener listener, FloorTypeAdapter adapter) {
        super(context, adapter, listener);
        this.adapter = adapter;
    }

    /**
     * notifyDataSetChanged redraws the visible rows at once, so the new mark shows without waiting
     * for a scroll.
     */
    public void setCheck(int index) {
        adapter.setCheck(index);
        adapter.notifyDataSetChanged();
    }
}
