/*
 * Binds YunDuanInfo.YunDuanListBean rows into ListView rows inflated from adapter_intention_list,
 * showing phone, add time, type, num and name. Its row binding follows YunDuanListAdapter but
 * attaches no click listener, so rows are display only. Views are recycled through a ViewHoudler
 * stored in the convertView tag, which getView creates only when there is no view to reuse.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.YunDuanInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class YunDuanZongListAdapter extends BaseAdapter {
    /**
     * Backing rows, held by reference. getCount treats a null list as empty; every other method
     * indexes it directly.
     */
    private List<YunDuanInfo.YunDuanListBean> ll;
    private Context context;

    public YunDuanZongListAdapter(Context context, List<YunDuanInfo.YunDuanListBean> list) {
        this.ll = list;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHoudler houdler;
        // Inflates with a null parent and caches the looked-up TextViews in the tag, so the else
        // branch only has to read the tag back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_intention_list, null);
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
        // Phone, time, type and name are cleared when empty. num is always written.
        if (StringUtils.isNotEmpty(ll.get(position).getMobile_phone())){
            houdler.phone_num.setText(ll.get(position).getMobile_phone());
        } else {
            houdler.phone_num.setText("");
        }
        if (StringUtils.isNotEmpty(ll.get(position).getAdd_time())){
            houdler.add_time.setText(ll.get(position).getAdd_time());
        } else {
            houdler.add_time.setText("");
        }
        if (StringUtils.isNotEmpty(ll.get(position).getType())){
            houdler.type.setText(ll.get(position).getType());
        } else {
            houdler.type.setText("");
        }
        houdler.num.setText(""+ll.get(position).getNum());
        // The name is handled after num but follows the same empty check as the other text fields.
        if (StringUtils.isNotEmpty(ll.get(position).getName())){
            houdler.name.setText(ll.get(position).getName());
        } else {
            houdler.name.setText("");
        }
        return convertView;
    }
    /**
     * One holder per inflated row, so findViewById runs once per row view instead of on every
     * bind.
     */
    public static class ViewHoudler {
        private TextView phone_num;
        private TextView add_time;
        private TextView type;
        private TextView num;
        private TextView name;
    }
}
