/*
 * Builds a new AdStore around the given PromoComponent, reading AdConstants.value first on each
 * call.
 */
package pellevan.saypromo

import pellevan.saypromo.core.AdConstants
import pellevan.saypromo.core.AdStore

class AdStoreFactory(
    private val promo: PromoComponent
): () -> AdStore {
    // region lifecycle
    override fun invoke(): AdStore {
        AdConstants.value
        return AdStore(promo)
    }
    // endregion
}
