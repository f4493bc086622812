package com.demon.qfsolution.loader

import android.net.Uri
import android.widget.ImageView

/** Stand-in for the qfsolution picker's image loader interface (not served by any registry here). */
interface IQFImgLoader {
    fun displayImgString(img: ImageView, str: String)
    fun displayImgUri(img: ImageView, uri: Uri)
    fun displayThumbnail(img: ImageView, uri: Uri)
}
