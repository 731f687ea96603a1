/*
 * Shows home menu entries in a RecyclerView, each with a name and an icon loaded by the shared
 * Universal Image Loader instance. Which icon URL is used depends on the entry's open flag. A tap
 * on an item is forwarded, with its bean, to the OnItemClickListener set through setListener.
 */
package com.obnotor.erp.adapter.newk;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnotor.erp.R;
import com.obnotor.erp.bean.HomeImgSquareBean;

import java.util.List;

public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.ViewHolder> {
    private List<HomeImgSquareBean> list;
    private OnItemClickListener listener;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;

    /**
     * ImageLoader.getInstance returns the library singleton, which has to be initialised before
     * displayImage runs. The options show logo_default for an empty URI or a failed load, cache in
     * memory and on disk, and decode as RGB_565.
     */
    public HomeMenuAdapter(List<HomeImgSquareBean> list) {
        this.list = list;
        imageLoader = ImageLoader.getInstance();
        imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.logo_default)
                .showImageOnFail(R.drawable.logo_default)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_home_meun, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HomeImgSquareBean bean = list.get(position);
        holder.tv_menu_name.setText(bean.getName());
        // Only an open value of exactly 1 uses getImageUrl. Any other value, for example 0, uses
        // getImageUrlBak.
        if (bean.getOpen() == 1) {
            imageLoader.displayImage(bean.getImageUrl(), holder.img_menu, imageOptions);
        } else {
            imageLoader.displayImage(bean.getImageUrlBak(), holder.img_menu, imageOptions);
        }

        // The listener is read when the click happens, so one set after binding still receives
        // taps, and a null listener makes taps do nothing. The bean is the one captured at bind
        // time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClicks(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder is never asked to index it.
        return list == null ? 0 : list.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClicks(HomeImgSquareBean bean);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_menu;
        TextView tv_menu_name;


        public ViewHolder(View itemView) {
            super(itemView);
            img_menu = (ImageView) itemView.findViewById(R.id.img_menu);
            tv_menu_name = (TextView) itemView.findViewById(R.id.tv_menu_name);
        }
    }
}
