package cn.torvorio.library_framework_xg.bean

import androidx.annotation.Keep

/**
 * A notice: its text, and the page it opens (the app adds "&token=..&t=.." to [url]).
 */
@Keep
data class MessageDTO(
    val id: Int,
    val title: String,
    val content: String,
    val url: String
)
