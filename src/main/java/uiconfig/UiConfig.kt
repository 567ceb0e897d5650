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
     * Layout of the page header the framework's screens add on top (login, about, web view);
     * 0 for none.
     */
    val pageHeaderLayoutId: Int
}
