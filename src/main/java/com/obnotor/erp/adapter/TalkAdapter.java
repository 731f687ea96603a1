/*
 * RecyclerView adapter that draws customer comments as a vertical timeline. Each row shows the
 * book time, the comment content, a dot, and the line segments above and below the dot. The
 * adapter extends the raw RecyclerView.Adapter, so onBindViewHolder casts the holder to its own
 * ViewHolder. Which line segments appear depends on whether the row is first, last or in between.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.CustomerDetailInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TalkAdapter extends RecyclerView.Adapter {

    private List<CustomerDetailInfo.CustomerDetailComentListBean> list;
    private LayoutInflater inflater;
    private Context context;

    public TalkAdapter(Context context,
                       List<CustomerDetailInfo.CustomerDetailComentListBean> list) {

        this.list = list;
        this.context = context;
        // Created once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Inflated with no parent.
        return new ViewHolder(inflater.inflate(R
                .layout.adapter_customer_detail_talk, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Null or empty values are set to "" explicitly, so a recycled row does not keep text from
        // an earlier comment.
        if (StringUtils.isNotEmpty(list.get(position).getBooktime())) {
            viewHolder.time.setText(list.get(position).getBooktime());
        } else {
            viewHolder.time.setText("");
        }

        if (StringUtils.isNotEmpty(list.get(position).getCommentContent())) {
            viewHolder.content.setText(list.get(position).getCommentContent());
        } else {
            viewHolder.content.setText("");
        }

        // The first row hides the top line and uses time_line_do for its dot. The last row hides
        // the bottom line, and every other row shows both. With 3 items, row 0 is first, row 2 is
        // last and row 1 is in between. With a single item, row 0 matches the first case, so its
        // bottom line stays visible.
        if (position == 0) { // 第一个隐藏上线
            viewHolder.tvDot.setBackgroundResource(R.drawable.time_line_do);
            viewHolder.tvTopLine.setVisibility(View.GONE);
            viewHolder.tvLine.setVisibility(View.VISIBLE);

        } else if (position == list.size() - 1) { // 最后一个隐藏下线

            viewHolder.tvDot.setBackgroundResource(R.drawable.time_line_normal);
            viewHolder.tvTopLine.setVisibility(View.VISIBLE);
            viewHolder.tvLine.setVisibility(View.GONE);
        } else { //中间的全显示
            viewHolder.tvDot.setBackgroundResource(R.drawable.time_line_normal);
            viewHolder.tvTopLine.setVisibility(View.VISIBLE);
            viewHolder.tvLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the two text fields and the three timeline parts, all looked up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        //上部的线
        private TextView tvTopLine;
        //下部线
        private TextView tvLine;
        //点
        private TextView tvDot;

        private TextView time;
        private TextView content;

        public ViewHolder(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id
                    .time);
            content = (TextView) view.findViewById(R.id
                    .content);
            tvDot = (TextView) view.findViewById(R.id.tvDot);
            tvLine = (TextView) view.findViewById(R.id.tvLine);
            tvTopLine = (TextView) view.findViewById(R.id.tvTopLine);
        }
    }


}
