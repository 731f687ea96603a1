/*
 * Renders building names from AllHouseInfo.BuildingBean.ListBean as grid cells, highlighting the
 * cell whose position equals the stored checked index with a different background and text color.
 * setChecked only stores the index, so the new highlight appears when cells are next bound, for
 * example after the host asks the adapter to refresh. Cells are recycled via a holder kept in the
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
import com.obnotor.erp.bean.AllHouseInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class LouDongGridAdapter extends BaseAdapter {
    private List<AllHouseInfo.BuildingBean.ListBean> list;// 数据结果集
    private Context context;
    /**
     * Index of the highlighted cell. It starts at 0, so the first cell is highlighted until
     * another index is set; a value outside 0 to count minus 1 highlights nothing.
     */
    private int checked;

    public LouDongGridAdapter(Context context,
                              List<AllHouseInfo.BuildingBean.ListBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells.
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

    /**
     * Stores the index only; it triggers no redraw by itself.
     */
    public void setChecked(int position) {
        checked = position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoudler houdler;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_loudong_grid, null);
            houdler = new ViewHoudler();
            houdler.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }
        // 选中项高亮
        if (checked == position) {
            houdler.name.setBackgroundResource(R.drawable
                    .border_blue_corners_2dp);
            houdler.name.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            // The unselected style is reapplied on every other cell, so a recycled cell that was
            // highlighted returns to normal.
            houdler.name.setBackgroundResource(R.drawable
                    .border_gray_white_corners_5dp);
            houdler.name.setTextColor(Color.parseColor("#888888"));
        }

        // A null or empty name clears the text so a reused cell does not keep another building's
        // name.
        if (StringUtils.isNotEmpty(list.get(position).getBuildName())) {
            houdler.name.setText(list.get(position).getBuildName());
        } else {
            houdler.name.setText("");
        }

        return convertView;
    }

    public static class ViewHoudler {
        private TextView name;
    }

}
