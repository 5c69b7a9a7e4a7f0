/*
 * Builds a new SessionStore around the given PromoComponent each time it is invoked.
 */
package pellevan.saypromo

import pellevan.saypromo.core.SessionStore

class SessionFactory(
    private val promo: PromoComponent
): () -> SessionStore {
    // region lifecycle
    override fun invoke(): SessionStore {
        return SessionStore(promo)
    }
    // endregion
}
