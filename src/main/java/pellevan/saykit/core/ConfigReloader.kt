/*
 * Posts config requests with the shared HTTP client and forwards reset and reload to the
 * registry's current remote config manager.
 */
package pellevan.saykit.core

import kotlin.time.Duration
import kotlin.time.toJavaDuration
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl

object ConfigReloader {
    const val timeout = 10

    /**
     * POSTs the JSON and returns the answer's body, or null when the call fails.
     */
    suspend fun fetch(url: HttpUrl, timeout: Duration, json: String): String? {
        val host = AppServices.appContextHolder.value
        // newBuilder shares the base client's pool and interceptors but replaces the whole-call
        // timeout for this request only.
        val client = host.httpClient.newBuilder().callTimeout(timeout.toJavaDuration()).build()
        return try {
            withContext(host.coroutineContexts.io) {
                // The blocking execute runs on the IO context; a non-2xx answer gives null just
                // like a thrown error, and use closes the response either way.
                client.newCall(jsonPost(url, json)).execute().use { if (it.isSuccessful) it.body?.string() else null }
            }
        } catch (e: Exception) {
            host.logger.log("[ConfigReloader][fetch]", e)
            null
        }
    }

    fun reset() = AppServices.remoteConfigManager.reset()

    fun reload() = AppServices.remoteConfigManager.reload()
}
