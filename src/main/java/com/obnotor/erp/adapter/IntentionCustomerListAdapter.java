/*
 * Lists IntentionCustomerListBean entries as rows of adapter_intention_list, showing phone, add
 * time, type, number and name. A ViewHoudler stored as the row's tag keeps the five TextViews, so
 * they are looked up once per inflated row and refreshed on every call.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.IntentionCustomerListInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class IntentionCustomerListAdapter extends BaseAdapter {
    private Context context;
    private List<IntentionCustomerListInfo.IntentionCustomerListBean> ll;

    public IntentionCustomerListAdapter(Context context, List<IntentionCustomerListInfo.IntentionCustomerListBean> ll) {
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
        // Returns the bean itself, while getItemId returns only the position.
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
            // Inflated with no parent, so the layout's root layout attributes are not applied and
            // the list gives the row default parameters.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_intention_list, null);
            houdler = new ViewHoudler();
            houdler.phone_num = (TextView) convertView.findViewById(R.id.phone_num);
            houdler.add_time = (TextView) convertView.findViewById(R.id.add_time);
            houdler.type = (TextView) convertView.findViewById(R.id.type);
            houdler.num = (TextView) convertView.findViewById(R.id.num);
            houdler.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }
        // StringUtils.isNotEmpty treats null and "" alike, so both clear the text.
        if(StringUtils.isNotEmpty(ll.get(position).getMobile_phone())){
            houdler.phone_num.setText(ll.get(position).getMobile_phone());
        } else {
            houdler.phone_num.setText("");
        }
        if(StringUtils.isNotEmpty(ll.get(position).getAdd_time())){
            houdler.add_time.setText(ll.get(position).getAdd_time());
        } else {
            houdler.add_time.setText("");
        }
        if(StringUtils.isNotEmpty(ll.get(position).getType())){
            houdler.type.setText(ll.get(position).getType());
        } else {
            houdler.type.setText("");
        }

        // num is joined with "" so setText gets a String. It has no empty check and is written on
        // every bind.
        houdler.num.setText(ll.get(position).getNum()+"");
        // The name is handled like the other text fields. It is cleared when null or empty, so a
        // recycled row drops the previous name.
        if(StringUtils.isNotEmpty(ll.get(position).getName())){
            houdler.name.setText(ll.get(position).getName());
        } else {
            houdler.name.setText("");
        }

        return convertView;
    }
    public static class ViewHoudler {
        private TextView phone_num;
        private TextView add_time;
        private TextView type;
        private TextView num;
        private TextView name;
    }




}
