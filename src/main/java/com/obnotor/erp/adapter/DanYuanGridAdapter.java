/*
 * Fills a grid with count numbered cells and highlights the cell whose position equals checked.
 * The cell labels come from the position alone, not from the list ll, which only getItem reads.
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

import java.util.List;

public class DanYuanGridAdapter extends BaseAdapter {

    private List<String> ll;
    private Context context;
    /**
     * Row count reported by getCount; it is fixed at construction and independent of ll's size.
     */
    private int count;
    /**
     * Index of the highlighted cell; it defaults to 0, so the first cell is highlighted until
     * setChecked is called, and a change appears on the next redraw.
     */
    private int checked;

    public DanYuanGridAdapter(Context context, List<String> ll, int count) {
        this.ll = ll;
        this.count=count;
        this.context = context;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return ll.get(position);
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoudler houdler = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_loudong_grid, null);
            houdler = new ViewHoudler();
            houdler.name = convertView.findViewById(R.id.name);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }
        if (checked == position){
            houdler.name.setBackgroundResource(R.drawable.border_blue_corners_2dp);
            houdler.name.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            houdler.name.setBackgroundResource(R.drawable.border_gray_white_corners_5dp);
            houdler.name.setTextColor(Color.parseColor("#888888"));
        }

        // Integer addition runs before string concatenation, so position 2 gives 3 followed by the
        // fixed suffix, a 1-based label.
        houdler.name.setText(position+1+"单元");
        return convertView;
    }

    public static class ViewHoudler {
        private TextView name;
    }
}
