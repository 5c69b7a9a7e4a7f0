/*
 * Event sink whose track takes a name plus optional fields, all defaulting to null.
 */
package pellevan.saykit.core

interface Analytics {
    fun track(
        name: String,
        value: Int? = null,
        success: Int? = null,
        label: String? = null,
        details: String? = null,
        info: String? = null,
        response: String? = null,
    )
}
