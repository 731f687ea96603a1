/*
 * Lists a customer's house entries by name. Each row has a delete icon whose tap passes the
 * entry's delid to an OrderDeleteListener. The constructor's isZongJian flag hides that icon on
 * every row. Rows bound before setDeleteListener is called get no tap handler until they are bound
 * again.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.CustomerDetailInfo;
import com.obnotor.erp.widget.listener.OrderDeleteListener;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CustomerDetailHouseAdapter extends BaseAdapter {

	private Context context;
	private List<CustomerDetailInfo.CustomerDetailHouseListBean> ll;
	private OrderDeleteListener deleteListener;
	/**
	 * When true, no row shows the delete icon.
	 */
	private boolean isZongJian;

	public CustomerDetailHouseAdapter(Context context, List<CustomerDetailInfo.CustomerDetailHouseListBean> list,boolean isZongJian) {
		this.ll = list;
		this.context = context;
		this.isZongJian = isZongJian;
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

	public void setDeleteListener(OrderDeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoudler holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_customer_detail_house, null);
			holder = new ViewHoudler();
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.delete_img = (ImageView) convertView.findViewById(R.id.delete_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHoudler) convertView.getTag();
		}

		if (StringUtils.isNotEmpty(ll.get(position).getName())) {
			holder.content.setText(ll.get(position).getName());
		} else {
			holder.content.setText("");
		}
		// Both branches set the visibility because a reused row keeps whatever its last item left.
		if (isZongJian) {
			holder.delete_img.setVisibility(View.GONE);
		} else {
			holder.delete_img.setVisibility(View.VISIBLE);
		}

		// With no listener, no click handler is attached at all. position is final, so the handler
		// deletes the item this row was bound to, and reads its delid from ll at tap time.
		if (deleteListener != null) {
			holder.delete_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteListener.delete(ll.get(position).getDelid());
				}
			});
		}

		return convertView;
	}

	public static class ViewHoudler {
		private TextView content;
		private ImageView delete_img;
	}
}
