/*
 * Builds a new AdRenderer around the given PromoComponent on each call.
 */
package pellevan.saypromo

import pellevan.saypromo.core.AdRenderer

class AdRendererFactory(
    private val promo: PromoComponent
): () -> AdRenderer {
    // region lifecycle
    override fun invoke(): AdRenderer {
        return AdRenderer(promo)
    }
    // endregion
}
