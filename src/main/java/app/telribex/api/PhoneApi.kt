/*
 * Declares the app's HTTP endpoints for account, device, order, notice and upload calls as
 * Retrofit suspend functions. Each one is a POST that returns the raw Retrofit Response wrapped
 * around one of three result envelopes: empty, single object, or list. Callers therefore see both
 * the HTTP status and the parsed body and must check both. The companion object picks the API host
 * and the web page host once, when it is initialised, and then builds fixed URLs from them.
 */
package app.telribex.api

import cn.torvorio.library_framework_xg.repository.api_result_base.BaseResultEmpty
import cn.torvorio.library_framework_xg.repository.api_result_base.BaseResultList
import cn.torvorio.library_framework_xg.repository.api_result_base.BaseResultObject
import cn.torvorio.library_framework_xg.bean.MessageContainerDto
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.phone.repository.bean.AcquirePhoneDTO
import com.valtedex.phone.repository.bean.AcquirePhoneRequest
import com.valtedex.phone.repository.bean.ActivationHistoryItem
import com.valtedex.phone.repository.bean.CheckTokenResponse
import com.valtedex.phone.repository.bean.CheckUnderReviewRequest
import com.valtedex.phone.repository.bean.CheckUnderReviewResponse
import com.valtedex.phone.repository.bean.CommonRequestBatchId
import com.valtedex.phone.repository.bean.CommonRequestId
import com.valtedex.phone.repository.bean.DeviceLocationUpdateRequest
import com.valtedex.phone.repository.bean.DeviceRenameRequest
import com.valtedex.phone.repository.bean.DeviceRootRequest
import com.valtedex.phone.repository.bean.ExchangePhoneByCodeRequest
import com.valtedex.phone.repository.bean.FeedbackRequest
import com.valtedex.phone.repository.bean.InstallApkRequest
import com.valtedex.phone.repository.bean.LastModel
import com.valtedex.phone.repository.bean.LoginRequest
import com.valtedex.phone.repository.bean.LoginUser
import com.valtedex.phone.repository.bean.PageRequest
import com.valtedex.phone.repository.bean.PhoneBrand
import com.valtedex.phone.repository.bean.PurchaseHistoryItem
import com.valtedex.phone.repository.bean.PushFileRequest
import com.valtedex.phone.repository.bean.SubmitPhoneBrand
import com.valtedex.phone.repository.bean.UploadResult
import env.BuildEnv
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Retrofit generates the implementation at runtime. Each relative path is resolved against the
 * base URL of the Retrofit instance, so "api/app/checkApp" lands under baseUrl only because
 * baseUrl ends with a slash.
 */
interface PhoneApi {

    // user interface
    @POST("api/app/userLogOff")
    suspend fun logOff(): Response<BaseResultObject<Int>>

    // app interface
    @POST("api/app/checkApp")
    suspend fun checkApp(
        @Body request: CheckUnderReviewRequest
    ): Response<BaseResultObject<CheckUnderReviewResponse>>

    /**
     * No parameters are declared, so any credentials for this check must be attached outside this
     * interface.
     */
    @POST("api/checkToken/check")
    suspend fun checkToken(): Response<BaseResultObject<CheckTokenResponse>>

    @POST("api/app/queryPhoneModel")
    suspend fun queryPhoneModel(
        @Body request: CommonRequestId
    ): Response<BaseResultObject<LastModel>>

    @POST("api/app/getFreePhoneByVid")
    suspend fun acquireFreePhone(
        @Body req: AcquirePhoneRequest
    ): Response<BaseResultObject<DeviceItem>>

    @POST("api/app/exchangePhoneByCode")
    suspend fun exchangePhoneByCode(
        @Body request: ExchangePhoneByCodeRequest
    ): Response<BaseResultEmpty>

    /**
     * Only this list call is paged through PageRequest; the other list calls send no body and
     * return whatever the server includes.
     */
    @POST("api/app/tradeOrderList")
    suspend fun listTradeOrders(
        @Body request: PageRequest
    ): Response<BaseResultList<PurchaseHistoryItem>>

    @POST("api/app/exchangePhoneList")
    suspend fun listExchangedPhones(): Response<BaseResultList<ActivationHistoryItem>>

    @POST("api/app/queryNotice")
    suspend fun queryNotice(): Response<BaseResultObject<MessageContainerDto>>

    @POST("api/app/saveFeedBack")
    suspend fun saveFeedback(
        @Body request: FeedbackRequest
    ): Response<BaseResultEmpty>

    @POST("api/app/phoneList")
    suspend fun listPhones(): Response<BaseResultList<DeviceItem>>

    @POST("api/app/queryPhoneBrand")
    suspend fun queryPhoneBrands(): Response<BaseResultList<PhoneBrand>>

    @POST("api/app/userDeviceList")
    suspend fun listUserDevices(): Response<BaseResultList<DeviceItem>>

    @POST("api/app/changeUserPhone")
    suspend fun changeUserPhone(
        @Body request: CommonRequestId
    ): Response<BaseResultEmpty>

    /**
     * Batch calls take CommonRequestBatchId, while single-device calls such as changeUserPhone
     * take CommonRequestId; the two request types are not interchangeable here.
     */
    @POST("api/app/rebootPhoneBatchApk")
    suspend fun rebootPhoneBatch(
        @Body request: CommonRequestBatchId
    ): Response<BaseResultEmpty>

