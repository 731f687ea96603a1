/*
 * A ScrollView holding a vertical LinearLayout of TextView rows: one row per item, plus offset
 * blank rows at each end. setItems builds the rows and sizes the view to 2 × offset + 1 rows.
 * After the finger lifts, the settle runnable polls the scroll position every 50 ms until it
 * stops, then snaps to the nearest row and selects it. selectedIndex is shared by select, settle
 * and getSeletedItem, and it counts the blank rows.
 */
package com.obnotor.erp.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: a vertical list of strings that settles on one row in the middle. Each end of
 * the list is padded with offset blank rows, so selection indexes count those rows too: with
 * offset 1 the first real item is index 1. The listener hears the index and item each time a
 * scroll by the user settles.
 */
public class WheelView extends ScrollView {

    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    /** The rows. */
    public LinearLayout views;
    /** Height of one row in pixels, known once the first row is made. */
    public int itemHeight = 0;

    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    private int selectedIndex = 1;
    private OnWheelViewListener onWheelViewListener;

    private final Runnable settle = new Runnable() {
        // -1 marks a fresh poll, so the first run waits at least one more 50 ms round.
        private int lastY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            if (y != lastY) {
                lastY = y;
                postDelayed(this, 50);
                return;
            }
            lastY = -1;
            // Rounds the scroll offset to the nearest row. With itemHeight 60 and y 95, 95 / 60 ≈
            // 1.58 rounds to 2, so it scrolls to 120 and selects index 2 + offset, the row then in
            // the middle.
            int row = itemHeight == 0 ? 0 : Math.round((float) y / itemHeight);
            smoothScrollTo(0, row * itemHeight);
            select(row + offset);
            if (onWheelViewListener != null) {
                // The index counts the blank rows, so real items start at offset.
                onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    /**
     * Must be called before setItems, which reads offset to pad the list and size the view.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        // The blank rows let the first and last real items scroll into the middle position.
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        views.removeAllViews();
        for (String item : items) {
            views.addView(createRow(item));
        }
        // Sized only once the view has layout params. With offset 1 it is three rows tall.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = itemHeight * (offset * 2 + 1);
            setLayoutParams(params);
        }
        // Keeps the selection on or before the last real item. Five items with offset 1 give seven
        // entries, so an earlier selection of 8 becomes 5.
        select(Math.min(selectedIndex, items.size() - 1 - offset));
    }

    private TextView createRow(String item) {
        TextView row = new TextView(getContext());
        row.setText(item);
        row.setGravity(Gravity.CENTER);
        row.setSingleLine(true);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only the first row made is measured. Every row uses the same text size and padding.
        // Passing UNSPECIFIED as the whole spec means size 0 in unspecified mode.
        if (itemHeight == 0) {
            row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            itemHeight = row.getMeasuredHeight();
        }
        return row;
    }

    /** Selects the item at position (counted without the blank rows) and scrolls to it. */
    public void setSeletion(int position) {
        // Copied to a final local so the anonymous Runnable can read it.
        final int p = position;
        select(position + offset);
        // Posted so the scroll happens after layout. Scrolling to p × itemHeight puts index p +
        // offset in the middle. The listener is not called.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, p * itemHeight);
            }
        });
    }

    /**
     * Returns an empty string if a blank row is selected.
     */
    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private void select(int index) {
        selectedIndex = index;
        // Recolours every row: blue for the selected index, grey for the rest.
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == index ? Color.parseColor("#1E88E5") : Color.GRAY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the lift starts settling. A fling keeps scrolling, and settle keeps polling until
        // it stops. removeCallbacks keeps a single poll running.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            removeCallbacks(settle);
            postDelayed(settle, 50);
        }
        return super.onTouchEvent(ev);
    }
}
