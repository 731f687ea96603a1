/*
 * Lists plain strings in an AdapterView, one adapter_des row per entry with the string shown in
 * its content TextView.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;

import java.util.List;

public class CustomerDesAdapter extends BaseAdapter {

	private Context context;
	private List<String> ll;

	public CustomerDesAdapter(Context context, List<String> list) {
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
		// The position serves as the id, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CustomerDesAdapter.ViewHoudler holder;
		// A row is inflated only when there is no view to reuse. Its holder is stored as the tag,
		// so later reuses skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_des, null);
			holder = new CustomerDesAdapter.ViewHoudler();
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (CustomerDesAdapter.ViewHoudler) convertView.getTag();
		}

		holder.content.setText(ll.get(position));

		return convertView;
	}

	public static class ViewHoudler {
		private TextView content;
	}
}
