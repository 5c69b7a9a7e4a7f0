/*
 * Builds a new AdSession around the given PromoComponent on each call.
 */
package pellevan.saypromo

import pellevan.saypromo.core.AdSession

class AdSessionFactory(
    private val promo: PromoComponent
): () -> AdSession {
    // region lifecycle
    override fun invoke(): AdSession {
        return AdSession(promo)
    }
    // endregion
}
