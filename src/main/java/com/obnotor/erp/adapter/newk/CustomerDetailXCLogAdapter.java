/*
 * Renders a vertical timeline of XcxLogBean entries. Each row shows a scan time and a bottom
 * title, plus an optional content block with a title and an image loaded through Glide. getView
 * picks the dot drawable and the visibility of the connector lines above and below the dot from
 * the row's position. The first row has no top line, the last row no bottom line, and the only row
 * of a one-item list has neither.
 */
package com.obnotor.erp.adapter.newk;

import android.content.Context;
import android.text.TextUtils;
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
import com.obnotor.erp.bean.XcxLogBean;

import java.util.List;

public class CustomerDetailXCLogAdapter extends BaseAdapter {
    /**
     * Timeline entries in display order. getCount treats null as empty, and the first/last checks
     * in getView read its size on every bind.
     */
    private List<XcxLogBean> mList;
    private Context context;

    public CustomerDetailXCLogAdapter(Context context, List<XcxLogBean> list) {
        this.mList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHoudler houdler;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_customer_detail_log, null);
            houdler = new ViewHoudler();
            houdler.scanTime = convertView.findViewById(R.id.scanTime);
            houdler.line_content = convertView.findViewById(R.id.line_content);
            houdler.scanImg = convertView.findViewById(R.id.scanImg);
            houdler.scanTitle = convertView.findViewById(R.id.scanTitle);
            houdler.scanBottomTitle = convertView.findViewById(R.id.scanBottomTitle);
            houdler.tvDot = convertView.findViewById(R.id.tvDot);
            houdler.tvLine = convertView.findViewById(R.id.tvLine);
            houdler.tvLine = convertView.findViewById(R.id.tvLine);
            houdler.tvTopLine = convertView.findViewById(R.id.tvTopLine);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }
        // Time and bottom title are set for every row, so a recycled row never keeps the previous
        // entry's text in those two views.
        XcxLogBean bean = mList.get(position);
        houdler.scanTime.setText(bean.getScanTime());
        houdler.scanBottomTitle.setText(bean.getScanBottomTitle());
        // The content block appears only when both the image URL and the bottom title are
        // non-empty. When it is hidden, scanTitle and scanImg are not updated.
        if (TextUtils.isEmpty(bean.getScanImg()) || TextUtils.isEmpty(bean.getScanBottomTitle())) {
            houdler.line_content.setVisibility(View.GONE);
        } else {
            houdler.line_content.setVisibility(View.VISIBLE);
            houdler.scanTitle.setText(bean.getScanTitle());
            // Glide shows app_logo2 while the image loads and again if the load fails.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.app_logo2)
                    .error(R.drawable.app_logo2);
            Glide.with(context).load(bean.getScanImg()).apply(options).into(houdler.scanImg);
        }
        if (position == 0) {//第一个状态
            houdler.tvDot.setBackgroundResource(R.drawable.time_line_do);
            // INVISIBLE keeps the top line's layout space, unlike GONE, which the bottom line
            // uses.
            houdler.tvTopLine.setVisibility(View.INVISIBLE);
            // The else-if below is never reached for position 0, so a one-row list has to be
            // handled here. With size 1, position 0 is also the last row and its bottom line is
            // removed.
            if (mList.size() == 1) {
                houdler.tvLine.setVisibility(View.GONE);
            } else {
                houdler.tvLine.setVisibility(View.VISIBLE);
            }
        } else if (position == mList.size() - 1) {//最后一个状态
            houdler.tvDot.setBackgroundResource(R.drawable.time_line_normal);
            houdler.tvTopLine.setVisibility(View.VISIBLE);
            houdler.tvLine.setVisibility(View.GONE);
        } else {
            houdler.tvDot.setBackgroundResource(R.drawable.time_line_normal);
            houdler.tvTopLine.setVisibility(View.VISIBLE);
            houdler.tvLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public static class ViewHoudler {
        private LinearLayout line_content;
        private TextView scanTime;
        private TextView scanBottomTitle;
        private TextView scanTitle;
        private ImageView scanImg;
        private TextView tvDot;
        private TextView tvTopLine;
        private TextView tvLine;
    }
}
