/*
 * Builds a new AdTracker around the given PromoComponent on each call.
 */
package pellevan.saypromo

import pellevan.saypromo.core.AdTracker

class AdTrackerFactory(
    private val promo: PromoComponent
): () -> AdTracker {
    // region lifecycle
    override fun invoke(): AdTracker {
        return AdTracker(promo)
    }
    // endregion
}
