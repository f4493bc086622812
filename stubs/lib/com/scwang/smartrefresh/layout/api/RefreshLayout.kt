package com.scwang.smartrefresh.layout.api

/** Stand-in for SmartRefreshLayout 1.x's RefreshLayout: what its listeners are handed. */
interface RefreshLayout {
    fun finishRefresh(): RefreshLayout
    fun finishLoadMore(): RefreshLayout
}
