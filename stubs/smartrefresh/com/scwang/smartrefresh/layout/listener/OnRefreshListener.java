// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served. Written from the app's callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the layout starts a refresh; the listener ends it with finishRefresh(). */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
