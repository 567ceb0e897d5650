package com.zallazo.business.webrtcsdk

import com.google.gson.Gson

/**
 * One shared Gson for the data-channel JSON (DataChannelBuffer and its message maps). Plain Gson
 * settings: callers that need HTML characters unescaped build their own (disableHtmlEscaping).
 */
object GsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun toJson(obj: Any?): String = gson.toJson(obj)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T = gson.fromJson(json, type)
}
