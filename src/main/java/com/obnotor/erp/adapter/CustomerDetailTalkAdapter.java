/*
 * Draws a customer's comments as a vertical timeline. Each row shows a booking time and the
 * comment text beside a dot, with a line segment above and below it. getView picks the dot
 * drawable and which segments show from the row's place in the list, so the first row starts the
 * line and the last row ends it.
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

public class CustomerDetailTalkAdapter extends BaseAdapter {

	private Context context;
	private List<CustomerDetailInfo.CustomerDetailComentListBean> ll;
	private int count;

	public CustomerDetailTalkAdapter(Context context, List<CustomerDetailInfo.CustomerDetailComentListBean> list,int count) {
		this.ll = list;
		this.count = count;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_customer_detail_talk, null);
			holder = new ViewHoudler();
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView.findViewById(R.id.content);

			holder.tvDot = (TextView) convertView.findViewById(R.id.tvDot);
			holder.tvLine = convertView.findViewById(R.id.tvLine);
			holder.tvTopLine = (TextView) convertView.findViewById(R.id.tvTopLine);

			convertView.setTag(holder);
		} else {
			holder = (ViewHoudler) convertView.getTag();
		}
		if (StringUtils.isNotEmpty(ll.get(position).getBooktime())) {
			holder.time.setText(ll.get(position).getBooktime());
		} else {
			holder.time.setText("");
		}
		if (StringUtils.isNotEmpty(ll.get(position).getCommentContent())) {
			holder.content.setText(ll.get(position).getCommentContent());
		} else {
			holder.content.setText("");
		}

		// For three items: position 0 gets time_line_do, no top segment and a visible bottom one;
		// position 1 shows both segments; position 2 shows only the top one. A single item takes
		// this branch and hides both segments. Because this test comes first, a one-item list
		// never reaches the last-row case.
		if (position == 0) {
			holder.tvDot.setBackgroundResource(R.drawable.time_line_do);
			holder.tvTopLine.setVisibility(View.INVISIBLE);
			if (ll.size() == 1) {
				holder.tvLine.setVisibility(View.GONE);
			} else {
				holder.tvLine.setVisibility(View.VISIBLE);
			}
		} else if (position == ll.size() - 1) {
			holder.tvDot.setBackgroundResource(R.drawable.time_line_normal);
			holder.tvTopLine.setVisibility(View.VISIBLE);
			holder.tvLine.setVisibility(View.GONE);
		} else {
			holder.tvDot.setBackgroundResource(R.drawable.time_line_normal);
			holder.tvTopLine.setVisibility(View.VISIBLE);
			holder.tvLine.setVisibility(View.VISIBLE);

		}


		return convertView;
	}

	public static class ViewHoudler {
		private TextView time;
		private TextView content;

		private TextView tvDot;
		/**
		 * A plain View, unlike the other holder fields, since only its visibility is changed.
		 */
		private View tvLine;
		private TextView tvTopLine;
	}
}
