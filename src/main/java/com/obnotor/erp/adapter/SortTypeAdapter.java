/*
 * ListView adapter that shows plain strings with sort_type_layout. When isErshou is true, the row
 * whose position equals the static MoreIntentionActivity.checkPosition is highlighted with a
 * visible icon, a grey background and red text. Every other row gets a hidden icon, a white
 * background and black text. When isErshou is false, none of these are touched, so the rows keep
 * their layout defaults.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.ui.cloud.MoreIntentionActivity;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SortTypeAdapter extends BaseAdapter {
    private List<String> items;
    private Context context;
    private boolean isErshou;

    public SortTypeAdapter(Context context, List<String> items, boolean isErshou) {
        this.items = items;
        this.context = context;
        this.isErshou = isErshou;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    public static class ViewHoudler {
        private TextView content;
        private RelativeLayout cityname;
        private ImageView image;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHoudler holder;

        // Inflates and looks up the views once per new row; recycled rows reuse the holder stored
        // in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sort_type_layout, null);
            holder = new ViewHoudler();
            holder.content = (TextView) convertView.findViewById(R.id
                    .city);
            holder.image = (ImageView) convertView.findViewById(R.id
                    .image);
            holder.cityname = (RelativeLayout) convertView.findViewById(R.id
                    .cityname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHoudler) convertView.getTag();
        }


        if (isErshou) {
            // checkPosition is read on every getView, so a change to it shows after the list is
            // redrawn.
            if (MoreIntentionActivity.checkPosition == position) {
                holder.image.setVisibility(View.VISIBLE);
                holder.cityname.setBackgroundColor(Color.parseColor("#EEEEEE"));
                holder.content.setTextColor(Color.RED);
            } else {
                // INVISIBLE rather than GONE, so the icon's space stays reserved and the text does
                // not shift between rows.
                holder.image.setVisibility(View.INVISIBLE);
                holder.cityname.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.content.setTextColor(Color.BLACK);
            }
        }


        // A null or empty string leaves the text view unchanged.
        if (StringUtils.isNotEmpty(items.get(position))) {
            holder.content.setText(items.get(position));
        }


        return convertView;
    }
}
