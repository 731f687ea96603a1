/*
 * Offers exactly two options, "是" and "否", as single-choice check boxes. The constructor
 * preselects one from follow, and getFollow returns the choice as "1" or "0". curreStr holds the
 * chosen label and curreCheckBox the box last drawn or clicked as checked, so a click can clear
 * it.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.obnotor.erp.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerInformationXingAdapter extends BaseAdapter {
	private Context context;
	private List<String> list = new ArrayList<>();
	private String curreStr;
	private CheckBox curreCheckBox;
	private String follow;

	public CustomerInformationXingAdapter(Context context, String follow) {
		list.add("是");
		list.add("否");

		// Only "1" selects the first option. Any other value, such as "2", selects the second and
		// so reads back from getFollow as "0".
		if (follow.equals("1")) {
			curreStr = "是";
		} else {
			curreStr = "否";

		}
		this.follow = follow;
		this.context = context;
	}

	public String getFollow() {
		if (curreStr.equals("是")) {
			return "1";
		} else {
			return "0";
		}
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(final int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoudler holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_grid_customer_like, null);
			holder = new ViewHoudler();
			holder.checkbox = (CheckBox) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHoudler) convertView.getTag();
		}

		// The checked state comes from curreStr, not from the box, so a reused box is redrawn for
		// its own option.
		if (curreStr.equals(list.get(position))) {
			curreCheckBox = holder.checkbox;
			holder.checkbox.setChecked(true);
		} else {
			holder.checkbox.setChecked(false);
		}

		// single choice: uncheck the previous box before checking this one
		final ViewHoudler finalHolder = holder;
		holder.checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking the box that is already checked first toggles it off, then this handler
				// checks it again, so it stays selected.
				if (curreCheckBox != null) {
					curreCheckBox.setChecked(false);
				}
				curreCheckBox = finalHolder.checkbox;
				curreCheckBox.setChecked(true);
				curreStr = list.get(position);
			}
		});

		holder.checkbox.setText(list.get(position));

		return convertView;
	}

	public static class ViewHoudler {
		private CheckBox checkbox;
	}
}
