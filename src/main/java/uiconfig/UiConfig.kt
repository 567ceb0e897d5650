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

    /**
     * Layout of the page header the framework's screens add on top (MyAppFramework.titleBarId); 0
     * adds none.
     */
    val titleBarId: Int get() = 0
}
