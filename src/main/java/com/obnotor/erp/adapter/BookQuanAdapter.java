/*
 * Shows a RecyclerView of BookQuanBean items that the user can tick, keeping the tick state in
 * each bean's checked flag. Tapping the tick icon asks getChooseQuan for another ticked item of
 * the same original_type and refuses with a toast if one exists, so at most one item per type
 * stays ticked when the list starts that way. Tapping the row body shows or hides the description
 * and turns the arrow. Callers read the selection through getChooseQuan.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.bean.BookQuanBean;

import java.util.ArrayList;
import java.util.List;

public class BookQuanAdapter extends RecyclerView.Adapter<BookQuanAdapter.ViewHolder>{

    private List<BookQuanBean> list;
    /**
     * Taken from the parent in onCreateViewHolder and used only for the toast, so it is null until
     * the first holder is created.
     */
    private Context context;

    public BookQuanAdapter(List<BookQuanBean> list) {
        this.list = list;
    }

    /**
     * Walks the whole list and returns the checked beans in list order as a new list, which is
     * empty when nothing is checked.
     */
    public List<BookQuanBean> getChooseQuan() {
        List<BookQuanBean> chooseList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) chooseList.add(list.get(i));
        }
        return chooseList;
    }

    @NonNull
    @Override
    public BookQuanAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_choose_cp, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BookQuanAdapter.ViewHolder holder, int position) {
        final BookQuanBean bean = list.get(position);
        if (bean.isChecked()) {
            holder.image_checked.setImageResource(R.drawable.plan_select);
        } else {
            holder.image_checked.setImageResource(R.drawable.plan_unselect);
        }
        String plan_title = bean.getTitle();
        // Titles longer than 18 characters are cut to their first 15 plus an ellipsis, so a
        // 20-character title shows as 18 characters, while titles of 16 to 18 characters stay
        // whole.
        if (bean.getTitle().length() > 18) {
            plan_title = plan_title.substring(0, 15) + "...";
        }
        holder.tv_title.setText(plan_title);
        holder.price_type.setText(bean.getPrice_type());
        holder.endTime.setText("(有效期" + bean.getEndTime() + ")");
        if (TextUtils.isEmpty(bean.getDescription())) {
            holder.tv_desc.setText("暂无说明");
        } else {
            holder.tv_desc.setText(bean.getDescription());
        }
        holder.line_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whether the description is open is read from the view itself, not from the bean,
                // so this state belongs to the holder.
                if (holder.tv_desc.getVisibility() == View.VISIBLE) {
                    holder.tv_desc.setVisibility(View.GONE);
                    // A rotation from 0 to 0 with fillAfter leaves the arrow at its starting
                    // angle, undoing the 90-degree turn applied when the description opened.
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(500);
                    rotateAnimation.setFillAfter(true);
                    holder.img_right.startAnimation(rotateAnimation);
                } else {
                    holder.tv_desc.setVisibility(View.VISIBLE);
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 90, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(500);
                    rotateAnimation.setFillAfter(true);
                    holder.img_right.startAnimation(rotateAnimation);
                }
            }
        });
        holder.image_checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id comparison skips the clicked bean itself, so a bean never blocks its own
                // unticking; a different ticked bean with the same original_type blocks the
                // change.
                List<BookQuanBean> chooseQuan = getChooseQuan();
                for (int i = 0; i < chooseQuan.size(); i++) {
                    if (bean.getOriginal_type().equals(chooseQuan.get(i).getOriginal_type()) && !bean.getId().equals(chooseQuan.get(i).getId())) {
                        CommonUtil.sendToast(context, "同类型优惠只能选择一种！");
                        return;
                    }
                }
                bean.setChecked(!bean.isChecked());
                // Rebinds every row so the tick icons match the beans' flags.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image_checked;
        LinearLayout line_item;
        ImageView img_right;
        TextView tv_title;
        TextView price_type;
        TextView endTime;
        TextView tv_desc;

        public ViewHolder(View view) {
            super(view);
            image_checked = (ImageView) view.findViewById(R.id.image_checked);
            line_item = (LinearLayout) view.findViewById(R.id.line_item);
            img_right = (ImageView) view.findViewById(R.id.img_right);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            endTime = (TextView) view.findViewById(R.id.endTime);
            price_type = (TextView) view.findViewById(R.id.price_type);
            tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        }
    }
}
