/*
 * Shows one row per statistics entry, with a title and four values from getScan, getTelNum,
 * getWeCharNum and getShare, all shown as strings. getView inflates the row layout only when no
 * recycled view is passed, keeps the five text views in a ViewHoudler tag, and sets all five on
 * every call. The list must be non-null, since getCount reads its size directly.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.MicroStatisticsInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MicroshopAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so edits the caller makes to it appear on the next bind.
     */
    private List<MicroStatisticsInfo.DataBean> list;

    public MicroshopAdapter(Context context, List<MicroStatisticsInfo.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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

    /**
     * A new row is inflated and its views looked up once; a recycled row reuses the holder from
     * its tag.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHoudler houdler = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_micro_shop, null);
            houdler = new ViewHoudler();
            houdler.year = (TextView) view.findViewById(R.id.year);
            houdler.yl_txt = (TextView) view.findViewById(R.id.yl_txt);
            houdler.dh_txt = (TextView) view.findViewById(R.id.dh_txt);
            houdler.yy_txt = (TextView) view.findViewById(R.id.yy_txt);
            houdler.fx_txt = (TextView) view.findViewById(R.id.fx_txt);
            view.setTag(houdler);
        } else {
            houdler = (ViewHoudler) view.getTag();
        }

        // Each field is written with its value when non-empty. An empty value clears the text
        // the view already holds, which on a reused row is the earlier item's.
        if (StringUtils.isNotEmpty(list.get(i).getScan())) {
            houdler.yl_txt.setText(list.get(i).getScan());
        } else {
            houdler.yl_txt.setText("");
        }

        if (StringUtils.isNotEmpty(list.get(i).getTelNum())) {
            houdler.dh_txt.setText(list.get(i).getTelNum());
        } else {
            houdler.dh_txt.setText("");
        }

        if (StringUtils.isNotEmpty(list.get(i).getShare())) {
            houdler.fx_txt.setText(list.get(i).getShare());
        } else {
            houdler.fx_txt.setText("");
        }

        if (StringUtils.isNotEmpty(list.get(i).getWeCharNum())) {
            houdler.yy_txt.setText(list.get(i).getWeCharNum());
        } else {
            houdler.yy_txt.setText("");
        }

        // The entry's title is written into the view named year, last after the four counts.
        if (StringUtils.isNotEmpty(list.get(i).getTitle())) {
            houdler.year.setText(list.get(i).getTitle());
        } else {
            houdler.year.setText("");
        }
        return view;
    }

    /**
     * The five text views of one row; each field name matches the layout id it was found by.
     */
    public static class ViewHoudler {
        private TextView year;
        private TextView yl_txt;
        private TextView dh_txt;
        private TextView fx_txt;
        private TextView yy_txt;
    }
}
