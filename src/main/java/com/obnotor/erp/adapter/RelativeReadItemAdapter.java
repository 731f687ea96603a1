/*
 * Binds a list of news beans into rows of the relateread_item layout, showing a thumbnail, title,
 * input time and category name in each row. The constructor keeps the list and builds one set of
 * image options that every image request shares. getView reuses rows through a ViewHolder stored
 * in each row's tag. The list is held by reference, so anyone who changes it must then call
 * notifyDataSetChanged for the rows to follow.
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
import com.obnotor.erp.bean.NewsListBean;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RelativeReadItemAdapter extends BaseAdapter {

    private Context mContext;

    private List<NewsListBean> list;

    private LayoutInflater inflater;

    /**
     * ImageLoader.getInstance returns the library's single shared loader, which must already be
     * initialised with a configuration before displayImage is called.
     */
    public ImageLoader imageLoader;
    /**
     * 图片加载配置
     */
    public DisplayImageOptions imageOptions;

    public RelativeReadItemAdapter(List<NewsListBean> list, Context mContext) {

        this.mContext = mContext;
        this.inflater = LayoutInflater.from(this.mContext);
        this.list = list;

        imageLoader = ImageLoader.getInstance();
        // An empty or failed URI falls back to the testimage1 drawable. Images are cached in
        // memory and on disk, and EXIF orientation is honoured. RGB_565 decoding uses 2 bytes per
        // pixel instead of 4, which halves the memory each image needs.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.testimage1)
                .showImageOnFail(R.drawable.testimage1)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        View view = convertView;

        // With no row to reuse, the layout is inflated and its child views are looked up once and
        // kept in the holder. Otherwise the holder is read back from the reused row's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.relateread_item, null);
            holder.title = (TextView) view.findViewById(R.id.title);

            holder.name = (TextView)view.findViewById(R.id.name);

            holder.img = (ImageView)view.findViewById(R.id.img);

            holder.time = (TextView) view.findViewById(R.id.time);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // list.get throws if position falls outside 0..size-1. getCount keeps positions in that
        // range as long as the list is not shrunk without a notify.
        NewsListBean NewsListBean = list.get(position);

        // With an empty thumb URL the loader shows the empty-URI placeholder, so a recycled row
        // does not keep the image it last showed.
        if(StringUtils.isNotEmpty(NewsListBean.getThumb()))
        {
            imageLoader.displayImage(NewsListBean.getThumb(), holder.img, imageOptions);
        }
        else{
            imageLoader.displayImage(null, holder.img, imageOptions);
        }

        // Each text field is cleared when its value is empty, so a reused row never shows text
        // left over from another item.
        if(StringUtils.isNotEmpty(NewsListBean.getTitle()))
        {
            holder.title.setText(NewsListBean.getTitle());
        }
        else{
            holder.title.setText("");
        }

        if(StringUtils.isNotEmpty(NewsListBean.getInputtime()))
        {
            holder.time.setText(NewsListBean.getInputtime());
        }
        else{
            holder.time.setText("");
        }

        if(StringUtils.isNotEmpty(NewsListBean.getCatname()))
        {
            holder.name.setText(NewsListBean.getCatname());
        }
        else
        {
            holder.name.setText("");
        }

        return view;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }




    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        TextView title, name,time;

        ImageView img;
    }
}
