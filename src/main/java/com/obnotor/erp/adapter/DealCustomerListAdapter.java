/*
 * Binds each DealCustomerListBean to a row showing its phone, add time, type, num and name, and
 * reuses row views through a holder kept in the view's tag. The string fields go through
 * StringUtils.isNotEmpty from Apache Commons Lang before being shown.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.DealCustomerListInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DealCustomerListAdapter extends BaseAdapter {

    private List<DealCustomerListInfo.DealCustomerListBean> ll;
    private Context context;

    public DealCustomerListAdapter(Context context, List<DealCustomerListInfo.DealCustomerListBean> ll) {
        this.ll = ll;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter shows nothing when ll is null.
        return null == ll ? 0 : ll.size();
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
        ViewHoudler houdler = null;
        // A new view is inflated only when none is offered for reuse; its five TextViews are
        // looked up once and cached in the holder.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_intention_list, null);
            houdler = new ViewHoudler();
            houdler.phone_num = convertView.findViewById(R.id.phone_num);
            houdler.add_time = convertView.findViewById(R.id.add_time);
            houdler.type = convertView.findViewById(R.id.type);
            houdler.num = convertView.findViewById(R.id.num);
            houdler.name = convertView.findViewById(R.id.name);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }
        // Null or empty strings clear the view, so a recycled row shows no stale text.
        // The same rule applies to the time, type and name fields below.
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
        // num skips the emptiness check and becomes text by concatenation with an empty string; if
        // getNum returns a null object reference, the row shows the text null.
        houdler.num.setText(ll.get(position).getNum()+"");
        if (StringUtils.isNotEmpty(ll.get(position).getName())){
            houdler.name.setText(ll.get(position).getName());
        } else {
            houdler.name.setText("");
        }
        return convertView;
    }

    public static class ViewHoudler {
        /**
         * One holder per inflated row; its fields are set once in getView and reused whenever the
         * view is recycled.
         */
        private TextView phone_num, add_time, type, name, num;
    }
}
