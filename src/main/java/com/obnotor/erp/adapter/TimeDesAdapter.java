/*
 * ListView adapter whose items are Unix timestamps in seconds, stored as strings. Each row shows
 * its timestamp as MM.dd. The last row is drawn in the blue color resource, and every other row
 * uses the text colors from its layout.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TimeDesAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;

    public TimeDesAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    public static class ViewHoudler {
        private TextView content;
        /**
         * The text view's colors as inflated, kept so a recycled row can drop the blue it may have
         * had as the last row.
         */
        private ColorStateList defaultColors;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHoudler holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_time_des, null);
            holder = new ViewHoudler();
            holder.content = (TextView) convertView.findViewById(R.id
                    .content);
            // Captured before any bind sets a color, so it holds the layout's own value.
            holder.defaultColors = holder.content.getTextColors();

            convertView.setTag(holder);
        } else {
            holder = (ViewHoudler) convertView.getTag();
        }
        // Long.parseLong throws NumberFormatException for text that is not a whole number, so each
        // item must be numeric.
        String result = timeDate(Long.parseLong(items.get(position)), "MM.dd");
        holder.content.setText(result);
        // Only the final position is blue. With 5 items, that is position 4.
        if (position == items.size() - 1) {
            holder.content.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            holder.content.setTextColor(holder.defaultColors);
        }

        return convertView;
    }


    /**
     * Multiplies the seconds by 1000 to get the milliseconds Date expects, then formats with the
     * default locale and time zone. For example, 86400 becomes 86,400,000 ms, which formats as
     * "01.02" in UTC.
     */
    private String timeDate(long time, String format) {
        Date date = new Date(time * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
