/*
 * Shows house listings from PreviewInfo.HouseBean entries in a list view, each row with a logo
 * image and four text fields. The constructor takes the caller's list and builds one Universal
 * Image Loader option set shared by all rows. getView recycles rows through the ViewHoudler in the
 * view's tag and rewrites every field on each bind. The loader and its options are public fields,
 * so other code can read or replace them.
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

public class PreviewHouseAdapter extends BaseAdapter {

    private Context context;
    private List<PreviewInfo.HouseBean> houseList;
    public ImageLoader imageLoader;
    public DisplayImageOptions imageOptions;



    public PreviewHouseAdapter(Context context, List<PreviewInfo.HouseBean> houseList) {
        this.houseList = houseList;
        this.context = context;
        imageLoader=ImageLoader.getInstance();
        // Empty and failed loads both fall back to the testimage1 drawable. Images are cached in
        // memory and on disk, and EXIF rotation is applied. RGB_565 halves the memory of each
        // decoded bitmap compared with ARGB_8888.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.testimage1)
                .showImageOnFail(R.drawable.testimage1).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    @Override
    public int getCount() {
        // Returns zero for a null list. getItem and getView assume a non-null list and a position
        // within range.
        return houseList == null ? 0 : houseList.size();
    }

    @Override
    public Object getItem(int position) {
        return houseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoudler houdler;
        // New rows are inflated without a parent and have their child views cached in a holder.
        // Recycled rows read the holder back from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_preview_house, null);
            houdler = new ViewHoudler();
            houdler.img = (ImageView) convertView.findViewById(R.id.img);
            houdler.title = (TextView) convertView.findViewById(R.id.title);
            houdler.price = (TextView) convertView.findViewById(R.id.price);
            houdler.area = (TextView) convertView.findViewById(R.id.area);
            houdler.shi = (TextView) convertView.findViewById(R.id.shi);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }


        // For an empty logo, any pending load for this view is cancelled and the placeholder is shown.
        if (StringUtils.isNotEmpty(houseList.get(position).getLogo())) {
            imageLoader.displayImage(houseList.get(position).getLogo(), houdler.img, imageOptions);
        } else {
            imageLoader.displayImage(null, houdler.img, imageOptions);
        }
        // Each text field is cleared when its value is empty, so a recycled row never shows the
        // previous listing's title, price, area or shi value.
        if (StringUtils.isNotEmpty(houseList.get(position).getMph())) {
            houdler.title.setText(houseList.get(position).getMph());
        } else {
            houdler.title.setText("");
        }
        if (StringUtils.isNotEmpty(houseList.get(position).getTotalPrice())) {
            houdler.price.setText(houseList.get(position).getTotalPrice());
        } else {
            houdler.price.setText("");
        }
        if (StringUtils.isNotEmpty(houseList.get(position).getArea())) {
            houdler.area.setText(houseList.get(position).getArea());
        } else {
            houdler.area.setText("");
        }
        if (StringUtils.isNotEmpty(houseList.get(position).getShi())) {
            houdler.shi.setText(houseList.get(position).getShi());
        } else {
            houdler.shi.setText("");
        }


        return convertView;
    }

    /**
     * Child views of one listing row, kept in the row's tag between binds.
     */
    public static class ViewHoudler {
        private ImageView img;
        private TextView title;
        private TextView price;
        private TextView area;
        private TextView shi;
    }



}
