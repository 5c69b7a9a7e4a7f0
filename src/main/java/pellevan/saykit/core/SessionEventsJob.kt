/*
 * Tracks session_start with the session count and the app launch count as its two values.
 */
package pellevan.saykit.core

object SessionEventsJob {
    fun execute() {
        AnalyticsEvent.track("session_start", value1 = AnalyticsEvent.sessionCount, value2 = AnalyticsEvent.appLaunchCount)
    }
}
