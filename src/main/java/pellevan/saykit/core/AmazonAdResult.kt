/*
 * An ad fetch's outcome: either an error message or an untyped response object.
 */
package pellevan.saykit.core

sealed class AmazonAdResult

class AmazonAdError(val error: String) : AmazonAdResult()

class AmazonAdResponse(val response: Any) : AmazonAdResult()
