/*
 * Lists intention customers with an avatar, phone, name, content, action count, update time and a
 * follow marker. The isXx flag set at construction picks the source for phone, name and content:
 * getMobile, getName and getContent when true, and getCmobile, getCname and
 * getCommunication_content when false. Avatars load through Glide with one shared RequestOptions
 * that crops to a circle and shows the default head image while loading and on error. getView
 * shows follow_img only for entries whose follow is "1". Call taps go to an optional
 * IntentionCustomerGuWenListener with the entry's getShowmobile value.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnotor.erp.R;
import com.obnotor.erp.bean.MoreIntentionInfo;
import com.obnotor.erp.widget.listener.IntentionCustomerGuWenListener;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MoreIntentionAdapter extends BaseAdapter {
    private Context context;
    private List<MoreIntentionInfo.ListBean> ll;
    private boolean isZhiYe;
    private boolean isXx;
    private IntentionCustomerGuWenListener guWenListener;

    /**
     * Built once in the constructor and reused for every avatar load.
     */
    RequestOptions options;

    public MoreIntentionAdapter(Context context, List<MoreIntentionInfo.ListBean> list, boolean isZhiYe, boolean isXx) {
        this.ll = list;
        this.context = context;
        this.isZhiYe = isZhiYe;
        this.isXx = isXx;
        options = new RequestOptions()
                .placeholder(R.drawable.icon_head_man)
                .error(R.drawable.icon_head_man)
                .circleCrop();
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
     * Returns 0 when follow is "0" and 1 for every other value, not only "1"; follow must be
     * non-null, since equals is called on it.
     */
    @Override
    public int getItemViewType(int position) {
        if (ll.get(position).getFollow().equals("0")) {
            //事物跟进为0，表示没有跟进中
            return 0;
        } else {
            //事物跟进为1，表示跟进中
            return 1;
        }
    }

    /**
     * On a new row this inflates the layout and caches eight child views; a recycled row reuses
     * its tagged holder. The avatar, texts and follow marker are all rebound on every call.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHoudler houdler = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_more_intention_list, null);
            houdler = new ViewHoudler();
            houdler.num1 = (TextView) view.findViewById(R.id.num1);
            houdler.call_phone = (ImageView) view.findViewById(R.id.call_phone);
            houdler.phone = (TextView) view.findViewById(R.id.phone);
            houdler.cname = (TextView) view.findViewById(R.id.cname);
            houdler.time = (TextView) view.findViewById(R.id.time);
            houdler.content = (TextView) view.findViewById(R.id.content);
            houdler.follow_img = (ImageView) view.findViewById(R.id.follow_img);
            houdler.image_avatar = (ImageView) view.findViewById(R.id.image_avatar);

            view.setTag(houdler);
        } else {
            houdler = (ViewHoudler) view.getTag();
        }


        // Glide ties the request to the ImageView, so binding a recycled row replaces the load
        // started for its previous entry.
        Glide.with(context).load(ll.get(position).getAvatar()).apply(options).into(houdler.image_avatar);


        // Empty content shows "--" in both branches, while an empty phone or name shows nothing.
        if (isXx) {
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

            if (StringUtils.isNotEmpty(ll.get(position).getContent())) {
                houdler.content.setText(ll.get(position).getContent());
            } else {
                houdler.content.setText("--");
            }
        } else {
            if (StringUtils.isNotEmpty(ll.get(position).getCmobile())) {
                houdler.phone.setText(ll.get(position).getCmobile());
            } else {
                houdler.phone.setText("");
            }

            if (StringUtils.isNotEmpty(ll.get(position).getCname())) {
                houdler.cname.setText(ll.get(position).getCname());
            } else {
                houdler.cname.setText("");
            }

            if (StringUtils.isNotEmpty(ll.get(position).getCommunication_content())) {
                houdler.content.setText(ll.get(position).getCommunication_content());
            } else {
                houdler.content.setText("--");
            }
        }

        if (StringUtils.isNotEmpty(ll.get(position).getActionNum())) {
            houdler.num1.setText(ll.get(position).getActionNum());
        } else {
            houdler.num1.setText("");
        }

        if (StringUtils.isNotEmpty(ll.get(position).getUpdateTime())) {
            houdler.time.setText(ll.get(position).getUpdateTime());
        } else {
            houdler.time.setText("");
        }

        // The number passed on tap comes from getShowmobile, which is a different getter from the
        // one whose value is displayed in the phone view.
        if (guWenListener != null) {
            houdler.call_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    guWenListener.callPhone(ll.get(position).getShowmobile());
                }
            });
        }

        // Only "1" shows the marker. Every other value hides it with GONE, which also resets a
        // recycled row that showed it.
        if (ll.get(position).getFollow().equals("1")) {
            houdler.follow_img.setVisibility(View.VISIBLE);
        } else {
            houdler.follow_img.setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * Cached child views of one row, stored in its tag.
     */
    public static class ViewHoudler {
        private TextView phone;
        private TextView cname;
        private TextView content;
        private TextView time;
        private TextView num1;
        private ImageView call_phone;
        private ImageView follow_img;
        private ImageView image_avatar;
    }
}
