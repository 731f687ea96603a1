/*
 * Binds message-home entries to list rows, filling header, title, time, content, description and
 * footer text and an unread marker for each row. getView inflates the row layout once, keeps its
 * child views in a ViewHoudler stored as the view's tag, and rewrites every field on each call so
 * a recycled row keeps nothing from its earlier entry. Time, content and read state come from the
 * nested object returned by each entry's getList, while the other texts come from the entry
 * itself. Taps on the content and footer views go to the MessageCallBack given to setCallBack;
 * until one is set, taps do nothing.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.MessageHomeInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MessageHomeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing entries, held by reference rather than copied; a null list is reported by getCount
     * as zero rows.
     */
    private List<MessageHomeInfo.ListBeanX> ll;
    /**
     * Null until setCallBack is called; each click handler reads it when tapped, so a callback set
     * later also serves rows already on screen.
     */
    private MessageCallBack callBack;

    public MessageHomeAdapter(Context context, List<MessageHomeInfo.ListBeanX> list) {
        this.ll = list;
        this.context = context;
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
     * A null view means no recycled row is available, so the layout is inflated and its children
     * looked up once; otherwise the holder saved in the tag is reused without any findViewById
     * calls.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHoudler houdler = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_message_home, null);
            houdler = new ViewHoudler();
            houdler.head_title = (TextView) view.findViewById(R.id.head_title);
            houdler.title = (TextView) view.findViewById(R.id.title);
            houdler.time = (TextView) view.findViewById(R.id.time);
            houdler.content = (TextView) view.findViewById(R.id.content);
            houdler.customer = (TextView) view.findViewById(R.id.customer);
            houdler.more = (TextView) view.findViewById(R.id.more);
            houdler.title_yuan = view.findViewById(R.id.title_yuan);
            houdler.line_content = view.findViewById(R.id.line_content);
            view.setTag(houdler);
        } else {
            houdler = (ViewHoudler) view.getTag();
        }

        // A null or empty value is written as an empty string rather than skipped, because
        // skipping would leave a reused row showing the previous entry's text.
        if (StringUtils.isNotEmpty(ll.get(position).getHeadtitle())) {
            houdler.head_title.setText(ll.get(position).getHeadtitle());
        } else {
            houdler.head_title.setText("");
        }

        if (StringUtils.isNotEmpty(ll.get(position).getTitle())) {
            houdler.title.setText(ll.get(position).getTitle());
        } else {
            houdler.title.setText("");
        }

        if (StringUtils.isNotEmpty(ll.get(position).getList().getAddtime())) {
            houdler.time.setText(ll.get(position).getList().getAddtime());
        } else {
            houdler.time.setText("");
        }

        if (StringUtils.isNotEmpty(ll.get(position).getList().getContent())) {
            houdler.content.setText(ll.get(position).getList().getContent());
        } else {
            houdler.content.setText("");
        }

        if (StringUtils.isNotEmpty(ll.get(position).getDesc())) {
            houdler.customer.setText(ll.get(position).getDesc());
        } else {
            houdler.customer.setText("");
        }

        if (StringUtils.isNotEmpty(ll.get(position).getFoottitle())) {
            houdler.more.setText(ll.get(position).getFoottitle());
        } else {
            houdler.more.setText("");
        }

        // An isread of "0" shows the unread dot; any other value hides it with INVISIBLE, which
        // keeps its space in the layout.
        if (ll.get(position).getList().getIsread().equals("0")) {
            houdler.title_yuan.setVisibility(View.VISIBLE);
        } else {
            houdler.title_yuan.setVisibility(View.INVISIBLE);
        }

        // A new listener is attached on every bind, replacing the one left by the row's earlier
        // position. It captures position and reads the entry only when tapped, sending
        // "IM_message" entries to onIMClick and every other type to onItemClick.
        houdler.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack == null) return;
                MessageHomeInfo.ListBeanX beanX = ll.get(position);
                if (beanX.getType().equals("IM_message")) {
                    callBack.onIMClick(beanX);
                } else {
                    callBack.onItemClick(beanX);
                }

            }
        });

        // The footer tap goes to onMoreClick with the same captured entry, whatever its type.
        houdler.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack == null) return;
                MessageHomeInfo.ListBeanX beanX = ll.get(position);
                callBack.onMoreClick(beanX);
            }
        });

        return view;
    }

    public void setCallBack(MessageCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Each method receives the tapped entry object itself, not its position.
     */
    public interface MessageCallBack {
        void onItemClick(MessageHomeInfo.ListBeanX bean);

        void onMoreClick(MessageHomeInfo.ListBeanX bean);

        // 跳转到聊天界面
        void onIMClick(MessageHomeInfo.ListBeanX bean);
    }


    /**
     * Child views of one inflated row, kept in its tag so reuse skips the lookups.
     */
    public static class ViewHoudler {
        private TextView head_title;
        private TextView title;
        private TextView time;
        private TextView content;
        private TextView customer;
        private TextView more;
        private View title_yuan;
        private View line_content;
    }
}
