/*
 * Fills list rows for a flat list of messages that all share one header title passed in at
 * construction. getView inflates the row layout on first use, keeps its child views in a
 * ViewHoudler tag, and rebinds them for each position. Every text field is written on each call
 * and left blank when the entry's value is null or empty. Entries whose isread is "0" show an
 * unread marker. No click handling is attached here.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.MessageInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MessageListAdapter extends BaseAdapter {
    private Context context;
    private List<MessageInfo.ListBean> ll;
    /**
     * The same text goes into the header view of every row; a null or empty value leaves each
     * header blank.
     */
    private String headtitle;

    public MessageListAdapter(Context context, List<MessageInfo.ListBean> list, String headtitle) {
        this.ll = list;
        this.context = context;
        this.headtitle = headtitle;
    }

    @Override
    public int getCount() {
        return ll == null ? 0 : ll.size();
    }

    @Override
    public Object getItem(int i) {
        return ll.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Only a fresh row pays for inflation and view lookups; a recycled row hands back its cached
     * holder through getTag.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHoudler houdler = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_message, null);
            houdler = new ViewHoudler();
            houdler.head_title = (TextView) view.findViewById(R.id.head_title);
            houdler.title = (TextView) view.findViewById(R.id.title);
            houdler.time = (TextView) view.findViewById(R.id.time);
            houdler.content = (TextView) view.findViewById(R.id.content);
            houdler.customer = (TextView) view.findViewById(R.id.customer);
            houdler.title_yuan = view.findViewById(R.id.title_yuan);
            view.setTag(houdler);
        } else {
            houdler = (ViewHoudler) view.getTag();
        }


        if (StringUtils.isNotEmpty(headtitle)) {
            houdler.head_title.setText(headtitle);
        } else {
            houdler.head_title.setText("");
        }

        // Writing an empty string for a missing value clears whatever text the reused row held for
        // its earlier entry.
        if (StringUtils.isNotEmpty(ll.get(i).getTitle())) {
            houdler.title.setText(ll.get(i).getTitle());
        } else {
            houdler.title.setText("");
        }

        if (StringUtils.isNotEmpty(ll.get(i).getAddtime())) {
            houdler.time.setText(ll.get(i).getAddtime());
        } else {
            houdler.time.setText("");
        }

        if (StringUtils.isNotEmpty(ll.get(i).getContent())) {
            houdler.content.setText(ll.get(i).getContent());
        } else {
            houdler.content.setText("");
        }

        if (StringUtils.isNotEmpty(ll.get(i).getDesc())) {
            houdler.customer.setText(ll.get(i).getDesc());
        } else {
            houdler.customer.setText("");
        }

        // Any value other than "0" hides the marker with INVISIBLE, so its layout space stays
        // reserved and rows line up.
        if (ll.get(i).getIsread().equals("0")) {
            houdler.title_yuan.setVisibility(View.VISIBLE);
        } else {
            houdler.title_yuan.setVisibility(View.INVISIBLE);
        }

        return view;
    }


    /**
     * Cached child views of one row, stored as the row's tag.
     */
    public static class ViewHoudler {
        private TextView head_title;
        private TextView title;
        private TextView time;
        private TextView content;
        private TextView customer;
        private View title_yuan;
    }
}
