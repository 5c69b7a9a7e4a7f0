/*
 * Tests SayPromo. Building it twice with one context gives the same object. createAd keeps the
 * place id and the optional bid response as given. generateToken hands its callback a Base64 JSON
 * token holding the device id, the app version and the SDK version.
 */
package pellevan.saypromo

import android.util.Base64
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import pellevan.saykit.LibraryTest

class SayPromoTest : LibraryTest() {
    @Test
    fun oneSdkMakesAdsAndBiddingTokens() {
        // Clears the held component, so the SayPromo below builds a new one instead of reusing
        // another test's.
        PromoComponentHolder.instance = null
        val context = RuntimeEnvironment.getApplication()
        val promo = SayPromo(context)
        assertSame(promo, SayPromo(context))

        val ad = promo.createAd("main")
        assertEquals("main", ad.placeId)
        assertNull(ad.bidResponse)
        assertEquals("<bid>", promo.createAd("main", "<bid>").bidResponse)
        // An empty place id is kept as it is.
        assertEquals("", promo.createAd("").placeId)

        var token: String? = null
        // The token is read on the next line, so the callback must run before generateToken
        // returns.
        promo.generateToken { token = it }
        val json = JsonParser.parseString(String(Base64.decode(token, Base64.NO_WRAP))).asJsonObject
        val dependencies = PromoComponentHolder.instance!!.dependencies
        assertEquals(dependencies.deviceIdManager.deviceId, json["device_id"].asString)
        assertEquals("1.0", json["app_version"].asString)
        assertEquals(SayPromo.Version.name, json["sdk_version"].asString)
    }
}
