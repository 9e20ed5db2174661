// Stand-in for SmartRefreshLayout 1.x's RefreshLayout: what a listener may call to end a
// refresh or a load.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
