/*
 * Builds an OkHttp client with 40-second timeouts and no retry on connection failure; the
 * component's Cronet interceptor is added when present, and otherwise the builder passes through
 * unchanged.
 */
package pellevan.saypromo

import kotlin.time.Duration.Companion.seconds
import okhttp3.OkHttpClient
import pellevan.shared.util.timeouts

class OkHttpClientFactory(
    private val promo: PromoComponent
): () -> OkHttpClient {
    // region lifecycle
    override fun invoke(): OkHttpClient {
        return OkHttpClient.Builder()
            .timeouts(40.seconds)
            .retryOnConnectionFailure(false)
            .let {  builder -> promo.cronetInterceptor.value?.let { builder.addInterceptor(it) } ?: builder }
            .build()
    }
    // endregion
}
