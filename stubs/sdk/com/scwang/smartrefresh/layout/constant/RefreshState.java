// Part of the small replacement for SmartRefreshLayout 1.x (not served by any registry): the states
// a pull-to-refresh passes through.
package com.scwang.smartrefresh.layout.constant;

/**
 * Pull-down states only; the library's enum also has load, cancel and two-level states.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish
}
