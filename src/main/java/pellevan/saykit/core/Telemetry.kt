/*
 * Shortcuts to the registry's event tracker, looked up again on every access and on every flush.
 */
package pellevan.saykit.core

object Telemetry {
    val instance: EventTracker
        get() = AppServices.eventTracker.value

    suspend fun flush() = AppServices.eventTracker.value.flush()
}
