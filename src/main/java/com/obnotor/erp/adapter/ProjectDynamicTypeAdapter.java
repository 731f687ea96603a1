/*
 * Lists SystemXmlx entries by name, one TextView per row, reusing each row view through the holder
 * kept in its tag.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.SystemXmlx;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ProjectDynamicTypeAdapter extends BaseAdapter {
    private Context context;
    private List<SystemXmlx> types;

    public ProjectDynamicTypeAdapter(Context context, List<SystemXmlx> types) {
        this.types = types;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return types == null ? 0 : types.size();
    }

    @Override
    public Object getItem(int i) {
        return types.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHoudler houdler;
        // Only a fresh row is inflated and has its child looked up; recycled rows reuse the stored
        // holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_dynamic_type, null);
            houdler = new ViewHoudler();
            houdler.name = (TextView) view.findViewById(R.id.name);
            view.setTag(houdler);
        } else {
            houdler = (ViewHoudler) view.getTag();
        }
        // The name is set only when non-empty; null and "" both count as empty here.
        if (StringUtils.isNotEmpty(types.get(i).getName())) {
            houdler.name.setText(types.get(i).getName());
        }
        return view;
    }
    /**
     * Holds the row's name view so it is looked up once per inflated row.
     */
    public static class ViewHoudler {
        private TextView name;
    }

}
