/*
 * Shows each list entry as a single text row labelled with its showtitle. Row views are reused
 * through a holder stored in the view's tag, so findViewById runs only when a view is first
 * inflated.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.CustomerLikeBlockname;

import java.util.List;

public class CustomerLikeBanKuaiAdapter extends BaseAdapter {

    private List<CustomerLikeBlockname> ll;
    private Context context;

    public CustomerLikeBanKuaiAdapter(Context context, List<CustomerLikeBlockname> ll) {
        this.ll = ll;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter shows nothing instead of failing.
        return null == ll ? 0 : ll.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder comes from the tag on reuse; the title is set on every draw, so a recycled
        // row never keeps its old text.
        ViewHoudler houdler = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bankuai, null);
            houdler = new ViewHoudler();
            houdler.bankuai = convertView.findViewById(R.id.bankuai);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }
        houdler.bankuai.setText(ll.get(position).getShowtitle());
        return convertView;
    }

    public static class ViewHoudler {
        private TextView bankuai;
    }
}
