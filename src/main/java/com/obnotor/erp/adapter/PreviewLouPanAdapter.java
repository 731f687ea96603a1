/*
 * Lists building news items from PreviewInfo.NewsBean.BuildingNewsBean entries, each row with a
 * thumbnail, a title, a category name and an input time. Thumbnails go through the shared
 * Universal Image Loader instance with one option set built in the constructor. Rows are recycled
 * through the ViewHoudler tag, with every field rewritten on each bind. Each thumbnail URL is also
 * printed to standard output whenever its row is bound.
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
import com.obnotor.erp.bean.PreviewInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PreviewLouPanAdapter extends BaseAdapter {

    private Context context;
    private List<PreviewInfo.NewsBean.BuildingNewsBean> newsList;
    public ImageLoader imageLoader;
    public DisplayImageOptions imageOptions;



    public PreviewLouPanAdapter(Context context, List<PreviewInfo.NewsBean.BuildingNewsBean> newsList) {
        this.newsList = newsList;
        this.context = context;
        imageLoader=ImageLoader.getInstance();
        // Same fallback and caching as the house preview list: testimage1 for empty or failed
        // loads, memory and disk caching, EXIF rotation and RGB_565 decoding.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.testimage1)
                .showImageOnFail(R.drawable.testimage1).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    @Override
    public int getCount() {
        // A null list means zero rows.
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoudler houdler;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_preview_loupan, null);
            houdler = new ViewHoudler();
            houdler.img = (ImageView) convertView.findViewById(R.id.img);
            houdler.title = (TextView) convertView.findViewById(R.id.title);
            houdler.name = (TextView) convertView.findViewById(R.id.name);
            houdler.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }


        System.out.println(">>" + newsList.get(position).getThumb());
        if (StringUtils.isNotEmpty(newsList.get(position).getThumb())) {
            imageLoader.displayImage(newsList.get(position).getThumb(), houdler.img, imageOptions);
        }else {
            imageLoader.displayImage("drawable://2131231340", houdler.img, imageOptions);
        }
        // An empty title, category or time clears its field, so no text carries over from a
        // recycled row.
        if (StringUtils.isNotEmpty(newsList.get(position).getTitle())) {
            houdler.title.setText(newsList.get(position).getTitle());
        } else {
            houdler.title.setText("");
        }
        if (StringUtils.isNotEmpty(newsList.get(position).getCatname())) {
            houdler.name.setText(newsList.get(position).getCatname());
        } else {
            houdler.name.setText("");
        }
        if (StringUtils.isNotEmpty(newsList.get(position).getInputtime())) {
            houdler.time.setText(newsList.get(position).getInputtime());
        } else {
            houdler.time.setText("");
        }


        return convertView;
    }

    /**
     * Cached child views of one news row.
     */
    public static class ViewHoudler {
        private ImageView img;
        private TextView title;
        private TextView name;
        private TextView time;
    }



}
