/*
 * Builds a new AdLoader around the given PromoComponent on each call.
 */
package pellevan.saypromo

import pellevan.saypromo.core.AdLoader

class AdLoaderFactory(
    private val promo: PromoComponent
): () -> AdLoader {
    // region lifecycle
    override fun invoke(): AdLoader {
        return AdLoader(promo)
    }
    // endregion
}
