/*
 * An abstract LinearLayout that wraps a scrollable view made by the subclass and detects pulls at
 * its two ends. The constructor builds two hidden indicator texts and has the subclass create and
 * place the view. onInterceptTouchEvent takes a gesture once it passes touch slop in an allowed
 * direction while the subclass reports the view at that end. onTouchEvent waits for the lift,
 * shows the matching indicator and calls the listener. onRefreshComplete hides both indicators.
 */
package com.obnotor.erp.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling view that the user can pull down at its start or up at its end to ask for a
 * refresh. The mode says which pulls are allowed; the listener is told of each pull and the
 * screen calls onRefreshComplete() once the new data is in.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T refreshableView;
    protected final TextView startIndicator;
    protected final TextView endIndicator;
    /**
     * By default only a pull down at the start is allowed.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private float downY;
    private boolean pulling;
    /**
     * Minimum finger travel in pixels before a move counts as a pull.
     */
    private final int touchSlop;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        startIndicator = indicator(context, "正在刷新…");
        endIndicator = indicator(context, "正在加载…");
        // Runs inside this constructor, before the subclass's own field initialisers, so the
        // overrides must not rely on subclass fields.
        refreshableView = createRefreshableView(context, attrs);
        addRefreshableView(refreshableView);
    }

    private static TextView indicator(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp.
        view.setPadding(0, 24, 0, 24);
        view.setVisibility(GONE);
        return view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Places the view and the two indicators. */
    protected abstract void addRefreshableView(T view);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        startIndicator.setVisibility(GONE);
        endIndicator.setVisibility(GONE);
    }

    private boolean allowsStart() {
        return mode == Mode.PULL_FROM_START || mode == Mode.BOTH;
    }

    private boolean allowsEnd() {
        return mode == Mode.PULL_FROM_END || mode == Mode.BOTH;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Each gesture starts without a pull.
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // Re-checked on every move. With slop 16, a finger 20 px below its start while the
                // view is at its start and start pulls are allowed makes this true. The child then
                // receives ACTION_CANCEL, and later events come to onTouchEvent.
                pulling = (dy > touchSlop && allowsStart() && isReadyForPullStart())
                        || (-dy > touchSlop && allowsEnd() && isReadyForPullEnd());
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            // Touches that did not become a pull are declined.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            pulling = false;
            float dy = event.getY() - downY;
            // The branch depends only on the sign of the total travel at lift, not on which test
            // started the pull; zero travel takes the pull-up branch.
            if (listener != null && dy > 0) {
                startIndicator.setVisibility(VISIBLE);
                listener.onPullDownToRefresh(this);
            } else if (listener != null) {
                endIndicator.setVisibility(VISIBLE);
                listener.onPullUpToRefresh(this);
            }
        }
        return true;
    }
}
