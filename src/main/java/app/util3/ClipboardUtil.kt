package app.util3

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Clipboard writes, as DeviceInfoActivity calls them: copy(context, text) puts the text on the
 * system clipboard and says whether that worked.
 */
object ClipboardUtil {

    @JvmStatic
    fun copy(context: Context, text: CharSequence?): Boolean {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return false
        return try {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
            true
        } catch (_: Exception) {
            false
        }
    }
}
