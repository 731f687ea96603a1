/*
 * Renders ranking rows from RankingInfo.list entries, each with a name, a photo loaded by
 * CircleImageView.loadPic, a count and a rank number. Row views are built once and reused through
 * the holder in their tag. The rank is the position plus 4, so position 0 shows 4 and position 6
 * shows 10.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.RankingInfo;
import com.obnotor.erp.widget.CircleImageView;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RankingAdapter extends BaseAdapter {
    private Context context;
    private List<RankingInfo.list> list;

    public RankingAdapter(List<RankingInfo.list> list, Context context) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null here, since size() is called on it without a check.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // The holder is taken from the recycled view's tag when there is one, so child lookups
        // happen only on inflation.
        ViewHoudler houdler;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ranking_item_layout, null);
            houdler = new ViewHoudler();
            houdler.name_tv = (TextView) view.findViewById(R.id.name_tv);
            houdler.count_tv = (TextView) view.findViewById(R.id.count_tv);
            houdler.photo_img = (CircleImageView) view.findViewById(R.id.photo_img);
            houdler.top_tv = (TextView) view.findViewById(R.id.top_tv);
            view.setTag(houdler);
        } else {
            houdler = (ViewHoudler) view.getTag();
        }
        // Name, photo and count are each written only when non-empty.
        if (StringUtils.isNotEmpty(list.get(i).getName())) {
            houdler.name_tv.setText(list.get(i).getName());
        }
        if (StringUtils.isNotEmpty(list.get(i).getPhoto())) {
            houdler.photo_img.loadPic(list.get(i).getPhoto());
        }
        if (StringUtils.isNotEmpty(list.get(i).getCount())) {
            houdler.count_tv.setText(list.get(i).getCount());
        }

        // The first three places are shown separately, so list rows start at rank 4
        houdler.top_tv.setText(String.valueOf(i + 4));
        return view;
    }

    /**
     * Private holder for one row's four child views.
     */
    private static class ViewHoudler {
        private TextView name_tv;
        private TextView count_tv;
        private TextView top_tv;
        private CircleImageView photo_img;
    }

}
