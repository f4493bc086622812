/*
 * A vertical ScrollView that also detects horizontal swipes. On touch-down it records the x
 * position. On release it compares the end position with that start and tells a listener which way
 * the finger moved.
 */
package com.zalverix.meishangmima.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class MyHScrollView : ScrollView {

    /**
     * setMoveListener must be called before any swipe wider than 50 px, or reading this lateinit
     * field throws.
     */
    private lateinit var listener: HMoveListener
    var clickX = 0f
    var currentX = 0f

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    fun setMoveListener(listener: HMoveListener) {
        this.listener = listener
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN ->{
                clickX = ev.x
            }

            MotionEvent.ACTION_UP->{
                currentX = ev.x
                // A swipe is reported only when the move is over 50 px. For example, a touch down
                // at 100 and up at 180 gives 80, which reports 1 for rightward. Down at 180 and up
                // at 100 gives -80, which reports 2 for leftward.
                if (currentX - clickX > 0 && currentX - clickX > 50){
                    listener.hMove(1)
                    return true
                }
                if (currentX - clickX < 0 && currentX - clickX < -50){
                    listener.hMove(2)
                    return true
                }
            }
        }
        // Smaller moves and every other action go to ScrollView, so vertical scrolling still
        // works.
        return super.onTouchEvent(ev)
    }

    interface HMoveListener{
        fun hMove(flag:Int)
    }
}
