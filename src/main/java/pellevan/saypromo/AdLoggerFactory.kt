/*
 * Builds a new AdLogger around the given PromoComponent on each call.
 */
package pellevan.saypromo

import pellevan.saypromo.core.AdLogger

class AdLoggerFactory(
    private val promo: PromoComponent
): () -> AdLogger {
    // region lifecycle
    override fun invoke(): AdLogger {
        return AdLogger(promo)
    }
    // endregion
}
