package cn.torvorio.library_framework.manager

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.api.ApiProvider
import app.util2.AppInfoProvider
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Creates the Retrofit services the app talks to its server with: the base URL from the app's
 * [ApiProvider], every request carrying the login token and the app-info headers, JSON through
 * Gson and images as Bitmaps.
 */
class ManagerApiServices private constructor() {
    companion object {
        /**
         * Header the login token travels in.
         */
        const val HEADER_TOKEN = "token"

        private val instance = ManagerApiServices()

        @JvmStatic
        fun getInstance(): ManagerApiServices = instance
    }

    private var apiProvider: ApiProvider? = null
    private var retrofit: Retrofit? = null
    private val services = ConcurrentHashMap<Class<*>, Any>()

    fun init(apiProvider: ApiProvider?): ManagerApiServices {
        this.apiProvider = apiProvider
        return this
    }

    /**
     * The service [service] on the current base URL; made once per base URL.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> create(service: Class<T>): T {
        val retrofit = retrofit()
        return services.getOrPut(service) { retrofit.create(service) as Any } as T
    }

    @Synchronized
    private fun retrofit(): Retrofit {
        val baseUrl = apiProvider?.baseUrl
            ?: throw IllegalStateException("ManagerApiServices: no ApiProvider (MyBaseApp.provideApiServices)")
        val current = retrofit
        if (current != null && current.baseUrl().toString() == baseUrl) {
            return current
        }
        services.clear()
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(headersInterceptor)
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(BitmapConverterFactory)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .also { retrofit = it }
    }

    /**
     * Adds the token of the logged-in user and the app's version and channel to each request,
     * leaving headers the call sets itself as they are.
     */
    private val headersInterceptor = Interceptor { chain ->
        val request = chain.request()
        val builder = request.newBuilder()
        val token = ManagerLogin.getInstance().token
        if (token.isNotEmpty() && request.header(HEADER_TOKEN) == null) {
            builder.header(HEADER_TOKEN, token)
        }
        for ((name, value) in AppInfoProvider.DEFAULT.getAppInfoMap()) {
            if (request.header(name) == null) {
                builder.header(name, value)
            }
        }
        chain.proceed(builder.build())
    }

    /**
     * Answers declared as Bitmap (ApiService.getImage) are decoded from the body's bytes.
     */
    private object BitmapConverterFactory : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *>? {
            if (type != Bitmap::class.java) return null
            return Converter<ResponseBody, Bitmap?> { body ->
                body.use { BitmapFactory.decodeStream(it.byteStream()) }
            }
        }
    }
}
