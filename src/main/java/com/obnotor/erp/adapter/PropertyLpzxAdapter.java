/*
 * Shows PropertyNewsList news items as rows with a thumbnail, title, description, input time and
 * comment count, loading thumbnails through the shared Universal Image Loader. setCheched and
 * getMyProvideId keep a "|"-joined string of ids that none of the row methods read. Each row is
 * inflated once and rebound through the holder stored in its tag.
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

public class PropertyLpzxAdapter extends BaseAdapter {

	private List<PropertyDetail.PropertyNewsList> newsItems;
	private Context context;
	/**
	 * Ids accumulate across setCheched calls; nothing in this class removes them.
	 */
	private List<String> selectedIds = new ArrayList<String>();
	/**
	 * Null until the first setCheched call.
	 */
	private String provideId;
	public ImageLoader imageLoader;
	public DisplayImageOptions imageOptions;

	public PropertyLpzxAdapter(Context context, List<PropertyDetail.PropertyNewsList> newsItems) {
		this.newsItems = newsItems;
		this.context = context;
		imageLoader = ImageLoader.getInstance();
		// The same placeholder covers empty and failed URIs. RGB_565 halves bitmap memory compared
		// with ARGB_8888, and caching in memory and on disk avoids reloading thumbnails when rows
		// scroll back.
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
		return newsItems == null ? 0 : newsItems.size();
	}

	@Override
	public Object getItem(int position) {
		return newsItems.get(position);
	}

	/**
	 * Example: {"7","9"} becomes "[7, 9]", then "7, 9", then "7,9", then "7|9". Since every comma
	 * and space is rewritten, an id holding either one is altered too. The array must not be null.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.property_lpzx, null);
			houdler = new ViewHoudler();
			houdler.property_pic_iv = (ImageView) convertView.findViewById(R.id.property_pic_iv);
			houdler.title = (TextView) convertView.findViewById(R.id.title);
			houdler.content = (TextView) convertView.findViewById(R.id.content);
			houdler.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
			houdler.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			convertView.setTag(houdler);
		} else {
			houdler = (ViewHoudler) convertView.getTag();
		}

		if (StringUtils.isNotEmpty(newsItems.get(position).getThumb())) {
			imageLoader.displayImage(newsItems.get(position).getThumb(), houdler.property_pic_iv, imageOptions);
		} else {
			// Passing null still goes through the loader, so the placeholder replaces any
			// thumbnail left on a recycled row.
			imageLoader.displayImage(null, houdler.property_pic_iv, imageOptions);
		}
		if (StringUtils.isNotEmpty(newsItems.get(position).getTitle())) {
			houdler.title.setText(newsItems.get(position).getTitle());
		} else {
			// Clearing matters for recycled rows; without it the previous item's title would stay
			// visible.
			houdler.title.setText("");
		}
		if (StringUtils.isNotEmpty(newsItems.get(position).getDescription())) {
			houdler.content.setText(newsItems.get(position).getDescription());
		} else {
			houdler.content.setText("");
		}
		// The count appears only as a non-empty string other than "0": "5" shows as "5" plus the
		// fixed suffix, while "0", "" or null hide the view. Every branch sets visibility, so a
		// recycled row never keeps another item's state.
		if (StringUtils.isNotEmpty(newsItems.get(position).getCommentCount())) {
			if (newsItems.get(position).getCommentCount().equals("0")) {
				houdler.tv_num.setVisibility(View.GONE);
			} else {
				houdler.tv_num.setVisibility(View.VISIBLE);
				houdler.tv_num.setText(newsItems.get(position).getCommentCount() + "贴");
			}
		}else {
			houdler.tv_num.setVisibility(View.GONE);
		}
		// The input time is written only when present.
		if (StringUtils.isNotEmpty(newsItems.get(position).getInputtime())) {
			houdler.time_tv.setText(newsItems.get(position).getInputtime());
		}

		return convertView;
	}
	/**
	 * Caches the five child views of a news row.
	 */
	public static class ViewHoudler {
		private ImageView property_pic_iv;
		private TextView title;
		private TextView content;
		private TextView time_tv;
		private TextView tv_num;
	}

}
