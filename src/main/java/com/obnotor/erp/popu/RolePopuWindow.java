/*
 * Puts the roles into a RoleListAdapter inside the shared drop-down list and passes row taps to
 * the caller's listener.
 */
package com.obnotor.erp.popu;

import android.content.Context;
import android.widget.AdapterView;

import com.obnotor.erp.adapter.RoleListAdapter;
import com.obnotor.erp.bean.RegisterInfo;

import java.util.List;

/**
 * The roles to register as.
 */
public class RolePopuWindow extends ListPopuWindow {

    public RolePopuWindow(Context context, List<RegisterInfo.RolesBean> roles, AdapterView.OnItemClickListener listener) {
        super(context, new RoleListAdapter(context, roles), listener);
    }
}
