/*
 * Wraps the component's Cronet engine in an OkHttp interceptor, or returns null when there is no
 * engine.
 */
package pellevan.saypromo

import com.google.net.cronet.okhttptransport.CronetInterceptor
import okhttp3.Interceptor

class CronetInterceptorFactory(
    private val promo: PromoComponent
): () -> Interceptor? {
    // region lifecycle
    override fun invoke(): Interceptor? {
        return promo.cronetEngine.value?.let { engine ->
            CronetInterceptor.newBuilder(engine).build()
        }
    }
    // endregion
}
