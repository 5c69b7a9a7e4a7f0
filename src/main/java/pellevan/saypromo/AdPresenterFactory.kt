/*
 * Builds a new AdPresenter around the given PromoComponent each time it is invoked.
 */
package pellevan.saypromo

import pellevan.saypromo.core.AdPresenter

class AdPresenterFactory(
    private val promo: PromoComponent
): () -> AdPresenter {
    // region lifecycle
    override fun invoke(): AdPresenter {
        return AdPresenter(promo)
    }
    // endregion
}
