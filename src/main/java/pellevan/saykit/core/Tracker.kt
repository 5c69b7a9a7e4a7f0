/*
 * Tracking contract with two integer slots and four text slots; the integers default to 0 and the
 * text slots to null.
 */
package pellevan.saykit.core

interface Tracker {
    fun track(
        name: String,
        intA: Int = 0,
        intB: Int = 0,
        extraA: String? = null,
        extraB: String? = null,
        error: String? = null,
        errorDetails: String? = null,
    )
}
