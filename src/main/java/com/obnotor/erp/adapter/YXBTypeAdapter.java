/*
 * Shows each TypeBean's name as a single text row, inflating the adapter_intention_zhiye layout
 * once per row view and reusing it through the ViewHoudler in its tag.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.TypeBean;

import java.util.List;

public class YXBTypeAdapter extends BaseAdapter {

    private Context context;
    private List<TypeBean> list;

    public YXBTypeAdapter(Context context, List<TypeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows; getItem and getView assume a position below this count.
        return list == null ? 0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHoudler houdler = null;
        // Only a fresh row needs the lookup, because recycled rows bring their holder in the tag.
        // The name is overwritten on every call.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_intention_zhiye, null);
            houdler = new ViewHoudler();
            houdler.city_name = (TextView) view.findViewById(R.id.city_name);
            view.setTag(houdler);
        } else {
            houdler = (ViewHoudler) view.getTag();
        }
        houdler.city_name.setText(list.get(position).getName());

        return view;
    }

    public static class ViewHoudler {
        private TextView city_name;
    }
}
