/*
 * Shows a slide-puzzle captcha in a dialog and reports success to the caller. Each call to show
 * inflates a fresh layout, wires the close and refresh buttons, and installs a captcha listener.
 * Only a passed check notifies the CaptchaCallListener. Failures just produce status text, and
 * that text includes the running fail count.
 */
package com.zalverix.meishangmima.util

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.luozm.captcha.Captcha
import com.zalverix.meishangmima.R
import java.util.Random

object CaptchaDialog {

    private lateinit var captcha: Captcha
    private lateinit var refreshIv: ImageView
    private lateinit var closeIv: ImageView
    private var dialog: Dialog? = null
    private val random = Random()
    private val imgList = mutableListOf(
        R.drawable.iv1, R.drawable.iv2,
        R.drawable.iv3, R.drawable.iv4, R.drawable.iv5, R.drawable.iv6,
        R.drawable.iv7, R.drawable.iv8, R.drawable.iv9, R.drawable.iv10
    )

    fun show(context: Context, listener: CaptchaCallListener) {
        // Every call replaces the shared dialog and view fields, so the button handlers always act
        // on the latest dialog.
        dialog = Dialog(context, R.style.MyDialog)
        val inflate = LayoutInflater.from(context).inflate(R.layout.captcha_dialog_layout, null)

        captcha = inflate.findViewById(R.id.captcha)
        closeIv = inflate.findViewById(R.id.closeIv)
        refreshIv = inflate.findViewById(R.id.refreshIv)

        dialog?.setContentView(inflate)


        closeIv.setOnClickListener { dialog?.dismiss() }

        captcha.setCaptchaListener(object : Captcha.CaptchaListener {
            override fun onMaxFailed(): String = "验证失败，账号已封锁"

            // On success the dialog is dismissed before the caller gets type 1, so the caller can
            // open another screen without this dialog in front.
            override fun onAccess(time: Long): String {
                dialog?.dismiss()
                listener.onListener(1)
                return "验证成功"
            }

            override fun onFailed(failCount: Int): String = "验证失败，已失败${failCount}次"
        })

        refreshIv.setOnClickListener {
            // A refresh picks any of the ten images.
            val i = random.nextInt(imgList.size)
            captcha.setBitmap(imgList[i])
            // After the bitmap is swapped, the puzzle is reset so it is rebuilt from the new
            // image.
            captcha.reset(false)
        }
        dialog?.show()
    }


    interface CaptchaCallListener{
        fun onListener(type:Int)
    }
}
