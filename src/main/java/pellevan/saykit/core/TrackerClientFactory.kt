/*
 * Builds an OkHttp client from the shared httpClient via newBuilder, adding a certificate pin for
 * the tracking host only.
 */
package pellevan.saykit.core

import okhttp3.OkHttpClient
import pellevan.shared.util.certificatePinner

internal class TrackerClientFactory(private val component: AppContextHolder) : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        return component.httpClient.newBuilder().certificatePinner(
            "track.vendor.example",
            "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=",
        ).build()
    }
}
