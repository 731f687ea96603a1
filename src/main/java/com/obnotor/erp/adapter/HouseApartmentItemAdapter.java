/*
 * Shows HuXingInfo entries as rows of the house_apartment_item layout, with a thumbnail loaded by
 * Universal Image Loader. getView keeps each built row in viewMap, keyed by position, and returns
 * that same view on later calls without using convertView. The first build of a position fixes its
 * text and image, and later calls do not bind it again.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnotor.erp.R;
import com.obnotor.erp.bean.HuXingInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class HouseApartmentItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	private List<HuXingInfo> list;
	private Map<Integer, View> viewMap;// 只要加载过一次的布局就存在里面,不用每次都重新生成全新的布局
	public ImageLoader imageLoader;
	public DisplayImageOptions imageOptions;

	public HouseApartmentItemAdapter(List<HuXingInfo> list, Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		this.list = list;
		viewMap = new HashMap<Integer, View>();
		imageLoader = ImageLoader.getInstance();
		// These options are shared by every row. Empty or failed URIs show testimage1, and images
		// are cached in memory and on disk. RGB_565 uses two bytes per pixel instead of four.
		imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.testimage1)
				.showImageOnFail(R.drawable.testimage1).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The lookup is by position only. Position 3 gets back the view first built for position
		// 3, whatever the list holds there now.
		View view = viewMap.get(position);
		if (view == null) {
			view = inflater.inflate(R.layout.house_apartment_item, null);
			ImageView apartment_pic_iv = (ImageView) view.findViewById(R.id.apartment_pic_iv);
			TextView apartment_name_tv = (TextView) view.findViewById(R.id.apartment_name_tv);
			TextView picture_title_tv = (TextView) view.findViewById(R.id.picture_title_tv);

			HuXingInfo info = list.get(position);

			if(StringUtils.isNotEmpty(info.getAllhouse())){
				// An allhouse value of "12" gives the text "共12套".
				apartment_name_tv.setText("共" + info.getAllhouse() + "套");
			}
			if(StringUtils.isNotEmpty(info.getHx_name())){
				// The title is set only when hx_name is non-empty, but it is built from hx_shi,
				// hx_ting, hx_wei and hx_jianzhumianji. For example, 3, 2, 1 and 120 give "3/2/1 ,
				// 120".
				picture_title_tv.setText(info.getHx_shi() + "/" + info.getHx_ting() + "/" + info.getHx_wei() + " , "
						+ info.getHx_jianzhumianji());
			}
			if(StringUtils.isNotEmpty(info.getThumb_url())){
				// An empty thumb_url requests no image, so the ImageView keeps whatever the
				// inflated layout gives it.
				imageLoader.displayImage(info.getThumb_url(), apartment_pic_iv, imageOptions);
			}
			// Stored after binding, so the next call for this position skips both inflation and
			// binding.
			viewMap.put(position, view);
		}

		return view;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
