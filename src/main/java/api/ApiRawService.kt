package api

/**
 * The app's web pages that the framework's screens link to (MyAppFramework.getApiRawService).
 */
interface ApiRawService {
    fun getUserAgreementUrl(): String

    fun getPrivacyPolicyUrl(): String
}
