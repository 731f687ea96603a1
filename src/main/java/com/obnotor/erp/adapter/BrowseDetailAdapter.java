/*
 * Lists BrowseDetailList records as rows showing time, source, IP and a number, alternating the
 * row background to stripe the list. Views are recycled through the holder stored in the tag, and
 * every field is rewritten on each bind, so a reused row keeps no text from its previous record.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.BrowseDetailInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class BrowseDetailAdapter extends BaseAdapter{
	private List<BrowseDetailInfo.BrowseDetailList> ll;
    private Context context;
        
	public BrowseDetailAdapter(Context context,List<BrowseDetailInfo.BrowseDetailList> list) {
		this.ll = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of failing.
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
			// Inflated with a null parent, so layout attributes on the row's root in the XML are
			// not applied against the list.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_browse_detail, null);
			viewHoudler = new ViewHoudler();
			viewHoudler.back_layout = (LinearLayout) convertView.findViewById(R.id.back_layout);
			viewHoudler.time = (TextView) convertView.findViewById(R.id.time);
			viewHoudler.source = (TextView) convertView.findViewById(R.id.source);
			viewHoudler.ip = (TextView) convertView.findViewById(R.id.ip);
			viewHoudler.num = (TextView) convertView.findViewById(R.id.num);
			convertView.setTag(viewHoudler);
		} else {
			viewHoudler = (ViewHoudler) convertView.getTag();
		}
		// Even positions get the white border drawable and odd ones the gray fill, so rows 0, 2
		// and 4 look alike, as do rows 1, 3 and 5; both branches set a background because a
		// recycled row may carry the other one.
		if (position % 2 == 0) {
			viewHoudler.back_layout.setBackgroundResource(R.drawable.border_gray_white_nocorners);
		}else {
			viewHoudler.back_layout.setBackgroundResource(R.drawable.border_gray_gray_nocorners);
		}
		// Each field is written when it is non-empty and cleared otherwise. num is a string here and is
		// checked the same way as the others.
		if (StringUtils.isNotEmpty(ll.get(position).getTime())) {
			viewHoudler.time.setText(ll.get(position).getTime());
		} else {
			viewHoudler.time.setText("");
		}
		if (StringUtils.isNotEmpty(ll.get(position).getSource())) {
			viewHoudler.source.setText(ll.get(position).getSource());
		} else {
			viewHoudler.source.setText("");
		}
		if (StringUtils.isNotEmpty(ll.get(position).getIp())) {
			viewHoudler.ip.setText(ll.get(position).getIp());
		} else {
			viewHoudler.ip.setText("");
		}
		if (StringUtils.isNotEmpty(ll.get(position).getNum())) {
			viewHoudler.num.setText(ll.get(position).getNum());
		} else {
			viewHoudler.num.setText("");
		}
		return convertView;
	}
	
	/**
	 * Holds the looked-up child views so findViewById runs only when a row is first inflated.
	 */
	public static class ViewHoudler {
		private LinearLayout back_layout;
		private TextView time, source, ip, num;
	}

}
