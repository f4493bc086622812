package com.demon.qfsolution

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Stand-in for the qfsolution image picker (not served by any registry here): start opens the
 * system's image picker for a result, getResult reads the picked images from that result. The
 * grid options of the real picker (gif, camera tile, columns, page size) have no effect on the
 * system picker; the maximum count chooses single or multiple selection.
 */
class QFHelper private constructor() {
    private var maxNum = 1

    @Suppress("UNUSED_PARAMETER")
    fun isNeedGif(needGif: Boolean): QFHelper = this

    @Suppress("UNUSED_PARAMETER")
    fun isNeedCamera(needCamera: Boolean): QFHelper = this

    @Suppress("UNUSED_PARAMETER")
    fun setSpanCount(spanCount: Int): QFHelper = this

    @Suppress("UNUSED_PARAMETER")
    fun setLoadNum(loadNum: Int): QFHelper = this

    fun setMaxNum(maxNum: Int): QFHelper = apply { this.maxNum = maxNum }

    fun start(activity: Activity, requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxNum > 1)
        activity.startActivityForResult(intent, requestCode)
    }

    fun getResult(data: Intent?): ArrayList<Uri>? {
        data ?: return null
        val uris = ArrayList<Uri>()
        val clip = data.clipData
        if (clip != null) {
            for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri)
        } else {
            data.data?.let { uris.add(it) }
        }
        return ArrayList(uris.take(maxNum))
    }

    companion object {
        private val instance = QFHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
