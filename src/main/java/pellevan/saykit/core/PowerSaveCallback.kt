/*
 * A single-method callback, so a lambda can be passed, that receives the current power save state.
 */
package pellevan.saykit.core

fun interface PowerSaveCallback {
    operator fun invoke(powerSaveMode: Boolean)
}
