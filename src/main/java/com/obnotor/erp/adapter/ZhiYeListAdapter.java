/*
 * Shows PerformanceInfo.EditorBean names as a single-choice list, with one row in a different text
 * color from the rest. setCheck only stores the chosen position and getView compares each row's
 * position against it. The caller therefore has to refresh the adapter, for example with
 * notifyDataSetChanged, after setCheck for the new color to appear.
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

public class ZhiYeListAdapter extends BaseAdapter {
    private List<PerformanceInfo.EditorBean> ll;
    private Context context;
    /**
     * Highlighted position. It starts at 0, so the first row is highlighted until setCheck is
     * called, and a value outside 0..getCount-1 highlights no row.
     */
    private int checkIndex;

    public ZhiYeListAdapter(Context context, List<PerformanceInfo.EditorBean> list) {
        this.ll = list;
        this.context = context;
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

    public void setCheck(int position) {
        checkIndex = position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHoudler houdler;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_floor_type, null);
            houdler = new ViewHoudler();
            houdler.content = (TextView) convertView.findViewById(R.id.city);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }
        if (StringUtils.isNotEmpty(ll.get(position).getName())) {
            houdler.content.setText(ll.get(position).getName());
        } else {
            houdler.content.setText("");
        }
        // Both branches set a color, so a recycled view that was highlighted loses the highlight
        // when it is bound to another position.
        if (checkIndex == position) {
            houdler.content.setTextColor(Color.parseColor("#0D76EC"));
        } else {
            houdler.content.setTextColor(Color.parseColor("#888888"));
        }
        return convertView;
    }

    public static class ViewHoudler {
        private TextView content;
    }
}
