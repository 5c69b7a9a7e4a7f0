/*
 * Returns a new DateTimeFormatter on each call, so nothing is cached or shared.
 */
package pellevan.saykit.core

import pellevan.shared.common.DateTimeFormatter

object DateTimeFormatterProvider : Function0<DateTimeFormatter> {
    override operator fun invoke(): DateTimeFormatter {
        return DateTimeFormatter()
    }
}
