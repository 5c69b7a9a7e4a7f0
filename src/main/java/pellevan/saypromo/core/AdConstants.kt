/*
 * Joins the SDK name and its version name with a slash, once.
 */
package pellevan.saypromo.core

import pellevan.saypromo.SayPromo

object AdConstants {
    val value: String = "SayPromo/${SayPromo.Version.name}"
}
