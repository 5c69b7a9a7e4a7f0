/*
 * Each access runs the lambda again, so any side effects repeat and results can differ from one
 * read to the next.
 */
package pellevan.saykit.core

/**
 * A value read anew on each access.
 */
class ValueProvider<T>(private val read: () -> T) {
    val value: T
        get() = read()
}
