/*
 * Collects purchase events under a lock; take returns them in insertion order and empties the
 * store.
 */
package pellevan.saykit.core

class DefaultLiveUpdatesStore {
    private val events = mutableListOf<InAppPurchaseEvent>()

    fun add(event: InAppPurchaseEvent) = synchronized(events) { events.add(event) }

    fun take(): List<InAppPurchaseEvent> = synchronized(events) { events.toList().also { events.clear() } }
}
