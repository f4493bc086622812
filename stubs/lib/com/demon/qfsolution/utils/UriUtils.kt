package com.demon.qfsolution.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Stand-in for the qfsolution picker's Uri helper (not served by any registry here): a file Uri is
 * that file; any other content is copied into the cache folder.
 */
fun Uri.uriToFile(context: Context): File {
    if (scheme == ContentResolver.SCHEME_FILE) {
        return File(path!!)
    }
    val file = File(context.cacheDir, "picked_${System.currentTimeMillis()}_${lastPathSegment?.substringAfterLast('/') ?: "image"}")
    context.contentResolver.openInputStream(this)!!.use { input ->
        file.outputStream().use { input.copyTo(it) }
    }
    return file
}
