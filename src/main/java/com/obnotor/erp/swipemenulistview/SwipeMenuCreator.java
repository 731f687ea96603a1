package com.obnotor.erp.swipemenulistview;

/**
 * Fills the swipe menu of each row; menu.getViewType() tells which kind of row it is for.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
