/*
 * Shows one row per FollowDetailInfo.FollowDetailListBean: a date, three counts from getNewuser,
 * getCanceluser and getGrowth, and the getCumulate_user value. Row backgrounds alternate between
 * white and gray bordered drawables by position parity. A ViewHoudler kept in each row's tag
 * caches the row's six views, so recycled rows skip findViewById and only rebind values.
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
import com.obnotor.erp.bean.FollowDetailInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FollowDetailAdapter extends BaseAdapter {
    private List<FollowDetailInfo.FollowDetailListBean> ll;
    private Context context;

    public FollowDetailAdapter(Context context, List<FollowDetailInfo.FollowDetailListBean> ll) {
        this.ll = ll;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return ll == null ? 0 : ll.size();
    }

    @Override
    public Object getItem(int position) {
        return ll.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoudler houdler;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_follow_detail, null);
            houdler = new ViewHoudler();
            houdler.back_layout = convertView.findViewById(R.id.back_layout);
            houdler.time = convertView.findViewById(R.id.time);
            houdler.new_follow = convertView.findViewById(R.id.new_follow);
            houdler.no_follow = convertView.findViewById(R.id.no_follow);
            houdler.jingzeng = convertView.findViewById(R.id.jingzeng);
            houdler.guanzhu = convertView.findViewById(R.id.guanzhu);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }

        // Even positions get the white background and odd positions gray: position 0 white, 1
        // gray, 2 white. Both branches set it because a recycled view may come from a row of the
        // other parity.
        if (position % 2 == 0) {
            houdler.back_layout.setBackgroundResource(R.drawable.border_gray_white_nocorners);
        } else {
            houdler.back_layout.setBackgroundResource(R.drawable.border_gray_gray_nocorners);
        }

        if (StringUtils.isNotEmpty(ll.get(position).getDateline())) {
            houdler.time.setText(ll.get(position).getDateline());
        } else {
            houdler.time.setText("");
        }

        // Prefixing "" makes the argument a String whatever the getter returns, so setText shows
        // its text form. A null object would appear as "null".
        houdler.new_follow.setText("" + ll.get(position).getNewuser());
        houdler.no_follow.setText("" + ll.get(position).getCanceluser());
        houdler.jingzeng.setText("" + ll.get(position).getGrowth());
        // This value is cleared when empty. The three counts above are always written.
        if (StringUtils.isNotEmpty(ll.get(position).getCumulate_user())) {
            houdler.guanzhu.setText(ll.get(position).getCumulate_user());
        } else {
            houdler.guanzhu.setText("");
        }

        return convertView;
    }

    /**
     * Holder for the row's six views, filled once on inflation and read back from the tag on
     * reuse.
     */
    public static class ViewHoudler {
        private LinearLayout back_layout;
        private TextView time;
        private TextView new_follow;
        private TextView no_follow;
        private TextView jingzeng;
        private TextView guanzhu;
    }
}
