/*
 * Backend error with nullable code and message, converted to and from JSON text by Gson through
 * toJsonString and fromJson.
 */
package cn.torvorio.library_framework_xg.repository.api_base

import androidx.annotation.Keep
import com.google.gson.Gson

/**
 * Keeps the class and its field names intact under code shrinking, since Gson maps JSON keys to
 * them by reflection.
 */
@Keep
data class MyErrorFromBackend(val code:Int?,val msg:String?){
    fun toJsonString(): String {
        return Gson().toJson(this)
    }

    companion object{
        fun fromJson(json:String?): MyErrorFromBackend = Gson().fromJson(json, MyErrorFromBackend::class.java)
    }
}
