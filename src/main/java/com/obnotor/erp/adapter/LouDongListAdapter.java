/*
 * Lists PerformanceInfo.BuildingsBean names in a ListView-style widget, coloring the text of the
 * row at checkIndex differently from the rest. setCheck only records the index, so the colors
 * change when rows are next bound. checkIndex starts at 0, so the first row is marked until it is
 * changed, and a negative or too large index marks none. Recycled rows reuse a holder kept in the
 * view tag.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.PerformanceInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class LouDongListAdapter extends BaseAdapter {
    private List<PerformanceInfo.BuildingsBean> list;// 数据结果集
    private Context context;
    private int checkIndex;

    public LouDongListAdapter(Context context, List<PerformanceInfo.BuildingsBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setCheck(int check) {
        checkIndex = check;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoudler houdler;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_floor_type, null);
            houdler = new ViewHoudler();
            // The layout's text view has the id city; it is kept as content and shows the building
            // name.
            houdler.content = (TextView) convertView.findViewById(R.id.city);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }

        // A null or empty name clears the text so a reused row drops the previous name.
        if (StringUtils.isNotEmpty(list.get(position).getName())) {
            houdler.content.setText(list.get(position).getName());
        } else {
            houdler.content.setText("");
        }

        // 选中项高亮
        if (checkIndex == position) {
            houdler.content.setTextColor(Color.parseColor("#0D76EC"));
        } else {
            // Reset on unselected rows because a recycled view may still carry the selected color.
            houdler.content.setTextColor(Color.parseColor("#888888"));
        }


        return convertView;
    }

    public static class ViewHoudler {
        private TextView content;

    }

}
