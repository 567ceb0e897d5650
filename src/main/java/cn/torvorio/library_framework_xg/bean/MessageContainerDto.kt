package cn.torvorio.library_framework_xg.bean

import androidx.annotation.Keep

/**
 * The notices (PhoneApi.queryNotice, MessageViewModel): [general] is shown on the index page,
 * [emergent] once in a dialog.
 */
@Keep
data class MessageContainerDto(
    val general: MessageDTO? = null,
    val emergent: MessageDTO? = null
)
