package com.zalverix.meishangmima.util

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zalverix.meishangmima.R

/**
 * The agreement page at url, in a WebView inside a dialog; back or a tap outside closes it.
 */
object PrivateDialog {

    fun show(context: Context, url: String) {
        val dialog = Dialog(context, R.style.MyDialog)
        val webView = WebView(context)
        webView.webViewClient = WebViewClient()
        webView.loadUrl(url)
        val height = (context.resources.displayMetrics.heightPixels * 0.7).toInt()
        dialog.setContentView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
        dialog.show()
    }
}
