/*
 * Lists MoreIntentionInfo.AdminBean entries as single-line rows of adapter_intention_zhiye, each
 * showing the bean's name. A ViewHoudler kept as the row's tag saves the one TextView, so it is
 * found once per inflated row. A null list gives zero rows.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.MoreIntentionInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class IntentionZhiYeAdapter extends BaseAdapter {
    private Context context;
    private List<MoreIntentionInfo.AdminBean> ll;

    public IntentionZhiYeAdapter(Context context, List<MoreIntentionInfo.AdminBean> ll) {
        this.ll = ll;
        this.context = context;
    }

    @Override
    public int getCount() {
        return ll == null ? 0 : ll.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself, so a caller of getItem can cast the result to AdminBean.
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
            // Inflated without a parent, so the layout's root layout attributes are not applied.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_intention_zhiye, null);
            houdler = new ViewHoudler();
            houdler.city_name = (TextView) convertView.findViewById(R.id.city_name);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }

        // The bean's name goes into the city_name view; a null or empty name clears it.
        if(StringUtils.isNotEmpty(ll.get(position).getName())){
            houdler.city_name.setText(ll.get(position).getName());
        } else {
            houdler.city_name.setText("");
        }

        return convertView;
    }

    /**
     * Holds the row's only view, found once when the row is first inflated.
     */
    public static class ViewHoudler {
        private TextView city_name;
    }


}
