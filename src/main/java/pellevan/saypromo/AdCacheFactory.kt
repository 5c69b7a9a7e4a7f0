/*
 * Builds a new AdCache around the given PromoComponent on each call.
 */
package pellevan.saypromo

import pellevan.saypromo.core.AdCache

class AdCacheFactory(
    private val promo: PromoComponent
): () -> AdCache {
    // region lifecycle
    override fun invoke(): AdCache {
        return AdCache(promo)
    }
    // endregion
}
