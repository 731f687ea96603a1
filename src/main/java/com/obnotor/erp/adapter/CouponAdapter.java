/*
 * Shows CouponBean items in a RecyclerView. Each row uses one of two layouts, picked from the
 * item's bg flag, and a tap on a row is reported to a listener set with setListener.
 * getItemViewType passes the flag to onCreateViewHolder, which inflates the layout, and
 * onBindViewHolder fills the shared ViewHolder, so both layouts must supply the same view ids.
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
import com.obnotor.erp.bean.CouponBean;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {
	private List<CouponBean> list;
	private CouponAdapter.CouponListener listener;

	public CouponAdapter(List<CouponBean> list){
		this.list = list;
	}

	@Override
	public int getItemViewType(int i) {

		return list.get(i).getBgFlag();
	}

	@NonNull
	@Override
	public CouponAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		if(i==1){
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_coupon_use, viewGroup, false);
			CouponAdapter.ViewHolder holder = new CouponAdapter.ViewHolder(view);
			return holder;
		}else{
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_coupon_use2, viewGroup, false);
			CouponAdapter.ViewHolder holder = new CouponAdapter.ViewHolder(view);
			return holder;

		}

	}

	@Override
	public void onBindViewHolder(@NonNull CouponAdapter.ViewHolder holder, int i) {
		// Only position 0 shows view_20. Both branches are needed because a recycled holder keeps
		// the visibility it was last given.
		if(i==0) {
			holder.view_20.setVisibility(View.VISIBLE);
		}else {
			holder.view_20.setVisibility(View.GONE);
		}
		final CouponBean bean = list.get(i);
		holder.tv_coupon_price.setText(bean.getTitle());
		holder.tv_coupon_type.setText(bean.getCouponType());
		holder.tv_payment.setText(bean.getAllprice()+bean.getPayment_pre());
		// bean is final, so the handler keeps the item bound here. The listener field is read at
		// tap time, so a listener set after binding still receives taps.
		holder.rel_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) listener.onItemClick(bean);
			}
		});

	}

	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}


	class ViewHolder extends RecyclerView.ViewHolder {
		View view_20;
		TextView tv_payment;
		TextView tv_coupon_price;
		TextView tv_coupon_type;
		RelativeLayout rel_content;

		public ViewHolder(View itemView) {
			super(itemView);
			view_20 = itemView.findViewById(R.id.view_20);
			tv_coupon_price = itemView.findViewById(R.id.tv_coupon_price);
			tv_coupon_type = itemView.findViewById(R.id.tv_coupon_type);
			tv_payment = itemView.findViewById(R.id.tv_payment);
			rel_content = itemView.findViewById(R.id.rel_content);

		}
	}


	public interface CouponListener {
		void onItemClick(CouponBean bean);
	}


	public void setListener(CouponListener listener) {
		this.listener = listener;
	}

}
