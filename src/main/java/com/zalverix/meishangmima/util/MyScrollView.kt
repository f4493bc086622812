/*
 * Turns horizontal swipes on a scroll view into callbacks: the down event stores the start x, the
 * up event measures travel from it, and the listener set through setMoveListener gets the result.
 */
package com.zalverix.meishangmima.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

/**
 *
 * scrollview手势滑动时间监听
 */
class MyScrollView : ScrollView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    var clickX = 0f
    var currentX = 0f
    private lateinit var listener: MoveListener

    public fun setMoveListener(listener: MoveListener) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                clickX = event.x
            }
            MotionEvent.ACTION_UP -> {
                currentX = event.x
                // Travel must exceed 50 px: down at 100 and up at 170 gives 70, so move(1);
                // leftward travel gives move(2), and returning true keeps ScrollView from also
                // handling that up event.
                if (currentX - clickX > 0f && currentX - clickX > 50) {
                    listener.move(1)
                    return true

                } else if (currentX - clickX < 0 && currentX - clickX < -50) {
                    listener.move(2)
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    public interface MoveListener {
        fun move(flag: Int)
    }
}
