/*
 * Adds saved device settings on top of the loading activity: screen size, mute flag and
 * navigation-button visibility live in a private SharedPreferences file opened in onCreate, and
 * clipboard text is handed to a callback. Every read and write goes through the nullable
 * sharedPreferences field, so before initPreferences runs, writes are skipped and reads return
 * their fallbacks. Subclasses supply the mute action and the default size, and setMuted stores the
 * flag before applyMuteState passes the stored value to onMuteChanged.
 */
package com.valtedex.lib_telribex_base

import android.content.ClipboardManager
import android.content.SharedPreferences
import android.os.Bundle

/**
 * BaseFunctionalActivity
 *
 * 项目中 Activity 的公共父类，继承自 {@link BaseLoadingActivity}，在其基础上扩展了
 * SharedPreferences／剪贴板操作与屏幕尺寸缓存等功能。
 *
 * 主要功能（常用）:
 * - initPreferences(): 初始化 SharedPreferences ("myPrefs")，用于持久化设备相关设置。
 * - onMuteChanged(mute): 抽象方法，子类实现静音／取消静音的操作。
 * - getDefaultScreenSize(): 抽象方法，返回默认屏幕尺寸（宽、高）。
 * - getScreenSize(): 读取（并在 SharedPreferences 中未设置时回落到默认值）屏幕宽高。
 * - isScreenSizeDefault(): 判断当前屏幕尺寸是否为默认（-1 表示默认）。
 * - setMuted(mute)/applyMuteState(): 保存并应用静音状态；applyMuteState 会返回是否为静音。
 * - isNavigationButtonShown()/setNavigationButtonVisible(show): 控制导航栏按钮显示偏好。
 * - readClipboard(onCallback): 读取系统剪贴板文本并通过回调返回（如果有内容）。
 * - resetScreenSize(): 重置屏幕尺寸为默认（调用 setScreenSize(-1,-1)）。
 *
 * 注意事项:
 * - initPreferences 在 onCreate 中被调用；若子类需要在更早阶段使用 sharedPreferences，请注意初始化时机。
 * - setMuted/setScreenSize/setNavigationButtonVisible 会立即使用 SharedPreferences.commit() 持久化改动。
 * - readClipboard 内部捕获异常以避免剪贴板访问受限时的崩溃。
 */
abstract class BaseFunctionalActivity : BaseLoadingActivity() {
    /**
     * Null until initPreferences runs, which is why every access uses safe calls.
     */
    private var sharedPreferences: SharedPreferences? = null

    abstract fun onMuteChanged(mute: Boolean)

    abstract fun getDefaultScreenSize(): Pair<Int, Int>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SharedPreferences 初始化，方便读取保存的偏好
        initPreferences()
    }

    fun initPreferences() {
        this.sharedPreferences = getSharedPreferences("myPrefs", MODE_PRIVATE)
    }

    fun getScreenSize(): Pair<Int, Int> {
        val width = sharedPreferences?.getInt("sWidth", 0) ?: 0
        val height = sharedPreferences?.getInt("sHeight", 0) ?: 0
        // A stored 0 in either dimension, or no preferences, falls back to the subclass default;
        // for example, stored (1920, 0) returns getDefaultScreenSize().
        if (width == 0 || height == 0) {
            return getDefaultScreenSize()
        }
        return Pair(width, height)
    }

    fun isScreenSizeDefault(): Boolean {
        val width = sharedPreferences?.getInt("sWidth", 0) ?: 0
        val height = sharedPreferences?.getInt("sHeight", 0) ?: 0
        var widthTmp = width
        var heightTmp = height
        if (width == 0 || height == 0) {
            val defaultSize = getDefaultScreenSize()
            widthTmp = defaultSize.first
            heightTmp = defaultSize.second
        }
        // -1 marks the default size: after resetScreenSize both stored values are -1 and this
        // returns true, while stored zeros defer to whether getDefaultScreenSize contains -1.
        return (widthTmp == -1 || heightTmp == -1)
    }

    fun setMuted(mute: Boolean) {
        sharedPreferences?.let { preferences ->
            preferences.edit().putBoolean("mute", mute).commit()
            // Runs only when preferences exist, and after commit has written synchronously, so
            // onMuteChanged receives the new value.
            applyMuteState()
        }
    }

    fun applyMuteState(): Boolean {
        val muted = sharedPreferences?.getBoolean("mute", false) ?: false
        onMuteChanged(muted)
        return muted
    }

    fun resetScreenSize() {
        setScreenSize(-1, -1)
    }

    fun isNavigationButtonShown(): Boolean {
        return sharedPreferences?.getBoolean("isShowNavigationButton", true) ?: true
    }

    fun setNavigationButtonVisible(show: Boolean) {
        sharedPreferences?.edit()?.putBoolean("isShowNavigationButton", show)?.commit()
    }

    fun setScreenSize(width: Int, height: Int) {
        sharedPreferences?.edit()?.putInt("sWidth", width)?.putInt("sHeight", height)?.commit()
    }

    fun readClipboard(onCallback: (String) -> Unit) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
        try {
            val hasClip = clipboard?.hasPrimaryClip() ?: false
            if (hasClip) {
                val clip = clipboard?.primaryClip
                if (clip != null) {
                    // Only the first clip item is read, and an item with no text or empty text
                    // produces no callback.
                    val item = clip.getItemAt(0).text
                    val text = item?.toString() ?: ""
                    if (text.isNotEmpty()) {
                        onCallback(text)
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

}
