/*
 * Shows a description page in a WebView, chosen by the text passed in the VALUE extra. initView
 * puts that text in the title and asks the view model either for one of four personality-type
 * descriptions or, for any other or missing value, for the how-to-play detail. initListener
 * observes the view model's JSON reply string. On success it loads the reply's data.type_url into
 * the WebView that initWebView configures, so the page content always comes from that address.
 */
package com.zalverix.meishangmima.me

import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.zalverix.meishangmima.R
import com.zalverix.meishangmima.base.BaseActivity
import com.zalverix.meishangmima.base.Constant.LOGIN_INVALID_CODE
import com.zalverix.meishangmima.base.Constant.SUCCESS_CODE
import com.zalverix.meishangmima.base.Constant.VALUE
import com.zalverix.meishangmima.databinding.ActivityDescribeBinding
import com.zalverix.meishangmima.util.toast
import com.zalverix.meishangmima.viewmodel.DescribeViewModel

import org.json.JSONObject

class DescribeActivity : BaseActivity<ActivityDescribeBinding, DescribeViewModel>() {


    override fun getLayResId(): Int = R.layout.activity_describe

    override fun initView() {
        val value = intent.getStringExtra(VALUE)

        mBinding.top.titleTv.text = value
        // Type numbers do not follow label order: 快感型 maps to 4 and 仪式型 to 3, matching rate4 and
        // rate3 in OnlineUserListAdapter.
        when (value) {
            "美感型" -> {
                mViewModel.getTypeDescribe(1)
            }
            "鉴赏型" -> {
                mViewModel.getTypeDescribe(2)
            }
            "快感型" -> {
                mViewModel.getTypeDescribe(4)
            }
            "仪式型" -> {
                mViewModel.getTypeDescribe(3)
            }
            else -> {
                mViewModel.getHowToPlayDetail()
            }
        }
    }


    /**
     * Runs on each successful reply, so every reply re-applies these settings and replaces the
     * page; desc is a URL, not HTML text.
     */
    private fun initWebView(desc: String) {

        val webSettings: WebSettings = mBinding.webView.settings

        webSettings.javaScriptEnabled = true
        // 不支持缩放
        webSettings.setSupportZoom(false)
        // 不显示缩放工具
        webSettings.builtInZoomControls = false
        webSettings.displayZoomControls = false
        //扩大比例的缩放
        webSettings.useWideViewPort = true
        webSettings.domStorageEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.blockNetworkImage = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBinding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // TEXT_AUTOSIZING is only set from API 19 up; older devices use the NORMAL layout.
            mBinding.webView.settings.layoutAlgorithm =
                WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        } else {
            mBinding.webView.settings.layoutAlgorithm =
                WebSettings.LayoutAlgorithm.NORMAL
        }
        mBinding.webView.settings.loadsImagesAutomatically = true // 支持自动加载图片
        mBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

            }

            // Loading the link in the same view and returning true keeps every navigation inside
            // this WebView instead of passing it to another app.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
            ): Boolean {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view?.loadUrl(request?.url.toString())
                } else {
                    view?.loadUrl(request?.toString()!!)
                }

                return true
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?,
            ) {
                // Cancelling means a page with a certificate error is not shown, and the user gets
                // no prompt.
                handler?.cancel() //证书无效时取消加载
            }


        }

        mBinding.webView.loadUrl(desc)

    }

    override fun initListener() {
        mBinding.top.backIv.setOnClickListener { finish() }


        mViewModel.result.observe(this) {
            val jsonObject = JSONObject(it)
            // optInt returns 0 when code is missing or not numeric, and 0 falls through to the
            // toast branch.
            val code = jsonObject.optInt("code")
            when (code) {
                SUCCESS_CODE -> {
                    val data = jsonObject.optJSONObject("data")
                    // Type descriptions and the how-to-play detail both read their page address
                    // from data.type_url.
                    val typeUrl = data.optString("type_url")
                    initWebView(typeUrl)
                }

                LOGIN_INVALID_CODE -> {
                    signOut()
                }

                else -> {
                    mBinding.webView.toast(jsonObject.optString("msg"))
                }
            }
        }
    }

    override fun initData() {

    }


}
