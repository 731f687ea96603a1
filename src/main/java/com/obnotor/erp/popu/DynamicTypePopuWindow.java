/*
 * Wraps the property kinds in a DynamicTypeAdapter inside the shared drop-down list; picks go
 * straight to the caller's item listener, and nothing here closes the window on a pick.
 */
package com.obnotor.erp.popu;

import android.content.Context;
import android.widget.AdapterView;

import com.obnotor.erp.adapter.DynamicTypeAdapter;
import com.obnotor.erp.bean.SystemConfigInfo;

import java.util.List;

/**
 * The property kinds to publish a project update for.
 */
public class DynamicTypePopuWindow extends ListPopuWindow {

    public DynamicTypePopuWindow(Context context, List<SystemConfigInfo.SystemWylx> kinds, AdapterView.OnItemClickListener listener) {
        super(context, new DynamicTypeAdapter(context, kinds), listener);
    }
}
