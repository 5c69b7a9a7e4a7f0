/*
 * Posts a JSON body synchronously and maps the outcome: a 2xx answer gives a NetworkResult with
 * the body, any other status a NetworkFailure with the body and "HTTP <code>", and I/O errors are
 * rethrown as NetworkError.
 */
package pellevan.saykit.core

import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import pellevan.saykit.util.NetworkError

/**
 * Posts JSON with the SDK's OkHttp client.
 */
class DefaultClient : NetworkClient {
    override fun post(url: HttpUrl, json: String): NetworkResult {
        try {
            AppServices.appContextHolder.value.httpClient.newCall(jsonPost(url, json)).execute().use { response ->
                val body = response.body?.string().orEmpty()
                // A missing body reads as empty: a 404 without a body gives NetworkFailure("",
                // NetworkError("HTTP 404", null)).
                if (response.isSuccessful) return NetworkResult(body)
                return NetworkFailure(body, NetworkError("HTTP ${response.code}", null))
            }
        } catch (e: IOException) {
            throw NetworkError(e.message, e)
        }
    }
}

/**
 * Shared by DefaultClient, ConfigReloader and DefaultEventTracker; the body is sent with type
 * application/json.
 */
internal fun jsonPost(url: HttpUrl, json: String): Request =
    Request.Builder().url(url).post(json.toRequestBody("application/json".toMediaType())).build()
