/*
 * Shows a ListView-style list of IntentionDealCustomerInfo.ClientBean rows with phone, name,
 * action number, source, update time and communication content, plus a qiangke button. The isZhiYe
 * flag given at construction decides whether that button appears, the same way on every row.
 * Tapping the button passes the row's uid and showmobile to a QiangKeListener registered via
 * setQiangKeListener; without one the tap is ignored. Rows are reused through a holder in the view
 * tag, and a null list yields no rows.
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
import com.obnotor.erp.bean.IntentionDealCustomerInfo;
import com.obnotor.erp.widget.listener.QiangKeListener;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class KeHuChiAdapter extends BaseAdapter {
    private Context context;
    private List<IntentionDealCustomerInfo.ClientBean> list;
    private QiangKeListener qiangKeListener;
    /**
     * Only assigned in the constructor, so it stays fixed for the adapter's lifetime and shows or
     * hides the qiangke button for all rows alike.
     */
    private boolean isZhiYe;

    public KeHuChiAdapter(Context context, List<IntentionDealCustomerInfo.ClientBean> list, boolean isZhiYe) {
        this.list = list;
        this.context = context;
        this.isZhiYe = isZhiYe;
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

    /**
     * Can be set after rows are shown, because the click handler reads the field when the tap
     * happens.
     */
    public void setQiangKeListener(QiangKeListener qiangKeListener) {
        this.qiangKeListener = qiangKeListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder saved in the view tag lets a reused row skip the seven findViewById lookups.
        ViewHoudler houdler;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_kehuchi_list, null);
            houdler = new ViewHoudler();
            houdler.num2 = (TextView) convertView.findViewById(R.id.num2);
            houdler.phone = (TextView) convertView.findViewById(R.id.phone);
            houdler.cname = (TextView) convertView.findViewById(R.id.cname);
            houdler.source = (TextView) convertView.findViewById(R.id.source);
            houdler.time = (TextView) convertView.findViewById(R.id.time);
            houdler.content = (TextView) convertView.findViewById(R.id.content);
            houdler.qiangke = (ImageView) convertView.findViewById(R.id.qiangke);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }

        // Every text field uses the same pattern: null or empty becomes empty text, so a reused
        // row drops the previous client's values.
        if (StringUtils.isNotEmpty(list.get(position).getCmobile())) {
            houdler.phone.setText(list.get(position).getCmobile());
        } else {
            houdler.phone.setText("");
        }

        if (StringUtils.isNotEmpty(list.get(position).getCname())) {
            houdler.cname.setText(list.get(position).getCname());
        } else {
            houdler.cname.setText("");
        }

        if (StringUtils.isNotEmpty(list.get(position).getActionNum())) {
            houdler.num2.setText(list.get(position).getActionNum());
        } else {
            houdler.num2.setText("");
        }

        if (StringUtils.isNotEmpty(list.get(position).getSource())) {
            houdler.source.setText(list.get(position).getSource());
        } else {
            houdler.source.setText("");
        }

        if (StringUtils.isNotEmpty(list.get(position).getUpdateTime())) {
            houdler.time.setText(list.get(position).getUpdateTime());
        } else {
            houdler.time.setText("");
        }

        if (StringUtils.isNotEmpty(list.get(position).getCommunication_content())) {
            houdler.content.setText(list.get(position).getCommunication_content());
        } else {
            houdler.content.setText("");
        }

        // Both branches are needed because a recycled row keeps the visibility it had before.
        if (isZhiYe) {
            houdler.qiangke.setVisibility(View.VISIBLE);
        } else {
            houdler.qiangke.setVisibility(View.GONE);
        }

        // A new listener is attached on each call so it uses this call's position. The uid and
        // showmobile are read from the list at tap time, not at bind time, so they reflect the
        // list's content at that moment.
        houdler.qiangke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qiangKeListener != null) {
                    qiangKeListener.qiangKe(list.get(position).getUid(), list.get(position).getShowmobile());
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the child views of one row, attached to the row view through setTag.
     */
    public static class ViewHoudler {
        private TextView num2;
        private TextView phone;
        private TextView cname;
        private TextView source;
        private TextView time;
        private TextView content;
        private ImageView qiangke;
    }
}
