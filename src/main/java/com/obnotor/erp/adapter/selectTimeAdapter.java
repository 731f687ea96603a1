/*
 * Lists plain strings in a ListView, one per row inflated from adapter_intention_zhiye. Each row
 * view is recycled through a ViewHoudler kept in the view's tag.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class selectTimeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference. getCount treats null as empty, and later changes to the list appear only
     * after the adapter is told its data changed.
     */
    private List<String> ll;

    public selectTimeAdapter(Context context, List<String> list) {
        this.context = context;
        this.ll = list;
    }

    @Override
    public int getCount() {
        return ll == null ? 0 : ll.size();
    }

    @Override
    public Object getItem(int position) {
        return ll.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoudler houdler;
        if (convertView == null) {
            // Inflates only when there is no view to reuse, with a null parent. The TextView
            // lookup is cached so reused rows only read the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_intention_zhiye, null);
            houdler = new ViewHoudler();
            houdler.city_name = (TextView) convertView.findViewById(R.id.city_name);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }
        // A null or empty string clears the TextView.
        if (StringUtils.isNotEmpty(ll.get(position))) {
            houdler.city_name.setText(ll.get(position));
        } else {
            houdler.city_name.setText("");
        }
        return convertView;
    }

    /**
     * Caches the single TextView of a row between binds.
     */
    public static class ViewHoudler {
        private TextView city_name;
    }
}
