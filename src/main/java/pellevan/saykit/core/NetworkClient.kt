/*
 * Contract for posting a JSON body to a URL and getting the response body back as a NetworkResult.
 */
package pellevan.saykit.core

import okhttp3.HttpUrl

interface NetworkClient {
    /**
     * Throws NetworkError when the call fails; a non-2xx answer is a NetworkFailure.
     */
    fun post(url: HttpUrl, json: String): NetworkResult
}
