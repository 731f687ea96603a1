/*
 * Supplies a ListView-style widget with one row per InteractionDetailListBean, showing its
 * dateline and message count over a background that alternates by row index. The list passed to
 * the constructor is held by reference, so the rows follow whatever that list holds when the host
 * next asks for them. Rows are reused through a holder stored in the view tag, which is why every
 * view is rewritten on each call.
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
import com.obnotor.erp.bean.InteractionDetailInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class InteractionDetailAdapter extends BaseAdapter {
    private List<InteractionDetailInfo.InteractionDetailListBean> list;// 数据结果集
    private Context context;

    public InteractionDetailAdapter(Context context, List<InteractionDetailInfo.InteractionDetailListBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked to read from it.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder keeps the child views found once at inflation; a recycled convertView hands
        // it back through getTag, so findViewById runs only for new rows.
        ViewHoudler houdler;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_interaction_detail, null);
            houdler = new ViewHoudler();
            houdler.back_layout = (LinearLayout) convertView.findViewById(R.id.back_layout);
            houdler.time = (TextView) convertView.findViewById(R.id.time);
            houdler.num = (TextView) convertView.findViewById(R.id.num);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }

        // 奇偶行交替背景
        if (position % 2 == 0) {
            // Even positions get this drawable and odd ones the other, e.g. rows 0, 2 and 4 share
            // one look while rows 1 and 3 share the other. Both branches set it because a recycled
            // view keeps its old background.
            houdler.back_layout.setBackgroundResource(R.drawable
                    .border_gray_white_nocorners);
        } else {
            houdler.back_layout.setBackgroundResource(R.drawable
                    .border_gray_gray_nocorners);
        }

        // A null or empty dateline clears the text, so a reused row does not keep the previous
        // item's time.
        if (StringUtils.isNotEmpty(list.get(position).getDateline())) {
            houdler.time.setText(list.get(position).getDateline());
        } else {
            houdler.time.setText("");
        }

        // Concatenating with an empty string makes setText receive a CharSequence, whatever type
        // the count has.
        houdler.num.setText("" + list.get(position).getMsgcount());


        return convertView;
    }

    public static class ViewHoudler {
        private LinearLayout back_layout;
        private TextView time;
        private TextView num;
    }

}
