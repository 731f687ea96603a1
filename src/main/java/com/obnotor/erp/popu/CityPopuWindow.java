/*
 * Hands the project list to CityListAdapter and shows it in the shared drop-down; the listener
 * hears which row position was tapped.
 */
package com.obnotor.erp.popu;

import android.content.Context;
import android.widget.AdapterView;

import com.obnotor.erp.adapter.CityListAdapter;
import com.obnotor.erp.bean.RegisterLouPanInfo;

import java.util.List;

/**
 * The projects of a city to register with.
 */
public class CityPopuWindow extends ListPopuWindow {

    public CityPopuWindow(Context context, List<RegisterLouPanInfo.DataBean> projects, AdapterView.OnItemClickListener listener) {
        super(context, new CityListAdapter(context, projects), listener);
    }
}
