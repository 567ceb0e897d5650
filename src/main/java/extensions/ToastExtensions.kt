package extensions

import android.widget.Toast
import app.base.ToastFragment

/**
 * showToast2(text) with the short duration, as MineFragment calls it; ToastFragment's own
 * showToast2 takes the duration.
 */
fun ToastFragment.showToast2(content: String) {
    showToast2(content, Toast.LENGTH_SHORT)
}
