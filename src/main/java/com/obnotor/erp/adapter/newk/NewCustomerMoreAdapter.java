/*
 * Fills a ListView with simple two-text rows, a title and a count per item, reusing rows through a
 * holder stored in the view tag.
 */
package com.obnotor.erp.adapter.newk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.NewCustomerMoreBean;

import java.util.List;

public class NewCustomerMoreAdapter extends BaseAdapter {
    private List<NewCustomerMoreBean> list;
    private Context context;

    public NewCustomerMoreAdapter(Context contex, List<NewCustomerMoreBean> list) {
        this.list = list;
        this.context = contex;
    }

    @Override
    public int getCount() {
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
        ViewHoudler houdler = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_customer_log_more, null);
            houdler = new ViewHoudler();
            houdler.tv_nail = (TextView) convertView.findViewById(R.id.tv_nail);
            houdler.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            // Caching the holder lets recycled rows skip the view lookups.
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }
        NewCustomerMoreBean bean = list.get(position);
        houdler.tv_nail.setText(bean.getTitle());
        // The count is turned into text so the String overload of setText is used.
        houdler.tv_num.setText(bean.getNum() + "");
        return convertView;
    }

    public static class ViewHoudler {
        private TextView tv_nail, tv_num;
    }
}
