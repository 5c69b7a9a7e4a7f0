/*
 * Builds a new CronetClientStore around the given PromoComponent each time it is invoked.
 */
package pellevan.saypromo

import pellevan.saypromo.core.CronetClientStore

class CronetClientStoreFactory(
    private val promo: PromoComponent
): () -> CronetClientStore {
    // region lifecycle
    override fun invoke(): CronetClientStore {
        return CronetClientStore(promo)
    }
    // endregion
}
