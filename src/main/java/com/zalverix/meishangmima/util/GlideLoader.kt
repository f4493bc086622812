/*
 * Adapts Glide to the IQFImgLoader interface so the image picker library displays strings and URIs
 * as bitmaps.
 */
package com.zalverix.meishangmima.util

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.demon.qfsolution.loader.IQFImgLoader

class GlideLoader : IQFImgLoader {
    override fun displayImgString(img: ImageView, str: String) {
        Glide.with(img).asBitmap().load(str).into(img)
    }

    override fun displayImgUri(img: ImageView, uri: Uri) {
        Glide.with(img).asBitmap().load(uri).into(img)
    }

    override fun displayThumbnail(img: ImageView, uri: Uri) {
        // thumbnail(0.5f) first shows a half-size version while the full image loads.
        Glide.with(img).asBitmap().thumbnail(0.5f).load(uri).into(img)
    }
}
