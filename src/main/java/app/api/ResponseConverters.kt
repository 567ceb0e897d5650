package app.api

import com.google.gson.Gson
import retrofit2.Response

/**
 * Maps the body of an [ApiService.post] answer (Gson's tree) onto [clazz], e.g. BaseResultEmpty.
 */
fun <T> Response<*>.convertToBaseResult(clazz: Class<T>): T {
    val gson = Gson()
    return gson.fromJson(gson.toJson(body()), clazz)
}
