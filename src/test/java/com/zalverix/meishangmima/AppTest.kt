package com.zalverix.meishangmima

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV
import com.zalverix.meishangmima.base.MyApp
import com.zalverix.meishangmima.net.ServiceCreator
import gameserver.GameServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Runs the app as Android does (manifest, MyApp, activities from their intents) against the
 * stand-in game server, which one JVM shares; each test starts from an empty server.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    private val started = mutableMapOf<Activity, ActivityController<out Activity>>()
    private val clients = mutableListOf<Client>()

    @Before
    fun resetServer() {
        server.reset()
        // A fresh default bus: the old one's main-thread poster may still wait for a message
        // that the last test's looper dropped, and would hold every later event.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun closeEverything() {
        started.keys.forEach { if (EventBus.getDefault().isRegistered(it)) EventBus.getDefault().unregister(it) }
        try {
            MyApp.webSocketUtils.cancel()
        } catch (e: UninitializedPropertyAccessException) {
        }
        clients.forEach { it.close() }
    }

    val app get() = RuntimeEnvironment.getApplication()

    val store get() = MMKV.defaultMMKV()!!

    /** Starts an activity from its intent, as the system would, up to resumed. */
    fun <T : Activity> launch(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        val controller = Robolectric.buildActivity(cls, intent).setup()
        started[controller.get()] = controller
        return controller.get()
    }

    inline fun <reified T : Activity> launch(vararg extras: Pair<String, Any>): T {
        val intent = Intent(app, T::class.java)
        extras.forEach { (k, v) -> if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v.toString()) }
        return launch(intent)
    }

    /** The intent of the next activity the given one started. */
    fun next(from: Activity): Intent = waitFor("an activity started") { shadowOf(from).nextStartedActivity }

    /**
     * The next activity the given one started, asserted by class, then started in its place: the
     * old one is paused and stopped, and destroyed if it finished.
     */
    inline fun <reified T : Activity> follow(from: Activity): T {
        val intent = next(from)
        assertEquals(T::class.java.name, intent.component!!.className)
        return replace(from, intent)
    }

    fun <T : Activity> replace(from: Activity, intent: Intent): T {
        val old = started[from]
        val resumed = (from as androidx.lifecycle.LifecycleOwner).lifecycle.currentState == androidx.lifecycle.Lifecycle.State.RESUMED
        if (resumed) old?.pause()
        val next = launch<T>(intent)
        if (resumed) old?.stop()
        if (from.isFinishing) old?.destroy()
        return next
    }

    /** Runs the main looper until the value is there (network replies come from other threads). */
    fun <T> waitFor(what: String, seconds: Int = 10, value: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
        throw AssertionError()
    }

    fun until(what: String, seconds: Int = 10, condition: () -> Boolean) = waitFor(what, seconds) { if (condition()) true else null }

    /** Lets animations and delayed posts of the next second run. */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

    fun toastAfter(action: () -> Unit): String {
        val before = ShadowToast.shownToastCount()
        action()
        return waitFor("a toast (${ShadowToast.shownToastCount()} after $before: ${ShadowToast.getTextOfLatestToast()})") {
            if (ShadowToast.shownToastCount() > before) ShadowToast.getTextOfLatestToast() else null
        }
    }

    /** The newest showing dialog that holds a view with this id (any, without one). */
    fun dialog(id: Int = 0): Dialog = waitFor("a dialog") {
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && (id == 0 || it.findViewById<View>(id) != null) }
    }

    fun <V : View> Dialog.view(id: Int): V = findViewById(id)

    /** Logs a new user in through the server and stores what LoginActivity stores. */
    fun loggedIn(mobile: String = "13800000001", isNew: Int = 0, socket: Boolean = false): Client {
        val client = client(mobile)
        if (isNew == 0) client.finishTutorial()
        store.encode("token", client.token)
        store.encode("is_new", isNew)
        if (socket) {
            MyApp.startSocketConnect(client.token)
            until("the app online") { server.isOnline(client.id) }
        }
        return client
    }

    /** A second player: its own HTTP calls and its own socket. */
    fun client(mobile: String): Client = Client(mobile).also { clients += it }

    inner class Client(val mobile: String) {
        private val http = OkHttpClient()
        val messages = LinkedBlockingQueue<JsonObject>()
        private var socket: WebSocket? = null
        val token: String
        val id: Int

        init {
            post("Login/getSmsCode", "mobile" to mobile)
            val login = post("Login/smsLogin", "mobile" to mobile, "code" to lastCode)
            token = login["data"].asJsonObject["token"].asString
            id = login["data"].asJsonObject["userinfo"].asJsonObject["id"].asInt
        }

        fun post(endpoint: String, vararg params: Pair<String, Any>): JsonObject {
            val form = FormBody.Builder().apply { params.forEach { (k, v) -> add(k, v.toString()) } }.build()
            val request = Request.Builder().url(server.url + "api/" + endpoint).post(form).build()
            http.newCall(request).execute().use { return JsonParser().parse(it.body!!.string()).asJsonObject }
        }

        fun call(endpoint: String, vararg params: Pair<String, Any>) = post(endpoint, "token" to token, *params)

        fun finishTutorial() = answerAll("Question/getQuestionByNew")

        /** Answers the current batch of that endpoint with the first option each time. */
        fun answerAll(endpoint: String, vararg params: Pair<String, Any>) {
            do {
                val q = call(endpoint, *params)["data"].asJsonObject
                val reply = call("Question/postQuestion", "sampleid" to q["id"].asInt, "batchid" to q["batchid"].asInt,
                    "answer" to q["question_option1"].asJsonObject["val"].asInt)
            } while (reply["data"].asJsonObject["is_over"].asInt == 0)
        }

        fun connect(): Client {
            socket = http.newWebSocket(Request.Builder().url(server.url + "ws").build(), object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) {
                    messages.add(JsonParser().parse(text).asJsonObject)
                }
            })
            send("online")
            until("the client online") { server.isOnline(id) }
            return this
        }

        fun send(action: String, vararg fields: Pair<String, Any>) {
            val json = JsonObject()
            json.addProperty("action", action)
            json.addProperty("token", token)
            fields.forEach { (k, v) -> json.addProperty(k, v.toString()) }
            socket!!.send(json.toString())
        }

        /** The next message of that type, skipping others. */
        fun expect(msgtype: String): JsonObject {
            val end = System.currentTimeMillis() + 10_000
            val skipped = mutableListOf<String>()
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                val message = messages.poll(20, TimeUnit.MILLISECONDS) ?: continue
                if (message["msgtype"].asString == msgtype) return message
                skipped += message.toString()
            }
            fail("no $msgtype for $mobile, only $skipped")
            throw AssertionError()
        }

        fun close() {
            socket?.cancel()
        }
    }

    companion object {
        @Volatile
        var lastCode = ""
        val server: GameServer by lazy {
            GameServer().start().also {
                it.onSmsCode = { _, code -> lastCode = code }
                System.setProperty(ServiceCreator.SERVER_SETTING, it.url)
            }
        }
    }
}
