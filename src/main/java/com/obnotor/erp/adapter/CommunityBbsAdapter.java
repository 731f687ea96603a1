/*
 * Renders BbsInfo forum posts in a list, choosing between a picture layout and a text-only layout
 * for each post by getHasPic. Each row fills in the title, author avatar, author name, time, reply
 * count and recommend count; picture rows also fill a gallery with one image view per picture URL,
 * loaded through the shared ImageLoader with imageOptions. Taps on a picture row or its gallery
 * call activityListener.startToBbsDetail with the post tid, so setActivityListener must be called
 * before such a tap. Every getView call inflates a new row view, and the recycled view argument is
 * ignored.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnotor.erp.R;
import com.obnotor.erp.bean.BbsInfo;
import com.obnotor.erp.widget.CircleImageView;
import com.obnotor.erp.widget.NoDoubleClickListener;
import com.obnotor.erp.widget.TagTextView;
import com.obnotor.erp.widget.listener.StartActivityListener;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CommunityBbsAdapter extends BaseAdapter {
    private List<BbsInfo> list;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Both image loads use these options: a placeholder when the URL is empty or loading fails,
     * memory and disk caching, EXIF orientation honoured, and RGB_565 decoding, which uses two
     * bytes per pixel instead of four.
     */
    public DisplayImageOptions imageOptions;
    public ImageLoader imageLoader;
    public StartActivityListener activityListener;
    private LayoutInflater mInflater;
    /**
     * Set from getHasPic at the start of each getView and read straight after, so it only carries
     * the layout choice within one call.
     */
    private boolean isImgArr = false;

    public CommunityBbsAdapter(List<BbsInfo> list, Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        mInflater = LayoutInflater.from(mContext);
        this.list = list;
        imageLoader = ImageLoader.getInstance();

        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.pic)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.pic)    //设置图片下载或者解码错误的时候显示的图片
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setActivityListener(StartActivityListener activityListener) {
        this.activityListener = activityListener;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View convertView;
        // The bean is final so the click listeners can capture it and open its tid.
        final BbsInfo bean = list.get(i);
        // Only a getHasPic of exactly 1 picks the picture layout; any other value, such as 0 or 2,
        // gets the text-only one.
        if (bean.getHasPic() == 1) {
            convertView = inflater.inflate(R.layout.community_bbs_item2, null);
            isImgArr = true;
        } else {
            convertView = inflater.inflate(R.layout.community_bbs_item, null);
            isImgArr = false;
        }
        if (isImgArr) {
            TagTextView title_txt = (TagTextView) convertView.findViewById(R.id.title_txt);
            TextView name_txt = (TextView) convertView.findViewById(R.id.name_txt);
            TextView time_txt = (TextView) convertView.findViewById(R.id.time_txt);
            TextView pinglun_num = (TextView) convertView.findViewById(R.id.pinglun_num);
            TextView zan_num = (TextView) convertView.findViewById(R.id.zan_num);
            CircleImageView img_url = (CircleImageView) convertView.findViewById(R.id.head_img);
            LinearLayout id_gallery = (LinearLayout) convertView.findViewById(R.id.id_gallery);
            // A non-empty subject with getDigest equal to 1 gets the featured tag beside it;
            // otherwise the subject is shown plain.
            if (StringUtils.isNotEmpty(bean.getSubject())) {
                if (bean.getDigest() == 1) {
                    title_txt.setContentAndTag(bean.getSubject(), "精华");
                } else {
                    title_txt.setText(bean.getSubject());
                }
            } else {
                title_txt.setText(bean.getSubject());
            }
            // When the avatar is empty no load starts, and the freshly inflated head image keeps
            // whatever the layout supplies.
            if (StringUtils.isNotEmpty(bean.getAvatar())) {
                imageLoader.displayImage(bean.getAvatar(), img_url, imageOptions);
            }
            if (StringUtils.isNotEmpty(bean.getAuthor())) {
                name_txt.setText(bean.getAuthor());
            } else {
                name_txt.setText(bean.getAuthor());
            }
            if (StringUtils.isNotEmpty(bean.getTime())) {
                time_txt.setText(bean.getTime());
            } else {
                time_txt.setText("");
            }
            if (StringUtils.isNotEmpty(bean.getReplies())) {
                pinglun_num.setText(bean.getReplies());
            } else {
                pinglun_num.setText("");
            }
            if (StringUtils.isNotEmpty(bean.getRecommendAdd())) {
                zan_num.setText(bean.getRecommendAdd());
            } else {
                zan_num.setText("");
            }
            // Because the row was just inflated, id_gallery starts empty, so adding one view per
            // picture does not pile up across binds; a post with three URLs gets exactly three
            // image views.
            mInflater = LayoutInflater.from(mContext);
            System.out.println("seize:" + bean.getPics().size());
            for (int j = 0; j < bean.getPics().size(); j++) {
                View view1 = mInflater.inflate(R.layout.house_news_item3, id_gallery, false);
                ImageView iv = (ImageView) view1.findViewById(R.id.image);
                // Each picture entry is cast to String, so the pics list must hold URL strings.
                imageLoader.displayImage((String) bean.getPics().get(j), iv, imageOptions);
                id_gallery.addView(view1);
            }
            // The gallery gets its own listener besides the row's, so a tap landing on the gallery
            // opens the same post by tid.
            id_gallery.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    activityListener.startToBbsDetail(bean.getTid());
                }
            });
            convertView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    activityListener.startToBbsDetail(bean.getTid());
                }
            });
        } else {
            // Text-only rows fill the same fields from the same bean getters but have no gallery
            // and get no click listener in this method.
            TagTextView title_txt = (TagTextView) convertView.findViewById(R.id.title_txt);
            TextView name_txt = (TextView) convertView.findViewById(R.id.name_txt);
            TextView time_txt = (TextView) convertView.findViewById(R.id.time_txt);
            TextView pinglun_num = (TextView) convertView.findViewById(R.id.pinglun_num);
            TextView zan_num = (TextView) convertView.findViewById(R.id.zan_num);
            CircleImageView img_url = (CircleImageView) convertView.findViewById(R.id.head_img);
            // The featured-tag rule matches the picture layout: only non-empty subjects with
            // getDigest of 1 get the tag.
            if (StringUtils.isNotEmpty(bean.getSubject())) {
                if (bean.getDigest() == 1) {
                    title_txt.setContentAndTag(bean.getSubject(), "精华");
                } else {
                    title_txt.setText(bean.getSubject());
                }
            } else {
                title_txt.setText(bean.getSubject());
            }
            if (StringUtils.isNotEmpty(bean.getAvatar())) {
                imageLoader.displayImage(bean.getAvatar(), img_url, imageOptions);
            }
            if (StringUtils.isNotEmpty(bean.getAuthor())) {
                name_txt.setText(bean.getAuthor());
            } else {
                name_txt.setText(bean.getAuthor());
            }
            if (StringUtils.isNotEmpty(bean.getTime())) {
                time_txt.setText(bean.getTime());
            } else {
                time_txt.setText("");
            }
            if (StringUtils.isNotEmpty(bean.getReplies())) {
                pinglun_num.setText(bean.getReplies());
            } else {
                pinglun_num.setText("");
            }
            if (StringUtils.isNotEmpty(bean.getRecommendAdd())) {
                zan_num.setText(bean.getRecommendAdd());
            } else {
                zan_num.setText("");
            }
        }
        return convertView;
    }

}
