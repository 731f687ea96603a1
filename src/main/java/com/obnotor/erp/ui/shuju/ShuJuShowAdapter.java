/*
 * Shows a list of ShujuDataBean records in a RecyclerView, one row per record with its title and
 * up to five title and number pairs taken from the record's dataarr. The adapter keeps the list it
 * was given rather than a copy, so the owner changes that list and then calls a notify method to
 * refresh rows. A tap on a row's ll_more area is passed out, as the row position, to whichever
 * BaseItemClickListener was last set.
 */
package com.obnotor.erp.ui.shuju;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.ShujuDataBean;
import com.obnotor.erp.bean.ShujuDataItemBean;

import java.util.List;

public class ShuJuShowAdapter extends RecyclerView.Adapter<ShuJuShowAdapter.ViewHolder> {
    List<ShujuDataBean> shujuDataBean;
    public ShuJuShowAdapter(List<ShujuDataBean> shujuDataBean) {
        this.shujuDataBean = shujuDataBean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while the
        // parent's layout params still apply to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shuju_show, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ShujuDataBean bean = shujuDataBean.get(position);
        holder.tv_item_title.setText(bean.getTitle());
        List<ShujuDataItemBean> dataarr = bean.getDataarr();
        // Slots 0 to 4 of dataarr are read in order. A shorter list throws part way, so later
        // slots stay blank on that bind.
        TextView[] slots = {holder.tv_text1, holder.number_1, holder.tv_text2, holder.number_2,
                holder.tv_text3, holder.number_3, holder.tv_text4, holder.number_4, holder.tv_text5, holder.number_5};
        // Holders are recycled, so every slot is blanked first; otherwise a row with a short
        // dataarr would keep the labels and numbers of the row last bound to this holder.
        for (TextView slot : slots) slot.setText("");
        // The position is captured when the row is bound, and listener is read only at click time.
        // A listener set after binding still gets clicks, and a null one makes clicks do nothing.
        holder.ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onIitemClick(position);
                }
            }
        });
        try {
            // Index n of dataarr fills tv_text(n+1) with its title and number_(n+1) with its num;
            // for example, dataarr.get(2) goes to tv_text3 and number_3.
            holder.tv_text1.setText(dataarr.get(0).getTitle());
            holder.number_1.setText(dataarr.get(0).getNum());
            holder.tv_text2.setText(dataarr.get(1).getTitle());;
            holder.number_2.setText(dataarr.get(1).getNum());
            holder.tv_text3.setText(dataarr.get(2).getTitle());;
            holder.number_3.setText(dataarr.get(2).getNum());
            holder.tv_text4.setText(dataarr.get(3).getTitle());
            holder.number_4.setText(dataarr.get(3).getNum());
            holder.tv_text5.setText(dataarr.get(4).getTitle());
            holder.number_5.setText(dataarr.get(4).getNum());

        }catch (Exception e){

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound.
        return shujuDataBean == null ? 0:shujuDataBean.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_title;
        LinearLayout ll_more;
        TextView number_1;
        TextView number_2;
        TextView number_3;
        TextView number_4;
        TextView number_5;
        TextView tv_text1;
        TextView tv_text2;
        TextView tv_text3;
        TextView tv_text4;
        TextView tv_text5;
        /**
         * Each view lookup runs once per inflated row, and later binds reuse the stored
         * references.
         */
        public ViewHolder(View view) {
            super(view);
            tv_item_title = (TextView) view.findViewById(R.id.tv_item_title);
            ll_more = (LinearLayout) view.findViewById(R.id.ll_more);
            number_1 = (TextView) view.findViewById(R.id.number_1) ;
            number_2 = (TextView) view.findViewById(R.id.number_2) ;
            number_3 = (TextView) view.findViewById(R.id.number_3) ;
            number_4 = (TextView) view.findViewById(R.id.number_4) ;
            number_5 = (TextView) view.findViewById(R.id.number_5) ;
            tv_text1 = (TextView) view.findViewById(R.id.tv_text1);
            tv_text2 = (TextView) view.findViewById(R.id.tv_text2);
            tv_text3 = (TextView) view.findViewById(R.id.tv_text3);
            tv_text4 = (TextView) view.findViewById(R.id.tv_text4);
            tv_text5 = (TextView) view.findViewById(R.id.tv_text5);

        }
    }

    private BaseItemClickListener listener;

    public void setListener(BaseItemClickListener listener) {
        this.listener = listener;
    }

    public interface BaseItemClickListener {
        /**
         * Receives the adapter position of the row whose ll_more was tapped.
         */
        public void onIitemClick(int position);
    }
}
