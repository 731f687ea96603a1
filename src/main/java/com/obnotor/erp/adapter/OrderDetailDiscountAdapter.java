/*
 * Lists an order's discount items in a ListView, each row showing the discount text and its amount
 * as a negative yuan value. Rows are recycled through a ViewHoudler kept in the row's tag that
 * holds the two text views.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.OrderDetailInfo;

import java.util.List;

/**
 * 描述：订单优惠类型适配器
 */

public class OrderDetailDiscountAdapter extends BaseAdapter {

    /**
     * Held by reference; a null list gives zero rows, while getItem and getView index it directly.
     */
    private List<OrderDetailInfo.DiscountBean.project> projects;
    private Context context;

    public OrderDetailDiscountAdapter(Context context, List<OrderDetailInfo.DiscountBean.project> projects) {
        this.projects = projects;
        this.context = context;
    }

    @Override
    public int getCount() {
        return projects == null ? 0 : projects.size();
    }

    @Override
    public Object getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoudler houdler = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.youhui_list_layout, null);
            houdler = new ViewHoudler();
            // The holder's content field is bound to the youhuitv view of the row layout.
            houdler.content = convertView.findViewById(R.id.youhuitv);
            houdler.zhekoutv = convertView.findViewById(R.id.zhekoutv);

            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }
        houdler.content.setText(projects.get(position).getContent());
        // The amount gets a "￥-" prefix, so a money value of "50" reads "￥-50".
        houdler.zhekoutv.setText("￥-"+projects.get(position).getMoney());
        return convertView;
    }

    public static class ViewHoudler {
        private TextView content;
        private TextView zhekoutv;
    }
}
