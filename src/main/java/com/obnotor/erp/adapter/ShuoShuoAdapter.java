/*
 * Binds a list of ShuoShuoBean posts into RecyclerView rows of item_shuoshuo. Each row shows the
 * add time, an optional title and an optional image loaded with Glide. Taps on share, image and
 * delete go to the OnClickCallBackListener given to setListener, and the share and image taps are
 * wired only for posts with an image path. onCreateViewHolder keeps the parent's context, and
 * binding uses it both for the dp conversion and for Glide. The image size is scaled against a
 * 200dp cap, written back to the bean and then applied to the image view.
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
import com.obnotor.erp.bean.ShuoShuoBean;

import java.util.List;

public class ShuoShuoAdapter extends RecyclerView.Adapter<ShuoShuoAdapter.ViewHolder> {

    /**
     * Backing list, read by position on every bind; a null list counts as empty in getItemCount.
     */
    private List<ShuoShuoBean> shuoshuoList;
    /**
     * Optional; every click handler checks it for null, so rows work with no listener set.
     */
    private OnClickCallBackListener listener;
    private Context context;
    /**
     * Defaults to true, so the one-argument constructor always shows the delete button on rows
     * with an image.
     */
    private boolean isShowDelBtn = true;

    public ShuoShuoAdapter(List<ShuoShuoBean> shuoshuoList) {
        this.shuoshuoList = shuoshuoList;
    }

    public ShuoShuoAdapter(List<ShuoShuoBean> shuoshuoList, boolean isShowDelBtn) {
        this.shuoshuoList = shuoshuoList;
        this.isShowDelBtn = isShowDelBtn;
    }

    @Override

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for dip2px and Glide in onBindViewHolder. RecyclerView creates a holder before it
        // binds one, so this is set before any bind reads it.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shuoshuo, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Converts dp to pixels with the screen density, adding 0.5 before the int cast so the result
     * rounds to nearest. For example, 200dp at density 3.0 gives 600.5, which becomes 600.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Declared final so the click listeners below capture this row's bean, and the position as
        // it was at bind time.
        final ShuoShuoBean bean = shuoshuoList.get(position);
        holder.addtime.setText(bean.getAddtime());

        // TextUtils.isEmpty is true for both null and "", so either one hides the title.
        if (!TextUtils.isEmpty(bean.getTitle())) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(bean.getTitle());
        } else {
            holder.title.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(bean.getImg_path())) {
            holder.img_path.setVisibility(View.VISIBLE);
            holder.tv_hint.setVisibility(View.VISIBLE);
            holder.line_share_.setVisibility(View.VISIBLE);

            // The 200dp cap in pixels, which is the target height for small images.
            int maxVal = dip2px(context, 200);
            // Only images shorter than maxVal get a size set here; taller ones get the image
            // view's size from the layout.
            if (bean.getHeight() > 0 && bean.getHeight() < maxVal) {
                int width = bean.getWidth();
                float height = bean.getHeight();

                // Both sides are scaled by the same factor, so the aspect ratio is kept. With
                // maxVal 600, height 300 and width 400: bi = 2, giving 600 by 800.
                float bi = maxVal * 1.0f / height;

                // The scaled size is stored on the bean, and the layout params below read it back
                // from there.
                bean.setHeightImage((int) (height * bi));
                bean.setWidthImage((int) (width * bi));

                ViewGroup.LayoutParams layoutParams = holder.img_path.getLayoutParams();
                layoutParams.height = bean.getHeightImage();
                layoutParams.width = bean.getWidthImage();
                holder.img_path.setLayoutParams(layoutParams);
            } else {
                // Restores the layout's own size, which the holder recorded. A recycled holder may
                // still carry the size set for another row.
                ViewGroup.LayoutParams layoutParams = holder.img_path.getLayoutParams();
                layoutParams.height = holder.imgHeight;
                layoutParams.width = holder.imgWidth;
                holder.img_path.setLayoutParams(layoutParams);
            }

            // The same default logo is shown while the image loads and when it fails.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.logo_default)//图片加载出来前，显示的图片
                    .error(R.drawable.logo_default);//图片加载失败后，显示的图片

            Glide.with(context)
                    .load(bean.getImg_path())
                    .apply(options)
                    .into(holder.img_path);

            if (isShowDelBtn) {
                holder.line_delete.setVisibility(View.VISIBLE);
            } else {
                holder.line_delete.setVisibility(View.GONE);
            }


            // Share taps pass the whole bean to the listener.
            holder.line_share_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.shuoshuoShare(bean);
                    }
                }
            });

            // Image taps pass the bean and the position captured when the row was bound.
            holder.img_path.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.shuoshuoDetail(bean, position);
                    }
                }
            });
        } else {
            // Posts without an image path hide the image, the share hint and the share row.
            holder.img_path.setVisibility(View.GONE);
            holder.tv_hint.setVisibility(View.GONE);
            holder.line_share_.setVisibility(View.GONE);
        }

        // The delete handler is attached on every bind, whether or not the post has an image.
        holder.line_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.shuoshuoDel(bean);
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return shuoshuoList == null ? 0 : shuoshuoList.size();
    }

    public void setListener(OnClickCallBackListener listener) {
        this.listener = listener;
    }

    public interface OnClickCallBackListener {
        void shuoshuoShare(ShuoShuoBean bean);

        void shuoshuoDetail(ShuoShuoBean bean, int position);

        void shuoshuoDel(ShuoShuoBean bean);
    }

    /**
     * Finds its views once per inflated row and keeps them for reuse across binds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_path;//说说图片
        LinearLayout line_delete; //删除按钮
        LinearLayout line_share_;
        TextView addtime;
        TextView title;
        TextView tv_hint;//分享提示
        int imgWidth;
        int imgHeight;

        public ViewHolder(View view) {
            super(view);
            img_path = (ImageView) view.findViewById(R.id.img_path);
            line_delete = (LinearLayout) view.findViewById(R.id.line_delete);
            line_share_ = (LinearLayout) view.findViewById(R.id.line_share_);
            addtime = (TextView) view.findViewById(R.id.addtime);
            title = (TextView) view.findViewById(R.id.title);
            tv_hint = (TextView) view.findViewById(R.id.tv_hint);
            // Records the image view's width and height from the layout before any bind changes
            // them, so the else branch above can put them back.
            imgWidth = img_path.getLayoutParams().width;
            imgHeight = img_path.getLayoutParams().height;
        }
    }
}
