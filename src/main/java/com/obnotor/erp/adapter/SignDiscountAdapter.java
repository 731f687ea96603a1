/*
 * Shows sign discount entries in a ListView as a checkbox beside a text. provideIdMap holds the
 * ids of the checked entries as keys, each with an empty-string value, and callers read it through
 * getProvideIdMap. On each toggle, SignDiscountListener receives Add or Remove with the entry's
 * money and type. setChecked gives ids to check when their rows are drawn, and clearChecked resets
 * both that list and the map.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.OrderDetailInfo;
import com.obnotor.erp.widget.listener.SignDiscountListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignDiscountAdapter extends BaseAdapter {

    /**
     * One holder field shared by all rows and reassigned on each getView; it only ever points at
     * the row being drawn.
     */
    private ViewHoudler holder = null;
    private List<OrderDetailInfo.SignDiscountBean> list;
    /**
     * Keys are entry ids. The map is the single record of which rows are checked, because recycled
     * views cannot keep that state.
     */
    private Map<String, String> provideIdMap;
    private Context context;
    private String[] character;
    private SignDiscountListener signDiscountListener;

    public SignDiscountAdapter(Context context, List<OrderDetailInfo.SignDiscountBean> list) {
        this.list = list;
        this.context = context;
        provideIdMap = new HashMap<String, String>();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    public void setSignListener(SignDiscountListener signDiscountListener) {
        this.signDiscountListener = signDiscountListener;
    }

    /**
     * Returns the live map. clearChecked replaces it with a new one, so a reference taken earlier
     * stops tracking later changes.
     */
    public Map<String, String> getProvideIdMap() {
        return provideIdMap;
    }

    public void setChecked(String[] character) {
        // Copied so that nulling matched entries in getView leaves the caller's array unchanged.
        this.character = character == null ? null : character.clone();
    }

    public void clearChecked() {
        this.character = null;
        provideIdMap = new HashMap<String, String>();
    }


    @Override
    public View getView(final int arg0, View convertView, ViewGroup arg2) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_sign_discount, null);
            holder = new ViewHoudler();
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.name);
            holder.txt = (TextView) convertView.findViewById(R.id.txt);
            convertView.setTag(holder);
        } else
            holder = (ViewHoudler) convertView.getTag();

        // The old listener is removed first, so restoring a recycled row's state does not fire it
        // and change the map or listener totals for another position.
        holder.checkbox.setOnCheckedChangeListener(null);
        // A row is checked exactly when its id is a key in the map.
        holder.checkbox.setChecked(provideIdMap.containsKey(list.get(arg0).getId()));

        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    provideIdMap.put(list.get(arg0).getId(), "");

                    if (signDiscountListener != null) {
                        signDiscountListener.Add(list.get(arg0).getMoney(), list.get(arg0).getType());
                    }
                } else {
                    provideIdMap.remove(list.get(arg0).getId());

                    if (signDiscountListener != null) {
                        signDiscountListener.Remove(list.get(arg0).getMoney(), list.get(arg0).getType());
                    }
                }

            }
        });
        holder.txt.setText(list.get(arg0).getContent());
        // Ids passed to setChecked are applied here with the new listener attached, so the id goes
        // into the map and Add fires. Each matched entry is then set to null, so one id pre-checks
        // once and scrolling back does not fire Add again.
        if (character != null) {
            for (int i = 0; i < character.length; i++) {
                if (character[i] != null && character[i].equals(list.get(arg0).getId())) {
                    character[i] = null;
                    holder.checkbox.setChecked(true);
                }
            }
        }
        return convertView;
    }

    public static final class ViewHoudler {
        private CheckBox checkbox;
        private TextView txt;
        private TextView provider_name_tv;
    }


}
