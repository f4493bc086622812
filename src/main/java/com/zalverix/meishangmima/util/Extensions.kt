/*
 * Adds Glide image-loading helpers to ImageView and a centred long Toast helper to any View.
 */
package com.zalverix.meishangmima.util

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

fun ImageView.load(url: String) {
    // The view's current drawable serves as the placeholder, so the old picture shows until the
    // new one arrives, and dontAnimate skips the crossfade.
    Glide.with(context).load(url)
        .apply(RequestOptions().dontAnimate().placeholder(drawable)).into(this)
}

fun ImageView.loadUrl(url: String) {
    Glide.with(context).load(url)
        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(drawable))
        .into(this)
}

fun View.toast(msg: String) {
    with(Toast.makeText(context, msg, Toast.LENGTH_LONG)) {
        setGravity(Gravity.CENTER, 0, 0)
        show()
    }
}
