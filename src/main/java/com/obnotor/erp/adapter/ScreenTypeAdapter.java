/*
 * An adapter for filter options that writes each string into a sort_type_layout row. When isErshou
 * is true, the selected row comes from the static MoreIntentionActivity.screenCheckPosition. That
 * row shows its image, a grey background and red text, while the other rows hide the image and get
 * a white background and black text. When isErshou is false, these three properties are never set
 * here, so rows keep what the layout defines.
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

/*
*   筛选适配器
 */
public class ScreenTypeAdapter extends BaseAdapter {
    private List<String> items ;
    private Context context ;
    /**
     * Decides whether selection styling is applied, and is fixed at construction.
     */
    private boolean isErshou ;

    public ScreenTypeAdapter(Context context, List<String> items, boolean isErshou) {
        this.items = items;
        this.context = context ;
        this.isErshou = isErshou;
    }

    @Override
    public int getCount() {
        return items == null?0:items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHoudler houdler;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.sort_type_layout,null);
            houdler = new ViewHoudler();
            houdler.content = (TextView)view.findViewById(R.id.city);
            houdler.image = (ImageView)view.findViewById(R.id.image);
            houdler.cityname = (RelativeLayout)view.findViewById(R.id.cityname);
            view.setTag(houdler);
        }else
        {
            houdler = (ViewHoudler)view.getTag();
        }

        if(isErshou)
        {
            // The selection is read from shared static state on every bind. A change to
            // screenCheckPosition shows only after the list binds its rows again, for example
            // through notifyDataSetChanged.
            if(MoreIntentionActivity.screenCheckPosition == i)
            {
                houdler.image.setVisibility(View.VISIBLE);
                houdler.cityname.setBackgroundColor(Color.parseColor("#EEEEEE"));
                houdler.content.setTextColor(Color.RED);
            }
            else
            {
                // INVISIBLE keeps the image's space, unlike GONE, so the row's layout does not
                // shift between selected and unselected rows.
                houdler.image.setVisibility(View.INVISIBLE);
                houdler.cityname.setBackgroundColor(Color.parseColor("#FFFFFF"));
                houdler.content.setTextColor(Color.BLACK);
            }
        }


        // An empty item clears the previous text in a recycled row.
        if(StringUtils.isNotEmpty(items.get(i)))
            houdler.content.setText(items.get(i));
        else
            houdler.content.setText("");

        return view;
    }

    public static class ViewHoudler {
        private TextView content ;
        private RelativeLayout cityname;
        private ImageView  image ;

    }
}
