/*
 * Adapts a list of FangYuanList entries into single-text rows, each showing the entry name, and
 * marks one chosen row with a blue border while the rest keep a gray one. The chosen position
 * lives in lastPosition, which setSeclection sets and getView reads, so a caller changes the
 * highlight by calling setSeclection and then notifyDataSetChanged.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.FangYuanList;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class AddHouseFangYuanAdapter extends BaseAdapter{
	private List<FangYuanList> ll;
    private Context context;
    /**
     * Position to highlight; -1 matches no row, so nothing is highlighted until setSeclection is
     * called.
     */
    private int lastPosition = -1;
    
	public AddHouseFangYuanAdapter(Context context,List<FangYuanList> list) {
		this.ll = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return ll == null ? 0 : ll.size();
	}
	
	/**
	 * Only stores the position; the rows repaint on the next getView pass, such as after
	 * notifyDataSetChanged.
	 */
	public void setSeclection(int position) {
         lastPosition = position;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoudler viewHoudler;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_customer_detail_house, null);
			viewHoudler = new ViewHoudler();
			viewHoudler.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(viewHoudler);
		} else {
			viewHoudler = (ViewHoudler) convertView.getTag();
		}
		if (StringUtils.isNotEmpty(ll.get(position).getName())) {
			viewHoudler.content.setText(ll.get(position).getName());
		} else {
			viewHoudler.content.setText("");
		}
		if (lastPosition == position) {// 点中了状态改变
			viewHoudler.content.setBackgroundResource(R.drawable.border_blue_white_nocorners);
		} else {// 其他的恢复原样
			viewHoudler.content.setBackgroundResource(R.drawable.border_gray_white_nocorners);
		}
		return convertView;
	}

	public static class ViewHoudler {
		private TextView content;
	}

}
