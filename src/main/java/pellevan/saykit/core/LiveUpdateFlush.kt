/*
 * Drains the store once and tracks each event taken as live_update, using the event's name.
 */
package pellevan.saykit.core

/**
 * Hands the kept live update events to the event pipeline.
 */
class LiveUpdateFlush(private val store: DefaultLiveUpdatesStore) {
    fun execute() {
        store.take().forEach { AppServices.tracker.track("live_update", extraA = it.name) }
    }
}
