/*
 * Draws tab labels from PriceThends names, showing the selected label in blue and the rest in
 * gray. The selection is tracked by name in checkName, which starts as the first item's name, so
 * the constructor's list must hold at least one item. setCheckName changes the selection and
 * refreshes every label.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.PriceThends;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public
class PriceThendsTabAdapter extends BaseAdapter {

    private String checkName;
    private LayoutInflater inflater;
    private Context mContext;
    private List<PriceThends>list;

    public PriceThendsTabAdapter(List<PriceThends> find,
						 Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.list = find;
        this.checkName = find.get(0).getName();
    }

    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();
    }



    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh view instead of reusing convertView, so every label's colour
        // is recomputed from checkName.
        View view = inflater.inflate(R.layout.price_thends_item, null);
        TextView houseTypeTv = (TextView) view.findViewById(R.id.house_type_tv);
        PriceThends find = list.get(position);
        // An empty name leaves the label's text unset.
        if(StringUtils.isNotEmpty(find.getName())){
            houseTypeTv.setText(find.getName());
        }
        // The selection is matched by name, so two items with the same name both show as selected.
        if (checkName.equals(find.getName())) {
            houseTypeTv.setTextColor(mContext.getResources().getColor(
                    R.color.blue));
        } else {
            houseTypeTv.setTextColor(mContext.getResources().getColor(
                    R.color.gray));
        }
        return view;
    }

}
