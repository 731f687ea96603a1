/*
 * Shows CustomerDetailCloudItemBean entries as rows giving booking time, type name, user name and
 * mobile, each in its own TextView of adapter_customer_detail_cloud. getView reuses rows through a
 * ViewHoudler kept in each row's tag.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.CustomerDetailInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CustomerDetailCloudAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept as passed. getCount returns 0 when it is null, while getItem and getView index into it
	 * directly.
	 */
	private List<CustomerDetailInfo.CustomerDetailCloudItemBean> ll;

	public CustomerDetailCloudAdapter(Context context, List<CustomerDetailInfo.CustomerDetailCloudItemBean> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoudler holder;
		// Only a missing convertView costs an inflate and four findViewById lookups. A reused row
		// brings its holder back through getTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_customer_detail_cloud, null);
			holder = new ViewHoudler();
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.phone = (TextView) convertView.findViewById(R.id.phone);
			convertView.setTag(holder);
		} else {
			// A reused row still shows the previous item's text, which is why every field below is
			// set on every call.
			holder = (ViewHoudler) convertView.getTag();
		}
		// Each field is written when non-empty and cleared otherwise. StringUtils.isNotEmpty counts
		// both null and "" as empty, so neither reaches setText.
		if (StringUtils.isNotEmpty(ll.get(position).getBooktime())) {
			holder.time.setText(ll.get(position).getBooktime());
		} else {
			holder.time.setText("");
		}
		if (StringUtils.isNotEmpty(ll.get(position).getTypename())) {
			holder.type.setText(ll.get(position).getTypename());
		} else {
			holder.type.setText("");
		}
		if (StringUtils.isNotEmpty(ll.get(position).getUsername())) {
			holder.name.setText(ll.get(position).getUsername());
		} else {
			holder.name.setText("");
		}
		if (StringUtils.isNotEmpty(ll.get(position).getMoblie())) {
			holder.phone.setText(ll.get(position).getMoblie());
		} else {
			holder.phone.setText("");
		}


		return convertView;
	}

	/**
	 * One field per TextView, filled once when the row is inflated and kept with the row across
	 * reuses.
	 */
	public static class ViewHoudler {
		private TextView time;
		private TextView type;
		private TextView name;
		private TextView phone;
	}
}
