package app.api

import android.content.Context
import cn.torvorio.library_framework_xg.repository.api_result_base.BaseResultObject
import com.valtedex.phone.repository.bean.LoginRequest
import com.valtedex.phone.repository.bean.LoginUser
import retrofit2.Response

/**
 * The app's login backend and page, handed to ManagerLogin (MyBaseApp.provideLoginConfig).
 */
interface LoginService {
    /**
     * Sends the credentials to the server (PhoneApi.login); the result's data is the user with
     * its token.
     */
    suspend fun login(request: LoginRequest): Response<BaseResultObject<LoginUser>>

    /**
     * Opens the login page (ManagerLogin.logout with navigateToLogin).
     */
    fun openLoginPage(context: Context)
}
