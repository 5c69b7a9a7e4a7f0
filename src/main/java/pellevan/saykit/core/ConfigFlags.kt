/*
 * isSet treats any nonzero as set, while isTrue accepts exactly 1, so 2 is set but not true.
 */
package pellevan.saykit.core

fun Int.isSet(): Boolean = this != 0

fun isTrue(value: Int): Boolean = value == 1
