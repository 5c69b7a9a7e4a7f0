/*
 * Returns the name of SayPromo.Version as a string, callable statically from Java.
 */
package pellevan.adapters.applovin

import pellevan.saypromo.SayPromo

object SdkVersions {
    @JvmStatic
    fun getSayPromo(): String = SayPromo.Version.name
}
