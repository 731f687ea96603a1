/*
 * Lists an order's payment records in a ListView, one row per record with its add time and amount.
 * getView reuses rows through a holder kept in the row's tag and writes both texts on every bind,
 * using empty text for missing values so recycled rows show no stale data.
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

import org.apache.commons.lang.StringUtils;

public class OrderDetailFuKuanAdapter extends BaseAdapter {

    /**
     * Held by reference; a null list gives zero rows, while getItem and getView index it directly.
     */
    private List<OrderDetailInfo.PayRecordBean>  payRecords;
    private Context context;

    public OrderDetailFuKuanAdapter(Context context, List<OrderDetailInfo.PayRecordBean> payRecords) {
        this.payRecords = payRecords;
        this.context = context;
    }

    @Override
    public int getCount() {
        return payRecords == null ? 0 : payRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return payRecords.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_fukuanjilu, null);
            houdler = new ViewHoudler();

            houdler.time = convertView.findViewById(R.id.time);
            houdler.money = convertView.findViewById(R.id.money);

            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }

        // StringUtils.isNotEmpty treats null and "" alike, and both leave the time text empty.
        if(StringUtils.isNotEmpty(payRecords.get(position).getAdd_time())){
            houdler.time.setText(payRecords.get(position).getAdd_time());
        } else {
            houdler.time.setText("");
        }

        // The amount is shown exactly as stored, with no currency unit added.
        if(StringUtils.isNotEmpty(payRecords.get(position).getMoney())){
            houdler.money.setText(payRecords.get(position).getMoney());
        } else {
            houdler.money.setText("");
        }


        return convertView;
    }

    public static class ViewHoudler {
        private TextView money;
        private TextView time;
    }
}
