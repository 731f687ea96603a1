/*
 * Backs an editable RecyclerView of home menu entries with three modes: normal, edit (delete
 * badges, and a drag start on touch) and add (add badges). setAdd also sets edit to the same
 * value, and setEdit rebinds all items, so every visible row reflects the current flags. Item
 * taps, add and delete taps and drag starts are reported by position to an OnItemClickListener.
 * move and delData change the backing list and notify the RecyclerView to match.
 */
package com.obnotor.erp.adapter.newk;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnotor.erp.R;
import com.obnotor.erp.bean.HomeImgSquareBean;

import java.util.Collections;
import java.util.List;

public class HomeMenuEditAdapter extends RecyclerView.Adapter<HomeMenuEditAdapter.ViewHolder> {
    private List<HomeImgSquareBean> list;
    private OnItemClickListener listener;
    private Context context;
    /**
     * isAdd only matters while isEdit is true. setAdd(true) turns both on and setAdd(false) turns
     * both off. setEdit(false) alone leaves isAdd set, so a later setEdit(true) returns straight
     * to add mode.
     */
    private boolean isEdit = false;
    private boolean isAdd = false;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;

    public HomeMenuEditAdapter(List<HomeImgSquareBean> list) {
        this.list = list;
        imageLoader = ImageLoader.getInstance();
        imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.logo_default)
                .showImageOnFail(R.drawable.logo_default)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public void setAdd(boolean isAdd) {
        this.isAdd = isAdd;
        setEdit(isAdd);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_menu_edit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        HomeImgSquareBean bean = list.get(position);
        holder.tv_menu_name.setText(bean.getName());
        if (bean.getOpen() == 1) {
            imageLoader.displayImage(bean.getImageUrl(), holder.img_menu, imageOptions);
        } else {
            imageLoader.displayImage(bean.getImageUrlBak(), holder.img_menu, imageOptions);
        }
        // Clears any touch listener left on this recycled holder from an earlier bind. Only rows
        // bound in edit mode without add then get the drag listener.
        holder.ll_item.setOnTouchListener(null);
        if (isEdit) {
            if (isAdd) {
                holder.image_add.setVisibility(View.VISIBLE);
                holder.image_del.setVisibility(View.GONE);
            } else {
                holder.image_add.setVisibility(View.GONE);
                holder.image_del.setVisibility(View.VISIBLE);
                // On ACTION_DOWN the holder and the bound position go to onDrag. Returning false
                // leaves the event unconsumed, so the view's own touch handling, including its
                // click listener, still runs.
                holder.ll_item.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        //只有处于排序的
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (listener != null) {
                                listener.onDrag(holder,position);
                            }
                        }
                        return false;
                    }
                });
            }
        } else {
            holder.image_add.setVisibility(View.GONE);
            holder.image_del.setVisibility(View.GONE);
        }

        // The click handlers read getAdapterPosition when clicked rather than the bound position,
        // so they report the current index after moves or removals. It can be
        // RecyclerView.NO_POSITION (-1) while the item is being removed.
        holder.image_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAddClick(holder.getAdapterPosition());
                }
            }
        });
        holder.image_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemDelClick(holder.getAdapterPosition());
                }
            }
        });
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Item taps are ignored whenever isEdit is true, which includes add mode.
                if (listener != null&&!isEdit) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });

    }

    /**
     * 上下拖动
     */
    public final void move(int fromPosition, int toPosition) {
        // swap exchanges only the two entries. For example, moving 0 to 1 turns [A, B, C] into [B,
        // A, C].
        Collections.swap(list, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    public final void delData(final int position) {
        // List.remove throws IndexOutOfBoundsException for a position outside the list, such as
        // -1. notifyItemRemoved lets the rows below shift instead of rebinding all items.
        list.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks receive positions rather than beans. onDrag also receives the holder whose row was
     * touched.
     */
    public interface OnItemClickListener {
        void onLongItemClick();

        void onItemClick(int position);

        void onItemDelClick(int position);

        void onItemAddClick(int position);

        void onDrag(ViewHolder holder,int position);
    }

    /**
     * Looks up its five views once, when the holder is created from item_menu_edit, so binding
     * only sets content and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_menu;
        TextView tv_menu_name;
        ImageView image_del;
        ImageView image_add;
        LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            img_menu = (ImageView) itemView.findViewById(R.id.img_menu);
            tv_menu_name = (TextView) itemView.findViewById(R.id.tv_menu_name);
            image_add = (ImageView) itemView.findViewById(R.id.image_add);
            image_del = (ImageView) itemView.findViewById(R.id.image_del);


        }
    }
}
