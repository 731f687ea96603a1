/*
 * Feeds a ListView with rows built from a list of data beans, each row showing a title, a number
 * and a tail text, with the sixth row swapping its divider view for an image. getCount and getItem
 * read the list given to the constructor. getView reuses recycled rows through a holder kept in
 * the row's tag, so findViewById runs only once per inflated row.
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
import com.obnotor.erp.bean.MoreXinZengInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 描述：新增模块适配器
 */

public class MoreXinZengAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied. getCount treats null as an empty list, but getItem and
     * getView index it directly, so they rely on being asked only for positions below getCount.
     */
    private List<MoreXinZengInfo.DataBean> dataBeans;
    private Context context;

    public MoreXinZengAdapter(Context context, List<MoreXinZengInfo.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataBeans == null ? 0 : dataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoudler houdler = null;
        if (convertView == null) {
            // Inflating with a null root means the row's top-level layout attributes are not
            // resolved against the parent ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_more_xinzeng_list, null);
            houdler = new ViewHoudler();

            houdler.year = convertView.findViewById(R.id.year);
            houdler.num = convertView.findViewById(R.id.num);
            houdler.tail = convertView.findViewById(R.id.tail);

            houdler.linian_img = convertView.findViewById(R.id.linian_img);
            houdler.view = convertView.findViewById(R.id.view);

            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }

        // Each text is reset to empty when the value is missing, so a recycled row never keeps the
        // previous item's text; StringUtils.isNotEmpty treats null and "" alike.
        if (StringUtils.isNotEmpty(dataBeans.get(position).getTitle())) {
            houdler.year.setText(dataBeans.get(position).getTitle());
        } else {
            houdler.year.setText("");
        }
        if (StringUtils.isNotEmpty(dataBeans.get(position).getNum())) {
            houdler.num.setText(dataBeans.get(position).getNum());
        } else {
            houdler.num.setText("");
        }
        if (StringUtils.isNotEmpty(dataBeans.get(position).getTail())) {
            houdler.tail.setText(dataBeans.get(position).getTail());
        } else {
            houdler.tail.setText("");
        }

        // Position 5 is the sixth row. Both branches set both views, so a row recycled from
        // position 5 to another position gets its image hidden and divider shown again.
        if (position==5){
            houdler.linian_img.setVisibility(View.VISIBLE);
            houdler.view.setVisibility(View.GONE);
        }else{
            houdler.linian_img.setVisibility(View.GONE);
            houdler.view.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public static class ViewHoudler {
        private TextView year;
        private TextView num;
        private TextView tail;
        private ImageView linian_img;
        private View view;

    }
}
