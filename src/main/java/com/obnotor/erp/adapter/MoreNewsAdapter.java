/*
 * Turns MoreNewsInfo.ListBean news items into rows and opens NewsDetailActivity for an item's id.
 * getView picks a layout for each item: items with three or more entries in imgArr get
 * news_item_index2 with a gallery of images, and all others get adapter_preview_loupan with a
 * single thumb picture. The chosen layout is recorded in isImgArr and read back in the same call
 * to pick which views to fill. Every call inflates a new row and does not reuse the view passed
 * in.
 */
package com.obnotor.erp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnotor.erp.R;
import com.obnotor.erp.api.MoreNewsInfo;
import com.obnotor.erp.ui.news.NewsDetailActivity;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MoreNewsAdapter extends BaseAdapter {

    private Context mContext;
    private Activity activity;
    private LayoutInflater inflater;
    private LayoutInflater mInflater;
    /**
     * Set by each getView call before that call reads it, so it carries no state from one row to
     * the next.
     */
    private boolean isImgArr = false;
    private List<MoreNewsInfo.ListBean> list;
    public ImageLoader imageLoader;
    public DisplayImageOptions imageOptions;

    public MoreNewsAdapter(List<MoreNewsInfo.ListBean> list, Context mContext, Activity activity) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(this.mContext);
        this.mInflater = LayoutInflater.from(this.mContext);
        this.list = list;
        this.activity = activity;

        imageLoader = ImageLoader.getInstance();
        // Missing or failing images show the pic drawable, with the same caching and RGB_565
        // decoding for every row.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.pic)
                .showImageOnFail(R.drawable.pic).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MoreNewsInfo.ListBean bean = list.get(position);
        // Discarding the passed-in view means a recycled row, which may use the other layout, is
        // never reused; each item gets a newly inflated row.
        convertView = null;
        // Example: an imgArr of size 2 takes the single-picture layout and shows thumb, not those
        // two images; a null or empty imgArr does the same.
        if (bean.getImgArr() != null && bean.getImgArr().size() > 0) {
            // Three or more images use the gallery layout
            if (bean.getImgArr().size() >= 3) {
                convertView = inflater.inflate(R.layout.news_item_index2, null);
                isImgArr = true;
            } else {
                convertView = inflater.inflate(R.layout.adapter_preview_loupan, null);
                isImgArr = false;
            }

        } else {

            convertView = inflater.inflate(R.layout.adapter_preview_loupan, null);
            isImgArr = false;
        }

        if (isImgArr) {
            TextView title = (TextView) convertView.findViewById(R.id.title);
            TextView time = (TextView) convertView.findViewById(R.id.time);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            LinearLayout idGallery = (LinearLayout) convertView.findViewById(R.id.id_gallery);

            // Text is written only when non-empty; since each row is newly inflated, a missing
            // value leaves the layout's default text.
            if (StringUtils.isNotEmpty(bean.getTitle())) {
                title.setText(bean.getTitle());
            }

            if (StringUtils.isNotEmpty(bean.getInputtime())) {
                time.setText(bean.getInputtime());
            }

            if (StringUtils.isNotEmpty(bean.getCatname())) {
                name.setText(bean.getCatname());
            }

            mInflater = LayoutInflater.from(mContext);
            // Adds one house_news_item3 child per URL, so five images give five children;
            // inflating with attachToRoot false applies the gallery's layout params before addView
            // attaches the child.
            for (int j = 0; j < bean.getImgArr().size(); j++) {
                View view = mInflater.inflate(R.layout.house_news_item3, idGallery, false);
                ImageView image = (ImageView) view.findViewById(R.id.image);
                imageLoader.displayImage((String) bean.getImgArr().get(j), image, imageOptions);
                idGallery.addView(view);
            }

            // Taps on the gallery and on the rest of the row open the same detail page. The
            // single-picture layout gets no click handler here.
            idGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToHouseNewsDetail(bean.getId());
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToHouseNewsDetail(bean.getId());
                }
            });
        } else {
            TextView title = (TextView) convertView.findViewById(R.id.title);
            TextView time = (TextView) convertView.findViewById(R.id.time);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            ImageView img = (ImageView) convertView.findViewById(R.id.img);

            // A missing thumb skips the load and leaves the layout's own drawable in the new row.
            if (StringUtils.isNotEmpty(bean.getThumb())) {
                imageLoader.displayImage(bean.getThumb(), img, imageOptions);
            }

            if (StringUtils.isNotEmpty(bean.getTitle())) {
                title.setText(bean.getTitle());
            }

            if (StringUtils.isNotEmpty(bean.getInputtime())) {
                time.setText(bean.getInputtime());
            }

            if (StringUtils.isNotEmpty(bean.getCatname())) {
                name.setText(bean.getCatname());
            }
        }
        return convertView;
    }

    public static class ViewHoudler {
        private ImageView img;
        private TextView title;
        private TextView name;
        private TextView time;
        private LinearLayout id_gallery;

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity context.
     * overridePendingTransition then runs on the given activity, so activity must not be null.
     */
    public void goToHouseNewsDetail(String id) {
        Intent intent = new Intent(mContext, NewsDetailActivity.class);
        intent.putExtra("newsId", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
