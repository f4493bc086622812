package com.zalverix.meishangmima

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalverix.meishangmima.net.ServiceCreator
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Starts the app in Robolectric as Android does (MyApp, then MainActivity from the launcher
 * intent) against a running server, and prints what the screen shows. Not part of `mvn test`:
 * README has the command.
 */
@RunWith(RobolectricTestRunner::class)
class AppRun {
    @Test
    fun run() {
        val server = requireNotNull(System.getProperty(ServiceCreator.SERVER_SETTING)) {
            "start with -D${ServiceCreator.SERVER_SETTING}=http://127.0.0.1:PORT/"
        }
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("com.zalverix.meishangmima", MainActivity::class.java.name)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        println("${main.javaClass.simpleName} against $server shows: ${texts(main.window.decorView)}")
        ShadowDialog.getLatestDialog()?.let { println("dialog: ${texts(it.window!!.decorView)}") }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
