package util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The server's times ("yyyy-MM-dd HH:mm:ss", local time).
 */
object TimeUtils {
    private const val PATTERN = "yyyy-MM-dd HH:mm:ss"

    /**
     * Milliseconds since the epoch; 0 for no time or one not in the server's pattern.
     */
    @JvmStatic
    fun toMillis(time: String?): Long {
        if (time.isNullOrEmpty()) return 0L
        return try {
            SimpleDateFormat(PATTERN, Locale.ROOT).parse(time)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    }
}
