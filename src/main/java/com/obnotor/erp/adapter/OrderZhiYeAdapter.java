/*
 * Shows one text row per OrderInfo.EditorBean, writing the entry's name into the city_name view of
 * the adapter_intention_zhiye layout. The caller's list is held by reference, a null list yields
 * no rows, and rows are recycled through a ViewHoudler kept in the view's tag.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.OrderInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class OrderZhiYeAdapter extends BaseAdapter {


    private Context context;
    private List<OrderInfo.EditorBean> editorList;



    public OrderZhiYeAdapter(Context context, List<OrderInfo.EditorBean> editorList) {
        this.editorList = editorList;
        this.context = context;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view draws nothing rather than failing.
        return editorList == null ? 0 : editorList.size();
    }

    @Override
    public Object getItem(int position) {
        return editorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoudler houdler;
        // Only a fresh row inflates the layout and looks up its text view. Recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_intention_zhiye, null);
            houdler = new ViewHoudler();
            houdler.city_name = (TextView) convertView.findViewById(R.id.city_name);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }

        // An empty name clears the field's current text.
        if (StringUtils.isNotEmpty(editorList.get(position).getName())) {
            houdler.city_name.setText(editorList.get(position).getName());
        } else {
            houdler.city_name.setText("");
        }

        return convertView;
    }

    public static class ViewHoudler {
        private TextView city_name;


    }


}
