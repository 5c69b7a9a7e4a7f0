/*
 * Holds no state; each read of value asks TimeDiffer for the current elapsed realtime.
 */
package pellevan.saykit.core

import kotlin.time.Duration
import pellevan.shared.common.TimeDiffer

/**
 * Time since boot, from the monotonic clock.
 */
class StatelessProvider {
    val value: Duration
        get() = TimeDiffer.elapsedRealtime()
}
