/*
 * Shows PriceDynamicInfo.PriceDynamic entries in a ListView-style widget, one row each with
 * jg_date, wylx, ave_price and jg_introduction. The first row makes view1 invisible while keeping
 * its space, and every later row shows it. Rows reuse a holder stored in the view tag, and every
 * field is set or cleared on each call so that recycled rows show no stale data. A null list gives
 * zero rows.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.PriceDynamicInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class LouPanDynamicAdapter extends BaseAdapter {
    private Context context;
    private List<PriceDynamicInfo.PriceDynamic> list;

    public LouPanDynamicAdapter(Context context, List<PriceDynamicInfo.PriceDynamic> list) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder saved in the view tag lets a reused row skip the findViewById lookups.
        ViewHoudler houdler;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_loupan_dynamic, null);
            houdler = new ViewHoudler();
            houdler.wy_txt = (TextView) convertView.findViewById(R.id.wy_txt);
            houdler.time_txt = (TextView) convertView.findViewById(R.id.time_txt);
            houdler.view1 = convertView.findViewById(R.id.view1);
            houdler.price_txt = (TextView) convertView.findViewById(R.id.price_txt);
            houdler.content_txt = (TextView) convertView.findViewById(R.id.content_txt);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }

        // 第一项隐藏 view1（保留占位）
        if (position == 0) {
            houdler.view1.setVisibility(View.INVISIBLE);
        } else {
            // Set back to visible because a view recycled from position 0 would otherwise stay
            // invisible.
            houdler.view1.setVisibility(View.VISIBLE);
        }

        // Each of the four text fields: a null or empty value becomes empty text, so a reused row
        // drops the previous entry's value.
        if (StringUtils.isNotEmpty(list.get(position).getJg_date())) {
            houdler.time_txt.setText(list.get(position).getJg_date());
        } else {
            houdler.time_txt.setText("");
        }
        if (StringUtils.isNotEmpty(list.get(position).getWylx())) {
            houdler.wy_txt.setText(list.get(position).getWylx());
        } else {
            houdler.wy_txt.setText("");
        }
        if (StringUtils.isNotEmpty(list.get(position).getAve_price())) {
            houdler.price_txt.setText(list.get(position).getAve_price());
        } else {
            houdler.price_txt.setText("");
        }
        if (StringUtils.isNotEmpty(list.get(position).getJg_introduction())) {
            houdler.content_txt.setText(list.get(position).getJg_introduction());
        } else {
            houdler.content_txt.setText("");
        }


        return convertView;
    }

    /**
     * Holds the child views of one row, attached to the row view through setTag.
     */
    public static class ViewHoudler {
        private TextView wy_txt;
        private TextView time_txt;
        private View view1;
        private TextView price_txt;
        private TextView content_txt;

    }

}
