package app.base

import android.widget.Toast

/**
 * showToast(message) as the fragments call it: ToastFragment's toast, short unless told.
 */
fun ToastFragment.showToast(content: String, duration: Int = Toast.LENGTH_SHORT) {
    showToast2(content, duration)
}
