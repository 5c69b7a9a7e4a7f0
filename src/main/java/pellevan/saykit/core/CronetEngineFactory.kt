/*
 * Creates a Cronet engine from the app's Cronet provider with QUIC hints, QUIC turned on, no HTTP
 * cache and a public key pin. It yields null when there is no provider.
 */
package pellevan.saykit.core

import java.util.Date
import okio.ByteString.Companion.decodeBase64
import org.chromium.net.CronetEngine

class CronetEngineFactory(private val container: AppContextHolder) : Function0<CronetEngine?> {
    override operator fun invoke(): CronetEngine? {
        // The pin string has its sha256/ prefix removed and is Base64-decoded into the raw hash
        // bytes that go into the pin set.
        return container.cronetProvider.value?.createBuilder()
            ?.addQuicHint("app.studio.example", 443, 443)
            ?.addQuicHint("live.studio.example", 443, 443)
            ?.addQuicHint("track.studio.example", 443, 443)
            ?.enableHttpCache(CronetEngine.Builder.HTTP_CACHE_DISABLED, 0)
            ?.enableQuic(true)
            ?.addPublicKeyPins(
                "track.studio.example",
                setOf("sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=".replaceFirst("sha256/", "").decodeBase64()!!.toByteArray()),
                true,
                Date(1743983999000)
            )
            ?.build()
    }
}
