/*
 * A tagged wrapper over android.util.Log. Debug lines follow the session switch, while the info,
 * warning and error levels always write.
 */
package pellevan.saykit.core

import android.util.Log

/**
 * Writes to the Android log. Plain log lines are written only while the debug session is on.
 */
class Logger(private val tag: String) {
    fun log(message: String) {
        if (SdkFlags.session().enabled) Log.d(tag, message)
    }

    /**
     * Although it takes an error, this writes at warning level and ignores the debug switch.
     */
    fun log(message: String, error: Throwable) {
        Log.w(tag, message, error)
    }

    fun info(message: String) {
        Log.i(tag, message)
    }

    fun warning(message: String) {
        Log.w(tag, message)
    }

    fun error(message: String, error: Throwable) {
        Log.e(tag, message, error)
    }

    fun logError(message: String, error: Throwable) = error(message, error)
}
