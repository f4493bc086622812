package com.scwang.smartrefresh.layout.listener

import com.scwang.smartrefresh.layout.api.RefreshLayout

/** Stand-in for SmartRefreshLayout 1.x: told when the list is pulled down at its top. */
interface OnRefreshListener {
    fun onRefresh(refreshLayout: RefreshLayout)
}

/** Stand-in for SmartRefreshLayout 1.x: told when the list is pulled up at its end. */
interface OnLoadMoreListener {
    fun onLoadMore(refreshLayout: RefreshLayout)
}

/** Stand-in for SmartRefreshLayout 1.x: both of the above. */
interface OnRefreshLoadMoreListener : OnRefreshListener, OnLoadMoreListener
