/*
 * Binds ShuoShuoBean items to a RecyclerView of images, each sized from its source width and
 * height and shown with an optional title. The constructor fixes a column width once from the
 * screen width. onBindViewHolder scales every image to that width and stores the computed size on
 * the bean, so later binds of the same bean skip the calculation. Taps on an item go to the
 * OnClickCallBackListener set through setListener.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obnotor.erp.R;
import com.obnotor.erp.bean.ShuoShuoBean;
import com.obnotor.erp.util.DisplayUtil;

import java.util.List;

public class PlaybillAdapter extends RecyclerView.Adapter<PlaybillAdapter.ViewHolder> {

    private List<ShuoShuoBean> list;
    private Context context;
    private OnClickCallBackListener listener;
    private int imageWidth;
    public PlaybillAdapter(Context context, List<ShuoShuoBean> list) {
        this.list = list;
        this.context = context;
        // The column width is half of what is left after 40dp of margins. For example, a 1080px
        // screen at density 3 gives (1080 - 120) / 2 = 480px.
        imageWidth = (DisplayUtil.getScreenWidth(context)-dip2px(context,40))/2;

    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 13dp at density 1.5
        // is 19.5, which becomes 20 rather than 19.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_playbill_image, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at tap time, so one set after binding still receives
                // clicks.
                if (listener != null) {
                    listener.onClickHaiBaoCallBack(list.get(position), position);
                }
            }
        });
        final ShuoShuoBean nearbyBean = list.get(position);


        // A stored height of 0 marks an item not yet scaled. The scale factor maps the source
        // width onto the column width. For example, a 1200x900 image with a 480px column gives a =
        // 0.4, so the image becomes 480x360.
        if (nearbyBean.getHeightImage() == 0) {

            int x = nearbyBean.getWidth();
            int y = nearbyBean.getHeight();

            float a = imageWidth / ((float)x);

            nearbyBean.setHeightImage((int) (a * y));
            nearbyBean.setWidthImage((int) (a * x));
        }
        // The image view gets its scaled size before the load starts, so the item's height is
        // already known when the image arrives.
        ViewGroup.LayoutParams params = holder.image_view2.getLayoutParams();
        params.height = nearbyBean.getHeightImage();
        params.width = nearbyBean.getWidthImage();
        holder.image_view2.setLayoutParams(params);


        Glide.with(context)
                .load(nearbyBean.getImg_path())
                .into(holder.image_view2);

        // The container is set to the column width. The title is sized to match and shown only
        // when it has text; otherwise it is removed from the layout with GONE.
        holder.rel_11.getLayoutParams().width = imageWidth;
        if (!TextUtils.isEmpty(nearbyBean.getTitle())) {
            holder.tv_title.getLayoutParams().width = imageWidth;
            holder.tv_title.setText(nearbyBean.getTitle());
            holder.tv_title.setVisibility(View.VISIBLE);
        } else {
            holder.tv_title.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_11;
        TextView tv_title;
        ImageView image_view2;

        public ViewHolder(View view) {
            super(view);
            rel_11 = (RelativeLayout) view.findViewById(R.id.rel_11);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            image_view2 = (ImageView) view.findViewById(R.id.image_view2);
        }
    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }



    public void setListener(OnClickCallBackListener listener) {
        this.listener = listener;
    }

    public interface OnClickCallBackListener {
        void onClickHaiBaoCallBack(ShuoShuoBean bean, int position);
    }
}
