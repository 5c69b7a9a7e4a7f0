/*
 * Builds a new AdScheduler around the given PromoComponent each time it is invoked.
 */
package pellevan.saypromo

import pellevan.saypromo.core.AdScheduler

class AdSchedulerFactory(
    private val promo: PromoComponent
): () -> AdScheduler {
    // region lifecycle
    override fun invoke(): AdScheduler {
        return AdScheduler(promo)
    }
    // endregion
}
