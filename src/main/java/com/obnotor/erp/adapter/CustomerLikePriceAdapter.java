/*
 * Shows each list entry as a checkbox labelled by its content and stores the keys of ticked
 * entries in provideIdMap for the caller to read. Presets from setChecked are copied into the map
 * one key at a time as rows are drawn, each at most once per call. After that, the user's taps
 * decide the final state.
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
import com.obnotor.erp.bean.CustomerLikePrice;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomerLikePriceAdapter extends BaseAdapter {

    private List<CustomerLikePrice> list;
    private Context context;
    /**
     * Preset keys, possibly null; getView compares each one to the row's key with equals, so its
     * entries must be non-null.
     */
    private String[] character;
    private Map<String, String> provideIdMap;
    /**
     * Keys from character whose pre-check has already been applied once.
     */
    private Set<String> appliedPresetKeys = new HashSet<>();

    public CustomerLikePriceAdapter(Context context, List<CustomerLikePrice> list) {
        this.list = list;
        this.context = context;
        provideIdMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public Map<String, String> getProvideIdMap() {
        return provideIdMap;
    }

    /**
     * Resets only the preset record; provideIdMap keeps earlier ticks, so the presets are added to
     * the current selection rather than replacing it.
     */
    public void setChecked(String[] character){
        this.character = character;
        appliedPresetKeys.clear();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoudler houdler = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_grid_customer_like, null);
            houdler = new ViewHoudler();
            houdler.checkbox = convertView.findViewById(R.id.name);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }
        // Bound anew on each draw; because it is bound before setChecked further down, the state
        // change it receives refers to this position and not to a former position of a recycled
        // view.
        houdler.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    provideIdMap.put(list.get(position).getKey(), "");
                }else {
                    provideIdMap.remove(list.get(position).getKey());
                }
            }
        });
        houdler.checkbox.setText(list.get(position).getContent());

        String key = list.get(position).getKey();
        if (character != null){
            // Every preset is compared; a key counts as applied only after it has been put,
            // because add runs only when equals matches.
            for (int i=0;i<character.length;i++){
                // Each key in character is preselected once after setChecked.
                if (character[i].equals(key) && appliedPresetKeys.add(key)){
                    provideIdMap.put(key, "");
                }
            }
        }
        // The listener fires here with the state just read from the map, so it writes back what is
        // already there.
        houdler.checkbox.setChecked(provideIdMap.containsKey(key));
        return convertView;
    }

    public static class ViewHoudler {
        private CheckBox checkbox;
    }
}
