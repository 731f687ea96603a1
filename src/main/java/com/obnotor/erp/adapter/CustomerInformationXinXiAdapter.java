/*
 * Shows CustomerInformationXinXi items as check boxes labelled by their content, and records
 * checked items in provideIdMap under each item's key with "" as the value. setChecked gives keys
 * to preselect, applied once per key after the call. getProvideIdMap hands the caller the live map
 * as the selection.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.CustomerInformationXinXi;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomerInformationXinXiAdapter extends BaseAdapter {
	private Context context;
	private List<CustomerInformationXinXi> list;
	private String[] character;
	private Map<String, String> provideIdMap;
	/**
	 * Emptied on each setChecked, so the next preset array is applied again from the start.
	 */
	private Set<String> appliedPresetKeys = new HashSet<>();

	public CustomerInformationXinXiAdapter(Context context, List<CustomerInformationXinXi> list) {
		this.list = list;
		this.context = context;
		provideIdMap = new HashMap<>();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(final int position) {
		return list.get(position);
	}

	public Map<String, String> getProvideIdMap() {
		return provideIdMap;
	}

	public void setChecked(String[] character) {
		this.character = character;
		appliedPresetKeys.clear();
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

		// Set before the setChecked call below, so a reused box reports to this item's key and not
		// to the one it showed before.
		holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					provideIdMap.put(list.get(position).getKey(), "");
				} else {
					provideIdMap.remove(list.get(position).getKey());
				}
			}
		});

		holder.checkbox.setText(list.get(position).getContent());

		// Preselects boxes whose key appears in character, once per key after setChecked, so a
		// later uncheck stays.
		String key = list.get(position).getKey();
		if (character != null) {
			for (int i = 0; i < character.length; i++) {
				if (character[i].equals(key) && appliedPresetKeys.add(key)) {
					provideIdMap.put(key, "");
				}
			}
		}
		// The box shows whatever the map holds for the key. Two items sharing a key share one
		// entry, so checking or clearing one changes how the other is drawn.
		holder.checkbox.setChecked(provideIdMap.containsKey(key));

		return convertView;
	}

	public static class ViewHoudler {
		private CheckBox checkbox;
	}
}
