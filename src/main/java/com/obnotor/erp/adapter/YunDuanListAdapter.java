/*
 * Binds YunDuanInfo.YunDuanListBean rows into ListView rows inflated from adapter_yunduan_list,
 * showing phone, add time, type and num for each row. Rows are recycled through a ViewHoudler
 * stored in each view's tag, so getView only inflates and looks up views when convertView is null.
 * A YunDuanListener set through setYunDuanListenre receives the row's uid when the qiangke view is
 * clicked. The listener must be set before rows are bound, because getView only attaches click
 * handlers while it is non-null.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.YunDuanInfo;
import com.obnotor.erp.widget.listener.YunDuanListener;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class YunDuanListAdapter extends BaseAdapter {
    /**
     * Backing rows, held by the reference passed in. A null list makes getCount report zero, but
     * getItem and getView index it directly, so they are only called for positions below getCount.
     */
    private List<YunDuanInfo.YunDuanListBean> ll;
    private Context context;
    private YunDuanListener yunDuanListener;

    public YunDuanListAdapter(Context context, List<YunDuanInfo.YunDuanListBean> list) {
        this.ll = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return ll == null ? 0 : ll.size();
    }

    @Override
    public Object getItem(int position) {
        return ll.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setYunDuanListenre(YunDuanListener yunDuanListener){
        this.yunDuanListener = yunDuanListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHoudler houdler;
        // A null convertView means there is no row to reuse. The layout is inflated with a null
        // parent, so the root's layout params are not resolved against the ListView. The holder is
        // then cached in the tag so later reuse skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_yunduan_list, null);
            houdler = new ViewHoudler();
            houdler.phone_num = (TextView) convertView.findViewById(R.id.phone_num);
            houdler.add_time = (TextView) convertView.findViewById(R.id.add_time);
            houdler.type = (TextView) convertView.findViewById(R.id.type);
            houdler.num = (TextView) convertView.findViewById(R.id.num);
            houdler.qiangke = (TextView) convertView.findViewById(R.id.qiangke);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }
        // The three text fields are cleared when the value is empty.
        if (StringUtils.isNotEmpty(ll.get(position).getMobile_phone())) {
            houdler.phone_num.setText(ll.get(position).getMobile_phone());
        } else {
            houdler.phone_num.setText("");
        }
        if (StringUtils.isNotEmpty(ll.get(position).getAdd_time())) {
            houdler.add_time.setText(ll.get(position).getAdd_time());
        } else {
            houdler.add_time.setText("");
        }
        if (StringUtils.isNotEmpty(ll.get(position).getType())) {
            houdler.type.setText(ll.get(position).getType());
        } else {
            houdler.type.setText("");
        }
        // num is always written, built by string concatenation, with no empty check like the
        // fields above.
        houdler.num.setText(""+ll.get(position).getNum());
        if (yunDuanListener!=null){
            houdler.qiangke.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured as final, so a click reports the uid of the row that
                    // was bound when the handler was attached.
                    yunDuanListener.qiangKe(ll.get(position).getUid());
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the five views found once per inflated row, so rebinding a recycled row only sets
     * text.
     */
    public static class ViewHoudler {
        private TextView phone_num;
        private TextView add_time;
        private TextView type;
        private TextView num;
        private TextView qiangke;
    }
}
