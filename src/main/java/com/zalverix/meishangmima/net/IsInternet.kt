/*
 * Reports whether the device's active network is connected.
 */
package com.zalverix.meishangmima.net

import android.content.Context
import android.net.ConnectivityManager

object IsInternet {
    /** True when the active network is connected. */
    fun isNetworkAvalible(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A missing active network gives null, which compares false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
