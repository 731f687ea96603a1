/*
 * Lists IntentionCustomerDetailListBean entries as rows of adapter_intention_detail. Each row
 * shows a time and a count on a background that alternates between rows. Rows are recycled through
 * a ViewHoudler tag holding the row's layout and its two TextViews.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.IntentionCustomerDetailInfo;

import java.util.List;

public class IntentionCustomerDetailAdapter extends BaseAdapter {
    private Context context;
    private List<IntentionCustomerDetailInfo.IntentionCustomerDetailListBean> ll;

    public IntentionCustomerDetailAdapter(Context context, List<IntentionCustomerDetailInfo.IntentionCustomerDetailListBean> ll) {
        this.ll = ll;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHoudler houdler;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_intention_detail, null);
            houdler = new ViewHoudler();
            houdler.back_layout = (LinearLayout) convertView.findViewById(R.id.back_layout);
            houdler.time = (TextView) convertView.findViewById(R.id.time);
            houdler.num = (TextView) convertView.findViewById(R.id.num);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }
        // Backgrounds alternate by position: 0, 2 and 4 get border_gray_white_nocorners, while 1,
        // 3 and 5 get border_gray_gray_nocorners. Both branches set a background, so a recycled
        // row always takes the stripe of its new position.
        if(position%2==0){
            houdler.back_layout.setBackgroundResource(R.drawable.border_gray_white_nocorners);
        }
        else{
            houdler.back_layout.setBackgroundResource(R.drawable.border_gray_gray_nocorners);
        }
        // Concatenation with "" turns the value into a String, so setText never reads it as a
        // resource id, and a null object prints as "null".
        houdler.time.setText(ll.get(position).getTime()+"");
        houdler.num.setText(ll.get(position).getCount()+"");
        return convertView;
    }
    public static class ViewHoudler {
        private LinearLayout back_layout;
        private TextView time;
        private TextView num;
    }




}
