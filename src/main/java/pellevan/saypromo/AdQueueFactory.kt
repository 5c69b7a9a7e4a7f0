/*
 * Builds a new AdQueue around the given PromoComponent on each call.
 */
package pellevan.saypromo

import pellevan.saypromo.core.AdQueue

class AdQueueFactory(
    private val promo: PromoComponent
): () -> AdQueue {
    // region lifecycle
    override fun invoke(): AdQueue {
        return AdQueue(promo)
    }
    // endregion
}
