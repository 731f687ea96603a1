/*
 * Displays MoreDetailInfo.DataBean rows in a ListView-style widget, each putting title, num, area
 * and price into the year, taoshu_num, area_num and money_num views. Position 4, the fifth row,
 * shows linian_img and hides the view element, while every other row does the reverse. Rows are
 * recycled through a holder stored in the view tag, so every text and visibility is set on each
 * call. A null list gives zero rows.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.MoreDetailInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class LiNIanAdapter extends BaseAdapter {
    private Context context;
    private List<MoreDetailInfo.DataBean> list;

    public LiNIanAdapter(Context context, List<MoreDetailInfo.DataBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_jixiao_list, null);
            houdler = new ViewHoudler();
            houdler.year = (TextView) convertView.findViewById(R.id.year);
            houdler.taoshu_num = (TextView) convertView.findViewById(R.id.taoshu_num);
            houdler.area_num = (TextView) convertView.findViewById(R.id.area_num);
            houdler.money_num = (TextView) convertView.findViewById(R.id.money_num);
            houdler.linian_img = (ImageView) convertView.findViewById(R.id.linian_img);
            houdler.view = convertView.findViewById(R.id.view);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }

        // Each text field: a null or empty value is replaced by empty text so a reused row drops
        // the previous item's value.
        if (StringUtils.isNotEmpty(list.get(position).getTitle())) {
            houdler.year.setText(list.get(position).getTitle());
        } else {
            houdler.year.setText("");
        }
        if (StringUtils.isNotEmpty(list.get(position).getNum())) {
            houdler.taoshu_num.setText(list.get(position).getNum());
        } else {
            houdler.taoshu_num.setText("");
        }
        if (StringUtils.isNotEmpty(list.get(position).getArea())) {
            houdler.area_num.setText(list.get(position).getArea());
        } else {
            houdler.area_num.setText("");
        }
        if (StringUtils.isNotEmpty(list.get(position).getPrice())) {
            houdler.money_num.setText(list.get(position).getPrice());
        } else {
            houdler.money_num.setText("");
        }
        // 第5项显示 linian_img 并隐藏 view，其余项相反
        if (position == 4) {
            houdler.linian_img.setVisibility(View.VISIBLE);
            houdler.view.setVisibility(View.GONE);
        } else {
            // The else branch resets both views because a recycled row may have been position 4
            // before; with fewer than five items the image never appears.
            houdler.linian_img.setVisibility(View.GONE);
            houdler.view.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the child views of one row, including the plain View toggled against linian_img.
     */
    public static class ViewHoudler {
        private TextView taoshu_num;
        private TextView area_num;
        private TextView money_num;
        private TextView year;
        private ImageView linian_img;
        private View view;
    }
}
