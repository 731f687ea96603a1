/*
 * Feeds a RecyclerView with one card per PlanBookItemBean. onCreateViewHolder inflates the item
 * layout and the ViewHolder looks up its image and text views once; onBindViewHolder then fills
 * them from the bean at the given position. The image is loaded through Glide with a
 * RequestOptions built in the constructor, so the app logo shows while loading and on failure. Row
 * taps go to an optional PlanBookListener set through setListener, and with no listener a tap does
 * nothing. A null list yields zero items.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnotor.erp.R;
import com.obnotor.erp.bean.PlanBookItemBean;

import java.util.List;

public class JiHuaBookAdapter extends RecyclerView.Adapter<JiHuaBookAdapter.ViewHolder> {
    private PlanBookListener listener;

    /**
     * Built once in the constructor and applied to every Glide request, so all rows share the same
     * placeholder and error image.
     */
    RequestOptions options;

    /**
     * Holds the views of one item layout, looked up once when the holder is created so that
     * binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image_pic;
        TextView floorsName;
        TextView addtime;
        TextView roomMph;
        TextView roomHx;
        TextView roomStw;
        TextView jianzhuArea;
        TextView roomAllPrice;

        public ViewHolder(View inflate) {
            super(inflate);
            image_pic = (ImageView) inflate.findViewById(R.id.image_pic);
            floorsName = (TextView) inflate.findViewById(R.id.floorsName);
            addtime = (TextView) inflate.findViewById(R.id.addtime);
            roomMph = (TextView) inflate.findViewById(R.id.roomMph);
            roomHx = (TextView) inflate.findViewById(R.id.roomHx);
            roomStw = (TextView) inflate.findViewById(R.id.roomStw);
            jianzhuArea = (TextView) inflate.findViewById(R.id.jianzhuArea);
            roomAllPrice = (TextView) inflate.findViewById(R.id.roomAllPrice);
        }
    }

    /**
     * The click handler reads this field at tap time, so a listener set after rows are bound still
     * receives their clicks.
     */
    public void setListener(PlanBookListener listener) {
        this.listener = listener;
    }

    private Context context;
    private List<PlanBookItemBean> list;// 数据结果集

    public JiHuaBookAdapter(Context context, List<PlanBookItemBean> list) {
        this.context = context;
        this.list = list;
        options = new RequestOptions()
                .placeholder(R.drawable.app_logo2)
                .error(R.drawable.app_logo2);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the item its parent-based
        // layout parameters while leaving the attaching to RecyclerView.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jihuabook, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Kept in a final local so the click listener below reports the bean bound here rather
        // than looking the position up later.
        final PlanBookItemBean bean = list.get(position);

        // Glide loads into the holder's ImageView, which may be a recycled one; the request
        // replaces whatever was loaded there for an earlier item.
        Glide.with(context).load(bean.getLogo()).apply(options).into(holder.image_pic);
        holder.floorsName.setText(bean.getFloorsName());
        holder.addtime.setText(bean.getAddtime());
        holder.roomMph.setText(bean.getRoomMph());
        holder.roomHx.setText(bean.getRoomHx());
        holder.roomStw.setText(bean.getRoomStw());
        holder.jianzhuArea.setText(bean.getJianzhuArea());
        holder.roomAllPrice.setText(bean.getRoomAllPrice());


        // A fresh listener is set on every bind, so a recycled item view never reports the bean of
        // the item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return list == null ? 0 : list.size();
    }

    /**
     * Callback receiving the bean of the tapped row.
     */
    public interface PlanBookListener {
        void onItemClick(PlanBookItemBean bean);
    }
}
