/*
 * Captures the process start time when the timer is built, as elapsed realtime since boot, read in
 * milliseconds.
 */
package pellevan.saykit.core

import android.os.Process
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * The process start, on the monotonic clock.
 */
class LaunchTimer(val host: AppContextHolder) {
    val startTime: Duration = Process.getStartElapsedRealtime().milliseconds
}
