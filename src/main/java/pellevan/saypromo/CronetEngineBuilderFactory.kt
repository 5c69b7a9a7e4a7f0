/*
 * Builds a Cronet engine from the component's Cronet provider, or returns null when there is no
 * provider.
 */
package pellevan.saypromo

import org.chromium.net.CronetEngine

class CronetEngineBuilderFactory(
    private val promo: PromoComponent
): () -> CronetEngine? {
    // region lifecycle
    override fun invoke(): CronetEngine? {
        // Each of three hosts gets a QUIC hint with port and alternate port 443; QUIC is on and
        // the HTTP cache is disabled.
        return promo.cronetProvider.value?.let { provider ->
            provider.createBuilder()
                .addQuicHint("api.promo-service.example", 443, 443)
                .addQuicHint("n.promo-cdn.example", 443, 443)
                .addQuicHint("promo-edge.example", 443, 443)
                .enableHttpCache(CronetEngine.Builder.HTTP_CACHE_DISABLED, DISK_CACHE_SIZE)
                .enableQuic(true)
                .build()
        }

    }
    // endregion

    // region companion
    private companion object {
        private const val DISK_CACHE_SIZE: Long = 0
    }
    //endregion
}
