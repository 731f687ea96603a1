/*
 * Feeds a list widget from a list of SystemConfigInfo.SystemWylx items, one row per item, each
 * showing only the item's name. getView inflates the row layout when there is no view to reuse and
 * stores its TextView in a ViewHoudler set as the view's tag, so recycled rows skip the lookup.
 * The constructor keeps the caller's list reference, so later changes to that list show after the
 * widget rebinds.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.SystemConfigInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DynamicTypeAdapter extends BaseAdapter {
    private List<SystemConfigInfo.SystemWylx> ll;
    private Context context;

    public DynamicTypeAdapter(Context context, List<SystemConfigInfo.SystemWylx> ll) {
        this.ll = ll;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows instead of failing.
        return ll == null ? 0 : ll.size();
    }

    @Override
    public Object getItem(int position) {
        return ll.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when items before it are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoudler houdler;
        // A null convertView means nothing can be recycled, so the layout is inflated and its view
        // cached; otherwise the cached holder is read back from the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_dynamic_type, null);
            houdler = new ViewHoudler();
            houdler.name = convertView.findViewById(R.id.name);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }
        // isNotEmpty is false for both null and "", so for either the row is shown blank.
        if (StringUtils.isNotEmpty(ll.get(position).getName())) {
            houdler.name.setText(ll.get(position).getName());
        } else {
            houdler.name.setText("");
        }
        return convertView;
    }

    public static class ViewHoudler {
        private TextView name;
    }
}
