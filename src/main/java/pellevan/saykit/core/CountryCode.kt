/*
 * Asks the telephony service for the SIM country code, returning null when the service is absent
 * or the code is empty.
 */
package pellevan.saykit.core

import android.content.Context
import android.telephony.TelephonyManager

/**
 * The country of the SIM, if there is one.
 */
class CountryCode(private val host: AppContextHolder) {
    fun value(): String? {
        val telephony = host.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return telephony?.simCountryIso?.takeIf { it.isNotEmpty() }
    }
}
