/*
 * Lists fans with an avatar, name, time, group and admin name, using one of two row layouts chosen
 * by the isZhiYe flag passed in at construction. Avatars load through Universal Image Loader with
 * options built once in the constructor: a default head image for empty URIs and failed loads,
 * memory and disk caching, and RGB_565 bitmaps. getView inflates a layout only when no recycled
 * view is passed, keeps the child views in a ViewHoudler tag, and rewrites each field on every
 * bind. The admin name is written only when isZhiYe is false.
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
import com.obnotor.erp.bean.MoreIntentionInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MoreFansAdapter extends BaseAdapter {
    private Context context;
    private List<MoreIntentionInfo.ListBean> ll;
    /**
     * Fixed for the adapter's life. It picks both the row layout and whether admin text is
     * written, so all rows of one adapter share a layout and any recycled view matches it.
     */
    private boolean isZhiYe;
    /**
     * One options object is shared by every avatar request rather than being built per row.
     */
    public DisplayImageOptions imageOptions;
    public ImageLoader imageLoader;


    public MoreFansAdapter(Context context, List<MoreIntentionInfo.ListBean> list, boolean isZhiYe) {
        this.ll = list;
        this.context = context;
        this.isZhiYe = isZhiYe;
        //头像设置
        imageLoader = ImageLoader.getInstance();
        // RGB_565 stores two bytes per pixel with no alpha channel, half of ARGB_8888.
        // considerExifParams makes the loader apply the photo's EXIF orientation.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_head_man)  //报空：图片URI出去时显示、
                .showImageOnFail(R.drawable.icon_head_man)    //图片加载失败
                .cacheInMemory(true)  //设置时候要在内存中做缓存
                .cacheOnDisk(true)   //缓存在手机
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        return ll == null ? 0 : ll.size();
    }

    @Override
    public Object getItem(int i) {
        return ll.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MoreFansAdapter.ViewHoudler houdler = null;
        if (view == null) {
            if (isZhiYe) {
                view = LayoutInflater.from(context).inflate(R.layout.adapter_more_fans_list, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.adapter_more_fans_list2, null);
            }

            houdler = new MoreFansAdapter.ViewHoudler();
            houdler.head = (ImageView) view.findViewById(R.id.head);
            houdler.name = (TextView) view.findViewById(R.id.name);
            houdler.time = (TextView) view.findViewById(R.id.time);
            houdler.group = (TextView) view.findViewById(R.id.group);
            houdler.admin = (TextView) view.findViewById(R.id.admin);
            view.setTag(houdler);
        } else {
            houdler = (MoreFansAdapter.ViewHoudler) view.getTag();
        }

        // For an empty avatar the loader is given an empty URI, so the ImageView shows the
        // default head image.
        if (StringUtils.isNotEmpty(ll.get(i).getAvatar())) {
            // 用UniversalImageLoader加载头像
            imageLoader.displayImage(ll.get(i).getAvatar(), houdler.head, imageOptions);
        } else {
            imageLoader.displayImage(null, houdler.head, imageOptions);
        }


        if (StringUtils.isNotEmpty(ll.get(i).getName())) {
            houdler.name.setText(ll.get(i).getName());
        } else {
            houdler.name.setText("");
        }

        if (StringUtils.isNotEmpty(ll.get(i).getAddtime())) {
            houdler.time.setText(ll.get(i).getAddtime());
        } else {
            houdler.time.setText("");
        }

        if (StringUtils.isNotEmpty(ll.get(i).getGroup())) {
            // The group is wrapped in square brackets, so "A" is shown as "[A]". An empty group
            // leaves the view blank, with no brackets.
            houdler.group.setText("[" + ll.get(i).getGroup() + "]");
        } else {
            houdler.group.setText("");
        }

        // With isZhiYe true the admin view is not touched at all, so it keeps whatever the
        // inflated layout gives it.
        if (!isZhiYe) {
            if (StringUtils.isNotEmpty(ll.get(i).getAdminName())) {
                houdler.admin.setText(ll.get(i).getAdminName());
            } else {
                houdler.admin.setText("");
            }
        }
        return view;
    }


    /**
     * Cached children of one row, held in its tag.
     */
    public static class ViewHoudler {
        private ImageView head;
        private TextView name;
        private TextView time;
        private TextView group;
        private TextView admin;
    }
}
