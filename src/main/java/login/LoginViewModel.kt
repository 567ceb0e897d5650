/*
 * Drives a phone registration screen: it posts registration and SMS-code requests, fetches a
 * picture verification code as a Bitmap, and runs a 60-second resend countdown. The register and
 * SMS calls each build a body, post it through ApiService with the app-info map, and turn the
 * Retrofit response into a Response or an ApiException inside launchRequest. The caller learns the
 * outcome only through a Boolean callback. startCountdown and cancelCountdown share countdownJob,
 * so at most one countdown coroutine runs at a time.
 */
package login

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.torvorio.library_framework_xg.app.MyAppFramework
import cn.torvorio.library_framework_xg.repository.api_bean.RequestGraphicalCode
import cn.torvorio.library_framework_xg.repository.api_bean.RequestRegister
import cn.torvorio.library_framework_xg.repository.api_bean.RequestSmsCode
import cn.torvorio.library_framework_xg.repository.api_result_base.BaseResultEmpty
import cn.torvorio.library_framework_xg.ui.activity.BaseViewModel
import app.api.ApiService
import app.api.convertToBaseResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.error.ApiException
import retrofit2.Response
import app.util2.AppInfoProvider

open class LoginViewModel : BaseViewModel() {

    // 验证码倒数时间
    private val countdown = MutableStateFlow(60)
    /**
     * Read-only view of the remaining seconds. It holds 60 before any countdown and after each
     * restart, and the loop never takes it below 0.
     */
    val countdownState: StateFlow<Int> = countdown.asStateFlow()

    /**
     * Starts as null and is set to null again whenever a picture-code fetch fails or returns no
     * body, so observers must handle a missing Bitmap.
     */
    private val graphicalCodeLiveData = MutableLiveData<Bitmap>(null)

    public val graphicalCodeState: LiveData<Bitmap> get() = graphicalCodeLiveData


    fun cancelCountdown() {
        // Stops the count at its current value; the next start begins again from 60. Does nothing
        // if the countdown never started.
        countdownJob?.cancel()
    }

    fun register(
        phoneNumber: String,
        smsCode: String,
        graphicalVerifyCode: String,
        password: String,
        onSuccessCallback: (isSuccess: Boolean) -> Unit
    ) {
        // The block gives a success Response only for a 2xx status with a non-null body. Otherwise
        // it returns an error Response when the server sent an error body, or throws ApiException
        // when it did not.
        launchRequest(block = {
            val url = MyAppFramework.instance.getLoginConfig().getRegisterUrl()
            val requestBody = RequestRegister(phoneNumber, smsCode, password, graphicalVerifyCode)
            val baseResponse = MyAppFramework.baseApiManager
                .create(ApiService::class.java)
                .post(url,headers = emptyMap(), AppInfoProvider.DEFAULT.getAppInfoMap(), requestBody)

            if (baseResponse.isSuccessful && baseResponse.body() != null) {
                // The body is rewrapped by convertToBaseResult as BaseResultEmpty, so no payload
                // is used; onSuccess just reports true.
                Response.success(
                    baseResponse.convertToBaseResult(BaseResultEmpty::class.java)
                )
            } else {
                when(baseResponse.errorBody()){
                    null -> {
                        // A 200 status reaching this branch means the body was null, so it throws
                        // with the fixed code -200 instead of the status. Any other status without
                        // an error body throws with that status, so a 404 becomes
                        // ApiException(404, ...).
                        if(baseResponse.code() == 200){
                            throw ApiException(-200,"接口返回数据错误")
                        }else{
                            throw ApiException(baseResponse.code(),"接口请求失败")
                        }
                    }
                    else -> {
                        // The when has already checked errorBody() against null. Here the error
                        // body and raw response are rewrapped as an error Response that keeps the
                        // server's status.
                        Response.error(baseResponse.errorBody()!!,baseResponse.raw())
                    }
                }
            }
        }, onSuccess = {
            onSuccessCallback(true)
        }, onError = {
            checkErrorAndShowToast(it)
            onSuccessCallback(false)
        })
    }

    fun requestSmsCode(
        phoneNumber: String,
        graphicalVerifyCode: String,
        onSuccessCallback: (isSuccess: Boolean) -> Unit
    ) {
        // Follows the same request-and-classify path as register, but posts a RequestSmsCode built
        // from the phone number and the typed picture code. A failure is passed to
        // checkErrorAndShowToast before the callback gets false.
        launchRequest(block = {
            val url = MyAppFramework.instance.getLoginConfig().getSmsUrl()
            val requestBody = RequestSmsCode(phoneNumber, graphicalVerifyCode)
            val baseResponse = MyAppFramework.baseApiManager
                                            .create(ApiService::class.java)
                                            .post(url,headers = emptyMap(), AppInfoProvider.DEFAULT.getAppInfoMap(), requestBody)

            if (baseResponse.isSuccessful && baseResponse.body() != null) {
                Response.success(baseResponse.convertToBaseResult(BaseResultEmpty::class.java))
            } else {
                when(baseResponse.errorBody()){
                    null -> {
                        if(baseResponse.code() == 200){
                            throw ApiException(-200,"接口返回数据错误")
                        }else{
                            throw ApiException(baseResponse.code(),"接口请求失败")
                        }
                    }
                    else -> {
                        Response.error(baseResponse.errorBody()!!,baseResponse.raw())
                    }
                }

            }
        }, onSuccess = {
            onSuccessCallback(true)
        }, onError = {
            checkErrorAndShowToast(it)
            onSuccessCallback(false)
        })
    }

    /**
     * Uses launch rather than launchRequest and catches every Exception itself, so a failed fetch
     * is only printed and leaves graphicalCodeState at null.
     */
    fun requestGraphicalCode(phoneNumber: String){
        launch(Dispatchers.Main){
            var url = MyAppFramework.instance.getLoginConfig().getGraphicalUrl()
            // The phone number is sent twice, once in the query string and once in the request
            // body.
            url += "?phone=${phoneNumber}"
            val requestBody = RequestGraphicalCode(phoneNumber)
            var validateCodeBitmap: Bitmap? = null
            try {
                val baseResponse = MyAppFramework.baseApiManager
                    .create(ApiService::class.java)
                    .getImage(url,headers = emptyMap(), AppInfoProvider.DEFAULT.getAppInfoMap(), requestBody)

                validateCodeBitmap = baseResponse.body()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Assigning .value must happen on the main thread, which the Dispatchers.Main launch
            // provides.
            graphicalCodeLiveData.value = validateCodeBitmap
        }
    }

    fun startCountdown() {
        // Each countdown starts from 60; one still running is stopped first.
        countdownJob?.cancel()
        countdown.value = 60
        // Runs on viewModelScope, so the countdown stops when the ViewModel is cleared. The Job is
        // kept so that a restart or cancelCountdown can stop it.
        countdownJob = viewModelScope.launch(Dispatchers.Main) {
            // The value is checked before each wait, so starting from 60 the loop ticks 60 times
            // and exits right after 0 is published.
            while (countdown.value > 0) {
                delay(1000)
                // Counts down by one each second, so from 60 it reaches 0 after about 60 seconds.
                countdown.value -= 1
            }
        }
    }

    /**
     * Holds only the latest countdown coroutine. It is null until the first startCountdown and
     * stays set after that coroutine finishes or is cancelled.
     */
    private var countdownJob: Job? = null
}
