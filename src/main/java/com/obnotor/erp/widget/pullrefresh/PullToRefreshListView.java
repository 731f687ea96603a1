/*
 * Hosts a ListView inside PullToRefreshBase and puts the base's start and end indicators into the
 * list as its header and footer rows, so they scroll with the items. isReadyForPullStart and
 * isReadyForPullEnd tell the base when the list rests at either edge, so that a pull may begin
 * there. The adapter and the item-click listener are passed straight to the inner list.
 */
package com.obnotor.erp.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that refreshes on pulls. Its indicators are the list's header and footer rows, so
 * the adapter's first item is at list position 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    @Override
    protected void addRefreshableView(ListView view) {
        // The ListView is built from the same attrs, so it would take the layout's id too.
        // Clearing the id leaves that id to the outer widget alone.
        view.setId(View.NO_ID);
        // Each indicator goes in its own FrameLayout. Passing false for isSelectable keeps the
        // header and footer rows from being clicked or selected as items.
        view.addHeaderView(wrap(startIndicator), null, false);
        view.addFooterView(wrap(endIndicator), null, false);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private FrameLayout wrap(View indicator) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(indicator);
        return frame;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // getChildAt(0) is the first visible child. It is null before layout or with no rows, and
        // then the position test alone decides.
        View first = refreshableView.getChildAt(0);
        return refreshableView.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View last = refreshableView.getChildAt(refreshableView.getChildCount() - 1);
        // getCount includes the header and footer, so 10 adapter items give 12 rows and the footer
        // at position 11. The list is ready only when that footer shows and its bottom lies within
        // the list's height.
        return refreshableView.getLastVisiblePosition() == refreshableView.getCount() - 1
                && (last == null || last.getBottom() <= refreshableView.getHeight());
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }
}
