/*
 * Builds PromoDependencies around the given PromoComponent each time it is invoked.
 */
package pellevan.saypromo

import pellevan.saypromo.core.PromoDependencies

class PromoDependenciesFactory(
    private val promo: PromoComponent
): () -> PromoDependencies {
    // region lifecycle
    override fun invoke(): PromoDependencies {
        return PromoDependencies(promo)
    }
    // endregion
}
