/*
 * Holds one app as a Parcelable record and looks up its display name and icon through AppUtils
 * only when first needed, keeping each result in a mutable field. Keyword search builds its list
 * of match strings once, on the first call, from the display name and the package name. Size is
 * shown in megabytes and compared with a 500 MB limit.
 */
package com.valtedex.phone.ui.activity.upload_select.apps

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import android.os.Parcelable
import androidx.annotation.Keep
import app.util3.AppUtils
import kotlinx.parcelize.Parcelize
import pinyin.PinyinConverter
import java.util.Locale

@Parcelize
@Keep
data class AppItem(
    val packageName: String,
    var originalNme: String = "",
    val installTime: Long = 0,
    val appInfo: ApplicationInfo? = null,
    val keywords: MutableList<String> = ArrayList(),
    val size: Long = 0L,
    val versionName: String = "",
    val versionCode: Long = 0L,
) : Parcelable {
    /**
     * The icon is declared outside the constructor, so Parcelize does not write it, and getAppIcon
     * fills it on demand.
     */
    @Transient
    var icon: Drawable? = null

    /**
     * Returns the cached icon when there is one. Otherwise the icon is looked up only if appInfo
     * exists, so without appInfo the result stays null unless icon was set directly.
     */
    fun getAppIcon(context: Context): Drawable? {
        if (icon != null) {
            return icon
        }
        appInfo?.let {
            icon = AppUtils.getAppIcon(context, it.packageName)
        }
        return icon
    }

    val showAppVersionName: String
        get() = versionName

    val showAppVersionCode: String
        get() = versionCode.toString()

    fun isAnythingContainsKeyword(context: Context, keyword: String): Boolean {
        // Build the search keywords once: lowercase name, pinyin initials, full pinyin and package name
        if (keywords.isEmpty()) {
            // For example, if the converter returns "wei,xin", the initials entry is "wx" and the
            // full pinyin entry is "weixin".
            getShowAppName(context).run {
                keywords.add(this.lowercase(Locale.ROOT))
                PinyinConverter.toPinyin(this, ",").run {
                    keywords.add(this.lowercase(Locale.ROOT)
                        .split(",")
                        .map {
                            it.firstOrNull()?.toString()
                        }
                        .joinToString(separator = ""))
                    keywords.add(this.lowercase(Locale.ROOT)
                        .replace(",", ""))
                }
                appInfo?.packageName?.lowercase()?.let {
                    keywords.add(it)
                }
            }
        }
        // A match anywhere in any entry is enough. For example, "wx" matches the initials entry.
        keywords.forEach {
            if (it.contains(keyword.lowercase(Locale.ROOT))) {
                return true
            }
        }
        // For a keyword with spaces, each part must appear in some entry. So "wei xin" matches
        // because "weixin" contains both "wei" and "xin".
        if (keyword.contains(" ")) {
            return keyword.lowercase(Locale.ROOT)
                .split(" ")
                .all { eachKeyword ->
                    keywords.any {
                        it.contains(eachKeyword)
                    }
                }
        }
        return false
    }

    fun getShowAppName(context: Context): String {
        appInfo?.let {
            // A null name from AppUtils is stored as the empty string, so the lookup runs again on
            // the next call.
            if (originalNme.isEmpty()) {
                originalNme = AppUtils.getAppName(context, it.packageName) ?: ""
            }
        }
        return originalNme
    }

    fun getShowSize(context: Context): String {
        // Dividing the byte count by 1024 twice gives megabytes, printed with two decimals in the
        // default locale. For example, 1572864 bytes gives 1.50 MB.
        return String.format(Locale.getDefault(), "%.2f", ((size.toDouble() / 1024) / 1024)) + " MB"
    }

    fun getMbSizeOnly(context: Context): String {
        return String.format(Locale.getDefault(), "%.2f", ((size.toDouble() / 1024) / 1024))
    }

    /**
     * 500 * 1024 * 1024 is 524288000, which fits in an Int. A size of exactly that many bytes does
     * not count as over the limit.
     */
    val isOverSize: Boolean
        get() = size > 500 * 1024 * 1024
}
