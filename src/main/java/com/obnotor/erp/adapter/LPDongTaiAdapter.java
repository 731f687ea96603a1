/*
 * Binds each update's date and introduction text into a row inflated from adapter_xiangmu_dynamic.
 * The view holder looks up the row's two TextViews once, so rebinding while scrolling only sets
 * text. The adapter keeps the caller's list by reference and shows it in the list's own order.
 */
package com.obnotor.erp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.DongTaiLogBean;

import java.util.List;

/**
 * A project's updates, newest first as the server lists them: the date and what happened.
 */
public class LPDongTaiAdapter extends RecyclerView.Adapter<LPDongTaiAdapter.ViewHolder> {
    private final List<DongTaiLogBean> list;

    public LPDongTaiAdapter(List<DongTaiLogBean> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_xiangmu_dynamic, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.time_txt.setText(list.get(position).getJd_date());
        holder.content_txt.setText(list.get(position).getJd_introduction());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the row's two text views, so onBindViewHolder avoids a findViewById on each bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView time_txt;
        final TextView content_txt;

        ViewHolder(View view) {
            super(view);
            time_txt = (TextView) view.findViewById(R.id.time_txt);
            content_txt = (TextView) view.findViewById(R.id.content_txt);
        }
    }
}
