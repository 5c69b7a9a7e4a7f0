/*
 * Formats the injected current time in the device's default time zone, with and without the
 * numeric offset.
 */
package pellevan.shared.common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The device's current local date and time, e.g. "2024-09-11 10:15:00" and, with its offset,
 * "2024-09-11T10:15:00+0200".
 */
class CurrentDateTime(private val dependencies: Dependencies) {
    interface Dependencies {
        val currentTimeMillis: Long
    }

    /**
     * A new SimpleDateFormat is made on each read, since instances of that class are not safe to
     * share across threads.
     */
    val value: String
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(dependencies.currentTimeMillis))

    /**
     * Z writes the offset without a colon, as plus or minus hhmm.
     */
    val valueWithTimezone: String?
        get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(Date(dependencies.currentTimeMillis))
}
