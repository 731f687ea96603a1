/*
 * Lists team members with a round avatar, name, mobile number and three further counts from
 * IntentionTeamInfo.ListBean. The constructor builds one image-loading configuration that every
 * row shares. getView reuses inflated rows through the ViewHoudler stored as the view's tag, then
 * rebinds every field, because a recycled row still holds the previous member's data.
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

public class XxIntentionTeamAdapter extends BaseAdapter {

    private List<IntentionTeamInfo.ListBean> list;
    private Context context;
    /**
     * This is the shared Universal Image Loader instance; the single options object built below is
     * reused for every avatar request.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    public XxIntentionTeamAdapter(Context context, List<IntentionTeamInfo.ListBean> list) {
        this.list = list;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        // Missing or failing photos fall back to logo_default, and results are cached in memory
        // and on disk. EXIF orientation is honoured, and RGB_565 stores two bytes per pixel
        // instead of four.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.logo_default)
                .showImageOnFail(R.drawable.logo_default)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        // A null list is reported as empty; getItem and getView are only called for positions
        // below this count.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay attached to a member when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHoudler houdler = null;
        // Child views are looked up once per inflated row; later calls read them back from the
        // tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_xx_intention_team_list, null);
            houdler = new ViewHoudler();
            houdler.head = (CircleImageView)view.findViewById(R.id.head);
            houdler.name = (TextView)view.findViewById(R.id.name);
            houdler.mobile = (TextView)view.findViewById(R.id.mobile);
            houdler.slc_num = (TextView)view.findViewById(R.id.slc_num);
            houdler.xx_num = (TextView)view.findViewById(R.id.xx_num);
            houdler.fxs_num = (TextView)view.findViewById(R.id.fxs_num);
            view.setTag(houdler);
        } else {
            houdler = (ViewHoudler) view.getTag();
        }

        // The avatar is requested only for a non-empty photo URL; otherwise the default avatar is
        // shown. isNotEmpty is false for both null and "".
        if(StringUtils.isNotEmpty(list.get(position).getPhoto())){
            imageLoader.displayImage(list.get(position).getPhoto(),houdler.head, imageOptions);
        } else {
            // Passing null rather than skipping the call makes the loader show the empty-URI image
            // on this view. That replaces any avatar a recycled row may still show.
            imageLoader.displayImage(null, houdler.head, imageOptions);
        }

        // Each text field below is set only when its value is non-empty. Otherwise the view is
        // cleared.
        if(StringUtils.isNotEmpty(list.get(position).getName())){
            houdler.name.setText(list.get(position).getName());
        } else {
            houdler.name.setText("");
        }

        if(StringUtils.isNotEmpty(list.get(position).getMobile_phone())){
            houdler.mobile.setText(list.get(position).getMobile_phone());
        } else {
            houdler.mobile.setText("");
        }

        if(StringUtils.isNotEmpty(list.get(position).getCondo())){
            houdler.slc_num.setText(list.get(position).getCondo());
        } else {
            houdler.slc_num.setText("");
        }

        if(StringUtils.isNotEmpty(list.get(position).getExhibition())){
            houdler.xx_num.setText(list.get(position).getExhibition());
        } else {
            houdler.xx_num.setText("");
        }

        // The three counts are passed to setText as the bean's strings hold them, with no
        // formatting or conversion.
        if(StringUtils.isNotEmpty(list.get(position).getToker())){
            houdler.fxs_num.setText(list.get(position).getToker());
        } else {
            houdler.fxs_num.setText("");
        }

        return view;
    }

    public static class ViewHoudler {
        private CircleImageView head;
        private TextView name,mobile,slc_num,xx_num,fxs_num;
    }
}
