/*
 * Binds intention-customer records to ListView rows showing avatar, phone, name, action count,
 * update time, communication content and a follow marker, and forwards taps on a call icon to an
 * external listener. The constructor builds one Glide RequestOptions that getView applies to every
 * avatar load. The call icon only gets a click handler when setGuWenListener was called before the
 * row is bound, because getView checks the listener at bind time. Rows are recycled through a
 * ViewHoudler stored in each row's tag.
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
import com.obnotor.erp.bean.IntentionDealCustomerInfo;
import com.obnotor.erp.widget.listener.IntentionCustomerGuWenListener;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class NewYiXiangAdapter extends BaseAdapter {
    /**
     * Held by reference; a null list yields zero rows, while getItem and getView index it
     * directly.
     */
    private List<IntentionDealCustomerInfo.IntenBean> intenBeans;
    private Context context;
    private boolean isZhiYe;

    public NewYiXiangAdapter(Context context, List<IntentionDealCustomerInfo.IntenBean> intenBeans, boolean isZhiYe) {
        this.intenBeans = intenBeans;
        this.context = context;
        this.isZhiYe = isZhiYe;

        // Built once here and reused for every row rather than per bind; the placeholder shown
        // while loading and the error image both use the default head drawable, and circleCrop
        // crops the avatar into a circle.
        options = new RequestOptions()
                .placeholder(R.drawable.icon_head_man)
                .error(R.drawable.icon_head_man)
                .circleCrop();
    }

    @Override
    public int getCount() {
        return intenBeans == null ? 0 : intenBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return intenBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Read inside getView, so setting it later only affects rows bound afterwards.
     */
    private IntentionCustomerGuWenListener guWenListener;

    public void setGuWenListener(IntentionCustomerGuWenListener guWenListener) {
        this.guWenListener = guWenListener;
    }

    RequestOptions options;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoudler houdler = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_new_yixiang_list, null);
            houdler = new ViewHoudler();

            houdler.num1 = convertView.findViewById(R.id.num1);
            houdler.call_phone = convertView.findViewById(R.id.call_phone);
            houdler.phone = convertView.findViewById(R.id.phone);
            houdler.cname = convertView.findViewById(R.id.cname);
            houdler.time = convertView.findViewById(R.id.time);
            houdler.content = convertView.findViewById(R.id.content);
            houdler.follow_img = convertView.findViewById(R.id.follow_img);
            houdler.image_avatar = convertView.findViewById(R.id.image_avatar);

            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }

        // Loading into the recycled ImageView makes Glide replace any earlier request still
        // pending for that view, so a fast scroll does not show the previous row's avatar.
        Glide.with(context).load(intenBeans.get(position).getAvatar())
                .apply(options)
                .into(houdler.image_avatar);

        // Every missing field shows "--"; because each branch writes the text, a recycled row
        // never shows the previous item's values.
        if (StringUtils.isNotEmpty(intenBeans.get(position).getCmobile())) {
            houdler.phone.setText(intenBeans.get(position).getCmobile());
        } else {
            houdler.phone.setText("--");
        }
        if (StringUtils.isNotEmpty(intenBeans.get(position).getCname())) {
            houdler.cname.setText(intenBeans.get(position).getCname());
        }else{
            houdler.cname.setText("--");
        }
        if (StringUtils.isNotEmpty(intenBeans.get(position).getActionNum())) {
            houdler.num1.setText(intenBeans.get(position).getActionNum());
        }else{
            houdler.num1.setText("--");
        }
        if (StringUtils.isNotEmpty(intenBeans.get(position).getUpdateTime())) {
            houdler.time.setText(intenBeans.get(position).getUpdateTime());
        }else{
            houdler.time.setText("--");
        }
        if (StringUtils.isNotEmpty(intenBeans.get(position).getCommunication_content())) {
            houdler.content.setText(intenBeans.get(position).getCommunication_content());
        }else{
            houdler.content.setText("--");
        }
        if (guWenListener != null) {
            // The handler captures the final position, so a tap reports the item bound at that
            // moment; it passes the showmobile field, not the cmobile value shown in the phone
            // text.
            houdler.call_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guWenListener.callPhone(intenBeans.get(position).getShowmobile());
                }
            });
        }

        // The marker is visible only when the follow field is exactly the string "1"; any other
        // value hides it.
        if (intenBeans.get(position).getFollow().equals("1")) {
            houdler.follow_img.setVisibility(View.VISIBLE);
        } else {
            houdler.follow_img.setVisibility(View.GONE);
        }


        return convertView;
    }

    public static class ViewHoudler {
        private ImageView call_phone;
        private TextView cname;
        private TextView time;
        private TextView content;
        private TextView num1;
        private ImageView follow_img;
        private TextView phone;
        private ImageView image_avatar;


    }
}
