package track

/**
 * Where the notices come from and how the urgent one is shown (MessageViewModel).
 */
interface TrackSdkInterface {
    /**
     * URL of the notices call; null or empty turns notices off.
     */
    fun messageUrl(): String?

    fun dialogPositiveText(): String

    fun dialogIcon(): Int

    fun dialogStyle(): Int

    fun dialogCancelable(): Boolean
}
