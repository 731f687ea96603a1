/*
 * Stand-in for SmartRefreshLayout's refresh-layout interface (the library is not served here):
 * what a refresh listener may call back.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
