/*
 * Uses the default time zone, so one timestamp can give different dates on different devices.
 */
package pellevan.shared.common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats a timestamp in milliseconds as a date, e.g. "2024-09-11".
 */
class DateTimeFormatter {
    fun format(timestamp: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(timestamp))
}
