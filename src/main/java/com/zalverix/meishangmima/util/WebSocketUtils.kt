/*
 * Manages one OkHttp WebSocket to a fixed url: the socket opens as soon as the object is built,
 * messages go out through send, and reConnect swaps in a fresh socket and announces the stored
 * token with an "online" action. A main-looper handler drives a periodic "keep" heartbeat that
 * reads the same MMKV token, started by startHeart and stopped by endHeart or cancel. Every
 * replacement socket reuses the listener passed in, so it receives events from each of them.
 */
package com.zalverix.meishangmima.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.tencent.mmkv.MMKV
import com.zalverix.meishangmima.BuildConfig
import com.zalverix.meishangmima.base.MyApp
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocketListener
import okhttp3.internal.ws.RealWebSocket
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject

/**
 * webSocket的工具类
 */
class WebSocketUtils(private val url: String, private val listener: WebSocketListener) {

    private val TAG = "WebSocketLog"

    private val READ_TIMEOUT = 30L
    private val WRITE_TIMEOUT = 30L
    private val CONNECT_TIMEOUT = 30L


    /**
     * Delay between heartbeats in milliseconds, read by the handler after each send.
     */
    private var DEFAULT_HEART_TIME = 30 * 1000L

    private val okHttpClient: OkHttpClient
    private var webSocket: RealWebSocket

    private var handler: Handler

    init {
        val loggingInterceptor: HttpLoggingInterceptor =
            HttpLoggingInterceptor { message -> Log.d(TAG, message) }
        // Full request and response bodies are logged only in debug builds.
        loggingInterceptor.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        okHttpClient = OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)//设置连接超时时间
            .retryOnConnectionFailure(true)
            .addInterceptor(loggingInterceptor)//完美日志拦截器 其他拦截器 可以根据需求自己添加
            .build()
        val request = Request.Builder()
            .url(url)
            .build()
        // The connection starts here during construction, so callers never make a separate connect
        // call.
        webSocket = okHttpClient.newWebSocket(request, listener) as RealWebSocket
        handler = WithoutLeakHandler(this)
    }


    /**
     * 通过websocket发送消息
     */
    fun send(message: String) {
        // The boolean from the socket is only logged; a rejected message is not retried.
        val isSend = webSocket.send(message)
        if (BuildConfig.DEBUG) Log.d(TAG, "send-->isSend:$isSend message:$message")
    }

    fun reConnect(url: String) {
        // The old socket is cancelled before the new one is created, so the two are never both
        // kept.
        webSocket.cancel()
        val request = Request.Builder()
            .url(url)
            .build()
        webSocket =
            okHttpClient.newWebSocket(request, listener) as RealWebSocket
        val mmkv = MMKV.defaultMMKV()
        val token = mmkv?.decodeString("token", "")
        val jsonObject = JSONObject()
        jsonObject.put("action", "online")
        jsonObject.put("token", token)
        val message = jsonObject.toString()
        send(message)
    }

    fun reConnect() {
        val mmkv = MMKV.defaultMMKV()
        val token = mmkv?.decodeString("token", "")
        // A missing or empty token skips the reconnect entirely, leaving the current socket as it
        // is.
        if (token.isNullOrEmpty()) {
            return
        }
        reConnect(url)
    }


    /**
     * 取消连接
     */
    fun cancel() {
        webSocket.cancel()
        endHeart()
    }


    fun startHeart() {
        // Removing pending heartbeats first makes repeated calls restart the cycle at once instead
        // of stacking parallel loops.
        handler.removeMessages(WHAT_HEART)
        handler.sendEmptyMessage(WHAT_HEART)
    }

    companion object {
        val WHAT_HEART = 0

        private class WithoutLeakHandler(wsu: WebSocketUtils) :
            Handler(Looper.getMainLooper()) {
            /**
             * Held weakly so pending messages on the main looper do not keep this utility alive.
             */
            private val mWsu: WeakReference<WebSocketUtils> =
                WeakReference<WebSocketUtils>(wsu)

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Each heartbeat sends a "keep" message with the current token, then reposts
                // itself after DEFAULT_HEART_TIME (30 000 ms) on the main looper. startHeart keeps
                // one loop running and endHeart stops it; it also ends once its owner is gone.
                val wsu = mWsu.get() ?: return
                val mmkv = MMKV.defaultMMKV()
                val token = mmkv?.decodeString("token", "")
                val jsonObject = JSONObject()
                jsonObject.put("action", "keep")
                jsonObject.put("token", token)
                val message = jsonObject.toString()
                wsu.send(message)
                msg.target.sendEmptyMessageDelayed(WHAT_HEART, wsu.DEFAULT_HEART_TIME)
            }
        }

    }

    fun endHeart() {
        handler.removeMessages(WHAT_HEART)
        // Besides stopping the heartbeat, this shuts down the app-wide scheduled pool, which is
        // separate from the handler loop.
        MyApp.newScheduledThreadPool.shutdown()
    }

}
