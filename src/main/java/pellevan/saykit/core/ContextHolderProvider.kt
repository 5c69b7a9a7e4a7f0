/*
 * Delegates flush to the registry's current event tracker and suspends until it ends.
 */
package pellevan.saykit.core

/**
 * Flushes the event pipeline.
 */
class ContextHolderProvider(private val holder: AppContextHolder) {
    suspend fun flush() = AppServices.eventTracker.value.flush()
}
