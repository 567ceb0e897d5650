package uiconfig

/**
 * The app's look (MyAppFramework.getUiConfig).
 */
interface UiConfig {
    /**
     * Orientation every framework activity starts in (an ActivityInfo.SCREEN_ORIENTATION_*
     * value).
     */
    val fallbackOrientation: Int
}
