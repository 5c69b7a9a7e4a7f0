/*
 * Tracking contract: an event name plus an optional source, message and value, each defaulting to
 * null.
 */
package pellevan.saykit.core

interface EventTracker {
    fun track(name: String, source: String? = null, message: String? = null, value: Any? = null)
}
