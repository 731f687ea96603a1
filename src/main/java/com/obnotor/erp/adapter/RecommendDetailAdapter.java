/*
 * Lists RecommendDetailListBean entries as rows showing a time and a number on alternating
 * backgrounds. adapter_interaction_detail is inflated only for rows with no recycled view, and
 * recycled rows are rebound through the holder in their tag.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.RecommendDetailInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RecommendDetailAdapter extends BaseAdapter {
private Context context;
private List<RecommendDetailInfo.RecommendDetailListBean> details;
    public RecommendDetailAdapter(Context context, List<RecommendDetailInfo.RecommendDetailListBean> details){
        this.details=details;
        this.context=context;
    }
    @Override
    public int getCount() {
        // A null list means zero rows.
        return details==null?0:details.size();
    }

    @Override
    public Object getItem(int i) {
        return details.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // New rows get a holder stored in their tag; recycled rows read it back.
        ViewHoudler houdler;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_interaction_detail, null);
            houdler = new ViewHoudler();
            houdler.back_layout=(LinearLayout)view.findViewById(R.id.back_layout);
            houdler.time = (TextView) view.findViewById(R.id.time);
            houdler.num = (TextView) view.findViewById(R.id.num);
            view.setTag(houdler);

        } else {
            houdler = (ViewHoudler) view.getTag();
        }
        // Alternate row backgrounds
        if(i%2==0){
            // Even positions 0, 2, 4 get the white-bordered drawable and odd ones the gray. Both
            // branches set a background so a recycled row takes the right one for its new
            // position.
            houdler.back_layout.setBackgroundResource(R.drawable.border_gray_white_nocorners);
        }else {
            houdler.back_layout.setBackgroundResource(R.drawable.border_gray_gray_nocorners);
        }
        if(StringUtils.isNotEmpty(details.get(i).getTime())){
            houdler.time.setText(details.get(i).getTime());
        }
        // Prefixing "" turns num into a String before setText, so it is shown as text whatever its
        // type. num is written on every bind, while time is written only when non-empty.
        houdler.num.setText(""+details.get(i).getNum());

        return view;
    }
    /**
     * Holds a row's background layout and its two text views.
     */
    public static class ViewHoudler {
        private LinearLayout back_layout;
        private TextView time;
        private TextView num;
    }
}
