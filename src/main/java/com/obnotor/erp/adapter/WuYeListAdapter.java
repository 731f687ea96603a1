/*
 * ListView adapter that lists property names from PerformanceInfo.PropertyBean. The row at
 * checkIndex is drawn in blue and every other row in grey. setCheck moves the highlight, and the
 * change shows once getView runs again, for example after notifyDataSetChanged. Views are found
 * once per inflated row and reused through the tag.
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

public class WuYeListAdapter extends BaseAdapter {
    private List<PerformanceInfo.PropertyBean> items;
    private Context context;
    /**
     * Defaults to 0, so the first row is highlighted until setCheck is called.
     */
    private int checkIndex;

    public WuYeListAdapter(Context context, List<PerformanceInfo.PropertyBean> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    public void setCheck(int position) {
        checkIndex = position;
    }

    public static class ViewHoudler {
        private TextView content;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHoudler holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_floor_type, null);
            holder = new ViewHoudler();
            holder.content = (TextView) convertView.findViewById(R.id
                    .city);

            convertView.setTag(holder);
        } else {
            holder = (ViewHoudler) convertView.getTag();
        }


        // Empty or null names are shown as "".
        if (StringUtils.isNotEmpty(items.get(position).getName())) {
            holder.content.setText(items.get(position).getName());
        } else {
            holder.content.setText("");
        }

        // Only one position can match, so at most one row is blue; an index outside the list
        // leaves every row grey.
        if (checkIndex == position) {
            holder.content.setTextColor(Color.parseColor("#0D76EC"));
        } else {
            holder.content.setTextColor(Color.parseColor("#888888"));
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
