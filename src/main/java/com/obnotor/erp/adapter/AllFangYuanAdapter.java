/*
 * Builds one row per floor, labelled with the floor number and holding a grid of that floor's
 * units. On every call getView creates a fresh FangYuanGridAdapter for the floor's unit list and
 * passes the isPreview flag to it unchanged, so the grid cells decide how preview mode looks.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.AllHouseGetInfo;
import com.obnotor.erp.widget.MyGridView;

import java.util.List;

public class AllFangYuanAdapter extends BaseAdapter{
	private List<AllHouseGetInfo.ListBeanX> ll;
	private Context context;
	/**
	 * Not read here; only forwarded to each FangYuanGridAdapter.
	 */
	private boolean isPreview;

	public AllFangYuanAdapter(Context context, List<AllHouseGetInfo.ListBeanX> list, boolean isPreview) {
		this.ll = list;
		this.context = context;
		this.isPreview = isPreview;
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
		ViewHoudler viewHoudler;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_all_fangyuan, null);
			viewHoudler = new ViewHoudler();
			viewHoudler.cur_floor = (TextView) convertView.findViewById(R.id.cur_floor);
			viewHoudler.fangyuan_grid = (MyGridView) convertView.findViewById(R.id.fangyuan_grid);
			convertView.setTag(viewHoudler);
		} else {
			viewHoudler = (ViewHoudler) convertView.getTag();
		}
		// The floor suffix is appended to the raw value, so a floor of 3 shows as 3 followed by
		// the suffix.
		viewHoudler.cur_floor.setText(ll.get(position).getCurFloor() + "楼");
		// A null unit list hides the grid; an empty list keeps it visible with no cells.
		if (ll.get(position).getList() != null){
			viewHoudler.fangyuan_grid.setVisibility(View.VISIBLE);
			FangYuanGridAdapter fangYuanGridAdapter = new FangYuanGridAdapter(context, ll.get(position).getList(), isPreview);
			viewHoudler.fangyuan_grid.setAdapter(fangYuanGridAdapter);
		}else {
			viewHoudler.fangyuan_grid.setVisibility(View.GONE);
		}

		return convertView;
	}

	public static class ViewHoudler {
		private TextView cur_floor;
		private MyGridView fangyuan_grid;
	}

}
