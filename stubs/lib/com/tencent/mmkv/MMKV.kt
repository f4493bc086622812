package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

/**
 * Stand-in for MMKV, whose native library cannot load here: the same calls, kept in the app's
 * SharedPreferences (written at once, so a value is there for the next start).
 */
class MMKV private constructor(private val prefs: SharedPreferences) {

    fun encode(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()

    fun encode(key: String, value: Boolean): Boolean = prefs.edit().putBoolean(key, value).commit()

    fun encode(key: String, value: Int): Boolean = prefs.edit().putInt(key, value).commit()

    fun decodeString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun decodeInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    fun clearAll() {
        prefs.edit().clear().commit()
    }

    companion object {
        private var context: Context? = null

        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext
            return context.filesDir.absolutePath + "/mmkv"
        }

        /** Null until initialize has run, as with the real library. */
        @JvmStatic
        fun defaultMMKV(): MMKV? =
            context?.let { MMKV(it.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE)) }
    }
}
