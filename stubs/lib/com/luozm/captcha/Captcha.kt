package com.luozm.captcha

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import java.util.Random

/**
 * Stand-in for the slider captcha view com.luozm.captcha (not served by any registry here): a
 * picture with a gap at a random place and a slider under it. Letting go of the slider within
 * [TOLERANCE] of the gap calls onAccess with the time taken; elsewhere it calls onFailed with the
 * count so far, and onMaxFailed once [MAX_FAILED] tries have failed. The listener's answer is shown
 * under the slider.
 */
class Captcha @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface CaptchaListener {
        fun onAccess(time: Long): String
        fun onFailed(failCount: Int): String
        fun onMaxFailed(): String
    }

    private val random = Random()
    private var listener: CaptchaListener? = null
    private var bitmap: Bitmap? = null
    private var failCount = 0
    private var startTime = 0L

    /** Where the gap stands, as a share of the slider (0..100). */
    var gap = 0
        private set

    private val picture = object : View(context) {
        private val paint = Paint()
        override fun onDraw(canvas: Canvas) {
            val bmp = bitmap
            if (bmp != null) {
                canvas.drawBitmap(bmp, null, Rect(0, 0, width, height), paint)
            } else {
                canvas.drawColor(Color.GRAY)
            }
            val piece = height / 2
            val top = height / 4
            val gapLeft = (width - piece) * gap / 100
            paint.color = Color.argb(160, 0, 0, 0)
            canvas.drawRect(Rect(gapLeft, top, gapLeft + piece, top + piece), paint)
            val pieceLeft = (width - piece) * slider.progress / 100
            paint.color = Color.WHITE
            canvas.drawRect(Rect(pieceLeft, top, pieceLeft + piece, top + piece), paint)
            paint.color = Color.BLACK
        }
    }
    private val slider = SeekBar(context)
    private val message = TextView(context)

    init {
        orientation = VERTICAL
        addView(picture, LayoutParams(LayoutParams.MATCH_PARENT, dp(140)))
        addView(slider, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(message, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        message.setTextColor(Color.WHITE)
        slider.max = 100
        slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                picture.invalidate()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                startTime = SystemClock.uptimeMillis()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                check(seekBar.progress)
            }
        })
        reset(true)
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    private fun check(position: Int) {
        val listener = listener ?: return
        if (Math.abs(position - gap) <= TOLERANCE) {
            message.text = listener.onAccess(SystemClock.uptimeMillis() - startTime)
            return
        }
        failCount++
        if (failCount >= MAX_FAILED) {
            message.text = listener.onMaxFailed()
            slider.isEnabled = false
        } else {
            message.text = listener.onFailed(failCount)
            reset(false)
        }
    }

    fun setCaptchaListener(listener: CaptchaListener) {
        this.listener = listener
    }

    fun setBitmap(resId: Int) {
        bitmap = BitmapFactory.decodeResource(resources, resId)
        picture.invalidate()
    }

    /** Moves the gap and the slider back to the start; true also forgets the failed tries. */
    fun reset(clearFailed: Boolean) {
        if (clearFailed) {
            failCount = 0
            slider.isEnabled = true
        }
        gap = 20 + random.nextInt(71)
        slider.progress = 0
        picture.invalidate()
    }

    companion object {
        const val TOLERANCE = 3
        const val MAX_FAILED = 3
    }
}
