/*
 * Wraps AdvertisingIdClient in a small Info value and turns any exception into null.
 */
package pellevan.shared.platform

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * Asks Google Play services for the advertising id; null when they cannot answer.
 */
class AdvertisingClient(private val dependencies: Dependencies) {
    interface Dependencies {
        val context: Context
    }

    class Info(val id: String?, val limitAdTracking: Boolean)

    fun info(): Info? {
        return try {
            // This call blocks. On the main thread it throws, which this method turns into null.
            val info = AdvertisingIdClient.getAdvertisingIdInfo(dependencies.context)
            Info(info.id, info.isLimitAdTrackingEnabled)
        } catch (e: Exception) {
            null
        }
    }
}
