package top.zibin.luban

import java.io.File

/** Stand-in for Luban's listener (not served by any registry here). */
interface OnCompressListener {
    fun onStart()
    fun onSuccess(file: File)
    fun onError(e: Throwable)
}
