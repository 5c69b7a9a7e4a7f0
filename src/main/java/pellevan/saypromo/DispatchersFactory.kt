/*
 * Builds MainDispatchers that pair the Main dispatcher with the IO dispatcher, in that order.
 */
package pellevan.saypromo

import kotlinx.coroutines.Dispatchers
import pellevan.saypromo.core.MainDispatchers

class DispatchersFactory(
    private val promo: PromoComponent
): () -> MainDispatchers {
    // region lifecycle
    override fun invoke(): MainDispatchers {
        return MainDispatchers(Dispatchers.Main, Dispatchers.IO)
    }
    // endregion
}
