/*
 * Drives a RecyclerView of HuoDongBean entries with two row layouts, chosen by each bean's bgFlag.
 * onCreateViewHolder inflates item_huodong for view type 1 and item_huodong2 for any other value.
 * onBindViewHolder fills the title, time and address, and passes taps on the row container to a
 * HuoDongListener set through setListener.
 */
package com.obnotor.erp.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.HuoDongBean;

import java.util.List;

public class HuoDongAdapter  extends RecyclerView.Adapter<HuoDongAdapter.ViewHolder>{
    private List<HuoDongBean> mData;
    public HuoDongAdapter(List<HuoDongBean> mData){
        this.mData = mData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_huodong, parent, false);
            return new ViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_huodong2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // bgFlag is used directly as the view type. RecyclerView therefore keeps a separate pool
        // per flag value and only reuses a holder at a position with the same flag.
        return mData.get(position).getBgFlag();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // view_20 is shown only on the first row. The else branch hides it again when a holder
        // once used at position 0 is reused further down.
        if (position == 0){
            holder.view_20.setVisibility(View.VISIBLE);
        }else{
            holder.view_20.setVisibility(View.GONE);
        }
        final HuoDongBean bean = mData.get(position);
        holder.home_huodong_name.setText(bean.getTitle());
        holder.home_huodong_time.setText("时间："+bean.getShowTime());
        holder.home_huodong_address.setText("地址："+bean.getAddress());
        // A new click listener is set on every bind and captures this bean, so a tap reports the
        // bean most recently bound to that holder.
        holder.rel_home_huodong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time. A listener set after binding still gets clicks,
                // and while it is null a tap does nothing.
                if (listener != null){
                    listener.onItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Views are looked up once, when the holder is created, and reused on every bind. Both row
     * layouts need all of these ids, or setText and setVisibility in onBindViewHolder get a null
     * view.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        View view_20;
        TextView home_huodong_name;
        TextView home_huodong_time;
        TextView home_huodong_address;
        RelativeLayout rel_home_huodong;
        public ViewHolder(View itemView) {
            super(itemView);
            view_20 = itemView.findViewById(R.id.view_20);
            home_huodong_name = itemView.findViewById(R.id.home_huodong_name);
            home_huodong_time = itemView.findViewById(R.id.home_huodong_time);
            home_huodong_address = itemView.findViewById(R.id.home_huodong_address);
            rel_home_huodong = itemView.findViewById(R.id.rel_home_huodong);
        }
    }

    private HuoDongListener listener;
    public void setListener(HuoDongListener listener){
        this.listener = listener;
    }
    public interface HuoDongListener{
        void onItemClick(HuoDongBean bean);
    }
}
