/*
 * Shows a RecyclerView list of news items in two layouts: items with exactly three images use a
 * three-picture layout, all others a layout with an optional single thumbnail. getItemViewType
 * picks the layout, onCreateViewHolder inflates it and computes the shared picture cell width, and
 * onBindViewHolder fills title, category and time, then either builds three picture cells or loads
 * the thumbnail. Taps on a row report its position to the listener given to setListener.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnotor.erp.R;
import com.obnotor.erp.bean.NewsListBean;
import com.obnotor.erp.util.DisplayUtil;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder; onBindViewHolder uses it for inflation and
     * Glide, which works because a holder is always created before it is bound.
     */
    private Context context;
    private List<NewsListBean> list;
    private OnClickCallBackListener listener;
    /**
     * Width in pixels of one of the three picture cells, recomputed each time a holder is created.
     */
    private int width;

    public NewsAdapter(List<NewsListBean> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Screen width minus 20dp, split in three: on a 1080px screen at density 3, (1080 - 60) /
        // 3 = 340px.
        width = (DisplayUtil.getScreenWidth(context) - dip2px(context, 20)) / 3;
        // Type 1 comes from getItemViewType for items with exactly three images.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_wenzhang_pic3, parent, false);
            return new ViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_wenzhang, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsAdapter.ViewHolder holder, final int position) {
        final NewsListBean bean = list.get(position);

        holder.tv_new_title.setText(bean.getTitle());
        holder.catname.setText(bean.getCatname());
        holder.newsTime.setText(bean.getInputtime());

        // The placeholder and the error image both use the default logo, for the three pictures
        // and for the single thumbnail alike.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.logo_default);
        options.error(R.drawable.logo_default);
        // Same test as getItemViewType, so this branch runs on holders inflated from the
        // three-picture layout.
        if (bean.getImgArr() != null && bean.getImgArr().size() == 3) {
            // A recycled holder still contains the previous item's picture cells; clearing first
            // keeps the row at exactly three cells instead of adding more on every bind.
            holder.line_news_pic.removeAllViews();
            for (int i = 0; i < bean.getImgArr().size(); i++) {
                // Each cell is inflated without a parent and then resized by hand, so its width
                // comes from the computed cell width rather than the layout file.
                View view = LayoutInflater.from(context).inflate(R.layout.layout_news_pic, null);
                LinearLayout line_mmmm = (LinearLayout) view.findViewById(R.id.line_mmmm);
                line_mmmm.getLayoutParams().width = width;
                // The image is 10dp narrower than its cell, with a 4:3 ratio. With a 340px cell at
                // density 3: picWidth = 310, height = (int) 232.5 = 232.
                int picWidth = width - dip2px(context, 10);
                ImageView picImage = (ImageView) view.findViewById(R.id.image_news_pic);
                picImage.getLayoutParams().width = picWidth;
                picImage.getLayoutParams().height = (int) (picWidth * 0.75);

                Glide.with(context)
                        .load(bean.getImgArr().get(i))
                        .apply(options)
                        .into(picImage);
                holder.line_news_pic.addView(view);
            }
        } else {
            // Without a thumbnail the image view is hidden, so a recycled holder does not show an
            // earlier item's picture.
            if (!TextUtils.isEmpty(bean.getThumb())) {
                holder.image_news_pic.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(bean.getThumb())
                        .apply(options)
                        .into(holder.image_news_pic);
            } else {
                holder.image_news_pic.setVisibility(View.GONE);
            }
        }
        //设置监听
        holder.ll_recommandNews_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickCallBack(position);
                }
            }
        });
    }

    /**
     * Multiplies dp by the screen density and adds 0.5 before truncating, which rounds to the
     * nearest pixel: 10dp at density 2.625 gives 26.25 + 0.5 = 26.75, so 26.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only exactly three images selects layout 1; items with two or four images fall back to
        // type 0.
        if (list.get(position).getImgArr() != null && list.get(position).getImgArr().size() == 3) {
            return 1;
        }
        return 0;
    }

    public void setListener(OnClickCallBackListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_new_title;
        ImageView image_news_pic;
        LinearLayout ll_recommandNews_item;
        LinearLayout line_news_pic;
        View view_line;
        TextView catname;
        TextView newsTime;

        public ViewHolder(View convertView) {
            super(convertView);
            tv_new_title = (TextView ) convertView.findViewById(R.id.tv_new_title);
            catname = (TextView) convertView.findViewById(R.id.catname);
            newsTime = (TextView) convertView.findViewById(R.id.newsTime);
            image_news_pic = (ImageView) convertView.findViewById(R.id.image_news_pic);
            ll_recommandNews_item = (LinearLayout) convertView.findViewById(R.id.ll_recommandNews_item);
            line_news_pic = (LinearLayout) convertView.findViewById(R.id.line_news_pic);
            view_line = convertView.findViewById(R.id.view_line);
            // The divider is made visible for every holder, whichever layout it was inflated from.
            view_line.setVisibility(View.VISIBLE);

        }
    }

    public interface OnClickCallBackListener {
        void onClickCallBack(int position);
    }


}
