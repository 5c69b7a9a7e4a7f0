/*
 * Current Unix time in whole seconds, truncated from milliseconds: 1999 ms gives 1.
 */
package pellevan.saykit.core

object Clock {
    fun seconds(): Long = System.currentTimeMillis() / 1000
}
