/*
 * Backs password reset with four operations: it loads a graphical verification code image into
 * graphicalCode, requests an SMS code, submits the new password, and runs a resend countdown
 * exposed as countdownState. The two POST operations share one pattern. The Retrofit response
 * becomes a success Response, an error Response or an ApiException, and the outcome reaches the
 * caller's callback as true or false, with failures passed to checkErrorAndShowToast first. The
 * countdown coroutine is kept in job so that startCountdown and cancelJob can stop it.
 */
package app.updatepassword

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.api.convertToBaseResult
import app.util2.AppInfoProvider
import cn.torvorio.library_framework_xg.app.MyAppFramework
import cn.torvorio.library_framework_xg.repository.api_bean.RequestGraphicalCode
import cn.torvorio.library_framework_xg.repository.api_bean.RequestResetPwd
import cn.torvorio.library_framework_xg.repository.api_bean.RequestSmsCode
import cn.torvorio.library_framework_xg.repository.api_result_base.BaseResultEmpty
import cn.torvorio.library_framework_xg.ui.activity.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.error.ApiException
import retrofit2.Response

/**
 * All network work is launched from the ViewModel, so callers only trigger requests and observe
 * graphicalCode, countdownState or their callbacks.
 */
class UpdatePasswordViewModel : BaseViewModel() {

    // 倒计时
    var job: Job? = null
    /**
     * Starts at 60, so a collector sees a full count before any countdown has run.
     */
    private val _countdown: MutableStateFlow<Int> = MutableStateFlow(60)
    val countdownState: StateFlow<Int> = _countdown.asStateFlow()
    /**
     * Holds the latest image, or null when the last request failed or returned no body.
     */
    private val _graphicalCode: MutableLiveData<Bitmap?> = MutableLiveData(null)
    val graphicalCode: LiveData<Bitmap?> = _graphicalCode

    /**
     * 取消倒计时协程
     */
    fun cancelJob() {
        // Stops the countdown at its current value; a later start begins again from 60.
        job?.cancel()
    }

    /**
     * 异步请求获取图形验证码
     * @param phoneNumber 手机号码
     */
    fun requestGraphicalVerifyCode(phoneNumber: String) {
        // Main: LiveData.value may only be set on the main thread (Retrofit's suspend call leaves it).
        launch(Dispatchers.Main) {
            // The phone number goes both into the URL query string and into the request body.
            val url = "${MyAppFramework.instance.getThemeConfig().graphicalCodeUrl}?phone=$phoneNumber"
            val req = RequestGraphicalCode(phoneNumber)
            try {
                val res = MyAppFramework.baseApiManager.create(ApiService::class.java)
                    .getGraphicalCode(url, emptyMap(), AppInfoProvider.DEFAULT.getAppInfoMap(), req)
                // A non-null body publishes the bitmap and returns early, skipping the null reset
                // below.
                res.body()?.let {
                    _graphicalCode.value = it
                    return@launch
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached after an exception or a missing body, so observers get null rather than an
            // image from an earlier request.
            _graphicalCode.value = null
        }
    }

    /**
     * 异步请求发送验证码
     * @param phoneNumber 手机号码
     * @param graphicalVerifyCode 图形验证码
     * @param onSuccessCallback 接口请求成功后回调
     */
    fun requestSmsCode(
        phoneNumber: String,
        graphicalVerifyCode: String,
        onSuccessCallback: (Boolean) -> Unit
    ) {
        // The result lambda either returns a Response or throws ApiException; onFailCallback calls
        // checkErrorAndShowToast and then reports false, while onSuccessCallback reports true.
        request(
            result = {
                val url = MyAppFramework.instance.getThemeConfig().smsCodeUrl
                val req = RequestSmsCode(phoneNumber, graphicalVerifyCode)
                val response = MyAppFramework.baseApiManager.create(ApiService::class.java).post(
                    url = url,
                    headers = emptyMap(),
                    appInfoMap = AppInfoProvider.DEFAULT.getAppInfoMap(),
                    bodyRequest = req
                )
                if (response.isSuccessful && response.body() != null) {
                    Response.success(response.convertToBaseResult(BaseResultEmpty::class.java))
                } else {
                    val errorBody = response.errorBody()
                    if (errorBody == null) {
                        val code = response.code()
                        // A successful status with no body lands here, and code 200 is reported as
                        // -200. Another status takes the else branch: for example, a 204 with no
                        // body throws ApiException(204, ...).
                        if (code == 200) {
                            // 请求成功但没有响应体，按数据错误处理
                            throw ApiException(-200, "\u63a5\u53e3\u8fd4\u56de\u6570\u636e\u9519\u8bef")
                        } else {
                            throw ApiException(code, "\u63a5\u53e3\u8bf7\u6c42\u5931\u8d25")
                        }
                    } else {
                        // A failed reply that carries an error body is returned as an error
                        // Response rather than thrown.
                        Response.error(errorBody, response.raw())
                    }
                }
            },
            onSuccessCallback = {
                onSuccessCallback(true)
            },
            onFailCallback = {
                checkErrorAndShowToast(it)
                onSuccessCallback(false)
            }
        )
    }

    /**
     * 异步请求重设密码
     * @param phoneNumber 手机号码
     * @param graphicalVerifyCode 图形验证码
     * @param smsCode 短信验证码
     * @param password 密码
     * @param onSuccessCallback 接口请求成功后回调
     */
    fun resetPassword(
        phoneNumber: String,
        graphicalVerifyCode: String,
        smsCode: String,
        password: String,
        onSuccessCallback: (Boolean) -> Unit
    ) {
        // Same response handling as requestSmsCode; RequestResetPwd takes its arguments in the
        // order phone, SMS code, password, graphical code, which differs from this method's
        // parameter order.
        request(
            result = {
                val url = MyAppFramework.instance.getThemeConfig().resetPasswordUrl
                val req = RequestResetPwd(phoneNumber, smsCode, password, graphicalVerifyCode)
                val response = MyAppFramework.baseApiManager.create(ApiService::class.java).post(
                    url = url,
                    headers = emptyMap(),
                    appInfoMap = AppInfoProvider.DEFAULT.getAppInfoMap(),
                    bodyRequest = req
                )
                if (response.isSuccessful && response.body() != null) {
                    Response.success(response.convertToBaseResult(BaseResultEmpty::class.java))
                } else {
                    val errorBody = response.errorBody()
                    if (errorBody == null) {
                        val code = response.code()
                        if (code == 200) {
                            // 请求成功但没有响应体，按数据错误处理
                            throw ApiException(-200, "\u63a5\u53e3\u8fd4\u56de\u6570\u636e\u9519\u8bef")
                        } else {
                            throw ApiException(code, "\u63a5\u53e3\u8bf7\u6c42\u5931\u8d25")
                        }
                    } else {
                        Response.error(errorBody, response.raw())
                    }
                }
            },
            onSuccessCallback = {
                onSuccessCallback(true)
            },
            onFailCallback = {
                checkErrorAndShowToast(it)
                onSuccessCallback(false)
            }
        )
    }

    /**
     * 开始倒计时
     */
    fun startCountdown() {
        // Each countdown starts from 60; one still running is stopped first.
        job?.cancel()
        _countdown.value = 60
        job = viewModelScope.launch(Dispatchers.IO) {
            // Starting from 60, each pass waits one second and then decrements, so the values run
            // 59, 58, … 0, and the loop ends after about 60 seconds.
            while (_countdown.value > 0) {
                delay(1000L)
                _countdown.value -= 1
            }
        }
    }

}
