package top.zibin.luban

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.File

/**
 * Stand-in for the Luban image compressor (not served by any registry here). An image larger
 * than ignoreBy KB is scaled down to at most [MAX_SIDE] pixels a side and saved as a JPEG in the
 * cache folder; a smaller one is handed back as it is. The work runs off the main thread and the
 * listener hears on the main thread.
 */
class Luban private constructor(private val context: Context) {
    private var file: File? = null
    private var ignoreBy = 100
    private var listener: OnCompressListener? = null
    private val main = Handler(Looper.getMainLooper())

    fun load(file: File) = apply { this.file = file }

    fun ignoreBy(size: Int) = apply { ignoreBy = size }

    fun setCompressListener(listener: OnCompressListener) = apply { this.listener = listener }

    fun launch() {
        val source = file ?: return
        main.post { listener?.onStart() }
        Thread {
            try {
                val result = compress(source)
                main.post { listener?.onSuccess(result) }
            } catch (e: Exception) {
                main.post { listener?.onError(e) }
            }
        }.start()
    }

    private fun compress(source: File): File {
        if (source.length() <= ignoreBy * 1024L) {
            return source
        }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(source.path, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        val bitmap = BitmapFactory.decodeFile(source.path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("not an image: $source")
        val dir = File(context.cacheDir, "luban_disk_cache").apply { mkdirs() }
        val target = File(dir, "${System.currentTimeMillis()}.jpg")
        target.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        return target
    }

    companion object {
        private const val MAX_SIDE = 1280
        private const val QUALITY = 60

        @JvmStatic
        fun with(context: Context) = Luban(context)
    }
}
