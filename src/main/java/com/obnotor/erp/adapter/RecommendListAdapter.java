/*
 * Lists recommended contacts with a phone, add time, type and number, plus either an admin name or
 * a qiangke action chosen by the role read from SharedPreferencesUtil. A YunDuanListener set
 * through setYunDuanListenre receives a row's uid when its qiangke view is tapped. Click handlers
 * are attached only while binding with a listener present, so the listener must be set before rows
 * are bound.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.bean.RecommendListInfo;
import com.obnotor.erp.widget.listener.YunDuanListener;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RecommendListAdapter extends BaseAdapter {
    private Context context;
    private List<RecommendListInfo.RecommendListBean> recommends;
    /**
     * Null until setYunDuanListenre is called; while it is null, getView attaches no click
     * handlers.
     */
    private YunDuanListener yunDuanListener;

    public RecommendListAdapter(Context context, List<RecommendListInfo.RecommendListBean> recommends) {
        this.recommends = recommends;
        this.context = context;
    }

    @Override
    public int getCount() {
        return recommends == null ? 0 : recommends.size();
    }

    @Override
    public Object getItem(int i) {
        return recommends.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Rows already bound keep their old handler, or none, until getView binds them again.
     */
    public void setYunDuanListenre(YunDuanListener yunDuanListener) {
        this.yunDuanListener = yunDuanListener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHoudler houdler;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_recommend_list, null);
            houdler = new ViewHoudler();
            houdler.phone_num = (TextView) view.findViewById(R.id.phone_num);
            houdler.add_time = (TextView) view.findViewById(R.id.add_time);
            houdler.type = (TextView) view.findViewById(R.id.type);
            houdler.num = (TextView) view.findViewById(R.id.num);
            houdler.qiangke = (TextView) view.findViewById(R.id.qiangke);
            houdler.name = (TextView) view.findViewById(R.id.name);
            view.setTag(houdler);

        } else {
            houdler = (ViewHoudler) view.getTag();
        }
        if (StringUtils.isNotEmpty(recommends.get(position).getMobile_phone())) {
            houdler.phone_num.setText(recommends.get(position).getMobile_phone());
        }
        if (StringUtils.isNotEmpty(recommends.get(position).getAdd_time())) {
            houdler.add_time.setText(recommends.get(position).getAdd_time());
        }
        if (StringUtils.isNotEmpty(recommends.get(position).getType())) {
            houdler.type.setText(recommends.get(position).getType());
        }
        // Prefixing "" passes num to setText as a String; it is written on every bind.
        houdler.num.setText("" + recommends.get(position).getNum());

        // The role is read on each bind. When it is empty, neither qiangke nor name has its
        // visibility changed, so both keep the layout's or the recycled row's state.
        String role = SharedPreferencesUtil.getSetting(context, "role");
        if (StringUtils.isNotEmpty(role)) {
            // For role "GuWen", a row with an admin name shows that name and hides qiangke, and a
            // row without one shows qiangke and hides name. Any other role never shows qiangke and
            // shows the name only when present.
            if (role.equals("GuWen")) {
                if (StringUtils.isNotEmpty(recommends.get(position).getAmdinname())) {
                    houdler.qiangke.setVisibility(View.GONE);
                    houdler.name.setVisibility(View.VISIBLE);
                    houdler.name.setText(recommends.get(position).getAmdinname());
                } else {
                    houdler.qiangke.setVisibility(View.VISIBLE);
                    houdler.name.setVisibility(View.GONE);
                }
            } else {
                houdler.qiangke.setVisibility(View.GONE);
                if (StringUtils.isNotEmpty(recommends.get(position).getAmdinname())) {
                    houdler.name.setVisibility(View.VISIBLE);
                    houdler.name.setText(recommends.get(position).getAmdinname());
                } else {
                    houdler.name.setVisibility(View.GONE);
                }

            }
        }
        // A new handler replaces the one from the row's previous position on each bind. position
        // is final so the click reports the uid of the item this row shows now.
        if (yunDuanListener != null) {
            houdler.qiangke.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    yunDuanListener.qiangKe(recommends.get(position).getUid());
                }
            });
        }
        return view;
    }

    /**
     * Caches the six child views of a recommendation row.
     */
    public static class ViewHoudler {
        private TextView phone_num;
        private TextView add_time;
        private TextView type;
        private TextView num;
        private TextView qiangke;
        private TextView name;
    }
}
