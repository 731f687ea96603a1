/*
 * Binds a list of figures to RecyclerView rows, one row per element, each row inflated from
 * adapter_message_detail_item with its num and name text views filled.
 */
package com.obnotor.erp.ui.message;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnotor.erp.R;

import java.util.List;

/**
 * The figures of a performance message, each as its count over what it counts.
 */
public class MessageDetailItemAdapter extends RecyclerView.Adapter<MessageDetailItemAdapter.ViewHolder> {
    /**
     * The caller's list is kept as given. Nothing here notifies the view when that list later
     * changes.
     */
    private final List<MessageDetailBean.ListBean> list;

    public MessageDetailItemAdapter(List<MessageDetailBean.ListBean> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView adds the row itself while the row keeps the
        // parent's layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.num.setText(list.get(position).getNum());
        holder.name.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView num;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            num = (TextView) view.findViewById(R.id.num);
            name = (TextView) view.findViewById(R.id.name);
        }
    }
}
