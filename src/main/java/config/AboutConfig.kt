package config

/**
 * How the About page looks and where its links go; the app supplies it
 * (MyAppFramework.getApiService).
 */
interface AboutConfig {
    fun checkUpdateTextColor(): Int

    fun logoResId(): Int

    fun versionText(): String

    fun versionTextColor(): Int

    fun linkTextColor(): Int

    fun icpTextColor(): Int

    /**
     * The ICP record number shown at the bottom; null or empty shows nothing to tap.
     */
    fun icpNumber(): String?

    fun userAgreementUrl(): String

    fun privacyPolicyUrl(): String
}
