/*
 * Shows a first-launch agreement dialog whose body is a web page loaded into a Tencent X5 WebView.
 * Only the two buttons can close or answer it. Agreeing stores a first_install flag of false in
 * MMKV, dismisses the dialog and reports type 2. Declining reports type 1 and leaves the dialog
 * open, so the caller decides what happens next. The WebView is kept in a shared field that
 * initWebView configures.
 */
package com.zalverix.meishangmima.util

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.tencent.mmkv.MMKV
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.zalverix.meishangmima.R

object FirstAgreementDialog {

    lateinit var webView: WebView

    fun showDialog(
        context: Context,
        title: String,
        btn: String,
        data: String,
        onClickListener: OnListener
    ) {
        val dialog = Dialog(context, R.style.MyDialog)
        // Back presses and outside touches are ignored, so the user must pick a button.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val dialogInflate =
            View.inflate(context, R.layout.first_install_dialog_layout, null) //加载dialog布局
        val noTv: TextView = dialogInflate.findViewById(R.id.noTv) //不同意
        val agreeTv: TextView = dialogInflate.findViewById(R.id.agreeTv) //同意
        val agreementTitle: TextView = dialogInflate.findViewById(R.id.agreement) //Dialog title
        agreementTitle.text = title
        webView = dialogInflate.findViewById(R.id.webView)
        // initWebView reads the shared webView field, so it must run after the assignment above.
        initWebView(data)
        agreeTv.setOnClickListener {
            // MMKV.defaultMMKV may return null, in which case the flag is simply not written.
            val kv = MMKV.defaultMMKV()
            kv?.encode("first_install", false)
            dialog.dismiss()
            onClickListener.toType(2)
        }
        // Declining does not dismiss the dialog, so the listener must close it or leave the app.
        noTv.setOnClickListener { onClickListener.toType(1) }
        dialog.setContentView(dialogInflate)
        dialog.show()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(data: String) {
        with(webView.settings) {
            setJavaScriptEnabled(true)
            setJavaScriptCanOpenWindowsAutomatically(true)
            setAllowFileAccess(true)
            setSupportZoom(true)
            setBuiltInZoomControls(false)
            setUseWideViewPort(true)
            setSupportMultipleWindows(true)
            setDefaultTextEncodingName("utf-8")
            setAppCacheEnabled(true)
            setDomStorageEnabled(true)
            setAppCacheMaxSize(Long.MAX_VALUE)
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        webView.webViewClient = object : WebViewClient() {
            // Every link is loaded in this same WebView, and returning true stops the system from
            // handling the URL elsewhere.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url)
                return true
            }
        }
        // The data argument is used as a URL, not as HTML content.
        webView.loadUrl(data)
    }

    interface OnListener {
        fun toType(type: Int)
    }

}
