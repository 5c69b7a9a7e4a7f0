/*
 * Small string helpers that turn null into empty and blank into null.
 */
package pellevan.shared.util

const val emptyString: String = ""

val Number.asString: String
    get() = toString()

val String?.orEmpty: String
    get() = this ?: emptyString

/**
 * Example: "  a " gives "a", and "   " gives null.
 */
val String?.trimOrNullIfBlank: String?
    get() = this?.trim()?.takeIf { it.isNotEmpty() }

fun trimOrNullIfBlank(value: String?): String? = value.trimOrNullIfBlank
