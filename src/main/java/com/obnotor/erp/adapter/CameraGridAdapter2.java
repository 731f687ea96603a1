/*
 * Shows a grid of in-memory bitmaps, each with a delete control that removes its bitmap from the
 * list and refreshes the grid. The adapter keeps the caller's list reference, so deletions appear
 * in the caller's own list.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnotor.erp.R;

import java.util.List;

public class CameraGridAdapter2 extends BaseAdapter{
	private List<Bitmap> ll;
    private Context context;
        
	public CameraGridAdapter2(Context context,List<Bitmap> list) {
		this.ll = list;
		this.context = context;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoudler viewHoudler;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.activity_camera_grid2, null);
			viewHoudler = new ViewHoudler();
			viewHoudler.image = (ImageView) convertView.findViewById(R.id.image);
			viewHoudler.delete_pic_ll = (LinearLayout) convertView.findViewById(R.id.delete_pic_ll);
			convertView.setTag(viewHoudler);
		} else {
			viewHoudler = (ViewHoudler) convertView.getTag();
		}
		// Views are recycled, so the listener is replaced on each bind and captures the position
		// of the current bind.
		viewHoudler.image.setImageBitmap(ll.get(position));
		viewHoudler.delete_pic_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Removing shifts every later bitmap down one index; notifyDataSetChanged rebinds
				// them so their listeners pick up the new positions.
				ll.remove(position);
				notifyDataSetChanged();
				
			}
		});
		return convertView;
	}
	
	public static class ViewHoudler {
		private ImageView image;
		private LinearLayout delete_pic_ll;
	}

}
