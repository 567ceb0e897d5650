package cn.torvorio.library_framework.manager

import android.content.Context
import android.content.SharedPreferences
import app.api.AppConfig
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

/**
 * The app's persisted settings (SharedPreferences "app_config"): the version code last started,
 * the privacy consent, and values other classes keep.
 */
class ManagerAppConfig private constructor() {
    companion object {
        private const val PREFS_NAME = "app_config"
        private const val KEY_SAVED_VERSION_CODE = "savedVersionCode"
        private const val KEY_PRIVACY_AGREED = "privacyAgreedKey"

        private val instance = ManagerAppConfig()

        @JvmStatic
        fun getInstance(): ManagerAppConfig = instance
    }

    private lateinit var prefs: SharedPreferences
    private val gson = Gson()

    var appConfig: AppConfig? = null
        private set

    fun init(context: Context, appConfig: AppConfig?): ManagerAppConfig {
        prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        this.appConfig = appConfig
        return this
    }

    /**
     * Ready once the user has agreed to the privacy policy: until then the app starts no location,
     * statistics or update check.
     */
    val isConfigReady: Boolean
        get() = ::prefs.isInitialized && prefs.getString(KEY_PRIVACY_AGREED, null) != null

    fun isReady(appName: String): Boolean = isConfigReady

    fun isPrivacyAgreed(appKey: String): Boolean = prefs.getString(KEY_PRIVACY_AGREED, null) == appKey

    fun setPrivacyAgreed(appKey: String) {
        prefs.edit().putString(KEY_PRIVACY_AGREED, appKey).apply()
    }

    /**
     * Version code of the app when it was last started; 0 before the first start.
     */
    var savedVersionCode: Int
        get() = prefs.getInt(KEY_SAVED_VERSION_CODE, 0)
        set(value) {
            prefs.edit().putInt(KEY_SAVED_VERSION_CODE, value).apply()
        }

    /**
     * A plain value (String, Int, Long, Float or Boolean) of the same type as [default].
     */
    fun getValue(key: String, default: Any): Any {
        if (!prefs.contains(key)) return default
        return when (default) {
            is String -> prefs.getString(key, default) ?: default
            is Int -> prefs.getInt(key, default)
            is Long -> prefs.getLong(key, default)
            is Float -> prefs.getFloat(key, default)
            is Boolean -> prefs.getBoolean(key, default)
            else -> default
        }
    }

    fun putValue(key: String, value: Any) {
        val editor = prefs.edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /**
     * An object kept by [put], read back as [clazz]; a list comes back as a list of [clazz].
     */
    fun <T> get(key: String, clazz: Class<*>): T? {
        val json = prefs.getString(key, null) ?: return null
        val type = if (JsonParser.parseString(json).isJsonArray) {
            // a type argument must be a class: Int::class.java (int) becomes Integer
            TypeToken.getParameterized(List::class.java, clazz.kotlin.javaObjectType).type
        } else {
            clazz
        }
        return gson.fromJson(json, type)
    }

    /**
     * Keeps [value] as JSON.
     */
    fun put(key: String, value: Any) {
        prefs.edit().putString(key, gson.toJson(value)).apply()
    }

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }
}
