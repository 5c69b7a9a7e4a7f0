/*
 * Builds a new AdRequester around the given PromoComponent each time it is invoked.
 */
package pellevan.saypromo

import pellevan.saypromo.core.AdRequester

class AdRequesterFactory(
    private val promo: PromoComponent
): () -> AdRequester {
    // region lifecycle
    override fun invoke(): AdRequester {
        return AdRequester(promo)
    }
    // endregion
}
