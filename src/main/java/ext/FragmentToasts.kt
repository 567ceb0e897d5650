package ext

import android.widget.Toast
import androidx.fragment.app.Fragment
import app.base.ToastFragment
import toast.ToastUtils

/**
 * showToast(text) on a fragment, as SylaVoFragment calls it: through the fragment's own toast
 * route (ToastFragment.showToast2) where it has one, otherwise a plain toast; nothing while the
 * fragment is detached.
 */
fun Fragment.showToast(content: String, duration: Int = Toast.LENGTH_SHORT) {
    if (this is ToastFragment) {
        showToast2(content, duration)
    } else {
        context?.let { ToastUtils.show(it, content, duration) }
    }
}
