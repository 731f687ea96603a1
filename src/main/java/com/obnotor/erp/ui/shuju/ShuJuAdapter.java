/*
 * RecyclerView adapter that draws each ShujuDataBean as one item: a title plus up to four title
 * and number pairs taken from its dataarr. Rows are inflated from item_shuju_tongji and their
 * views are held in ViewHolder. Tapping a row's ll_more area reports that row's position to the
 * BaseItemClickListener set through setListener, but only when a listener has been set.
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

public class ShuJuAdapter extends RecyclerView.Adapter<ShuJuAdapter.ViewHolder>{

	 List<ShujuDataBean> shujuDataBean;
	 private BaseItemClickListener listener;


	public ShuJuAdapter(List<ShujuDataBean> shujuDataBean){
		// The list is kept as given rather than copied, so changes made to it later appear after
		// the usual notify calls.
		this.shujuDataBean=shujuDataBean ;
	}

	public void setListener(BaseItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_shuju_tongji, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder,final int position) {
		ShujuDataBean bean = shujuDataBean.get(position);
		holder.tv_item_title.setText(bean.getTitle());
		List<ShujuDataItemBean> dataarr = bean.getDataarr();
		// A dataarr that is null or has fewer than four entries throws inside this try. Fields set
		// before the throw keep their new text and the rest are left blank.
		TextView[] slots = {holder.tv_text1, holder.number_1, holder.tv_text2, holder.number_2,
				holder.tv_text3, holder.number_3, holder.tv_text4, holder.number_4};
		// Holders are reused, so all eight slots are cleared first. Without this, a row with a
		// short dataarr would show the previous row's values in the slots it does not fill.
		for (TextView slot : slots) slot.setText("");
		// The listener captures the position passed to this bind. It reports that value until the
		// holder is bound again.
		holder.ll_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null){
					listener.onIitemClick(position);
				}
			}
		});
		try {
			holder.tv_text1.setText(dataarr.get(0).getTitle());
			holder.number_1.setText(dataarr.get(0).getNum());
			holder.tv_text2.setText(dataarr.get(1).getTitle());
			holder.number_2.setText(dataarr.get(1).getNum());
			holder.tv_text3.setText(dataarr.get(2).getTitle());
			holder.number_3.setText(dataarr.get(2).getNum());
			holder.tv_text4.setText(dataarr.get(3).getTitle());
			holder.number_4.setText(dataarr.get(3).getNum());
		} catch (Exception e) {

		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows, so onBindViewHolder is never called for it.
		if(shujuDataBean==null){
			return  0;
		}
		return shujuDataBean.size();
	}


	class ViewHolder extends RecyclerView.ViewHolder {
		TextView tv_item_title,tv_text1,number_1,tv_text2,number_2,tv_text3,number_3,tv_text4,number_4;
		LinearLayout  ll_more;
		public ViewHolder(View itemView) {
			super(itemView);
			tv_item_title=(TextView) itemView.findViewById(R.id.tv_item_title);
			ll_more=(LinearLayout) itemView.findViewById(R.id.ll_more);
			number_1=(TextView) itemView.findViewById(R.id.number_1);
			number_2=(TextView) itemView.findViewById(R.id.number_2);
			number_3=(TextView) itemView.findViewById(R.id.number_3);
			number_4=(TextView) itemView.findViewById(R.id.number_4);
			tv_text1=(TextView) itemView.findViewById(R.id.tv_text1);
			tv_text2=(TextView) itemView.findViewById(R.id.tv_text2);
			tv_text3=(TextView) itemView.findViewById(R.id.tv_text3);
			tv_text4=(TextView) itemView.findViewById(R.id.tv_text4);
		}
		
	}
	
	 /**
	  * The owner of the adapter implements this interface and receives the adapter position of the
	  * tapped row.
	  */
	 public interface BaseItemClickListener{
		    void onIitemClick(int pos); 
		}
}
