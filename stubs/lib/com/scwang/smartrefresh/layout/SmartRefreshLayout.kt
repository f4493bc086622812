package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Stand-in for SmartRefreshLayout 1.x (not served by any registry here): it holds one scrolling
 * child; a pull down while the child is at its top calls onRefresh, a pull up while it is at its
 * end calls onLoadMore. One of each runs at a time, until finishRefresh or finishLoadMore.
 */
class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), RefreshLayout {

    private var listener: OnRefreshLoadMoreListener? = null
    private val pullDistance = ViewConfiguration.get(context).scaledTouchSlop * 4
    private var downY = 0f
    private var refreshing = false
    private var loading = false

    fun setOnRefreshLoadMoreListener(listener: OnRefreshLoadMoreListener): RefreshLayout {
        this.listener = listener
        return this
    }

    override fun finishRefresh(): RefreshLayout {
        refreshing = false
        return this
    }

    override fun finishLoadMore(): RefreshLayout {
        loading = false
        return this
    }

    private fun atTop() = getChildAt(0)?.canScrollVertically(-1) != true

    private fun atEnd() = getChildAt(0)?.canScrollVertically(1) != true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - downY
                return (dy > pullDistance && atTop()) || (dy < -pullDistance && atEnd())
            }
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_UP) {
            val dy = ev.y - downY
            if (dy > pullDistance && atTop() && !refreshing) {
                refreshing = true
                listener?.onRefresh(this)
            } else if (dy < -pullDistance && atEnd() && !loading) {
                loading = true
                listener?.onLoadMore(this)
            }
        }
        return true
    }
}
