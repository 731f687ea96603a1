/*
 * ListView adapter for team performance rows. Each row shows the admin name, the yixiang, rengou
 * and qianyue values, and the chengjiaolv string. Row backgrounds alternate by position for a
 * striped table. Views are looked up once per inflated row and kept in a ViewHoudler stored in the
 * view's tag.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.TeamJiXiaoInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TeamPerformanceAdapter extends BaseAdapter {
    private List<TeamJiXiaoInfo.TeamJiXiaoList> items;
    private Context context;

    public TeamPerformanceAdapter(Context context, List<TeamJiXiaoInfo.TeamJiXiaoList> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    public static class ViewHoudler {
        private TextView name;
        private TextView yixiang;
        private TextView rengou;
        private TextView qianyue;
        private TextView chengjiao;
        private LinearLayout back_layout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHoudler holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_team_performace, null);
            holder = new ViewHoudler();

            holder.back_layout = (LinearLayout) convertView.findViewById(R.id
                    .back_layout);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.yixiang = (TextView) convertView.findViewById(R.id.yixiang);
            holder.rengou = (TextView) convertView.findViewById(R.id.rengou);
            holder.qianyue = (TextView) convertView.findViewById(R.id.qianyue);
            holder.chengjiao = (TextView) convertView.findViewById(R.id.chengjiao);

            convertView.setTag(holder);
        } else {
            holder = (ViewHoudler) convertView.getTag();
        }

        // Even positions get the white border and odd positions the grey one, so row 0 is white,
        // row 1 grey, row 2 white.
        if (position % 2 == 0) {
            holder.back_layout.setBackgroundResource(R.drawable
                    .border_gray_white_nocorners);
        } else {
            holder.back_layout.setBackgroundResource(R.drawable
                    .border_gray_gray_nocorners);
        }


        // Empty or null names become "", so a recycled row does not keep another person's name.
        if (StringUtils.isNotEmpty(items.get(position).getAdminname())) {
            holder.name.setText(items.get(position).getAdminname());
        } else {
            holder.name.setText("");
        }

        // Appending "" turns whatever each getter returns into a String, so setText always
        // receives text.
        holder.yixiang.setText(items.get(position).getYixiang() + "");
        holder.rengou.setText(items.get(position).getRengou() + "");
        holder.qianyue.setText(items.get(position).getQianyue() + "");

        // The rate is shown exactly as the bean holds it, with "" for empty or null.
        if (StringUtils.isNotEmpty(items.get(position).getChengjiaolv())) {
            holder.chengjiao.setText(items.get(position).getChengjiaolv());
        } else {
            holder.chengjiao.setText("");
        }


        return convertView;
    }
}
