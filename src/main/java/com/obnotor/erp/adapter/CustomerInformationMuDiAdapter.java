/*
 * Shows plain strings as a grid of check boxes and records the checked ones in provideIdMap. The
 * keys are 1-based positions written as strings, and every value is "". setChecked takes the keys
 * to preselect. Each is applied once, when its row is first bound after the call. getProvideIdMap
 * returns the adapter's own map, from which the caller reads the selection.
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomerInformationMuDiAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;
	private String[] character;
	private Map<String, String> provideIdMap;
	/**
	 * Emptied by setChecked, so a new preset array is applied afresh.
	 */
	private Set<String> appliedPresetKeys = new HashSet<>();

	public CustomerInformationMuDiAdapter(Context context, List<String> list) {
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

		// keys are the 1-based item positions
		holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					provideIdMap.put(position + 1 + "", "");
				} else {
					provideIdMap.remove(position + 1 + "");
				}
			}
		});

		holder.checkbox.setText(list.get(position));

		// For example, character {"3"} checks position 2, once after setChecked, so a later
		// uncheck stays.
		String key = position + 1 + "";
		if (character != null) {
			for (int i = 0; i < character.length; i++) {
				if (character[i].equals(key) && appliedPresetKeys.add(key)) {
					provideIdMap.put(key, "");
				}
			}
		}
		// The listener is replaced above before this call, so the change event it fires updates
		// this row's key, not the key of the item the reused box last showed. The event comes only
		// when the state flips, and its put or remove matches what the map already holds.
		holder.checkbox.setChecked(provideIdMap.containsKey(key));

		return convertView;
	}

	public static class ViewHoudler {
		private CheckBox checkbox;
	}
}
