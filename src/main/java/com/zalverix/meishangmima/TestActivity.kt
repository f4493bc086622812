/*
 * Inflates its binding, hides the status and navigation bars in sticky immersive mode, and closes
 * when the back icon is tapped.
 */
package com.zalverix.meishangmima

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.zalverix.meishangmima.databinding.ActivityTestBinding

class TestActivity : AppCompatActivity() {
    private lateinit var mBinding: ActivityTestBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityTestBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        val decorView = window.decorView
        // The flags are combined with or; the sticky flag lets a swipe show the bars briefly
        // before they hide again.
        val option = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        decorView.systemUiVisibility = option
        mBinding.top.backIv.setOnClickListener {  finish() }
    }
}
