/*
 * Shows the payment entries for an order, each row with a time, an amount followed by the yuan
 * unit and a delete icon. Taps on the delete icon report the row position to the
 * FuKuanDeleteListener set through setDeleteListener. The adapter itself never removes anything
 * from its list, so the listener's owner must update the list and refresh the view.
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
import com.obnotor.erp.bean.OrderFuKuanInfo;
import com.obnotor.erp.widget.listener.FuKuanDeleteListener;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class OrderFuKuanAdapter extends BaseAdapter {

    /**
     * Held by reference, so entries the caller adds or removes show up once the list is redrawn;
     * null gives zero rows.
     */
    private List<OrderFuKuanInfo> fuKuanInfos;
    private Context context;

    public OrderFuKuanAdapter(Context context, List<OrderFuKuanInfo> fuKuanInfos) {
        this.fuKuanInfos = fuKuanInfos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return fuKuanInfos == null ? 0 : fuKuanInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return fuKuanInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Checked when the icon is tapped, so it may be set after rows are already bound.
     */
    private FuKuanDeleteListener deleteListener;

    public void setDeleteListener(FuKuanDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoudler houdler = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_order_fukuan, null);
            houdler = new ViewHoudler();

            houdler.time = convertView.findViewById(R.id.time);
            houdler.money = convertView.findViewById(R.id.money);
            houdler.delete_icon = convertView.findViewById(R.id.delete_icon);

            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }

        if(StringUtils.isNotEmpty(fuKuanInfos.get(position).getTime())){
            houdler.time.setText(fuKuanInfos.get(position).getTime());
        } else {
            houdler.time.setText("");
        }

        if(StringUtils.isNotEmpty(fuKuanInfos.get(position).getMoney())){
            // The yuan unit is appended only when an amount exists: "200" reads "200元", and a
            // missing amount stays empty.
            houdler.money.setText(fuKuanInfos.get(position).getMoney()+"元");
        } else {
            houdler.money.setText("");
        }

        // A new handler is set on every bind, replacing the one from the row's previous item, so
        // the position passed to delete is the one the row currently shows.
        houdler.delete_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deleteListener!=null){
                    deleteListener.delete(position);
                }
            }
        });

        return convertView;
    }

    public static class ViewHoudler {
        private TextView money;
        private TextView time;
        private ImageView delete_icon;
    }
}
