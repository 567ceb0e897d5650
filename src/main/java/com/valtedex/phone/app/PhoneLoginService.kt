package com.valtedex.phone.app

import android.content.Context
import android.content.Intent
import app.api.LoginService
import app.telribex.api.PhoneApi
import cn.torvorio.library_framework_xg.ui.activity.login.LoginActivity
import com.valtedex.phone.repository.bean.LoginRequest

/**
 * The framework's login service: ManagerLogin logs in through PhoneApi and opens LoginActivity
 * when a page needs a user.
 */
class PhoneLoginService : LoginService {
    override suspend fun login(request: LoginRequest) = MyApp.apiClient().create(PhoneApi::class.java).login(request)

    override fun openLoginPage(context: Context) {
        context.startActivity(Intent(context, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
