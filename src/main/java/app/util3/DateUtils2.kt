package app.util3

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Milliseconds as text in a SimpleDateFormat pattern, as its callers use it: the shared phone's
 * countdown ("mm:ss" of the time left, BasePhoneWebViewActivity) and the time picker's choice
 * ("HH:mm", MyDialogUtils).
 */
object DateUtils2 {

    /**
     * [timeInMillis] in [pattern], in the default time zone (a duration's "mm:ss" reads right in
     * zones a whole number of hours from UTC).
     */
    @JvmStatic
    fun formatMillis(timeInMillis: Long, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeInMillis))
    }
}
