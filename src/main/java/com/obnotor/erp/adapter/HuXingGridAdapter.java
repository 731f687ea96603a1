/*
 * Shows each IntroductionFangYuanInfo as one grid_biaoqian cell. Its single TextView shows
 * building, unit and room joined by dashes. Cells are recycled through a ViewHoudler tag, so the
 * TextView is found once per inflated cell.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.IntroductionInfo;

import java.util.ArrayList;
import java.util.List;

public class HuXingGridAdapter extends BaseAdapter {
	private Context context;
	private List<IntroductionInfo.IntroductionFangYuanInfo> ll;

	public HuXingGridAdapter(Context context, List<IntroductionInfo.IntroductionFangYuanInfo> ll) {
		this.ll = ll;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells instead of throwing.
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
		ViewHoudler houdler;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.grid_biaoqian, null);
			houdler = new ViewHoudler();
			houdler.content = (TextView) convertView.findViewById(R.id.grid_txt);
			convertView.setTag(houdler);
		} else {
			houdler = (ViewHoudler) convertView.getTag();
		}
		// Building "7", unit "2" and room "301" give the cell text "7-2-301". The text is set on
		// every call, so a recycled cell always shows its new entry.
		houdler.content.setText(ll.get(position).getBuildingName()+"-"+ll.get(position).getUnit()+"-"+ll.get(position).getRoomNumber());
		return convertView;
	}
	public static class ViewHoudler {
		private TextView content;
	}

 
	private int num = 0;
	private String num1, num2, num3;

	private List<String> aaa = new ArrayList<>();
}
