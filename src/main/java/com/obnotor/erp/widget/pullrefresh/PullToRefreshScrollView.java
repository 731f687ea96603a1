/*
 * Wraps a ScrollView in PullToRefreshBase and stacks the start indicator, the scroll view and the
 * end indicator as siblings. The scroll view is given the height that the indicators leave. Once
 * construction ends, addView sends every later child, such as the layout's own content, into the
 * inner ScrollView, and the built flag marks that switch. Pull readiness comes from the scroll
 * offset. The two listener setters both install the view's single scroll-change listener, so
 * whichever is called last replaces the other.
 */
package com.obnotor.erp.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView that refreshes on pulls. The content given in the layout goes into the inner
 * ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    /**
     * Left false while the super constructor runs, so addRefreshableView adds the indicators and
     * the scroll view to this layout itself. Set to true only after super returns.
     */
    private boolean built;

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        built = true;
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context, attrs);
    }

    @Override
    protected void addRefreshableView(ScrollView view) {
        view.setId(View.NO_ID);
        addView(startIndicator);
        // A height of 0 with weight 1 gives the scroll view the space between the two indicators.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(endIndicator);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The index is dropped when redirecting. A ScrollView hosts only one direct child, so
        // adding a second child here after construction throws.
        if (built) {
            refreshableView.addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        // The scroll view is at its top only at offset 0.
        return refreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View content = refreshableView.getChildAt(0);
        // For example, with content 1500 high, a view 600 high and scrollY 900, the sum 900 + 600
        // reaches 1500 and a pull may start. With no content child the view is always ready.
        return content == null || refreshableView.getScrollY() + refreshableView.getHeight() >= content.getHeight();
    }

    public void smoothScrollTo(int x, int y) {
        refreshableView.smoothScrollTo(x, y);
    }

    /** Told of each scroll of the inner ScrollView, with its new offsets. */
    public interface OnScrollChanged {
        void onScroll(int l, int t);
    }

    /** Told of each scroll of the inner ScrollView, with its new and old offsets. */
    public interface ScrollChangeListener {
        void setOnScrollChangeListener(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public void setOnScrollChanged(final OnScrollChanged listener) {
        // This replaces any listener that setScrollChangeListener installed.
        refreshableView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                listener.onScroll(scrollX, scrollY);
            }
        });
    }

    public void setScrollChangeListener(final ScrollChangeListener listener) {
        // This replaces any listener that setOnScrollChanged installed.
        refreshableView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                listener.setOnScrollChangeListener(v, scrollX, scrollY, oldScrollX, oldScrollY);
            }
        });
    }
}
