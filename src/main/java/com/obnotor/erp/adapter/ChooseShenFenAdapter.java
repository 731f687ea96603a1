/*
 * Lists ShenFenList entries as single-line rows showing each entry's vest text, reusing row views
 * through the holder kept in the view tag.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.ShenFenInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ChooseShenFenAdapter extends BaseAdapter{
	private List<ShenFenInfo.ShenFenList> ll;
    private Context context;
        
	public ChooseShenFenAdapter(Context context,List<ShenFenInfo.ShenFenList> list) {
		this.ll = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list yields an empty list view rather than an exception.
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
		ViewHoudler viewHoudler;
		// A row is inflated only when there is no view to recycle; otherwise the holder saved in
		// the tag supplies the existing text view.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_dynamic_type, null);
			viewHoudler = new ViewHoudler();
			viewHoudler.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(viewHoudler);
		} else {
			viewHoudler = (ViewHoudler) convertView.getTag();
		}
		// The vest text is shown when non-empty; otherwise the text is cleared.
		if (StringUtils.isNotEmpty(ll.get(position).getVest())) {
			viewHoudler.name.setText(ll.get(position).getVest());
		} else {
			viewHoudler.name.setText("");
		}
		return convertView;
	}
	
	/**
	 * Caches the one text view of a row so the lookup happens once per inflated view.
	 */
	public static class ViewHoudler {
		private TextView name;
	}

}