    @POST("api/app/resetPhoneBatchApk")
    suspend fun resetPhoneBatch(
        @Body request: CommonRequestBatchId
    ): Response<BaseResultEmpty>

    @POST("api/app/openRootPhone")
    suspend fun openRoot(
        @Body request: DeviceRootRequest
    ): Response<BaseResultEmpty>

    @POST("api/app/savePhoneGps")
    suspend fun saveDeviceGps(
        @Body request: DeviceLocationUpdateRequest
    ): Response<BaseResultEmpty>

    @POST("api/app/changePhoneName")
    suspend fun renamePhone(
        @Body request: DeviceRenameRequest
    ): Response<BaseResultEmpty>

    @POST("api/app/createNewPhoneBatchApk")
    suspend fun createPhoneBatch(
        @Body request: SubmitPhoneBrand
    ): Response<BaseResultEmpty>

    @POST("api/app/sharePhoneClear")
    suspend fun clearSharedPhone(
        @Body request: CommonRequestId
    ): Response<BaseResultEmpty>

    @POST("api/app/getVipForFreePhone")
    suspend fun getVipFreePhone(): Response<BaseResultList<AcquirePhoneDTO>>

    @POST("api/app/getSharePhone")
    suspend fun getSharePhone(
        @Body request: CommonRequestId
    ): Response<BaseResultObject<DeviceItem>>

    @POST("api/app/phoneLogin")
    suspend fun login(
        @Body request: LoginRequest
    ): Response<BaseResultObject<LoginUser>>

    // upload interface
    @POST("api/upload/checkApkV2")
    suspend fun checkApkExist(
        @Body request: InstallApkRequest,
        @Header("md5") md5: String? = null
    ): Response<BaseResultObject<String>>

    @Multipart
    @POST("api/upload/uploadFile")
    suspend fun uploadFile(
        @Part file: MultipartBody.Part,
        @Header("md5") md5: String? = null
    ): Response<BaseResultObject<UploadResult>>

    @Multipart
    @POST("api/upload/uploadApk")
    suspend fun uploadApk(
        @Part file: MultipartBody.Part,
        @Header("md5") md5: String? = null
    ): Response<BaseResultObject<UploadResult>>

    /**
     * The payload is typed as Any, so the body's data is parsed without a fixed shape, and callers
     * must inspect it before relying on its type.
     */
    @POST("api/upload/installApkBatchApk")
    suspend fun installApkBatch(
        @Body request: InstallApkRequest
    ): Response<BaseResultObject<Any>>

    @POST("api/upload/pushFileBatchApk")
    suspend fun pushFileBatch(
        @Body request: PushFileRequest
    ): Response<BaseResultObject<Any>>

    /**
     * Kotlin runs these property initialisers and the init block in the order they appear, once,
     * on first access to the companion.
     */
    companion object {
        // This is assigned only in init. Every URL below appends a path directly, so any value
        // here must end with a slash.
        val baseUrl: String
        // This is set only in init and never reassigned in the code shown, so the page URLs built
        // from it stay consistent.
        private var webBaseUrl: String

        // Production and test hosts are chosen once from the build environment flag, unless
        // BuildEnv names the one server to talk to (the stand-in in the start and the tests)
        init {
            // The production flag only matters when BuildEnv gives no server URL.
            val isProd = BuildEnv.isProduction
            val server = BuildEnv.serverUrl
            baseUrl = if (server != null) {
                server
            } else if (isProd) {
                "https://api.telribex.example/"
            } else {
                "http://203.0.113.10:9000/"
            }
            // With an explicit server, the web pages live under that same host, so a server value
            // ending in "/" yields ".../hyphone".
            webBaseUrl = if (server != null) {
                server + "hyphone"
            } else if (isProd) {
                "https://h5.telribex.example/hyphone"
            } else {
                "http://tool.testhost.example/hyphone"
            }
        }

        // h5 interface
        var userAgreementUrl = "$webBaseUrl/pages/yhxy/yhxy"
        // These page URLs must stay below the init block, because webBaseUrl has no value before
        // it runs. They are computed once, so reassigning one of these vars later changes only
        // that URL.
        var privacyUrl = "$webBaseUrl/pages/privacyAgreement/privacyAgreement"
        // This ends in "?token=", so callers append the token value directly to form the full page
        // address.
        var tokenUrl = "$webBaseUrl/?token="
        var renewUrl = "$webBaseUrl/pages/renew/renew"
        var helpUrl = "$webBaseUrl/pages/useHelp/useHelp"
        var activationUrl = "$webBaseUrl/pages/activationCode/activationCode"

        val versionUrl = "${baseUrl}api/version/checkVersion"
        val pictureUrl = "${baseUrl}api/user/picture"
        val registerMessageUrl = "${baseUrl}api/message/getmessageForReg"
        val registerUrl = "${baseUrl}api/app/register"
        val forgetPwdUrl = "${baseUrl}api/forget/forgetPWD"
        val messageUrl = "${baseUrl}api/message/getmessage"
        // This is the same path that queryNotice calls through Retrofit, given here as an absolute
        // URL.
        val noticeUrl = "${baseUrl}api/app/queryNotice"
    }
}
