/*
 * Renders a grid of AllHouseGetInfo.ListBeanX.ListBean items, each cell showing room number, total
 * price, area and the getShi text over a background chosen by the item's type code. isPreview is
 * fixed at construction and changes two things: how type "1" cells look, and which extra their
 * click sends. On every bind, each cell's back_layout gets a NoDoubleClickListener. For type "1"
 * it opens IntroductionDetailActivity; for other clickable types it opens OrderDetailActivity,
 * passing the item's ids as extras. A ViewHoudler kept in the view tag caches the cell's five
 * views for reuse.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.AllHouseGetInfo;
import com.obnotor.erp.ui.cloud.OrderDetailActivity;
import com.obnotor.erp.ui.property.IntroductionDetailActivity;
import com.obnotor.erp.widget.NoDoubleClickListener;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FangYuanGridAdapter extends BaseAdapter {

    private List<AllHouseGetInfo.ListBeanX.ListBean> ll;
    private Context context;
    /**
     * True for a preview grid. It is read both when coloring type "1" cells and when building
     * their click intent.
     */
    private boolean isPreview;

    public FangYuanGridAdapter(Context context, List<AllHouseGetInfo.ListBeanX.ListBean> ll, boolean isPreview) {
        this.ll = ll;
        this.context = context;
        this.isPreview = isPreview;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving a grid with no cells.
        return ll == null ? 0 : ll.size();
    }

    @Override
    public Object getItem(int position) {
        return ll.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoudler houdler;
        // A null convertView means a fresh cell: inflate it and cache its views; otherwise reuse
        // the holder from the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_all_fangyuan_grid, null);
            houdler = new ViewHoudler();
            houdler.roomNum = convertView.findViewById(R.id.roomNum);
            houdler.price = convertView.findViewById(R.id.price);
            houdler.area = convertView.findViewById(R.id.area);
            houdler.hx = convertView.findViewById(R.id.hx);
            houdler.back_layout = convertView.findViewById(R.id.back_layout);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }

        // Every text field is written in both branches, so a recycled cell never keeps the
        // previous item's values.
        if (StringUtils.isNotEmpty(ll.get(position).getRoomNumber())) {
            houdler.roomNum.setText(ll.get(position).getRoomNumber());
        } else {
            houdler.roomNum.setText("");
        }

        if (StringUtils.isNotEmpty(ll.get(position).getTotalPrice())) {
            // The price gets a fixed suffix appended. An empty price shows nothing rather than the
            // bare suffix.
            houdler.price.setText(ll.get(position).getTotalPrice() + "万");
        } else {
            houdler.price.setText("");
        }

        if (StringUtils.isNotEmpty(ll.get(position).getArea())) {
            houdler.area.setText(ll.get(position).getArea());
        } else {
            houdler.area.setText("");
        }

        if (StringUtils.isNotEmpty(ll.get(position).getShi())) {
            houdler.hx.setText(ll.get(position).getShi());
        } else {
            houdler.hx.setText("");
        }

        // The type code picks the background: "1", "3", "4" and "5" each have their own drawable,
        // and any other code, "6" included, falls to the default. Text colors are set in every
        // branch because a recycled cell may still carry another type's colors.
        if (ll.get(position).getType().equals("1")) { // 可售
            // In preview mode only type "1" cells change: they get the preview background with
            // black text instead of white.
            if (isPreview) {
                houdler.back_layout.setBackgroundResource(R.drawable.fangyuan_preview);
                houdler.roomNum.setTextColor(context.getResources().getColor(R.color.black));
                houdler.price.setTextColor(context.getResources().getColor(R.color.black));
                houdler.area.setTextColor(context.getResources().getColor(R.color.black));
                houdler.hx.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                houdler.back_layout.setBackgroundResource(R.drawable.fangyuan_keshou);
                houdler.roomNum.setTextColor(context.getResources().getColor(R.color.white));
                houdler.price.setTextColor(context.getResources().getColor(R.color.white));
                houdler.area.setTextColor(context.getResources().getColor(R.color.white));
                houdler.hx.setTextColor(context.getResources().getColor(R.color.white));
            }
        } else if (ll.get(position).getType().equals("3")) { // 订购
            houdler.back_layout.setBackgroundResource(R.drawable.fangyuan_dinggou);
            houdler.roomNum.setTextColor(context.getResources().getColor(R.color.white));
            houdler.price.setTextColor(context.getResources().getColor(R.color.white));
            houdler.area.setTextColor(context.getResources().getColor(R.color.white));
            houdler.hx.setTextColor(context.getResources().getColor(R.color.white));
        } else if (ll.get(position).getType().equals("4")) { // 已签约
            houdler.back_layout.setBackgroundResource(R.drawable.fangyuan_qianyue);
            houdler.roomNum.setTextColor(context.getResources().getColor(R.color.white));
            houdler.price.setTextColor(context.getResources().getColor(R.color.white));
            houdler.area.setTextColor(context.getResources().getColor(R.color.white));
            houdler.hx.setTextColor(context.getResources().getColor(R.color.white));
        } else if (ll.get(position).getType().equals("5")) { // 已归档
            houdler.back_layout.setBackgroundResource(R.drawable.fangyuan_guidang);
            houdler.roomNum.setTextColor(context.getResources().getColor(R.color.white));
            houdler.price.setTextColor(context.getResources().getColor(R.color.white));
            houdler.area.setTextColor(context.getResources().getColor(R.color.white));
            houdler.hx.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            houdler.back_layout.setBackgroundResource(R.drawable.fangyuan_kongzhi);
            houdler.roomNum.setTextColor(context.getResources().getColor(R.color.white));
            houdler.price.setTextColor(context.getResources().getColor(R.color.white));
            houdler.area.setTextColor(context.getResources().getColor(R.color.white));
            houdler.hx.setTextColor(context.getResources().getColor(R.color.white));
        }

        // A new listener replaces the previous item's on each bind. It reads ll at click time, so
        // it acts on whatever item is then at this position.
        houdler.back_layout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Type "1" opens the detail screen with the item id. The intent carries either
                // isPreview or isFangYuan, never both.
                if (ll.get(position).getType().equals("1")) {
                    Intent intent = new Intent(context, IntroductionDetailActivity.class);
                    if (isPreview) {
                        intent.putExtra("isPreview", isPreview);
                    } else {
                        intent.putExtra("isFangYuan", true);
                    }
                    intent.putExtra("id", ll.get(position).getId());
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the stored
                    // context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (!ll.get(position).getType().equals("6")) {
                    if (ll.get(position).getIsclick() > 0 && !ll.get(position).getOrderid().equals("0")) {
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("status", ll.get(position).getStatus());
                        intent.putExtra("id", ll.get(position).getOrderid());
                        intent.putExtra("isFangYuan", true);
                        // isZiJin is true exactly when getPayment_userid() equals "0", and false
                        // for any other id.
                        if (ll.get(position).getPayment_userid().equals("0")) {
                            intent.putExtra("isZiJin", true);
                        } else {
                            intent.putExtra("isZiJin", false);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Holder cached in each cell's tag so rebinding skips findViewById; its fields are filled
     * once, when the cell is inflated.
     */
    public static class ViewHoudler {
        private TextView roomNum;
        private TextView price;
        private TextView area;
        private TextView hx;
        private LinearLayout back_layout;
    }
}
