/*
 * Fills a ListView with customer rows showing phone, name, nickname, update time, view count and a
 * circular avatar. A marker icon shows a star or an ownership badge depending on two flags. For
 * clients whose flag equals 3, a call button opens the phone dialer with the real number. Row
 * views are reused through a tag-held holder, so every visibility is reset on each bind.
 */
package com.obnotor.erp.adapter.newk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnotor.erp.R;
import com.obnotor.erp.bean.NewCustomerClientBean;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class NewCustomerAdapter extends BaseAdapter {
    private List<NewCustomerClientBean> list;
    private Context context;

    public NewCustomerAdapter(Context contex, List<NewCustomerClientBean> list) {
        this.list = list;
        this.context = contex;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoudler houdler = null;
        if (convertView == null) {
            // Inflated with a null parent, so the layout's own root layout parameters are not
            // applied from the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_cust_client, null);
            houdler = new ViewHoudler();

            houdler.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            houdler.phone = (TextView) convertView.findViewById(R.id.phone);
            houdler.cname = (TextView) convertView.findViewById(R.id.cname);
            houdler.tv_scan = (TextView) convertView.findViewById(R.id.tv_scan);
            houdler.cname_nike = (TextView) convertView.findViewById(R.id.cname_nike);

            houdler.image_avatar = (ImageView) convertView.findViewById(R.id.image_avatar);
            houdler.image_icon = (ImageView) convertView.findViewById(R.id.image_icon);
            houdler.image_call = (ImageView) convertView.findViewById(R.id.image_call);
            // The holder is cached on the row so recycled rows skip the findViewById lookups.
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }
        final NewCustomerClientBean bean = list.get(position);
        houdler.phone.setText(bean.getMobilephone());
        houdler.cname.setText(bean.getClientName());
        houdler.cname_nike.setText(bean.getNickname());
        houdler.tv_time.setText(bean.getUpdatetime());
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_head_man)
                .error(R.drawable.icon_head_man).circleCrop();
        // The same head drawable is shown while loading and on failure, and the image is cropped
        // to a circle.
        Glide.with(context).load(bean.getAvatar()).apply(options).into(houdler.image_avatar);
        // Both icons are reset first because a recycled row may still hold the previous customer's
        // state.
        houdler.image_icon.setVisibility(View.VISIBLE);
        houdler.image_call.setVisibility(View.GONE);
        // The star flag takes priority: a customer with both flags set to 1 shows the star icon,
        // not the badge.
        if (bean.getStarflag() == 1) {
            houdler.image_icon.setImageResource(R.drawable.icon_new_xing_biao);
        } else if (bean.getBelongflag() == 1) {
            houdler.image_icon.setImageResource(R.drawable.icon_new_ta);
        } else {
            houdler.image_icon.setVisibility(View.GONE);
        }
        // A scan count of 5 shows as "5次浏览".
        houdler.tv_scan.setText(bean.getScanNum() + "次浏览");
        if (bean.getClientFlag() == 3) {
            houdler.image_call.setVisibility(View.VISIBLE);
            houdler.image_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String real_mobilephone = bean.getReal_mobilephone();
                    // Dialing happens only when a real number is present; a tap with an empty
                    // number does nothing.
                    if (StringUtils.isNotEmpty(real_mobilephone)) {
                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + real_mobilephone));
                        // Needed because the stored context may not be an Activity, and starting
                        // an activity from such a context requires a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            houdler.image_call.setVisibility(View.GONE);
        }
        return convertView;
    }

    public static class ViewHoudler {
        private TextView tv_time, cname, phone, cname_nike, tv_scan;
        private LinearLayout line_content;
        private ImageView image_avatar, image_icon, image_call;
    }
}
