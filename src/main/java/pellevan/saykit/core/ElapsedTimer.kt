/*
 * Returns the registry's shared monotonic clock provider on every call.
 */
package pellevan.saykit.core

object ElapsedTimer {
    fun now(): StatelessProvider = AppServices.currentDuration.value
}
