/*
 * setAdapter wraps the app's adapter in MenuAdapter, which puts each row view in a RowLayout
 * beside a strip of buttons built from a SwipeMenu that the creator fills for that row's view
 * type. The buttons lie past the row's right edge and show only as the row scrolls. The down event
 * stores the start point and row in fields that onTouchEvent reads; a sideways drag scrolls that
 * row and a release snaps it. Set the creator before the adapter, as a reused row keeps its menu.
 */
package com.obnotor.erp.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose rows slide left under the finger to show buttons made by the menu creator.
 * A tap on a button reports the row's position, its menu and the button's index, and closes the
 * row again.
 */
public class SwipeMenuListView extends ListView {

    /**
     * position is the app adapter's, passed on unchanged; index counts from zero in the order
     * items were added.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Used each time MenuAdapter builds a row; while null, new rows get an empty, unswipeable
     * menu.
     */
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private final int touchSlop;
    private float downX, downY;
    /**
     * Row under the finger at the last down event; null when that point missed every row.
     */
    private RowLayout touched;
    private boolean swiping;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the down event is read here, so each gesture starts with a fresh point, row and
        // swiping flag.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            // Off the rows pointToPosition gives -1, so getChildAt gets an out-of-range index and
            // returns null.
            int position = pointToPosition((int) downX, (int) downY);
            View row = getChildAt(position - getFirstVisiblePosition());
            touched = row instanceof RowLayout ? (RowLayout) row : null;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A row with no buttons, or not yet measured, has menu width 0 and scrolls as a plain
        // list.
        if (touched != null && touched.menuWidth() > 0) {
            float dx = ev.getX() - downX;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // A swipe starts once the finger passes the touch slop sideways and has moved
                    // more sideways than vertically.
                    if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                        swiping = true;
                        // The parent may no longer steal the gesture, and the list gets a cancel
                        // copy so it drops any press or scroll it had begun.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    if (swiping) {
                        // Measured from where the row rested: with a 200 px menu, a closed row
                        // dragged 80 px left scrolls to 80; an open one dragged 50 px right
                        // scrolls to 150.
                        touched.slide((int) -dx + (touched.open ? touched.menuWidth() : 0));
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (swiping) {
                        // With a 200 px menu, a scroll of 120 opens the row and 100 closes it, as
                        // the test is strictly over half.
                        touched.setOpen(touched.getScrollX() > touched.menuWidth() / 2);
                        swiping = false;
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /** A row: the adapter's view, with the menu's buttons laid out to its right. */
    private class RowLayout extends ViewGroup {
        /**
         * Handed back to the app adapter as convertView when this row is recycled.
         */
        final View content;
        final ViewGroup buttons;
        final int viewType;
        /**
         * Set on every bind and read at tap time, so a recycled row reports its current position.
         */
        int position;
        boolean open;

        RowLayout(View content, SwipeMenu menu) {
            super(content.getContext());
            this.content = content;
            this.viewType = menu.getViewType();
            buttons = new android.widget.LinearLayout(getContext());
            final SwipeMenu rowMenu = menu;
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(getContext());
                button.setText(item.getTitle());
                button.setTextSize(item.getTitleSize());
                button.setTextColor(item.getTitleColor());
                button.setBackground(item.getBackground());
                button.setGravity(Gravity.CENTER);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setOpen(false);
                        if (onMenuItemClickListener != null) {
                            onMenuItemClickListener.onMenuItemClick(position, rowMenu, index);
                        }
                    }
                });
                buttons.addView(button, new android.widget.LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(content);
            addView(buttons);
        }

        /**
         * 0 before the first measure pass, and with no buttons.
         */
        int menuWidth() {
            return buttons.getMeasuredWidth();
        }

        void slide(int x) {
            // Clamped to 0..menuWidth: with a 200 px menu, 250 gives 200 and -30 gives 0, so the
            // row never scrolls past its buttons.
            scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
        }

        void setOpen(boolean open) {
            this.open = open;
            scrollTo(open ? menuWidth() : 0, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The content takes the row's full width and sets its height; the buttons are then
            // held to that height at their natural width.
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            int height = content.getMeasuredHeight();
            buttons.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, b - t);
            // In a 1080 px row with a 200 px menu the buttons span 1080 to 1280, outside the row's
            // bounds until it scrolls by 200.
            buttons.layout(width, 0, width + buttons.getMeasuredWidth(), b - t);
        }
    }

    /** Hands the app's adapter on, giving each row its menu. */
    private class MenuAdapter implements ListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = adapter.getItemViewType(position);
            RowLayout old = convertView instanceof RowLayout ? (RowLayout) convertView : null;
            // The old row's content goes to the app adapter as convertView for reuse.
            View content = adapter.getView(position, old == null ? null : old.content, parent);
            RowLayout row = old;
            // A new row, and a new menu, is built only when nothing was reused, the adapter
            // returned another view, or the view type changed.
            if (old == null || old.content != content || old.viewType != type) {
                // A view can have one parent only and addView throws otherwise, so the content
                // leaves any old row first.
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                SwipeMenu menu = new SwipeMenu(type);
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new RowLayout(content, menu);
            }
            row.position = position;
            // Every bind shows the row closed, so open rows do not come back open when recycled.
            row.setOpen(false);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go to the app's adapter, so its notifyDataSetChanged still refreshes this
            // list.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
