/*
 * Wraps a reader lambda; id calls it on every access, so the value can change between reads.
 */
package pellevan.saykit.core

class Identifier(private val read: () -> String?) {
    val id: String?
        get() = read()
}
