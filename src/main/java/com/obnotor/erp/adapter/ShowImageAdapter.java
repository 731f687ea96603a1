/*
 * A RecyclerView adapter for a feed of image posts. Each item shows a picture scaled to the screen
 * width, a title, view and like counts, and the poster's avatar and name. onCreateViewHolder
 * captures the context and screen width that onBindViewHolder uses, so binding depends on a holder
 * having been created first. Share and like taps go to an optional OnClickCallBackListener with
 * the bean and position. A tap on the user area builds a mini-program launch request and sends it
 * through IWXAPI.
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
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obnotor.erp.R;
import com.obnotor.erp.bean.ShuoShuoBean;
import com.obnotor.erp.util.DisplayUtil;
import com.obnotor.erp.widget.CircleImageView;

import java.util.List;

public class ShowImageAdapter extends RecyclerView.Adapter<ShowImageAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference; getItemCount treats null as an empty list.
     */
    private List<ShuoShuoBean> list;

    public ShowImageAdapter(List<ShuoShuoBean> list) {
        this.list = list;
    }

    /**
     * Set from the screen width in onCreateViewHolder, and 0 until the first holder is created.
     */
    private int imageWidth;//图片宽度

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        imageWidth = DisplayUtil.getScreenWidth(context);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_show, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //恢复默认高度，这个是非常重要的，不然会出现布局错乱和高度复用现象
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        //根据图片原始宽高等比实例化ImageVIew的宽高
        final ShuoShuoBean bean = list.get(position);
        // The bean's own width and height drive the scaling, and w must be positive for the scale
        // factor to be finite.
        int w = bean.getWidth();
        int h = bean.getHeight();
        // With a screen width of 1080 and a 540×300 image the scale is 2.0, so the view becomes
        // 1080×600. The scaled size is also written back into the bean.
        float imageScale = (float) imageWidth / (float) w;//图片等比例压缩
        bean.setHeightImage((int) (h * imageScale));//等比例生成图片高度RImageView
        bean.setWidthImage((int) (w * imageScale));//等比例生成图片宽度

        // Setting the params again after changing them makes the image view lay itself out once
        // more at the new size.
        ViewGroup.LayoutParams param = holder.image_pic.getLayoutParams();
        param.height = bean.getHeightImage();
        param.width = bean.getWidthImage();
        holder.image_pic.setLayoutParams(param);
        //加载图片
        Glide.with(context).load(bean.getImg_path()).into(holder.image_pic);
        //加载标题和昵称， 网络头像
        if (!TextUtils.isEmpty(bean.getTitle())) {
            holder.tv_title.setText(bean.getTitle());
        } else {
            holder.tv_title.setText("");
        }
        // The counts are joined with "" so setText receives a String, because an int argument
        // would be read as a resource id.
        holder.tv_scanNum.setText(bean.getScanNum() + "");
        holder.tv_zanNum.setText(bean.getZanNum() + "");
        // getAvatar must not be null. A URL containing "gif" is not loaded, and the avatar view
        // is cleared instead.
        if (!bean.getAvatar().contains("gif")){
            Glide.with(context).load(bean.getAvatar()).into(holder.image_hand);
        } else {
            // Loading a null model clears the view, replacing any avatar left from a reused
            // holder.
            Glide.with(context).load((String) null).into(holder.image_hand);
        }
        holder.tv_publishName.setText(bean.getUsername());
        //分享点击事件
        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.imageShare(bean, position);
                }
            }
        });
        //点赞点击事件
        holder.ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.imageZan(bean, position);
                }
            }
        });

        //点击用户跳转小程序
        holder.ll_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWXAPI iwxapi; // IWXAPI 是第三方app和微信通信的openapi接口
                // A new IWXAPI instance is created from the adapter's context on every tap.
                iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID"); // 通过WXAPIFactory工厂，获取IWXAPI的实例
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
                // The path comes from the bean, so each post can open its own mini-program page.
                req.path = bean.getXcxPath(); ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                iwxapi.sendReq(req);// 发送请求
            }
        });

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image_pic;//内容图片
        CircleImageView image_hand;//用户头像
        TextView tv_title;//标题
        TextView tv_zanNum;//点赞个数
        TextView tv_scanNum;//浏览量
        TextView tv_publishName;//用户名称
        LinearLayout ll_share;//分享
        LinearLayout ll_zan;//点赞
        LinearLayout ll_scan;//浏览
        LinearLayout ll_user;//用户

        /**
         * Every child view is looked up once per holder, and binding then only reads these fields.
         */
        public ViewHolder(View view) {
            super(view);
            ll_user = (LinearLayout) view.findViewById(R.id.ll_user);
            tv_publishName = (TextView) view.findViewById(R.id.tv_publishName);
            image_hand = (CircleImageView) view.findViewById(R.id.image_hand);
            image_pic = (ImageView) view.findViewById(R.id.image_pic);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_scanNum = (TextView) view.findViewById(R.id.tv_scanNum);
            tv_zanNum = (TextView) view.findViewById(R.id.tv_zanNum);
            ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
            ll_scan = (LinearLayout) view.findViewById(R.id.ll_scan);
            ll_zan = (LinearLayout) view.findViewById(R.id.ll_zan);
        }
    }

    /**
     * Null until setListener is called. Both click handlers check it, so taps before then do
     * nothing.
     */
    private OnClickCallBackListener listener;

    public void setListener(OnClickCallBackListener listener) {
        this.listener = listener;
    }

    /**
     * 显示图片点击事件
     */
    public interface OnClickCallBackListener {
        /**
         * Receives the bean and the position captured when the row was bound, which may be out of
         * date if items moved since.
         */
        void imageShare(ShuoShuoBean shuobean, int position);

        void imageZan(ShuoShuoBean shuobean, int position);

    }

}
