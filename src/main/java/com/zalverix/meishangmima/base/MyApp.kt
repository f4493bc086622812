package com.zalverix.meishangmima.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.zalverix.meishangmima.net.ReceiptMsgBean
import com.zalverix.meishangmima.net.ServiceCreator
import com.zalverix.meishangmima.util.WebSocketUtils
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                startedActivities++
            }

            override fun onActivityStopped(activity: Activity) {
                startedActivities--
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // A user who logged in before is online again after a restart.
        val token = MMKV.defaultMMKV()?.decodeString(Constant.TOKEN, "")
        if (!token.isNullOrEmpty()) {
            startSocketConnect(token)
        }
    }

    companion object {
        private var startedActivities = 0
        private const val RECONNECT_DELAY_SECONDS = 3L

        lateinit var webSocketUtils: WebSocketUtils

        /** Runs the reconnects; WebSocketUtils.endHeart shuts it down when the socket is cancelled. */
        var newScheduledThreadPool: ScheduledExecutorService = Executors.newScheduledThreadPool(1)

        /** True while none of the app's activities is started. */
        fun isBackground() = startedActivities == 0

        /**
         * Opens the one socket of the app. The setting meishang.server (see ServiceCreator) moves
         * it to that server's /ws.
         */
        fun startSocketConnect(token: String) {
            // The app keeps one socket: a previous one is closed first (which also shuts its pool).
            if (::webSocketUtils.isInitialized) {
                webSocketUtils.cancel()
            }
            val pool = Executors.newScheduledThreadPool(1)
            newScheduledThreadPool = pool
            val url = System.getProperty(ServiceCreator.SERVER_SETTING)?.let { it + "ws" } ?: Constant.WEB_SOCKET_URL
            lateinit var utils: WebSocketUtils
            utils = WebSocketUtils(url, object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    webSocket.send(JSONObject().put("action", "online").put("token", token).toString())
                    utils.startHeart()
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    EventBus.getDefault().post(Gson().fromJson(text, ReceiptMsgBean::class.java))
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    try {
                        // Only the connection that is still the app's own reconnects.
                        pool.schedule(Runnable { if (utils === webSocketUtils) utils.reConnect() },
                            RECONNECT_DELAY_SECONDS, TimeUnit.SECONDS)
                    } catch (e: RejectedExecutionException) {
                        // cancel() shut the pool down: this socket is not wanted any more.
                    }
                }
            })
            webSocketUtils = utils
        }
    }
}
