/*
 * Stores each session start time under one preferences key and reports the reason and description
 * of the app's most recent process exit, which is looked up once, on first access.
 */
package pellevan.saykit.core

import android.app.ActivityManager
import android.content.Context
import android.os.Build

/**
 * Session starts kept in preferences, and why the app's last process ended.
 */
class DefaultSessionHistory(private val host: AppContextHolder) {
    /**
     * Asks for at most one record, with pid 0 covering any process. Below Android 11 the API does
     * not exist, so the value is null and both getters return null.
     */
    private val lastExit by lazy {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return@lazy null
        val activityManager = host.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getHistoricalProcessExitReasons(host.context.packageName, 0, 1).firstOrNull()
    }

    /**
     * The reason is an integer code, so this is its decimal text.
     */
    val exitReason: String?
        get() = lastExit?.reason?.toString()

    val exitDetail: String?
        get() = lastExit?.description

    fun onSessionStart(dateTime: String) {
        // Overwrites the previous start, so only the latest session start is kept.
        PrefsStore.put(SESSION_START_KEY, dateTime)
    }

    companion object {
        const val SESSION_START_KEY = "sk_session_start"
    }
}
