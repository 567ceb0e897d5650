package cn.torvorio.library_framework_xg.app

import android.annotation.SuppressLint
import android.app.Activity

import api.ApiRawService

import app.util3.AppUtils

import cn.torvorio.library_framework.app.MyBaseApp
import cn.torvorio.library_framework.manager.ManagerApiServices
import cn.torvorio.library_framework.manager.ManagerAppConfig
import cn.torvorio.library_framework.manager.ManagerLogin
import cn.torvorio.library_framework_xg.ui.activity.web_view.WebViewActivity
import cn.torvorio.library_framework_xg.utils.MyUpdateHelper

import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import kotlin.random.Random

import app.location.LocationTracker

import login.LoginConfig

import theme.ThemeConfig

import track.TrackSdkInterface

import uiconfig.UiConfig

import app.util2.DisplayInfo
import app.util2.Sizes

import config.AboutConfig

abstract class MyAppFramework : MyBaseApp() {
    @SuppressLint("StaticFieldLeak")
    companion object{
        lateinit var instance: MyAppFramework

        /**
         * 管理 App 配置
         */
        lateinit var baseConfigManager: ManagerAppConfig

        /**
         * 管理登陆逻辑
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var baseLoginManager: ManagerLogin

        /**
         * 管理和后台交互
         */
        lateinit var baseApiManager: ManagerApiServices

        /**
         * 管理 App 的定位服务
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var baseLocationManager: LocationTracker
    }

    /**
     * 获取 app 的 Api 服务实例
     */
    abstract fun getApiRawService(): ApiRawService

    /**
     * 获取 App 的界面相关配置
     */
    abstract fun getUiConfig(): UiConfig

    /**
     * 获取 App 的名称
     */
    abstract fun getAppName(): String

    /**
     * 获取 App 的 log 打印相关参数
     */
    abstract fun getLogConfig(): DisplayInfo

    /**
     * 已生成过的 Uuid 直接返回
     *  如果没生成过, 则由时间戳和随机数生成并保存
     */
    open fun getDeviceUUID(length: Int = 16): String {
        // An empty stored value means no ID has been generated yet. Once saved, every later call
        // returns the same string.
        var deviceId = baseConfigManager.getValue("DeviceUUID", "") as String
        if(deviceId.isEmpty()) {
            val timeMillis = System.currentTimeMillis()
            val nextLong = Random.nextLong(1000000000, 9999999999)
            val deviceUUID = "$timeMillis$nextLong"
            // takeLast keeps the last length characters. A 13-digit timestamp plus a
            // 10-digit random number gives 23 characters, so the default 16 keeps the last 16. A
            // length above the combined length keeps all of them.
            deviceId = deviceUUID.takeLast(length)
            baseConfigManager.putValue("DeviceUUID", deviceId)
        }
        return deviceId
    }

    /**
     * log 总开关
     */
    abstract fun getLogSwitch(): Boolean

    /**
     * Debug builds print stack traces and show raw HTTP codes (ApiErrorConverter); follows the log
     * switch.
     */
    open fun isDebug(): Boolean = getLogSwitch()

    /**
     * With the log switch on, every framework activity is marked as a test version.
     */
    val isLogEnabled: Boolean get() = getLogSwitch()

    /**
     * With Umeng's crash capture off, error toasts show the code as well (BaseViewModel).
     */
    fun isCrashReportDisabled(): Boolean = disableUmengCatchException()

    /**
     * Orientation every framework activity starts in.
     */
    val fallbackOrientation: Int get() = getUiConfig().fallbackOrientation

    /**
     * Page header of the framework's screens, 0 for none.
     */
    val pageHeaderLayoutId: Int get() = getUiConfig().pageHeaderLayoutId

    /**
     * The server the app talks to, as its ApiProvider gives it; sent as "appCode" (AppInfoProvider).
     */
    open fun getBaseUrl(): String = provideApiServices()?.baseUrl ?: ""

    /**
     * App 的版本号 [versionCode] 参数
     */
    abstract val versionCode: Int

    /**
     * 用户是否已经同意隐私政策
     */
    fun isPrivacyPolicyAgreed(): Boolean = MyBaseApp.myBaseConfigManager.isPrivacyAgreed(AppUtils.getAppKey(this))

    /**
     * 用户同意隐私政策后, 记录同意状态并初始化统计和定位
     */
    open fun onUserAgreedPrivacyPolicy(byStartUpAutoCheck: Boolean? = false) {
        // Agreement is stored per app key, the same key isPrivacyPolicyAgreed reads.
        MyBaseApp.myBaseConfigManager.setPrivacyAgreed(AppUtils.getAppKey(this))
        initUmeng()
        MyBaseApp.myBaseLocationManager.start()
    }

    /**
     * 启动时若已同意过隐私政策, 则直接走同意后的逻辑
     */
    open fun checkPrivacyPolicyOnStartUp() {
        if (isPrivacyPolicyAgreed()) {
            // Passing true tells overrides that the call came from the startup check rather than
            // from the user.
            onUserAgreedPrivacyPolicy(true)
        }
    }

    /**
     * App 正式启动时的配置
     */
    abstract fun onWorking()

    /**
     * App 配置的 DID
     */
    abstract val appConfigDid: Int

    /**
     * App 配置的 SRC_TYPE
     */
    abstract val appConfigSrcType: Int

    /**
     *  Umeng 统计服务的 appKey
     */
    abstract fun getUmengAppKey(): String

    /**
     * Umeng 统计服务的渠道
     */
    abstract fun getUmengChannel(): String

    /**
     * Umeng 预初始化
     */
    fun preInitUmeng() {
        UMConfigure.preInit(this, getUmengAppKey(), getUmengChannel())
    }

    /**
     * Umeng 正式初始化
     */
    fun initUmeng() {
        UMConfigure.setProcessEvent(true)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        val channel = getUmengChannel()
        // 设备类型: 手机
        UMConfigure.init(applicationContext, getUmengAppKey(), channel, 1, "")
        // Exception capture is only switched off here. Otherwise Umeng's own default stays in
        // effect.
        if (disableUmengCatchException()) {
            MobclickAgent.setCatchUncaughtExceptions(false)
        }
    }

    /**
     * 为 true 时 Umeng 不捕获未处理的异常
     */
    open fun disableUmengCatchException(): Boolean = false

    /**
     * 设置自定义路由信息
     */
    abstract fun getCustomRouter():Sizes

    /**
     * 获取登录相关配置
     */
    abstract fun getLoginConfig(): LoginConfig

    /**
     * The About page's look and links (AboutActivity reads it under this name).
     */
    abstract fun getApiService(): AboutConfig

    /**
     * 默认埋点 SDK 接口
     */
    abstract fun getTrackSdkInterface(): TrackSdkInterface

    /**
     * 统计自定义事件
     */
    fun addStatisticsEventLog(eventName: String, eventParams: String? = null) {
        MobclickAgent.onEvent(this, eventName, eventParams)
    }

    /**
     * 已同意隐私政策时检查更新
     */
    fun checkUpdate(activity: Activity? = null) {
        if (isPrivacyPolicyAgreed()) {
            MyUpdateHelper.checkUpdate(activity)
        }
    }

    /**
     * 定义新的悬浮球大小 dp
     */
    open fun floatingStandardSize(): Int = -1

    /**
     * 获取 App 对应的主题样式
     */
    abstract fun getThemeConfig(): ThemeConfig

    /**
     * 客服配置
     */
    abstract fun getCustomServiceConfig(): CustomServiceConfig

    /**
     * 打开在线客服, 通过 WebView 或者微信客服
     */
    open fun openCustomService(): Boolean {
        val config = getCustomServiceConfig()
        // WebView mode never falls back to WeChat. An empty URL just reports failure.
        if (config.byWebView) {
            if (config.webViewUrl.isNotEmpty()) {
                // Started with the Application instance rather than an Activity.
                WebViewActivity.start(instance, config.webViewUrl, "在线客服", null)
                return true
            }
            return false
        }
        val api: IWXAPI = WXAPIFactory.createWXAPI(this, config.wxAppId, false)
        // 微信客服功能所需的最低 SDK 版本
        if (api.wxAppSupportAPI >= 671090490) {
            val req = WXOpenCustomerServiceChat.Req()
            req.corpId = config.wxCorpId
            req.url = config.wxUrl
            return api.sendReq(req)
        }
        return false
    }

    override fun onCreate() {
        super.onCreate()
        // The companion fields are lateinit, so reading any of them before this onCreate throws.
        instance = this
        baseApiManager = MyBaseApp.myBaseApiServicesManager
        baseConfigManager = MyBaseApp.myBaseConfigManager
        baseLoginManager = MyBaseApp.myBaseLoginManager
        baseLocationManager = MyBaseApp.myBaseLocationManager
        // Umeng, update checks and startup work run only in the main process. Other processes only
        // get the managers copied.
        if (isMainProcess) {
            preInitUmeng()
            checkUpdate()
            onWorking()
            // Runs after preInitUmeng because agreement triggers initUmeng, and Umeng expects
            // preInit to come first.
            checkPrivacyPolicyOnStartUp()
        }
    }

    data class CustomServiceConfig(
        val wxCorpId: String,
        val wxAppId: String,
        val wxUrl: String,
        val byWebView: Boolean = false,
        val webViewUrl: String = ""
    )
}
