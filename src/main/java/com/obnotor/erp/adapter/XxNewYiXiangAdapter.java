/*
 * Lists customer records from IntentionDealCustomerInfo.NewClientBean.ListBean, each with a
 * circular avatar, phone, name, amount, update time, content and a follow marker. Rows are
 * inflated once and recycled through the ViewHoudler in the view's tag, so getView rewrites every
 * field on each call. A caller-supplied IntentionCustomerGuWenListener receives the number to call
 * when a row's phone icon is tapped.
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

public class XxNewYiXiangAdapter extends BaseAdapter {

    private List<IntentionDealCustomerInfo.NewClientBean.ListBean> list;
    private Context context;
    /**
     * These are shared Glide options: icon_head_man shows while an avatar loads and when it fails,
     * and the loaded image is cropped to a circle.
     */
    RequestOptions options;
    private boolean isZhiYe;

    /**
     * This stays null until setGuWenListener is called; while it is null, getView attaches no
     * click handler to the phone icon.
     */
    private IntentionCustomerGuWenListener guWenListener;

    public XxNewYiXiangAdapter(Context context, List<IntentionDealCustomerInfo.NewClientBean.ListBean> list,
                               boolean isZhiYe) {
        this.list = list;
        this.context = context;
        this.isZhiYe = isZhiYe;

        options = new RequestOptions()
                .placeholder(R.drawable.icon_head_man)
                .error(R.drawable.icon_head_man)
                .circleCrop();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only rows bound after this call get the click handler, so set it before the adapter is
     * attached or have the list bind its rows again afterwards.
     */
    public void setGuWenListener(IntentionCustomerGuWenListener listener) {
        this.guWenListener = listener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHoudler houdler = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_order_type_list, null);
            houdler = new ViewHoudler();

            houdler.call_phone = (ImageView) view.findViewById(R.id.call_phone);
            houdler.phone = (TextView) view.findViewById(R.id.phone);
            houdler.cname = (TextView) view.findViewById(R.id.cname);
            houdler.time = (TextView) view.findViewById(R.id.time);
            houdler.content = (TextView) view.findViewById(R.id.content);
            houdler.price = (TextView) view.findViewById(R.id.price);
            houdler.follow_img = (ImageView) view.findViewById(R.id.follow_img);
            houdler.image_avatar = (ImageView) view.findViewById(R.id.image_avatar);
            view.setTag(houdler);
        } else {
            houdler = (ViewHoudler) view.getTag();
        }

        // Glide ties the request to the target view, so this load replaces any earlier load still
        // pending on a recycled row.
        Glide.with(context).load(list.get(position).getAvatar()).apply(options).into(houdler.image_avatar);
        // isNotEmpty is false for both null and "", so either case shows the "--" placeholder here
        // and in the four checks below.
        if (StringUtils.isNotEmpty(list.get(position).getMobile())) {
            houdler.phone.setText(list.get(position).getMobile());
        } else {
            houdler.phone.setText("--");
        }


        if (StringUtils.isNotEmpty(list.get(position).getName())) {
            houdler.cname.setText(list.get(position).getName());
        } else {
            houdler.cname.setText("--");
        }


        if (StringUtils.isNotEmpty(list.get(position).getGold())) {
            houdler.price.setText(list.get(position).getGold());
        } else {
            houdler.price.setText("--");
        }


        if (StringUtils.isNotEmpty(list.get(position).getUpdateTime())) {
            houdler.time.setText(list.get(position).getUpdateTime());
        } else {
            houdler.time.setText("--");
        }

        if (StringUtils.isNotEmpty(list.get(position).getContent())) {
            houdler.content.setText(list.get(position).getContent());
        } else {
            houdler.content.setText("--");
        }

        if (guWenListener != null) {
            // The handler captures the final position and passes getShowmobile, which is a
            // separate field from the getMobile value shown in the phone text.
            houdler.call_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guWenListener.callPhone(list.get(position).getShowmobile());
                }
            });
        }

        // follow_img is visible only when the follow value is exactly "1"; null, empty or any
        // other value such as "0" hides it. Every branch sets visibility because the row may be
        // recycled.
        if (StringUtils.isNotEmpty(list.get(position).getFollow())) {
            if (list.get(position).getFollow().equals("1")) {
                houdler.follow_img.setVisibility(View.VISIBLE);
            } else {
                houdler.follow_img.setVisibility(View.GONE);
            }
        } else {
            houdler.follow_img.setVisibility(View.GONE);
        }
        return view;
    }

    public static class ViewHoudler {
        private TextView phone, cname, time, price, content;
        private ImageView follow_img, image_avatar, call_phone;
    }
}
