/*
 * Shows IntentionTeamInfo.ListBean team members as rows of adapter_intention_team_list: a round
 * photo, a name, a mobile number and four counts (slc, xx, fx, ypt). Photos load through the
 * shared Universal Image Loader instance, using options built once in the constructor. Rows are
 * recycled through a ViewHoudler tag, so each view is found once per inflated row and every field
 * is rewritten on each call.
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
import com.obnotor.erp.api.IntentionTeamInfo;
import com.obnotor.erp.widget.CircleImageView;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class IntentionTeamAdapter extends BaseAdapter {
    private Context context;
    private List<IntentionTeamInfo.ListBean> ll;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    public IntentionTeamAdapter(Context context, List<IntentionTeamInfo.ListBean> ll) {
        this.ll = ll;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        // These options are shared by all rows. logo_default stands in for empty and failed URIs,
        // and results are cached in memory and on disk. EXIF orientation is honoured, and RGB_565
        // uses half the memory of ARGB_8888.
        imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.logo_default).showImageOnFail(R.drawable.logo_default).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_intention_team_list, null);
            houdler = new ViewHoudler();
            houdler.head = (CircleImageView) convertView.findViewById(R.id.head);
            houdler.name = (TextView) convertView.findViewById(R.id.name);
            houdler.mobile = (TextView) convertView.findViewById(R.id.mobile);
            houdler.slc_num = (TextView) convertView.findViewById(R.id.slc_num);
            houdler.xx_num = (TextView) convertView.findViewById(R.id.xx_num);
            houdler.fxs_num = (TextView) convertView.findViewById(R.id.fxs_num);
            houdler.ypt_num = (TextView) convertView.findViewById(R.id.ypt_num);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }

        // Image requests go to the same ImageLoader for every row, so a recycled head view gets a
        // new request on each bind.
        if (StringUtils.isNotEmpty(ll.get(position).getPhoto())) {
            imageLoader.displayImage(ll.get(position).getPhoto(), houdler.head, imageOptions);
        } else {
            // Null is passed rather than skipping the call. The image loader treats it as an empty
            // URI and shows logo_default, and it also replaces any load still pending for this
            // recycled view, so the row cannot end up with the previous member's photo.
            imageLoader.displayImage(null, houdler.head, imageOptions);
        }
        if(StringUtils.isNotEmpty(ll.get(position).getName())){
            houdler.name.setText(ll.get(position).getName());
        } else {
            houdler.name.setText("");
        }
        if(StringUtils.isNotEmpty(ll.get(position).getMobile_phone())){
            houdler.mobile.setText(ll.get(position).getMobile_phone());
        } else {
            houdler.mobile.setText("");
        }
        // The counts are shown as given. A null or empty count clears the field instead of leaving
        // the value from a recycled row.
        if(StringUtils.isNotEmpty(ll.get(position).getSlc())){
            houdler.slc_num.setText(ll.get(position).getSlc());
        } else {
            houdler.slc_num.setText("");
        }
        if(StringUtils.isNotEmpty(ll.get(position).getXx())){
            houdler.xx_num.setText(ll.get(position).getXx());
        } else {
            houdler.xx_num.setText("");
        }
        // The fx value goes into the fxs_num view.
        if(StringUtils.isNotEmpty(ll.get(position).getFx())){
            houdler.fxs_num.setText(ll.get(position).getFx());
        } else {
            houdler.fxs_num.setText("");
        }
        if(StringUtils.isNotEmpty(ll.get(position).getYpt())){
            houdler.ypt_num.setText(ll.get(position).getYpt());
        } else {
            houdler.ypt_num.setText("");
        }
        return convertView;
    }

    /**
     * Holds the seven views found when a row is first inflated. getView reads them back from the
     * tag when the row is recycled.
     */
    public static class ViewHoudler {
        private CircleImageView head;
        private TextView name;
        private TextView mobile;
        private TextView slc_num;
        private TextView xx_num;
        private TextView fxs_num;
        private TextView ypt_num;

    }


}
