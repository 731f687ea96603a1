/*
 * Shows MoreFangYuanList records as rows of the more_list layout, each with a picture and
 * building, price, type and area text. The constructor takes the rows plus one hx_ts string that
 * goes into the youhui field of every row, and it prepares a shared Universal Image Loader
 * instance and display options. getView reuses rows through a ViewHolder tag, then fills each view
 * from the record at the given position.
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
import com.obnotor.erp.bean.MoreFangYuanList;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MoreListAdapter extends BaseAdapter {

    /**
     * Public, and read directly by getCount and getView; it must not be null while the adapter is
     * attached, since getCount calls size() on it.
     */
    public List<MoreFangYuanList> list;

    /**
     * One text for all rows, set once in the constructor.
     */
    private String hx_ts;
    private Context context;
    public ImageLoader imageLoader;
    public DisplayImageOptions imageOptions;

    public MoreListAdapter(Context c,
                           List<MoreFangYuanList> list, String hx_ts) {
        super();
        this.list = list;
        this.context = c;
        this.hx_ts = hx_ts;

        imageLoader = ImageLoader.getInstance();
        // Empty or failing image URIs show testimage1. Images are cached in memory and on disk and
        // decoded as RGB_565, which uses two bytes per pixel instead of the four of ARGB_8888.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.testimage1)
                .showImageOnFail(R.drawable.testimage1).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position itself, not the record at that position.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.more_list, null);
            holder.logo = (ImageView) convertView
                    .findViewById(R.id.property_pic_iv);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.area = (TextView) convertView.findViewById(R.id.area);
            holder.youhui = (TextView) convertView.findViewById(R.id.youhui);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty logo still goes through displayImage, with a null URI, so the loader shows the
        // empty-URI drawable and a recycled row loses its old picture.
        if (StringUtils.isNotEmpty(list.get(position).getLogo())) {
            imageLoader.displayImage(list.get(position).getLogo(),
                    holder.logo, imageOptions);
        } else {
            imageLoader.displayImage(null, holder.logo, imageOptions);
        }
        if (StringUtils.isNotEmpty(list.get(position).getBuildingName())) {
            // The name reads building-unit-room, for example "A-2-301". It is written only when
            // the building name is non-empty, else cleared; unit and room are appended as they are.
            holder.name.setText(list.get(position).getBuildingName() + "-"
                    + list.get(position).getUnit() + "-"
                    + list.get(position).getRoomNumber());
        } else {
            // A record with no building name gets a blank name, even if unit and room are set.
            holder.name.setText("");
        }
        if (StringUtils.isNotEmpty(list.get(position).getTotalPrice())) {
            holder.price.setText(list.get(position).getTotalPrice());
        } else {
            holder.price.setText("");
        }
        if (StringUtils.isNotEmpty(list.get(position).getPropertyType())) {
            holder.type.setText(list.get(position).getPropertyType());
        } else {
            holder.type.setText("");
        }
        if (StringUtils.isNotEmpty(list.get(position).getArea())) {
            // Joins the fields with full-width commas, e.g. area "89", shi/ting/wei 3/2/1 and
            // louceng "12" give "89，3/2/1，12". It is written only when area is non-empty, else cleared.
            holder.area.setText(list.get(position).getArea() + "，"
                    + list.get(position).getShi() + "/"
                    + list.get(position).getTing() + "/"
                    + list.get(position).getWei() + "，"
                    + list.get(position).getLouceng());
        } else {
            holder.area.setText("");
        }
        // hx_ts is the same for every row, so skipping the call when it is empty leaves each row's
        // youhui text as the layout gives it.
        if (StringUtils.isNotEmpty(hx_ts)) {
            holder.youhui.setText(hx_ts);
        }
        return convertView;
    }


    /**
     * Holds the six views looked up once per inflated row.
     */
    class ViewHolder {
        TextView youhui;
        TextView area;
        TextView type;
        TextView price;
        TextView name;
        ImageView logo;

    }
}
