/*
 * Holds the preference key names and in-memory install and launch counters, and sends events with
 * three numbered ints and two extras through the registry's event tracker.
 */
package pellevan.saykit.core

/**
 * App counters kept in preferences, and the event face with numbered values.
 */
object AnalyticsEvent {
    const val INSTALL_DATE_KEY = "sk_install_date"
    const val INSTALL_BUILD_KEY = "sk_install_build"
    const val LAUNCH_COUNT_KEY = "sk_launch_count"
    const val SESSION_COUNT_KEY = "sk_session_count"
    const val PREFS_APP_VERSION_KEY = "sk_app_version"
    const val PREFS_SDK_VERSION_KEY = "sk_sdk_version"

    var installDate = ""
    var installBuild = 0
    var appLaunchCount = 0
    var sessionCount = 0

    fun track(name: String, value1: Int = 0, value2: Int = 0, value3: Int = 0, extra1: String? = null, extra2: String? = null) {
        // record drops null fields, so absent extras are left out of the event, while the three
        // ints are always sent, as 0 when not given.
        AppServices.eventTracker.value.record(
            name, "value1" to value1, "value2" to value2, "value3" to value3, "extra1" to extra1, "extra2" to extra2
        )
    }
}
