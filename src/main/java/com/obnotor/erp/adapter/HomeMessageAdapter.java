/*
 * Lists messages from HomeYXInfo.MessageBean.ListBean, each row showing content, add time and
 * description. getView inflates adapter_home_message only when no view is offered for reuse, and
 * caches its three TextViews in a ViewHoudler on the view tag. It then rebinds all three fields
 * for the row's position, so a recycled row never shows stale text. The list passed in is kept by
 * reference.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.HomeYXInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HomeMessageAdapter extends BaseAdapter {
    private List<HomeYXInfo.MessageBean.ListBean> ll;
    private Context context;

    public HomeMessageAdapter(Context context, List<HomeYXInfo.MessageBean.ListBean> ll) {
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
        // The id is the position, so it does not follow an item when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoudler houdler;
        // A null convertView means nothing to recycle: inflate the row and cache its views;
        // otherwise read the holder back from the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_message, null);
            houdler = new ViewHoudler();
            houdler.content = convertView.findViewById(R.id.content);
            houdler.time = convertView.findViewById(R.id.time);
            houdler.desc_tv = convertView.findViewById(R.id.desc_tv);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }

        // Each text is written when non-empty and cleared otherwise; isNotEmpty treats null and "" alike.
        if (StringUtils.isNotEmpty(ll.get(position).getContent())) {
            houdler.content.setText(ll.get(position).getContent());
        } else {
            houdler.content.setText("");
        }

        if (StringUtils.isNotEmpty(ll.get(position).getAddtime())) {
            houdler.time.setText(ll.get(position).getAddtime());
        } else {
            houdler.time.setText("");
        }

        if (StringUtils.isNotEmpty(ll.get(position).getDesc())) {
            houdler.desc_tv.setText(ll.get(position).getDesc());
        } else {
            houdler.desc_tv.setText("");
        }

        return convertView;
    }

    /**
     * Holder for the three TextViews, filled once on inflation and reused through the view tag.
     */
    public static class ViewHoudler {
        private TextView content;
        private TextView time;
        private TextView desc_tv;
    }
}
