/*
 * Single-method callback, usable as a Kotlin or Java lambda, that receives one JSON string.
 */
package pellevan.saykit

fun interface SayKitInAppProductCallback {
    fun invoke(json: String)
}
