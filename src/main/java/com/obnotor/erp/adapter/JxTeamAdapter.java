/*
 * Lists team members in a ListView-style widget, one row per PerformanceTeamInfo.ListBean with a
 * round avatar, name, mobile number and three count fields taken from getRg, getQy and getGd.
 * Avatars are loaded through the Universal Image Loader singleton using display options built once
 * in the constructor, cached in memory and on disk and decoded as RGB_565. Rows are recycled with
 * a holder kept in the view tag, so each call rewrites every view. A null list yields no rows.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnotor.erp.R;
import com.obnotor.erp.bean.PerformanceTeamInfo;
import com.obnotor.erp.widget.CircleImageView;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class JxTeamAdapter extends BaseAdapter {
    private Context context;
    private List<PerformanceTeamInfo.ListBean> list;

    /**
     * Shared singleton, fetched once in the constructor and used for every avatar.
     */
    private ImageLoader imageLoader;
    /**
     * Built once and reused for every row, so all avatars share the same fallback image, caching
     * and decoding settings.
     */
    private DisplayImageOptions imageOptions;

    public JxTeamAdapter(Context context, List<PerformanceTeamInfo.ListBean> list) {
        this.list = list;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.logo_default) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.logo_default) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在磁盘中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build(); // 构建完成
    }


    @Override
    public int getCount() {
        // A null list reports zero rows.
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
        // The holder stored in the tag saves repeating the six findViewById lookups when a row
        // view is reused.
        ViewHoudler houdler;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_jx_team_list, null);
            houdler = new ViewHoudler();
            houdler.head = (CircleImageView) convertView.findViewById(R.id.head);
            houdler.name = (TextView) convertView.findViewById(R.id.name);
            houdler.mobile = (TextView) convertView.findViewById(R.id.mobile);
            houdler.dingou_num = (TextView) convertView.findViewById(R.id.dingou_num);
            houdler.qianyue_num = (TextView) convertView.findViewById(R.id.qianyue_num);
            houdler.guidang_num = (TextView) convertView.findViewById(R.id.guidang_num);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }

        // With no photo the loader is still called with a null URI, so the empty-URI image
        // replaces whatever avatar a recycled row was showing.
        if (StringUtils.isNotEmpty(list.get(position).getPhoto())) {
            imageLoader.displayImage(list.get(position).getPhoto(), houdler.head, imageOptions);
        } else {
            imageLoader.displayImage(null, houdler.head, imageOptions);
        }
        // Each text field follows the same rule: a null or empty value becomes empty text, so
        // recycled rows never show another member's data.
        if (StringUtils.isNotEmpty(list.get(position).getName())) {
            houdler.name.setText(list.get(position).getName());
        } else {
            houdler.name.setText("");
        }
        if (StringUtils.isNotEmpty(list.get(position).getMobile())) {
            houdler.mobile.setText(list.get(position).getMobile());
        } else {
            houdler.mobile.setText("");
        }

        // The three count fields are shown exactly as the strings the bean returns, with no number
        // formatting.
        if (StringUtils.isNotEmpty(list.get(position).getRg())) {
            houdler.dingou_num.setText(list.get(position).getRg());
        } else {
            houdler.dingou_num.setText("");
        }

        if (StringUtils.isNotEmpty(list.get(position).getQy())) {
            houdler.qianyue_num.setText(list.get(position).getQy());
        } else {
            houdler.qianyue_num.setText("");
        }

        if (StringUtils.isNotEmpty(list.get(position).getGd())) {
            houdler.guidang_num.setText(list.get(position).getGd());
        } else {
            houdler.guidang_num.setText("");
        }


        return convertView;
    }

    /**
     * Holds the child views of one row, attached to the row view through setTag.
     */
    public static class ViewHoudler {
        private CircleImageView head;
        private TextView name;
        private TextView mobile;
        private TextView dingou_num;
        private TextView qianyue_num;
        private TextView guidang_num;
    }

}
