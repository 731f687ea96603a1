/*
 * Shows PropertyFloorlpmd items as rows with an image, a title and an introduction, and loads
 * images through the shared Universal Image Loader instance. Separately, setCheched collects id
 * strings and keeps them joined with "|" for getMyProvideId to read. None of the row methods use
 * those ids.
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
import com.obnotor.erp.bean.PropertyDetail;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PropertyLpldAdapter extends BaseAdapter {

	private List<PropertyDetail.PropertyFloorlpmd> floors;
	private Context context;
	/**
	 * Grows on every setCheched call and is not cleared in this class, so the joined string covers
	 * every id added so far.
	 */
	private List<String> selectedIds = new ArrayList<String>();
	/**
	 * Stays null until setCheched is first called.
	 */
	private String provideId;
	public ImageLoader imageLoader;
	public DisplayImageOptions imageOptions;

	public PropertyLpldAdapter(Context context, List<PropertyDetail.PropertyFloorlpmd> floors) {
		this.floors = floors;
		this.context = context;
		imageLoader = ImageLoader.getInstance();
		// Empty URIs and failed loads show the same placeholder. RGB_565 takes 2 bytes per pixel,
		// against 4 for ARGB_8888. Caching in memory and on disk spares rows scrolled back into
		// view a second download.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.testimage1) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.testimage1) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)// 设置图片以如何的编码方式显示
				.build();// 构建完成
	}

	@Override
	public int getCount() {
		return floors == null ? 0 : floors.size();
	}

	@Override
	public Object getItem(int position) {
		return floors.get(position);
	}

	/**
	 * Example: ids {"12","34"} give the list text "[12, 34]". Stripping brackets gives "12, 34",
	 * removing spaces gives "12,34", and replacing commas gives "12|34". Spaces or commas inside
	 * an id are changed the same way. The array must not be null.
	 */
	public void setCheched(String[] provide_id) {
		for (int i = 0; i < provide_id.length; i++) {
			selectedIds.add(provide_id[i]);
		}
		provideId = selectedIds.toString().replaceAll("\\[|\\]", "").replaceAll(" ", "").replaceAll(",", "|");

	}

	public String getMyProvideId() {
		return provideId;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoudler houdler;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.property_lpld, null);
			houdler = new ViewHoudler();
			houdler.property_pic_iv = (ImageView) convertView.findViewById(R.id.property_pic_iv);
			houdler.title = (TextView) convertView.findViewById(R.id.title);
			houdler.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(houdler);
		} else {
			houdler = (ViewHoudler) convertView.getTag();
		}

		// With no logo, the image view shows the empty-URI placeholder.
		if (StringUtils.isNotEmpty(floors.get(position).getLogo())) {
			imageLoader.displayImage(floors.get(position).getLogo(), houdler.property_pic_iv, imageOptions);
		} else {
			imageLoader.displayImage(null, houdler.property_pic_iv, imageOptions);
		}
		if (StringUtils.isNotEmpty(floors.get(position).getTitle())) {
			houdler.title.setText(floors.get(position).getTitle());
		} else {
			// The text is cleared explicitly because a recycled row would otherwise keep the
			// previous item's title; the same applies to the content below.
			houdler.title.setText("");
		}
		if (StringUtils.isNotEmpty(floors.get(position).getIntroduce())) {
			houdler.content.setText(floors.get(position).getIntroduce());
		} else {
			houdler.content.setText("");
		}

		return convertView;
	}
	public static class ViewHoudler {
		private ImageView property_pic_iv;
		private TextView title;
		private TextView content;
	}

}
