/*
 * Drives the app's start, agreement, update, menu, login, captcha, countdown, socket and sign-out
 * flows under Robolectric, against the server object whose members are those of GameServer. Each
 * test launches an activity, clicks views through its binding, then checks dialogs, started
 * activities, toasts, values in store and what the server recorded. Tests that must not see the
 * agreement dialog write first_install as false before starting. Timers in the app, such as the
 * countdown and the heartbeat, are advanced by idling the main looper, while effects on the server
 * side are polled with until or waitFor.
 */
package com.zalverix.meishangmima

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.luozm.captcha.Captcha
import com.zalverix.meishangmima.base.MyApp
import com.zalverix.meishangmima.me.DescribeActivity
import com.zalverix.meishangmima.me.MineActivity
import com.zalverix.meishangmima.net.ReceiptMsgBean
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** Jobs 1-4 and 17-19: start, agreement, version check, menu, login, socket, sign-out, TestActivity. */
class StartLoginTest : AppTest() {

    /**
     * Builds the same launcher intent a home-screen tap sends, aimed at MainActivity; each call
     * makes a new instance, which is how a test sees what a second start remembers.
     */
    private fun start(): MainActivity = launch(
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java))

    @Test
    fun firstStartShowsTheAgreementAndAgreeingIsRemembered() {
        val main = start()
        assertTrue(app is MyApp)
        main.mBinding.run { listOf(machineIv, friendIv, personalIv, howToPlayTv) }.forEach { assertTrue(it.isShown) }
        val dialog = dialog(R.id.webView)
        // This web view is com.tencent.smtt.sdk.WebView, not android.webkit.WebView, so its url is
        // read directly instead of through shadowOf as in theAgreementLinkOpensTheAgreementPage.
        val web = dialog.view<com.tencent.smtt.sdk.WebView>(R.id.webView)
        assertEquals(server.url + "pages/agreement.html", web.url)
        dialog.view<TextView>(R.id.agreeTv).performClick()
        assertFalse(dialog.isShowing)
        // The default of true means an unwritten key would also fail here, so the assertion proves
        // that agreeing wrote false.
        assertFalse(store.decodeBool("first_install", true))
        assertFalse(main.isFinishing)

        // Clears the record of the latest dialog, so the null check below sees only dialogs of the
        // second start.
        ShadowDialog.reset()
        val again = start()
        // Waiting for the version check's result first means the check for no dialog runs after
        // the point where an update dialog could have appeared.
        waitFor("the version check") { again.mViewModel.updateResult.value }
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun disagreeingClosesTheApp() {
        val main = start()
        dialog(R.id.noTv).view<TextView>(R.id.noTv).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun aNewerVersionOnTheServerShowsTheUpdateDialog() {
        // Skipping the agreement leaves the update dialog as the only one shown.
        store.encode("first_install", false)
        // With currentVersion 2.0.0 and forceUpdate on, the server's getVersion reply carries cont
        // 新版本 2.0.0 已发布, file files/app-2.0.0.apk and is_force 1, which the assertions below read
        // back.
        server.currentVersion = "2.0.0"
        server.forceUpdate = true
        val main = start()
        val dialog = dialog(R.id.contentTv)
        assertEquals("新版本 2.0.0 已发布", dialog.view<TextView>(R.id.contentTv).text.toString())
        // A forced update hides the cancel icon, so the dialog cannot be dismissed.
        assertEquals(View.GONE, dialog.view<ImageView>(R.id.cancelIv).visibility)
        dialog.view<ImageView>(R.id.determineIv).performClick()
        // The confirm click must start a VIEW intent on the APK URL; nextStartedActivity hands
        // back that intent.
        val view = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(server.url + "files/app-2.0.0.apk", view.dataString)
    }

    @Test
    fun anUpdateThatIsNotForcedCanBeClosed() {
        store.encode("first_install", false)
        server.currentVersion = "2.0.0"
        start()
        val dialog = dialog(R.id.contentTv)
        dialog.view<ImageView>(R.id.cancelIv).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theMenuRoutesByLoginAndNewUserState() {
        store.encode("first_install", false)
        val main = start()
        // Before any login, the machine entry leads to LoginActivity.
        main.mBinding.machineIv.performClick()
        follow<LoginActivity>(main)

        // A user with is_new 1 is sent to NewUserActivity whichever game entry is clicked.
        loggedIn(isNew = 1)
        main.mBinding.friendIv.performClick()
        follow<NewUserActivity>(main)

        // Changing is_new in store, with no new login, changes the routing, so the menu reads it
        // when clicked; the -1 defaults below prove each type extra was set.
        store.encode("is_new", 0)
        main.mBinding.machineIv.performClick()
        assertEquals(1, follow<QuestionActivity>(main).intent.getIntExtra("type", -1))
        main.mBinding.friendIv.performClick()
        assertEquals(0, follow<OnlineUserListActivity>(main).intent.getIntExtra("type", -1))
        main.mBinding.personalIv.performClick()
        follow<MineActivity>(main)
        main.mBinding.howToPlayTv.performClick()
        assertEquals("怎么玩", follow<DescribeActivity>(main).intent.getStringExtra("value"))
    }

    @Test
    fun backTwiceLeaves() {
        store.encode("first_install", false)
        val main = start()
        // The first back press only shows the toast and keeps the activity; the second, which
        // follows at once, finishes it.
        assertEquals("再按一次退出应用", toastAfter { main.onBackPressed() })
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    /** Asks for an SMS code for a good number, sliding the captcha to its gap. */
    private fun requestCode(): LoginActivity {
        val login = launch<LoginActivity>()
        // An 11-digit number starting with 1, which matches the server's 1\d{10} rule.
        login.mBinding.phoneEt.setText("13912345678")
        login.mBinding.getVerifyCodeTv.performClick()
        val captcha = dialog(R.id.captcha).view<Captcha>(R.id.captcha)
        // Child 1 is the SeekBar because the Captcha stub adds the picture, the slider and the
        // message in that order.
        val slider = captcha.getChildAt(1) as SeekBar
        // Setting progress from code does not call the tracking callbacks, so they are called by
        // hand: start records the time, and stop compares the progress with the gap.
        val listener = shadowOf(slider).onSeekBarChangeListener
        listener.onStartTrackingTouch(slider)
        // Progress equal to gap is within TOLERANCE (3), so the listener's onAccess runs and the
        // code is requested.
        slider.progress = captcha.gap
        listener.onStopTrackingTouch(slider)
        return login
    }

    @Test
    fun loginWithTheSmsCode() {
        val login = requestCode()
        // A label ending in 秒 shows the request succeeded and the countdown is running.
        until("the countdown") { login.mBinding.getVerifyCodeTv.text.endsWith("秒") }

        login.mBinding.verifyCodeEt.setText(lastCode)
        // Even with the right code, login is refused until the privacy box is ticked.
        assertEquals("请勾选隐私协议", toastAfter { login.mBinding.loginTv.performClick() })
        login.mBinding.checkbox.isChecked = true
        login.mBinding.loginTv.performClick()
        follow<MainActivity>(login)
        assertTrue(login.isFinishing)
        val token = store.decodeString("token", "")!!
        // A number the server has not seen gets a new user with isNew 1, which the app stores as
        // is_new.
        assertEquals(1, store.decodeInt("is_new", -1))
        // Mapping the stored token back to a user proves it is the token the server issued.
        val id = server.userIdOf(token)!!
        // After login the app's socket must send online first, then a heartbeat.
        until("the app online") { server.actionsOf(id).take(2) == listOf("online", "keep") }
        // Neither the number, the code nor the token reaches the log.
        assertTrue(ShadowLog.getLogs().none { log -> listOf("13912345678", lastCode, token).any { it in log.msg } })
    }

    @Test
    fun loginChecksThePhoneTheCodeAndTheServersAnswer() {
        val login = launch<LoginActivity>()
        // Ten digits starting with 2 fail the phone check, so no captcha dialog opens.
        login.mBinding.phoneEt.setText("2391234567")
        assertEquals("请输入正确的手机号", toastAfter { login.mBinding.getVerifyCodeTv.performClick() })
        assertNull(ShadowDialog.getLatestDialog())
        login.mBinding.phoneEt.setText("13912345678")
        // Ticking the box first makes the toasts below come from the code checks, not from the
        // agreement check.
        login.mBinding.checkbox.isChecked = true
        assertEquals("请输入验证码", toastAfter { login.mBinding.loginTv.performClick() })
        login.mBinding.verifyCodeEt.setText("000000")
        // No code was requested for this number in this test, so the server has none stored and
        // answers 201 验证码错误, which the app shows as its toast.
        assertEquals("验证码错误", toastAfter { login.mBinding.loginTv.performClick() })
        assertEquals("", store.decodeString("token", ""))
        assertFalse(login.isFinishing)
    }

    @Test
    fun theCountdownCountsToZeroThenAllowsAnotherCode() {
        val login = requestCode()
        val label = { login.mBinding.getVerifyCodeTv.text.toString() }
        until("the countdown") { label().endsWith("秒") }
        val first = label().removeSuffix("秒").toInt()
        // The first value read may be 61 or 60; the test only fixes a step of one per second and
        // the end.
        assertTrue(first in 60..61)
        // Advancing the main looper by one second gives exactly one tick, e.g. 60秒 becomes 59秒.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals("${first - 1}秒", label())
        // Sixty more seconds run past zero (from 59 at most), so the label must be back to 重新获取.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS)
        assertEquals("重新获取", label())
    }

    @Test
    fun theAgreementLinkOpensTheAgreementPage() {
        // With the endpoint in busy, the server answers Login/getAgreement with code 500 服务器繁忙, so
        // this activity gets no agreement URL.
        server.busy += "Login/getAgreement"
        val failed = launch<LoginActivity>()
        waitFor("the failed agreement") { failed.mViewModel.privacyAgreement.value }
        failed.mBinding.agreeTv.performClick()
        // With no URL, clicking the link must not open a dialog.
        assertNull(ShadowDialog.getLatestDialog())
        // Clears busy so the second activity gets the URL.
        server.busy.clear()

        val login = launch<LoginActivity>()
        waitFor("the agreement URL") { login.mViewModel.privacyAgreement.value }
        login.mBinding.agreeTv.performClick()
        // This dialog's page is in an android.webkit.WebView, found by walking the decor view, so
        // its shadow reports the last loaded URL.
        val web = dialog().window!!.decorView.let { findWebView(it) }!!
        assertEquals(server.url + "pages/agreement.html", shadowOf(web).lastLoadedUrl)
    }

    /**
     * Depth-first search in child order; the first WebView found wins, and null comes back if
     * there is none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Registered on the default EventBus, it collects each ReceiptMsgBean the app posts.
     */
    class Subscriber {
        val received = mutableListOf<ReceiptMsgBean>()

        @Subscribe
        fun on(bean: ReceiptMsgBean) {
            received += bean
        }
    }

    @Test
    fun theSocketDeliversMessagesAndReconnects() {
        val me = loggedIn(socket = true)
        val subscriber = Subscriber()
        EventBus.getDefault().register(subscriber)
        try {
            // A second client for 13900000002 invites this user; the server names it 用户 plus the
            // last four digits, hence 用户0002, and it only accepts invites to users who are online.
            client("13900000002").connect().send("invite", "did" to me.id)
            val bean = waitFor("the invitation") { subscriber.received.firstOrNull { it.msgtype == "room_invite_remind" } }
            assertEquals("用户0002", bean.user_nickname)
        } finally {
            // Unregistering in finally keeps a failed wait from leaving the subscriber on the
            // shared bus.
            EventBus.getDefault().unregister(subscriber)
        }
        // Exactly one heartbeat in a 30-second window; a second heartbeat source would give 2.
        assertEquals(1, keepsIn30Seconds(me.id))

        // Counts the actions before the drop, so the later check looks only at what the new socket
        // sent.
        val sent = server.actionsOf(me.id).size
        // The server closes the sockets without a close frame, so the app must notice the loss
        // itself and reconnect.
        server.dropSockets()
        until("the app offline") { !server.isOnline(me.id) }
        until("the app back online", seconds = 15) { server.isOnline(me.id) }
        until("a heartbeat on the new socket") { "keep" in server.actionsOf(me.id).drop(sent) }
        // After reconnecting there is still one heartbeat per window, so the reconnect added no
        // second timer.
        assertEquals(1, keepsIn30Seconds(me.id))

        // After signing out and a new login, the old socket's heartbeat is gone even once it is collected.
        val old = WeakReference(MyApp.webSocketUtils)
        val mine = launch<MineActivity>()
        mine.mBinding.logoutTv.performClick()
        // Sign-out goes through a confirm dialog; determineIv confirms it.
        dialog(R.id.contentTv).view<ImageView>(R.id.determineIv).performClick()
        follow<LoginActivity>(mine)
        val next = loggedIn("13800000002", socket = true)
        // Forces collection until the weak reference is cleared, so nothing still holds the old
        // socket helper.
        until("the old one collected") { System.gc(); old.get() == null }
        until("the first heartbeat of the new login") { "keep" in server.actionsOf(next.id) }
        val oldKeeps = server.actionsOf(me.id).count { it == "keep" }
        assertEquals(1, keepsIn30Seconds(next.id))
        assertEquals(1, keepsIn30Seconds(next.id))
        // The old user's heartbeat count must not grow while the new login runs two windows.
        assertEquals(oldKeeps, server.actionsOf(me.id).count { it == "keep" })
    }

    private fun keepsIn30Seconds(userId: Int): Int {
        // settle comes before the baseline is read; after the 30-second idle, the short sleep lets
        // a second heartbeat arrive before the increase is returned.
        settle()
        val keeps = server.actionsOf(userId).count { it == "keep" }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS)
        until("a heartbeat") { server.actionsOf(userId).count { it == "keep" } > keeps }
        Thread.sleep(300)
        return server.actionsOf(userId).count { it == "keep" } - keeps
    }

    @Test
    fun aUserWhoLoggedInBeforeIsOnlineAfterARestart() {
        val me = loggedIn()
        // Running the application's onCreate again, with the token still stored, must bring the
        // user online on its own.
        app.onCreate()
        until("the app online") { server.isOnline(me.id) }
    }

    @Test
    fun aLoggedOutTokenSignsTheUserOut() {
        val me = loggedIn(socket = true)
        // The server drops the token without the app knowing; MineActivity's next request gets
        // code 300 登录已失效, which must sign the user out, clear the token and close the socket.
        me.call("Login/logout")
        val mine = launch<MineActivity>()
        follow<LoginActivity>(mine)
        assertEquals("", store.decodeString("token", ""))
        until("the socket closed") { !server.isOnline(me.id) }
    }

    @Test
    fun testActivityClosesFromItsBackIcon() {
        val test = launch<TestActivity>()
        test.findViewById<View>(R.id.backIv).performClick()
        assertTrue(test.isFinishing)
    }
}
