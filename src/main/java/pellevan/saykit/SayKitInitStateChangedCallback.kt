/*
 * Single-method callback, usable as a lambda, that is handed a SayKitInitState.
 */
package pellevan.saykit

fun interface SayKitInitStateChangedCallback {
    fun invoke(state: SayKitInitState)
}
