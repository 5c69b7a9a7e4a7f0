/*
 * Measures durations on elapsedRealtime, which keeps counting through deep sleep and is unaffected
 * by wall-clock changes.
 */
package pellevan.shared.common

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Time passed since a start taken from the same monotonic clock.
 */
class TimeDiffer(private val dependencies: Dependencies) {
    interface Dependencies {
        val elapsedRealtime: Duration
    }

    /**
     * Example: a start of 5 s and a current reading of 12 s give 7 s.
     */
    fun getDiff(start: Duration): Duration = dependencies.elapsedRealtime - start

    companion object {
        fun elapsedRealtime(): Duration = android.os.SystemClock.elapsedRealtime().milliseconds
    }
}
