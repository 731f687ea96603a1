/*
 * Lists team members from IntentionTeamInfo.ListBean, each with a round avatar, name, phone and
 * two counts. The constructor gets the shared Universal Image Loader instance and builds its
 * display options once. Those options show logo_default for an empty URI or a failed load, and
 * cache in memory and on disk. getView inflates adapter_follow_team_list only when no view is
 * offered for reuse, and caches the five views in a ViewHoudler on the view tag. It then rebinds
 * every field for the row's position.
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

public class FollowTeamAdapter extends BaseAdapter {
    private List<IntentionTeamInfo.ListBean> ll;
    private Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    private int status;

    public FollowTeamAdapter(Context context, List<IntentionTeamInfo.ListBean> ll, int status) {
        this.ll = ll;
        this.context = context;
        this.status = status;
        imageLoader = ImageLoader.getInstance();
        // RGB_565 uses half the memory of ARGB_8888 per pixel but has no alpha channel, which
        // suits opaque avatars.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.logo_default)
                .showImageOnFail(R.drawable.logo_default)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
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
        // A null convertView means a new row: inflate it and cache its views; otherwise reuse the
        // cached holder.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_follow_team_list, null);
            houdler = new ViewHoudler();
            houdler.head = convertView.findViewById(R.id.head);
            houdler.name = convertView.findViewById(R.id.name);
            houdler.mobile = convertView.findViewById(R.id.mobile);
            houdler.xf_num = convertView.findViewById(R.id.xf_num);
            houdler.xk_num = convertView.findViewById(R.id.xk_num);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }

        // Each field below is written when non-empty; null and "" clear the recycled row's value.
        if (StringUtils.isNotEmpty(ll.get(position).getPhoto())) {
            imageLoader.displayImage(ll.get(position).getPhoto(), houdler.head, imageOptions);
        } else {
            // Passing null to displayImage shows the empty-URI logo, replacing an avatar left in a
            // recycled view.
            imageLoader.displayImage(null, houdler.head, imageOptions);
        }

        if (StringUtils.isNotEmpty(ll.get(position).getName())) {
            houdler.name.setText(ll.get(position).getName());
        } else {
            houdler.name.setText("");
        }

        if (StringUtils.isNotEmpty(ll.get(position).getMobile_phone())) {
            houdler.mobile.setText(ll.get(position).getMobile_phone());
        } else {
            houdler.mobile.setText("");
        }

        // getSelfcount goes to xk_num and getWechatcount to xf_num. Keep this pairing when
        // changing the layout ids.
        if (StringUtils.isNotEmpty(ll.get(position).getSelfcount())) {
            houdler.xk_num.setText(ll.get(position).getSelfcount());
        } else {
            houdler.xk_num.setText("");
        }

        if (StringUtils.isNotEmpty(ll.get(position).getWechatcount())) {
            houdler.xf_num.setText(ll.get(position).getWechatcount());
        } else {
            houdler.xf_num.setText("");
        }

        return convertView;
    }

    public static class ViewHoudler {
        /**
         * The view found under id head is stored as a CircleImageView, so that view in
         * adapter_follow_team_list must be of that type or the assignment fails at runtime.
         */
        private CircleImageView head;
        private TextView name;
        private TextView mobile;
        private TextView xk_num;
        private TextView xf_num;
    }
}
