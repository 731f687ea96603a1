/*
 * Turns a list of MoreIntentionInfo.ListBean records into rows of the adapter_more_kehuchi_list
 * layout. getView reuses rows through a ViewHoudler tag, loads the avatar with Glide using options
 * built once in the constructor, writes the text fields, and wires the qiangke image to the
 * QiangKeListener. The listener field is read only when the image is tapped, so setQiangKeListener
 * may be called before or after rows are shown. The isZhiYe flag is fixed at construction and
 * shows or hides the qiangke image on every row.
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
import com.obnotor.erp.widget.listener.QiangKeListener;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MoreKeHuChiAdapter extends BaseAdapter {

    /**
     * Backing rows, read by index on every bind and again on each qiangke tap; a null list gives a
     * count of zero.
     */
    private List<MoreIntentionInfo.ListBean> ll;
    private Context context;
    private boolean isZhiYe;
    RequestOptions options;
    private QiangKeListener qiangKeListener;

    public MoreKeHuChiAdapter(Context context, List<MoreIntentionInfo.ListBean> ll, boolean isZhiYe) {
        this.ll = ll;
        this.context = context;
        this.isZhiYe = isZhiYe;
        // One options object is shared by all rows: the man-head icon shows while loading and on
        // failure, and the image is cropped to a circle.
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

    public void setQiangKeListener(QiangKeListener qiangKeListener) {
        this.qiangKeListener = qiangKeListener;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row keeps its looked-up views in a ViewHoudler set as its tag, so a recycled row
        // skips findViewById.
        ViewHoudler viewHoudler = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_more_kehuchi_list, null);
            viewHoudler = new ViewHoudler();
            // The num2 holder field is bound to the view whose id is num1.
            viewHoudler.num2 = (TextView) view.findViewById(R.id.num1);
            viewHoudler.phone = (TextView) view.findViewById(R.id.phone);
            viewHoudler.cname = (TextView) view.findViewById(R.id.cname);
            viewHoudler.time = (TextView) view.findViewById(R.id.time);
            viewHoudler.content = (TextView) view.findViewById(R.id.content);
            viewHoudler.qiangke = (ImageView) view.findViewById(R.id.qiangke);
            viewHoudler.image_avatar = (ImageView) view.findViewById(R.id.image_avatar);
            view.setTag(viewHoudler);
        } else {
            viewHoudler = (ViewHoudler) view.getTag();
        }

        Glide.with(context).load(ll.get(i).getAvatar()).apply(options).into(viewHoudler.image_avatar);

        // Each text field is set on every bind, either to its value or to an empty string, so a
        // recycled row never shows the previous record's text.
        if (StringUtils.isNotEmpty(ll.get(i).getCmobile())) {
            viewHoudler.phone.setText(ll.get(i).getCmobile());
        } else {
            viewHoudler.phone.setText("");
        }

        if (StringUtils.isNotEmpty(ll.get(i).getCname())) {
            viewHoudler.cname.setText(ll.get(i).getCname());
        } else {
            viewHoudler.cname.setText("");
        }

        if (StringUtils.isNotEmpty(ll.get(i).getActionNum())) {
            viewHoudler.num2.setText(ll.get(i).getActionNum());
        } else {
            viewHoudler.num2.setText("");
        }

        if (StringUtils.isNotEmpty(ll.get(i).getUpdateTime())) {
            viewHoudler.time.setText(ll.get(i).getUpdateTime());
        } else {
            viewHoudler.time.setText("");
        }

        // Unlike the other fields, missing content shows "--" instead of a blank.
        if (StringUtils.isNotEmpty(ll.get(i).getCommunication_content())) {
            viewHoudler.content.setText(ll.get(i).getCommunication_content());
        } else {
            viewHoudler.content.setText("--");
        }

        if (isZhiYe) {
            viewHoudler.qiangke.setVisibility(View.VISIBLE);
        } else {
            viewHoudler.qiangke.setVisibility(View.GONE);
        }

        // A new listener replaces the one from the row's previous position on every bind. It
        // reports the uid and the showmobile value, not the cmobile shown in the row.
        viewHoudler.qiangke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (qiangKeListener != null) {
                    qiangKeListener.qiangKe(ll.get(i).getUid(), ll.get(i).getShowmobile());
                }
            }
        });

        return view;
    }

    public static class ViewHoudler {
        private TextView num2;
        private TextView phone;
        private TextView cname;
        private TextView time;
        private ImageView qiangke;
        private TextView content;
        private ImageView image_avatar;
    }
}
