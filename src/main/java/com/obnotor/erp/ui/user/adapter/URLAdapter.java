/*
 * Lists menu entries by title. Tapping a row opens WebViewActivity with the entry's title and link
 * passed as extras.
 */
package com.obnotor.erp.ui.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.MenuUrlBean;
import com.obnotor.erp.ui.WebViewActivity;

import java.util.List;

public class URLAdapter extends RecyclerView.Adapter<URLAdapter.ViewHolder> {
    private List<MenuUrlBean> menu;
    private Context context;

    public URLAdapter(List<MenuUrlBean> list) {
        this.menu = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept in a field because the click handler uses it to start the activity.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_about_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MenuUrlBean menuUrlBean = menu.get(position);
        holder.tv_title.setText(menuUrlBean.getTitle());
        // The click handler is attached to rel_guanyu rather than the whole itemView. The extras
        // go under the keys "title" and "url".
        holder.rel_guanyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, WebViewActivity.class)
                        .putExtra("title", menuUrlBean.getTitle())
                        .putExtra("url", menuUrlBean.getLinkUrl()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return menu == null ? 0 : menu.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        RelativeLayout rel_guanyu;

        public ViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            rel_guanyu = view.findViewById(R.id.rel_guanyu);
        }
    }
}
