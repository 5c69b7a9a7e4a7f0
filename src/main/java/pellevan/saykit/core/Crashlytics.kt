/*
 * Custom keys overwrite earlier values under the same key; each recorded exception is logged at
 * warn level with the Crashlytics tag and kept in order. enabled starts false.
 */
package pellevan.saykit.core

import android.util.Log

/**
 * Stand-in for the crash-report service: it records the keys and exceptions it is given and logs
 * them; it sends nothing.
 */
class Crashlytics {
    var enabled = false
    val keys = mutableMapOf<String, String>()
    val exceptions = mutableListOf<Throwable>()

    fun setCustomKey(key: String, value: String) {
        keys[key] = value
    }

    fun recordException(error: Throwable) {
        Log.w("Crashlytics", "recordException", error)
        exceptions.add(error)
    }
}
