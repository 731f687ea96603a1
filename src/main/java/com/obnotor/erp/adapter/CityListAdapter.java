/*
 * Lists RegisterLouPanInfo.DataBean entries as rows of city names, reusing row views through the
 * holder kept in each view's tag.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.RegisterLouPanInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CityListAdapter extends BaseAdapter{
	private List<RegisterLouPanInfo.DataBean> ll;
    private Context context;
        
	/**
	 * Keeps the given list itself, so later changes to it show after notifyDataSetChanged.
	 */
	public CityListAdapter(Context context,List<RegisterLouPanInfo.DataBean> ll) {
		this.ll = ll;
		this.context = context;
	}

	@Override
	public int getCount() {
		return ll == null ? 0 : ll.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the bean at the position; an index outside the list throws, just as the list's
		// own get does.
		return ll.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoudler viewHoudler;
		// Inflation and the findViewById lookup happen only for a new row; a recycled row reuses
		// the cached TextView.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_city_list, null);
			viewHoudler = new ViewHoudler();
			viewHoudler.city_name = (TextView) convertView.findViewById(R.id.city_name);
			convertView.setTag(viewHoudler);
		} else {
			viewHoudler = (ViewHoudler) convertView.getTag();
		}
		// The name is shown when non-empty; otherwise the text is cleared.
		if (StringUtils.isNotEmpty(ll.get(position).getName())) {
			viewHoudler.city_name.setText(ll.get(position).getName());
		} else {
			viewHoudler.city_name.setText("");
		}
		return convertView;
	}
	
	public static class ViewHoudler {
		private TextView city_name;
	}

}
