/*
 * Keeps each fragment registered with ManagerLogin from onCreate until onDestroy. Its listener
 * methods are empty, so subclasses override them to react to login status changes and data
 * changes.
 */
package app.base

import android.os.Bundle
import cn.torvorio.library_framework.manager.ManagerLogin

open class LoginFragment : LoadingFragment(), ManagerLogin.LoginListener {
    override fun onLoginStatusChanged(isLoggedIn: Boolean, reason: ManagerLogin.LoginChangeReason?) {

    }

    override fun onDataChanged(myInfo: Any?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ManagerLogin.addListener(this)
    }

    override fun onDestroy() {
        ManagerLogin.removeListener(this)
        super.onDestroy()
    }
}
