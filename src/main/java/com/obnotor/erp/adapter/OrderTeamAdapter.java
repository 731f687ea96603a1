/*
 * Feeds a ListView with one row per team member from a list of OrderTeamInfo.ListBean entries.
 * Each row shows a circular photo, a name, a mobile number and four count fields. The constructor
 * keeps the caller's list and builds one set of image display options that every row reuses.
 * getCount, getItem and getView all read that same list, so the caller changes rows by changing
 * the list and notifying the adapter. getView reuses a recycled row through the ViewHoudler stored
 * in its tag, then rewrites every field, because a recycled row still holds the previous member's
 * data.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnotor.erp.R;
import com.obnotor.erp.bean.OrderTeamInfo;
import com.obnotor.erp.widget.CircleImageView;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class OrderTeamAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied. A null list gives zero rows from getCount, but getItem and
     * getView index into it directly.
     */
    private List<OrderTeamInfo.ListBean> teamList;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;


    public OrderTeamAdapter(Context context, List<OrderTeamInfo.ListBean> teamList) {
        this.teamList = teamList;
        this.context = context;
        imageLoader=ImageLoader.getInstance();
        // Options shared by every photo load: the default logo is shown when the URI is empty or
        // loading fails. Images are cached in memory and on disk, EXIF orientation is honoured,
        // and RGB_565 decoding uses two bytes per pixel instead of the four of ARGB_8888.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.logo_default)
                .showImageOnFail(R.drawable.logo_default).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    @Override
    public int getCount() {
        return teamList == null ? 0 : teamList.size();
    }

    @Override
    public Object getItem(int position) {
        return teamList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position, so an id follows the slot, not the member, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoudler houdler;
        // A null convertView means there is no row to recycle. The layout is inflated once and its
        // child views are cached in a holder, so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_order_team_list, null);
            houdler = new ViewHoudler();
            houdler.head = (CircleImageView) convertView
                    .findViewById(R.id.head);
            houdler.name = (TextView) convertView.findViewById(R.id.name);
            houdler.mobile = (TextView) convertView.findViewById(R.id.mobile);
            houdler.jj_num = (TextView) convertView.findViewById(R.id.jj_num);
            houdler.dg_num = (TextView) convertView.findViewById(R.id.dg_num);
            houdler.qy_num = (TextView) convertView.findViewById(R.id.qy_num);
            houdler.gd_num = (TextView) convertView.findViewById(R.id.gd_num);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }
        // Each field is written from its value when non-empty. An empty value shows the default
        // logo or clears the text.
        if (StringUtils.isNotEmpty(teamList.get(position).getPhoto())) {
            imageLoader.displayImage(teamList.get(position).getPhoto(), houdler.head, imageOptions);
        } else {
            // A null URI still goes through the loader, which replaces any earlier request bound
            // to this recycled view, so a late photo from the previous member cannot land here.
            imageLoader.displayImage(null, houdler.head, imageOptions);
        }
        if (StringUtils.isNotEmpty(teamList.get(position).getName())) {
            houdler.name.setText(teamList.get(position).getName());
        } else {
            houdler.name.setText("");
        }
        if (StringUtils.isNotEmpty(teamList.get(position).getMobile_phone())) {
            houdler.mobile.setText(teamList.get(position).getMobile_phone());
        } else {
            houdler.mobile.setText("");
        }
        if (StringUtils.isNotEmpty(teamList.get(position).getJj())) {
            houdler.jj_num.setText(teamList.get(position).getJj());
        } else {
            houdler.jj_num.setText("");
        }
        if (StringUtils.isNotEmpty(teamList.get(position).getDg())) {
            houdler.dg_num.setText(teamList.get(position).getDg());
        } else {
            houdler.dg_num.setText("");
        }
        if (StringUtils.isNotEmpty(teamList.get(position).getQy())) {
            houdler.qy_num.setText(teamList.get(position).getQy());
        } else {
            houdler.qy_num.setText("");
        }
        if (StringUtils.isNotEmpty(teamList.get(position).getGd())) {
            houdler.gd_num.setText(teamList.get(position).getGd());
        } else {
            houdler.gd_num.setText("");
        }

        return convertView;
    }

    /**
     * Caches one row's child views. getView attaches it to the row with setTag and reads it back
     * when the row is recycled.
     */
    public static class ViewHoudler {
        private CircleImageView head;
        private TextView name;
        private TextView mobile;
        private TextView jj_num;
        private TextView dg_num;
        private TextView qy_num;
        private TextView gd_num;
    }


}
