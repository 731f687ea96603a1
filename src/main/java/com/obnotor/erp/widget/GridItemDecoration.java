/*
 * Draws one-colour grid lines for a RecyclerView. getItemOffsets reserves a strip to the right of
 * and below every item, and onDraw paints those strips. The Builder resolves thicknesses and
 * colour from resources through its context before build copies them in. An unset thickness stays
 * 0, which leaves no gap. An unset colour is 0, which is fully transparent.
 */
package com.obnotor.erp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines between the cells of a recycler grid: a line right of and below each cell, in one
 * colour; the lines under the last row only when asked.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpan;
    private final int verticalSpan;
    private final boolean showLastLine;
    private final Paint paint = new Paint();

    private GridItemDecoration(Builder builder) {
        horizontalSpan = builder.horizontalSpan;
        verticalSpan = builder.verticalSpan;
        showLastLine = builder.showLastLine;
        paint.setColor(builder.color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same offsets whatever its column: verticalSpan to the right and
        // horizontalSpan below.
        outRect.set(0, 0, verticalSpan, horizontalSpan);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        // Any other layout manager, or none, is treated as a single column.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        // Index of the first child in the last row, counting only attached children. With 7
        // children and 3 spans, (6 % 3) + 1 = 1, so it is 6. With 6 children, (5 % 3) + 1 = 3, so
        // it is 3. With 0 children it is 0 and the loop does not run.
        int lastRowStart = count - ((count - 1) % spanCount + 1);
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            // The vertical line fills the right-hand offset from the child's top to its bottom.
            canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + verticalSpan, child.getBottom(), paint);
            if (showLastLine || i < lastRowStart) {
                // This line runs verticalSpan past the child's right edge so that it also fills
                // the corner where the two strips meet.
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight() + verticalSpan,
                        child.getBottom() + horizontalSpan, paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private int horizontalSpan;
        private int verticalSpan;
        private int color;
        private boolean showLastLine;

        public Builder(Context context) {
            this.context = context;
        }

        /** The thickness of the lines between rows, as a dimension resource. */
        public Builder setHorizontalSpan(int dimenRes) {
            horizontalSpan = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        /** The thickness of the lines between columns, as a dimension resource. */
        public Builder setVerticalSpan(int dimenRes) {
            verticalSpan = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setColorResource(int colorRes) {
            color = context.getResources().getColor(colorRes);
            return this;
        }

        public Builder setShowLastLine(boolean show) {
            showLastLine = show;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
