/*
 * Shows TypeBean items as rows with a name and a check icon. Tapping either the name or the icon
 * toggles the item's chosen flag. The toggle writes straight into the bean held in the
 * constructor's list, so the caller's list and getList both see the change without a rebind.
 * getList collects the chosen beans in list order.
 */
package com.obnotor.erp.ui.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.TypeBean;

import java.util.ArrayList;
import java.util.List;

public class NoLikeAdapter extends RecyclerView.Adapter<NoLikeAdapter.ViewHolder>{

    private List<TypeBean> list;
    private Context context;

    public NoLikeAdapter(List<TypeBean> list) {
        this.list = list;
    }

    /**
     * Builds a new list on each call, but the beans in it are the same objects as in the backing
     * list.
     */
    public List<TypeBean> getList(){
        List<TypeBean> mlist = new ArrayList<>();
        for(TypeBean typeBean:list){
            if(typeBean.isChoose()){
                mlist.add(typeBean);
            }
        }
        return mlist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_no_like, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TypeBean bean = list.get(position);
        holder.tv_name.setText(bean.getName());
        // Sets the icon from the stored flag on every bind, so a recycled row shows this item's
        // state rather than the previous item's.
        if(bean.isChoose()){
            holder.image_checked.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_select));
        } else {
            holder.image_checked.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_unselect));
        }
        // The name and the icon both toggle the same bean, giving the row two tap targets.
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSelect(holder.image_checked,bean);
            }
        });
        holder.image_checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSelect(holder.image_checked,bean);
            }
        });
    }

    /**
     * Flips the flag first, then picks the icon from the new value; for example, an unchosen bean
     * becomes chosen and shows icon_select. It updates the image view directly rather than
     * notifying the adapter.
     */
    private void onClickSelect(final ImageView image_checked,final TypeBean bean){
        bean.setChoose(!bean.isChoose());
        if(bean.isChoose()){
            image_checked.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_select));
        } else {
            image_checked.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_unselect));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        ImageView image_checked;

        public ViewHolder(View itemView) {
            super(itemView);

            image_checked = itemView.findViewById(R.id.image_checked);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
