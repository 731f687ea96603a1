/*
 * Lists follow-up records in a single row layout, showing phone, name, action count, source,
 * update time, admin name and content. The isZhiYe flag set at construction picks which controls
 * show: the call button when true, the zhiye_layout block when false. getView inflates once per
 * new row, keeps the children in a ViewHoudler tag, and rewrites every field on each bind. A tap
 * on the call button passes the entry's mobile number to the IntentionCustomerGuWenListener, but a
 * handler is attached only when that listener was already set at the time the row was bound.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.MoreIntentionInfo;
import com.obnotor.erp.widget.listener.IntentionCustomerGuWenListener;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MoreFollowAdapter extends BaseAdapter {
    private Context context;
    private List<MoreIntentionInfo.ListBean> ll;
    private boolean isZhiYe;
    /**
     * Null until setGuWenListener is called. getView checks it during binding rather than at tap
     * time, so it has to be set before rows are bound for their call buttons to get a handler.
     */
    private IntentionCustomerGuWenListener guWenListener;


    public MoreFollowAdapter(Context context, List<MoreIntentionInfo.ListBean> list, boolean isZhiYe) {
        this.ll = list;
        this.context = context;
        this.isZhiYe = isZhiYe;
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

    public void setGuWenListener(IntentionCustomerGuWenListener listener) {
        this.guWenListener = listener;
    }

    /**
     * Visibility is set first and the text fields after; both are written on every call, so a
     * recycled row is fully reset.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHoudler houdler = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_more_follow_list, null);
            houdler = new ViewHoudler();
            houdler.num1 = (TextView) view.findViewById(R.id.num1);
            houdler.zhiye_name = (TextView) view.findViewById(R.id.zhiye_name);
            houdler.call_phone = (ImageView) view.findViewById(R.id.call_phone);
            houdler.phone = (TextView) view.findViewById(R.id.phone);
            houdler.cname = (TextView) view.findViewById(R.id.cname);
            houdler.source = (TextView) view.findViewById(R.id.source);
            houdler.time = (TextView) view.findViewById(R.id.time);
            houdler.content = (TextView) view.findViewById(R.id.content);
            houdler.zhiye_layout = (LinearLayout) view.findViewById(R.id.zhiye_layout);

            view.setTag(houdler);
        } else {
            houdler = (ViewHoudler) view.getTag();
        }

        // Both branches set both views, so a reused row never keeps the other mode's state. GONE
        // also removes the hidden control's space from the layout.
        if (isZhiYe) {
            houdler.call_phone.setVisibility(View.VISIBLE);
            houdler.zhiye_layout.setVisibility(View.GONE);
        } else {
            houdler.call_phone.setVisibility(View.GONE);
            houdler.zhiye_layout.setVisibility(View.VISIBLE);
        }


        // Null or empty values become empty text rather than being skipped, which clears the
        // recycled row's old value.
        if (StringUtils.isNotEmpty(ll.get(position).getMobile())) {
            houdler.phone.setText(ll.get(position).getMobile());
        } else {
            houdler.phone.setText("");
        }

        if (StringUtils.isNotEmpty(ll.get(position).getName())) {
            houdler.cname.setText(ll.get(position).getName());
        } else {
            houdler.cname.setText("");
        }
        if (StringUtils.isNotEmpty(ll.get(position).getActionNum())) {
            houdler.num1.setText(ll.get(position).getActionNum());
        } else {
            houdler.num1.setText("");
        }
        if (StringUtils.isNotEmpty(ll.get(position).getSource())) {
            houdler.source.setText(ll.get(position).getSource());
        } else {
            houdler.source.setText("");
        }
        if (StringUtils.isNotEmpty(ll.get(position).getUpdateTime())) {
            houdler.time.setText(ll.get(position).getUpdateTime());
        } else {
            houdler.time.setText("");
        }


        if (StringUtils.isNotEmpty(ll.get(position).getAdminName())) {
            houdler.zhiye_name.setText(ll.get(position).getAdminName());
        } else {
            houdler.zhiye_name.setText("");
        }

        if (StringUtils.isNotEmpty(ll.get(position).getContent())) {
            houdler.content.setText(ll.get(position).getContent());
        } else {
            houdler.content.setText("");
        }

        // The handler captures position and looks up the mobile number only when tapped, so it
        // uses the entry at that position at tap time.
        if (guWenListener != null) {
            houdler.call_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    guWenListener.callPhone(ll.get(position).getMobile());
                }
            });
        }


        return view;
    }


    /**
     * Child views of one row, found once and held in its tag.
     */
    public static class ViewHoudler {
        private TextView phone;
        private TextView cname;
        private TextView content;
        private TextView time;
        private TextView source;
        private TextView num1;
        private TextView zhiye_name;
        private ImageView call_phone;
        private LinearLayout zhiye_layout;
    }
}
