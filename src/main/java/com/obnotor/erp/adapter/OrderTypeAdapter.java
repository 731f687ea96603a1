/*
 * Lists intention customers from IntentionDealCustomerInfo.IntenBean entries. Each row shows an
 * avatar loaded with Glide, a phone number, a name, an intention amount suffixed with 元, an update
 * time and a communication note. A listener set through setGuWenListener receives a call request
 * when the row's phone icon is tapped. Rows are recycled through a ViewHoudler kept in the view's
 * tag. Each bind rewrites every text field, so stale values from the reused row do not show.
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

public class OrderTypeAdapter extends BaseAdapter {


    RequestOptions options;
    private Context context;
    private List<IntentionDealCustomerInfo.IntenBean> intentionList;
    private IntentionCustomerGuWenListener guWenListener;
    private boolean isZhiYe;
    private int type;


    public OrderTypeAdapter(Context context, List<IntentionDealCustomerInfo.IntenBean> intentionList, boolean zhiYe, int type) {
        this.intentionList = intentionList;
        this.context = context;
        this.isZhiYe = zhiYe;
        this.type = type;
        // Shared Glide options: the default head icon shows while loading and on error, and the
        // avatar is cropped to a circle.
        options = new RequestOptions()
                .placeholder(R.drawable.icon_head_man)
                .error(R.drawable.icon_head_man)
                .circleCrop();
    }

    @Override
    public int getCount() {
        return intentionList == null ? 0 : intentionList.size();
    }

    @Override
    public Object getItem(int position) {
        return intentionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Set this before rows are built. getView attaches the click handler only when a listener
     * exists, so rows drawn earlier get none until they are bound again.
     */
    public void setGuWenListener(IntentionCustomerGuWenListener guWenListener) {
        this.guWenListener = guWenListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoudler houdler;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_order_type_list, null);
            houdler = new ViewHoudler();
            houdler.call_phone = (ImageView) convertView.findViewById(R.id.call_phone);
            houdler.phone = (TextView) convertView.findViewById(R.id.phone);
            houdler.cname = (TextView) convertView.findViewById(R.id.cname);
            houdler.time = (TextView) convertView.findViewById(R.id.time);
            houdler.content = (TextView) convertView.findViewById(R.id.content);
            houdler.price = (TextView) convertView.findViewById(R.id.price);
            houdler.image_avatar = (ImageView) convertView.findViewById(R.id.image_avatar);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }
        //加载头像
        Glide.with(context)
                .load(intentionList.get(position).getAvatar())
                .apply(options)
                .into(houdler.image_avatar);


        // The handler captures this call's position, so a recycled row's icon is re-pointed to its
        // current item. The number passed on is the showmobile value, not the cmobile value shown
        // in the phone field.
        if (guWenListener != null) {
            houdler.call_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guWenListener.callPhone(intentionList.get(position).getShowmobile());
                }
            });
        }


        if (StringUtils.isNotEmpty(intentionList.get(position).getCmobile())) {
            houdler.phone.setText(intentionList.get(position).getCmobile());
        } else {
            houdler.phone.setText("");
        }
        if (StringUtils.isNotEmpty(intentionList.get(position).getCname())) {
            houdler.cname.setText(intentionList.get(position).getCname());
        } else {
            houdler.cname.setText("");
        }
        // The amount is shown as its text followed by 元. For example, 5000 becomes 5000元. An empty
        // value clears the field without adding the suffix.
        if (StringUtils.isNotEmpty(intentionList.get(position).getIntention_gold())) {
            houdler.price.setText(intentionList.get(position).getIntention_gold() + "元");
        } else {
            houdler.price.setText("");
        }
        if (StringUtils.isNotEmpty(intentionList.get(position).getUpdateTime())) {
            houdler.time.setText(intentionList.get(position).getUpdateTime());
        } else {
            houdler.time.setText("");
        }
        // Unlike the other fields, an empty note shows -- instead of blank text.
        if (StringUtils.isNotEmpty(intentionList.get(position).getCommunication_content())) {
            houdler.content.setText(intentionList.get(position).getCommunication_content());
        } else {
            houdler.content.setText("--");
        }
        return convertView;
    }

    /**
     * Child views of one row, cached in the row's tag.
     */
    public static class ViewHoudler {
        private TextView phone;
        private TextView cname;
        private TextView content;
        private TextView time;
        private TextView price;
        private ImageView call_phone;
        private ImageView image_avatar;
        private ImageView follow_img;
    }


}
