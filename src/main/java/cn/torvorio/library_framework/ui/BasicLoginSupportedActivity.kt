/*
 * Registers the activity as a ManagerLogin listener from onCreate until onDestroy, with empty
 * default handlers for login-status and data changes that subclasses override.
 */
package cn.torvorio.library_framework.ui

import android.os.Bundle
import cn.torvorio.library_framework.manager.ManagerLogin

open class BasicLoginSupportedActivity : BasicLoadingSupportedActivity(), ManagerLogin.LoginListener {
    override fun onLoginStatusChanged(isLoggedIn: Boolean, reason: ManagerLogin.LoginChangeReason?) {}

    override fun onDataChanged(myInfo: Any?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ManagerLogin.addListener(this)
    }

    override fun onDestroy() {
        ManagerLogin.removeListener(this)
        super.onDestroy()
    }
}
