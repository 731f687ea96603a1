/*
 * Displays a list of parent menu groups, each as a title plus a nested four-column grid of child
 * items driven by a fresh HomeMenuEditAdapter. Children whose names appear in the default list are
 * left out of each grid. The add flag is passed to every child adapter and also decides whether
 * grid divider lines are drawn. Child taps and add taps come back through OnItemClickListener,
 * with add taps also carrying the parent row position. setDefaultList must be called before the
 * first bind, because binding reads the name map it builds.
 */
package com.obnotor.erp.adapter.newk;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.HomeImgSquareBean;
import com.obnotor.erp.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeMenuParentEditAdapter extends RecyclerView.Adapter<HomeMenuParentEditAdapter.ViewHolder> {

    /**
     * Parent groups, one row each; a bean's getMenu() supplies that row's children.
     */
    private List<HomeImgSquareBean> list;
    private List<HomeImgSquareBean> defaultList;
    /**
     * Name-keyed index over defaultList; if two default beans share a name, the later one wins.
     */
    private Map<String,HomeImgSquareBean> defaultMap;
    private Context context;
    /**
     * Add mode, forwarded to every child adapter and used to switch the grid decoration on or off.
     */
    private boolean isAdd=false;

    public HomeMenuParentEditAdapter(List<HomeImgSquareBean> list) {
        this.list = list;
    }

    /**
     * Rebuilds the map from scratch, so names from an earlier call are dropped; a null list would
     * fail in the loop.
     */
    public void setDefaultList(List<HomeImgSquareBean> defaultList){
        this.defaultList = defaultList;
        defaultMap = new HashMap<>();
        for (HomeImgSquareBean bean : defaultList){
            defaultMap.put(bean.getName(),bean);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored before the ViewHolder is built, because the holder's constructor reads this field
        // to create its GridLayoutManager.
        context=parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_parent_edit, parent, false);
        return new ViewHolder(view);
    }


    public void setAdd(boolean isAdd) {
        this.isAdd = isAdd;
        // Rebinds every row, so each row gets a new child adapter and decoration that match the
        // new mode.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HomeImgSquareBean bean=list.get(position);
        holder.tv_child_title.setText(bean.getName());
        if (bean.getMenu()!=null){
            // Keeps only children not in the default map; e.g. children A, B, C with default B
            // give childList A, C. Indices from the child adapter refer to this filtered list.
            final List<HomeImgSquareBean> childList=new ArrayList<>();
            for (HomeImgSquareBean child : bean.getMenu()){
                if (defaultMap.get(child.getName())==null){
                    childList.add(child);
                }
            }
            //添加菜单

            HomeMenuEditAdapter adapter=new HomeMenuEditAdapter(childList);
            adapter.setAdd(isAdd);
            adapter.setListener(new HomeMenuEditAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    if (listener!=null){
                        listener.onItemClick(childList.get(i));
                    }
                }

                @Override
                public void onLongItemClick() {

                }

                @Override
                public void onDrag(HomeMenuEditAdapter.ViewHolder holder, int i) {

                }

                @Override
                public void onItemAddClick(int i) {
                    if (listener!=null){
                        // Sends the parent row position together with the tapped child, so the
                        // receiver knows which group it came from.
                        listener.onItemAddClick(position,childList.get(i));
                    }
                }

                @Override
                public void onItemDelClick(int i) {

                }
            });

            // Holders are recycled, so the previous decoration is removed first; without this,
            // repeated binds would stack extra divider lines.
            if (holder.decoration!=null){
                holder.recyclerView_child.removeItemDecoration(holder.decoration);
                holder.decoration=null;
            }
            // Dividers appear only in add mode; outside it, the row keeps no decoration after the
            // removal above.
            if (isAdd){
                GridItemDecoration decoration=new GridItemDecoration.Builder(context)
                        .setHorizontalSpan(R.dimen.dimen_1_dip)
                        .setVerticalSpan(R.dimen.dimen_1_dip)
                        .setColorResource(R.color.line_color)
                        .setShowLastLine(true)
                        .build();

                holder.decoration=decoration;
                holder.recyclerView_child.addItemDecoration(decoration);
            }
            holder.recyclerView_child.setAdapter(adapter);

        }else {
            // Clears any grid left on a recycled holder by an earlier row that had children.
            holder.recyclerView_child.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return  list==null?0:list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_child_title;
        RecyclerView recyclerView_child;
        GridItemDecoration decoration;
        public ViewHolder(View view) {
            super(view);
            tv_child_title=view.findViewById(R.id.tv_child_title);
            recyclerView_child=view.findViewById(R.id.recyclerView_child);
            // Four columns per child grid, built with the context saved in onCreateViewHolder.
            recyclerView_child.setLayoutManager(new GridLayoutManager(context,4));
        }
    }

    /**
     * May stay null; both forwarding callbacks check it before calling.
     */
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener l){
        listener=l;
    }
    public interface OnItemClickListener {
        void onItemClick(HomeImgSquareBean bean);
        void onItemAddClick(int i, HomeImgSquareBean bean);
    }
}
