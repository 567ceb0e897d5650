package app.util3

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats a time in milliseconds with a SimpleDateFormat pattern, as the time picker and the
 * countdowns use it.
 */
object DateUtils2 {

    /**
     * For example 9:05 today with "HH:mm" gives "09:05". An invalid pattern gives null.
     */
    @JvmStatic
    fun formatMillis(timeInMillis: Long, pattern: String): String? {
        return try {
            SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeInMillis))
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
