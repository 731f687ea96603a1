/*
 * Stand-in for indexablerecyclerview's layout (the library is not served here): shows an
 * IndexableAdapter's rows in a recycler list.
 */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class IndexableLayout extends FrameLayout {
    private final RecyclerView list;

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new RecyclerView(context);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        list.setLayoutManager(manager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        list.setAdapter(adapter.recyclerAdapter());
    }

    /** The letter overlay shows in the middle; this list shows no overlay. */
    public void setOverlayStyle_Center() {
    }
}
