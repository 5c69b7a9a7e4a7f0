/*
 * Wraps the app's Cronet engine in an OkHttp interceptor, or returns null when no engine exists,
 * so callers must handle a missing interceptor.
 */
package pellevan.saykit.core

import com.google.net.cronet.okhttptransport.CronetInterceptor
import okhttp3.Interceptor

class CronetInterceptorFactory(private val container: AppContextHolder) : (() -> Interceptor?) {
    override operator fun invoke(): Interceptor? {
        return container.cronetEngine.value?.let { engine ->
            CronetInterceptor.newBuilder(engine).build()
        }
    }
}
