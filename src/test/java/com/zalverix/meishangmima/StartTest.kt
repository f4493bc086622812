package com.zalverix.meishangmima

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.zalverix.meishangmima.base.MyApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherStartsMainActivityUnderMyApp() {
        assertTrue(RuntimeEnvironment.getApplication() is MyApp)
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("com.zalverix.meishangmima", MainActivity::class.java.name)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertEquals("自主挑战", activity.mBinding.machineIv.text.toString())
    }
}
