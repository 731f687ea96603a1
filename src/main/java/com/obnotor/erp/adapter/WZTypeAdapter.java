/*
 * RecyclerView adapter that lists TypeBean names in item_wz_type rows. The row whose id matches
 * the selectBean given to the constructor is drawn selected with type_red text, and every other
 * row is unselected with black text. A tap forwards the row's bean to the OnClickCallBackListener.
 * onCreateViewHolder keeps the parent's context, which binding uses to look up colors.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.TypeBean;

import java.util.List;

public class WZTypeAdapter extends RecyclerView.Adapter<WZTypeAdapter.ViewHolder> {

    private List<TypeBean> list;
    private OnClickCallBackListener listener;
    /**
     * The item to highlight. It is set only in the constructor and may be null, in which case no
     * row is highlighted.
     */
    private TypeBean selectBean;
    private Context context;
    private TextView currView;

    public WZTypeAdapter(List<TypeBean> list, TypeBean selectBean) {
        this.list = list;

        this.selectBean = selectBean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for the color lookups in onBindViewHolder.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wz_type, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TypeBean bean = list.get(position);
        holder.tv_name.setText(bean.getName());

        // Rows are matched by id, not by object identity, so a different instance with the same id
        // is still highlighted.
        if (selectBean != null && selectBean.getId() == bean.getId()) {
            holder.ll_type.setSelected(true);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.type_red));
        } else {
            holder.ll_type.setSelected(false);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.black));
        }


        holder.ll_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap marks the tapped row's name view as selected and keeps it in currView. The
                // ll_type highlight and text colors change only on the next bind.
                currView = holder.tv_name;
                currView.setSelected(true);

                if (listener != null) {
                    listener.onClickCallBack(bean);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public void setListener(OnClickCallBackListener listener) {
        this.listener = listener;
    }

    public interface OnClickCallBackListener {
        void onClickCallBack(TypeBean bean);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        LinearLayout ll_type;

        public ViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            ll_type = (LinearLayout) view.findViewById(R.id.ll_type);
        }
    }
}
