/*
 * Implements the SayPromo entry points. Ads are plain value objects, and a token is built
 * synchronously and handed to the callback on the calling thread.
 */
package pellevan.saypromo

import android.util.Base64
import com.google.gson.JsonObject

internal class SayPromoImpl(private val component: PromoComponent) : SayPromo {
    /**
     * The one-argument form creates an ad with no bid response.
     */
    override fun createAd(placeId: String): SayPromoAd = createAd(placeId, null)

    override fun createAd(placeId: String, bidResponse: String?): SayPromoAd = SayPromoAd(placeId, bidResponse)

    /**
     * The token is the Base64 of a JSON object with the device's ids, the app and SDK versions and
     * the current time.
     */
    override fun generateToken(callback: SayPromoTokenCallback) {
        val dependencies = component.dependencies
        val json = JsonObject().apply {
            // Each token gets a fresh random id, so two tokens differ even within the same second.
            addProperty("id", dependencies.idGenerator.generate())
            addProperty("device_id", dependencies.deviceIdManager.deviceId)
            // This is null when the advertising client cannot answer, and Gson's addProperty then
            // stores a JSON null.
            addProperty("idfa", dependencies.advertisingIdManager.advertisingId)
            addProperty("app_version", dependencies.appInfo.version.name)
            addProperty("sdk_version", SayPromo.Version.name)
            // The timestamp is in seconds, not milliseconds: 1700000000123 ms becomes 1700000000.
            addProperty("ts", dependencies.currentTimeMillis / 1000)
        }
        // NO_WRAP keeps the token free of line breaks.
        val token = Base64.encodeToString(dependencies.sharedJsonManager.dependencies.gson.toJson(json).toByteArray(), Base64.NO_WRAP)
        callback.onTokenGenerated(token)
    }
}
