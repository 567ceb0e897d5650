package toast

import android.content.Context
import android.widget.Toast

/**
 * Short messages for the user, as the phone screens, TelriBexManager2 and the home list call it:
 * show(context, text, duration) with a Toast duration (0 = Toast.LENGTH_SHORT).
 */
object ToastUtils {

    @JvmStatic
    fun show(context: Context, text: CharSequence, duration: Int) {
        Toast.makeText(context, text, duration).show()
    }
}
