/*
 * Writes the session and launch counts to the crash reporter as text custom keys, overwriting the
 * values from any earlier report.
 */
package pellevan.saykit.core

/**
 * Puts the session counters on crash reports.
 */
class SessionReporter(private val host: AppContextHolder) {
    fun report() {
        host.crashLogger().crashlytics.setCustomKey("session_count", AnalyticsEvent.sessionCount.toString())
        host.crashLogger().crashlytics.setCustomKey("launch_count", AnalyticsEvent.appLaunchCount.toString())
    }
}
