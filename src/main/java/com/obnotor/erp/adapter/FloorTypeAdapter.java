/*
 * Shows MoreNewsInfo.CateBean category names in a list and highlights one selected row in blue,
 * with all other rows gray. setCheck only stores the selected position. Rows already on screen
 * keep their colors until the widget rebinds them, for example after notifyDataSetChanged. Views
 * are cached through a ViewHoudler kept in each row's tag.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.api.MoreNewsInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FloorTypeAdapter extends BaseAdapter {
    private List<MoreNewsInfo.CateBean> ll;
    private Context context;
    /**
     * Defaults to 0, so the first row is highlighted until setCheck is called.
     */
    private int checkIndex;

    public FloorTypeAdapter(Context context, List<MoreNewsInfo.CateBean> ll) {
        this.ll = ll;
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

    /**
     * Only stores the index and does not redraw. Any int is accepted; one outside 0..getCount()-1
     * highlights no row.
     */
    public void setCheck(int index) {
        Log.i("jbp", "index = " + index);
        checkIndex = index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoudler houdler;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_floor_type, null);
            houdler = new ViewHoudler();
            houdler.content = convertView.findViewById(R.id.city);
            convertView.setTag(houdler);

        } else houdler = (ViewHoudler) convertView.getTag();
        if (StringUtils.isNotEmpty(ll.get(position).getCatname())) {
            houdler.content.setText(ll.get(position).getCatname());
        } else {
            houdler.content.setText("");
        }

        // Both colors are set on every bind, so a recycled view that was the highlighted row loses
        // its blue when it shows another position.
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
