/*
 * Fills the holder's catalogue from the network or from disk, then reports with one event whether
 * a catalogue is held afterwards.
 */
package pellevan.saykit.core

import okhttp3.HttpUrl
import okhttp3.Request

/**
 * GETs the catalogue and keeps its body; the body is cached unless the cache is disabled, and a
 * failed request falls back to the cached copy when the cache is allowed.
 */
fun fetchCatalogue(holder: AppContextRepository, url: HttpUrl, cacheDisabled: Boolean) {
    val dependencies = holder.dependencies
    val body = try {
        // Only a 2xx answer yields a body. Any other status, or an exception from the call, leaves
        // body null.
        dependencies.httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (response.isSuccessful) response.body?.string() else null
        }
    } catch (e: Exception) {
        dependencies.logger().log("[SayCatalogueManager][fetch]", e)
        null
    }
    if (body != null) {
        holder.catalogue = body
        if (!cacheDisabled) holder.cacheFile.writeText(body)
    } else if (!cacheDisabled && holder.cacheFile.exists()) {
        holder.catalogue = holder.cacheFile.readText()
    }
    // The value is 1 when any catalogue is held after the call, whether fresh, cached or left from
    // earlier; otherwise it is 0.
    dependencies.eventTracker().track("sk_catalogue", value = if (holder.catalogue == null) 0 else 1)
}
