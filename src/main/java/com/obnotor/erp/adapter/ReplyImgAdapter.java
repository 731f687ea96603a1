/*
 * Shows a list of bitmaps as image tiles, each with its own delete button. The adapter never
 * changes the list itself. Clicking a tile's delete image passes that tile's bitmap to the
 * deteleBitmapListener, and any removal and refresh happen there. The listener must be set before
 * rows are bound, because getView attaches click handlers only while it is non-null.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obnotor.erp.R;
import com.obnotor.erp.widget.listener.deteleBitmapListener;

import java.util.List;

/*
图片适配器
 */
public class ReplyImgAdapter  extends BaseAdapter {

    private List<Bitmap> bitmaps ;
    private Context context ;
    private deteleBitmapListener detelelistener;

    public ReplyImgAdapter(Context context, List<Bitmap> bitmaps ) {
        this.bitmaps = bitmaps;
        this.context = context ;
    }

    public void setDetelelistener(deteleBitmapListener detelelistener) {
        this.detelelistener = detelelistener;
    }

    @Override
    public int getCount() {
        return bitmaps == null?0:bitmaps.size();
    }

    @Override
    public Object getItem(int i) {
        return bitmaps.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHoudler houdler;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_reply_img,null);
            houdler = new ViewHoudler();
            houdler.img = (ImageView)view.findViewById(R.id.image);
            houdler.deleteimg = (ImageView) view.findViewById(R.id.deletes);
            view.setTag(houdler);
        }else
        {
            houdler = (ViewHoudler)view.getTag();
        }
        // A null bitmap entry leaves the image view untouched, so a reused tile keeps the bitmap
        // it showed before.
        if(bitmaps.get(position) != null)
            houdler.img.setImageBitmap(bitmaps.get(position));
        // The handler is replaced on each bind so that it captures the current position. While no
        // listener is set, a reused row keeps any handler an earlier bind attached.
        if (detelelistener != null) {
            houdler.deleteimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bitmap is looked up when the click happens. If the list changed without
                    // a refresh, the position may point at a different bitmap or lie past the end.
                    detelelistener.remove(bitmaps.get(position));
                }
            });
        }

        return view;
    }

    public static class ViewHoudler {
        private ImageView img =null;
        private ImageView deleteimg = null;
    }
}
