/*
 * Binds a list of NewsListBean items to RecyclerView rows. Each row uses either a three-image
 * layout or a single-thumbnail layout. getItemViewType reports type 1 only when an item has
 * exactly three images, and onCreateViewHolder inflates the matching layout and computes the image
 * cell width. onBindViewHolder fills the text, loads the images with Glide and wires the row
 * click. The context and width fields are set in onCreateViewHolder and read in onBindViewHolder,
 * so binding relies on a holder having been created first. Row clicks reach the caller as an
 * adapter position through the listener given to setListener.
 */
package com.obnotor.erp.ui.news;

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

/**
 * 推荐文章
 */
public class NewsTuiJianAdapter extends RecyclerView.Adapter<NewsTuiJianAdapter.ViewHolder> {

    private List<NewsListBean> list;
    private Context context;

    /**
     * Pixel width of one image cell in a three-image row. It is a third of the screen width after
     * 20dp is taken off.
     */
    private int width;

    public NewsTuiJianAdapter(List<NewsListBean> list) {
        this.list = list;
    }

    @Override
    public NewsTuiJianAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Example: a 1080px screen at density 3 gives dip2px(20) = 60, so width = (1080 - 60) / 3
        // = 340px. This is recomputed each time a holder is created.
        width = (DisplayUtil.getScreenWidth(context) - dip2px(context,20))/3;
        if (viewType == 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_wenzhang_pic3, parent, false);
            return new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_wenzhang, parent, false);
            return new ViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(NewsTuiJianAdapter.ViewHolder holder, final int position) {
        final NewsListBean bean = list.get(position);
        holder.tv_new_title.setText(bean.getTitle());
        holder.catname.setText(bean.getCatname());
        holder.catname.setVisibility(View.GONE);
        // The input time is shown after a fixed label. The category text above is filled in but
        // always hidden.
        holder.newsTime.setText("推荐时间  " + bean.getInputtime());

        RequestOptions options = new RequestOptions();
        // Every Glide load in this row uses the same drawable as both placeholder and error image.
        options.placeholder(R.drawable.logo_default).error(R.drawable.logo_default);

        // Uses the same three-image test as getItemViewType, so this branch runs for holders
        // inflated from item_wenzhang_pic3.
        if (bean.getImgArr() != null && bean.getImgArr().size() == 3) {
            // A recycled holder still holds the cells from its earlier binding, so they are
            // cleared before three new ones are added.
            holder.line_news_pic.removeAllViews();
            for (int i = 0; i < bean.getImgArr().size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_news_pic, null);
                LinearLayout linearLayout = view.findViewById(R.id.line_mmmm);
                linearLayout.getLayoutParams().width =  width;

                // Continuing the example: picWidth = 340 - 30 = 310px, and the height below is
                // (int)(310 * 0.75) = 232px, a 4:3 box.
                int picWidth = width - dip2px(context,10);
                ImageView imageView = view.findViewById(R.id.image_news_pic);
                imageView.getLayoutParams().width = picWidth;
                imageView.getLayoutParams().height = (int) (picWidth * 0.75);

                Glide.with(context).load(bean.getImgArr().get(i)).apply(options).into(imageView);
                holder.line_news_pic.addView(view);
            }
        } else {
            // A null or empty thumb hides the image view instead of showing the placeholder.
            if (!TextUtils.isEmpty(bean.getThumb())) {
                holder.image_news_pic.setVisibility(View.VISIBLE);
                Glide.with(context).load(bean.getThumb()).apply(options).into(holder.image_news_pic);
            } else {
                holder.image_news_pic.setVisibility(View.GONE);
            }
        }
        holder.ll_recommandNews_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reports the position captured when this row was bound.
                    listener.onClickCallBack(position);
                }
            }
        });
    }
    /**
     * Converts dp to pixels with the display density, rounding to the nearest pixel. For example,
     * 10dp at density 2.75 gives (int)(27.5 + 0.5) = 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // Only a list of exactly three images gives type 1. Null, zero, one, two or more than
        // three images fall to type 0 and the thumbnail layout.
        if(list.get(position).getImgArr() != null && list.get(position).getImgArr().size() == 3){
            return 1;
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_new_title, catname, newsTime;
        ImageView image_news_pic;
        LinearLayout ll_recommandNews_item,line_news_pic;
        View view_line;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_new_title = itemView.findViewById(R.id.tv_new_title);
            catname = itemView.findViewById(R.id.catname);
            newsTime = itemView.findViewById(R.id.newsTime);
            image_news_pic = itemView.findViewById(R.id.image_news_pic);
            ll_recommandNews_item = itemView.findViewById(R.id.ll_recommandNews_item);
            line_news_pic = itemView.findViewById(R.id.line_news_pic);
            view_line = itemView.findViewById(R.id.view_line);
            // The divider is always shown, whatever the layout sets.
            view_line.setVisibility(View.VISIBLE);
        }
    }

    private OnClickCallBackListener listener;

    public interface OnClickCallBackListener{
        void onClickCallBack(int position);
    }

    public void setListener(final OnClickCallBackListener listener){
        this.listener = listener;
    }
}
