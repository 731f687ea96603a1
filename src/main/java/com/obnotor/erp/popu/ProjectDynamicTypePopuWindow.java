/*
 * Shows the SystemXmlx kinds through ProjectDynamicTypeAdapter in the shared drop-down list; the
 * item listener gets each pick by position, and the window stays open until the caller dismisses
 * it.
 */
package com.obnotor.erp.popu;

import android.content.Context;
import android.widget.AdapterView;

import com.obnotor.erp.adapter.ProjectDynamicTypeAdapter;
import com.obnotor.erp.bean.SystemXmlx;

import java.util.List;

/**
 * The kinds of project news to publish.
 */
public class ProjectDynamicTypePopuWindow extends ListPopuWindow {

    public ProjectDynamicTypePopuWindow(Context context, List<SystemXmlx> kinds, AdapterView.OnItemClickListener listener) {
        super(context, new ProjectDynamicTypeAdapter(context, kinds), listener);
    }
}
