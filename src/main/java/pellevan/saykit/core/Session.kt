/*
 * Increments the stored session count. A missing key reads as 0, so the first start stores 1.
 */
package pellevan.saykit.core

/**
 * Counts sessions in preferences.
 */
class Session(private val host: AppContextHolder) {
    fun startSession() {
        PrefsStore.put(AnalyticsEvent.SESSION_COUNT_KEY, PrefsStore.getInt(AnalyticsEvent.SESSION_COUNT_KEY) + 1)
    }
}
