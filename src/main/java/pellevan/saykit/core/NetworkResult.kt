/*
 * A response body; the failure subclass also carries the error behind it.
 */
package pellevan.saykit.core

open class NetworkResult(val body: String)

class NetworkFailure(body: String, val error: Throwable) : NetworkResult(body)
