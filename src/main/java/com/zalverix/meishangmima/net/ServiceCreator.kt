/*
 * Creates Retrofit service proxies that share one OkHttp client, whose interceptor logs full
 * bodies to Logcat only in debug builds. Scalar conversion is registered before Gson, so plain
 * string results skip JSON parsing.
 */
package com.zalverix.meishangmima.net

import android.util.Log
import com.zalverix.meishangmima.BuildConfig
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object ServiceCreator {



    private const val BASE_URL = "https://api-host.example/"

    /** System property naming the server to use instead, e.g. http://127.0.0.1:8080/ */
    const val SERVER_SETTING = "meishang.server"

    private val loggingInterceptor = HttpLoggingInterceptor({
        Log.i("RetrofitLog", it)
    })
    private val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor.setLevel(if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE))

    /**
     * Read once, when the object is first initialised; a value set through the property needs its
     * trailing slash, since "api/" is appended directly.
     */
    private val builder = Retrofit.Builder().baseUrl(System.getProperty(SERVER_SETTING, BASE_URL) + "api/")
            .client(okHttpClient.build()).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create())


    /**
     * Each call builds a fresh Retrofit from the shared builder and client.
     */
    fun <T> create(serviceClass: Class<T>): T = builder.build().create(serviceClass)

    inline fun <reified T> create(): T = create(T::class.java)
}
