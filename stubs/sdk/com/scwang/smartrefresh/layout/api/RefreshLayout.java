// Part of the small replacement for SmartRefreshLayout 1.x (not served by any registry): the
// pull-to-refresh layout as headers and listeners see it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    /** Replaces the current header, if any. */
    void setRefreshHeader(RefreshHeader header);

    /**
     * Void here; the library's methods return the RefreshLayout for chaining.
     */
    void setOnRefreshListener(OnRefreshListener listener);

    void setEnableRefresh(boolean enabled);

    /** This replacement has no footer, so load-more never starts; the flag is not kept. */
    void setEnableLoadMore(boolean enabled);

    /** Ends a running refresh: the header's onFinish, then back to None. No-op otherwise. */
    void finishRefresh();
}
