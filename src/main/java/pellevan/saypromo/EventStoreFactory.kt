/*
 * Builds a new EventStore around the given PromoComponent on each call.
 */
package pellevan.saypromo

import pellevan.saypromo.core.EventStore

class EventStoreFactory(
    private val promo: PromoComponent
): () -> EventStore {
    // region lifecycle
    override fun invoke(): EventStore {
        return EventStore(promo)
    }
    // endregion
}
