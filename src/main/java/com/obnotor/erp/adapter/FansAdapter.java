/*
 * Lists customer rows from IntentionDealCustomerInfo.NewClientBean.ListBean, each with an avatar,
 * name, add time and group, plus an admin name in one mode. isZhiYe is fixed at construction; it
 * picks between two row layouts and decides whether the admin field is written. Avatars are loaded
 * through the shared Universal Image Loader instance, using options built once in the constructor.
 * A ViewHoudler stored in each row's tag caches the row's five views so rebinding skips the
 * lookups.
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
import com.obnotor.erp.bean.IntentionDealCustomerInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FansAdapter extends BaseAdapter {
    private List<IntentionDealCustomerInfo.NewClientBean.ListBean> ll;
    private Context context;
    /**
     * When true, rows use adapter_fans_list and admin is left untouched; when false, they use
     * adapter_fans_list2 and admin is filled.
     */
    private boolean isZhiYe;
    public DisplayImageOptions imageOptions;
    public ImageLoader imageLoader;

    public FansAdapter(Context context, List<IntentionDealCustomerInfo.NewClientBean.ListBean> ll, boolean isZhiYe) {
        this.ll = ll;
        this.context = context;
        this.isZhiYe = isZhiYe;
        imageLoader = ImageLoader.getInstance();
        // The same head drawable covers both an empty URI and a failed load. RGB_565 uses half the
        // memory of ARGB_8888 but has no alpha channel. Images are cached in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_head_man)
                .showImageOnFail(R.drawable.icon_head_man)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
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
        if (null == convertView) {
            // The layout choice depends only on isZhiYe, which never changes after construction,
            // so a recycled view always has the layout the current mode expects.
            if (isZhiYe) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_fans_list, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_fans_list2, null);
            }
            houdler = new ViewHoudler();
            houdler.head = convertView.findViewById(R.id.head);
            houdler.name = convertView.findViewById(R.id.name);
            houdler.time = convertView.findViewById(R.id.time);
            houdler.group = convertView.findViewById(R.id.group);
            houdler.admin = convertView.findViewById(R.id.admin);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }

        if (StringUtils.isNotEmpty(ll.get(position).getAvatar())) {
            imageLoader.displayImage(ll.get(position).getAvatar(), houdler.head, imageOptions);
        } else {
            // Passing null still goes through the loader, so the empty-URI drawable replaces any
            // avatar left from a recycled row.
            imageLoader.displayImage(null, houdler.head, imageOptions);
        }
        if (StringUtils.isNotEmpty(ll.get(position).getName())) {
            houdler.name.setText(ll.get(position).getName());
        } else {
            houdler.name.setText("");
        }
        if (StringUtils.isNotEmpty(ll.get(position).getAddtime())) {
            houdler.time.setText(ll.get(position).getAddtime());
        } else {
            houdler.time.setText("");
        }
        if (StringUtils.isNotEmpty(ll.get(position).getGroup())) {
            // The group is shown in square brackets: "VIP" becomes "[VIP]", and an empty group
            // shows nothing.
            houdler.group.setText("[" + ll.get(position).getGroup() + "]");
        } else {
            houdler.group.setText("");
        }

        // admin is written only when isZhiYe is false, matching the layout chosen for that mode.
        if (!isZhiYe) {
            if (StringUtils.isNotEmpty(ll.get(position).getAdminName())) {
                houdler.admin.setText(ll.get(position).getAdminName());
            } else {
                houdler.admin.setText("");
            }
        }
        return convertView;
    }

    public static class ViewHoudler {
        private ImageView head;
        private TextView name;
        private TextView time;
        private TextView group;
        private TextView admin;
    }
}
